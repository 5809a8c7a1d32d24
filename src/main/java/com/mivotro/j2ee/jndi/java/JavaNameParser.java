package com.mivotro.j2ee.jndi.java;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses names of the java: name space: components separated by '/', read left to right, as
 * javaContext.convertStringToArray splits them.
 */
public class JavaNameParser implements NameParser, java.io.Serializable {

    private static final Properties _syntax = new Properties();
    static {
        _syntax.put("jndi.syntax.direction", "left_to_right");
        _syntax.put("jndi.syntax.separator", "/");
    }

    public Name parse(String name) throws NamingException {
        return new CompoundName(name, _syntax);
    }
}
