package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Object for bulk sending of products - create, update or delete the items available
 * in the lists
 */
public class ProductBulk implements Serializable
{

    /**
     * All three lists start null. Gson leaves null fields out by default, so an unused operation
     * is absent from the JSON.
     */
    @SerializedName("create")
    @Expose
    private List<Product> create;
    @SerializedName("update")
    @Expose
    private List<Product> update;
    @SerializedName("delete")
    @Expose
    private List<Product> delete;
    private static final long serialVersionUID = -1365701884571024619L;

    public ProductBulk() {
    }

    /**
     * Leaves update and delete null.
     */
    public ProductBulk(List<Product> create) {
        this.create = create;
    }

    public ProductBulk(List<Product> create, List<Product> update, List<Product> delete) {
        this.create = create;
        this.update = update;
        this.delete = delete;
    }

    /**
     *
     * @return
     * The create
     */
    public List<Product> getCreate() {
        return create;
    }

    /**
     *
     * @param p
     * The product to add to the create list
     */
    public void create(Product p) {
        // The list is created on first use. A list passed in through a constructor or setter is
        // added to directly, so it must be modifiable.
        if (create == null)
            create = new ArrayList();
        create.add(p);
    }

    /**
     *
     * @param create
     * The create
     */
    public void setCreate(List<Product> create) {
        this.create = create;
    }

    /**
     *
     * @param p
     * The product to add to the update list
     */
    public void update(Product p) {
        // Same lazy creation as create(Product).
        if (update == null)
            update = new ArrayList();
        update.add(p);
    }
    /**
     *
     * @return
     * The update
     */
    public List<Product> getUpdate() {
        return update;
    }

    /**
     *
     * @param update
     * The update
     */
    public void setUpdate(List<Product> update) {
        this.update = update;
    }

    /**
     *
     * @return
     * The delete
     */
    public List<Product> getDelete() {
        return delete;
    }

    /**
     *
     * @param delete
     * The delete
     */
    public void setDelete(List<Product> delete) {
        this.delete = delete;
    }

    @Override
    public String toString() {
        return "ProductBulk{" +
                "create=" + create +
                ", update=" + update +
                ", delete=" + delete +
                '}';
    }

}
