package com.telmerex.smarttarget.query;

/**
 * TriggerTypeProvider implementation.
 */

public class TriggerTypeProviderImpl extends com.jaldeza.web.experience.query.trigger.type.TriggerTypeProviderImpl {
}
