package com.mivotro.ejb.sidl;

import com.mivotro.ejb.Global;
import com.mivotro.vbroker.rmi.CORBA.UtilImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Vector;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.SystemException;

/**
 * Binds one Java interface method to a CORBA operation name for dynamic dispatch. The constructor
 * resolves converters for each parameter, for a non-void return type, and for each declared
 * exception except subtypes of Error, RuntimeException and RemoteException. invoke turns the
 * request's Anys into Java arguments, calls the method reflectively, and sends back a converted
 * result or a converted declared exception. getIdlSignature renders the same converters as one IDL
 * line for debug output.
 */
class Method {
    private String _methodName;
    private java.lang.reflect.Method _method;
    private Converter[] _parameterConverters;
    private Converter _returnConverter;
    private Converter[] _exceptionConverters;
    /**
     * Names for the first ten arguments are precomputed; later indexes build "arg" + i on the fly.
     */
    private static final String[] ARG_NAMES = {"arg0", "arg1", "arg2", "arg3", "arg4", "arg5", "arg6", "arg7", "arg8", "arg9"};

    Method(final String methodName, final java.lang.reflect.Method method,
           final ConverterFactory converterFactory) {
        _methodName = methodName;
        _method = method;

        Class[] clazzes = method.getParameterTypes();
        // Left null for zero parameters, which invoke and getIdlSignature both test for.
        if (clazzes.length > 0) {
            _parameterConverters = new Converter[clazzes.length];
            for (int i = 0; i < clazzes.length; i++) {
                _parameterConverters[i] = converterFactory.getConverter(clazzes[i]);
            }
        }

        Class rtn = method.getReturnType();
        if (rtn != void.class) {
            _returnConverter = converterFactory.getConverter(rtn);
        }

        clazzes = method.getExceptionTypes();
        Vector vec = new Vector();
        for (int i = 0; i < clazzes.length; i++) {
            // Unchecked and remote exceptions get no IDL raises entry; invoke handles them
            // separately by mapping or rethrowing them.
            if ((errorClass == null ? errorClass = classForName("java.lang.Error") : errorClass).isAssignableFrom(clazzes[i])) {
                continue;
            }

            if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(clazzes[i])) {
                continue;
            }

            if ((remoteExceptionClass == null ? remoteExceptionClass = classForName("java.rmi.RemoteException") : remoteExceptionClass).isAssignableFrom(clazzes[i])) {
                continue;
            }
            vec.addElement(converterFactory.getConverter(clazzes[i]));
        }
        // Stays null when no declared exception remains, so getIdlSignature omits the raises
        // clause.
        if (vec.size() > 0) {
            _exceptionConverters = new Converter[vec.size()];
            vec.copyInto(_exceptionConverters);
        }
    }

    static Class errorClass;
    static Class runtimeExceptionClass;
    static Class remoteExceptionClass;

    java.lang.reflect.Method getJavaMethod() {
        return _method;
    }

    /**
     * For a method named foo1 taking two parameters and declaring one user exception, the result
     * is "R foo1(in P0 arg0, in P1 arg1) raises (E);", with R, P0, P1 and E being the converters'
     * IDL names.
     */
    String getIdlSignature() {
        StringBuffer sb = new StringBuffer();
        sb.append(_returnConverter == null ? "void" : _returnConverter.getIdlName());
        sb.append(" ");
        sb.append(_methodName);
        sb.append("(");
        if (_parameterConverters != null) {
            for (int i = 0; i < _parameterConverters.length; i++) {
                sb.append("in " + _parameterConverters[i].getIdlName() + " arg" + i);
                if (i < _parameterConverters.length - 1)
                    sb.append(", ");
            }
        }
        sb.append(")");
        if (_exceptionConverters != null) {
            sb.append(" raises (");
            for (int i = 0; i < _exceptionConverters.length; i++) {
                sb.append(_exceptionConverters[i].getIdlName());
                if (i < _exceptionConverters.length - 1)
                    sb.append(", ");
            }
            sb.append(")");
        }
        sb.append(";");
        return sb.toString();
    }

    void invoke(ServerRequest req, DynamicServant servant, Object target) {
        if (Global.debug) {
            System.out.println("*sidl* Java: " + _method);
            System.out.println("*sidl*  IDL: " + getIdlSignature());
        }
        Object[] args;
        ORB orb = Global.orb();
        if (_parameterConverters != null) {
            Any[] anys = new Any[_parameterConverters.length];
            // Each Any gets its TypeCode first so that req.arguments can fill in the values. The
            // conversion to Java objects has to follow that call, because the Anys are empty
            // before it.
            NVList list = orb.create_list(0);
            for (int i = 0; i < _parameterConverters.length; i++) {
                anys[i] = orb.create_any();
                anys[i].type(_parameterConverters[i].getTypeCode());
                list.add_value(i < ARG_NAMES.length ? ARG_NAMES[i] : "arg" + i,
                        anys[i], ARG_IN.value);
            }
            req.arguments(list);
            args = new Object[_parameterConverters.length];
            for (int i = 0; i < _parameterConverters.length; i++) {
                args[i] = _parameterConverters[i].getObject(anys[i]);
            }
        } else {
            // Even a parameterless call must hand the request an empty list before a result can be
            // set; a null args array is accepted by reflective invoke.
            req.arguments(orb.create_list(0));
            args = null;
        }

        Object retval;
        try {
            retval = _method.invoke(target, args);
        } catch (IllegalAccessException ex) {
            throw new BAD_OPERATION(ex.toString());
        } catch (InvocationTargetException ex) {
            Throwable thrown = ex.getTargetException();
            // A RemoteException is mapped to a CORBA system exception through UtilImpl, and CORBA
            // system exceptions pass through unchanged.
            if (thrown instanceof RemoteException) {
                throw UtilImpl.mapRmiException((RemoteException) thrown);
            } else if (thrown instanceof SystemException) {
                throw (SystemException) thrown;
            } else {
                // The first converter whose type is assignable wins, so the declared order
                // matters. With throws A, B where B extends A, a thrown B is sent as A. The return
                // skips set_result.
                if (_exceptionConverters != null) {
                    for (int i = 0; i < _exceptionConverters.length; i++) {
                        if (_exceptionConverters[i].getType().isAssignableFrom(thrown.getClass())) {
                            req.set_exception(_exceptionConverters[i].getAny(thrown));
                            return;
                        }
                    }
                }

                // A thrown checked exception matching no converter becomes BAD_OPERATION.
                if (thrown instanceof RuntimeException) {
                    throw (RuntimeException) thrown;
                } else if (thrown instanceof Error) {
                    throw (Error) thrown;
                } else {
                    throw new BAD_OPERATION(thrown.toString());
                }
            }
        }
        // Void methods set no result.
        if (_returnConverter != null) {
            req.set_result(_returnConverter.getAny(retval));
        }
    }

    /**
     * A missing core JDK class is reported as NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
