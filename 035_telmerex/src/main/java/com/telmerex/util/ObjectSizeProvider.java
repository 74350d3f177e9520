package com.telmerex.util;

/**
 * Implemented by objects that can tell their estimated size in memory, used to weigh cache entries.
 */
public interface ObjectSizeProvider {

    int getObjectSize();
}
