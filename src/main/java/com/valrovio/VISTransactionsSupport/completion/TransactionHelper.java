/*
 * Converts Transaction values to and from CORBA streams and Any containers and describes them with
 * a struct TypeCode. read, write and the member array built in type() all follow one order:
 * transactionId, name, debugName, creator, the three Times, status and completionAttempts.
 * Changing one of them without the others breaks the wire format. The TypeCode is built once and
 * cached in a static field shared by all callers.
 */
package com.valrovio.VISTransactionsSupport.completion;

import com.valrovio.VISAdmin.TimeHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosTransactions.StatusHelper;
import org.omg.CosTransactions.otid_tHelper;

//      IDL:valrovio.com/VISTransactionsSupport/completion/Transaction:1.0
public final class TransactionHelper
{
    private static ORB _orb()
    {
        return ORB.init();
    }

    private static boolean _inited = false,
			   _initing = false;

    private static TypeCode _type;
    private static boolean _initializing = false;
    static Class class$org$omg$CORBA$TypeCode; /* synthetic field */


    public TransactionHelper()
    {
    }

    /**
     * Fields are read in the same order write emits them; the new Transaction starts from the
     * no-argument constructor and every field is then overwritten.
     */
    public static Transaction read(InputStream istream)
    {
        Transaction value = new Transaction();
        value.transactionId = otid_tHelper.read(istream);
	value.name = istream.read_string();
	value.debugName = istream.read_string();
        value.creator = OriginatorHelper.read(istream);
        value.beginTime = TimeHelper.read(istream);
        value.completionStartTime = TimeHelper.read(istream);
        value.currentTime = TimeHelper.read(istream);
        value.status = StatusHelper.read(istream);
	value.completionAttempts = istream.read_ulong();
        return value;
    }

    public static void write(OutputStream ostream, Transaction value)
    {
        // Each null check runs just before its field is written, so a BAD_PARAM for a later field
        // leaves the earlier fields already on the stream.
        if(value.transactionId == null)
            throw new BAD_PARAM("Invalid array length");
        otid_tHelper.write(ostream, value.transactionId);
        ostream.write_string(value.name);
        ostream.write_string(value.debugName);
        if(value.creator == null)
            throw new BAD_PARAM("Invalid array length");
        OriginatorHelper.write(ostream, value.creator);
        if(value.beginTime == null)
            throw new BAD_PARAM("Invalid array length");
        TimeHelper.write(ostream, value.beginTime);
        if(value.completionStartTime == null)
            throw new BAD_PARAM("Invalid array length");
        TimeHelper.write(ostream, value.completionStartTime);
        if(value.currentTime == null)
            throw new BAD_PARAM("Invalid array length");
        TimeHelper.write(ostream, value.currentTime);
        StatusHelper.write(ostream, value.status);
	ostream.write_ulong(value.completionAttempts);
    }

    public static void insert(Any any, Transaction valueHolder)
    {
	any.insert_Streamable(new TransactionHolder(valueHolder));
    }

    public static Transaction extract(Any anyValue)
    {
	Transaction valueHolder = null;
	// An Any of the ORB's own implementation class hands the value over through a holder; any
	// other Any is decoded by running read on its input stream.
	if(anyValue instanceof com.mivotro.vbroker.CORBA.Any)
	{
	    TransactionHolder anyValueHolder = new TransactionHolder();
	    ((com.mivotro.vbroker.CORBA.Any)anyValue).extract_Streamable(anyValueHolder);
	    valueHolder = anyValueHolder.value;
	}
	else
	    valueHolder = read(anyValue.create_input_stream());
	return valueHolder;
    }

    public static TypeCode type()
    {
        // Double-checked caching guarded by the org.omg.CORBA.TypeCode class object, so every
        // helper in this package takes the same lock on its first type() call.
        if(_type == null)
            synchronized(class$org$omg$CORBA$TypeCode == null ? (class$org$omg$CORBA$TypeCode = classForName("org.omg.CORBA.TypeCode")) : class$org$omg$CORBA$TypeCode)
            {
                if(_type == null)
                {
                    // If type() is re-entered on the same thread while the members are being
                    // built, as when a member helper's type() refers back to Transaction, the
                    // reentrant lock lets it in and it returns a recursive TypeCode for id()
                    // instead of looping.
                    if(_initializing)
                        return _orb().create_recursive_tc(id());
                    _initializing = true;
                    StructMember _members[] = new StructMember[9];
                    _members[0] = new StructMember("transactionId", TransactionIdHelper.type(), null);
                    _members[1] = new StructMember("name", _orb().get_primitive_tc(TCKind.tk_string), null);
		    _members[2] = new StructMember("debugName", _orb().get_primitive_tc(TCKind.tk_string), null);
                    _members[3] = new StructMember("creator", OriginatorHelper.type(), null);
                    _members[4] = new StructMember("beginTime", TimeHelper.type(), null);
                    _members[5] = new StructMember("completionStartTime", TimeHelper.type(), null);
                    _members[6] = new StructMember("currentTime", TimeHelper.type(), null);
                    _members[7] = new StructMember("status", StatusHelper.type(), null);
		    _members[8] = new StructMember("completionAttempts", _orb().get_primitive_tc(TCKind.tk_ulong), null);
                    _type = _orb().create_struct_tc(id(), "Transaction", _members);
                    _initializing = false;
                }
            }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/Transaction:1.0";
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so type() need not
     * declare a checked exception.
     */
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
