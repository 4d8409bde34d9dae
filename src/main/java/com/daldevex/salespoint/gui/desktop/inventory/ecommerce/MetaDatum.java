package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One meta_data entry. The value is untyped, since stores also hold objects there (see
 * MetaDatumValue).
 */
public class MetaDatum implements Serializable {

    private static final long serialVersionUID = -5530920513338283934L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private Object value;

    public MetaDatum(Long id, String key, Object value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }
}
