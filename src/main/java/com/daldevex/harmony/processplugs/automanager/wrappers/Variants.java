/*
 * Mutable holder for a list of VariantItem entries, with one getter and one setter.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.List;

public class Variants {
   List<VariantItem> vitems;

    public List<VariantItem> getVitems() {
        return vitems;
    }

    public void setVitems(List<VariantItem> vitems) {
        this.vitems = vitems;
    }
    
}
