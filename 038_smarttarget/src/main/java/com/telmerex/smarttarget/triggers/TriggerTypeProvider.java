/*
 * Declares a contract for listing trigger types and for finding, adding and deleting them by name.
 * Listing, lookup, add and delete each come in a plain form and a form that takes a timeout value.
 */
package com.telmerex.smarttarget.triggers;

import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;

public interface TriggerTypeProvider {
	public com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes getTriggerTypes();
	/**
	 * The timeout's unit and what happens when it runs out are left to the implementing class.
	 */
	public com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes getTriggerTypes(long timeout);
	public com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType getTriggerType(String typeName);
	public com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType getTriggerType(String typeName, long timeout);
	public boolean addTriggerType(com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType triggerType);
	public boolean addTriggerType(com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType triggerType, long timeout);
	public boolean deleteTriggerType(String triggerTypeName);
	public boolean deleteTriggerType(String triggerTypeName, long timeout);
	/**
	 * Unlike getTriggerType, this lookup has no timeout overload.
	 */
	public com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType tryGetTriggerType( String name );

    /**
     * Sets a flag on the provider; how it affects the other calls is up to the implementing class.
     */
    void setUseQueryServer(boolean useQueryServer);

}
