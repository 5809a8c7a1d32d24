/*
 * Runs SonicMQ5Admin and SonicMQ6Admin on a definitions file that names two queues and one topic.
 * The management jar they load is compiled from the sources under stubs/sonic. An empty
 * sonic_Client.jar is put beside it and appended to java.class.path. Log messages at INFO and
 * above are collected from each program's logger. The first run must report both queues added, and
 * the second must report that both already exist. The class path, the domain property and the
 * appender are restored afterwards.
 */
package com.mivotro.j2ee.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Both programs create the queues of a JNDI-definitions file through the broker's management API,
 * which they load from mgmt_config.jar beside sonic_Client.jar on the class path.
 */
@Timeout(60)
class SonicMQAdminTest {

  /**
   * Only the two progress.message.jclient.Queue entries are expected in the logs; the Topic entry
   * for Prices is not.
   */
  static final String DEFINITIONS = "<jndi-definitions>"
      + "<jndi-object><jndi-name>serial://jms/Orders</jndi-name><class-name>progress.message.jclient.Queue</class-name>"
      + "<property><prop-name>queueName</prop-name><prop-value>Orders</prop-value></property></jndi-object>"
      + "<jndi-object><jndi-name>serial://jms/Invoices</jndi-name><class-name>progress.message.jclient.Queue</class-name>"
      + "<property><prop-name>queueName</prop-name><prop-value>Invoices</prop-value></property></jndi-object>"
      + "<jndi-object><jndi-name>serial://jms/Prices</jndi-name><class-name>progress.message.jclient.Topic</class-name>"
      + "<property><prop-name>queueName</prop-name><prop-value>Prices</prop-value></property></jndi-object>"
      + "</jndi-definitions>";

  @TempDir
  Path dir;

  @Test
  void sonicMQ5AdminCreatesMissingQueues() throws Exception {
    assertCreatesThenFinds(SonicMQ5Admin.class, "sonicmq.domain");
  }

  @Test
  void sonicMQ6AdminCreatesMissingQueues() throws Exception {
    assertCreatesThenFinds(SonicMQ6Admin.class, "sonicmq.domainName");
  }

  /** Runs the program twice on the same file, in the domain named by the given property. */
  void assertCreatesThenFinds(Class program, String domainProperty) throws Exception {
    Path lib = Files.createDirectories(dir.resolve("lib"));
    buildManagementJar(lib.resolve("mgmt_config.jar"));
    // sonic_Client.jar is an empty jar with only a manifest; on the class path it marks the
    // directory where mgmt_config.jar is looked for.
    new JarOutputStream(new FileOutputStream(lib.resolve("sonic_Client.jar").toFile()), new Manifest()).close();
    Path file = dir.resolve("jndi-definitions.xml");
    Files.write(file, DEFINITIONS.getBytes("UTF-8"));

    String classPath = System.getProperty("java.class.path");
    // Only the property changes, and the programs read it to find sonic_Client.jar and the
    // directory beside it.
    System.setProperty("java.class.path", classPath + File.pathSeparator + lib.resolve("sonic_Client.jar"));
    // The domain is named Test, and after the runs lib holds a Test.queues file.
    System.setProperty(domainProperty, "Test");
    List<String> log = new ArrayList<String>();
    AppenderSkeleton appender = new AppenderSkeleton() {
      protected void append(LoggingEvent event) {
        // Messages below INFO are dropped, so the log holds only the programs' INFO and higher
        // results.
        if (event.getLevel().isGreaterOrEqual(Level.INFO))
          log.add(String.valueOf(event.getMessage()));
      }

      public boolean requiresLayout() {
        return false;
      }

      public void close() {
      }
    };
    Logger.getLogger(program).addAppender(appender);
    try {
      String[] args = {file.toString()};
      program.getMethod("main", String[].class).invoke(null, (Object) args);
      // List equality checks both the messages and their order, which follows the file's order.
      assertEquals(Arrays.asList("Orders added!", "Invoices added!"), log);
      log.clear();
      program.getMethod("main", String[].class).invoke(null, (Object) args);
      assertEquals(Arrays.asList("Orders already exists", "Invoices already exists"), log);
      // Two lines after both runs, one per queue.
      assertEquals(2, Files.readAllLines(lib.resolve("Test.queues")).size());
    } finally {
      Logger.getLogger(program).removeAppender(appender);
      System.setProperty("java.class.path", classPath);
      System.clearProperty(domainProperty);
    }
  }

  /** Compiles the stand-in's sources, which stay out of the main classes, into the jar. */
  static void buildManagementJar(Path jar) throws Exception {
    Path src = Paths.get("stubs/sonic");
    // The classes directory is created in the test's temporary directory, the parent of lib.
    Path classes = Files.createTempDirectory(jar.getParent().getParent(), "classes");
    List<String> args;
    try (Stream<Path> files = Files.walk(src)) {
      // stubs/sonic is relative, so it resolves against the working directory of the test run.
      args = files.map(Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList());
    }
    // -d and the output directory go before the source files in the compiler's arguments.
    args.addAll(0, Arrays.asList("-d", classes.toString()));
    // A result of 0 means compilation succeeded; the null streams leave the compiler on the
    // standard streams.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), new Manifest());
        Stream<Path> files = Files.walk(classes)) {
      // The cast turns the stream's iterator method into an Iterable for the for-each loop.
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        // Entry names are relative to the classes directory, with '/' separators as the jar format
        // requires.
        out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
        Files.copy(f, out);
      }
    }
  }
}
