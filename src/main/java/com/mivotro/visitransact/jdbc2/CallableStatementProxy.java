/*
 * Wraps a JDBC statement as a CallableStatement and forwards calls to the wrapped object held in
 * the inherited _stmt field, which is cast to CallableStatement on each call. Index-based OUT
 * parameter methods and the trailing group call the wrapped statement directly. The
 * named-parameter setters and getters, and getURL by index, instead find their target method by
 * reflection on the wrapped object's runtime class the first time they run. They keep that Method
 * in a per-instance field and invoke it with boxed arguments. The parameter Class objects they
 * need are loaded once into shared static fields through classForName, and any exception on the
 * reflective path goes through the inherited toSQLException before being thrown.
 */
package com.mivotro.visitransact.jdbc2;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Proxy for a CallableStatement that forwards calls to the wrapped statement.
 */
public class CallableStatementProxy extends PreparedStatementProxy implements
        CallableStatement {

    /**
     * Accepts any Statement and checks nothing, so a statement that is not a CallableStatement
     * shows up only when a CallableStatement method is first called, as a ClassCastException from
     * the cast. The third value passed to the parent constructor is fixed at true here, the same
     * as the two-argument form called with cacheOn set to true.
     */
    public CallableStatementProxy(Statement stmt) {
        super(stmt, false, true);
    }

    /**
     * Same as the one-argument form except that the caller chooses the third value passed to
     * PreparedStatementProxy; the second value is false in both constructors.
     */
    public CallableStatementProxy(Statement stmt, boolean cacheOn) {
        super(stmt, false, cacheOn);
    }

    /**
     * JDBC requires OUT parameters to be registered on the wrapped statement before it executes;
     * the index and the java.sql.Types code are passed through unchanged, with no range check
     * here.
     */
    public void registerOutParameter(int index, int sqlType) throws SQLException {
        ((CallableStatement) this._stmt).registerOutParameter(index, sqlType);
    }

    /**
     * The scale is forwarded as given; under JDBC it counts digits right of the decimal point and
     * matters to the driver for DECIMAL and NUMERIC types.
     */
    public void registerOutParameter(int index, int sqlType, int scale) throws SQLException {
        ((CallableStatement) this._stmt).registerOutParameter(index, sqlType, scale);
    }

    /**
     * Reports on the last OUT value read from the wrapped statement, whether that read went
     * through an index getter here or a named getter on the reflective path, since both reach the
     * same _stmt.
     */
    public boolean wasNull() throws SQLException {
        return ((CallableStatement) this._stmt).wasNull();
    }

    /**
     * Index-based getters from here to getObject(int) each cast _stmt and return the driver's
     * value untouched, so null handling, type conversion and error reporting are left entirely to
     * the driver.
     */
    public String getString(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getString(index);
    }

    public BigDecimal getBigDecimal(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getBigDecimal(index);
    }

    public boolean getBoolean(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getBoolean(index);
    }

    public byte getByte(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getByte(index);
    }

    public short getShort(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getShort(index);
    }

    public int getInt(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getInt(index);
    }

    public long getLong(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getLong(index);
    }

    public float getFloat(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getFloat(index);
    }

    public double getDouble(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getDouble(index);
    }

    /**
     * Scale form of getBigDecimal; the driver's BigDecimal is returned as is, with no rounding or
     * rescaling done here.
     */
    public BigDecimal getBigDecimal(int index, int scale)
            throws SQLException {
        return ((CallableStatement) this._stmt).getBigDecimal(index, scale);
    }

    public byte[] getBytes(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getBytes(index);
    }

    public Date getDate(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getDate(index);
    }

    public Time getTime(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getTime(index);
    }

    /**
     * Calendar overloads of getDate, getTime and getTimestamp hand the caller's Calendar straight
     * to the driver, which uses it to build the value; nothing here copies or alters the Calendar.
     */
    public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
        return ((CallableStatement) this._stmt).getDate(parameterIndex, cal);
    }

    public Ref getRef(int parameterIndex) throws SQLException {
        return ((CallableStatement) this._stmt).getRef(parameterIndex);
    }

    /**
     * Form for user-defined or REF types, where the driver needs a SQL type name besides the
     * numeric type code; it sits among the getters but behaves like the other registerOutParameter
     * overloads.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
        ((CallableStatement) this._stmt).registerOutParameter(parameterIndex, sqlType, typeName);
    }

    public Array getArray(int arg0) throws SQLException {
        return ((CallableStatement) this._stmt).getArray(arg0);
    }

    public Timestamp getTimestamp(int arg0) throws SQLException {
        return ((CallableStatement) this._stmt).getTimestamp(arg0);
    }

    public Timestamp getTimestamp(int arg0, Calendar arg1) throws SQLException {
        return ((CallableStatement) this._stmt).getTimestamp(arg0, arg1);
    }

    public Clob getClob(int arg0) throws SQLException {
        return ((CallableStatement) this._stmt).getClob(arg0);
    }

    public Blob getBlob(int arg0) throws SQLException {
        return ((CallableStatement) this._stmt).getBlob(arg0);
    }

    /**
     * The Map is the caller's type map for custom SQL type conversion; it is passed through raw
     * and never read here.
     */
    public Object getObject(int arg0, Map arg1) throws SQLException {
        return ((CallableStatement) this._stmt).getObject(arg0, arg1);
    }

    public Time getTime(int arg0, Calendar arg1) throws SQLException {
        return ((CallableStatement) this._stmt).getTime(arg0, arg1);
    }

    /**
     * Returns whatever Java object the driver maps the OUT parameter to, with no cast applied.
     */
    public Object getObject(int index) throws SQLException {
        return ((CallableStatement) this._stmt).getObject(index);
    }

    /**
     * Exposes the wrapped object so callers can reach driver-specific methods; calls made on it
     * bypass this proxy, including the cached reflective lookups and the toSQLException
     * conversion.
     */
    public CallableStatement getCallableStatement() {
        return (CallableStatement) this._stmt;
    }



    // Cached reflective lookups for the named-parameter methods of the wrapped statement
    private Method registerOutParameterStrIntMethod = null;

    /**
     * Each of these fields starts null and is filled on the first call of its matching method,
     * then reused. The cache holds only while _stmt keeps the class it had at that first call,
     * because invoking a cached Method on an object of an unrelated class throws
     * IllegalArgumentException.
     */
    private Method registerOutParameterStrIntIntMethod = null;
    private Method registerOutParameterStrIntStrMethod = null;
    private Method setBooleanMethod = null;
    private Method setByteMethod = null;
    private Method setShortMethod = null;
    private Method setIntMethod = null;
    private Method setLongMethod = null;
    private Method setFloatMethod = null;
    private Method setDoubleMethod = null;
    private Method setBigDecimalMethod = null;
    private Method setStringMethod = null;
    private Method setBytesMethod = null;
    private Method setAsciiStreamMethod = null;
    private Method setBinaryStreamMethod = null;
    private Method setCharacterStreamMethod = null;

    /**
     * Overloads such as the two setNull forms need separate fields because getMethod returns one
     * Method per exact parameter list; sharing one field would make the second overload invoke the
     * first overload's signature with the wrong argument count.
     */
    private Method setNullStrIntMethod = null;

    private Method setNullStrIntStrMethod = null;

    private Method setDateStrDteMethod = null;

    private Method setDateStrDteCalMethod = null;

    private Method setTimeStrTmeMethod = null;

    private Method setTimeStrTmeCalMethod = null;

    private Method setTimestampStrTmstmpMethod = null;

    private Method setTimestampStrTmstmpCalMethod = null;

    private Method setObjectStrObjIntIntMethod = null;

    private Method setObjectStrObjIntMethod = null;

    private Method setObjectStrObjMethod = null;

    private Method setURLMethod = null;


    /**
     * Getter caches for primitive results; the values their methods get back from invoke are boxed
     * and are unwrapped by a cast before being returned.
     */
    private Method getBooleanMethod = null;
    private Method getByteMethod = null;
    private Method getShortMethod = null;

    private Method getIntMethod = null;

    private Method getLongMethod = null;

    private Method getFloatMethod = null;
    private Method getDoubleMethod = null;

    private Method getBigDecimalMethod = null;
    private Method getStringMethod = null;
    private Method getArrayMethod = null;
    private Method getBlobMethod = null;
    private Method getClobMethod = null;
    private Method getRefMethod = null;
    private Method getBytesMethod = null;
    private Method getDateStrMethod = null;
    private Method getDateStrCalMethod = null;
    private Method getTimeStrMethod = null;
    private Method getTimeStrCalMethod = null;
    private Method getTimestampStrMethod = null;
    private Method getTimestampStrCalMethod = null;
    private Method getObjectStrMethod = null;
    private Method getObjectStrMapMethod = null;
    /**
     * getURL has two caches, one for the String overload and one for the int overload, since the
     * index form is also resolved by reflection.
     */
    private Method getURLStrMethod = null;
    private Method getURLIntMethod = null;

    /**
     * Parameter-type Class objects shared by every instance; each starts null, is loaded on first
     * need by classForName inside the conditional expressions of the lookups below, and is reused
     * afterwards. Primitive types such as int.class need no loading and are written directly.
     */
    static Class stringClass = null;
    static Class bigDecimalClass = null;
    static Class byteArrayClass = null;
    static Class inputStreamClass = null;
    static Class readerClass = null;
    static Class sqlDateClass = null;
    static Class calendarClass = null;
    static Class sqlTimeClass = null;
    static Class sqlTimestampClass = null;
    static Class objectClass = null;
    static Class urlClass = null;
    static Class mapClass = null;

    /**
     * Named methods below follow one pattern, shown here: on the first call, resolve
     * registerOutParameter(String, int) on the wrapped object's runtime class with getMethod and
     * store it, then invoke it with the name and the type code. Later calls go straight to invoke.
     */
    public void registerOutParameter(String paramName, int sqlType) throws SQLException {
        try {
            // getMethod finds public methods only, inherited ones included; if the runtime class
            // has none with exactly this parameter list it throws NoSuchMethodException, which
            // reaches the catch below and goes through toSQLException.
            if (registerOutParameterStrIntMethod == null)
                registerOutParameterStrIntMethod = ((CallableStatement) _stmt).getClass().getMethod("registerOutParameter", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, int.class});

            // Method.invoke takes arguments as an Object array, so the int is boxed here and
            // unboxed again by invoke to match the int parameter. A SQLException thrown by the
            // driver arrives wrapped in InvocationTargetException rather than as itself.
            registerOutParameterStrIntMethod.invoke(this._stmt, new Object[]{paramName, new Integer(sqlType)});
        } catch (Exception e) {
            // Catching Exception covers lookup failures, access failures and the wrapped driver
            // exception alike. Errors such as the NoClassDefFoundError from classForName are not
            // Exceptions and pass through uncaught.
            throw toSQLException(e);
        }
    }

    /**
     * Lookup with two int parameters; sqlType and scale are boxed separately and keep their order,
     * because the argument array must match the Class array position for position.
     */
    public void registerOutParameter(String paramName, int sqlType, int scale) throws SQLException {
        try {
            if (registerOutParameterStrIntIntMethod == null)
                registerOutParameterStrIntIntMethod = ((CallableStatement) _stmt).getClass().getMethod("registerOutParameter", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, int.class, int.class});

            registerOutParameterStrIntIntMethod.invoke(this._stmt, new Object[]{paramName, new Integer(sqlType), new Integer(scale)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Named form for a typed OUT parameter; typeName goes through as the third argument without
     * checks, so a null reaches the driver as null.
     */
    public void registerOutParameter(String paramName, int sqlType, String typeName) throws SQLException {
        try {
            // The Class array names String twice. Java evaluates it left to right, so on a cold
            // start the first conditional loads String and stores it in stringClass, and the
            // second sees it non-null and reuses it.
            if (registerOutParameterStrIntStrMethod == null)
                registerOutParameterStrIntStrMethod = ((CallableStatement) _stmt).getClass().getMethod("registerOutParameter", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, int.class, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            registerOutParameterStrIntStrMethod.invoke(this._stmt, new Object[]{paramName, new Integer(sqlType), typeName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Setter pattern for primitives: the value is boxed, here as a Boolean, while the Class array
     * uses boolean.class so getMethod matches the primitive signature and not one declared with
     * Boolean.
     */
    public void setBoolean(String paramName, boolean x) throws SQLException {
        try {
            if (setBooleanMethod == null)
                setBooleanMethod = ((CallableStatement) _stmt).getClass().getMethod("setBoolean", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, boolean.class});

            setBooleanMethod.invoke(this._stmt, new Object[]{paramName, new Boolean(x)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * setByte, setShort, setInt, setLong, setFloat and setDouble differ from setBoolean only in
     * the primitive class used for lookup and the wrapper used for the argument.
     */
    public void setByte(String paramName, byte x) throws SQLException {
        try {
            if (setByteMethod == null)
                setByteMethod = ((CallableStatement) _stmt).getClass().getMethod("setByte", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, byte.class});

            setByteMethod.invoke(this._stmt, new Object[]{paramName, new Byte(x)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setShort(String paramName, short x) throws SQLException {
        try {
            if (setShortMethod == null)
                setShortMethod = ((CallableStatement) _stmt).getClass().getMethod("setShort", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, short.class});

            setShortMethod.invoke(this._stmt, new Object[]{paramName, new Short(x)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setInt(String paramName, int x) throws SQLException {
        try {
            if (setIntMethod == null)
                setIntMethod = ((CallableStatement) _stmt).getClass().getMethod("setInt", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, int.class});

            setIntMethod.invoke(this._stmt, new Object[]{paramName, new Integer(x)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setLong(String paramName, long x) throws SQLException {
        try {
            if (setLongMethod == null)
                setLongMethod = ((CallableStatement) _stmt).getClass().getMethod("setLong", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, long.class});

            setLongMethod.invoke(this._stmt, new Object[]{paramName, new Long(x)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setFloat(String paramName, float x) throws SQLException {
        try {
            if (setFloatMethod == null)
                setFloatMethod = ((CallableStatement) _stmt).getClass().getMethod("setFloat", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, float.class});

            setFloatMethod.invoke(this._stmt, new Object[]{paramName, new Float(x)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setDouble(String paramName, double x) throws SQLException {
        try {
            if (setDoubleMethod == null)
                setDoubleMethod = ((CallableStatement) _stmt).getClass().getMethod("setDouble", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, double.class});

            setDoubleMethod.invoke(this._stmt, new Object[]{paramName, new Double(x)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Reference-typed setters pass the argument as is. Lookup uses the declared BigDecimal class
     * and never the runtime class of x, so a null x still finds the method and reaches the driver
     * as null.
     */
    public void setBigDecimal(String paramName, BigDecimal x) throws SQLException {
        try {
            if (setBigDecimalMethod == null)
                setBigDecimalMethod = ((CallableStatement) _stmt).getClass().getMethod("setBigDecimal", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, bigDecimalClass == null ? bigDecimalClass = classForName("java.math.BigDecimal") : bigDecimalClass});

            setBigDecimalMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Both Class entries are String, one for the name and one for the value; by left-to-right
     * evaluation only the first conditional can load it.
     */
    public void setString(String paramName, String x) throws SQLException {
        try {
            if (setStringMethod == null)
                setStringMethod = ((CallableStatement) _stmt).getClass().getMethod("setString", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            setStringMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * The byte array class is loaded by its JVM binary name "[B". x is placed as one element of
     * the argument array, so the whole byte array travels as a single argument.
     */
    public void setBytes(String paramName, byte x[]) throws SQLException {
        try {
            if (setBytesMethod == null)
                setBytesMethod = ((CallableStatement) _stmt).getClass().getMethod("setBytes", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, byteArrayClass == null ? byteArrayClass = classForName("[B") : byteArrayClass});

            setBytesMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Stream setters box the int length; the stream is handed to the driver unread, and nothing
     * here reads, buffers or closes it.
     */
    public void setAsciiStream(String paramName, java.io.InputStream x, int length) throws SQLException {
        try {
            if (setAsciiStreamMethod == null)
                setAsciiStreamMethod = ((CallableStatement) _stmt).getClass().getMethod("setAsciiStream", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, inputStreamClass == null ? inputStreamClass = classForName("java.io.InputStream") : inputStreamClass, int.class});

            setAsciiStreamMethod.invoke(this._stmt, new Object[]{paramName, x, new Integer(length)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setBinaryStream(String paramName, java.io.InputStream x, int length) throws SQLException {
        try {
            if (setBinaryStreamMethod == null)
                setBinaryStreamMethod = ((CallableStatement) _stmt).getClass().getMethod("setBinaryStream", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, inputStreamClass == null ? inputStreamClass = classForName("java.io.InputStream") : inputStreamClass, int.class});

            setBinaryStreamMethod.invoke(this._stmt, new Object[]{paramName, x, new Integer(length)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Reader variant of the same shape; the middle Class is java.io.Reader, so only an overload
     * declared with exactly Reader matches.
     */
    public void setCharacterStream(String paramName, java.io.Reader reader, int length) throws SQLException {
        try {
            if (setCharacterStreamMethod == null)
                setCharacterStreamMethod = ((CallableStatement) _stmt).getClass().getMethod("setCharacterStream", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, readerClass == null ? readerClass = classForName("java.io.Reader") : readerClass, int.class});

            setCharacterStreamMethod.invoke(this._stmt, new Object[]{paramName, reader, new Integer(length)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * The java.sql.Types code is boxed and passed unvalidated; the driver decides whether the code
     * is acceptable.
     */
    public void setNull(String paramName, int sqlType) throws SQLException {
        try {
            if (setNullStrIntMethod == null)
                setNullStrIntMethod = ((CallableStatement) _stmt).getClass().getMethod("setNull", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, int.class});

            setNullStrIntMethod.invoke(this._stmt, new Object[]{paramName, new Integer(sqlType)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Type-name form of setNull; as in the type-name registerOutParameter, stringClass appears
     * twice in the lookup array and is loaded at most once.
     */
    public void setNull(String paramName, int sqlType, String typeName) throws SQLException {
        try {
            if (setNullStrIntStrMethod == null)
                setNullStrIntStrMethod = ((CallableStatement) _stmt).getClass().getMethod("setNull", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, int.class, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            setNullStrIntStrMethod.invoke(this._stmt, new Object[]{paramName, new Integer(sqlType), typeName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }


    /**
     * The declared type is java.sql.Date, the imported Date, so the lookup resolves the overload
     * taking java.sql.Date and not java.util.Date.
     */
    public void setDate(String paramName, Date x) throws SQLException {
        try {
            if (setDateStrDteMethod == null)
                setDateStrDteMethod = ((CallableStatement) _stmt).getClass().getMethod("setDate", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass});

            setDateStrDteMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Calendar forms add a third Class entry; the value and the Calendar are both passed by
     * reference and not copied here.
     */
    public void setDate(String paramName, Date x, Calendar cal) throws SQLException {
        try {
            if (setDateStrDteCalMethod == null)
                setDateStrDteCalMethod = ((CallableStatement) _stmt).getClass().getMethod("setDate", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass, calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass});

            setDateStrDteCalMethod.invoke(this._stmt, new Object[]{paramName, x, cal});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setTime(String paramName, Time x) throws SQLException {
        try {
            if (setTimeStrTmeMethod == null)
                setTimeStrTmeMethod = ((CallableStatement) _stmt).getClass().getMethod("setTime", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass});

            setTimeStrTmeMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setTime(String paramName, Time x, Calendar cal) throws SQLException {
        try {
            if (setTimeStrTmeCalMethod == null)
                setTimeStrTmeCalMethod = ((CallableStatement) _stmt).getClass().getMethod("setTime", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass, calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass});

            setTimeStrTmeCalMethod.invoke(this._stmt, new Object[]{paramName, x, cal});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Timestamp setters follow the Date and Time shape, with separate caches for the plain and
     * Calendar overloads.
     */
    public void setTimestamp(String paramName, Timestamp x) throws SQLException {
        try {
            if (setTimestampStrTmstmpMethod == null)
                setTimestampStrTmstmpMethod = ((CallableStatement) _stmt).getClass().getMethod("setTimestamp", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, sqlTimestampClass == null ? sqlTimestampClass = classForName("java.sql.Timestamp") : sqlTimestampClass});

            setTimestampStrTmstmpMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public void setTimestamp(String paramName, Timestamp x, Calendar cal) throws SQLException {
        try {
            if (setTimestampStrTmstmpCalMethod == null)
                setTimestampStrTmstmpCalMethod = ((CallableStatement) _stmt).getClass().getMethod("setTimestamp", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, sqlTimestampClass == null ? sqlTimestampClass = classForName("java.sql.Timestamp") : sqlTimestampClass, calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass});

            setTimestampStrTmstmpCalMethod.invoke(this._stmt, new Object[]{paramName, x, cal});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }


    /**
     * targetSqlType and scale are boxed in that order to match the two trailing int.class entries
     * of the lookup.
     */
    public void setObject(String paramName, Object x, int targetSqlType, int scale)
            throws SQLException {
        try {
            if (setObjectStrObjIntIntMethod == null)
                setObjectStrObjIntIntMethod = ((CallableStatement) _stmt).getClass().getMethod("setObject", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass, int.class, int.class});

            setObjectStrObjIntIntMethod.invoke(this._stmt, new Object[]{paramName, x, new Integer(targetSqlType), new Integer(scale)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }


    public void setObject(String paramName, Object x, int targetSqlType) throws SQLException {
        try {
            if (setObjectStrObjIntMethod == null)
                setObjectStrObjIntMethod = ((CallableStatement) _stmt).getClass().getMethod("setObject", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass, int.class});

            setObjectStrObjIntMethod.invoke(this._stmt, new Object[]{paramName, x, new Integer(targetSqlType)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * The lookup uses Object as the declared value type, so any x, null included, fits the same
     * cached Method; the driver decides the SQL type from x.
     */
    public void setObject(String paramName, Object x) throws SQLException {
        try {
            if (setObjectStrObjMethod == null)
                setObjectStrObjMethod = ((CallableStatement) _stmt).getClass().getMethod("setObject", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass});

            setObjectStrObjMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * The URL is passed through as given; nothing here opens or checks it.
     */
    public void setURL(String paramName, java.net.URL x)
            throws SQLException {
        try {
            if (setURLMethod == null)
                setURLMethod = ((CallableStatement) _stmt).getClass().getMethod("setURL", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, urlClass == null ? urlClass = classForName("java.net.URL") : urlClass});

            setURLMethod.invoke(this._stmt, new Object[]{paramName, x});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }


    /**
     * Getter pattern: the lookup takes only the String name, and invoke returns the primitive
     * result boxed, here as a Boolean, which is cast and unwrapped.
     */
    public boolean getBoolean(String paramName) throws SQLException {
        try {
            if (getBooleanMethod == null)
                getBooleanMethod = ((CallableStatement) _stmt).getClass().getMethod("getBoolean", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            // For a primitive return type invoke gives a wrapper and never null, so the unboxing
            // cannot meet a null; if the driver throws, control reaches the catch before the cast
            // runs.
            return ((Boolean) getBooleanMethod.invoke(this._stmt, new Object[]{paramName})).booleanValue();
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public byte getByte(String paramName) throws SQLException {
        try {
            if (getByteMethod == null)
                getByteMethod = ((CallableStatement) _stmt).getClass().getMethod("getByte", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return ((Byte) getByteMethod.invoke(this._stmt, new Object[]{paramName})).byteValue();
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public short getShort(String paramName) throws SQLException {
        try {
            if (getShortMethod == null)
                getShortMethod = ((CallableStatement) _stmt).getClass().getMethod("getShort", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return ((Short) getShortMethod.invoke(this._stmt, new Object[]{paramName})).shortValue();
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public int getInt(String paramName) throws SQLException {
        try {
            if (getIntMethod == null)
                getIntMethod = ((CallableStatement) _stmt).getClass().getMethod("getInt", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            // Example: an OUT parameter holding 42 comes back from invoke as an Integer with value
            // 42, and intValue yields 42; getByte, getShort, getLong, getFloat and getDouble work
            // the same way with their own wrappers.
            return ((Integer) getIntMethod.invoke(this._stmt, new Object[]{paramName})).intValue();
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public long getLong(String paramName) throws SQLException {
        try {
            if (getLongMethod == null)
                getLongMethod = ((CallableStatement) _stmt).getClass().getMethod("getLong", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return ((Long) getLongMethod.invoke(this._stmt, new Object[]{paramName})).longValue();
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public float getFloat(String paramName) throws SQLException {
        try {
            if (getFloatMethod == null)
                getFloatMethod = ((CallableStatement) _stmt).getClass().getMethod("getFloat", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return ((Float) getFloatMethod.invoke(this._stmt, new Object[]{paramName})).floatValue();
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public double getDouble(String paramName) throws SQLException {
        try {
            if (getDoubleMethod == null)
                getDoubleMethod = ((CallableStatement) _stmt).getClass().getMethod("getDouble", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return ((Double) getDoubleMethod.invoke(this._stmt, new Object[]{paramName})).doubleValue();
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Object-valued getters cast invoke's result to the declared return type; a SQL NULL reaches
     * the caller as null, and wasNull can then confirm it.
     */
    public BigDecimal getBigDecimal(String paramName) throws SQLException {
        try {
            if (getBigDecimalMethod == null)
                getBigDecimalMethod = ((CallableStatement) _stmt).getClass().getMethod("getBigDecimal", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (BigDecimal) getBigDecimalMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public String getString(String paramName) throws SQLException {
        try {
            if (getStringMethod == null)
                getStringMethod = ((CallableStatement) _stmt).getClass().getMethod("getString", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (String) getStringMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }


    /**
     * Array, Blob, Clob and Ref values come back as the driver's own objects; this class does not
     * wrap them.
     */
    public Array getArray(String paramName) throws SQLException {
        try {
            if (getArrayMethod == null)
                getArrayMethod = ((CallableStatement) _stmt).getClass().getMethod("getArray", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (Array) getArrayMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }


    public Blob getBlob(String paramName) throws SQLException {
        try {
            if (getBlobMethod == null)
                getBlobMethod = ((CallableStatement) _stmt).getClass().getMethod("getBlob", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (Blob) getBlobMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public Clob getClob(String paramName) throws SQLException {
        try {
            if (getClobMethod == null)
                getClobMethod = ((CallableStatement) _stmt).getClass().getMethod("getClob", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (Clob) getClobMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public Ref getRef(String paramName) throws SQLException {
        try {
            if (getRefMethod == null)
                getRefMethod = ((CallableStatement) _stmt).getClass().getMethod("getRef", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (Ref) getRefMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }


    /**
     * The byte array from the driver is returned as is; nothing here copies it.
     */
    public byte[] getBytes(String paramName) throws SQLException {
        try {
            if (getBytesMethod == null)
                getBytesMethod = ((CallableStatement) _stmt).getClass().getMethod("getBytes", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (byte[]) getBytesMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Date getters mirror the setters, with separate caches for the name-only and the
     * name-plus-Calendar overloads.
     */
    public Date getDate(String paramName) throws SQLException {
        try {
            if (getDateStrMethod == null)
                getDateStrMethod = ((CallableStatement) _stmt).getClass().getMethod("getDate", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (Date) getDateStrMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public Date getDate(String paramName, Calendar cal) throws SQLException {
        try {
            if (getDateStrCalMethod == null)
                getDateStrCalMethod = ((CallableStatement) _stmt).getClass().getMethod("getDate", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass});

            return (Date) getDateStrCalMethod.invoke(this._stmt, new Object[]{paramName, cal});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public Time getTime(String paramName) throws SQLException {
        try {
            if (getTimeStrMethod == null)
                getTimeStrMethod = ((CallableStatement) _stmt).getClass().getMethod("getTime", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (Time) getTimeStrMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public Time getTime(String paramName, Calendar cal) throws SQLException {
        try {
            if (getTimeStrCalMethod == null)
                getTimeStrCalMethod = ((CallableStatement) _stmt).getClass().getMethod("getTime", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass});

            return (Time) getTimeStrCalMethod.invoke(this._stmt, new Object[]{paramName, cal});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public Timestamp getTimestamp(String paramName) throws SQLException {
        try {
            if (getTimestampStrMethod == null)
                getTimestampStrMethod = ((CallableStatement) _stmt).getClass().getMethod("getTimestamp", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (Timestamp) getTimestampStrMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public Timestamp getTimestamp(String paramName, Calendar cal) throws SQLException {
        try {
            if (getTimestampStrCalMethod == null)
                getTimestampStrCalMethod = ((CallableStatement) _stmt).getClass().getMethod("getTimestamp", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass});

            return (Timestamp) getTimestampStrCalMethod.invoke(this._stmt, new Object[]{paramName, cal});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * No cast is needed because the declared return type is already Object.
     */
    public Object getObject(String paramName) throws SQLException {
        try {
            if (getObjectStrMethod == null)
                getObjectStrMethod = ((CallableStatement) _stmt).getClass().getMethod("getObject", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return getObjectStrMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * The type map's parameter is looked up as java.util.Map, so any Map implementation matches;
     * the map is passed unchanged.
     */
    public Object getObject(String paramName, Map map) throws SQLException {
        try {
            if (getObjectStrMapMethod == null)
                getObjectStrMapMethod = ((CallableStatement) _stmt).getClass().getMethod("getObject", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, mapClass == null ? mapClass = classForName("java.util.Map") : mapClass});

            return getObjectStrMapMethod.invoke(this._stmt, new Object[]{paramName, map});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    public java.net.URL getURL(String paramName) throws SQLException {
        try {
            if (getURLStrMethod == null)
                getURLStrMethod = ((CallableStatement) _stmt).getClass().getMethod("getURL", new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

            return (java.net.URL) getURLStrMethod.invoke(this._stmt, new Object[]{paramName});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Unlike the other index getters, this one goes through reflection; its lookup array holds
     * only int.class, so it needs none of the static Class fields, and the index is boxed for
     * invoke.
     */
    public java.net.URL getURL(int paramIndex) throws SQLException {
        try {
            if (getURLIntMethod == null)
                getURLIntMethod = ((CallableStatement) _stmt).getClass().getMethod("getURL", new Class[]{int.class});

            return (java.net.URL) getURLIntMethod.invoke(this._stmt, new Object[]{new Integer(paramIndex)});
        } catch (Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Loads a class by name for the static Class fields. A ClassNotFoundException becomes
     * NoClassDefFoundError, an Error, so it escapes the catch (Exception) blocks in the callers
     * instead of going through toSQLException.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is carried over; it is not attached
            // as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Methods that later JDBC/JMS versions add: delegate to the wrapped object.
    public java.sql.RowId getRowId(int a) throws SQLException { return ((CallableStatement) _stmt).getRowId(a); }
    /**
     * Unlike the reflective named methods above, these calls are bound at compile time and go
     * straight to the wrapped statement, so driver exceptions reach the caller unchanged and no
     * Method is cached.
     */
    public java.sql.RowId getRowId(String a) throws SQLException { return ((CallableStatement) _stmt).getRowId(a); }
    public void setRowId(String a, java.sql.RowId b) throws SQLException { ((CallableStatement) _stmt).setRowId(a, b); }
    public void setNString(String a, String b) throws SQLException { ((CallableStatement) _stmt).setNString(a, b); }
    public void setNCharacterStream(String a, java.io.Reader b, long c) throws SQLException { ((CallableStatement) _stmt).setNCharacterStream(a, b, c); }
    public void setNClob(String a, java.sql.NClob b) throws SQLException { ((CallableStatement) _stmt).setNClob(a, b); }
    public void setClob(String a, java.io.Reader b, long c) throws SQLException { ((CallableStatement) _stmt).setClob(a, b, c); }
    public void setBlob(String a, java.io.InputStream b, long c) throws SQLException { ((CallableStatement) _stmt).setBlob(a, b, c); }
    public void setNClob(String a, java.io.Reader b, long c) throws SQLException { ((CallableStatement) _stmt).setNClob(a, b, c); }
    public java.sql.NClob getNClob(int a) throws SQLException { return ((CallableStatement) _stmt).getNClob(a); }
    public java.sql.NClob getNClob(String a) throws SQLException { return ((CallableStatement) _stmt).getNClob(a); }
    public void setSQLXML(String a, java.sql.SQLXML b) throws SQLException { ((CallableStatement) _stmt).setSQLXML(a, b); }
    public java.sql.SQLXML getSQLXML(int a) throws SQLException { return ((CallableStatement) _stmt).getSQLXML(a); }
    public java.sql.SQLXML getSQLXML(String a) throws SQLException { return ((CallableStatement) _stmt).getSQLXML(a); }
    public String getNString(int a) throws SQLException { return ((CallableStatement) _stmt).getNString(a); }
    public String getNString(String a) throws SQLException { return ((CallableStatement) _stmt).getNString(a); }
    public java.io.Reader getNCharacterStream(int a) throws SQLException { return ((CallableStatement) _stmt).getNCharacterStream(a); }
    public java.io.Reader getNCharacterStream(String a) throws SQLException { return ((CallableStatement) _stmt).getNCharacterStream(a); }
    public java.io.Reader getCharacterStream(int a) throws SQLException { return ((CallableStatement) _stmt).getCharacterStream(a); }
    public java.io.Reader getCharacterStream(String a) throws SQLException { return ((CallableStatement) _stmt).getCharacterStream(a); }
    public void setBlob(String a, Blob b) throws SQLException { ((CallableStatement) _stmt).setBlob(a, b); }
    public void setClob(String a, Clob b) throws SQLException { ((CallableStatement) _stmt).setClob(a, b); }
    /**
     * These long-length stream setters are distinct from the int-length reflective ones above. The
     * static type of the length argument picks the overload, so an int length goes through
     * reflection and a long length goes direct.
     */
    public void setAsciiStream(String a, java.io.InputStream b, long c) throws SQLException { ((CallableStatement) _stmt).setAsciiStream(a, b, c); }
    public void setBinaryStream(String a, java.io.InputStream b, long c) throws SQLException { ((CallableStatement) _stmt).setBinaryStream(a, b, c); }
    public void setCharacterStream(String a, java.io.Reader b, long c) throws SQLException { ((CallableStatement) _stmt).setCharacterStream(a, b, c); }
    /**
     * Stream setters without a length leave the driver to read the stream until it ends.
     */
    public void setAsciiStream(String a, java.io.InputStream b) throws SQLException { ((CallableStatement) _stmt).setAsciiStream(a, b); }
    public void setBinaryStream(String a, java.io.InputStream b) throws SQLException { ((CallableStatement) _stmt).setBinaryStream(a, b); }
    public void setCharacterStream(String a, java.io.Reader b) throws SQLException { ((CallableStatement) _stmt).setCharacterStream(a, b); }
    public void setNCharacterStream(String a, java.io.Reader b) throws SQLException { ((CallableStatement) _stmt).setNCharacterStream(a, b); }
    public void setClob(String a, java.io.Reader b) throws SQLException { ((CallableStatement) _stmt).setClob(a, b); }
    public void setBlob(String a, java.io.InputStream b) throws SQLException { ((CallableStatement) _stmt).setBlob(a, b); }
    public void setNClob(String a, java.io.Reader b) throws SQLException { ((CallableStatement) _stmt).setNClob(a, b); }
    /**
     * Typed getObject forms return the driver's conversion to the requested class directly; no
     * cast or check is done here.
     */
    public <T> T getObject(int a, Class<T> b) throws SQLException { return ((CallableStatement) _stmt).getObject(a, b); }
    public <T> T getObject(String a, Class<T> b) throws SQLException { return ((CallableStatement) _stmt).getObject(a, b); }
}
