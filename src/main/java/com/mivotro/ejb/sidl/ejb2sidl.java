/*
 * Reads EJB home interface class names from the command line and writes an IDL file that declares
 * the types their methods use, grouped into modules by Java package. doMain parses the options and
 * loads each home class. It finds the remote interface from a create or findByPrimaryKey return
 * type and builds one remote and one home servant per home, all sharing a single ConverterFactory.
 * generate then walks every converter in that factory and prints declarations scope by scope. All
 * output goes through the println helpers, which indent by _indent; push and pop raise and lower
 * it around each module, struct and interface body.
 */
package com.mivotro.ejb.sidl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class ejb2sidl {

    /**
     * Set by -debug; main then prints the full stack trace of a failure instead of only its
     * message.
     */
    private boolean _debug = false;
    
    /**
     * Destination of all generated text; -o replaces it through setOutput, and doMain flushes it
     * before returning.
     */
    private PrintStream _output = System.out;    

    /**
     * Current nesting depth; each push is matched by a pop so modules, structs and interfaces
     * close at the depth they opened.
     */
    private int _indent = 0;

    private Hashtable _types = new Hashtable();

    /**
     * Writes to stderr so the usage text never mixes with IDL written to System.out; it resolves
     * ejb2sidlClass lazily on first need.
     */
    private void usage() {
        if (ejb2sidlClass == null)
            ejb2sidlClass = lookupClass("com.mivotro.ejb.sidl.ejb2sidl");

        System.err.println("Usage: vbj " + ejb2sidlClass.getName() + " [-options] <ejb-home>...\n"
                + "  where options include :");
        System.err.println("    -o file-name         : Write to the specified file\n"
                + "    -narrow              : Use string/char not wstring/wchar\n"
                + "    -debug               : Print out debugging information");
    }

    /**
     * Ends the process with status 1 after the message and usage, so the caller's following
     * statements never run on a bad option.
     */
    private void commandError(String message) {
        System.err.println(message);
        usage();
        System.exit(1);    
    }

    /**
     * The process exit code is doMain's result; any Throwable, including the Error thrown for a
     * non-EJB interface, maps to exit code 1.
     */
    public static void main(String[] argv) {
        ejb2sidl converter = new ejb2sidl();
        try {
            System.exit(converter.doMain(argv));
        } catch (Throwable t) {
            if(converter._debug)
                t.printStackTrace(System.out);
            else
                System.out.println(t.getMessage());
            System.exit(1);
        }
    }

    void setOutput(PrintStream p) {
	    _output = p;
    }

    /**
     * Returns 0 after writing the IDL, or 1 when there are no arguments or a class cannot be
     * loaded or is not a valid home; options may appear anywhere among the class names.
     */
    public int doMain(String[] argv) throws Exception {

        //////////
        //
        // Parse command line
        //
        //////////

        if (argv.length < 1 ) {
            usage();
            return 1;
        }

        Vector files = new Vector();

        for (int i=0 ; i<argv.length ; i++) {
            if (argv[i].equals("-debug")) {
                _debug = true;
            }
            else if (argv[i].equals("-narrow")) {
                // Clears a static flag on Util that the rest of the run reads; it also makes the
                // header emit SIDL_NARROW below.
                Util.USE_WIDE_TYPES = false;
            }
            else if (argv[i].equals("-o")) {
            // -o takes the next argument as its file name; when none is left, commandError exits
            // before argv[i] is read.
            i++;
            if (i == argv.length)
                commandError("Expected a file name");

            File file = new File(argv[i]);
            // A file that does not exist yet passes this check, and FileOutputStream then creates
            // it or truncates an existing one.
            if (file.exists() && !file.canWrite())
                commandError("File is not writable: " + file);
            setOutput(new PrintStream(new FileOutputStream(file)));
            }
            else if (argv[i].startsWith("-")) {
                commandError("Unexpected option: " + argv[i]);
            }
            else {
                files.addElement(argv[i]);
            }
        }

        //////////
        //
        // Prepare converter
        //
        //////////

        ConverterFactory converters = new ConverterFactory(null);
        // Maps each remote or home interface Class to the method table of its servant; generate
        // uses it to print interface bodies.
        Hashtable types = new Hashtable();
        // types_array and servants stay parallel: index i of one matches index i of the other,
        // remote first and then home for each input.
        Vector     types_array = new Vector();
        Vector     servants = new Vector();
        Enumeration enumeration = files.elements();
        while (enumeration.hasMoreElements()) {
            // A path form is accepted, e.g. com/x/FooHome.class with '/' as separator becomes
            // com.x.FooHome once the suffix is cut and separators become dots.
            String name = (String)enumeration.nextElement();

            // Extract class name
            String ext = ".class";
            if (name.endsWith(ext))
                name = name.substring(0, name.length() - ext.length());
            String classname = name.replace(File.separatorChar, '.');

            // Load class
            Class home_class = null;
            try {
                // The class must be reachable from this class's loader, so home classes have to be
                // on the classpath.
                home_class = Class.forName(classname);
            }
            catch (ClassNotFoundException e) {
                System.err.println("Invalid EJB Home class name: " + classname);
                return 1;
            }

            // Validate class as a Home
            if (ejbHomeClass == null)
                ejbHomeClass = lookupClass("javax.ejb.EJBHome");

            if (!ejbHomeClass.isAssignableFrom(home_class)) {
                System.err.println("The class \"" + classname + "\" does not extend javax.ejb.EJBHome");
                return 1;
            }

            // Find the remote interface from the return type of create/findByPrimaryKey
            Class bean_class = null;
            java.lang.reflect.Method[] methods = home_class.getMethods();
            // getMethods returns no fixed order, so whichever create method or findByPrimaryKey
            // comes first supplies the remote interface type.
            for (int j=0; j<methods.length; j++) {
                String methodname = methods[j].getName();
                if (methodname.startsWith("create") || methodname.equals("findByPrimaryKey")) {
                    bean_class = methods[j].getReturnType();
                    break;
                }
            }
            if (bean_class == null) {
                System.err.println("The home interface is invalid. Please verify: " + home_class);
                return 1;
            }

            // Create fake servants
            RemoteServant remote = new RemoteServant(null, bean_class, converters);
            // The home servant is built with the remote servant, and both register their types in
            // the shared converters.
            HomeServant home = new HomeServant(null, home_class, remote, converters);
            converters.setHomeReferences(null, null, home_class);

            // Added in the same order as the servants below, which the pairing loop after this one
            // depends on.
            types_array.addElement(bean_class);
            types_array.addElement(home_class);

            servants.addElement(remote);
            servants.addElement(home);
        }        

        // With two homes A and B the indices are remote A, home A, remote B, home B; a class
        // listed twice keeps the methods of its later servant.
        for (int i=0 ; i<types_array.size() ; i++)
            types.put(types_array.elementAt(i), ((DynamicServant)servants.elementAt(i)).getMethods());

        //////////
        //
        // Generate IDL
        //
        //////////

        // Generate script

        StringBuffer files_buff = new StringBuffer();
        // The echoed argument list includes options as well as class names.
        for(int i=0 ; i<argv.length; i++) {
            files_buff.append(argv[i]);
            files_buff.append(" ");
        }

        if (ejb2sidlClass == null)
            ejb2sidlClass = lookupClass("com.mivotro.ejb.sidl.ejb2sidl");

        println("// IDL file generated by: " + ejb2sidlClass.getName());
        println("//                  args: " + files_buff);
        println("//                  date: " + new Date());

        // Generate IDL header
        if (!Util.USE_WIDE_TYPES) {
            println();
            // Tell the IDL compiler to use string/char instead of wstring/wchar
            println("#define SIDL_NARROW");
        }
        println();
        println("#include <sidl.idl>");
        println();
        println("#pragma prefix \"\"");
        println();

        // Generate actual declarations
        generate(converters, types);

        // Pushes any pending text to the file before main calls System.exit.
        _output.flush();

        return 0;
    }

    /**
     * Class objects cached on first use by lookupClass and shared by all calls in the process.
     */
    static Class ejb2sidlClass = null;
    static Class ejbHomeClass   = null;
    static Class ejbObjectClass = null;

    /**
     * Two phases: first bucket converters by package scope, each bucket sorted by IDL name; then
     * repeatedly take the smallest remaining scope and print its modules and declarations in a
     * fixed order of forward interfaces, sequences, structs, exceptions and interface bodies, so
     * later declarations can name interfaces declared earlier.
     */
    void generate(ConverterFactory converters, Hashtable types) throws Exception {
        // Separate all types per scoping
        Hashtable scoping = new Hashtable();
        Vector all = new Vector();

        Enumeration enumeration = converters.getAllConverters();
        while (enumeration.hasMoreElements()) {
            Converter converter = (Converter)enumeration.nextElement();

            // Builtins, non-complex kinds and an IDL name already seen are skipped, so the first
            // converter with a given IDL name is the only one printed.
            if (Util.isBuiltin(converter.getType()) ||
                !isComplexType(converter.getTypeCode()) ||
                all.contains(converter.getIdlName())) {
                // This is a type that does not need to be defined -> skip it.
                continue;
            }

            all.add(converter.getIdlName());

            // Find out if this is an interface, and what is the name of the scoping
            Class clazz = converter.getType();
            // Arrays are scoped by their innermost element type, e.g. com.x.Item[][] is placed in
            // scope com.x.
            while (clazz.isArray())
                clazz = clazz.getComponentType();

            String scope = "";

            // Only scope types that are not from java or sidl
            if (!clazz.isPrimitive() && !Util.isBuiltin(clazz)) {
                // convert a.b.c.d -> (class d in scope a.b.c)
                int index = clazz.getName().lastIndexOf('.');
                // A class in the default package has no dot in its name and also lands in the
                // empty scope.
                if (index == -1)
                    scope = "";
                else
                    scope = clazz.getName().substring(0,index);
            }

            Vector vec = (Vector)scoping.get(scope);
            if (vec == null) {
                vec = new Vector();
                scoping.put(scope, vec);
            }

            // Case-insensitive insertion sort; because equal names compare as zero, a new name
            // goes after existing equal ones, e.g. inserting Beta into Alpha, beta gives Alpha,
            // beta, Beta.
            int i=0;
            while (i<vec.size() && ((Converter)vec.elementAt(i)).getIdlName().compareToIgnoreCase(converter.getIdlName()) <= 0)
                i++;
            vec.insertElementAt(converter, i);
        }

        // Now print all the types in their current scoping
        while (true) {
            // Find the first scope
            enumeration = scoping.keys();
            // Each pass removes one scope, so the loop ends once every scope has been printed.
            if (!enumeration.hasMoreElements())
                // No more scope to walk
                break;

            // Find smallest key
            String the_scope = (String)enumeration.nextElement();
            // Linear search for the case-insensitively smallest key; the empty scope sorts first,
            // so unscoped declarations print before any module.
            while (enumeration.hasMoreElements()) {
                String other_scope = (String)enumeration.nextElement();
                if (other_scope.compareToIgnoreCase(the_scope) < 0)
                    the_scope = other_scope;
            }
            Vector the_scoping = (Vector)scoping.remove(the_scope);

            // A scope such as com.x opens module com and then module x, one push per segment.
            StringTokenizer tokens = new StringTokenizer(the_scope, ".");
            while (tokens.hasMoreTokens()) {
                println("module " + tokens.nextToken() + " {");
                push();
            }

            // Find out which kinds of declarations this scope needs
            boolean structs_needed = false;
            boolean excepts_needed = false;
            boolean arraytypes_needed = false;
            boolean objrtypes_needed = false;
            for (int i=0; i<the_scoping.size(); i++) {
                Converter converter = (Converter)the_scoping.elementAt(i);
                // Only sequence, struct, exception and object reference kinds reach this point
                // because isComplexType filtered the rest.
                switch ((int)converter.getTypeCode().kind().value()) {
                case TCKind._tk_struct:
                    structs_needed = true;
                    break;
                case TCKind._tk_except:
                    excepts_needed = true;
                    break;
                case TCKind._tk_sequence:
                    arraytypes_needed = true;
                    break;
                case TCKind._tk_objref:
                    objrtypes_needed = true;
                    break;
                }
            }

            // Forward-declare interfaces only when this scope has some
            if (objrtypes_needed) {
                println("// BEGIN: forward declaration of interfaces");
                for (int i=0 ; i<the_scoping.size() ; i++) {
                    Converter converter = (Converter)the_scoping.elementAt(i);
                    TypeCode code = converter.getTypeCode();
                    if (code.kind() == TCKind.tk_objref)
                        println("interface " + code.name() + ";");
                }
                println("// END:   forward declaration of interfaces");
                println();
            }

            // Print out all sequences
            if (arraytypes_needed) {
                println("// BEGIN: declaration of sequences");
                for (int i=0; i<the_scoping.size(); i++) {
                    Converter converter = (Converter)the_scoping.elementAt(i);
                    TypeCode code = converter.getTypeCode();
                    if (code.kind() == TCKind.tk_sequence) {
                        // The element's IDL name comes from the converter of the Java array's
                        // component type.
                        Class each_class = converter.getType().getComponentType();
                        Converter each_converter = converters.getConverter(each_class);
                        String each_idl = each_converter.getIdlName();
                        String code_idl = converter.getIdlName();

                        // The typedef name is the part after the last colon of the scoped IDL
                        // name, e.g. a::b::Name gives Name; with no colon lastIndexOf is -1 and
                        // the whole name is kept.
                        String sequence_name = code_idl.substring(code_idl.lastIndexOf(':')+1, code_idl.length());

                        println("typedef sequence<" + each_idl + "> " + sequence_name + ";");
                    }
                }
                println("// END:   declaration of sequences");
                println();
            }

            // Print out all structs
            if (structs_needed) {
                println("// BEGIN: declaration of structs");
                for (int i=0; i<the_scoping.size(); i++) {
                    Converter converter = (Converter)the_scoping.elementAt(i);

                    TypeCode code = converter.getTypeCode();
                    if (code.kind() == TCKind.tk_struct) {
                        println("struct " + code.name() + " {");
                        push();

                        // Each member's TypeCode is mapped back to a Java class so that its
                        // converter supplies the IDL type name.
                        for (int j=0; j<code.member_count(); j++) {
                            Class each_class = converters.getClassFromTypeCode(code.member_type(j));
                            Converter each_converter = converters.getConverter(each_class);
                            String each_idl = each_converter.getIdlName();
                            println(each_idl + " " + code.member_name(j) + ";");
                        }

                        pop();
                        println("};");
                    }
                }
                println("// END:   declaration of structs");
                println();
            }

            // Print out all exceptions
            if (excepts_needed) {
                println("// BEGIN: declaration of exceptions");
                for (int i=0; i<the_scoping.size(); i++) {
                    Converter converter = (Converter)the_scoping.elementAt(i);

                    TypeCode code = converter.getTypeCode();
                    if (code.kind() == TCKind.tk_except) {
                        // Every exception is declared with a single string message field, whatever
                        // members its TypeCode has.
                        println("exception " + code.name() + " {");
                        println("  string message;");
                        println("};");
                    }
                }
                println("// END:   declaration of exceptions");
                println();
            }

            // Print out interfaces
            if (objrtypes_needed) {
                println("// BEGIN: declaration of interfaces");
                for (int i=0; i<the_scoping.size(); i++) {

                    Converter converter = (Converter)the_scoping.elementAt(i);
                    TypeCode code = converter.getTypeCode();
                    if (code.kind() == TCKind.tk_objref) {
                        // Only interfaces given on the command line, or derived from them, have a
                        // method table; other object references get only the forward declaration
                        // above.
                        Hashtable methods = (Hashtable)types.get(converter.getType());

                        if (methods != null) {
                            String inherits;

                            if (ejbObjectClass == null)
                                ejbObjectClass = lookupClass("javax.ejb.EJBObject");

                            // EJBObject is tested first; a type that extends neither base throws
                            // an Error, which stops generation and is reported by main.
                            if (ejbObjectClass.isAssignableFrom(converter.getType()))
                                inherits = Util.getIdlName(ejbObjectClass);
                            else {
                                if (ejbHomeClass == null)
                                    ejbHomeClass = lookupClass("javax.ejb.EJBHome");

                                if (ejbHomeClass.isAssignableFrom(converter.getType()))
                                    inherits = Util.getIdlName(ejbHomeClass);
                                else
                                    throw new Error("Interfaces must be either home or remote interfaces: " + (converter.getType()));
                            }

                            println("interface " + converter.getTypeCode().name() + " : " + inherits + " {");
                            push();
                            println();

                            // Sort all names of method
                            Vector sortedMethodsNames = new Vector();
                            // Method names are sorted with the same case-insensitive insertion
                            // sort used for types, so interface bodies list operations
                            // alphabetically.
                            Enumeration keys = methods.keys();
                            while (keys.hasMoreElements()) {
                                String neuf = (String)keys.nextElement();

                                int j=0;
                                while (j<sortedMethodsNames.size() && ((String)sortedMethodsNames.elementAt(j)).compareToIgnoreCase(neuf) <= 0)
                                    j++;
                                sortedMethodsNames.insertElementAt(neuf, j);
                            }

                            for (int j=0; j< sortedMethodsNames.size(); j++) {
                                Method method = (Method)methods.get((String)sortedMethodsNames.elementAt(j));

                                // Do not print any builtin (ie: EJBObjects/EJBHome)
                                java.lang.reflect.Method method2 = method.getJavaMethod();

                                // Methods declared by builtin classes are left out, since the IDL
                                // interface gets them by inheriting the base named in inherits.
                                if (!Util.isBuiltin(method2.getDeclaringClass())) {
                                    // Print Java signature
                                    String java_method1 = method2.toString();
                                    // Strips the modifier prefix from Method.toString, e.g. public
                                    // abstract int com.x.Foo.get() becomes int com.x.Foo.get().
                                    String java_method2="public abstract ";
                                    if (java_method1.startsWith(java_method2))
                                        java_method1 = java_method1.substring(java_method2.length());
                                    println("// JAVA: " + java_method1 + ";");

                                    // Print IDL signature
                                    println(method.getIdlSignature());
                                    println();
                                }
                            }

                            pop();
                            println("};");
                        }
                    }
                }
                println("// END:   declaration of interfaces");
                println();
            }
            // Close scoping
            StringTokenizer tokens2 = new StringTokenizer(the_scope, ".");
            // One pop and one closing brace per scope segment, mirroring the modules opened for
            // the same scope.
            while (tokens2.hasMoreTokens()) {
                pop();
                println("};");
                tokens2.nextToken();
            }

            println();
        }

    }

    /**
     * True only for sequence, object reference, struct and exception kinds; every other kind is
     * treated as needing no declaration.
     */
    private boolean isComplexType(TypeCode tc) throws Exception {
        boolean result = false;
        switch ((int)tc.kind().value()) {
        case TCKind._tk_sequence:
        case TCKind._tk_objref:
            result = true;
            break;
        case TCKind._tk_struct:
        case TCKind._tk_except:
            result = true;
            break;
        default:
            result = false;
            break;
        }
        return result;
    }


    private void push() {
        _indent++;
    }

    private void pop() {
        _indent--;
    }

    /**
     * Two spaces per level, e.g. depth 3 writes six spaces before the text.
     */
    private void indent() {
        StringBuffer buffer = new StringBuffer();
        for (int i=0;i<_indent;i++)
            buffer.append("  ");
        _output.print(buffer);
    }

    private void print(Object string) {
        indent();
        _output.print(string);
    }

    private void println(Object string) {
        indent();
        _output.println(string);
    }

    /**
     * A blank line is written without indentation, so it carries no trailing spaces.
     */
    private void println() {
        _output.println();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no catch and main still reports it.
     */
    static Class lookupClass(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        }
        catch (ClassNotFoundException ignored) {
            throw new NoClassDefFoundError(ignored.getMessage());
        }
        return clazz;
    }

} // ejb2sidl
