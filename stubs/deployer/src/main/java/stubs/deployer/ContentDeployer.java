package stubs.deployer;

import com.telmerex.configuration.Configuration;
import com.telmerex.deployer.Module;
import com.telmerex.deployer.Processor;
import com.telmerex.deployer.TransformProcessor;
import com.telmerex.transport.transportpackage.ComponentPresentationKey;
import com.telmerex.transport.transportpackage.ProcessorInstructions;
import com.telmerex.transport.transportpackage.SchemaKey;
import com.telmerex.transport.transportpackage.Section;
import com.telmerex.transport.transportpackage.TransportPackage;
import com.telmerex.util.TCMURI;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the content deployer for the deployer examples. It reads an unpacked transaction folder
 * (the example is {@code stubs/deployer/example/transaction}) into a transport package: the
 * folder's metadata files and rendered component presentations, its "Schemas" section made of the
 * schema files of {@code Schemas/} (each named after its schema, such as {@code tcm_5-100-8}), and
 * the keys of the component presentations that the transaction removes as its arguments. Then it
 * creates the deployer module named by class, with its configuration section and a transform
 * processor, and hands it the package, as the deployer does for each module of its configuration.
 */
public final class ContentDeployer {

    private ContentDeployer() {
    }

    /**
     * @param removed the component and template URIs of each removed component presentation, in pairs
     */
    public static TransportPackage transportPackage(File folder, String transactionId, String... removed) throws Exception {
        List<Object> schemas = new ArrayList<>();
        File[] schemaFiles = new File(folder, "Schemas").listFiles();
        for (File schema : schemaFiles == null ? new File[0] : schemaFiles) {
            schemas.add(new SchemaKey(new TCMURI(schema.getName().replace('_', ':')), schema.getName()));
        }
        List<Object> arguments = new ArrayList<>();
        for (int i = 0; i + 1 < removed.length; i += 2) {
            arguments.add(new ComponentPresentationKey(new TCMURI(removed[i]), new TCMURI(removed[i + 1]),
                    (removed[i] + "_" + removed[i + 1]).replace(':', '_')));
        }
        Section schemaSection = new Section("Schemas" + File.separator, schemas);
        return new TransportPackage(folder, transactionId, new ProcessorInstructions(arguments,
                Collections.singletonMap("Schemas", schemaSection)));
    }

    /**
     * Runs the module of the given class on the package.
     */
    public static void process(String moduleClass, TransportPackage transportPackage) throws Exception {
        Configuration configuration = new Configuration("Module");
        configuration.setAttribute("Class", moduleClass);
        Module module = (Module) Class.forName(moduleClass).getConstructor(Configuration.class, Processor.class)
                .newInstance(configuration, new TransformProcessor());
        module.process(transportPackage);
    }
}
