package com.jaldeza.web.client.configuration.crypto;

import java.security.Security;

/**
 * Warning - This code contains Java security related code.
 *
 * Security responsibility code.
 *
 * Is responsible for enforcing security policies for packages.
 */
final class SecurityPolicyUtil {

    private SecurityPolicyUtil() {
    }

    /**
     * Enforces Java security policy by preventing access from unauthorized packages to this package and it's subpackages.
     *
     * @param ourPackage The package which should be blocked from non classes
     */
    public static void enforcePackageAccessPolicy(String ourPackage) {
        final String packageAccessKey = "package.access";
        final String currentPackageAccess = Security.getProperty(packageAccessKey);
        final StringBuilder newPackageAccess = new StringBuilder();
        if (currentPackageAccess == null || currentPackageAccess.trim().length() == 0) {
            newPackageAccess.append(ourPackage);
        } else {
            newPackageAccess.append(currentPackageAccess);
            String[] packages = currentPackageAccess.split(",");
            boolean notFound = true;
            for (String pack : packages) {
                if (ourPackage.equals(pack)) {
                    notFound = false;
                    break;
                }
            }
            if (notFound) {
                newPackageAccess.append(",").append(ourPackage);
            }
        }
        Security.setProperty(packageAccessKey, newPackageAccess.toString());
    }
}
