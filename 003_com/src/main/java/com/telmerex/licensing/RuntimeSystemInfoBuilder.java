package com.telmerex.licensing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class whose responsibility it is to generate information about the current system
 * based on what we expect to find in the runtime. This is the same information that the
 * license must validate against.
 */
public class RuntimeSystemInfoBuilder extends SystemInfoBuilder {

    @Override
    protected Long lookupCPUCount() {
        try {
            // use reflection to get the number of processors
            Class runtimeClass = Class.forName("java.lang.Runtime");
            Method getRuntime = runtimeClass.getMethod("getRuntime", new Class[]{});
            Runtime runtime = (Runtime) getRuntime.invoke(runtimeClass, new Object[]{});

            Method getAvailableProcessorsMethod = runtimeClass.getMethod("availableProcessors", new Class[]{});
            long cpuCount = ((Integer) getAvailableProcessorsMethod.invoke(runtime, new Object[]{})).longValue();
            return cpuCount;
        } catch (ClassNotFoundException e) {
            return DEFAULT_CPU_COUNT;
        } catch (IllegalAccessException e) {
            return DEFAULT_CPU_COUNT;
        } catch (InvocationTargetException e) {
            return DEFAULT_CPU_COUNT;
        } catch (NoSuchMethodException e) {
            return DEFAULT_CPU_COUNT;
        }
    }


}
