package com.borland.enterprise.xml.impl;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.ICommonDescriptor;
import com.borland.enterprise.xml.api.IPropertyParent;
import com.borland.enterprise.xml.api.IXmlApiBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentType;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the descriptor objects. Each reads its values from an element of the
 * standard descriptor and from the matching element of the container's own
 * descriptor; either may be missing. An object is sent by value with the XML text
 * of its elements.
 */
public abstract class SuperBase implements IXmlApiBase, ICommonDescriptor, IPropertyParent, Serializable {

  /** Where the DTDs of a validating parse are looked up on the class path. */
  private static final String DTD_DIR = "com/mivotro/j2ee/xml/dtds/";

  protected final SuperBase _parent;
  protected transient Element _std;
  protected transient Element _own;
  /** Set on a root object only. */
  protected transient IModule _module;

  protected SuperBase(SuperBase parent, Element std, Element own) {
    _parent = parent;
    _std = std;
    _own = own;
  }

  /**
   * Reads a descriptor. A DTD is taken from the class path, never from the network;
   * a validating parse reports errors only for a document whose DTD was found there.
   */
  public static Document read(InputStream in, boolean validating) throws DocumentException {
    final boolean[] dtdFound = new boolean[1];
    SAXReader reader = new SAXReader();
    reader.setValidation(validating);
    reader.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) {
        InputStream dtd = systemId == null ? null : SuperBase.class.getClassLoader()
            .getResourceAsStream(DTD_DIR + systemId.substring(systemId.lastIndexOf('/') + 1));
        dtdFound[0] |= dtd != null;
        return new InputSource(dtd != null ? dtd : new ByteArrayInputStream(new byte[0]));
      }
    });
    reader.setErrorHandler(new DefaultHandler() {
      public void error(SAXParseException e) throws SAXException {
        if (dtdFound[0])
          throw e;
      }
    });
    try {
      return reader.read(in);
    } finally {
      try { in.close(); } catch (IOException ignored) {}
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeObject(asXML(_std));
    out.writeObject(asXML(_own));
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    _std = parse((String) in.readObject());
    _own = parse((String) in.readObject());
  }

  /** The text of the element, with its document's DOCTYPE if it is the root. */
  private static String asXML(Element e) {
    return e == null ? null : e.isRootElement() ? e.getDocument().asXML() : e.asXML();
  }

  private static Element parse(String xml) throws IOException {
    try {
      return xml == null ? null : read(new ByteArrayInputStream(xml.getBytes("UTF-8")), false).getRootElement();
    } catch (DocumentException e) {
      throw new IOException(e.toString());
    }
  }

  /** The element at the path (child names separated by '/') below e, or null. */
  static Element find(Element e, String path) {
    String[] names = path.split("/");
    for (int i = 0; i < names.length && e != null; i++)
      e = e.element(names[i]);
    return e;
  }

  /** All elements at the path below e; a last name "*" stands for any name. */
  static List elements(Element e, String path) {
    int slash = path.lastIndexOf('/');
    if (slash >= 0)
      e = find(e, path.substring(0, slash));
    String name = path.substring(slash + 1);
    return e == null ? Collections.EMPTY_LIST : name.equals("*") ? e.elements() : e.elements(name);
  }

  /** The trimmed text at the path, from the standard descriptor first; null if absent. */
  protected String text(String path) {
    Element e = find(_std, path);
    if (e == null)
      e = find(_own, path);
    return e == null ? null : e.getTextTrim();
  }

  protected void setText(String path, String value) {
    Element e = find(_std, path);
    if (e == null)
      e = find(_own, path);
    if (e == null)
      e = (_std != null ? _std : _own).addElement(path);
    e.setText(value);
  }

  protected boolean has(String path) {
    return find(_std, path) != null || find(_own, path) != null;
  }

  protected boolean isTrue(String path) {
    return "true".equalsIgnoreCase(text(path));
  }

  /** The trimmed texts of all elements at the path. */
  protected List texts(String path) {
    List result = new ArrayList();
    for (Iterator it = elements(_std, path).iterator(); it.hasNext();)
      result.add(((Element) it.next()).getTextTrim());
    for (Iterator it = elements(_own, path).iterator(); it.hasNext();)
      result.add(((Element) it.next()).getTextTrim());
    return result;
  }

  /**
   * The objects of the given type for the elements at the path. With a key, each
   * standard element is joined with the own element at the same path whose key
   * text is the same. Without a key, the standard elements and then the own
   * elements each make an object.
   */
  protected List list(String path, String key, Class type) {
    List result = new ArrayList();
    List own = new ArrayList(elements(_own, path));
    for (Iterator it = elements(_std, path).iterator(); it.hasNext();) {
      Element std = (Element) it.next();
      result.add(create(type, std, key == null ? null : partner(own, key, std.elementTextTrim(key))));
    }
    for (Iterator it = own.iterator(); key == null && it.hasNext();)
      result.add(create(type, null, (Element) it.next()));
    return result;
  }

  /** The element of the list whose key text is the given one, or null. */
  static Element partner(List elements, String key, String value) {
    for (Iterator it = elements.iterator(); value != null && it.hasNext();) {
      Element e = (Element) it.next();
      if (value.equals(e.elementTextTrim(key)))
        return e;
    }
    return null;
  }

  protected SuperBase create(Class type, Element std, Element own) {
    try {
      return (SuperBase) type.getDeclaredConstructor(new Class[] {SuperBase.class, Element.class, Element.class})
          .newInstance(new Object[] {this, std, own});
    } catch (Exception e) {
      throw new IllegalStateException("Cannot create " + type.getName() + ": " + e);
    }
  }

  /** The module of the root object; null after the object was sent by value. */
  public IModule getIModule() {
    return _parent != null ? _parent.getIModule() : _module;
  }

  public SuperBase getRoot() {
    return _parent != null ? _parent.getRoot() : this;
  }

  public boolean isJ2EE_1_3() {
    if (_parent != null)
      return _parent.isJ2EE_1_3();
    Element e = _std != null ? _std : _own;
    DocumentType type = e.getDocument() == null ? null : e.getDocument().getDocType();
    String id = type == null ? null : type.getPublicID();
    return id == null || (id.indexOf(" 1.1//") < 0 && id.indexOf(" 1.2//") < 0);
  }

  public String getDescription() {
    return text("description");
  }

  public Collection getPropertyList() {
    return list("property", null, Property.class);
  }
}
