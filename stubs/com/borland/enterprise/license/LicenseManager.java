package com.borland.enterprise.license;

/**
 * Stand-in for the product's licence server. No licence server is present, so it always refuses:
 * both containers exit with status 255 at their start, as their code says.
 */
public class LicenseManager {

    /** Asked by the EJB container at its start: always false. */
    public static boolean isAtLeastAppServerEditionServer() {
        return false;
    }

    /** Asked by the application client container at its start: always false. */
    public static boolean isAtLeastAppServerEditionClient() {
        return false;
    }
}
