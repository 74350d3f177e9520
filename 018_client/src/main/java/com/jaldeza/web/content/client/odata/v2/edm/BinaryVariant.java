/*
 * Maps the BinaryVariant entity of the OData v2 content model, identified by binary, publication
 * and variant together. It has no accessors, so its values are reached only through the annotated
 * fields.
 */
package com.jaldeza.web.content.client.odata.v2.edm;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * A variant of a binary (OData v2), as {@link BinaryMeta} lists them.
 */
@EdmEntity(namespace = "Telmerex.ContentDelivery", name = "BinaryVariant", key = {"BinaryId", "PublicationId", "VariantId"})
@EdmEntitySet(name = "BinaryVariants")
public class BinaryVariant implements Serializable {

    private static final long serialVersionUID = 1L;

    @EdmProperty(name = "BinaryId", nullable = false)
    private int binaryId;

    @EdmProperty(name = "PublicationId", nullable = false)
    private int publicationId;

    // Unlike the two numeric key parts, VariantId is a string.
    @EdmProperty(name = "VariantId", nullable = false)
    private String variantId;

    // Path is the only property not declared non-nullable.
    @EdmProperty(name = "Path")
    private String path;
}
