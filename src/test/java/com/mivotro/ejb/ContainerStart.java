package com.mivotro.ejb;

import com.mivotro.ejb.management.EjbMonitor;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.SecurityUtils;

import java.io.PrintWriter;
import java.util.Vector;

import org.omg.CORBA.ORB;

/**
 * Starts a container in this JVM behind its licence check: the steps that
 * Container.run(Properties, PrintWriter, PrintWriter) takes after the check, in its order. The
 * container's private state that run() sets is set the same way. As a program
 * (<code>ContainerStart name=value... [module...]</code>, the names are system properties) it
 * then serves until the container is shut down, as run() does.
 */
public final class ContainerStart {

  private ContainerStart() {
  }

  /** The properties a container of the tests starts with: its naming service, ejb.no_sleep, the modules. */
  public static java.util.Properties props(String modules) {
    System.setProperty("java.naming.factory.initial", "com.mivotro.j2ee.jndi.CtxFactory");
    java.util.Properties props = new java.util.Properties();
    props.setProperty("ejb.jns", "true");
    props.setProperty("ejb.no_sleep", "true");
    props.setProperty("ejb.system_classpath_first", "true");
    props.setProperty("ejb.modules", modules);
    return props;
  }

  public static Container start(java.util.Properties props) throws Exception {
    Container container = new Container();
    Global.setWriters(new PrintWriter(System.out, true), new PrintWriter(System.err, true));
    Properties.init(props);
    set(container, "_serverName", Properties.getProperty("", "ejbcontainer"));
    ORB orb = com.mivotro.j2ee.Init.orb(props);
    Global.initEJBTimers();
    Services services = new Services();
    services.init(orb, container.getServerName());
    set(container, "_services", services);
    POAUtils.getManagementPersistentPoa().activate_object_with_id(
        services.serviceName(Services.MGR).getBytes(), new Manager(container, Global._out));
    set(container, "_managerActive", true);
    POAUtils.getRootPoa().the_POAManager().activate();
    if (SecurityUtils.getSecurityCurrent() == null)
      Global.out("Warning: Security not enabled");
    Vector problems = container.load(Properties.getProperty("ejb.modules", ""));
    if (!problems.isEmpty())
      throw new IllegalStateException("deployment failed: " + problems);
    set(container, "_monitor", new EjbMonitor(container.getServerName()));
    set(container, "_monitorActive", true);
    Global._out.println("Container [" + container.getServerName() + "] is ready");
    return container;
  }

  private static void set(Container container, String field, Object value) throws Exception {
    java.lang.reflect.Field f = Container.class.getDeclaredField(field);
    f.setAccessible(true);
    f.set(container, value);
  }

  public static void main(String[] args) throws Exception {
    StringBuilder modules = new StringBuilder();
    for (String arg : args) {
      int eq = arg.indexOf('=');
      if (eq > 0)
        System.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
      else
        modules.append(arg).append(System.getProperty("path.separator"));
    }
    start(props(modules.toString()));
    POAUtils.orb().run();
    System.exit(0);
  }
}
