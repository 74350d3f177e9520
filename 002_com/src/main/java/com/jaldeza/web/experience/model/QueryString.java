package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;

/**
 * A complex type of the query service that the query client registers; nothing here reads its members.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class QueryString {
}
