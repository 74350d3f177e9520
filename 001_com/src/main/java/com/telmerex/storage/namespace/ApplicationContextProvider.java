package com.telmerex.storage.namespace;

import com.telmerex.storage.management.StorageManagerImpl;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The storage layer's own Spring context, which holds the "StorageManagerImpl" bean. It is started on
 * first use.
 */
public final class ApplicationContextProvider {

    private static ApplicationContext applicationContext;

    private ApplicationContextProvider() {
    }

    public static synchronized ApplicationContext getApplicationContext() {
        if (applicationContext == null) {
            applicationContext = new AnnotationConfigApplicationContext(StorageManagerImpl.class);
        }
        return applicationContext;
    }
}
