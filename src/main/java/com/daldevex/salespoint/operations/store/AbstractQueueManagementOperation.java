/*
 * Base class for write operations that manage queued new stock packs, giving subclasses a
 * property-by-property copy of a NewStockPack. createCopy builds a fresh entity with the
 * no-argument constructor and calls a setter for each listed property with the source's getter
 * result. The copy is a separate instance that is not yet persisted, so it can be stored as a new
 * row. The class is abstract and adds no performBusiness, which subclasses still supply from
 * AbstractWriteDataOperation.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;

public abstract class AbstractQueueManagementOperation extends AbstractWriteDataOperation {
	
	/**
	 * Copies the properties of a pack into a new instance; the id is not copied.
	 */
	public NewStockPack createCopy(NewStockPack pack){
		// The copy is not attached to any persistence context here; the caller decides whether to
		// persist it.
		NewStockPack packCopy= new NewStockPack();
		// Only the properties listed below carry over. The item, addedBy and approvedBy links are
		// never set, so a copy has no shop item or users until the caller sets them. A property
		// added to NewStockPack is dropped from copies unless a line for it is added here.
		packCopy.setItemTag(pack.getItemTag());
		packCopy.setCategoryTagId(pack.getCategoryTagId());
		packCopy.setArrivalTransactionId(pack.getArrivalTransactionId());
		packCopy.setBatchUniqueTag(pack.getBatchUniqueTag());
		packCopy.setPostedQuantity(pack.getPostedQuantity());
		packCopy.setCacheDesc(pack.getCacheDesc());
		packCopy.setItemDescription(pack.getItemDescription());
		packCopy.setTriggerTrackingId(pack.getTriggerTrackingId());
		packCopy.setRequiresAudit(pack.getRequiresAudit());
		packCopy.setUsesManuCode(pack.getUsesManuCode());
		packCopy.setManuBarcode(pack.getManuBarcode());
		packCopy.setQuantity(pack.getQuantity());
		packCopy.setNewStockDate(pack.getNewStockDate());
		packCopy.setNewStockTime(pack.getNewStockTime());
		packCopy.setUnitPurchasedPrice(pack.getUnitPurchasedPrice());
		packCopy.setUnitPurchasedPriceExact(pack.getUnitPurchasedPriceExact());
		packCopy.setUnitVatInPrice(pack.getUnitVatInPrice());
		packCopy.setUnitVatInPriceExact(pack.getUnitVatInPriceExact());
		packCopy.setIncludedVatRate(pack.getIncludedVatRate());
		packCopy.setEntryVatRate(pack.getEntryVatRate());
		packCopy.setTotalPurchasedPrice(pack.getTotalPurchasedPrice());
		packCopy.setUnitSellingPrice(pack.getUnitSellingPrice());
		packCopy.setUnitRetailPrice(pack.getUnitRetailPrice());
		packCopy.setUnitCartonPrice(pack.getUnitCartonPrice());
		packCopy.setCartonQty(pack.getCartonQty());
		packCopy.setRemarks(pack.getRemarks());
		packCopy.setType(pack.getType());
		packCopy.setEntryType(pack.getEntryType());
		packCopy.setArrivalDate(pack.getArrivalDate());
		packCopy.setExpireDate(pack.getExpireDate());
		packCopy.setPriceCut(pack.getPriceCut());
		packCopy.setSupplierEmail(pack.getSupplierEmail());
		packCopy.setSupplierName(pack.getSupplierName());
		packCopy.setAddedByName(pack.getAddedByName());
		packCopy.setSupplyReference(pack.getSupplyReference());
		packCopy.setPictureUrl(pack.getPictureUrl());
		packCopy.setApprovedQty(pack.getApprovedQty());
		packCopy.setOrderBudgetPrice(pack.getOrderBudgetPrice());
		packCopy.setOrderedQty(pack.getOrderedQty());
		// The approved and processed flags are copied too, so a copy of a processed pack is also
		// processed; AddPOToStockPackOperation, for instance, skips packs whose processed flag is
		// true.
		packCopy.setApproved(pack.getApproved());
		packCopy.setProcessed(pack.getProcessed());
		packCopy.setApprovalDate(pack.getApprovalDate());
		packCopy.setUnitOfMeasure(pack.getUnitOfMeasure());
		packCopy.setReserveLocation(pack.getReserveLocation());
		packCopy.setItemArrivalCode(pack.getItemArrivalCode());
		packCopy.setStoreCode(pack.getStoreCode());
		packCopy.setStoreId(pack.getStoreId());
		packCopy.setSourceStoreCode(pack.getSourceStoreCode());
		packCopy.setExchangeRate(pack.getExchangeRate());
		packCopy.setUnitForexCostPrice(pack.getUnitForexCostPrice());
		packCopy.setUnitForexSellPrice(pack.getUnitForexSellPrice());
		packCopy.setUnitForexBulkPrice(pack.getUnitForexBulkPrice());
		packCopy.setCurrency(pack.getCurrency());
		packCopy.setWebId(pack.getWebId());
		packCopy.setAutoAdjustInvoice(pack.getAutoAdjustInvoice());
		packCopy.setCategory(pack.getCategory());
		packCopy.setVariant(pack.getVariant());
		packCopy.setItemsize(pack.getItemsize());
		packCopy.setBrand(pack.getBrand());
		// The source pack is only read, never changed.
		return packCopy;

	}

}
