/*
 * Gson data holder pairing two untyped lists read from the vc_grid and vc_grid_id JSON keys.
 * equals, hashCode and toString all cover both lists.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Value implements Serializable
{

    @SerializedName("vc_grid")
    @Expose
    private List<Object> vcGrid = new ArrayList<Object>();
    @SerializedName("vc_grid_id")
    @Expose
    private List<Object> vcGridId = new ArrayList<Object>();
    private static final long serialVersionUID = -7534984908153247959L;

    public Value() {
    }

    /**
     * Keeps the caller's lists as given, with no copy, so later changes the caller makes to them
     * show through.
     */
    public Value(List<Object> vcGrid, List<Object> vcGridId) {
        this.vcGrid = vcGrid;
        this.vcGridId = vcGridId;
    }

    /**
     *
     * @return
     * The vcGrid
     */
    public List<Object> getVcGrid() {
        return vcGrid;
    }

    /**
     *
     * @param vcGrid
     * The vc_grid
     */
    public void setVcGrid(List<Object> vcGrid) {
        this.vcGrid = vcGrid;
    }

    /**
     *
     * @return
     * The vcGridId
     */
    public List<Object> getVcGridId() {
        return vcGridId;
    }

    /**
     *
     * @param vcGridId
     * The vc_grid_id
     */
    public void setVcGridId(List<Object> vcGridId) {
        this.vcGridId = vcGridId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("vcGrid", vcGrid).append("vcGridId", vcGridId).toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal values share a hash code.
        return new HashCodeBuilder().append(vcGrid).append(vcGridId).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if ((other instanceof Value) == false) {
            return false;
        }
        Value rhs = ((Value) other);
        // The lists compare element by element and in order, and two null lists count as equal.
        return new EqualsBuilder().append(vcGrid, rhs.vcGrid).append(vcGridId, rhs.vcGridId).isEquals();
    }

}
