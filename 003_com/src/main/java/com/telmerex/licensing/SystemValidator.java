package com.telmerex.licensing;

import java.util.Date;
import java.util.Map;

/**
 * Checks the limitations of a licensed product against this system: its host name, its number of
 * CPUs and today's date.
 */
public class SystemValidator {

    private final Map products;
    private final SystemInfo systemInfo;
    private final String productName;

    public SystemValidator(Map products, SystemInfo systemInfo, String productName) {
        this.products = products;
        this.systemInfo = systemInfo;
        this.productName = productName;
    }

    /**
     * Checks the product of this validator's name; a product the licence lacks has nothing to check.
     *
     * @throws LicenseViolationException when the system does not meet one of its limitations
     */
    public void validateProducts() throws LicenseViolationException {
        Product product = (Product) products.get(productName);
        if (product == null) {
            return;
        }
        check(product, LicenseConstants.ALLOWED_HOST_IDENTIFIER, systemInfo.getHostName());
        check(product, LicenseConstants.MAX_CPU_IDENTIFIER, systemInfo.getCpuCount());
        check(product, LicenseConstants.EXPIRY_DATE_IDENTIFIER, new Date());
    }

    private static void check(Product product, String limitationName, Object actualValue) {
        Limitation limitation = product.getLimitation(limitationName);
        if (limitation != null) {
            limitation.checkLimitation(actualValue);
        }
    }
}
