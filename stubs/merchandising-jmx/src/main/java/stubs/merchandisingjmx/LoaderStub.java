package stubs.merchandisingjmx;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the merchandising engine's loader as its JMX connector shows it, which 038's deploy
 * check reads. It registers the loader bean on a JMX RMI connector at
 * {@code service:jmx:rmi:///jndi/rmi://localhost:<port>/jmxrmi} (the port that check names is 8103),
 * listening on localhost only. The loader parses the newest items file ({@code *.xml}) of its
 * folder, the deployment location, each time it is asked: "{@code <file>: add: 1, replace: 0,
 * delete: 0}" counts the file's items by operation; with no file there is nothing to tell ("").
 */
public final class LoaderStub implements LoaderMBean {

    private static final String LOADER = "mbeans.fredhopper.com:type=Loader";

    private final File folder;
    private Registry registry;
    private JMXConnectorServer connector;

    private LoaderStub(File folder) {
        this.folder = folder;
    }

    public static LoaderStub start(int port, File folder) throws Exception {
        LoaderStub loader = new LoaderStub(folder);
        RMIServerSocketFactory localhostOnly = p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress());
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", "localhost");
        }
        loader.registry = LocateRegistry.createRegistry(port, null, localhostOnly);
        MBeanServer server = MBeanServerFactory.newMBeanServer();
        server.registerMBean(new StandardMBean(loader, LoaderMBean.class), new ObjectName(LOADER));
        Map<String, Object> environment = new HashMap<>();
        environment.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, localhostOnly);
        loader.connector = JMXConnectorServerFactory.newJMXConnectorServer(
                new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"), environment, server);
        loader.connector.start();
        return loader;
    }

    public void stop() throws IOException {
        connector.stop();
        UnicastRemoteObject.unexportObject(registry, true);
    }

    @Override
    public String getLastFileParsedInfo() {
        File newest = null;
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".xml"));
        for (File file : files == null ? new File[0] : files) {
            if (newest == null || file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        if (newest == null) {
            return "";
        }
        Map<String, Integer> counts = new HashMap<>();
        try {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(newest).getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                counts.merge(((Element) items.item(i)).getAttribute("operation"), 1, Integer::sum);
            }
        } catch (Exception e) {
            return newest.getName() + ": not parsed (" + e.getMessage() + ")";
        }
        return String.format("%s: add: %d, replace: %d, delete: %d", newest.getName(), counts.getOrDefault("add", 0),
                counts.getOrDefault("replace", 0), counts.getOrDefault("delete", 0));
    }
}
