/*
 * Three serializable states, OPEN, CLOSED and SAVE_ONLY, with no behaviour.
 */
package report.model;

import java.io.Serializable;

public enum ReportPolicy implements Serializable {
    OPEN,

    CLOSED,

    SAVE_ONLY,
}
