/*
 * Rewrites a finder where clause into JDBC form. Each :name parameter, optionally followed by
 * [ref], becomes ?, and parallel arrays record, for each placeholder in order, the signature
 * parameter index, the name as written, the ref and the offset of the ? in the final text.
 * Non-empty text that does not start with WHERE, ORDER BY or SELECT, in any case, first gets
 * "WHERE " in front. The constructor does all the work, and main prints the results for pairs of
 * signature and clause.
 */
package com.mivotro.ejb.cmp;

import java.util.Vector;

class Where {
  String   where; // All of the where clause
  int[]    args;  // In order, arguments number of field to use in where
  String[] names; // In order, the names of the fields used in the where
  String[] refs;  // In order, the refs set in the fields, null if none
  int[]    argPositions; // In order, the start position of the arguments

  Where(Signature signature, String originalWhere) {
    this.where = originalWhere.trim();

     // Escape out any existing '\:' - convert them to a less common character
    char escapedQuestionMark = '\0';
    if( where.indexOf("\\:") != -1 ) {
      char possible[] = { };
      for( int i = 0; i < possible.length; i++ ) {
        if( where.indexOf( possible[i] ) == -1 ) {
          escapedQuestionMark = possible[i];
          break;
        }
      }
      if( escapedQuestionMark == '\0' )
        throw new IllegalArgumentException(
          "Too much punctuation in the where clause: " + originalWhere);
      
      while( true ) {
        int index = where.indexOf("\\:");
        if( index == -1 )
          break;
        where = where.substring(0, index) + escapedQuestionMark +
          where.substring(index + "\\:".length(), where.length());
      }
               
    }


    // Escape out < and > for the xml parser
    String regularArgs[] = { "", "" };
    String escapedArgs[] = { "<", ">" };
    for( int i = 0; i < regularArgs.length; i++ ) {
      // an empty pattern would match forever
      if( regularArgs[i].length() == 0 )
        continue;
      while( true ) {
        int index = where.indexOf(regularArgs[i]);
        if( index == -1 )
          break;
        where = where.substring(0, index) + escapedArgs[i] +
          where.substring(index + regularArgs[i].length(), where.length());
      }
    }

    // Add a where in if there is none in the where clause
    if( where.length() > 0 &&
        !where.toUpperCase().startsWith("WHERE") &&
        !where.toUpperCase().startsWith("ORDER BY") &&
        !where.toUpperCase().startsWith("SELECT") ) {
      where = "WHERE " + where;
    }

    // Add the names to the lookup
    Vector names = new Vector();
    for(int i = 0; i < signature.names.length; i++)
      names.addElement(signature.names[i]);

    Vector args = new Vector();
    Vector lookup = new Vector();
    Vector refs = new Vector();
    Vector argPositions = new Vector();

    // Scanning runs after the WHERE prefix is added, so offsets include it. Each pass replaces the
    // first remaining colon, and the loop ends once none are left.
    while( true ) {

      int colon = where.indexOf(':');
      if( colon == -1 )
        break;

      int start = colon + 1;
      int end = start;
      // The name runs over Java identifier characters and dots, so :addr.city is read as one name.
      while( end < where.length() ) {
        char ch = where.charAt(end);
        if( (end == start && Character.isJavaIdentifierStart(ch)) ||
            Character.isJavaIdentifierPart(ch) ||
            ch == '.' )
          end++;
        else
          break;
      }

      // Any colon still in the clause must start a parameter; a colon with no identifier after it
      // throws.
      if( start == end )
        throw new IllegalArgumentException(
          "An identifier must follow : in where clause: " + originalWhere );

      String name = where.substring(start, end);
      String ref = null;

      // Check for reference
      start = colon + 1 + name.length();
      end = start;
      // Scans up to the next ']'. The text counts as a ref only if its '[' comes directly after
      // the name, so :addr[homeRef] gives name addr and ref homeRef.
      while( end < where.length() ) {
        char ch = where.charAt(end);
        if( (start == end &&  ch == '[') ||
            ch != ']' )
          end++;
        else
          break;
      }

      if( end < where.length() ) {
        String refString = where.substring(start, end + 1);
        if( refString.startsWith("[") && refString.endsWith("]") ) {
          ref = refString.substring(1, refString.length() - 1 );
        }
      }

      // An unmatched dotted name falls back to the part before the first dot, so :addr.city binds
      // to parameter addr while names still records addr.city.
      int index = names.indexOf(name);
      if( index == -1 ) {
        int dot = name.indexOf('.');
        if( dot != -1 ) {
	  index = names.indexOf(name.substring(0,dot));
	}
      }

      // A name matching no signature parameter, even after the dot fallback, is rejected.
      if( index == -1 )
        throw new IllegalArgumentException("The argument named \"" +
          name + "\" was not found in the method: " + signature.signature);

      lookup.addElement(name);
      refs.addElement(ref);

      // Cuts out the colon, the name and any bracketed ref, which takes two characters more than
      // the ref text. A parameter used twice gets two entries.
      String front = where.substring(0, colon);
      String back = where.substring(colon + 1 + name.length() +
              (ref==null?0:ref.length() + 2), where.length());
      where = front + "?" + back;
      args.addElement( new Integer(index) );
      // Later replacements change only text after this ?, so the offset stays valid in the final
      // clause. For "WHERE city = :city" the offset is 13, giving "WHERE city = ?".
      argPositions.addElement( new Integer(front.length()) );
    }

    this.args = new int[args.size()];
    for(int i = 0; i < args.size(); i++) {
      this.args[i] = ((Integer) args.elementAt(i)).intValue();
    }

    this.names = new String[lookup.size()];
    for(int i = 0; i < lookup.size(); i++) {
      this.names[i] = (String) lookup.elementAt(i);
    }

    this.refs = new String[refs.size()];
    for(int i = 0; i < refs.size(); i++) {
      this.refs[i] = (String) refs.elementAt(i);
    }

    this.argPositions = new int[argPositions.size()];
    for(int i = 0; i < argPositions.size(); i++) {
      this.argPositions[i] = ((Integer) argPositions.elementAt(i)).intValue();
    }

    if( escapedQuestionMark != '\0' ) {
      while( true) {
        int index = where.indexOf(escapedQuestionMark);
        if( index == -1 )
          break;
        where = where.substring(0, index) +
          ':' +
          where.substring(index + 1, where.length());
      }
    }
  }

  /**
   * Expects its arguments as pairs of signature and clause, and passes a null class loader to
   * Signature. For each placeholder it prints the recorded data and a caret under its offset.
   */
  public static void main(String args[]) {
    for(int i = 0; i + 1 < args.length; i+=2) {
      System.out.println("  signature: " + args[i]);
      System.out.println("      where: " + args[i+1]);
      try {
        Signature sig = new Signature(args[i], null);
        Where where = new Where(sig, args[i+1]);
        System.out.println("     output: " + where.where);
        for(int j = 0; j < where.args.length; j++) {
          System.out.println("" + j);
          System.out.println("  args[j]: " + where.args[j]);
          System.out.println(" names[j]: " + where.names[j]);
          System.out.println("  refs[j]: " + where.refs[j]);
          System.out.println("argPos[j]: " + where.where);
          System.out.print("           ");
          for(int k = 0; k < where.argPositions[j]; k++)
            System.out.print(' ');
          System.out.println("^");
        }
      } catch ( Throwable t ) {
        t.printStackTrace();
      }
    }
  }
}
