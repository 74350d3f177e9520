package com.telmerex.util;

import java.lang.management.ManagementFactory;

/**
 * Tells the id of the running process.
 */
public final class ProcessorIdUtil {

    private ProcessorIdUtil() {
    }

    /**
     * The operating system's id of this process, or 0 when the runtime does not tell it.
     */
    public static int getIntegerProcessorId() {
        // The runtime name has the form "<pid>@<host>".
        String name = ManagementFactory.getRuntimeMXBean().getName();
        int at = name.indexOf('@');
        try {
            return Integer.parseInt(at > 0 ? name.substring(0, at) : name);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
