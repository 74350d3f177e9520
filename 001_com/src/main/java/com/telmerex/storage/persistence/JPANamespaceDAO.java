package com.telmerex.storage.persistence;

/**
 * Base of the namespace data access objects, whose name JPAUGCNamespaceDAO logs under.
 */
public abstract class JPANamespaceDAO {
}
