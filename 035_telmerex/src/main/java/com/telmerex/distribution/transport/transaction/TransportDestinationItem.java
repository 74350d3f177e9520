/*
 * Destination item for transport; the two-argument constructor also registers the given
 * transaction through addObserver.
 */
package com.telmerex.distribution.transport.transaction;

import com.telmerex.distribution.BaseTransaction;

/**
 * Transport Destination Item.
 *
 */
public class TransportDestinationItem extends DestinationItem
{


	public TransportDestinationItem(String destinationId) {
		super(destinationId);
	}

	public TransportDestinationItem(String destinationId, BaseTransaction transaction) {
		super(destinationId);
		this.addObserver(transaction);
	}

	public TransportDestinationItem() {
	}

}
