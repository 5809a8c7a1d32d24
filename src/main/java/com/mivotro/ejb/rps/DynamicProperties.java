package com.mivotro.ejb.rps;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * Keeps properties in a tree addressed by dotted names. Every segment before the last must name an
 * entry of type 6 whose object is another DynamicProperties, and the search descends one level per
 * segment. The separator is a static field shared by all instances. Only its first occurrence is
 * used at each level, so a segment cannot contain it. UnknownNameException and ServiceException
 * are thrown from methods that declare neither, so both are unchecked.
 */
public class DynamicProperties extends FixedProperties {

    /**
     * String used to separate config names in dynamic
     * URI with delimeter convention for config names
     */
    private static String separator = "." ;


    /**
     * Cannonical Constructor
     *
     * @param                   String id : Name to use to identify this
     * @access                  public
     */
    public DynamicProperties(String id)
    {
        super(id) ;
    }


    /**
     * Constructor
     *
     * @param                   String id        : Name to use to identify this
     * @param                   int initialSize  : Initial size of property list
     * @access                  public
     */
    public DynamicProperties(String id, int initialSize)
    {
        super(id, initialSize) ;
    }


    /**
     * Constructor
     *
     * @param                   String id        : Name to use to identify this
     * @param                   int initialSize  : Initial size of property list
     * @param                   Hashtable props  : Pre-Built Hashtable of Properties
     * @access                  public
     */
    public DynamicProperties(String id, int initialSize, Hashtable props)
    {
        super(id, initialSize, props) ;
    }


    /**
     * Fast way of adding a property to this
     *
     * @param                   id   : Name to use to identify this
     * @param                   value: String Value of item
     * @param                   desc : Optional description of this property
     * @param                   type : An integer indicating the type of
     *                                 value held in the interface, value or
     *                                 object
     * @param                   argument: Optional argument
     * @access                  public
     */
    public void add(String id, String value, String desc, int type, String argument)
    {
        add(id, value, desc, type, argument, true) ;
    }


    /**
     * Add a property to this
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   PoolProperty property: The property to be inserted
     * @access                  public
     */
    public void add(String id, PoolProperty property)
    {

        // Lookup the location and add the property where needed
        if (!locateAndAdd(id, property))
        {
            // id is the path of the target container, not the new property's name. For example,
            // add("pool.db", p) puts p inside container db, which sits inside pool, and p keeps
            // its own id. This method never adds at this level itself; the last segment must name
            // a type-6 child. This line is reached when no container along the path accepted the
            // property.
            if (PoolManager.debug) PoolProperty.DEBUG("add() : Non Existant location ["+id+"] in current tree!") ;
            throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist under ["+this.getId()+"] for addition of  ["+property.getId()+"]"));
        }

    } // add(String, PoolProperty)


    /**
     * Helper method to locate a substructure and add a property in accordance
     * with the specifed URI
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   PoolProperty property: The property to be inserted
     * @return                  true if inserted; false otherwise
     * @access                  private
     */
    private boolean locateAndAdd(String id, PoolProperty property)
    {
        // Stays false unless a nested call completes without throwing.
        boolean          result = false ;
        Object          keys      ;
        String          part       = null ;
        Object        anObject   = null ;

        if (PoolManager.debug) PoolProperty.DEBUG("locateAndAdd() : Looking deeper into dynamic properties for ["+id+"] in order to add "+property.getId()) ;

        // Trim off the property separator, dot [.]
        int nextSep = id.indexOf(separator) ;
        // Worked example: "pool.db" gives nextSep 4 and part "pool", leaving "db" for the child. A
        // separator at index 0 or at the end (".db", "pool.") leaves part null, so the whole id is
        // compared with a direct child's name. remove, set, increment and decrement split at any
        // index instead.
        if (nextSep > 0 && nextSep < id.length() - 1)
            part = id.substring(0, nextSep) ;

        // Now look in our local list
        Enumeration  keyList = _props.keys() ;
        // Entries are matched by getId() rather than by key, so every entry is scanned. Hashtable
        // enumeration order is unspecified, so when several entries could match, which one is
        // tried first is not fixed.
        while (keyList.hasMoreElements())
        {
            // A NoSuchElementException from nextElement is swallowed, and hasMoreElements decides
            // whether the scan goes on.
            try {
                keys = keyList.nextElement() ;
                PoolProperty prop = (PoolProperty) _props.get(keys) ;
                // Only nested properties (type 6) are searched
                if (prop.getType() != 6)
                    continue ;

                // If parts are left to be searched
                if (part != null)
                {
                    // Check for match in current object
                    if (!prop.getId().equals(part))
                    {
                        if (PoolManager.debug) PoolProperty.DEBUG("locateAndAdd() : No match in looking at ...["+prop.getId()+"]") ;
                        continue ;
                    }
                    // The rest after the first separator goes to the child, which splits again.
                    // For example, "a.b.c" hands "b.c" to the child named a.
                    id = id.substring(nextSep + 1, id.length()) ;
                    if (PoolManager.debug) PoolProperty.DEBUG("locateAndAdd() : Found match in search ...["+prop.getId()+"]") ;
                    // The ServiceException below fires when the matched entry's object is not
                    // DynamicProperties. It is outside the inner try, so it ends the whole search,
                    // unlike a failure inside the child.
                    anObject = prop.getObject() ;

                    // Dynamic Properties ???
                    if (anObject instanceof DynamicProperties) {
                        try {
                            ((DynamicProperties) anObject).add(id, property) ;
                            prop.setObject(anObject) ;
                            // The holder is stored again under the key it was found with, so the
                            // table entry refers to it after the nested change.
                            _props.put(keys, prop) ;
                            result = true ;
                        } catch (UnknownNameException une) {
                            // A failed nested add is not rethrown. The scan moves on, and the
                            // caller sees false unless another entry accepts the property.
                            continue ;
                        } catch (ServiceException se) {
                            continue ;
                        }
                    }
                    else
                        throw new ServiceException(new Throwable("Unknown PROPERTIES element at ["+prop.getId()+"]")) ;
                }
                else if (!prop.getId().equals(id))
                {
                    continue ;
                }
                else
                {
                    // Check to see if it is dynamic properties
                    anObject = prop.getObject() ;

                    // Dynamic Properties ???
                    if (anObject instanceof DynamicProperties) {
                        // With no dotted part, the property goes to the child container whose id
                        // equals the whole id, through that child's one-argument add. A type-6
                        // match whose object is not DynamicProperties again aborts with
                        // ServiceException.
                        try {
                            ((DynamicProperties) anObject).add(property) ;
                            prop.setObject(anObject) ;
                            _props.put(keys, prop) ;
                            result = true ;
                        } catch (UnknownNameException une) {
                            continue ;
                        } catch (ServiceException se) {
                            continue ;
                        }
                    }
                    else
                        throw new ServiceException(new Throwable("Invalid search arguement ["+id+"]. Located but not DynamicProperties.")) ;
                }
            } catch (NoSuchElementException nee) {
                continue ;
            }
            // Reached only after a nested call returned normally, because every other path
            // continues or throws. So at most one container receives the property.
            break ;
        }

        return result ;

    } // locateAndAdd(String, PoolProperty)


    /**
     * Remove a property from this
     *
     * @param                   String id : Descriptive name of property
     * @access                  public
     */
    public void remove (String id) throws UnknownNameException, ServiceException
    {

        // First get the index of the [.]
        int nextSep = id.indexOf(separator) ;

        // Without a separator the property lives at this level
        if (nextSep == -1)
        {
            // At this level the id is used directly as the table key, while nested entries are
            // found by scanning and comparing getId().
            PoolProperty prop = (PoolProperty) _props.get(id) ;
            if (prop == null)
            {
                if (PoolManager.debug) PoolProperty.DEBUG("remove() : Non Existant property ["+id+"] - UNABLE to remove. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }
            // Any entry type can be removed here; only the entries along a dotted path must be of
            // type 6.
            _props.remove(id) ;
        }
        else
        {
            // Lookup the location and remove the property where needed
            if (!locateAndRemove(id, nextSep))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("remove() : Non Existant property ["+id+"] - UNABLE to remove. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }
        }

    } // remove(String)


    /**
     * Helper method to locate a substructure and remove a property in accordance
     * with the specifed URI
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   int nextSep  : Location of the separator in String id
     * @return                  true if removed; false otherwise
     * @access                  private
     */
    private boolean locateAndRemove(String id, int nextSep)
    {

        boolean          result    = false ;
        Object          keys      ;
        Object        anObject   = null ;

        if (PoolManager.debug) PoolProperty.DEBUG("locateAndRemove() : Looking deeper into dynamic properties for ["+id+"] in order to remove") ;

        // Get the part from beginning to extract
        String part = id.substring(0, nextSep) ;

        // Now look in our local list
        Enumeration  keyList = _props.keys() ;
        while (keyList.hasMoreElements())
        {
            try {
                keys = keyList.nextElement() ;
                PoolProperty prop = (PoolProperty) _props.get(keys) ;
                // Only nested properties (type 6) are searched
                if (prop.getType() != 6)
                    continue ;

                // If no parts left to be searched. Now the dirty work starts.
                if (part == null)
                {
                    // See if this property is the one to be removed
                    if (prop.getId().equals(id)) {
                        _props.remove(keys) ;
                        result = true ;
                    }
                    continue ;
                }
                else if (!prop.getId().equals(part))
                {
                    if (PoolManager.debug) PoolProperty.DEBUG("locateAndRemove() : No match in looking at ...["+prop.getId()+"]") ;
                    continue ;
                }
                // Example: "a.b.c" gives part "a" and remainder "b.c", and the child's remove
                // splits again on "b".
                id = id.substring(nextSep + 1, id.length()) ;
                if (PoolManager.debug) PoolProperty.DEBUG("locateAndRemove() : Found match in search ...["+prop.getId()+"]") ;

                anObject = prop.getObject() ;
                // Dynamic Properties ???
                if (anObject instanceof DynamicProperties) {
                    try {
                        ((DynamicProperties) anObject).remove(id) ;
                        prop.setObject(anObject) ;
                        _props.put(keys, prop) ;
                        result = true ;
                    } catch (UnknownNameException une) {
                        // A failure below is swallowed, and remove() then reports the full dotted
                        // path as unknown.
                        continue ;
                    } catch (ServiceException se) {
                        continue ;
                    }
                }
                else
                {
                    // A type-6 entry whose object is not DynamicProperties is skipped here,
                    // whereas locateAndAdd throws for it.
                    continue ;
                }
            } catch (NoSuchElementException nee) {
                continue ;
            }
            // Reached only after a successful nested remove, so at most one entry is removed.
            break ;
        }

        return result ;

    } // locateAndRemove(String)


    /**
     * Set the value of a property
     *
     * @param                   String id    : Descriptive name of property
     * @param                   String value : String to set property to
     * @access                  public
     */
    public void set (String id, String value) throws UnknownNameException, ServiceException
    {
        // First get the index of the [.]
        int nextSep = id.indexOf(separator) ;

        // Without a separator the property lives at this level
        if (nextSep == -1)
        {
            PoolProperty prop = (PoolProperty) _props.get(id) ;
            if (prop == null)
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, str) : Non Existant property ["+id+"] - UNABLE to set to ["+value+"]. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }

            // A false result means the property refused the value. It is reported as
            // ServiceException, and the entry is not written back.
            if (!prop.set(value))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, str) : UNABLE to update property with new value ["+id+"]=["+value+"]") ;
                throw new ServiceException(new Throwable("Not possible to update value of PoolProperty ["+id+"]")) ;
            }

            // Written back under the same id key after the update.
            _props.put(id, prop) ;
        }
        else
        {
            // Lookup the location and set the property where needed
            if (!locateAndSet(id, nextSep, value))
            {
                // Any failure below this level arrives here as false and is reported as
                // UnknownNameException rather than ServiceException. That includes a value refused
                // by the deepest property.
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, str) : Non Existant property ["+id+"] - UNABLE to set to ["+value+"]. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }
        }

    } // set(String, String)


    /**
     * Set the value of a property
     *
     * @param                   String id    : Descriptive name of property
     * @param                   int value    : int to set property to
     * @access                  public
     */
    public void set (String id, int value) throws UnknownNameException, ServiceException
    {
        // First get the index of the [.]
        int nextSep = id.indexOf(separator) ;

        // Without a separator the property lives at this level
        if (nextSep == -1)
        {
            PoolProperty prop = (PoolProperty) _props.get(id) ;
            if (prop == null)
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, int) : Non Existant property ["+id+"] - UNABLE to set to ["+value+"]. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }

            if (!prop.set(value))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, int) : UNABLE to update property with new value ["+id+"]=["+value+"]") ;
                throw new ServiceException(new Throwable("Not possible to update value of PoolProperty ["+id+"]")) ;
            }

            _props.put(id, prop) ;
        }
        else
        {
            // Lookup the location and set the property where needed
            if (!locateAndSet(id, nextSep, value))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, int) : Non Existant StringBuffer property ["+id+"] - UNABLE to set to ["+value+"]. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }
        }

    } // set(String, int)


    /**
     * Set the value of a property
     *
     * @param                   String id    : Descriptive name of property
     * @param                   long value   : long to set property to
     * @access                  public
     */
    public void set (String id, long value) throws UnknownNameException, ServiceException
    {
        // First get the index of the [.]
        int nextSep = id.indexOf(separator) ;

        // Without a separator the property lives at this level
        if (nextSep == -1)
        {
            PoolProperty prop = (PoolProperty) _props.get(id) ;
            if (prop == null)
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, long) : Non Existant property ["+id+"] - UNABLE to set to ["+value+"]. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }

            if (!prop.set(value))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, long) : UNABLE to update property with new value ["+id+"]=["+value+"]") ;
                throw new ServiceException(new Throwable("Not possible to update value of PoolProperty ["+id+"]")) ;
            }

            _props.put(id, prop) ;
        }
        else
        {
            // Lookup the location and set the property where needed
            if (!locateAndSet(id, nextSep, value))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("set(str, long) : Non Existant property ["+id+"] - UNABLE to set to ["+value+"]. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }
        }

    } // set(String, long)


    /**
     * Helper method to locate a substructure and set a property in accordance
     * with the specifed URI. Assumption here is that nextSep > -1
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   int nextSep    : Separator location in URI [id]
     * @return                  true if set; false otherwise
     * @access                  private
     */
    private boolean locateAndSet(String id, int nextSep, String value)
    {

        boolean          result    = false ;
        Object          keys      ;
        Object        anObject   = null ;

        if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int, str) : Looking deeper into dynamic properties of ["+this.getId()+"] in order to set "+id+"=["+value+"]") ;

        // Get the part from beginning to extract
        String part = id.substring(0, nextSep) ;

        // Now look in our local list
        Enumeration  keyList = _props.keys() ;
        // part is never null because nextSep is at least 0. So every type-6 entry is compared with
        // the first segment before anything is handed down.
        while (keyList.hasMoreElements())
        {
            try {
                keys = keyList.nextElement() ;
                PoolProperty prop = (PoolProperty) _props.get(keys) ;
                // Only nested properties (type 6) are searched
                if (prop.getType() != 6)
                    continue ;

                // If parts are left to be searched
                if (part != null)
                {

                    // Check to see if this is the static part
                    if (!prop.getId().equals(part))
                    {
                        if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int, str) : No match in looking at ...["+prop.getId()+"]") ;
                        continue ;
                    }
                    else if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int, str) : Found match in search ...["+prop.getId()+"]") ;
                }
                anObject = prop.getObject() ;
                // Dynamic Properties ???
                if (anObject instanceof DynamicProperties) {
                    // Only the text after the first separator is handed down, and id itself is not
                    // narrowed. For example, "pool.db.max" calls set("db.max", value) on the child
                    // named pool, which splits again on "db".
                    try {
                        ((DynamicProperties) anObject).set(id.substring(nextSep + 1, id.length()), value) ;
                        prop.setObject(anObject) ;
                        _props.put(keys, prop) ;
                        result = true ;
                    } catch (UnknownNameException une) {
                        continue ;
                    } catch (ServiceException se) {
                        continue ;
                    }
                }
                else
                {
                    continue ;
                }
            } catch (NoSuchElementException nee) {
                continue ;
            }
            // Reached only after a nested set returned normally, so the value is applied in one
            // place at most.
            break ;
        }

        return result ;

    } // locateAndSet(String, int, String)


    /**
     * Helper method to locate a substructure and set a property in accordance
     * with the specifed URI. Assumption here is that nextSep > -1
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   int nextSep    : Separator location in URI [id]
     * @return                  true if set; false otherwise
     * @access                  private
     */
    private boolean locateAndSet(String id, int nextSep, int value)
    {

        boolean          result    = false ;
        Object          keys      ;
        Object        anObject   = null ;

        // Same search as the String variant; only the value type differs, and the nested call
        // resolves to set(String, int).
        if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int) : Looking deeper into dynamic properties of ["+this.getId()+"] in order to set "+id+"=["+value+"]") ;

        // Get the part from beginning to extract
        String part = id.substring(0, nextSep) ;

        // Now look in our local list
        Enumeration  keyList = _props.keys() ;
        while (keyList.hasMoreElements())
        {
            try {
                keys = keyList.nextElement() ;
                PoolProperty prop = (PoolProperty) _props.get(keys) ;
                // Only nested properties (type 6) are searched
                if (prop.getType() != 6)
                    continue ;

                // If parts are left to be searched
                if (part != null)
                {

                    // Check to see if this is the static part
                    if (!prop.getId().equals(part))
                    {
                        if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int) : No match in looking at ...["+prop.getId()+"]") ;
                        continue ;
                    }
                    else if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int) : Found match in search ...["+prop.getId()+"]") ;
                }
                anObject = prop.getObject() ;
                // Dynamic Properties ???
                if (anObject instanceof DynamicProperties) {
                    try {
                        ((DynamicProperties) anObject).set(id.substring(nextSep + 1, id.length()), value) ;
                        prop.setObject(anObject) ;
                        _props.put(keys, prop) ;
                        result = true ;
                    } catch (UnknownNameException une) {
                        continue ;
                    } catch (ServiceException se) {
                        continue ;
                    }
                }
                else
                {
                    continue ;
                }
            } catch (NoSuchElementException nee) {
                continue ;
            }
            break ;
        }

        return result ;

    } // locateAndSet(String, int, int)


    /**
     * Helper method to locate a substructure and set a property in accordance
     * with the specifed URI. Assumption here is that nextSep > -1
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   int nextSep    : Separator location in URI [id]
     * @return                  true if set; false otherwise
     * @access                  private
     */
    private boolean locateAndSet(String id, int nextSep, long value)
    {

        boolean          result    = false ;
        Object          keys      ;
        Object        anObject   = null ;

        // Same search again; the nested call resolves to set(String, long).
        if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int, long) : Looking deeper into dynamic properties of ["+this.getId()+"] in order to set "+id+"=["+value+"]") ;

        // Get the part from beginning to extract
        String part = id.substring(0, nextSep) ;

        // Now look in our local list
        Enumeration  keyList = _props.keys() ;
        while (keyList.hasMoreElements())
        {
            try {
                keys = keyList.nextElement() ;
                PoolProperty prop = (PoolProperty) _props.get(keys) ;
                // Only nested properties (type 6) are searched
                if (prop.getType() != 6)
                    continue ;

                // If parts are left to be searched
                if (part != null)
                {

                    // Check to see if this is the static part
                    if (!prop.getId().equals(part))
                    {
                        if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int, long) : No match in looking at ...["+prop.getId()+"]") ;
                        continue ;
                    }
                    else if (PoolManager.debug) PoolProperty.DEBUG("locateAndSet(str, int, long) : Found match in search ...["+prop.getId()+"]") ;
                }

                anObject = prop.getObject() ;
                // Dynamic Properties ???
                if (anObject instanceof DynamicProperties) {
                    try {
                        ((DynamicProperties) anObject).set(id.substring(nextSep + 1, id.length()), value) ;
                        prop.setObject(anObject) ;
                        _props.put(keys, prop) ;
                        result = true ;
                    } catch (UnknownNameException une) {
                        continue ;
                    } catch (ServiceException se) {
                        continue ;
                    }
                }
                else
                {
                    continue ;
                }
            } catch (NoSuchElementException nee) {
                continue ;
            }
            break ;
        }

        return result ;

    } // locateAndSet(String, int, long)


    /**
     * Increment the value of a property [int based]
     *
     * @param                   String id    : Descriptive name of property
     * @access                  public
     */
    public void increment (String id) throws UnknownNameException, ServiceException
    {

        // First get the index of the [.]
        int nextSep = id.indexOf(separator) ;

        // Without a separator the property lives at this level
        if (nextSep == -1)
        {
            PoolProperty prop = (PoolProperty) _props.get(id) ;
            if (prop == null)
            {
                if (PoolManager.debug) PoolProperty.DEBUG("increment() : Non Existant property ["+id+"] - UNABLE to increment. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }

            // A false result from increment() is reported as ServiceException, and the entry is
            // not written back.
            if (!prop.increment())
            {
                if (PoolManager.debug) PoolProperty.DEBUG("increment() : UNABLE to update property with new value ["+id+"]") ;
                throw new ServiceException(new Throwable("Not possible to update value of PoolProperty ["+id+"]")) ;
            }

            _props.put(id, prop) ;
        }
        else
        {
            // Lookup the location and increment the property where needed
            if (!locateAndIncrement(id, nextSep))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("increment() : Non Existant property ["+id+"] - UNABLE to increment. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }
        }

    } // increment(String)


    /**
     * Helper method to locate a substructure and increment a property in accordance
     * with the specifed URI. Assumption here is that nextSep > -1
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   int nextSep    : Separator location in URI [id]
     * @return                  true if incremented; false otherwise
     * @access                  private
     */
    private boolean locateAndIncrement(String id, int nextSep)
    {

        boolean          result    = false ;
        Object          keys      ;
        Object        anObject   = null ;

        if (PoolManager.debug) PoolProperty.DEBUG("locateAndIncrement() : Looking deeper into dynamic properties for ["+id+"] in order to increment.") ;

        // Get the part from beginning to extract
        String part = id.substring(0, nextSep) ;

        // Now look in our local list
        Enumeration  keyList = _props.keys() ;
        while (keyList.hasMoreElements())
        {
            try {
                keys = keyList.nextElement() ;
                PoolProperty prop = (PoolProperty) _props.get(keys) ;
                // Only nested properties (type 6) are searched
                if (prop.getType() != 6)
                    continue ;

                if (PoolManager.debug) PoolProperty.DEBUG("locateAndIncrement() : Looking for ..."+prop.getId()) ;

                // If parts are left to be searched
                if (part != null)
                {

                    // Check to see if this is the static part
                    if (!prop.getId().equals(part))
                    {
                        if (PoolManager.debug) PoolProperty.DEBUG("locateAndIncrement() : No match in looking at ...["+prop.getId()+"]") ;
                        continue ;
                    }
                    // Once a match is found, id is narrowed to the rest of the path. For example,
                    // "pool.active" becomes "active" for the child named pool.
                    id = id.substring(nextSep + 1, id.length()) ;
                    if (PoolManager.debug) PoolProperty.DEBUG("locateAndIncrement() : Found match in search ...["+prop.getId()+"]") ;
                }
                anObject = prop.getObject() ;
                // Dynamic Properties ???
                if (anObject instanceof DynamicProperties) {
                    // The child's increment either changes one property or throws. A throw is
                    // swallowed, and the scan continues with the next entry.
                    try {
                        ((DynamicProperties) anObject).increment(id) ;
                        prop.setObject(anObject) ;
                        _props.put(keys, prop) ;
                        result = true ;
                    } catch (UnknownNameException une) {
                        continue ;
                    } catch (ServiceException se) {
                        continue ;
                    }
                }
                else
                {
                    continue ;
                }
            } catch (NoSuchElementException nee) {
                continue ;
            }
            break ;
        }

        return result ;

    } // locateAndIncrement(String, int)


    /**
     * Decrement the value of a property [int based]
     *
     * @param                   String id    : Descriptive name of property
     * @access                  public
     */
    public void decrement (String id) throws UnknownNameException, ServiceException
    {
        // First get the index of the [.]
        int nextSep = id.indexOf(separator) ;

        // Without a separator the property lives at this level
        if (nextSep == -1)
        {
            PoolProperty prop = (PoolProperty) _props.get(id) ;
            if (prop == null)
            {
                if (PoolManager.debug) PoolProperty.DEBUG("decrement() : Non Existant property ["+id+"] - UNABLE to decrement. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }

            // As with increment, a false result leaves the entry unwritten and is reported as
            // ServiceException.
            if (!prop.decrement())
            {
                if (PoolManager.debug) PoolProperty.DEBUG("decrement() : UNABLE to update property with new value ["+id+"]") ;
                throw new ServiceException(new Throwable("Not possible to update value of PoolProperty ["+id+"]")) ;
            }

            _props.put(id, prop) ;
        }
        else
        {
            // Lookup the location and decrement the property where needed
            if (!locateAndDecrement(id, nextSep))
            {
                if (PoolManager.debug) PoolProperty.DEBUG("decrement() : Non Existant property ["+id+"] - UNABLE to decrement. Must be added first!") ;
                throw new UnknownNameException(new Throwable("PoolProperty ["+id+"] does not exist")) ;
            }
        }

    } // decrement(String)


    /**
     * Helper method to locate a substructure and decrement a property in accordance
     * with the specifed URI. Assumption here is that nextSep > -1
     *
     * @param                   String id    : The descriptive name of the property
     * @param                   int nextSep    : Separator location in URI [id]
     * @return                  true if decremented; false otherwise
     * @access                  private
     */
    private boolean locateAndDecrement(String id, int nextSep)
    {

        boolean          result    = false ;
        Object          keys      ;
        Object        anObject   = null ;

        if (PoolManager.debug) PoolProperty.DEBUG("locateAndDecrement() : Looking deeper into dynamic properties for ["+id+"] in order to decrement.") ;

        // Get the part from beginning to extract
        String part = id.substring(0, nextSep) ;

        // Now look in our local list
        Enumeration  keyList = _props.keys() ;
        while (keyList.hasMoreElements())
        {
            try {
                keys = keyList.nextElement() ;
                PoolProperty prop = (PoolProperty) _props.get(keys) ;
                // Only nested properties (type 6) are searched
                if (prop.getType() != 6)
                    continue ;

                if (PoolManager.debug) PoolProperty.DEBUG("locateAndDecrement() : Looking for ..."+prop.getId()) ;

                // If parts are left to be searched
                if (part != null)
                {
                    // Check to see if this is the static part
                    if (!prop.getId().equals(part))
                    {
                        if (PoolManager.debug) PoolProperty.DEBUG("locateAndDecrement() : No match in looking at ...["+prop.getId()+"]") ;
                        continue ;
                    }
                    // id is narrowed to the rest of the path in the same way as in
                    // locateAndIncrement.
                    id = id.substring(nextSep + 1, id.length()) ;
                    if (PoolManager.debug) PoolProperty.DEBUG("locateAndDecrement() : Found match in search ...["+prop.getId()+"]") ;
                }
                anObject = prop.getObject() ;
                // Dynamic Properties ???
                if (anObject instanceof DynamicProperties) {
                    try {
                        ((DynamicProperties) anObject).decrement(id) ;
                        prop.setObject(anObject) ;
                        _props.put(keys, prop) ;
                        result = true ;
                    } catch (UnknownNameException une) {
                        continue ;
                    } catch (ServiceException se) {
                        continue ;
                    }
                }
                else
                {
                    continue ;
                }
            } catch (NoSuchElementException nee) {
                continue ;
            }
            break ;
        }

        return result ;

    } // locateAndDecrement(String, int)


    /**
     * Set the values of an existing set of properties
     *
     * @param                   Properties props : New values
     * @access                  public
     */
    public void setProperties(Properties props)
    {
        // An empty table changes nothing and throws nothing.
        if (props.isEmpty())
            return ;

        Object keys ;

        // Loop through all the key/value pairs
        Enumeration  keyList = props.keys() ;
        while (keyList.hasMoreElements())
        {
            // Entries are applied one by one in the table's unspecified order. If a set throws,
            // the loop stops and entries already applied stay applied.
            try {
                keys = keyList.nextElement() ;
                // Hashtable.get is used, so defaults of props are not consulted, and keys() lists
                // only its own entries. A non-String key or value throws ClassCastException. Each
                // key is a full dotted path handed to set(String, String).
                String value = (String) props.get(keys) ;
                set((String) keys, value) ;
            } catch (NoSuchElementException nee) {
                // A NoSuchElementException is swallowed, and hasMoreElements decides whether the
                // loop goes on.
                continue ;
            }
        }

        return ;

    } // setProperties(Properties)


} // Class:DynamicProperties
