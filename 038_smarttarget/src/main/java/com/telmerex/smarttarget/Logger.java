/*
 * Static wrappers send a message to an SLF4J logger found by the given name string, looking the
 * logger up again on every call instead of holding one. The is*Enabled checks let callers skip
 * building a message when that level is switched off.
 */
package com.telmerex.smarttarget;

import org.slf4j.LoggerFactory;

public class Logger {
    public static void debug(String clazz, String message) {
        // Any string works as the logger name, so the category seen in output is whatever text the
        // caller passes.
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        logger.debug(message);
    }
    
    public static void trace(String clazz, String message) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        logger.trace(message);
    }
    
    public static void error(String clazz, String message) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        logger.error(message);
    }
    
    public static void info(String clazz, String message) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        logger.info(message);
    }
    
    public static void warn(String clazz, String message) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        logger.warn(message);
    }

    /**
     * Callers build the message string before calling debug, so testing this first avoids that
     * work when debug output is off.
     */
    public static boolean isDebugEnabled(String clazz) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        return logger.isDebugEnabled();
    }

    public static boolean isInfoEnabled(String clazz) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        return logger.isInfoEnabled();
    }
    
    public static boolean isTraceEnabled(String clazz) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        return logger.isTraceEnabled();
    }
    
    public static boolean isWarnEnabled(String clazz) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(clazz);
        return logger.isWarnEnabled();
    }
}
