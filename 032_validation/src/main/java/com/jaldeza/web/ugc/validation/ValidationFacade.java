package com.jaldeza.web.ugc.validation;

import com.jaldeza.web.ugc.validation.adaptors.ContentValidatorSpringAdapter;
import com.telmerex.configuration.Configurable;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.util.ReflectionUtil;
import com.telmerex.util.TelmerexReflectionException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindException;
import org.springframework.validation.ObjectError;
import org.springframework.validation.ValidationUtils;

/**
 * This class encapsulates the authoring validation logic and provieds a direct and easy access to that logic without allowing extensions direct or
 * global access to the entire framework.
 * <p/>
 * The facade is configured by the UGCValidationFacade class.
 */
public class ValidationFacade implements Configurable {
    private static final Logger LOG = LoggerFactory.getLogger(ValidationFacade.class);

    /**
     * The configured validators handled by this class.
     */
    private ArrayList<ContentValidator> configuredValidators = new ArrayList<>();

    /**
     * Create, configure and maintain a set of content validators.
     *
     * @param configuration
     */
    @Override
    public void configure(Configuration configuration) {
        // Each ContentValidator element names its class in the Implementation attribute.
        // Validators run, and their messages appear, in document order.
        List<Configuration> validators = configuration.getChildrenByName("ContentValidator");
        for (Configuration conf : validators) {
            try {
                String implClass = conf.getAttribute("Implementation");
                ContentValidator validator = ReflectionUtil.loadClassInstance(implClass, ContentValidator.class);
                // A validator is added only after its configure succeeds. A failing entry is
                // logged and skipped, and later entries are still loaded.
                validator.configure(conf);
                configuredValidators.add(validator);
            } catch (ConfigurationException e) {
                LOG.warn("ContentValidator configuration malformed!", e);
            } catch (TelmerexReflectionException e) {
                // Also happens when the validator class is not on the classpath; the remaining
                // validators are still configured.
                LOG.warn("ContentValidator class could not be loaded! A missing jar?", e);
            }
        }
    }

    /**
     * Validates a presumably UGC extension item and produces an appropriate validation error. The actual error logic is delegated to the configured validation
     * handlers. If no handlers are present, or none handles the class passed, no exception is thrown.
     *
     * @param itemToValidate The item to validate - it's then passed to the registered extensions.
     * @throws ValidationException If one or more errors occured during the validation process.
     */
    public void validate(Object itemToValidate) throws ValidationException {
        // The rejections from all validators gather under the item's fully qualified class name. A
        // null item throws NullPointerException here.
        BindException errors = new BindException(itemToValidate, itemToValidate.getClass().getName());

        for (ContentValidator v : configuredValidators) {
            // Wrap each validator in a Spring adapter
            ContentValidatorSpringAdapter validator = new ContentValidatorSpringAdapter(v);
            // A validator is invoked only when its supports accepts the item's runtime class. If
            // none do, validation passes.
            if (validator.supports(itemToValidate.getClass())) {
                // Delegates to Spring's validator invocation.
                ValidationUtils.invokeValidator(validator, itemToValidate, errors);
            }
        }

        // Thrown only after every validator has run, so a single exception reports all failures.
        if (errors.hasErrors()) {
            throw new ValidationException(constructErrorMessage(errors));
        }
    }

    /**
     * Util method that compiles a readable error message from all the intercepted errors.
     *
     * @param errors The Errors instance
     *
     * @return An error message to be presented to the author and/or debugger.
     */
    private String constructErrorMessage(org.springframework.validation.Errors errors) {
        // Joins the default messages with ", ". For example, rejections "too long" and "bad word"
        // give "too long, bad word".
        StringBuilder errorMessage = new StringBuilder();
        boolean firstError = true;
        for (ObjectError error : errors.getAllErrors()) {
            if (!firstError) {
                errorMessage.append(", ");
            } else {
                firstError = false;
            }
            errorMessage.append(error.getDefaultMessage());
        }
        return errorMessage.toString();
    }

}
