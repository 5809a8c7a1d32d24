/*
 * Marshals the Attributes sequence, an array of Attribute, as a count followed by each element
 * written through AttributeHelper. Its TypeCode is an alias named Attributes over an unbounded
 * sequence of the Attribute struct TypeCode, built on first use and cached. insert and extract
 * carry the array in an AttributesHolder.
 */
package com.valrovio.VISSessionManager;

public final class AttributesHelper{

  private static org.omg.CORBA.ORB _orb() {
    return (org.omg.CORBA.ORB)org.omg.CORBA.ORB.init();
  }

  public static com.valrovio.VISSessionManager.Attribute[] read(org.omg.CORBA.portable.InputStream _in){
    com.valrovio.VISSessionManager.Attribute[] _result;
    // The 32-bit count comes first, and a negative count makes the allocation throw
    // NegativeArraySizeException. For example, count 2 reads two name/value pairs, four strings in
    // all.
    int _l_result3 = _in.read_long();
    _result = new com.valrovio.VISSessionManager.Attribute [_l_result3];
    for(int i = 0; i < _l_result3; i++)
        _result[i] = com.valrovio.VISSessionManager.AttributeHelper.read(_in);
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManager.Attribute[] _s){
    // The count is written before any element is checked, so a null at index 1 of 3 throws
    // BAD_PARAM after the count and element 0 are already on the stream.
    _out.write_long(_s.length);
    for(int i = 0; i < _s.length; i++){
        if (_s[i] == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        com.valrovio.VISSessionManager.AttributeHelper.write(_out,_s[i]);
    }
  }

  public static void insert(org.omg.CORBA.Any _a, com.valrovio.VISSessionManager.Attribute[] _s) {
    // Unlike AttributeHelper.insert, this sets the Any's TypeCode to the alias explicitly before
    // inserting the holder.
    _a.type(type());
    com.valrovio.VISSessionManager.AttributesHolder _h = new com.valrovio.VISSessionManager.AttributesHolder(_s);
    _a.insert_Streamable(_h);
  }

  public static com.valrovio.VISSessionManager.Attribute[] extract(org.omg.CORBA.Any _a) {
    if( _a instanceof com.mivotro.vbroker.CORBA.Any ) {
      com.valrovio.VISSessionManager.AttributesHolder _h = new com.valrovio.VISSessionManager.AttributesHolder();
      ((com.mivotro.vbroker.CORBA.Any)_a).extract_Streamable(_h);
      return _h.value;
    } else {
      return read(_a.create_input_stream());
    }
  }

  private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing;

    static Class typeCodeClass;

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
            Class _local_class = typeCodeClass;
            if (_local_class == null)
                _local_class = (typeCodeClass = classForName("org.omg.CORBA.TypeCode"));
      synchronized(_local_class) {
        if (_type == null) {
          // A bound of 0 means an unbounded sequence. The element TypeCode comes from
          // AttributeHelper.type(), which builds that one too on first use.
          org.omg.CORBA.TypeCode _t = _orb().create_sequence_tc(0,com.valrovio.VISSessionManager.AttributeHelper.type());
          _type = _orb().create_alias_tc(id(),
                                              "Attributes",
                                              _t);
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:valrovio.com/VISSessionManager/Attributes:1.0";
  }

  static Class classForName(String className) {
    try {
        Class cls = Class.forName(className);
        return cls;
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
