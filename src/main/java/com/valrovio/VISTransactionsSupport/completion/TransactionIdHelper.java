/*
 * Treats TransactionId as an alias of otid_t. Reading and writing delegate straight to
 * otid_tHelper, and the cached TypeCode is an alias TypeCode over otid_t's, so it carries this
 * alias's own repository id.
 */
package com.valrovio.VISTransactionsSupport.completion;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosTransactions.otid_t;
import org.omg.CosTransactions.otid_tHelper;
import org.omg.CosTransactions.otid_tHolder;

//      IDL:valrovio.com/VISTransactionsSupport/completion/TransactionId:1.0
public final class TransactionIdHelper
{
    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode _type;
    private static boolean _initializing = false;
    static Class class$org$omg$CORBA$TypeCode; /* synthetic field */


    public TransactionIdHelper()
    {
    }

    public static otid_t read(InputStream istream)
    {
        otid_t value = null;
        value = otid_tHelper.read(istream);
        return value;
    }

    public static void write(OutputStream ostream, otid_t value)
    {
        // A null id is rejected with BAD_PARAM before anything is written to the stream.
        if(value == null)
            throw new BAD_PARAM("Invalid array length");
        otid_tHelper.write(ostream, value);
    }

    public static void insert(Any any, otid_t valueHolder)
    {
        // Unlike TransactionHelper.insert, this sets the Any's type explicitly before inserting
        // the value.
        any.type(type());
	any.insert_Streamable(new otid_tHolder(valueHolder));
    }

    public static otid_t extract(Any anyValue)
    {
	otid_t valueHolder = null;
	// A value in an Any of the ORB's own class comes out through a holder; otherwise the Any's
	// contents are decoded as a bare otid_t.
	if(anyValue instanceof com.mivotro.vbroker.CORBA.Any)
	{
	    otid_tHolder anyValueHolder = new otid_tHolder();
	    ((com.mivotro.vbroker.CORBA.Any)anyValue).extract_Streamable(anyValueHolder);
	    valueHolder = anyValueHolder.value;
	}
	else
	    valueHolder = otid_tHelper.read(anyValue.create_input_stream());
	return valueHolder;
    }

    public static TypeCode type()
    {
        if(_type == null)
            synchronized(class$org$omg$CORBA$TypeCode == null ? (class$org$omg$CORBA$TypeCode = classForName("org.omg.CORBA.TypeCode")) : class$org$omg$CORBA$TypeCode)
            {
                if(_type == null)
                {
                    // Built once under the shared lock on the TypeCode class;
                    // TransactionIdsHelper.type() uses this alias as its element type.
                    TypeCode tmpType = otid_tHelper.type();
                    _type = _orb().create_alias_tc(id(), "TransactionId", tmpType);
                }
            }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/TransactionId:1.0";
    }

    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
