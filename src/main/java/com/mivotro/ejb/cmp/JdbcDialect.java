/*
 * Maps the Java types of container-managed entity fields to JDBC binding code, reading code and
 * SQL column type names for one chosen database dialect. The constructor picks the dialect from an
 * explicit name or from the JDBC URL. It then fills the setter, getter and type-name tables, keyed
 * by Class, and finally lets the JDataStore or Cloudscape dialect replace the byte-array and
 * Serializable entries. Callers ask getSetter, getGetter or getTypeName with a field's Class: an
 * exact table hit wins, and otherwise any Serializable type falls back to the Serializable entry.
 * Binary values go through setBlob and getBlob, which share a static pool of fixed-size read
 * buffers sized by a system property.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.RecycleBin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * One instance holds the tables for one dialect and one null-binding policy, so two data sources
 * with different settings need separate instances.
 */
public class JdbcDialect {

    /**
     * Dialect codes double as indexes into DIALECT_NAMES; code 0 means no dialect was named and
     * the generic type names are used.
     */
    static final int DIALECT_DEFAULT = 0;
    static final int DIALECT_JDATASTORE = 1;
    static final int DIALECT_ORACLE = 2;
    static final int DIALECT_SYBASE = 3;
    static final int DIALECT_MSSQL = 4;
    static final int DIALECT_DB2 = 5;
    static final int DIALECT_INTERBASE = 6;
    static final int DIALECT_INFORMIX = 7;
    static final int DIALECT_CLOUDSCAPE = 8;
    /**
     * Must equal both the number of codes above and the length of DIALECT_NAMES; the static check
     * below enforces the second half.
     */
    static final int DIALECT_COUNT = 9;

    static final String[] DIALECT_NAMES;
    static {
        // Order must match the codes, e.g. DIALECT_ORACLE (2) reads "oracle". Entry 0 is only ever
        // returned by getDialectName and is never accepted as an explicit name, because the
        // constructor's match loop starts at index 1.
        DIALECT_NAMES = new String[] {
            "none",
            "jdatastore",
            "oracle",
            "sybase",
            "mssqlserver",
            "db2",
            "interbase",
            "informix",
            "cloudscape",
        };
        // Fails class initialization outright if a dialect was added to the codes but not to the
        // names, rather than letting getDialectName index past the array later.
        if (DIALECT_NAMES.length != DIALECT_COUNT) {
            throw new Error("Need to update the constant tables!");
        }

    }

    /**
     * Class to SQL column type string for the selected dialect; filled once by setTypeNames in the
     * constructor and only read afterwards.
     */
    private Hashtable _typeNames = new Hashtable();
    /**
     * Class to the generic SQL type names, filled the same way whatever dialect is selected, so
     * callers can compare or fall back to portable names.
     */
    private Hashtable _defaultTypeNames = new Hashtable();
    /**
     * Class to JdbcSetter; a primitive type and its wrapper map to the same setter instance, since
     * a primitive field value arrives boxed.
     */
    private Hashtable _setters = new Hashtable();
    /**
     * Class to JdbcGetter; primitive keys get the wrapper's getter wrapped in NonNullGetter so a
     * SQL null cannot reach a primitive field.
     */
    private Hashtable _getters = new Hashtable();

    /**
     * When true, every setter binds SQL null with setObject(index, null) instead of setNull with a
     * java.sql.Types code, for drivers that handle one form but not the other.
     */
    private boolean _useSetObjectForSetNull;
    /**
     * The value -1 means read DECIMAL values at the scale the driver returns; any other value is
     * passed to the scale-taking getBigDecimal.
     */
    private int     _maxBigDecimalScale;
    /**
     * One of the DIALECT_ codes; stays DIALECT_DEFAULT (0) when no name is given and the URL does
     * not match the JDataStore prefixes.
     */
    private int     _dialect;
    /**
     * True only after an explicit, recognized dialect name or a JDataStore URL; false means the
     * dialect is the default by omission.
     */
    private boolean _isDialectSpecified;

    /**
     * System property read once at class load; it sizes every pooled read buffer used by getBlob.
     */
    private static final String MAX_BLOB_SIZE_PROPERTY = "EJBCmpMaxBlobSize";
    /**
     * Size in bytes of each pooled buffer and the hard limit on a binary value read through
     * getBlob; 10000 when the property is absent.
     */
    private static final int    MAX_BLOB_SIZE_VALUE;
    /**
     * Pool of MAX_BLOB_SIZE_VALUE-sized byte arrays shared by all instances, so large buffers are
     * reused across reads instead of allocated per column.
     */
    private static RecycleBin   _byteArrays;
    /**
     * Chooses setBytes/getBytes over binary streams for every value that goes through setBlob and
     * getBlob.
     */
    private static final boolean USE_BYTE_ARRAY_FOR_BLOB;

    /**
     * These Class caches are loaded on first use by the repeated "x == null ? (x = loadClass(...))
     * : x" pattern and then reused by the constructor, setTypeNames and the lookup methods.
     */
    static Class booleanClass;
    static Class byteClass;
    static Class characterClass;
    static Class doubleClass;
    static Class floatClass;
    static Class integerClass;
    static Class longClass;
    static Class shortClass;
    static Class stringClass;
    static Class bigDecimalClass;
    static Class byteArrayClass;
    static Class sqlDateClass;
    static Class sqlTimeClass;
    static Class sqlTimestampClass;
    static Class utilDateClass;
    static Class serializableClass;

    static {
        // A non-numeric property value makes getIntegerProperty throw IllegalArgumentException
        // here, which fails class initialization; an absent property gives 10000.
        MAX_BLOB_SIZE_VALUE = getIntegerProperty(MAX_BLOB_SIZE_PROPERTY, System.getProperty(MAX_BLOB_SIZE_PROPERTY), 10000);
        // Each new buffer the pool hands out has the size fixed above; the size cannot change
        // after class load.
        _byteArrays = new RecycleBin(new RecycleBin.Constructor() {
                public Object create() {
                    return new byte[MAX_BLOB_SIZE_VALUE];
                }
            });
        // Only the presence of the property is tested, so any value, even "false", switches on
        // byte-array binding.
        USE_BYTE_ARRAY_FOR_BLOB = System.getProperty("EJBCmpUseByteArrayForBlob") != null;
    }

    /**
     * Builds all tables eagerly; a non-null dialect must name a supported dialect, and when
     * dialect is null the url must be non-null because it is lower-cased to detect JDataStore.
     */
    public JdbcDialect(boolean useSetObjectForSetNull, int maxBigDecimalScale, String dialect, String url) {
        _useSetObjectForSetNull = useSetObjectForSetNull;
        _maxBigDecimalScale = maxBigDecimalScale;

        _isDialectSpecified = false;

        if (dialect != null) {
            // Case-insensitive match against every name except "none"; e.g. "Oracle" sets _dialect
            // to 2.
            for (int i = 1; i < DIALECT_COUNT; i++) {
                if (dialect.equalsIgnoreCase(DIALECT_NAMES[i]))
                    {
                    _dialect = i;
                    _isDialectSpecified = true;
                }
            }

            // An unrecognized name, including "none", is rejected with a message listing every
            // accepted name, e.g. "... expected one of: jdatastore oracle sybase ...".
            if (!_isDialectSpecified) {
                String supportedDatabaseList = "Unsupported database dialect: " + dialect + " expected one of: ";
                for (int i = 1; i < DIALECT_COUNT; i++) {
                    supportedDatabaseList += DIALECT_NAMES[i] + " ";
                }
                throw new IllegalArgumentException(supportedDatabaseList);
            }
        } else {
            // Lower-casing first lets the prefix tests match URLs in any letter case.
            String driverType = url.toLowerCase();

            // Only JDataStore is detected from the URL; every other URL leaves the default dialect
            // and _isDialectSpecified false.
            if (driverType.indexOf("borland:dslocal:") != -1 || driverType.indexOf("borland:dsremote:") != -1) {
                _dialect = DIALECT_JDATASTORE;
                _isDialectSpecified = true;
            }

        }

        // Every typed setter follows the same shape: a null value is bound as SQL null using
        // _useSetObjectForSetNull to pick the form, otherwise the value is cast to the expected
        // wrapper and bound with the matching typed call; a wrong runtime type fails with
        // ClassCastException.
        final JdbcSetter booleanSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    // A null here covers a null wrapper field; primitive fields are never null
                    // once boxed.
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.BIT);
                        }
                    } else {
                        ps.setBoolean(index, ((Boolean)value).booleanValue());
                    }
                }
            };

        // Every typed getter reads the column first and only then asks wasNull, because the
        // primitive JDBC getters return a placeholder such as false or 0 for SQL null, and wasNull
        // refers to the last column read.
        final JdbcGetter booleanGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    // For SQL null getBoolean yields false, which the wasNull test below turns
                    // into a null result.
                    Boolean value = new Boolean(rs.getBoolean(index));
                    return rs.wasNull() ? null : value;
                }
            };

        // The primitive and wrapper keys share one setter, since binding always starts from a
        // boxed value.
        _setters.put(Boolean.TYPE, booleanSetter);
        _setters.put(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, booleanSetter);
        // Primitive key gets the null-rejecting wrapper; the wrapper key gets the plain getter so
        // a Boolean field can hold null.
        _getters.put(Boolean.TYPE, new NonNullGetter(Boolean.TYPE, booleanGetter));
        _getters.put(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, booleanGetter);

        final JdbcSetter byteSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.TINYINT);
                        }
                    } else {
                        ps.setByte(index, ((Byte)value).byteValue());
                    }
                }
            };

        final JdbcGetter byteGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Byte value = new Byte(rs.getByte(index));
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(Byte.TYPE, byteSetter);
        _setters.put(byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : byteClass, byteSetter);
        _getters.put(Byte.TYPE, new NonNullGetter(Byte.TYPE, byteGetter));
        _getters.put(byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : byteClass, byteGetter);

        final JdbcSetter charSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.CHAR);
                        }
                    } else {
                        // A char is bound as a one-character string, matching the CHAR(1) column
                        // the type tables give every dialect.
                        ps.setString(index, String.valueOf(((Character)value).charValue()));
                    }
                }
            };

        final JdbcGetter charGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    String s = rs.getString(index);
                    if (rs.wasNull()) {
                        return null;
                    } else {
                        // An empty non-null string, e.g. "" from a trimmed CHAR column, becomes
                        // the character '\0' rather than failing on charAt(0).
                        char ch = s.length() < 1 ? '\0' : s.charAt(0);
                        return new Character(ch);
                    }
                }
            };

        _setters.put(Character.TYPE, charSetter);
        _setters.put(characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass, charSetter);
        _getters.put(Character.TYPE, new NonNullGetter(Character.TYPE, charGetter));
        _getters.put(characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass, charGetter);

        final JdbcSetter doubleSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.DOUBLE);
                        }
                    } else {
                        ps.setDouble(index, ((Double)value).doubleValue());
                    }
                }
            };

        final JdbcGetter doubleGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Double value = new Double(rs.getDouble(index));
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(Double.TYPE, doubleSetter);
        _setters.put(doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass, doubleSetter);
        _getters.put(Double.TYPE, new NonNullGetter(Double.TYPE, doubleGetter));
        _getters.put(doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass, doubleGetter);

        final JdbcSetter floatSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.REAL);
                        }
                    } else {
                        ps.setFloat(index, ((Float)value).floatValue());
                    }
                }
            };

        final JdbcGetter floatGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Float value = new Float(rs.getFloat(index));
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(Float.TYPE, floatSetter);
        _setters.put(floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass, floatSetter);
        _getters.put(Float.TYPE, new NonNullGetter(Float.TYPE, floatGetter));
        _getters.put(floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass, floatGetter);

        final JdbcSetter intSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.INTEGER);
                        }
                    } else {
                        ps.setInt(index, ((Integer)value).intValue());
                    }
                }
            };

        final JdbcGetter intGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Integer value = new Integer(rs.getInt(index));
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(Integer.TYPE, intSetter);
        _setters.put(integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, intSetter);
        _getters.put(Integer.TYPE, new NonNullGetter(Integer.TYPE, intGetter));
        _getters.put(integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, intGetter);

        final JdbcSetter longSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.BIGINT);
                        }
                    } else {
                        ps.setLong(index, ((Long)value).longValue());
                    }
                }
            };

        final JdbcGetter longGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Long value = new Long(rs.getLong(index));
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(Long.TYPE, longSetter);
        _setters.put(longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass, longSetter);
        _getters.put(Long.TYPE, new NonNullGetter(Long.TYPE, longGetter));
        _getters.put(longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass, longGetter);

        final JdbcSetter shortSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.SMALLINT);
                        }
                    } else {
                        ps.setShort(index, ((Short)value).shortValue());
                    }
                }
            };

        final JdbcGetter shortGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Short value = new Short(rs.getShort(index));
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(Short.TYPE, shortSetter);
        _setters.put(shortClass == null ? (shortClass = loadClass("java.lang.Short")) : shortClass, shortSetter);
        _getters.put(Short.TYPE, new NonNullGetter(Short.TYPE, shortGetter));
        _getters.put(shortClass == null ? (shortClass = loadClass("java.lang.Short")) : shortClass, shortGetter);

        final JdbcSetter stringSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.VARCHAR);
                        }
                    } else {
                        ps.setString(index, (String)value);
                    }
                }
            };

        final JdbcGetter stringGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    String value = rs.getString(index);
                    return rs.wasNull() ? null: value;
                }
            };

        // String has no primitive twin, so only the class itself is registered, here and in
        // setTypeNames.
        _setters.put(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringSetter);
        _getters.put(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringGetter);

        final JdbcSetter bigDecimalSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.NUMERIC);
                        }
                    } else {
                        ps.setBigDecimal(index, ((BigDecimal)value));
                    }
                }
            };

        final JdbcGetter bigDecimalGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    // With -1 the driver's own scale is kept; with e.g. 2 a stored 3.14159 comes
                    // back through the scale-taking getBigDecimal as a value of scale 2.
                    BigDecimal value = _maxBigDecimalScale == -1 ? rs.getBigDecimal(index) : rs.getBigDecimal(index, _maxBigDecimalScale);
                    return rs.wasNull() ? null: value;
                }
            };

        _setters.put(bigDecimalClass == null ? (bigDecimalClass = loadClass("java.math.BigDecimal")) : bigDecimalClass, bigDecimalSetter);
        _getters.put(bigDecimalClass == null ? (bigDecimalClass = loadClass("java.math.BigDecimal")) : bigDecimalClass, bigDecimalGetter);

        // Null handling, the byte-array versus stream choice and the size limit all live in
        // setBlob, so this setter only casts.
        final JdbcSetter blobSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    setBlob(ps, index, (byte[])value);
                }
            };

        final JdbcGetter blobGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    return getBlob(rs, index);
                }
            };

        // "[B" is the JVM name of byte[], so this key is the class of a byte array.
        _setters.put(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, blobSetter);
        _getters.put(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, blobGetter);

        final JdbcSetter dateSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.DATE);
                        }
                    } else {
                        ps.setDate(index, (Date)value);
                    }
                }
            };

        final JdbcGetter dateGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    java.sql.Date value = rs.getDate(index);
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(sqlDateClass == null ? (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass, dateSetter);
        _getters.put(sqlDateClass == null ? (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass, dateGetter);

        final JdbcSetter timeSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.TIME);
                        }
                    } else {
                        ps.setTime(index, (Time)value);
                    }
                }
            };

        final JdbcGetter timeGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Time value = rs.getTime(index);
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(sqlTimeClass == null ? (sqlTimeClass = loadClass("java.sql.Time")) : sqlTimeClass, timeSetter);
        _getters.put(sqlTimeClass == null ? (sqlTimeClass = loadClass("java.sql.Time")) : sqlTimeClass, timeGetter);

        final JdbcSetter timestampSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            ps.setNull(index, Types.TIMESTAMP);
                        }
                    } else {
                        ps.setTimestamp(index, (Timestamp)value);
                    }
                }
            };

        final JdbcGetter timestampGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    Timestamp value = rs.getTimestamp(index);
                    return rs.wasNull() ? null : value;
                }
            };

        _setters.put(sqlTimestampClass == null ? (sqlTimestampClass = loadClass("java.sql.Timestamp")) : sqlTimestampClass, timestampSetter);
        _getters.put(sqlTimestampClass == null ? (sqlTimestampClass = loadClass("java.sql.Timestamp")) : sqlTimestampClass, timestampGetter);

        final JdbcSetter utilDateSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        if (_useSetObjectForSetNull) {
                            ps.setObject(index, null);
                        } else {
                            // A java.util.Date is stored as a TIMESTAMP, so its null also uses the
                            // TIMESTAMP code, matching the type tables.
                            ps.setNull(index, Types.TIMESTAMP);
                        }
                    } else {
                        java.util.Date date = (java.util.Date)value;
                        // Carries the full millisecond value across, e.g. a Date at 1500 ms
                        // becomes a Timestamp at 1500 ms with 500000000 nanos.
                        ps.setTimestamp(index, new Timestamp(date.getTime()));
                    }
                }
            };

        final JdbcGetter utilDateGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    // Read as a Timestamp so the sub-second digits are available before building
                    // the plain Date.
                    Timestamp t = rs.getTimestamp(index);
                    if (rs.wasNull()) {
                        return null;
                    } else {

                        // Take the sub-second part from the nanos only, with the
                        // nanos cleared while reading getTime():

                        int n = t.getNanos();
                        t.setNanos(0);
                        // Integer division truncates nanos to whole milliseconds, e.g. n =
                        // 123456789 adds 123 ms to the whole-second value from getTime().
                        long millis = t.getTime() + n / (1000 * 1000);
                        // Puts the nanos back so the Timestamp object is left as the driver
                        // returned it.
                        t.setNanos(n);

                        // Builds a plain java.util.Date rather than returning the Timestamp, so
                        // the field holds exactly the declared class.
                        return new java.util.Date(millis);
                    }
                }
            };

        _setters.put(utilDateClass == null ? (utilDateClass = loadClass("java.util.Date")) : utilDateClass, utilDateSetter);
        _getters.put(utilDateClass == null ? (utilDateClass = loadClass("java.util.Date")) : utilDateClass, utilDateGetter);

        // Serializable values are written as their serialized bytes through setBlob, which also
        // binds null.
        final JdbcSetter serialiableSetter = new JdbcSetter()
            {
                public void set(PreparedStatement ps, int index, Object value)
                    throws SQLException
                    {
                    if (value == null) {
                        setBlob(ps, index, null);
                    } else {
                        try {
                            // Global.writeObject produces the serialized bytes; an IOException is
                            // rethrown as SQLException so callers see a single exception type.
                            byte[] bytes = Global.writeObject(value);
                            setBlob(ps, index, bytes);
                        } catch (IOException e) {
                            throw new SQLException("Could not write object as BLOB: " + e);
                        }
                    }

                }
            };

        final JdbcGetter serializableGetter = new JdbcGetter()
            {
                public Object get(ResultSet rs, int index, ClassLoader loader)
                    throws SQLException
                    {
                    // getBlob already turned SQL null into null, so no second wasNull test is
                    // needed.
                    byte[] bytes = getBlob(rs, index);
                    if (bytes == null) {
                        return null;
                    } else {
                        try {
                            // The caller's class loader is passed on so classes of the entity's
                            // own application can be resolved while reading the bytes.
                            return Global.readObject(bytes, loader);
                        } catch (IOException e) {
                            throw new SQLException("Could not read object as BLOB: " + e);
                        }
                    }
                }
            };

        // Registered under Serializable itself; getSetter and getGetter route every other
        // Serializable class here when they have no exact entry.
        _setters.put(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass, serialiableSetter);
        _getters.put(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass, serializableGetter);

        // Every type-name array must have exactly 16 entries in this order: boolean, byte, char,
        // double, float, int, long, short, String, BigDecimal, byte[], java.sql.Date, Time,
        // Timestamp, java.util.Date, Serializable; setTypeNames assigns by position and throws if
        // the length differs.
        final String[] DEFAULT_TYPE_NAMES = {
            "BIT",
            "TINYINT",
            "CHAR(1)",
            "DOUBLE",
            "REAL",
            "INTEGER",
            "BIGINT",
            "SMALLINT",
            "VARCHAR",
            "NUMERIC",
            "VARBINARY",
            "DATE",
            "TIME",
            "TIMESTAMP",
            "TIMESTAMP",
            "VARBINARY",
        };

        // Same 16 positions; byte[] and Serializable both map to the OBJECT type here, matching
        // the setObject-based overrides registered further down for this dialect.
        final String[] JDS_TYPE_NAMES = {
            "BOOLEAN",
            "SMALLINT",
            "CHAR(1)",
            "DOUBLE",
            "FLOAT",
            "INTEGER",
            "LONG",
            "SMALLINT",
            "VARCHAR",
            "NUMERIC",
            "OBJECT",
            "DATE",
            "TIME",
            "TIMESTAMP",
            "TIMESTAMP",
            "OBJECT",
        };

        // Same 16 positions; all four date and time kinds share the DATE type in this table.
        final String[] ORACLE_TYPE_NAMES = {
            "NUMBER(1,0)",
            "NUMBER(3,0)",
            "CHAR(1)",
            "NUMBER",
            "NUMBER",
            "NUMBER(10,0)",
            "NUMBER(19,0)",
            "NUMBER(5,0)",
            "VARCHAR2(2000)",
            "NUMBER(38)",
            "RAW(255)",
            "DATE",
            "DATE",
            "DATE",
            "DATE",
            "RAW(255)",
        };

        // Shared by the Sybase and MSSQL dialects, which the selection below treats alike.
        final String[] SYBASE_MSSQL_TYPE_NAMES = {
            "BIT",
            "TINYINT",
            "CHAR(1)",
            "FLOAT",
            "REAL",
            "INT",
            "NUMERIC(19,0)",
            "SMALLINT",
            "VARCHAR(255)",
            "DECIMAL(28,28)",
            "IMAGE",
            "DATETIME",
            "DATETIME",
            "DATETIME",
            "DATETIME",
            "IMAGE",
        };

        // Same 16 positions; byte[] and Serializable map to BLOB.
        final String[] DB2_TYPE_NAMES = {
            "SMALLINT",
            "SMALLINT",
            "CHAR(1)",
            "FLOAT",
            "REAL",
            "INTEGER",
            "BIGINT",
            "SMALLINT",
            "VARCHAR(2000)",
            "DECIMAL",
            "BLOB",
            "DATE",
            "TIME",
            "TIMESTAMP",
            "TIMESTAMP",
            "BLOB",
        };

        // Same 16 positions; date and time kinds share DATE here as well.
        final String[] INTERBASE_TYPE_NAMES = {
            "SMALLINT",
            "SMALLINT",
            "CHAR(1)",
            "DOUBLE PRECISION",
            "FLOAT",
            "INTEGER",
            "NUMERIC(15,0)",
            "SMALLINT",
            "VARCHAR(2000)",
            "NUMERIC(15,15)",
            "BLOB",
            "DATE",
            "DATE",
            "DATE",
            "DATE",
            "BLOB",
        };

        // Same 16 positions; binary values map to BYTE.
        final String[] INFORMIX_TYPE_NAMES = {
            "SMALLINT",
            "SMALLINT",
            "CHAR(1)",
            "FLOAT",
            "SMALLFLOAT",
            "INTEGER",
            "DECIMAL(19,0)",
            "SMALLINT",
            "VARCHAR(2000)",
            "DECIMAL(32)",
            "BYTE",
            "DATE",
            "DATE",
            "DATE",
            "DATE",
            "BYTE",
        };

        // Same 16 positions; binary values map to LONG VARBINARY, matching the LONGVARBINARY null
        // code used by this dialect's overrides.
        final String[] CLOUDSCAPE_TYPE_NAMES = {
            "BOOLEAN",
            "TINYINT",
            "CHAR(1)",
            "DOUBLE PRECISION",
            "REAL",
            "INTEGER",
            "LONGINT",
            "SMALLINT",
            "VARCHAR(2000)",
            "NUMERIC",
            "LONG VARBINARY",
            "DATE",
            "TIME",
            "TIMESTAMP",
            "TIMESTAMP",
            "LONG VARBINARY",
        };

        // _defaultTypeNames holds the default names whatever the dialect; _typeNames holds the
        // dialect's own.
        setTypeNames(_defaultTypeNames, DEFAULT_TYPE_NAMES);
        // Picks exactly one dialect table for _typeNames; _dialect can only hold 0 to 8 after the
        // constructor's checks.
        if (_dialect == DIALECT_DEFAULT) {
            setTypeNames(_typeNames, DEFAULT_TYPE_NAMES);
        } else if (_dialect == DIALECT_JDATASTORE) {
            setTypeNames(_typeNames, JDS_TYPE_NAMES);
        } else if (_dialect == DIALECT_ORACLE) {
            setTypeNames(_typeNames, ORACLE_TYPE_NAMES);
        } else if (_dialect == DIALECT_SYBASE || _dialect == DIALECT_MSSQL) {
            setTypeNames(_typeNames, SYBASE_MSSQL_TYPE_NAMES);
        } else if (_dialect == DIALECT_DB2) {
            setTypeNames(_typeNames, DB2_TYPE_NAMES);
        } else if (_dialect == DIALECT_INTERBASE) {
            setTypeNames(_typeNames, INTERBASE_TYPE_NAMES);
        } else if (_dialect == DIALECT_INFORMIX) {
            setTypeNames(_typeNames, INFORMIX_TYPE_NAMES);
        } else if (_dialect == DIALECT_CLOUDSCAPE) {
            setTypeNames(_typeNames, CLOUDSCAPE_TYPE_NAMES);
        } else {
            // Reached only if a new dialect code is added without a table branch here.
            throw new Error("Invalid dialect: " + _dialect);
        }

        // These overrides run after the common registrations, so Hashtable.put replaces the byte[]
        // and Serializable entries for JDataStore; moving this block earlier would let the common
        // entries win.
        if (_dialect == DIALECT_JDATASTORE) {
            final JdbcSetter byteArraySetter = new JdbcSetter()
                {
                    public void set(PreparedStatement ps, int index, Object value)
                        throws SQLException
                        {
                        if (value == null) {
                            if (_useSetObjectForSetNull) {
                                ps.setObject(index, null);
                            } else {
                                // JDataStore's OBJECT columns use the OTHER type code for null.
                                ps.setNull(index, Types.OTHER);
                            }
                        } else {
                            // The byte array is handed to the driver as an object instead of
                            // through setBlob, so the size limit and stream binding do not apply.
                            ps.setObject(index, value);
                        }
                    }
                };

            final JdbcGetter byteArrayGetter = new JdbcGetter()
                {
                    public Object get(ResultSet rs, int index, ClassLoader loader)
                        throws SQLException
                        {
                        Object value = rs.getObject(index);
                        return rs.wasNull() ? null: value;
                    }
                };

            _setters.put(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, byteArraySetter);
            _getters.put(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, byteArrayGetter);

            final JdbcSetter objectSetter = new JdbcSetter()
                {
                    public void set(PreparedStatement ps, int index, Object value)
                        throws SQLException
                        {
                        if (value == null) {
                            if (_useSetObjectForSetNull) {
                                ps.setObject(index, null);
                            } else {
                                ps.setNull(index, Types.OTHER);
                            }
                        } else {
                            try {
                                // The object is serialized to bytes and those bytes are bound as
                                // an object value, matching the OBJECT column type.
                                ps.setObject(index, Global.writeObject(value));
                            } catch (IOException e) {
                                throw new SQLException("Could not write object: " + e);
                            }
                        }
                    }
                };

            final JdbcGetter objectGetter = new JdbcGetter()
                {
                    public Object get(ResultSet rs, int index, ClassLoader loader)
                        throws SQLException
                        {
                        // The cast runs before the wasNull test; a null column casts harmlessly
                        // and is then reported as null.
                        byte[] bytes = (byte[])rs.getObject(index);
                        if (rs.wasNull()) {
                            return null;
                        } else {
                            try {
                                return Global.readObject(bytes, loader);
                            } catch (IOException e) {
                                throw new SQLException("Could not read object: " + e);
                            }
                        }
                    }
                };

            _setters.put(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass, objectSetter);
            _getters.put(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass, objectGetter);
        } else if (_dialect == DIALECT_CLOUDSCAPE) {
            final JdbcSetter byteArraySetter = new JdbcSetter()
                {
                    public void set(PreparedStatement ps, int index, Object value)
                        throws SQLException
                        {
                        if (value == null) {
                            // Unlike the common setters, this null path ignores
                            // _useSetObjectForSetNull and always calls setNull with LONGVARBINARY.
                            ps.setNull(index, Types.LONGVARBINARY);
                        } else {
                            setBlob(ps, index, (byte[])value);
                        }
                    }
                };

            final JdbcGetter byteArrayGetter = new JdbcGetter()
                {
                    public Object get(ResultSet rs, int index, ClassLoader loader)
                        throws SQLException
                        {
                        return getBlob(rs, index);
                    }
                };

            _setters.put(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, byteArraySetter);
            _getters.put(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, byteArrayGetter);

            final JdbcSetter objectSetter = new JdbcSetter()
                {
                    public void set(PreparedStatement ps, int index, Object value)
                        throws SQLException
                        {
                        if (value == null) {
                            // Same fixed null binding as the byte-array setter above, regardless
                            // of _useSetObjectForSetNull.
                            ps.setNull(index, Types.LONGVARBINARY);
                        } else {
                            try {
                                byte[] bytes = Global.writeObject(value);
                                setBlob(ps, index, bytes);
                            } catch (IOException e) {
                                throw new SQLException("Could not write object as BLOB: " + e);
                            }
                        }

                    }
                };

            final JdbcGetter objectGetter = new JdbcGetter()
                {
                    public Object get(ResultSet rs, int index, ClassLoader loader)
                        throws SQLException
                        {
                        byte[] bytes = getBlob(rs, index);
                        if (bytes == null) {
                            return null;
                        } else {
                            try {
                                return Global.readObject(bytes, loader);
                            } catch (IOException e) {
                                throw new SQLException("Could not read object as BLOB: " + e);
                            }
                        }
                    }
                };

            _setters.put(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass, objectSetter);
            _getters.put(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass, objectGetter);
        }
    }

    /**
     * True only for an explicit recognized name or a JDataStore URL; false means the default
     * dialect was assumed.
     */
    public boolean isDialectSpecified() {
        return _isDialectSpecified;
    }

    public boolean isDefaultDialect() {
        return _dialect == DIALECT_DEFAULT;
    }

    public boolean isJDataStoreDialect() {
        return _dialect == DIALECT_JDATASTORE;
    }

    /**
     * Indexes the names table by code, so the default dialect reports "none".
     */
    public String getDialectName() {
        return DIALECT_NAMES[_dialect];
    }

    /**
     * A null value gives defaultValue; a present non-integer value throws IllegalArgumentException
     * naming the property, e.g. "abc" for EJBCmpMaxBlobSize.
     */
    public static int getIntegerProperty(String name, String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid value for property \"" + name + "\": " + value + " expected an integer: " + e.getMessage());
            }
        }
    }

    /**
     * Binds a byte array: null follows the setObject or setNull(VARBINARY) policy, otherwise
     * setBytes when USE_BYTE_ARRAY_FOR_BLOB is on, else a stream over the array.
     */
    private void setBlob(PreparedStatement ps, int index, byte[] value)
        throws SQLException
        {
        if (value == null) {
            if (_useSetObjectForSetNull) {
                ps.setObject(index, null);
            } else {
                ps.setNull(index, Types.VARBINARY);
            }
        } else if (USE_BYTE_ARRAY_FOR_BLOB) {
            ps.setBytes(index, value);
        } else {
            // The stream covers the whole array, and its length is passed so the driver knows how
            // many bytes to send, e.g. 2500 for a 2500-byte array.
            ps.setBinaryStream(index, new ByteArrayInputStream(value), value.length);
        }
    }

    /**
     * Reads a binary column as a fresh byte array, or null for SQL null; in stream mode the value
     * must be shorter than MAX_BLOB_SIZE_VALUE.
     */
    private byte[] getBlob(ResultSet rs, int index)
        throws SQLException
        {
        if (USE_BYTE_ARRAY_FOR_BLOB) {
            // Byte-array mode has no size limit of its own; the wasNull test follows the read as
            // with the other getters.
            byte[] value = rs.getBytes(index);
            return rs.wasNull() ? null : value;
        } else {
            // wasNull is tested after getBinaryStream because it describes the column just read.
            InputStream stream = rs.getBinaryStream(index);
            if (rs.wasNull()) {
                return null;
            } else {
                byte[] buffer;

                try {
                    // The buffer comes from the shared pool and must be released in the finally
                    // block below, whether the read succeeds or throws.
                    buffer = (byte[])_byteArrays.create();
                } catch (RemoteException e) {
                    // RemoteException from the pool is turned into an Error, so this method still
                    // declares only SQLException.
                    throw new Error("This can't happen: " + e);
                }

                try {
                    int total = 0;

                    // Reads until end of stream or until the buffer is full; read may return fewer
                    // bytes than asked, so the offset advances by each count, e.g. 4096 then 3904
                    // bytes fill 8000.
                    while (total < buffer.length) {
                        int bytes = stream.read(buffer, total, buffer.length - total);
                        if (bytes == -1) {
                            break;
                        } else {
                            total = total + bytes;

                            // Filling the buffer exactly throws, because the loop cannot tell
                            // whether more data follows; with the default 10000 the largest value
                            // read is 9999 bytes.
                            if (total == MAX_BLOB_SIZE_VALUE) {
                                throw new IllegalArgumentException("Exceeded maximum blob size: set the property \"" + MAX_BLOB_SIZE_PROPERTY + "\" to a value greater than: " + MAX_BLOB_SIZE_VALUE);
                            }
                        }
                    }

                    // Closed only on the normal path; an IOException skips to the catch below.
                    stream.close();

                    // Copies out exactly the bytes read, e.g. 2500 of 10000, because the pooled
                    // buffer is handed back and may be overwritten by the next read.
                    byte[] copy = new byte[total];
                    System.arraycopy(buffer, 0, copy, 0, total);

                    return copy;
                } catch (IOException e) {
                    // An IOException while reading is reported as SQLException with the original
                    // message text.
                    throw new SQLException(e.toString());
                } finally {
                    // Returns the buffer to the pool on every path, including the size-limit
                    // exception.
                    _byteArrays.release(buffer);
                }
            }
        }
    }

    /**
     * Exact class lookup first, so registered types such as java.sql.Date win; any other class
     * that implements Serializable, including subclasses of registered classes, gets the
     * Serializable setter; everything else throws IllegalArgumentException.
     */
    public JdbcSetter getSetter(Class type)
        throws RemoteException
        {
        JdbcSetter setter = (JdbcSetter)_setters.get(type);
        if (setter != null) {
            return setter;
        }

        // isAssignableFrom on Serializable means type is Serializable or implements it, e.g. an
        // ArrayList field would be stored as serialized bytes.
        if ((serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass).isAssignableFrom(type)) {
            return (JdbcSetter)_setters.get(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass);
        }

        throw new IllegalArgumentException("Type not supported by Container Managed Persistence: " + type);
    }

    /**
     * Same exact-then-Serializable lookup as getSetter, applied to the getter table.
     */
    public JdbcGetter getGetter(Class type, String typeName)
        throws RemoteException
        {
        JdbcGetter getter = (JdbcGetter)_getters.get(type);
        if (getter != null) {
            return getter;
        }

        if ((serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass).isAssignableFrom(type)) {
            return (JdbcGetter)_getters.get(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass);
        }

        throw new IllegalArgumentException("Type not supported by Container Managed Persistence: " + type);
    }

    /**
     * Static, so it writes only into the table passed in; the constructor calls it once for
     * _defaultTypeNames and once for _typeNames.
     */
    private static void setTypeNames(Hashtable table, String[] names) {
        int i = 0;
        // names[i] leaves i unchanged so the wrapper line below reuses the same entry via
        // names[i++]; e.g. boolean and Boolean both get names[0].
        table.put(Boolean.TYPE, names[i]);
        table.put(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, names[i++]);
        table.put(Byte.TYPE, names[i]);
        table.put(byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : byteClass, names[i++]);
        table.put(Character.TYPE, names[i]);
        table.put(characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass, names[i++]);
        table.put(Double.TYPE, names[i]);
        table.put(doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass, names[i++]);
        table.put(Float.TYPE, names[i]);
        table.put(floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass, names[i++]);
        table.put(Integer.TYPE, names[i]);
        table.put(integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, names[i++]);
        table.put(Long.TYPE, names[i]);
        table.put(longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass, names[i++]);
        table.put(Short.TYPE, names[i]);
        table.put(shortClass == null ? (shortClass = loadClass("java.lang.Short")) : shortClass, names[i++]);
        // From here on each type has one key, so every line consumes its own entry.
        table.put(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, names[i++]);
        table.put(bigDecimalClass == null ? (bigDecimalClass = loadClass("java.math.BigDecimal")) : bigDecimalClass, names[i++]);
        table.put(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, names[i++]);
        table.put(sqlDateClass == null ? (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass, names[i++]);
        table.put(sqlTimeClass == null ? (sqlTimeClass = loadClass("java.sql.Time")) : sqlTimeClass, names[i++]);
        table.put(sqlTimestampClass == null ? (sqlTimestampClass = loadClass("java.sql.Timestamp")) : sqlTimestampClass, names[i++]);
        table.put(utilDateClass == null ? (utilDateClass = loadClass("java.util.Date")) : utilDateClass, names[i++]);
        table.put(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass, names[i++]);

        // After the 16 entries i is 16; any other array length throws, so a table with a missing
        // or extra entry fails at construction time.
        if (i != names.length) {
            throw new Error();
        }
    }

    /**
     * Looks up a column type in the given table with the same exact-then-Serializable fallback as
     * getSetter, throwing for unsupported types.
     */
    public String getTypeName(Hashtable typeNames, Class type, String typeName)
        throws RemoteException
        {
        String name = (String)typeNames.get(type);
        if (name != null) {
            return name;
        }

        if ((serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass).isAssignableFrom(type)) {
            return (String)typeNames.get(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass);
        }

        throw new IllegalArgumentException("Type not supported by Container Managed Persistence: " + type);
    }

    /**
     * Column type name for the selected dialect.
     */
    public String getTypeName(Class type, String typeName)
        throws RemoteException
        {
        return getTypeName(_typeNames, type, typeName);
    }

    /**
     * Column type name from the generic table, whatever dialect is selected.
     */
    public String getDefaultTypeName(Class type, String typeName)
        throws RemoteException
        {
        return getTypeName(_defaultTypeNames, type, typeName);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy Class
     * caches can be filled inside expressions.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Getter to catch null results.
     */
    class NonNullGetter implements JdbcGetter {

        /**
         * Primitive type reported in the error message when a SQL null is read.
         */
        private Class _type;
        /**
         * The wrapper getter doing the actual read and wasNull test.
         */
        private JdbcGetter _getter;

        /**
         * Built in the constructor only for primitive keys, each wrapping the getter of its
         * wrapper type.
         */
        NonNullGetter(Class type, JdbcGetter getter)
            {
            _type = type;
            _getter = getter;
        }

        /**
         * Passes non-null values through unchanged; a null result, meaning the column held SQL
         * null, is logged and thrown as ServerException because a primitive field cannot hold
         * null.
         */
        public Object get(ResultSet rs, int index, ClassLoader loader)
            throws SQLException, RemoteException
            {
            Object value = _getter.get(rs, index, loader);
            if (value == null) {
                // The exception is logged through Global.log before it is thrown.
                ServerException e = new ServerException("Cannot assign a SQL null to a continer-managed field of type " + _type);
                Global.log(e);
                throw e;
            } else {
                return value;
            }
        }
    }
}
