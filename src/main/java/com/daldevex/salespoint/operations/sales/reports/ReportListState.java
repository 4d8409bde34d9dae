/*
 * Keeps a sorted, duplicate-free set of report module names that callers add to and remove from,
 * and hands out copies in that order.
 */
package com.daldevex.salespoint.operations.sales.reports;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ReportListState {

    private final Set<String> reportModules = new TreeSet<> ();

    /**
     * Builds a new list on each call, so changes to it never reach the set.
     */
    public List<String> getReportModules() { return new ArrayList<>(reportModules);}

    public void addModule(String mod) { reportModules.add(mod);}

    public void removeModule(String mod) { reportModules.remove(mod);
        System.out.println("Removed: " + reportModules);}

    @Override
    public String toString() {
        return "ReportListState{" +
                "reportModules=" + reportModules +
                '}';
    }
}
