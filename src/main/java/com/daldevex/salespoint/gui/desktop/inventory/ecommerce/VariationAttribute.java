/*
 * Pairs an attribute name with the option a variation takes for it; Gson writes them under name
 * and option.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The option a variation takes for one attribute of its product, e.g. size "M".
 */
public class VariationAttribute implements Serializable {

    private static final long serialVersionUID = 2868233016542591245L;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("option")
    @Expose
    private String option;

    /**
     * Leaves both fields null. Only the option can be set afterwards, since name has no setter.
     */
    public VariationAttribute() {
    }

    public VariationAttribute(String name, String option) {
        this.name = name;
        this.option = option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
