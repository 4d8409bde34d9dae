package com.daldevex.salespoint.inventory.services;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.persistence.EntityManager;

/**
 * Convert a shop item into a ShopServices record, copying its properties and
 * linking back to the item through its inventory entry id. Nothing is created
 * if a service with the item's barcode already exists.
 */
public class CreateServiceItemFromStockRecordOperation extends AbstractWriteDataOperation {

	private final ShopItemView itemView;
	

	public CreateServiceItemFromStockRecordOperation(ShopItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		/*
		 * check if core item entry exists
		 */
		ShopServices currentItem = new ListAllServicesOperation.LoadServiceById(itemView.getBarcode())
				.performBusiness(em);
		
		// The item's barcode is the service id, so a service that already carries this barcode is
		// left untouched and nothing is written.
		if (currentItem != null) {
			// item already exists, hence cannot re-create it
			return;
		}

		// From here on, every property comes from the shop item or a fixed default, and only a new
		// record is ever created.
		currentItem = new ShopServices();

		/*
		 * begin migrating all properties from the stockItem, for this admitted
		 * version of the stock item
		 */

		currentItem.setServiceId(itemView.getBarcode());

		/*
		 * Get unit of expense
		 */
		String unitOfService = itemView.getUnitOfMeasure();

		// The item description serves as both the description and the service name.
		currentItem.setServiceDescription(itemView.getItemDescription());

		// by default this is services that the store offers to consumers
		currentItem.setInternalUseOnly(Boolean.FALSE);

		currentItem.setCostOfProduction(itemView.getCostPrice());

		currentItem.setCreationDate(itemView.getAddedDate());

		/*
		 * Default number of projections per time (units per time) is zero.
		 */
		currentItem.setProjectionsPerTime(0);

		/*
		 * we keep track of other features besides configurable service features
		 * such as labels, sizes, colors etc., since SalesPoint keeps track of
		 * those as 'features'
		 */
		currentItem.setFeatures(itemView.getColorName());

		// set brand label
		currentItem.setBrand(itemView.getLabelName());

		/*
		 * set configurable charge rates
		 */
		currentItem.setServiceChargeRate(0.0);

		// no flat service charge by default
		currentItem.setServiceChargeFlat(0l);

		// set the process duration for this service -- default = 1 hr
		currentItem.setProdDurationValue(1);
		currentItem.setProdDurationMetric("hour");

		// by default processing duration is in hours, so convert to minutes
		// 60*1 = 60 -- initialize with 60 min
		currentItem.setProdDurInMin(60);

		/*
		 * Set product holder values
		 */
		
		currentItem.setTopCategory(itemView.getTopCategoryName());
		currentItem.setSizes(itemView.getSizeName());
		currentItem.setPriceOfService(itemView.getUnitPrice());
		// One unit of measure fills both the unit of service and the unit metric.
		currentItem.setUnitOfService(unitOfService);
		currentItem.setUnitMetric(unitOfService);

		currentItem.setServiceName(itemView.getItemDescription());

		currentItem.setRemarks((String) itemView.getProperty("remarks", em));

		/*
		 * Finalize admission process
		 */

		// set auth required variable
		currentItem.setAuthReq(Boolean.TRUE); // set to true always for admitted item

		// set price to flexible
		currentItem.setFlexiblePrice(true); // set to true always for admitted item

		// This item id is the link that the composition operation uses later to find the shop item
		// from the service.
		currentItem.setInventoryEntryId(itemView.getItemId());
		
		currentItem.setInternetPrice(itemView.getUnitPrice());
		
		currentItem.setServiceType("SERVICE");
		
		// String concatenation turns a missing picture property into the text "null" instead of a
		// null value.
		currentItem.setPicture1(itemView.getProperty("pictureFileLink", em)+"");
		
		// The item's properties are changed only after the service has been persisted.
		em.persist(currentItem);
		
		// update class type to be built from external data
		itemView.updateProperty("classType", "SERVICE", em);
		
		// update the supportPreOrder flag for this service
		itemView.updateProperty("supportPreOrder", Boolean.TRUE, em);
		
	}
}
