package com.telmerex.storage;

import com.telmerex.util.ObjectSizeProvider;

import java.io.Serializable;

import javax.persistence.Transient;

/**
 * Base class for the entities, exposes methods that are common to all, like {@link #getEntityName()} and the {@link #getObjectSize()}
 */
public abstract class BaseEntity implements ObjectSizeProvider, Serializable
{

	private static final long serialVersionUID = 6116772864548823961L;
	private String entityName;

	public BaseEntity()
	{
		// Records the runtime subclass, so for example a BinaryContent reports
		// com.telmerex.storage.BinaryContent.
		this.entityName = this.getClass().getName();
	}

	public String getEntityName()
	{
		return entityName;
	}

	/**
	 * The key object is assembled from the entity's id fields and is not mapped itself.
	 */
	@Transient
	public abstract Object getPK();
}
