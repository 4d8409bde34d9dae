/*
 * Extra product field built through setters and serialized under the keys key, value, namespace
 * and type. The fields have no @Expose, so a Gson set to need that annotation would leave them all
 * out.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extra product field: a key and value in a namespace, of the given type.
 */
public class ShopifyMetafield implements Serializable {

    private static final long serialVersionUID = 1469941470069862154L;

    @SerializedName("key")
    private String key;
    /**
     * Held as text whatever the type field names.
     */
    @SerializedName("value")
    private String value;
    @SerializedName("namespace")
    private String namespace;
    @SerializedName("type")
    private String type;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setType(String type) {
        this.type = type;
    }
}
