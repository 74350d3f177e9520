/*
 * Runs discovery-service operations against an in-memory OData server. Before each test a data
 * source receives an environment with content and token capabilities, plus one web application,
 * and the model covers all registered entities and the operation types. Each test calls an
 * operation by URL, prints the outcome and checks both the returned object and the data left
 * behind.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.ODataBadRequestException;
import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.client.marshall.ODataJsonMarshaller;
import com.jaldeza.web.discovery.datalayer.model.actions.ResetServiceAction;
import com.jaldeza.web.discovery.datalayer.model.actions.ResetServiceActionImport;
import com.jaldeza.web.discovery.datalayer.model.actions.SetExtensionProperty;
import com.jaldeza.web.discovery.datalayer.model.functions.GetBuildVersionFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import stubs.odataserver.InMemoryDataSource;
import stubs.odataserver.ODataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * The discovery-service operations example: it plays the discovery service, whose in-memory data
 * source holds an environment with two capabilities and a web application, and runs each operation as the
 * service does for a request, printing what it did.
 */
public class DiscoveryOperationsExampleTest {

    private static final String ROOT = "http://localhost/discovery.svc";
    /**
     * Ends with a dot so that operation names can be appended directly, giving namespace-qualified
     * calls.
     */
    private static final String NAMESPACE = "Telmerex.WebDelivery.Platform.";
    private static final ODataJsonMarshaller JSON = new ODataJsonMarshaller(EntitiesRegistry.ALL_EDM_ENTITIES, false);

    private InMemoryDataSource data;
    private ODataServer discoveryService;

    /**
     * A new data source for each test, so ResetService's deletions and the added property don't
     * carry over into other tests.
     */
    @Before
    public void startDiscoveryService() {
        Environment environment = (Environment) JSON.readEntity("{\"id\":\"env\","
                + "\"ContentServiceCapability\":{\"id\":\"cs\",\"uri\":\"http://localhost:18110/client/v4/content.svc\"},"
                + "\"TokenServiceCapability\":{\"id\":\"ts\",\"uri\":\"http://localhost:18100/token.svc\"}}", Environment.class, null);
        data = new InMemoryDataSource();
        // The capabilities are added as entities of their own besides the environment that refers
        // to them; the reset test counts them in their own sets.
        data.add(environment);
        data.add(environment.getContentServiceCapability());
        data.add(environment.getTokenServiceCapability());
        data.add(JSON.readEntity("{\"id\":\"site\"}", WebApplication.class, null));
        // The action and function types aren't among the registered entities, so they are added
        // for the model to know the operations.
        List<Class<?>> types = new ArrayList<>(EntitiesRegistry.ALL_EDM_ENTITIES);
        types.addAll(Arrays.asList(ResetServiceAction.class, ResetServiceActionImport.class, SetExtensionProperty.class,
                GetBuildVersionFunction.class));
        discoveryService = new ODataServer(new EntityDataModel(types.toArray(new Class<?>[0])), data);
    }

    @Test
    public void resetServiceDeletesTheCapabilitiesOfTheEnvironment() throws Exception {
        try {
            // Calling the unbound action by its qualified name is refused and deletes nothing: one
            // content capability remains.
            discoveryService.call(ROOT + "/" + NAMESPACE + "ResetServiceAction", Collections.emptyMap());
            fail();
        } catch (ODataBadRequestException e) {
            assertEquals("The unbound action should be invoked via action import call", e.getMessage());
        }
        assertEquals(1, data.get("ContentServiceCapabilities").size());

        // Through the import ResetService the result is the stored environment instance itself.
        // Afterwards both capability sets are empty and the environment stays.
        assertSame(data.get("Environment").get(0), discoveryService.call(ROOT + "/ResetService", Collections.emptyMap()));
        System.out.println("ResetService: content service capabilities " + data.get("ContentServiceCapabilities")
                + ", token service capabilities " + data.get("TokenServiceCapabilities") + ", environments "
                + data.get("Environment").size());
        assertEquals(Collections.emptyList(), data.get("ContentServiceCapabilities"));
        assertEquals(Collections.emptyList(), data.get("TokenServiceCapabilities"));
        assertEquals(1, data.get("Environment").size());
    }

    @Test
    public void setExtensionPropertyAddsThePropertyToTheWebApplication() throws Exception {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("Property", "theme");
        parameters.put("Value", "dark");
        // Bound to the web application with key site, the action returns that stored instance, now
        // with one extension property, theme=dark.
        Object webApplication = discoveryService.call(ROOT + "/WebApplications('site')/" + NAMESPACE + "SetExtensionProperty",
                parameters);
        System.out.println("SetExtensionProperty: " + JSON.write(webApplication));
        assertSame(webApplication, data.get("WebApplications").get(0));
        assertEquals("{\"id\":\"site\",\"extensionProperties\":[{\"key\":\"theme\",\"value\":\"dark\"}]}", JSON.write(webApplication));

        try {
            // The same action bound to the environment is refused as the wrong entity, and an
            // unknown key is refused as a missing entity.
            discoveryService.call(ROOT + "/Environment('env')/" + NAMESPACE + "SetExtensionProperty", parameters);
            fail();
        } catch (ODataBadRequestException e) {
            assertEquals("The action is invoked on incorrect entity", e.getMessage());
        }
        try {
            discoveryService.call(ROOT + "/WebApplications('shop')/" + NAMESPACE + "SetExtensionProperty", parameters);
            fail();
        } catch (ODataBadRequestException e) {
            assertEquals("There are no entity with key: shop", e.getMessage());
        }
    }

    @Test
    public void getBuildVersionFunctionReadsTheImplementationVersionOfItsJar() throws Exception {
        // The value must equal the implementation version of the function class's package, read
        // from a jar manifest; because it must also be non-null, the class has to be loaded from a
        // jar whose manifest names one.
        Object version = discoveryService.call(ROOT + "/GetBuildVersionFunction()", Collections.emptyMap());
        System.out.println("GetBuildVersionFunction: " + version);
        assertNotNull(version);
        assertEquals(GetBuildVersionFunction.class.getPackage().getImplementationVersion(), version);
    }
}
