package com.telmerex.util;

/**
 * Helpers for binary variant ids.
 */
public final class BinaryVariantUtils {

    /**
     * The variant id of a binary published without a variant.
     */
    public static final String DEFAULT_VARIANT_ID = "default";

    private BinaryVariantUtils() {
    }

    /**
     * Trims the variant id, and maps an absent or blank one to the default variant id.
     */
    public static String normalizeVariantId(String variantId) {
        if (variantId == null || variantId.trim().isEmpty()) {
            return DEFAULT_VARIANT_ID;
        }
        return variantId.trim();
    }
}
