package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;

import java.util.List;

/**
 * Callback that receives the sale and its deduct packs after the returning quantities are edited.
 */
public interface ReturnProcessListener {
/**
 * Edits in quantities allowed by BIC, new quantities.
 */
	public void onEditedReturningItemsQty(Sales sales, List<DeductPack> d);


	
}
