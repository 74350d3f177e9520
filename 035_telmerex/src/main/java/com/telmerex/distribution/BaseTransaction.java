package com.telmerex.distribution;

import java.util.Observer;

/**
 * A distribution transaction of the transport host. It observes the items it is made of; the host
 * supplies the implementations.
 */
public abstract class BaseTransaction implements Observer {
}
