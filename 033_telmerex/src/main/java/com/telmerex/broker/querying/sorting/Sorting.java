/*
 * Exposes the base sorting type under this package with no added behaviour.
 */
package com.telmerex.broker.querying.sorting;

public class Sorting extends com.jaldeza.web.api.broker.querying.sorting.Sorting {

}
