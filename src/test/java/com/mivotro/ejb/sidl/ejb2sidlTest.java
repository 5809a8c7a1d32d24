/*
 * Tests the ejb2sidl command-line tool end to end. Each test calls doMain with arguments and
 * checks the return code, plus either the IDL file written or the text printed to System.err.
 * ShopHome, Shop and EmptyException are the input types that the first two tests hand to the tool
 * by class name. FreshSidl lets the -narrow test run against its own copies of this package's
 * classes and their static state, kept apart from the copies the other tests use.
 */
package com.mivotro.ejb.sidl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The home given to the tool; its create(String) is expected as create(in wstring arg0) raising
 * CreateException.
 */
interface ShopHome extends EJBHome {
  Shop create(String owner) throws CreateException, RemoteException;
}

/**
 * Two add overloads check how overloaded names are told apart, items() checks the array typedef,
 * and first() checks a raises clause for a user exception.
 */
interface Shop extends EJBObject {
  int add(String item, int count) throws RemoteException;
  int add(Item item) throws RemoteException;
  String[] items() throws RemoteException;
  Item first() throws RemoteException, EmptyException;
}

/**
 * Has no fields, yet its IDL exception is expected to carry a string message member.
 */
class EmptyException extends Exception {
}

class ejb2sidlTest {

  @Test
  void writesTheIdlOfAHomeAndItsRemoteInterface(@TempDir File dir) throws Exception {
    File idl = new File(dir, "shop.idl");
    // A return code of 0 means success; -o names the output file, and the last argument is the
    // home class, passed by name so the tool loads it itself.
    assertEquals(0, new ejb2sidl().doMain(new String[] { "-o", idl.getPath(), ShopHome.class.getName() }));
    String text = new String(Files.readAllBytes(idl.toPath()));
    // Each entry is a fragment that must occur somewhere in the output; the order between
    // fragments is not checked. They show the overloaded add becoming add and add1, String[]
    // becoming the Sequence_of_Wstring typedef, String becoming wstring, int becoming long, and
    // declared exceptions becoming raises clauses.
    String[] expected = {
      "#include <sidl.idl>",
      "typedef sequence<wstring> Sequence_of_Wstring;",
      "module com {\n  module mivotro {\n    module ejb {\n      module sidl {",
      "        interface Shop;\n        interface ShopHome;",
      "        struct Item {\n          wstring name;\n          long count;\n        };",
      "        exception EmptyException {\n          string message;\n        };",
      "        interface Shop : ::sidl::javax::ejb::EJBObject {",
      "        long add(in ::com::mivotro::ejb::sidl::Item arg0);",
      "        long add1(in wstring arg0, in long arg1);",
      "        ::com::mivotro::ejb::sidl::Item first() raises (::com::mivotro::ejb::sidl::EmptyException);",
      "        ::Sequence_of_Wstring items();",
      "        interface ShopHome : ::sidl::javax::ejb::EJBHome {",
      "        ::com::mivotro::ejb::sidl::Shop create(in wstring arg0) raises (::sidl::javax::ejb::CreateException);" };
    // The failure message prints the missing fragment and the full text, so a failure shows both.
    for (int i = 0; i < expected.length; i++)
      assertTrue(text.contains(expected[i]), expected[i] + "\n---\n" + text);
    // Without -narrow, the narrow-mode define must be absent.
    assertFalse(text.contains("SIDL_NARROW"), text);
  }

  @Test
  void narrowWritesStrings(@TempDir File dir) throws Exception {
    File idl = new File(dir, "shop.idl");
    // The tool is loaded through a FreshSidl, so it is a different class from the ejb2sidl this
    // test links to and can only be created and called by reflection.
    Object tool = new FreshSidl().loadClass(ejb2sidl.class.getName()).getConstructor().newInstance();
    // The (Object) cast passes the String[] as doMain's single argument; without it, invoke would
    // spread the array as its own argument list.
    Object code = tool.getClass().getMethod("doMain", String[].class)
        .invoke(tool, (Object) new String[] { "-narrow", "-o", idl.getPath(), ShopHome.class.getName() });
    assertEquals(0, code);
    String text = new String(Files.readAllBytes(idl.toPath()));
    assertTrue(text.contains("#define SIDL_NARROW"), text);
    // With -narrow, strings are written as string, and no wstring may appear anywhere in the
    // output.
    assertTrue(text.contains("long add1(in string arg0, in long arg1);"), text);
    assertFalse(text.contains("wstring"), text);
  }

  @Test
  void refusesAMissingClassAndOneThatIsNoHome() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // System.err is swapped for an autoflushing buffer so the two error messages can be compared.
    System.setErr(new PrintStream(buffer, true));
    try {
      // A class that cannot be found and a class that exists but is no EJBHome both make doMain
      // return 1.
      assertEquals(1, new ejb2sidl().doMain(new String[] { "no.such.Home" }));
      assertEquals(1, new ejb2sidl().doMain(new String[] { Shop.class.getName() }));
    } finally {
      // Restored in finally, so a failed assertion does not leave later tests writing into the
      // buffer.
      System.setErr(err);
    }
    // Both messages must match exactly and in call order, each ended by a newline.
    assertEquals("Invalid EJB Home class name: no.such.Home\n"
        + "The class \"com.mivotro.ejb.sidl.Shop\" does not extend javax.ejb.EJBHome\n", buffer.toString());
  }

  /** Loads the sidl classes afresh: the string converters read -narrow once, when first used. */
  static class FreshSidl extends ClassLoader {
    FreshSidl() {
      super(ejb2sidlTest.class.getClassLoader());
    }

    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
      // Classes outside this package, such as JUnit and the javax.ejb types, load through normal
      // parent delegation and stay shared.
      if (!name.startsWith("com.mivotro.ejb.sidl."))
        return super.loadClass(name, resolve);
      // The per-name lock and the findLoadedClass check make a repeated request return the class
      // already defined, because defining one name twice in a loader fails.
      synchronized (getClassLoadingLock(name)) {
        Class c = findLoadedClass(name);
        if (c == null) {
          // The bytes come from the parent's class-file resource, so the class is defined again
          // here with fresh static state; a name with no class file becomes
          // ClassNotFoundException.
          try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null)
              throw new ClassNotFoundException(name);
            byte[] bytes = in.readAllBytes();
            c = defineClass(name, bytes, 0, bytes.length);
          } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
          }
        }
        return c;
      }
    }
  }
}
