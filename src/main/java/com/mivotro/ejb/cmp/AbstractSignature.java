package com.mivotro.ejb.cmp;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This abstraction represents a method signature. It is used to parse ejbselect statements and recupers signature's components.
 * 
 */
public class AbstractSignature {
  public String signature, methodName;
  /**
   * names and typeNames are parallel: index i holds the name and type of the i-th parameter, and
   * both are empty when nothing sits between the parentheses.
   */
  public String[] names;

  protected String[] typeNames;

  /**
    * Default constructor.
    */
  public AbstractSignature() {
    // Nothing to do.
  }

  /**
    * Build an AbstractSignature from a String representing the method's signature
    *
    * @param signature a <code>String</code>'s signature value
    */
  public AbstractSignature(String signature) {
    this.signature = signature;

    // <method name>([(<param type name> <param name>)+,]) == <signature>
    // find name of the method.
    int openParen = this.signature.indexOf('(');
    // Only the first '(' and the first ')' count; if ')' comes before '(' the substring below
    // throws StringIndexOutOfBoundsException.
    int closeParen = this.signature.indexOf(')');
    if (openParen == -1 || closeParen == -1)
      throw new IllegalArgumentException("Invalid signature (missing parenthesis): " + this.signature);
    methodName = this.signature.substring(0, openParen);

    // finds arguments of the method.
    StringTokenizer sk = new StringTokenizer(this.signature.substring(openParen + 1, closeParen), ",");

    // Vector for name and type of parameters. These will be copied to the names and typeNames fields.
    Vector v1 = new Vector();
    Vector v2 = new Vector();

    StringTokenizer fields;
    while (sk.hasMoreTokens()) {
      fields = new StringTokenizer(sk.nextToken());
      // Each comma-separated part must split on whitespace into exactly a type then a name, e.g.
      // "find(int a, String b)" gives typeNames {int, String} and names {a, b}.
      if (fields.countTokens() != 2) // Ok there's only 2 tokens, the type and the names.
        throw new IllegalArgumentException("Invalid where specification (invalid parameter declaration): " + this.signature);

      v2.addElement(fields.nextToken()); // Type's name
      v1.addElement(fields.nextToken()); // name
    }

    // Copy the name and type's name to field's arrays
    names = new String[v1.size()];
    v1.copyInto(names);

    // Copy the name and type's name to field's arrays
    typeNames = new String[v2.size()];
    v2.copyInto(typeNames);
  }
}
