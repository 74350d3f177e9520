package stubs.deployment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Stand-in for the deployment web service to which 038's web-service deployer sends the items file
 * of a transaction (SOAP, {@code deploy(arg0: the file's bytes, arg1: the transaction id)}). It
 * writes each file it receives to its folder as {@code <transaction id>_component.xml}, keeps it
 * by transaction id, and answers true. It listens on localhost on the port given to
 * {@link #start(int, File)}; its WSDL is at {@code http://localhost:<port>/deployment?wsdl}, the
 * deployment location that the settings name. Started by hand: {@code deployment.port} (18311) and
 * {@code deployment.folder} (the working folder).
 */
@WebService(name = "SmartTargetDeployment", serviceName = "SmartTargetDeploymentWebService",
        portName = "SmartTargetDeploymentPort", targetNamespace = "http://web.smarttarget.telmerex.com/")
public class DeploymentServiceStub {

    private final File folder;
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private Endpoint endpoint;

    public DeploymentServiceStub() {
        this(null);
    }

    private DeploymentServiceStub(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("deployment.port", 18311);
        start(port, new File(System.getProperty("deployment.folder", ".")));
        System.out.println("Deployment service stand-in: http://localhost:" + port + "/deployment?wsdl");
    }

    public static DeploymentServiceStub start(int port, File folder) {
        DeploymentServiceStub service = new DeploymentServiceStub(folder);
        service.endpoint = Endpoint.publish("http://localhost:" + port + "/deployment", service);
        return service;
    }

    public boolean deploy(@WebParam(name = "arg0") byte[] items, @WebParam(name = "arg1") String transactionId) throws IOException {
        Files.write(new File(folder, transactionId + "_component.xml").toPath(), items);
        received.put(transactionId, new String(items, "UTF-8"));
        return true;
    }

    /**
     * The items files received, by transaction id.
     */
    @WebMethod(exclude = true)
    public Map<String, String> received() {
        return received;
    }

    @WebMethod(exclude = true)
    public void stop() {
        endpoint.stop();
    }
}
