/*
 * Holds one line of a return: how much to take off a given SalesPack, why, and the shop item view
 * and prices worked out for it. DeductPackToAuditOperation reads the deduct quantity, the remark
 * and the cached view. It calls getView and never loads the view itself, so getItemView or setView
 * must run before that operation. Equality and hashing use only the pack, so lookups and removals
 * in collections find an entry by its pack alone.
 */
package com.daldevex.salespoint.operations.sales.returnitems;

import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.io.Serializable;

import javax.persistence.EntityManager;

public final class DeductPack implements Serializable{

    private Double deductQty;
    /**
     * The SalesPack entity itself, not an id; its getId() is the key both item-view lookups use.
     */
    private SalesPack packId;
    private ReturnReason remark;
    private ShopItemView view;
    private Double totalQtyPurchased;
    private Long unitItemPrice;
    private Long totalReturnPrice;
    
    public DeductPack(Double deductQty, SalesPack packId) {
        this.deductQty = deductQty;
        this.packId = packId;
        // New entries default to UNSUITABLE until setRemark changes it.
        this.remark = ReturnReason.UNSUITABLE;
    }
     
    /**
     * Runs the lookup as its own operation through operate() and caches the result in view,
     * replacing any earlier value.
     */
    public ShopItemView getItemView(){
        view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(packId.getId()).operate(); 
        return view;
    }

    /**
     * Same lookup, but performBusiness runs inside the caller's EntityManager instead of a fresh
     * operation run; any exception reaches the caller.
     */
    public ShopItemView getItemView(EntityManager em) throws Exception{
        view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(packId.getId()).performBusiness(em); 
        return view;
    }

    public Double getDeductQty() {
        return deductQty;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeductPack other = (DeductPack) obj;
        // Two entries are equal when their packs are equal; deduct quantity, remark and prices are
        // ignored, which matches hashCode.
        return other.getPackId().equals(getPackId());
    }
    public boolean isPair(SalesPack p){
        if(packId.equals(p)) return true;
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // The hash depends only on the pack, with 0 for a null pack, so it agrees with equals.
        hash = 67 * hash + (this.packId != null ? this.packId.hashCode() : 0);
        return hash;
    }

    public Double getTotalQtyPurchased() {
        return this.totalQtyPurchased;
    }

    public void setTotalQtyPurchased(Double totalQtyPurchased) {
        this.totalQtyPurchased = totalQtyPurchased;
    }

    public Long getTotalReturnPrice() {
        return this.totalReturnPrice;
    }

    public void setTotalReturnPrice(Long totalReturnPrice) {
        this.totalReturnPrice = totalReturnPrice;
    }

    public Long getUnitItemPrice() {
        return this.unitItemPrice;
    }

    public void setUnitItemPrice(Long unitItemPrice) {
        this.unitItemPrice = unitItemPrice;
    }

    public ShopItemView getView() {
        return this.view;
    }

    public void setView(ShopItemView view) {
        this.view = view;
    }

    public SalesPack getPackId() {
        return packId;
    }

    public void setDeductQty(Double deductQty) {
        this.deductQty = deductQty;
    }

    public ReturnReason getRemark() {
        return remark;
    }

    public void setRemark(ReturnReason remark) {
        this.remark = remark;
    }

    public void setPackId(SalesPack packId) {
        this.packId = packId;
    }

    @Override
    public String toString() {
        // Q is the pack's recorded quantity and Qr the quantity to deduct, for example "TAG : Q =
        // 5.0 : Qr = 2.0".
        return packId.getItemTag() + " : Q = " + getPackId().getQuantity() + " : Qr = " + getDeductQty();
    }
    
}
