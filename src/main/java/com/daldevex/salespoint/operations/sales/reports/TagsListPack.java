/*
 * Keeps a sorted, duplicate-free set of strings that can be read and changed through either module
 * or tag methods, because both sets of methods work on one set.
 */
package com.daldevex.salespoint.operations.sales.reports;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TagsListPack {

    private final Set<String> reportModules = new TreeSet<> ();

    public List<String> getReportModules() { return new ArrayList<>(reportModules);}

    /**
     * Returns the same content as getReportModules, as a fresh sorted copy.
     */
    public List<String> getTags() { return new ArrayList<>(reportModules);}

    public void addModule(String mod) { reportModules.add(mod);}

    public void addTag(String mod) { reportModules.add(mod);}

    public void removeTag(String mod) { reportModules.remove(mod); }

    /**
     * Returns a boxed Boolean that is never null.
     */
    public Boolean contains(String mod) { return reportModules.contains(mod); }

    public void removeModule(String mod) { reportModules.remove(mod);
        System.out.println("Removed: " + reportModules);}

    @Override
    public String toString() {
        return "EmailReportListState{" +
                "reportModules=" + reportModules +
                '}';
    }
}
