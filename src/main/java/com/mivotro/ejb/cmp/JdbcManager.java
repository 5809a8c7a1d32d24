/*
 * Maps the container-managed fields of an entity bean onto the rows of one JDBC table,
 * implementing the Manager operations create, remove, load, store, findByPrimaryKey and the named
 * finders. init must run first: it resolves the data source and the per-field setters, getters and
 * column names, and prebuilds the INSERT, DELETE, SELECT and UPDATE text plus optional CREATE
 * TABLE and CREATE INDEX statements. It then may verify or create the table and probe for a
 * primary key. Every operation obtains a TransactionContext through getTransactionContext, which
 * shares one context per transaction key in _contexts until a synchronization callback drops it.
 * Finders that load state put it in that context's cache, and a later load in the same transaction
 * takes it from there instead of querying.
 */
package com.mivotro.ejb.cmp;

import com.borland.ejb.pm.HashCodeAndEqualsTypes;
import com.borland.ejb.pm.ReservedSqlKeywords;
import com.mivotro.ejb.Bytes;
import com.mivotro.ejb.Callback;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.SynchronizationPool;
import com.mivotro.ejb.enums.OptimisticConcurrencyBehavior;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.ejb.util.VectorEnumeration;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.DataSource;
import com.mivotro.visitransact.jdbc2.GenericKey;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.BitSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.SubtransactionsUnavailable;

/**
 * Handles storing of Enterprise JavaBean objects into a JDBC database.
 */
public class JdbcManager implements com.mivotro.ejb.cmp.Manager
{

    //--------------------------------------------------------------------------
    // Prepare static strings. The LOTS_OF_QUESTIONS string is used to construct
    // a SQL IN-expression from an array of values.
    //--------------------------------------------------------------------------

    static private String LOTS_OF_QUESTIONS;

    /**
     * Builds 1000 copies of "?, " (3000 characters) once per class. findWhatever cuts the first
     * n*3-2 characters to get n placeholders, so n=3 gives "?, ?, ?". An array argument longer
     * than 1000 elements would make that substring throw StringIndexOutOfBoundsException.
     */
    static
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < 1000; i++)
        {
            sb.append("?, ");
        }
        LOTS_OF_QUESTIONS = sb.toString();
    }

    //--------------------------------------------------------------------------
    // Private fields.
    //--------------------------------------------------------------------------

    private PropertyManager _propertyManager;
    /**
     * Built from the data source in init; supplies default setters, getters and SQL type names,
     * and the dialect flags that decide whether table DDL is built and run.
     */
    private CmpJdbcDialect _jdbcDialect;

    /**
     * Holds the constructor value until init; a value like "EMP:jdbc/Emp" is split there and only
     * the part before the colon is kept as the table name.
     */
    private String _table;
    private OptimisticConcurrencyBehavior _optimisticConcurrencyBehavior;
    /**
     * Maps a transaction's GenericKey to its TransactionContext so every call in one transaction
     * shares a context and its state cache; the RemoveContext callback removes the entry when the
     * transaction completes.
     */
    private Hashtable _contexts = new Hashtable();
    private Hashtable _preparedStatements = new Hashtable();

    /**
     * When present it is asked first for each field's setter and getter, and a null answer falls
     * back to the dialect.
     */
    private JdbcAccesserFactory _jdbcAccesserFactory; // can be null
    /**
     * Starts from ejb.cmp.checkExistenceBeforeCreate (default true) and is turned off at the end
     * of init when the table's metadata reports a primary key, unless NoCheckPk is set.
     */
    private boolean _checkExistenceBeforeCreate;
    private boolean _batchUpdates;
    /**
     * These three flags come from data source properties and only shape the CREATE TABLE and
     * CREATE INDEX text built in init.
     */
    private boolean _primaryKeyDeclaration;
    private boolean _notNullDeclaration;
    private boolean _uniqueSequenceDeclaration;
    /**
     * True only when every key type is primitive or listed in HashCodeAndEqualsTypes; Hashable
     * uses it to choose between field hashCode/equals and comparing serialized bytes.
     */
    private boolean _primaryKeySupportsHashCodeAndEquals;

    // Set by the NoCheckPk system property to skip the primary key check on the table
    private static boolean nocheckTablePk = new Boolean(System.getProperties().getProperty("NoCheckPk")).booleanValue();

    /**
     * Set when the logging property has any value; create then logs SQL failures even when debug
     * output is off.
     */
    private boolean _doFullLogging;

    /**
     * Set only when ejb.cmp.primaryKeyGenerator names a class; create prefers it over the
     * before-insert SQL when both are configured.
     */
    private PrimaryKeyGeneratorHelper _primaryKeyGeneratorHelper; // can be null
    private String _getPrimaryKeyBeforeInsertSql; // can be null
    private String _getPrimaryKeyAfterInsertSql; // can be null
    /**
     * Holds bare column names with any "table." prefix removed, and only names that match a
     * primary key column; those columns are left out of the INSERT.
     */
    private Vector _ignoreColumnsOnInsert; // can be null
    /**
     * Built in init from the key fields; primaryKeyExists runs it to test whether a row with given
     * key values exists.
     */
    private FinderInfo _findByPrimaryKeyInfo;

    /**
     * The four key arrays are indexed alike, in the order of the key names passed to init; the
     * container-managed arrays and _containerManagedHelpers follow the order of the
     * container-managed names in the same way.
     */
    private String[] _primaryKeyNames; // primary key fields and parameters
    private Class[] _primaryKeyTypes; // primary key // fields and parameters
    private JdbcSetter[] _primaryKeySetters;
    private JdbcGetter[] _primaryKeyGetters;
    private String[] _primaryKeyColumnNames;
    private JdbcSetter[] _containerManagedSetters;
    private JdbcGetter[] _containerManagedGetters;
    private Differ.Helper[] _containerManagedHelpers;
    private String[] _containerManagedColumnNames; // non-prim. key fields
    private String _createSql;
    private String _removeSql;
    private String _loadSql;
    /**
     * store() builds its statement as prefix + SET of chosen columns + suffix + optional old-value
     * checks; the full _storeSql is only printed in debug output.
     */
    private String _storeSqlPrefix;
    private String _storeSqlSuffix;
    private String _storeSql;
    /**
     * These three are built only when the dialect is specified; _createIndexSql additionally needs
     * uniqueSequenceDeclaration.
     */
    private String _verifyTableSql;
    private String _createTableSql;
    private String _createIndexSql;

    /**
     * Must be the visitransact DataSource subtype, because init reads its data source properties
     * and JNDI name through that type.
     */
    private DataSource _dataSource;
    /**
     * Taken from the property manager and passed to every getter so values can be read into the
     * bean's classes.
     */
    private ClassLoader _classLoader;

    /**
     * Caches one FinderInfo per finder name, built on first use by getFinder.
     */
    private Hashtable _finders = new Hashtable();

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    public JdbcManager(String table)
    {
        // Only stores the raw table name; no other field is usable until init has run.
        _table = table;
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    public void init(
            String[] primaryKeyNames, Class[] primaryKeyTypes,
            String[] containerManagedNames, Class[] containerManagedTypes,
            Properties ejbJarProperties)
            throws RemoteException
    {
        // Read properties...
        _propertyManager = new PropertyManager(ejbJarProperties);
        // init must complete before any other method is called; it reads properties, resolves the
        // data source, builds the field accessors and every fixed SQL string, and only then
        // touches the database to verify the table and probe for a primary key.
        _classLoader = _propertyManager.getClassLoader();
        _optimisticConcurrencyBehavior = _propertyManager.getOptimisticConcurrencyBehavior();
        // Only whether the property exists matters; its value is never examined.
        _doFullLogging = com.mivotro.ejb.Properties.getProperty("ejb.logging.doFullExceptionLogging") != null;
        // One Differ helper per container-managed type, in field order; store asks each one
        // whether old and new values differ.
        _containerManagedHelpers = Differ.getHelpers(containerManagedTypes);

        // Either taken from the table qualifier or, when there is none, from the property manager.
        String jndiName;

        //----------------------------------------------------------------------
        // The table name may carry a data source name after a colon
        //----------------------------------------------------------------------
        if(_table.indexOf(':') != -1)
        {
            // table name contains a qualifier
            StringTokenizer st = new StringTokenizer(_table, ":");
            // For "EMP:jdbc/Emp" the table becomes EMP and the JNDI name jdbc/Emp; any tokens
            // after the second are ignored.
            _table = st.nextToken();
            jndiName = st.nextToken();

            // if the jndi name does not contain a colon, prepend a name space
            if(jndiName.indexOf(':' ) == -1)
            {
                // A bare name such as jdbc/Emp is looked up as java:comp/env/jdbc/Emp.
                jndiName = "java:comp/env/" + jndiName;
            }
        }
        else
        {
            // Without a qualifier, the JNDI name configured in the bean properties is used.
            jndiName = _propertyManager.getJndiName();
        }

        //----------------------------------------------------------------------
        // Lookup the data source
        //----------------------------------------------------------------------
        javax.sql.DataSource dataSource;
        // A naming failure is logged and turned into an unchecked IllegalArgumentException, so it
        // escapes init without being a RemoteException.
        try
        {
            InitialContext cx = new InitialContext();
            dataSource = (javax.sql.DataSource)cx.lookup(jndiName);
        }
        catch(NamingException ex)
        {
            String msg = "Unable to resolve the JNDI name: " + jndiName;
            Global.log(msg, ex);
            throw new IllegalArgumentException(msg);
        }

        // Only the visitransact DataSource type is accepted, since later code calls its
        // getDataSourceProperty, getJndiName and getReuseStatements.
        if(!(dataSource instanceof DataSource))
        {
            // dataSourceClass is loaded once through classForName and cached in the static field;
            // it only supplies the class name for this message.
            throw new IllegalArgumentException(
                    "Only DataSources of type " +
                            (dataSourceClass == null ? (dataSourceClass = classForName("com.mivotro.visitransact.DataSource")) : dataSourceClass).getName() +
                            " supported, not: " + dataSource.getClass().getName());
        }

        _dataSource = ((DataSource)dataSource);

        // The dialect must exist before createInstanceIfDefined and the accessor loops, because
        // getSetter, getGetter and getColumnName consult it.
        _jdbcDialect = new CmpJdbcDialect(_dataSource);

        // Define the accesser factory
        _jdbcAccesserFactory = (JdbcAccesserFactory)
                createInstanceIfDefined(ejbJarProperties,
                        "ejb.cmp.jdbcAccesserFactory");

        // Define the Primary Key Generator
        PrimaryKeyGenerator primaryKeyGenerator = (PrimaryKeyGenerator)
                createInstanceIfDefined(ejbJarProperties,
                        "ejb.cmp.primaryKeyGenerator");
        // The helper keeps the key types and names next to the generator so create can call
        // getPrimaryKey with the type and name of each key position.
        if(primaryKeyGenerator != null)
        {
            _primaryKeyGeneratorHelper = new PrimaryKeyGeneratorHelper();
            _primaryKeyGeneratorHelper.generator = primaryKeyGenerator;
            _primaryKeyGeneratorHelper.types = primaryKeyTypes;
            _primaryKeyGeneratorHelper.names = primaryKeyNames;
        }

        // Defaults: existence check on, batch updates off, PRIMARY KEY and NOT NULL declarations
        // on, unique index off; the last four are read from the data source, not the bean
        // properties.
        _checkExistenceBeforeCreate = PropertyManager.getBooleanProperty(ejbJarProperties.getProperty("ejb.cmp.checkExistenceBeforeCreate"), true);
        _batchUpdates = PropertyManager.getBooleanProperty(_dataSource.getDataSourceProperty("batchUpdates"), false);
        _primaryKeyDeclaration = PropertyManager.getBooleanProperty(_dataSource.getDataSourceProperty("primaryKeyDeclaration"), true);
        _notNullDeclaration = PropertyManager.getBooleanProperty(_dataSource.getDataSourceProperty("notNullDeclaration"), true);
        _uniqueSequenceDeclaration = PropertyManager.getBooleanProperty(_dataSource.getDataSourceProperty("uniqueSequenceDeclaration"), false);

        // Define whether the primary key supports hashing and equals()
        // comparison so that a faster in-memory cache can be built...
        _primaryKeySupportsHashCodeAndEquals = true;

        // Any key type that is neither primitive nor in HashCodeAndEqualsTypes clears the flag, so
        // one such field among several makes the whole key use the serialized-bytes comparison.
        for(int i = 0; i < primaryKeyTypes.length; i++)
        {
            if(!primaryKeyTypes[i].isPrimitive() &&
                    !HashCodeAndEqualsTypes.contains(primaryKeyTypes[i]))
            {
                _primaryKeySupportsHashCodeAndEquals = false;
            }
        }

        // Get SQL statements to fetch primary key values
        _getPrimaryKeyBeforeInsertSql = ejbJarProperties.getProperty("ejb.cmp.getPrimaryKeyBeforeInsertSql");
        // Both statements are optional; before-insert SQL runs only when no generator exists, and
        // after-insert SQL runs after a successful INSERT for fields still null or zero.
        _getPrimaryKeyAfterInsertSql = ejbJarProperties.getProperty("ejb.cmp.getPrimaryKeyAfterInsertSql");

        // Get columns to be ignored when creating...
        String ignoreColumnsOnInsert = ejbJarProperties.getProperty("ejb.cmp.ignoreColumnsOnInsert");
        // The list is split on commas without trimming, so " ID" with a leading space matches no
        // column; with table EMP, "EMP.ID" becomes "ID". Names that are not primary key columns
        // are silently dropped.
        if(ignoreColumnsOnInsert != null)
        {
            String prefix = (_table + '.');
            _ignoreColumnsOnInsert = new Vector();
            StringTokenizer st = new StringTokenizer(ignoreColumnsOnInsert, ",");
            while(st.hasMoreTokens())
            {
                String column = st.nextToken();
                if(column.startsWith(prefix))
                {
                    column = column.substring(prefix.length());
                }

                // Is the column a primary key column?
                for(int i = 0; i < primaryKeyNames.length; i++)
                {
                    // getColumnName is used here before _primaryKeyColumnNames is filled; it needs
                    // only the property manager and dialect, which are already set.
                    if(column.equals(getColumnName(primaryKeyNames[i])))
                    {
                        _ignoreColumnsOnInsert.addElement(column);
                    }
                }
            }
        }

        // Initialize get/set properties...
        _primaryKeyNames = primaryKeyNames;
        // getSetter and getGetter may throw RemoteException, which aborts init with no statements
        // built.
        _primaryKeyTypes = primaryKeyTypes;
        _primaryKeySetters = new JdbcSetter[primaryKeyNames.length];
        _primaryKeyGetters = new JdbcGetter[primaryKeyNames.length];
        _primaryKeyColumnNames = new String[primaryKeyNames.length];
        for(int i = 0; i < primaryKeyNames.length; i++)
        {
            _primaryKeySetters[i] = getSetter(primaryKeyTypes[i], primaryKeyNames[i]);
            _primaryKeyGetters[i] = getGetter(primaryKeyTypes[i], primaryKeyNames[i]);
            _primaryKeyColumnNames[i] = getColumnName(primaryKeyNames[i]);
        }

        _containerManagedSetters = new JdbcSetter[containerManagedNames.length];
        _containerManagedGetters = new JdbcGetter[containerManagedNames.length];
        _containerManagedColumnNames = new String[containerManagedNames.length];
        for(int i = 0; i < containerManagedNames.length; i++)
        {
            _containerManagedSetters[i] = getSetter(containerManagedTypes[i], containerManagedNames[i]);
            _containerManagedGetters[i] = getGetter(containerManagedTypes[i], containerManagedNames[i]);
            _containerManagedColumnNames[i] = getColumnName(containerManagedNames[i]);
        }

        //----------------------------------------------------------------------
        // Generate create SQL...
        //----------------------------------------------------------------------
        StringBuffer intoSql = new StringBuffer();
        // The INSERT lists key columns then container-managed columns, skipping ignored key
        // columns; create binds values in exactly this order. With key ID ignored and fields NAME,
        // AGE it reads "INSERT INTO EMP (NAME, AGE) VALUES (?, ?)".
        StringBuffer valuesSql = new StringBuffer();

        for(int i = 0; i < _primaryKeyColumnNames.length; i++)
        {
            if(_ignoreColumnsOnInsert != null &&
                    _ignoreColumnsOnInsert.contains(_primaryKeyColumnNames[i]))
            {
                continue;
            }
            // The separator test uses the built length rather than the index, so no leading comma
            // appears even when the first key column was skipped.
            if(intoSql.length() > 0)
            {
                intoSql.append(", ");
                valuesSql.append(", ");
            }
            intoSql.append(_primaryKeyColumnNames[i]);
            valuesSql.append('?'); // use placeholder
        }
        for(int i = 0; i < _containerManagedColumnNames.length; i++)
        {
            if(intoSql.length() > 0)
            {
                intoSql.append(", ");
                valuesSql.append(", ");
            }
            intoSql.append(_containerManagedColumnNames[i]);
            valuesSql.append('?'); // use placeholder
        }

        // If every column were skipped or absent the lists would be empty and the text would read
        // "INSERT INTO EMP () VALUES ()".
        _createSql =
                "INSERT INTO " + _table +
                        " (" + intoSql + ") VALUES (" + valuesSql + ')';

        //----------------------------------------------------------------------
        // Generate remove SQL...
        //----------------------------------------------------------------------
        StringBuffer where = new StringBuffer();
        // Produces "ID = ? AND DEPT = ?" for keys ID and DEPT; remove and load bind key values in
        // the same order starting at index 1.
        for(int i = 0; i < _primaryKeyColumnNames.length; i++)
        {
            if(i != 0)
            {
                where.append(" AND ");
            }
            where.append(_primaryKeyColumnNames[i]);
            where.append(" = ?"); // use placeholders
        }

        // Reuses the WHERE built just above, so remove binds only key values.
        _removeSql = "DELETE FROM " + _table + " WHERE " + where;

        //----------------------------------------------------------------------
        // Generate finder by primary key
        //----------------------------------------------------------------------
        where = new StringBuffer();
        // Unlike the other statements this one uses named variables such as "ID = :id", which
        // Where resolves against the signature's names into argument positions.
        for(int i = 0; i < _primaryKeyColumnNames.length; i++)
        {
            if(i != 0)
            {
                where.append(" AND ");
            }
            where.append(_primaryKeyColumnNames[i]);
            where.append(" = :"); // use named variable
            where.append(_primaryKeyNames[i]);
        }

        // The signature's names and types are the key fields, so arguments to findWhatever are the
        // key values in key order.
        Signature signature = new Signature("findByPrimaryKey", _primaryKeyNames, _primaryKeyTypes);
        Where whereClause = new Where(signature, where.toString());
        // With the default true the by-key finder also selects all container-managed columns, adds
        // any FOR UPDATE clause and caches the row state in the transaction context.
        boolean loadState = PropertyManager.getBooleanProperty(ejbJarProperties.getProperty("ejb.cmp.findByPrimaryKeyLoadState"),
                true);
        // returnsCollection true and singleObjectFinder false make findWhatever return a Vector
        // and never throw ObjectNotFoundException for this finder; primaryKeyExists depends on
        // that.
        _findByPrimaryKeyInfo = new FinderInfo(signature, whereClause, loadState, true, false);

        //----------------------------------------------------------------------
        // Generate load SQL...
        //----------------------------------------------------------------------
        StringBuffer select = new StringBuffer();
        where = new StringBuffer();

        // Columns are listed in field order so load reads result column i+1 into field i. With no
        // container-managed fields the first key column is selected only to keep the SELECT valid,
        // and load then returns an empty array; this and the store branch need at least one key
        // column.
        if(_containerManagedColumnNames.length != 0)
        {
            for(int i = 0; i < _containerManagedColumnNames.length; i++)
            {
                if(i != 0)
                {
                    select.append(", ");
                }
                select.append(_containerManagedColumnNames[i]);
            }
        }
        else
        {
            // No container managed fields, select the first primary key column...
            select.append(_primaryKeyColumnNames[0]);
        }

        for(int i = 0; i < _primaryKeyColumnNames.length; i++)
        {
            if(i != 0)
            {
                where.append(" AND ");
            }
            where.append(_primaryKeyColumnNames[i]);
            where.append(" = ?"); // use placeholders
        }

        // Under the SelectForUpdate behaviors every load locks the row it reads.
        _loadSql = "SELECT " + select + " FROM " + _table + " WHERE " + where;
        _loadSql = appendForUpdateClause(_loadSql);

        //----------------------------------------------------------------------
        // Generate store SQL...
        //
        // The SET clause actually used is built in store() from the prefix and
        // suffix, containing only the columns to be updated.
        //----------------------------------------------------------------------
        StringBuffer set = new StringBuffer();
        where = new StringBuffer();

        // Full SET clause over all container-managed columns; with none, the first key column is
        // set instead. This text only ends up in _storeSql.
        if(_containerManagedColumnNames.length != 0)
        {
            for(int i = 0; i < _containerManagedColumnNames.length; i++)
            {
                if(i != 0)
                {
                    set.append(", ");
                }
                set.append(_containerManagedColumnNames[i]);
                set.append(" = ?"); // use placeholders
            }
        }
        else
        {
            // No container managed fields, use the first primary key column...
            set.append(_primaryKeyColumnNames[0]);
            set.append(" = ?"); // use placeholder
        }

        for(int i = 0; i < _primaryKeyColumnNames.length; i++)
        {
            if(i != 0)
            {
                where.append(" AND ");
            }
            where.append(_primaryKeyColumnNames[i]);
            where.append(" = ?"); // use placeholders
        }

        // store() reuses prefix and suffix around its own SET list; the suffix binds key values
        // after the SET values.
        _storeSqlPrefix = "UPDATE " + _table + " SET ";
        _storeSqlSuffix = " WHERE " + where;
        _storeSql = _storeSqlPrefix + set + _storeSqlSuffix;

        //----------------------------------------------------------------------
        // Verify/generate table...
        //----------------------------------------------------------------------
        if(_jdbcDialect.isDialectSpecified())
        {
            // Create verify table SQL...
            _verifyTableSql = "SELECT * FROM " + _table + " WHERE 1 = 0";

            // Create table SQL...
            StringBuffer createTable = new StringBuffer();
            // DDL is built only for a specified dialect. A column type configured in properties is
            // used verbatim; otherwise the dialect maps the Java type.
            for(int i = 0; i < _primaryKeyColumnNames.length; i++)
            {
                if(i != 0)
                {
                    createTable.append(", ");
                }
                String type = _propertyManager.getColumnType(primaryKeyNames[i]);
                // A configured type gets no NOT NULL added, and key columns never get one here.
                if(type == null)
                {
                    type = getTypeName(primaryKeyTypes[i], primaryKeyNames[i]);
                }
                createTable.append(_primaryKeyColumnNames[i]);
                createTable.append(' ');
                createTable.append(type);
            }

            for(int i = 0; i < _containerManagedColumnNames.length; i++)
            {
                createTable.append(", ");
                String type = _propertyManager.getColumnType(containerManagedNames[i]);
                if(type == null)
                {
                    type = getTypeName(containerManagedTypes[i], containerManagedNames[i]);
                    // NOT NULL is appended only for derived types of primitive fields, since such
                    // fields can never carry null.
                    if(_notNullDeclaration && containerManagedTypes[i].isPrimitive())
                    {
                        type = (type + " NOT NULL");
                    }
                }
                createTable.append(_containerManagedColumnNames[i]);
                createTable.append(' ');
                createTable.append(type);
            }

            // With keys ID and DEPT this appends ", PRIMARY KEY (ID, DEPT)".
            if(_primaryKeyDeclaration)
            {
                createTable.append(", PRIMARY KEY (");
                for(int i = 0; i < _primaryKeyColumnNames.length; i++)
                {
                    if(i != 0)
                    {
                        createTable.append(", ");
                    }
                    createTable.append(_primaryKeyColumnNames[i]);
                }
                createTable.append(")");
            }

            _createTableSql = "CREATE TABLE " + _table + " (" + createTable + ")";

            // Create primary key/unique sequence index...
            String baseName = _primaryKeyColumnNames[0];
            StringBuffer columns = new StringBuffer();
            for(int i = 0; i < _primaryKeyColumnNames.length; i++)
            {
                if(i != 0)
                {
                    columns.append(", ");
                }
                columns.append(_primaryKeyColumnNames[i]);
            }
            // Without uniqueSequenceDeclaration _createIndexSql stays null and verifyTables never
            // runs it.
            if(_uniqueSequenceDeclaration)
            {
                _createIndexSql =
                        "CREATE UNIQUE INDEX " + _table + "_" + baseName +
                                "_ejb_index ON " + _table + " (" + columns + ")";
            }
        }

        //----------------------------------------------------------------------
        // Dump debug info if debug output is enabled
        //----------------------------------------------------------------------
        if(Global.debug)
        {
            // Prints the resolved configuration and every generated statement once per init when
            // debug output is on.
            System.out.println("*cm* datasource:       " + _dataSource.getJndiName());
            System.out.println("*cm* reuseStatements:  " + _dataSource.getReuseStatements());
            System.out.println("*cm* dialect:          " + _jdbcDialect.getDialectName());

            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < primaryKeyNames.length; i++)
            {
                sb.append(primaryKeyTypes[i].getName());
                sb.append(" ");
                sb.append(primaryKeyNames[i]);
                // Adds a comma after every entry except the last.
                if(i != (primaryKeyNames.length - 1))
                {
                    sb.append(", ");
                }
            }
            System.out.println("*cm* pk fields:        " + sb);

            sb = new StringBuffer();
            for(int i = 0; i < containerManagedNames.length; i++)
            {
                sb.append(containerManagedTypes[i].getName());
                sb.append(" ");
                sb.append(containerManagedNames[i]);
                if(i != (containerManagedNames.length - 1))
                {
                    sb.append(", ");
                }
            }
            System.out.println("*cm* cm fields:        " + sb);

            System.out.println("*cm* create:           " + _createSql);
            System.out.println("*cm* remove:           " + _removeSql);
            System.out.println("*cm* findByPrimaryKey: " + _findByPrimaryKeyInfo.sql);
            System.out.println("*cm* load:             " + _loadSql);
            System.out.println("*cm* store:            " + _storeSql);

            if(_jdbcDialect.isDialectSpecified())
            {
                System.out.println("*cm* verify table:     " + _verifyTableSql);
                System.out.println("*cm* create table:     " + _createTableSql);
                if(_uniqueSequenceDeclaration)
                {
                    System.out.println("*cm* create index:     " + _createIndexSql);
                }
            }

            if(_jdbcAccesserFactory != null)
            {
                System.out.println("*cm* accessor factory: " + _jdbcAccesserFactory.getClass().getName());
            }
            if(_primaryKeyGeneratorHelper != null)
            {
                System.out.println("*cm* pk generator:     " + _primaryKeyGeneratorHelper.generator.getClass().getName());
            }

            if(_getPrimaryKeyBeforeInsertSql != null)
            {
                System.out.println("*cm* before insert:    " + _getPrimaryKeyBeforeInsertSql);
            }
            if(_getPrimaryKeyAfterInsertSql != null)
            {
                System.out.println("*cm* after insert:     " + _getPrimaryKeyAfterInsertSql);
            }
        }

        //----------------------------------------------------------------------
        // Create table if required...
        //----------------------------------------------------------------------
        if(!_jdbcDialect.isDefaultDialect())
        {
            // Some dialect is specificied, create a table if there's none...
            verifyTables();
        }

        // Skip the existence check before insert when the table has a primary key
        if (!nocheckTablePk && verifyTablePk())
        {
            // Reached only when the metadata reports a primary key. create then skips the lookup
            // before inserting and relies on its failure paths, which run the lookup after a
            // failed insert, to report DuplicateKeyException.
            _checkExistenceBeforeCreate = false;
        }
    }


    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    private Vector vectorize(Object o)
    {
        // Turns any array, primitive ones included through reflection, into a Vector of strings
        // for messages; null gives null, which prints as "null". A non-array argument makes
        // Array.getLength throw IllegalArgumentException.
        if(o == null)
        {
            return null;
        }

        int n = Array.getLength(o);
        Vector v = new Vector(n);
        for(int i = 0; i < n; i++)
        {
            // Concatenating with "" converts each element to a string, so null elements appear as
            // "null".
            v.addElement("" + Array.get(o, i));
        }
        return v;
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public Object createInstanceIfDefined(Properties ejbJarProperties, String name)
    {
        // Returns null when the property is absent. Otherwise the named class is loaded with the
        // bean class's loader and must have a public constructor taking Properties; any failure is
        // logged and rethrown as IllegalArgumentException naming the property and class.
        String className = ejbJarProperties.getProperty(name);
        if(className == null)
        {
            return null;
        }

        ClassLoader cl = PropertyManager.getDescriptor(ejbJarProperties).getBeanClass().getClassLoader();

        try
        {
            Class c = Global.loadClass(cl, className);
            // propertiesClass is looked up once and cached in the static field.
            Class[] argTypes = { (propertiesClass == null ?
                    (propertiesClass = classForName("java.util.Properties")) :
                    propertiesClass) };
            Constructor ctor = c.getConstructor(argTypes);
            Object[] args = { ejbJarProperties };
            return ctor.newInstance(args);
        }
        catch(Exception ex)
        {
            Global.log(ex);
            throw new IllegalArgumentException("Invalid class for property: \"" + name + "\" class: " + className);
        }
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    private String appendForUpdateClause(String sql)
    {
        // Only the two SelectForUpdate behaviors change the text; every other behavior returns the
        // SQL unchanged. Applied to the load SQL and to finders that load state.
        if(_optimisticConcurrencyBehavior == OptimisticConcurrencyBehavior.OptimisticConcurrencyBehavior_SelectForUpdate)
        {
            sql = sql + " FOR UPDATE";
        }
        else if(_optimisticConcurrencyBehavior == OptimisticConcurrencyBehavior.OptimisticConcurrencyBehavior_SelectForUpdateNoWait)
        {
            sql = (sql + " FOR UPDATE NOWAIT");
        }
        return sql;
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    private boolean isNullOrZero(Object value)
    {
        // Treats null, or any Number whose longValue is 0, as "no key assigned yet". Integer 0 and
        // Long 0 qualify, and so does Double 0.5 because its longValue is 0; a non-numeric value
        // such as an empty String does not.
        if(value == null)
        {
            return true;
        }
        else if(value instanceof Number)
        {
            if(((Number)value).longValue() == 0L)
            {
                return true;
            }
        }
        return false;
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    private Object getValueFromStatement(TransactionContext tx,
            JdbcGetter getter,
            String sql) throws RemoteException
    {
        // Runs a parameterless query and reads column 1 of the first row through the given key
        // getter; extra rows are ignored and an empty result becomes a SQLException. Any
        // SQLException is logged and rethrown as RemoteException carrying the SQL. The connection
        // stays open because the caller owns the context.
        try
        {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Object result;

            // The timer is ended in the finally block so each begin is paired with an end even
            // when the query fails.
            Global.begin(Timer.CMP_Query);
            try
            {
                ps = tx.getPreparedStatement(sql);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    result = getter.get(rs, 1, _classLoader);
                }
                else
                {
                    throw new SQLException("Expected a non-empty result set");
                }
            }
            finally
            {
                Global.end(Timer.CMP_Query);
                if(rs != null)
                {
                    rs.close();
                }
                if(ps != null)
                {
                    ps.close();
                }
            }
            return result;
        }
        catch(SQLException ex)
        {
            Global.log(ex);
            throw new RemoteException("Failed to execute SQL: " + sql, ex);
        }
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    private String getColumnName(String fieldName)
    {
        // A configured column name wins, otherwise the field name is used. Reserved words are
        // matched in lower case: under JDataStore "order" becomes "order_", while other dialects
        // keep the name and only print a debug warning.
        String columnName = _propertyManager.getColumnName(_table, fieldName);
        if(columnName == null)
        {
            columnName = fieldName;
        }
        if(ReservedSqlKeywords.contains(columnName.toLowerCase()))
        {
            if(_jdbcDialect.isJDataStoreDialect())
            {
                columnName = (columnName + "_"); // Hack to allow generic CMP in JDataStore...
            }
            else
            {
                if(Global.debug)
                {
                    System.out.println("*cm* Portability warning: attempting to use a SQL keyword as a column name: " + columnName);
                }
            }
        }
        return columnName;
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    private JdbcSetter getSetter(Class type, String name) throws RemoteException
    {
        // The accesser factory wins when it returns a setter; otherwise the dialect builds one
        // from the type and the field's configured ref.
        if(_jdbcAccesserFactory != null)
        {
            JdbcSetter setter = _jdbcAccesserFactory.getSetter(type, name);
            if(setter != null)
            {
                return setter;
            }
        }
        return _jdbcDialect.getSetter(type, _propertyManager.getRef(name));
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private JdbcGetter getGetter(Class type, String name) throws RemoteException
    {
        // Same precedence as getSetter, except the dialect getter receives the field name and the
        // property manager instead of a ref.
        if(_jdbcAccesserFactory != null)
        {
            JdbcGetter getter = _jdbcAccesserFactory.getGetter(type, name);
            if(getter != null)
            {
                return getter;
            }
        }
        return _jdbcDialect.getGetter(type, name, _propertyManager);
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private String getTypeName(Class type, String name) throws RemoteException
    {
        // Used only for CREATE TABLE columns that have no configured type.
        return _jdbcDialect.getTypeName(type, _propertyManager.getRef(name));
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private FinderInfo getFinder(boolean returnsCollection,
            boolean singleObjectFinder,
            String name)
            throws RemoteException
    {
        // Does FinderInfo exist for the name?
        FinderInfo finderInfo = (FinderInfo)_finders.get(name);
        // The flags passed on the first call for a name are stored with the FinderInfo; a later
        // call with the same name but other flags gets the cached object unchanged.
        if(finderInfo != null)
        {
            return finderInfo;
        }

        // Nope, create it and store it...
        Signature signature = new Signature(name, _propertyManager.getClassLoader());
        Where where = new Where(signature, _propertyManager.getWhere(signature));
        boolean loadState = _propertyManager.loadInFinder(signature);
        finderInfo = new FinderInfo(signature, where, loadState,
                returnsCollection, singleObjectFinder);
        _finders.put(name, finderInfo);
        return finderInfo;
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public void create(Object[] primaryKeyFields, Object[] containerManagedFields)
            throws CreateException, RemoteException
    {
        // tx starts as null so the catch block can tell whether a context was obtained before the
        // failure. primaryKeyFields is modified in place when keys are generated, so the caller
        // sees the assigned values after the call.
        TransactionContext tx = null;
        try
        {
            // A RemoteException from obtaining the context escapes directly, since only
            // SQLException is caught below.
            tx = getTransactionContext();

            PreparedStatement ps = null;
            Global.begin(Timer.CMP_Update);
            try
            {
                ps = tx.getPreparedStatement(_createSql);

                // Only fields that are null or numerically zero are assigned; a caller-supplied
                // key such as 42 is left alone. The generator is used when present, otherwise the
                // before-insert SQL.
                if((_primaryKeyGeneratorHelper != null) ||
                        (_getPrimaryKeyBeforeInsertSql != null))
                {
                    // Auto assign a primary key...
                    for(int i = 0; i < primaryKeyFields.length; i++)
                    {
                        if(isNullOrZero(primaryKeyFields[i]))
                        {
                            // Use primary key generator....
                            if(_primaryKeyGeneratorHelper != null)
                            {
                                primaryKeyFields[i] = _primaryKeyGeneratorHelper.generator.getPrimaryKey(
                                        _primaryKeyGeneratorHelper.types[i],
                                        _primaryKeyGeneratorHelper.names[i]);
                            }

                            // Use SQL statement...
                            else
                            {
                                // The same before-insert statement runs once per unassigned field,
                                // each time reading column 1 with that field's getter, so two
                                // unassigned key fields cause two executions.
                                primaryKeyFields[i] = getValueFromStatement(
                                        tx,
                                        _primaryKeyGetters[i],
                                        _getPrimaryKeyBeforeInsertSql);
                            }
                        }
                    }
                }

                // The lookup runs with closeContext false so the connection stays open for the
                // INSERT that follows; with loadState on it also caches the row's state when one
                // is found.
                if(_checkExistenceBeforeCreate)
                {
                    if(primaryKeyExists(tx, false, primaryKeyFields))
                    {
                        throw new DuplicateKeyException("Could not insert row corresponding to: " +
                                vectorize(primaryKeyFields) + ":" + vectorize(containerManagedFields) +
                                " using SQL: " + _createSql);
                    }
                }

                // Binding mirrors _createSql: ignored key columns take no index, then the
                // container-managed fields follow. With ID ignored and fields NAME and AGE, NAME
                // binds to 1 and AGE to 2.
                int columnIndex = 1;
                for(int i = 0; i < primaryKeyFields.length; i++)
                {
                    if(_ignoreColumnsOnInsert != null &&
                            _ignoreColumnsOnInsert.contains(_primaryKeyColumnNames[i]))
                    {
                        continue;
                    }
                    _primaryKeySetters[i].set(ps, columnIndex++, primaryKeyFields[i]);
                }

                for(int i = 0; i < containerManagedFields.length; i++)
                {
                    _containerManagedSetters[i].set(ps, columnIndex++, containerManagedFields[i]);
                }

                if(Global.debug)
                {
                    System.out.println("*cm* execute create \"" + _createSql + "\"" +
                            " args: " + vectorize(primaryKeyFields) + ":" +
                            vectorize(containerManagedFields));
                }

                // A count other than 1 is classified by looking the key up again: an existing row
                // gives DuplicateKeyException, anything else CreateException.
                int count = executeUpdate(ps);
                if(count != 1)
                {
                    if(primaryKeyExists(tx, false, primaryKeyFields))
                    {
                        throw new DuplicateKeyException("Could not insert row corresponding to: " +
                                vectorize(primaryKeyFields) + ":" + vectorize(containerManagedFields) +
                                " using SQL: " + _createSql);
                    }
                    throw new CreateException("Could not insert row: " +
                            vectorize(primaryKeyFields) + ":" + vectorize(containerManagedFields) +
                            " using SQL: " + _createSql);
                }

                // Autogeneration, get the primary keys
                if(_getPrimaryKeyAfterInsertSql != null)
                {
                    // Fetches database-assigned values, for example from an identity column left
                    // out through ignoreColumnsOnInsert, for each key field still null or zero,
                    // using that field's getter.
                    for(int i = 0; i < primaryKeyFields.length; i++)
                    {
                        if(isNullOrZero(primaryKeyFields[i]))
                        {
                            primaryKeyFields[i] = getValueFromStatement(
                                    tx,
                                    _primaryKeyGetters[i],
                                    _getPrimaryKeyAfterInsertSql);
                        }
                    }
                }
            }
            finally
            {
                // The statement is closed here, before the outer finally closes the connection.
                Global.end(Timer.CMP_Update);
                if(ps != null)
                {
                    ps.close();
                }
            }
        }
        catch(SQLException ex)
        {
            // SQL failures are logged only with full logging or debug output enabled, because most
            // are reported as DuplicateKeyException or CreateException below.
            if(_doFullLogging || Global.debug)
            {
                Global.log(ex);
            }

            // After a SQL failure the key is looked up again to tell a duplicate from other
            // errors; that lookup may itself throw RemoteException, which then replaces the
            // original error.
            if(tx != null)
            {
                if(primaryKeyExists(tx, false, primaryKeyFields))
                {
                    throw new DuplicateKeyException("Could not insert row corresponding to: " +
                            vectorize(primaryKeyFields) + ":" + vectorize(containerManagedFields) +
                            " using SQL: " + _createSql);
                }
            }
            throw new CreateException("Could not insert row corresponding to primaryKey: " +
                    vectorize(primaryKeyFields) + ":" + vectorize(containerManagedFields) +
                    " using SQL: " + _createSql + "; error: " + ex);
        }
        finally
        {
            // The connection is closed on every path; a failure while closing throws
            // CreateException, replacing any exception already in flight.
            try
            {
                if(tx != null)
                {
                    tx.closeConnection();
                }
            }
            catch(SQLException ex)
            {
                throw new CreateException("Could not insert row corresponding to primaryKey: " +
                        vectorize(primaryKeyFields) + ":" + vectorize(containerManagedFields) +
                        " using SQL: " + _createSql + "; error: " + ex);
            }
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public void remove(Object[] primaryKeyFields, Object[] containerManagedFields)
            throws RemoveException, RemoteException
    {
        // Binds key values at indexes 1..n into the DELETE. Zero rows raise RemoveException, more
        // than one is only logged, and any SQLException, including one from closing, becomes
        // RemoveException with the SQL.
        try
        {
            TransactionContext tx = getTransactionContext();
            try
            {
                PreparedStatement ps = null;
                Global.begin(Timer.CMP_Update);
                try
                {
                    ps = tx.getPreparedStatement(_removeSql);

                    for(int i = 0; i < primaryKeyFields.length; i++)
                    {
                        _primaryKeySetters[i].set(ps, (i + 1), primaryKeyFields[i]);
                    }

                    if(Global.debug)
                    {
                        System.out.println("*cm* execute remove \"" + _removeSql + "\"" +
                                " args: " + vectorize(primaryKeyFields));
                    }

                    int count = executeUpdate(ps);
                    if(count != 1)
                    {
                        if(count == 0)
                        {
                            throw new RemoveException("Could not remove row: " +
                                    vectorize(primaryKeyFields) + " using SQL: " +
                                    _removeSql);
                        }
                        else
                        {
                            Global.log("*cm* Ignoring repeated removes: " + count);
                        }
                    }
                }
                finally
                {
                    Global.end(Timer.CMP_Update);
                    if(ps != null)
                    {
                        ps.close();
                    }
                }
            }
            finally
            {
                // Closes the context's connection even when the context is shared through
                // _contexts.
                tx.closeConnection();
            }
        }
        catch(SQLException ex)
        {
            Global.log(ex);
            throw new RemoveException("Could not remove row: " +
                    vectorize(primaryKeyFields) + " using SQL: " + _removeSql + "; error: " + ex);
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private Object findWhatever(
            TransactionContext tx, boolean closeContext, FinderInfo findInfo,
            String[] names, Class[] types, Object[] args)
            throws ObjectNotFoundException, RemoteException
    {
        // Expands array placeholders, binds arguments, runs the query and collects one key array
        // per row. Rows may be capped at one, state may be cached, and the result is a Vector or
        // an Enumeration depending on the FinderInfo flags. closeContext decides whether the
        // connection is closed afterwards.
        try
        {
            //--------------------------------------------------------------------------
            // Each array argument is expanded into one "?" per element, separated
            // by commas.
            //--------------------------------------------------------------------------
            String sql = findInfo.sql;
            String signature = findInfo.signature.signature;

            // replace all array(s) by the correct number of "?"
            if(findInfo.arrayPositions != null)
            {
                // must start from the end to avoid position offset
                for(int i = (findInfo.arrayPositions.length - 2); i >= 0; i -= 2)
                {
                    // arrayPositions holds pairs of (argument index, position of a one-character
                    // placeholder in the SQL), in ascending order. Walking backwards keeps earlier
                    // positions valid while later ones change length. An array of 3 gives "?, ?,
                    // ?"; an empty or null array removes the placeholder entirely.
                    int argIndex = findInfo.arrayPositions[i];
                    int whereIndex = findInfo.arrayPositions[i + 1];
                    int loopCount = ((args[argIndex] == null) ? 0 : Array.getLength(args[argIndex]));
                    String qs = ((loopCount == 0) ? "" : LOTS_OF_QUESTIONS.substring(0, (loopCount * 3) - 2));
                    String sqlHead = sql.substring(0, whereIndex);
                    // Skipping whereIndex+1 drops exactly the single placeholder character at
                    // whereIndex.
                    String sqlTail = sql.substring(whereIndex + 1, sql.length());
                    sql = sqlHead + qs + sqlTail;
                }
            }

            // Do the finder...
            try
            {
                ResultSet rs = null;
                PreparedStatement ps = null;
                Object result;

                Global.begin(Timer.CMP_Query);
                try
                {
                    ps = tx.getPreparedStatement(sql);

                    // Fill in the "?" values from the method arguments; array
                    // arguments fill in one value per element
                    int k = 1; // JDBC param indexes start at 1
                    // setters and findInfo.args are parallel, one entry per placeholder. An array
                    // argument binds each element with the component-type setter, so k advances by
                    // the array length: for a String followed by an int[] of {4, 7}, the String
                    // binds to 1 and the elements to 2 and 3.
                    for(int i = 0; i < findInfo.setters.length; i++)
                    {
                        int index = findInfo.args[i];
                        if(types[index].isArray())
                        {
                            Object obj = args[index];
                            int loopCount = ((obj == null) ? 0 : Array.getLength(obj));
                            for(int loopIndex = 0; loopIndex < loopCount; loopIndex++)
                            {
                                Object value = Array.get(obj, loopIndex);
                                findInfo.setters[i].set(ps, k, value); // use array value
                                k++;
                            }
                        }
                        else
                        {
                            findInfo.setters[i].set(ps, k, args[index]); // use object
                            k++;
                        }
                    }

                    // Collects each argument, arrays as string vectors, only to print the
                    // statement with its values.
                    if(Global.debug)
                    {
                        Vector vv = new Vector();
                        for(int i = 0; i < findInfo.setters.length; i++)
                        {
                            int index = findInfo.args[i];
                            Object obj = args[index];
                            if(types[index].isArray())
                            {
                                vv.addElement(vectorize(obj));
                            }
                            else
                            {
                                vv.addElement(obj);
                            }
                        }
                        System.out.println("*cm* execute " + signature +
                                " \"" + sql + "\"" +
                                " args: " + vv);
                    }

                    rs = ps.executeQuery();

                    // Each element is an Object[] holding one row's key values in key order.
                    Vector primaryKeys = new Vector();

                    int rowCount = 0;

                    while(rs.next())
                    {
                        rowCount++;
                        // A single-object finder keeps only the first row; the extra-results
                        // warning is printed once per FinderInfo because printedWarning stays set.
                        if(findInfo.singleObjectFinder && (rowCount > 1))
                        {
                            if(!findInfo.printedWarning)
                            {
                                findInfo.printedWarning = true;
                                Global.log("*cm* Ignoring extra results in " + signature +
                                        " args: " + vectorize(args) +
                                        " using SQL: " + sql);
                            }
                            break;
                        }

                        // Key columns are read from positions 1..n, which the generated SELECT
                        // lists first; a WHERE text that is a full SELECT must put the key columns
                        // first in the same order.
                        Object[] primaryKey = new Object[_primaryKeyGetters.length];
                        for(int i = 0; i < primaryKey.length; i++)
                        {
                            // Column indexes start at 1
                            primaryKey[i] = _primaryKeyGetters[i].get(rs, i + 1, _classLoader);
                        }
                        primaryKeys.addElement(primaryKey);

                        // State columns follow the key columns, so field i is read from column
                        // n+i+1 and stored in the context's cache for load in the same
                        // transaction.
                        if(findInfo.loadInFinder)
                        {
                            // Add the results to the state cache...
                            Object[] containerManagedFields = new Object[_containerManagedGetters.length];
                            for(int i = 0; i < containerManagedFields.length; i++)
                            {
                                // Column indexes start at 1, primary keys are already fetched...
                                containerManagedFields[i] = _containerManagedGetters[i].get(rs, primaryKey.length + i + 1, _classLoader);
                            }
                            tx.addToCache(primaryKey, containerManagedFields);
                        }
                    }
                    // For a single-object finder, an empty result raises
                    // ObjectNotFoundException. This is what lets findSingle read element 0 without
                    // checking the size.
                    if(findInfo.singleObjectFinder && (rowCount == 0))
                    {
                        throw new ObjectNotFoundException("Failure in " +
                                signature +
                                " args: " + vectorize(args) +
                                " using SQL: " + sql);
                    }
                    // A collection finder returns the Vector itself, an enumeration finder wraps
                    // it in a VectorEnumeration.
                    if(findInfo.returnsCollection)
                    {
                        result = primaryKeys; // Vector
                    }
                    else
                    {
                        result = new VectorEnumeration(primaryKeys);
                    }
                }
                finally
                {
                    Global.end(Timer.CMP_Query);
                    if(rs != null)
                    {
                        rs.close();
                    }
                    if(ps != null)
                    {
                        ps.close();
                    }
                    // With closeContext false the connection is left open for the caller, as
                    // create needs around its existence checks.
                    if(closeContext)
                    {
                        tx.closeConnection();
                    }
                }
                return result;
            }
            catch(SQLException ex)
            {
                Global.log(ex);
                throw new RemoteException("Could not execute method: " + signature +
                        " args: " + vectorize(args) +
                        " using SQL: " + sql, ex);
            }
        }
        catch(ObjectNotFoundException ex)
        {
            // Both checked exceptions are passed through unchanged; only SQLException is
            // converted, into RemoteException, inside.
            throw ex;
        }
        catch(RemoteException ex)
        {
            throw ex;
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private boolean primaryKeyExists(TransactionContext tx, boolean closeContext, Object[] primaryKeyFields)
            throws RemoteException
    {
        try
        {
            // Returns true only for exactly one matching row; zero rows, or two rows with the same
            // key, give false. Because this finder is not single-object, ObjectNotFoundException
            // does not arise, and if it did it would become an Error.
            Vector resultSet = (Vector)findWhatever(
                    tx,
                    closeContext,
                    _findByPrimaryKeyInfo,
                    _primaryKeyNames,
                    _primaryKeyTypes,
                    primaryKeyFields);
            return (resultSet.size() == 1);
        }
        catch(ObjectNotFoundException ex)
        {
            // It should not happen ... so throwing an error in this case !
            throw new Error(ex.toString());
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public void findByPrimaryKey(Object[] primaryKeyFields)
            throws ObjectNotFoundException, RemoteException
    {
        // The context is closed after the lookup; a missing row gives an ObjectNotFoundException
        // with no message.
        if(!primaryKeyExists(getTransactionContext(), true, primaryKeyFields))
        {
            throw new ObjectNotFoundException();
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public Object[] findSingle(
            String name, String[] names, Class[] types, Object[] args)
            throws FinderException, RemoteException
    {
        // With singleObjectFinder set, an empty result already threw, so element 0 always exists;
        // the caller receives the first row's key values.
        FinderInfo findInfo = getFinder(true, true, name);
        Vector resultSet = (Vector)findWhatever(getTransactionContext(), true, findInfo, names, types, args);
        return (Object[])resultSet.elementAt(0);
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public Enumeration findEnumeration(
            String name, String[] names, Class[] types, Object[] args)
            throws FinderException, RemoteException
    {
        // Uses returnsCollection false so findWhatever wraps the key Vector in an Enumeration.
        FinderInfo findInfo = getFinder(false, false, name);
        return (Enumeration)findWhatever(getTransactionContext(), true, findInfo, names, types, args);
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public Collection findCollection(
            String name, String[] names, Class[] types, Object[] args)
            throws FinderException, RemoteException
    {
        // The returned Collection is a Vector whose elements are Object[] key arrays.
        FinderInfo findInfo = getFinder(true, false, name);
        return (Collection)findWhatever(getTransactionContext(), true, findInfo, names, types, args);
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public Object[] load(Object[] primaryKeyFields) throws RemoteException
    {
        try
        {
            // A RemoteException from getTransactionContext escapes unchanged; only SQLException is
            // converted below.
            TransactionContext tx = getTransactionContext();

            // First, check if the state is brought in by a finder in the same
            // transaction. If so, get it from the cache...
            Object[] containerManagedFields = tx.removeFromCache(primaryKeyFields);
            // Removing the cache entry makes it one-shot, so a second load of the same key in the
            // same transaction goes to the database. On a cache hit the connection is not closed
            // here.
            if(containerManagedFields != null)
            {
                if(Global.debug)
                {
                    System.out.println("*cm* load from cache: " +
                            "primaryKey=" + vectorize(primaryKeyFields) +
                            " values=" + vectorize(containerManagedFields));
                }
                return containerManagedFields;
            }

            // Not available in a previous finder in the same transaction, so
            // we need to do a SELECT...
            PreparedStatement ps = null;
            ResultSet rs = null;
            Global.begin(Timer.CMP_Query);
            try
            {
                // Key values are bound at 1..n in the same order as the load WHERE clause.
                ps = tx.getPreparedStatement(_loadSql);

                for(int i = 0; i < primaryKeyFields.length; i++)
                {
                    _primaryKeySetters[i].set(ps, (i + 1), primaryKeyFields[i]);
                }

                if(Global.debug)
                {
                    System.out.println("*cm* execute load \"" + _loadSql + "\"" +
                            " args: " + vectorize(primaryKeyFields));
                }

                rs = ps.executeQuery();
                // The first row gives the state and a second row is only logged. No row throws
                // NoSuchObjectException, a RemoteException that passes the SQLException handler
                // untouched.
                if(rs.next())
                {
                    containerManagedFields = new Object[_containerManagedGetters.length];
                    for(int i = 0; i < containerManagedFields.length; i++)
                    {
                        // Column indexes start at 1...
                        containerManagedFields[i] = _containerManagedGetters[i].get(rs, i + 1, _classLoader);
                    }

                    if(Global.debug)
                    {
                        System.out.println("*cm* load result: " + vectorize(containerManagedFields));
                    }

                    if(rs.next())
                    {
                        Global.log("*cm* Ignoring repeated primary keys: " + vectorize(primaryKeyFields));
                    }
                }
                else
                {
                    throw new NoSuchObjectException("Could not find: " +
                            vectorize(primaryKeyFields) + " using SQL: " + _loadSql);
                }
            }
            finally
            {
                Global.end(Timer.CMP_Query);
                if(rs != null)
                {
                    rs.close();
                }
                if(ps != null)
                {
                    ps.close();
                }
                // The connection is closed on every path that ran the SELECT.
                tx.closeConnection();
            }
            return containerManagedFields;
        }

        catch(SQLException ex)
        {
            Global.log(ex);
            throw new RemoteException("Could not load using SQL: " + _loadSql, ex);
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public void store(Object[] primaryKeyFields,
            Object[] newContainerManagedFields,
            Object[] oldContainerManagedFields)
            throws RemoteException
    {
        // sql is declared outside the try so the catch block can include the statement text in its
        // error.
        StringBuffer sql = null;

        boolean optimisticVerifyOldValues;
        boolean optimisticVerifyAllFields;
        boolean optimisticUpdateAllFields;

        // Check OptimisticConcurrency behavior and set the proper local flags...
        optimisticVerifyOldValues = false;
        optimisticVerifyAllFields = false;
        optimisticUpdateAllFields = false;

        // UpdateModifiedFields and both SelectForUpdate behaviors set only changed columns; the
        // SelectForUpdate ones rely on the FOR UPDATE added to load and loading finders.
        // UpdateAllFields sets every column, VerifyModifiedFields adds old-value checks for
        // changed columns, and VerifyAllFields adds them for all columns; any other value throws
        // IllegalArgumentException.
        switch(_optimisticConcurrencyBehavior.value())
        {
            case OptimisticConcurrencyBehavior._OptimisticConcurrencyBehavior_UpdateModifiedFields:
            {
                break;
            }
            case OptimisticConcurrencyBehavior._OptimisticConcurrencyBehavior_UpdateAllFields:
            {
                optimisticUpdateAllFields = true;
                break;
            }
            case OptimisticConcurrencyBehavior._OptimisticConcurrencyBehavior_VerifyModifiedFields:
            case OptimisticConcurrencyBehavior._OptimisticConcurrencyBehavior_VerifyAllFields:
            {
                optimisticVerifyOldValues = true;
                optimisticVerifyAllFields = (_optimisticConcurrencyBehavior ==
                        OptimisticConcurrencyBehavior.OptimisticConcurrencyBehavior_VerifyAllFields);
                break;
            }
            case OptimisticConcurrencyBehavior._OptimisticConcurrencyBehavior_SelectForUpdate:
            case OptimisticConcurrencyBehavior._OptimisticConcurrencyBehavior_SelectForUpdateNoWait:
            {
                break;
            }
            default:
            {
                throw new IllegalArgumentException("Invalid OptimisticConcurrencyBehavior: " + _optimisticConcurrencyBehavior);
            }
        }

        BitSet modifiedContainerManagedFields = null;
        // Change detection is skipped under UpdateAllFields, which therefore always issues an
        // UPDATE. In every other mode, including VerifyAllFields, an entity with no changed field
        // is not written at all.
        if(!optimisticUpdateAllFields)
        {
            int modifiedFieldsCount = 0;

            modifiedContainerManagedFields = new BitSet();
            for(int i = 0; i < _containerManagedHelpers.length; i++)
            {
                if(_containerManagedHelpers[i].isModified(oldContainerManagedFields[i], newContainerManagedFields[i]))
                {
                    modifiedContainerManagedFields.set(i);
                    modifiedFieldsCount++;
                }
            }

            // Check that at least one field is marked as modified...
            if(modifiedFieldsCount == 0)
            {
                if(Global.debug)
                {
                    // It may not be an error, because maybe it's part of a composite state etc.
                    System.out.println("*cm* skipped store as no fields were modified: " + vectorize(primaryKeyFields));
                }
                return;
            }
        }

        try
        {
            TransactionContext tx = getTransactionContext();
            try
            {
                PreparedStatement ps = null;
                Global.begin(Timer.CMP_Update);
                try
                {
                    boolean firstField = true;

                    // With fields NAME and AGE and only AGE changed this yields "UPDATE EMP SET
                    // AGE = ? WHERE ID = ?". modifiedContainerManagedFields is null under
                    // UpdateAllFields, but the OR short-circuits before it would be read.
                    sql = new StringBuffer(_storeSqlPrefix);
                    for(int i = 0; i < newContainerManagedFields.length; i++)
                    {
                        if(optimisticUpdateAllFields || modifiedContainerManagedFields.get(i))
                        {
                            if(firstField)
                            {
                                firstField = false;
                            }
                            else
                            {
                                sql.append(", ");
                            }
                            sql.append(_containerManagedColumnNames[i]);
                            sql.append(" = ?");
                        }
                    }
                    sql.append(_storeSqlSuffix);

                    // Each checked column adds "AND AGE IS NOT NULL AND AGE = ?" when its old
                    // value is non-null, and "AND AGE IS NULL", with no placeholder, when it is
                    // null. This is why fillInTunedUpdate skips null old values.
                    if(optimisticVerifyOldValues)
                    {
                        for(int i = 0; i < newContainerManagedFields.length; i++)
                        {
                            if(optimisticVerifyAllFields || modifiedContainerManagedFields.get(i))
                            {
                                sql.append(" AND ");

                                if(oldContainerManagedFields[i] == null)
                                {
                                    sql.append(_containerManagedColumnNames[i]);
                                    sql.append(" IS NULL");
                                }
                                else
                                {
                                    sql.append(_containerManagedColumnNames[i]);
                                    sql.append(" IS NOT NULL AND ");
                                    sql.append(_containerManagedColumnNames[i]);
                                    sql.append(" = ?");
                                }
                            }
                        }
                    }

                    Vector vv = null;
                    if(Global.debug)
                    {
                        System.out.println("*cm* prepare tuned store \"" + sql + "\"");
                        vv = new Vector();
                    }

                    // Each store prepares its own statement because the SQL text depends on which
                    // fields changed and which old values are null.
                    ps = tx.getPreparedStatement(sql.toString());
                    fillInTunedUpdate(optimisticVerifyOldValues,
                            optimisticVerifyAllFields,
                            optimisticUpdateAllFields,
                            ps, // setters
                            modifiedContainerManagedFields,
                            primaryKeyFields,
                            newContainerManagedFields,
                            oldContainerManagedFields,
                            vv); // null when not logging...

                    if(vv != null)
                    {
                        System.out.println("*cm* execute tuned store \"" + sql + "\"" +
                                " args: " + vv);
                    }

                    // Zero rows means the row is gone or, in the verify modes, another writer
                    // changed a checked column; that raises RemoteException with the SQL and its
                    // values, which are rebuilt without a statement when debug output is off. More
                    // than one row is only logged.
                    int count = executeUpdate(ps);
                    if(count != 1)
                    {
                        if(count == 0)
                        {
                            if(vv == null)
                            {
                                vv = new Vector();
                                fillInTunedUpdate(optimisticVerifyOldValues,
                                        optimisticVerifyAllFields,
                                        optimisticUpdateAllFields,
                                        null, // setters
                                        modifiedContainerManagedFields,
                                        primaryKeyFields,
                                        newContainerManagedFields,
                                        oldContainerManagedFields,
                                        vv);
                            }
                            throw storeException(sql, vv, null);
                        }
                        else
                        {
                            Global.log("*cm* Ignoring repeated store: " + count);
                        }
                    }
                }
                finally
                {
                    Global.end(Timer.CMP_Update);
                    if(ps != null)
                    {
                        ps.close();
                    }
                }
            }
            finally
            {
                tx.closeConnection();
            }
        }
        catch(SQLException ex)
        {
            // The values are rebuilt for the message without a statement; any failure while doing
            // so is ignored so the original SQLException is still reported.
            Global.log(ex);

            Vector vv = new Vector();
            try
            {
                fillInTunedUpdate(optimisticVerifyOldValues,
                        optimisticVerifyAllFields,
                        optimisticUpdateAllFields,
                        null, // setters
                        modifiedContainerManagedFields,
                        primaryKeyFields,
                        newContainerManagedFields,
                        oldContainerManagedFields,
                        vv);
            }
            catch(SQLException ignored)
            {
            }

            throw storeException(sql, vv, ex);
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private RemoteException storeException(StringBuffer sql, Vector vv, Exception ex)
    {
        // Builds one message from the SQL and its values, attaching ex as the cause only when it
        // is non-null.
        StringBuffer exception = new StringBuffer();

        exception.append("Failed to execute tuned store \"");
        exception.append(sql);
        exception.append("\" args: ");
        exception.append(vv);

        if(ex == null)
        {
            return new RemoteException(exception.toString());
        }
        else
        {
            return new RemoteException(exception.toString(), ex);
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private void fillInTunedUpdate(boolean optimisticVerifyOldValues,
            boolean optimisticVerifyAllFields,
            boolean optimisticUpdateAllFields,
            PreparedStatement ps,
            BitSet modifiedContainerManagedFields,
            Object[] primaryKeyFields,
            Object[] newContainerManagedFields,
            Object[] oldContainerManagedFields,
            Vector vv)
            throws RemoteException, SQLException
    {
        // Binds values in the order store built its placeholders: SET values, then key values,
        // then old values for checked columns. ps null only collects strings into vv and vv null
        // only binds, which lets the same routine serve execution and error messages.
        int k = 1; // Column indexes start at 1
        for(int i = 0; i < newContainerManagedFields.length; i++)
        {
            if(optimisticUpdateAllFields || modifiedContainerManagedFields.get(i))
            {
                if(ps != null)
                {
                    _containerManagedSetters[i].set(ps, k++, newContainerManagedFields[i]);
                }
                if(vv != null)
                {
                    vv.addElement("" + newContainerManagedFields[i]);
                }
            }
        }

        for(int i = 0; i < primaryKeyFields.length; i++)
        {
            if(ps != null)
            {
                _primaryKeySetters[i].set(ps, k++, primaryKeyFields[i]);
            }
            if(vv != null)
            {
                vv.addElement("" + primaryKeyFields[i]);
            }
        }

        if(optimisticVerifyOldValues)
        {
            for(int i = 0; i < newContainerManagedFields.length; i++)
            {
                if(optimisticVerifyAllFields || modifiedContainerManagedFields.get(i))
                {
                    // A null old value was written as IS NULL, which has no placeholder, so
                    // binding it here would shift every later index.
                    if(oldContainerManagedFields[i] != null)
                    {
                        if(ps != null)
                        {
                            _containerManagedSetters[i].set(ps, k++, oldContainerManagedFields[i]);
                        }
                        if(vv != null)
                        {
                            vv.addElement("" + oldContainerManagedFields[i]);
                        }
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private void verifyTables()
            throws RemoteException
    {
        // Suspend any in-flight transaction...
        CurrentOperations cur = TxUtils.getTransactionCurrent();
        // The caller's transaction is suspended so table creation runs and commits in its own
        // transaction; the finally block commits that one and resumes the caller's.
        // SubtransactionsUnavailable from begin is logged and execution continues.
        Control suspended = cur.suspend();

        // Start a new transaction in which we can do the verify table...
        try
        {
            cur.begin();
        }
        catch(SubtransactionsUnavailable ex)
        {
            Global.log(ex);
        }

        try
        {
            TransactionContext tx = getTransactionContext();
            try
            {
                Statement stmt = null;
                Global.begin(Timer.CMP_Update);
                try
                {
                    stmt = tx.createStatement();
                    try
                    {
                        if(Global.debug)
                        {
                            System.out.println("*cm* execute verify table \"" + _verifyTableSql + "\"");
                        }

                        // The result is never read; only whether the query throws matters, and any
                        // SQLException is taken as "table missing".
                        stmt.executeQuery(_verifyTableSql);
                    }
                    catch(SQLException ex)
                    {
                        // Table does not exist, create it...
                        if(Global.debug)
                        {
                            System.out.println("*cm* table \"" + _table + "\" not found, attempting to create");
                            System.out.println("*cm* execute create table \"" + _createTableSql + "\"");
                        }
                        // Records whether CREATE TABLE succeeded so the debug message can say
                        // whether the table or the index failed; both failures are otherwise
                        // ignored.
                        boolean createdTable = false;
                        try
                        {
                            stmt.executeUpdate(_createTableSql);
                            createdTable = true;

                            // Try to build an index...
                            if(_uniqueSequenceDeclaration)
                            {
                                if(Global.debug)
                                {
                                    System.out.println("*cm* execute create index \"" + _createIndexSql + "\"");
                                }
                                stmt.executeUpdate(_createIndexSql);
                            }
                        }
                        catch(SQLException ignored)
                        {
                            // Errors resulting from create table or create index are ignored...
                            if(Global.debug)
                            {
                                if(createdTable)
                                {
                                    System.out.println("*cm* ignoring failure to create index: " + ignored);
                                }
                                else
                                {
                                    System.out.println("*cm* ignoring failure to create table: " + ignored);
                                }
                            }
                        }
                    }
                }
                finally
                {
                    // SQLExceptions from creating or closing the statement, or from closing the
                    // connection, reach the outer handler and become RemoteException.
                    Global.end(Timer.CMP_Update);
                    if(stmt != null)
                    {
                        stmt.close();
                    }
                }
            }
            finally
            {
                tx.closeConnection();
            }
        }
        catch(SQLException ex)
        {
            Global.log(ex);
            throw new RemoteException("Could not create table using SQL: " + _createTableSql, ex);
        }
        finally
        {
            try
            {
                // Commit the transaction used for the verify table...
                cur.commit(false);

                // Resume any in-flight transaction...
                if(suspended != null)
                {
                    cur.resume(suspended);
                }
            }
            catch(UserException ex)
            {
                Global.log(ex);
            }
        }
    }


    /**
     * Checks through the connection metadata whether the table has a primary key.
     *
     * @return true if primary key exists, false if primary key does not exist
     * @throws RemoteException
     */
    private boolean verifyTablePk() throws RemoteException
    {
        Object retObj = null;
        // Stays false unless a metadata row is found; SQL errors, begin failures and commit or
        // resume failures are all swallowed, so any problem leaves the existence check before
        // create switched on.
        boolean pkExists = false;

        // Suspend any in-flight transaction...
        CurrentOperations cur = TxUtils.getTransactionCurrent();
        // Same suspend, begin, commit, resume pattern as verifyTables, keeping the metadata lookup
        // out of the caller's transaction.
        Control suspended = cur.suspend();

        try
        {
            // Start a new transaction in which we can do the check...
            cur.begin();
        }
        catch(SubtransactionsUnavailable ex)
        {
        }

        try
        {
            TransactionContext tx = getTransactionContext();
            try
            {
                DatabaseMetaData tmp = null;
                // getPrimaryKeys returns one row per key column; a single row is enough to report
                // that the table has a primary key.
                tmp = tx.getConnection().getMetaData();
                // The table name is upper-cased for the metadata lookup; a null catalog and a
                // null schema do not narrow the search, as JDBC defines. When no row matches, the result
                // is false and the existence check stays on.
                ResultSet rs = tmp.getPrimaryKeys(null, null, _table.toUpperCase());
                // if no rows, statement will return false
                if ((rs != null) && rs.next())
                {
                    if(Global.debug)
                         Global.out("*cm*  Primary key :" + rs.getString("PK_NAME") + " exists on table: " + _table + "on column : " +rs.getString("COLUMN_NAME"));
                    pkExists = true;
                }
            }
            finally
            {
                tx.closeConnection();
            }
        }
        catch(SQLException ex)
        {
            // do nothing, leave pkExists alone
        }
        finally
        {
            try
            {
                // Commit the transaction used for the check...
                cur.commit(false);
                // Resume any in-flight transaction...
                if(suspended != null)
                {
                    cur.resume(suspended);
                }
            }
            catch(UserException ex)
            {
            }
        }
        // return boolean that indicates if primary key exists
        return pkExists;
    }


    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private int executeUpdate(PreparedStatement ps) throws SQLException
    {
        // All INSERT, DELETE and UPDATE executions pass through here.
        return ps.executeUpdate();
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private TransactionContext getTransactionContext() throws RemoteException
    {
        // Returns the context for the current transaction, creating one with a fresh connection
        // when none is registered. Without a transaction a new context is returned each call and
        // never stored.
        Connection connection = null;
        SQLException connectionException = null;

        // A null key only triggers a debug warning; processing continues without sharing.
        GenericKey transactionId = TxUtils.getGenericKey();
        if(transactionId == null)
        {
            if(Global.debug)
            {
                System.out.println("Warning: CMP bean called without a valid transaction context");
            }
        }

        TransactionContext tx = null;

        if(transactionId != null)
        {
            tx = (TransactionContext)_contexts.get(transactionId);
        }

        // A new connection is taken only when no context exists for the transaction; the time
        // spent is measured under CMP_GetConn.
        if(tx == null)
        {
            Global.begin(Timer.CMP_GetConn);
            try
            {
                connection = _dataSource.getConnection();
            }
            catch(SQLException ex)
            {
                connectionException = ex;
            }
            finally
            {
                Global.end(Timer.CMP_GetConn);
            }

            // A null connection or a SQLException both lead here; the ServerException carries the
            // SQLException as cause, which is null if getConnection returned null without
            // throwing.
            if(connection == null)
            {
                String message = "Could not obtain JDBC Connection from datasource: " +
                        _dataSource.getJndiName();
                ServerException exception = new ServerException(message, connectionException);
                Global.log(exception);

                // No connection could be obtained, so fail
                throw exception;
            }

            tx = new TransactionContext(connection, transactionId);

            Coordinator coordinator = TxUtils.getCoordinator();
            // The context is shared only when a coordinator exists, and a synchronization is
            // registered so RemoveContext drops the entry when the transaction ends.
            if(coordinator != null)
            {
                _contexts.put(transactionId, tx);
                SynchronizationPool.getSynchronization(coordinator, null, tx.new RemoveContext(), false);
            }
        }
        return tx;
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    class FinderInfo
    {

        /**
         * FinderInfo is the prepared form of one finder: final SQL with FROM clause and optional
         * lock clause, one setter per placeholder, the argument index each placeholder binds, and
         * the positions of array placeholders needing expansion.
         */
        Signature signature;
        boolean returnsCollection;
        boolean singleObjectFinder;
        /**
         * Set after the first extra-results warning so it is logged only once per finder.
         */
        boolean printedWarning;
        boolean loadInFinder;
        String sql;
        JdbcSetter[] setters;
        /**
         * args[i] is the signature argument index bound by placeholder i; an argument may appear
         * in several entries.
         */
        int[] args;
        /**
         * Pairs of (argument index, character position of the placeholder in sql); null when no
         * argument is an array.
         */
        int[] arrayPositions;

        FinderInfo(Signature signature, Where where, boolean loadInFinder,
                boolean returnsCollection, boolean singleObjectFinder)
                throws RemoteException
        {
            this.signature = signature;
            this.singleObjectFinder = singleObjectFinder;
            this.returnsCollection = returnsCollection;
            this.loadInFinder = loadInFinder;

            Vector setters = new Vector();
            Vector arrayPositions = new Vector();

            // For each placeholder Where supplies the argument index, an optional ref and the
            // placeholder's position in the WHERE text.
            for(int i = 0; i < where.args.length; i++)
            {
                int arg = where.args[i];
                Class type = signature.types[arg];
                String ref = where.refs[i];
                int whereIndex = where.argPositions[i];
                // keep only the part after the last comma
                if(ref != null)
                {
                    // Only the text after the last comma is kept; with no comma lastIndexOf gives
                    // -1, so the whole ref is used.
                    ref = ref.substring(ref.lastIndexOf(',') + 1, ref.length());
                }

                // Array arguments are recorded for expansion and get a setter for their component
                // type, since each element is bound separately.
                if(type.isArray())
                {
                    arrayPositions.addElement(new Integer(arg));
                    arrayPositions.addElement(new Integer(whereIndex));
                    type = type.getComponentType();
                }
                setters.addElement(_jdbcDialect.getSetter(type, ref));
            }
            this.setters = new JdbcSetter[setters.size()];
            setters.copyInto(this.setters);
            this.args = where.args;
            if(arrayPositions.size() > 0)
            {
                this.arrayPositions = new int[arrayPositions.size()];
                for(int i = 0; i < arrayPositions.size(); i++)
                {
                    this.arrayPositions[i] = ((Integer)arrayPositions.elementAt(i)).intValue();
                }
            }

            // The test is case-insensitive but needs a space after SELECT. Other WHERE text is
            // prefixed with the key columns, plus all state columns when loading, and FROM table;
            // text that is already a SELECT is used as the whole statement.
            if(!where.where.toUpperCase().startsWith("SELECT "))
            {
                StringBuffer select = new StringBuffer();
                for(int i = 0; i < _primaryKeyColumnNames.length; i++)
                {
                    if(i != 0)
                    {
                        select.append(", ");
                    }
                    select.append(_primaryKeyColumnNames[i]);
                }

                if(this.loadInFinder)
                {
                    for(int i = 0; i < _containerManagedColumnNames.length; i++)
                    {
                        select.append(", ");
                        select.append(_containerManagedColumnNames[i]);
                    }
                }

                // Select primary key columns and maybe the rest of the columns
                this.sql = "SELECT " + select +
                        " FROM " + _table + " " + where.where;
                if(this.arrayPositions != null)
                {
                    // inset is the length of the prepended text, so positions measured in the
                    // WHERE text shift into the full SQL; "SELECT ID FROM EMP " is 19 characters,
                    // so position 10 becomes 29.
                    int inset = (this.sql.length() - where.where.length());
                    for(int i = 0; i < this.arrayPositions.length; i += 2)
                    {
                        this.arrayPositions[i + 1] += inset;
                    }
                }
            }
            else
            {
                // Positions need no shift here because the WHERE text is the whole statement.
                this.sql = where.where;
            }

            // The lock clause is added only to finders that load state, matching the load SQL.
            if(this.loadInFinder)
            {
                this.sql = appendForUpdateClause(this.sql);
            }

            if(Global.debug)
            {
                Vector vv = new Vector();
                for(int i = 0; i < this.args.length; i++)
                {
                    int index = this.args[i];
                    vv.addElement(this.signature.types[index].getName() + " " +
                            this.signature.names[index]);
                }

                System.out.println("*cm* " + this.signature.signature + ": " +
                        this.sql + "; " + "args: " + vv);
            }
        }
    }

    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    private class PrimaryKeyGeneratorHelper
    {

        /**
         * Filled in init; types and names are the key arrays in key order, so index i matches key
         * field i in create.
         */
        PrimaryKeyGenerator generator;
        Class[] types;
        String[] names;
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    static Class dataSourceClass;
    /**
     * Both are lazily filled caches for classForName results used in init and
     * createInstanceIfDefined.
     */
    static Class propertiesClass;

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    static Class classForName(String name)
    {
        // A missing class is reported as NoClassDefFoundError carrying the original message.
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    private class TransactionContext
    {
        /**
         * The connection obtained when the context was created; each operation closes it at its
         * end.
         */
        private Connection _connection;
        private GenericKey _txKey;
        /**
         * Created on the first addToCache; maps a Hashable key to that row's container-managed
         * values.
         */
        private Hashtable _stateCache;

        private TransactionContext(Connection connection, GenericKey txKey)
        {
            _connection = connection;
            _txKey = txKey;
        }

        final Connection getConnection()
        {
            return _connection;
        }

        Statement createStatement() throws SQLException
        {
            return _connection.createStatement();
        }

        PreparedStatement getPreparedStatement(String sql) throws SQLException
        {
            // Each call prepares a new statement; every caller closes it in a finally block.
            return _connection.prepareStatement(sql);
        }

        void closeConnection() throws SQLException
        {
            if(_connection != null)
            {
                _connection.close();
            }
        }

        //-----------------------------------------------------------------------
        // Note: it is assumed that the primary key does not change during the
        //       same transaction!
        //-----------------------------------------------------------------------
        void addToCache(Object[] primaryKeyFields, Object[] containerManagedFields)
        {
            // A later finder row with the same key replaces the earlier cached state.
            if(_stateCache == null)
            {
                _stateCache = new Hashtable();
            }
            _stateCache.put(new Hashable(primaryKeyFields), containerManagedFields);
        }

        Object[] removeFromCache(Object[] primaryKeyFields)
        {
            Object[] containerManagedFields;
            if(_stateCache == null)
            {
                containerManagedFields = null;
            }
            else
            {
                // Removal makes each cached entry usable by one load only.
                containerManagedFields = (Object[])_stateCache.remove(new Hashable(primaryKeyFields));
            }
            return containerManagedFields;
        }

        private class Hashable
        {

            /**
             * Wraps a key array so it can serve as a Hashtable key, using either the field values
             * or their serialized bytes depending on _primaryKeySupportsHashCodeAndEquals.
             */
            private Object[] _primaryKeyFields;
            private int _hashCode;
            private Bytes _bytes;

            Hashable(Object[] primaryKeyFields)
            {
                _primaryKeyFields = primaryKeyFields;
                // Field hashes are combined with bitwise OR and null fields add nothing; keys
                // Integer 1 and Integer 2 hash to 1|2 = 3. Equal keys always produce equal hashes,
                // as Hashtable requires.
                if(_primaryKeySupportsHashCodeAndEquals)
                {
                    for(int i = 0; i < _primaryKeyFields.length; i++)
                    {
                        Object field = _primaryKeyFields[i];
                        if(field != null)
                        {
                            _hashCode |= field.hashCode();
                        }
                    }
                }
                else
                {
                    // Other key types are compared by their serialized form; a serialization
                    // failure becomes an Error.
                    try
                    {
                        _bytes = new Bytes(Global.writeObject(_primaryKeyFields));
                    }
                    catch(IOException ex)
                    {
                        throw new Error(ex.toString());
                    }
                }
            }

            public int hashCode()
            {
                if(_primaryKeySupportsHashCodeAndEquals)
                {
                    return _hashCode;
                }
                else
                {
                    return _bytes.hashCode();
                }
            }

            public boolean equals(Object o)
            {
                // The cast holds because only Hashable objects are used as keys in _stateCache.
                Hashable that = (Hashable)o;
                if(_primaryKeySupportsHashCodeAndEquals)
                {
                    boolean result = true;
                    for(int i = 0; i < _primaryKeyFields.length; i++)
                    {
                        Object o1 = _primaryKeyFields[i];
                        Object o2 = that._primaryKeyFields[i];
                        // Two nulls count as equal, a null and a non-null do not; both arrays are
                        // assumed to have the same length, since they come from the same key
                        // definition.
                        if((o1 != o2) && ((o1 == null) || (o2 == null) || !o1.equals(o2)))
                        {
                            result = false;
                            break;
                        }
                    }
                    return result;
                }
                else
                {
                    // Compares the serialized key bytes built in the constructor.
                    return _bytes.equals(that._bytes);
                }
            }
        }

        private class RemoveContext implements Callback
        {
            /**
             * Registered in getTransactionContext; removes this context's entry when the
             * transaction completes and logs if the entry was already gone.
             */
            public void invoke(Object cookie)
            {
                if(_contexts.remove(_txKey) == null)
                {
                    Global.log("Spurious Transaction Context");
                }
            }
        }
    }
}
