/*
 * Marshals the Attribute struct field by field: read and write walk the eleven fields in the same
 * declaration order, and that shared order is the wire layout. Enum, struct and alias fields are
 * delegated to their own helpers. insert and extract pass the struct through an Any via
 * AttributeHolder. type lazily builds a struct TypeCode from member TypeCodes fetched from the
 * other helpers. A guard returns a recursive TypeCode if that build re-enters itself.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

    public final class AttributeHelper
    {
        private static boolean _inited = false;
        private static boolean _initing = false;
        private static org.omg.CORBA.TypeCode _type = null;

        private static org.omg.CORBA.ORB _orb()
        {
            return org.omg.CORBA.ORB.init();
        }

        /**
         * Reads into a new Attribute in exactly the order write emits; changing either method
         * alone would misalign every field after the change.
         */
        public static Attribute read(org.omg.CORBA.portable.InputStream _in)
        {
            Attribute _result;
            _result = new Attribute();
            _result.attributeName = _in.read_string();
            _result.uiLabel = _in.read_string();
            _result.type = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeTypeHelper.read(_in);
            // IDL long maps to a 32-bit Java int, so order and displayWidth each take four bytes
            // on the wire.
            _result.order = _in.read_long();
            _result.displayWidth = _in.read_long();
            _result.scope = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeScopeHelper.read(_in);
            _result.isSecret = _in.read_boolean();
            _result.requirements = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeRequirementsHelper.read(_in);
            _result.constraint = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ConstraintHelper.read(_in);
            // The Any carries its own TypeCode on the wire, so value can hold any IDL type.
            _result.value = _in.read_any();
            _result.description = _in.read_string();
            return _result;
        }

        /**
         * Fields go out in declaration order. A null requirements is rejected by
         * AttributeRequirementsHelper.write, and a null constraint is rejected here with
         * BAD_PARAM. In both cases the earlier fields have already been written to the stream.
         */
        public static void write(
        org.omg.CORBA.portable.OutputStream _out, Attribute _s)
        {
            _out.write_string(_s.attributeName);
            _out.write_string(_s.uiLabel);
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeTypeHelper.write(_out, _s.type);
            _out.write_long(_s.order);
            _out.write_long(_s.displayWidth);
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeScopeHelper.write(_out, _s.scope);
            _out.write_boolean(_s.isSecret);
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeRequirementsHelper.write(_out, _s.requirements);
            if (_s.constraint == null) {
                throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            }
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ConstraintHelper.write(_out, _s.constraint);
            _out.write_any(_s.value);
            _out.write_string(_s.description);
        }

        public static void insert(org.omg.CORBA.Any _any, Attribute _s)
        {
            ((org.omg.CORBA.Any) _any).insert_Streamable(new AttributeHolder(_s));
        }

        public static Attribute extract(org.omg.CORBA.Any _any)
        {
            Attribute _s = null;
            // The com.mivotro.vbroker Any returns the stored holder's struct. Any other Any is
            // decoded field by field through read.
            if (_any instanceof com.mivotro.vbroker.CORBA.Any)
                {
                    AttributeHolder _sh = new AttributeHolder();
                    ((com.mivotro.vbroker.CORBA.Any) _any).extract_Streamable(_sh);
                    _s = _sh.value;
                }
            else {
                _s = AttributeHelper.read(_any.create_input_stream());
            }
            return _s;
        }

        private static boolean _initializing = false;

        /**
         * Double-checked lazy build under the same TypeCode class lock that the other helpers use.
         */
        public static org.omg.CORBA.TypeCode type() 
        {
            if (_type == null) 
            {
                synchronized(org.omg.CORBA.TypeCode.class)
                {
                    if (_type == null)
                    {
                    // _initializing is true only while this thread is inside the build below. If a
                    // member helper's type() calls back into this method, it gets a recursive
                    // TypeCode referring to this id instead of looping.
                    if (_initializing) {
                        return _orb().create_recursive_tc(id());
                    }
                    _initializing = true;
                    org.omg.CORBA.StructMember _members[] = null;
                    // Eleven members, matching the field count and order of read and write.
                    _members = new org.omg.CORBA.StructMember[11];
                    _members[0] = new org.omg.CORBA.StructMember("attributeName", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _members[1] = new org.omg.CORBA.StructMember("uiLabel", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _members[2] = new org.omg.CORBA.StructMember("type", com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeTypeHelper.type(), null);
                    _members[3] = new org.omg.CORBA.StructMember("order", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
                    _members[4] = new org.omg.CORBA.StructMember("displayWidth", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
                    _members[5] = new org.omg.CORBA.StructMember("scope", com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeScopeHelper.type(), null);
                    _members[6] = new org.omg.CORBA.StructMember("isSecret", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean), null);
                    _members[7] = new org.omg.CORBA.StructMember("requirements", com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeRequirementsHelper.type(), null);
                    _members[8] = new org.omg.CORBA.StructMember("constraint", com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ConstraintHelper.type(), null);
                    // value uses the primitive any TypeCode, and description uses the
                    // AttributeDescription alias TypeCode rather than plain string, though both
                    // description forms marshal as strings.
                    _members[9] = new org.omg.CORBA.StructMember("value", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any), null);
                    _members[10] = new org.omg.CORBA.StructMember("description", com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeDescriptionHelper.type(), null);
                    _type = _orb().create_struct_tc(AttributeHelper.id(), "Attribute", _members);
                    // The flag is cleared after _type is set, so later calls take the cached path.
                    _initializing = false;
                    }
                }
            }
            return _type;
        }

        public static String id()
        {
            return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/Attribute:1.0";
        }

    }
