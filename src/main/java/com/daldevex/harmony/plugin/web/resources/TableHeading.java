/*
 * Immutable, serializable holder for one table column's heading text, with a labelled toString for
 * logging.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.Serializable;

public final class TableHeading implements Serializable{
    
    private final String rowHeading;

    public TableHeading(String rowHeading) {
        this.rowHeading = rowHeading;
    }
   
    public String getRowHeading() {
        return rowHeading;
    }

    @Override
    public String toString() {
        return "Heading{" + "rowHeading=" + rowHeading + '}';
    }
        
}
