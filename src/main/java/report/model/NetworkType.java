/*
 * Two-valued setting, ONLY_WIFI or All, carrying no behaviour.
 */
package report.model;

public enum NetworkType {
    ONLY_WIFI,
    All,
}
