/*
 * Serializable holder for a list of StoreIntel records, with a getter and a setter for the
 * intelData field.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.StoreIntel;

import java.io.Serializable;
import java.util.List;

public final class ReportDataCollection implements Serializable {

    List<StoreIntel> intelData;

    public List<StoreIntel> getIntelData() {
        return intelData;
    }

    public void setIntelData(List<StoreIntel> intelData) {
        this.intelData = intelData;
    }

}
