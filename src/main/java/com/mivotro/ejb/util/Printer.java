/*
 * Writes a tree of XMLNode objects to a PrintStream as indented XML text, optionally preceded by
 * an XML declaration and one of two DOCTYPE lines. print recurses depth-first, putting open and
 * close tags around a node's children or text. Nodes labelled assembly-descriptor are handled
 * separately: only their security-role, method-permission and container-transaction children are
 * written, grouped in that order. The _indent counter is shared across the recursion, and every
 * increment is paired with a decrement, so each nesting level adds four spaces through println.
 */
package com.mivotro.ejb.util;

import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**  a class to output a tree of xml
 */
public class Printer {

  public static final String XML_VERSION = "<?xml version=\"1.0\"?>\n";
  public static final String EJB11_DTD = "com/mivotro/j2ee/xml/dtds/ejb-jar.dtd";

  public static final String EJB11_PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN";
  public static final String EJB11_DTD_URL = "http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd";
  public static final String EJB11_DOCTYPE = "<!DOCTYPE ejb-jar PUBLIC \"" + EJB11_PUBLIC_ID + "\" \"" + EJB11_DTD_URL  + "\">";

  public static final String MIVOTRO_DTD = "com/mivotro/j2ee/xml/dtds/ejb-mivotro.dtd";
  public static final String MIVOTRO_PUBLIC_ID = "-//Mivotro Corporation//DTD Enterprise JavaBeans 1.1//EN";
  public static final String MIVOTRO_DTD_URL = "http://www.borland.com/devsupport/appserver/dtds/ejb-mivotro.dtd";
  public static final String MIVOTRO_DOCTYPE = "<!DOCTYPE mivotro-specific PUBLIC \"" + MIVOTRO_PUBLIC_ID + "\" \"" + MIVOTRO_DTD_URL + "\">";

  private PrintStream _out;
  private int _indent;

  public Printer(PrintStream out) {
    _out = out;
  }

  public void printStdHeader() {
    println(XML_VERSION + EJB11_DOCTYPE);
  }

  public void printMivotroHeader() {
    println(XML_VERSION + MIVOTRO_DOCTYPE);
  }
			
  /**
   * Prints only the children whose label equals name, in their stored order; a node whose children
   * list is null prints nothing.
   */
  private void printChildrenOfName(XMLNode root, String name) {	
    Vector children = root.getChildren();
		
    if (children == null) return;
		
    for (int i = 0; i < children.size(); i++) {
      if (((XMLNode)children.elementAt(i)).getLabel().equals(name))
	print((XMLNode)children.elementAt(i));
    }		
  }

		
  private void printAssemblyDescriptor(XMLNode root) {
    println("<" + root.getLabel() + ">");
    _indent++;
		
    printChildrenOfName(root, "security-role");
    printChildrenOfName(root, "method-permission");
    printChildrenOfName(root, "container-transaction");
		
    _indent--;
    println("</" + root.getLabel() + ">");
  }
	

  /**
   * A node may hold text or children but not both. Unless labelled assembly-descriptor, a node
   * with neither prints nothing.
   */
  public void print(XMLNode root) {		
    String text = root.getText();
    Vector children = root.getChildren();

    if (text != null && children != null)
      throw new Error("Cannot have both text and children in an xml node: " + root);

    if (text!=null) {
      // Multi-line text goes on its own indented lines; StringTokenizer skips empty tokens, so
      // "a\n\nb" prints just the lines "a" and "b".
      if (text.indexOf('\n')!=-1) {
        //multi-line
        println("<" + root.getLabel() + ">");
        _indent++;
        StringTokenizer tz = new StringTokenizer(text, "\n");
        while(tz.hasMoreTokens())
          println(tz.nextToken());
        _indent--;
        println("</" + root.getLabel() + ">");
      } else {
        //a one line string
        println("<" + root.getLabel() + ">" + text + "</" + root.getLabel() + ">");
      }
    }

    // This check uses the label alone, so an assembly-descriptor node gets its open and close tags
    // even when its children list is null.
    if (root.getLabel().equals("assembly-descriptor")) {
      printAssemblyDescriptor(root);
    } else if (children != null) {
      println("<" + root.getLabel() + ">");
  			
      _indent++;
      for (int i = 0; i < children.size(); i++)
        print((XMLNode)children.elementAt(i));
      _indent--;

      println("</" + root.getLabel() + ">");
    }
  }
   
   
  /**
   * Indents four spaces per level; at _indent 2 a line starts with eight spaces.
   */
  private void println(String str) {
    for (int i = 0; i < _indent; i++)
      _out.print("    ");
    _out.println(str);
  }

}
