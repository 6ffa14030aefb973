/*
 * Two theme choices, dark and light.
 */
package us.elvoLin.nicesolutions;

public enum AppRateTheme {
    DARK,
    LIGHT
}
