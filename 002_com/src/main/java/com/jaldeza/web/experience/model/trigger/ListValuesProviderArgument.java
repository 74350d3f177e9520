package com.jaldeza.web.experience.model.trigger;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;

/**
 * An argument of a list values provider; like the personalisation model's argument it carries no
 * members that the code reads.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class ListValuesProviderArgument {
}
