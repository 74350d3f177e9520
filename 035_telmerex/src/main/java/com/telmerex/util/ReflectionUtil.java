package com.telmerex.util;

/**
 * Loads and instantiates classes by name.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Creates an instance of the named class through its no-argument constructor.
     *
     * @param className the class to load
     * @param type the type the class must be assignable to
     * @throws TelmerexReflectionException when the class is missing, of another type or cannot be created
     */
    public static <T> T loadClassInstance(String className, Class<T> type) throws TelmerexReflectionException {
        if (StringUtils.isEmpty(className)) {
            throw new TelmerexReflectionException("No class name given for " + type.getName());
        }
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> loaded = Class.forName(className, true, loader != null ? loader : ReflectionUtil.class.getClassLoader());
            if (!type.isAssignableFrom(loaded)) {
                throw new TelmerexReflectionException("Class " + className + " is not a " + type.getName());
            }
            return type.cast(loaded.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new TelmerexReflectionException("Unable to create an instance of " + className, e);
        }
    }
}
