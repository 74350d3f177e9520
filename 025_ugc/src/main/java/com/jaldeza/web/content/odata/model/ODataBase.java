package com.jaldeza.web.content.odata.model;

/**
 * What resolving a request gives: an entry, a feed or an error.
 */
public abstract class ODataBase {
}
