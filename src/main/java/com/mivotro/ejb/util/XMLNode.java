package com.mivotro.ejb.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**  A general class to represent and XML node with a string for
 *   its label, a string for its text, and a Vector to hold
 *   its children.
 *
 *   It is designed for efficiency of placement.
 */

public class XMLNode {
	
  private String _label;
  private String _text;
  private Vector _children;

  private Throwable _throwable;
	
  /**  Create an XMLNode with a label and add it to the
   *   specified parents children.
   */
  public XMLNode(XMLNode parent, String label) {
    this(parent, label, null);
  }
	
  /**  Create an XMLNode with a label and body and add it to the  the
   *	 specified parents children.
   */
  public XMLNode(XMLNode parent, String label, String text) {
    // Attaching to the parent happens under the parent's lock, so concurrent children cannot lose
    // an add to the lazily created vector.
    if (parent != null) {
      synchronized (parent) {
        if (parent._children == null)
          parent._children = new Vector();
        parent._children.addElement(this);
      }
    }
    _label = label;
    _text = text;

    // Records the stack at creation, which toString prints to show where the node was built.
    _throwable = new Throwable();
  }

  public String getLabel() {
    return _label;
  }
	
  public String getText() {
    return _text;
  }
  
  public void setText(String s) {
    _text = s;
  }
	
  public Vector getChildren() {
    // Returns null for a node that never had children; Printer uses that to tell leaves apart.
    return _children;
  }

  public String toString() {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    PrintWriter pw = new PrintWriter(os);
    pw.print("XMLNode[label=" + _label + "] created at: ");
    _throwable.printStackTrace(pw);
    pw.flush();
    // Bytes are decoded with the platform default charset, matching how PrintWriter encoded them.
    return new String(os.toByteArray());
  }
}
