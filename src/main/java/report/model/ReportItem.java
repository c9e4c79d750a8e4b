/*
 * Mutable holder for one report entry; priority stays -1 until assigned.
 */
package report.model;

import java.util.List;

public final class ReportItem {
    public int priority = -1;
    public String formatLine;
    public String eventName;
    public List<String> files;
}
