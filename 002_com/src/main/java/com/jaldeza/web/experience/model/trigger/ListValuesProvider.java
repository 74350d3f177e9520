/*
 * Pairs a list-values provider name with its argument list as an OData complex type, stored and
 * returned as given.
 */
package com.jaldeza.web.experience.model.trigger;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.util.List;

@EdmComplex(namespace = "Sdl.Experience")
public class ListValuesProvider {

    /**
     * Unlike Arguments, this annotation sets no explicit EDM name, only that the value is
     * non-nullable.
     */
    @EdmProperty(nullable = false)
    private String name;

    @EdmProperty(name = "Arguments")
    private List<ListValuesProviderArgument> arguments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListValuesProviderArgument> getArguments() {
        return arguments;
    }

    public void setArguments(List<ListValuesProviderArgument> arguments) {
        this.arguments = arguments;
    }
}
