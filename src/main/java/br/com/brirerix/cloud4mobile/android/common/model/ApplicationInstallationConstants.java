/*
 * Shares the package installer's package name as a constant string.
 */
package br.com.brirerix.cloud4mobile.android.common.model;

public class ApplicationInstallationConstants {

    public static final String PACKAGE_INSTALLER_PACKAGE = "com.google.android.packageinstaller";

}
