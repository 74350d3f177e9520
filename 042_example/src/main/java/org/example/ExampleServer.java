package org.example;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/**
 * Runs the example web application (src/main/webapp of this module) in an embedded Tomcat on the
 * port that the system property <code>example.port</code> names (default 18200). The system property
 * <code>example.webapp</code> names another web application folder.
 */
public final class ExampleServer {

    private ExampleServer() {
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("example.port", 18200)).getServer().await();
    }

    /**
     * Starts the web application on the given port (0 takes a free one) and returns the running server.
     */
    public static Tomcat start(int port) throws Exception {
        // Both the jar and target/classes lie in the module's target folder.
        File target = new File(ExampleServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        String webapp = System.getProperty("example.webapp", new File(target.getParentFile(), "src/main/webapp").getPath());

        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File(target, "tomcat").getPath());
        tomcat.setPort(port);
        tomcat.getConnector();
        tomcat.addWebapp("", new File(webapp).getAbsolutePath());
        tomcat.start();
        return tomcat;
    }
}
