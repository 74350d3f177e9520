package com.telmerex.configuration;

/**
 * Finds elements and attributes of a configuration tree by a path such as
 * {@code /Configuration/ForwardedClaims/@CookieName}, whose first step names the root element.
 */
public final class ConfigurationHelper {

    private ConfigurationHelper() {
    }

    /**
     * The element at the path.
     *
     * @throws ConfigurationException when an element on the path is missing
     */
    public static Configuration getConfiguration(Configuration root, String path) throws ConfigurationException {
        String[] steps = path.replaceFirst("^/", "").split("/");
        if (!steps[0].equals(root.getName())) {
            throw new ConfigurationException("Configuration root is '" + root.getName() + "', not '" + steps[0] + "'");
        }
        Configuration current = root;
        for (int i = 1; i < steps.length; i++) {
            current = current.getChild(steps[i]);
        }
        return current;
    }

    /**
     * The attribute ("/.../@Name") or the element text at the path, or the default when it is missing.
     */
    public static String getStringValue(Configuration root, String path, String defaultValue) {
        int at = path.lastIndexOf("/@");
        try {
            if (at >= 0) {
                return getConfiguration(root, path.substring(0, at)).getAttribute(path.substring(at + 2), defaultValue);
            }
            return getConfiguration(root, path).getContent();
        } catch (ConfigurationException e) {
            return defaultValue;
        }
    }
}
