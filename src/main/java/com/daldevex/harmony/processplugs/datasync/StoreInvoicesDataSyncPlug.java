/*
 * Uploads every customer invoice whose invoiceTime falls between the constructor's start and end
 * dates, together with the sales packs listed for each invoice. Each invoice is loaded by id,
 * turned into an InvoiceInfoWrapper with the staff who sold it, and synced; its sales packs are
 * then wrapped and synced one by one. Progress counters, a status message and a table-cell refresh
 * are updated as the loop runs, and the method returns true only when every invoice and element
 * call succeeded.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.cloud.SelectDataIdsForEntityForPeriodOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceElementWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

public class StoreInvoicesDataSyncPlug extends AbstractStoreDataSyncPlug {
	private final Date startDate;
	private final Date endDate;
	
	public StoreInvoicesDataSyncPlug(Date startDate, Date endDate){
		super("INVOICES-SYNC");
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		boolean out = false;
		int i = 0;
		boolean allSync = true;
		// Only ids come back here; each full invoice is loaded inside the loop, so memory grows
		// with the number of ids rather than with the records.
		List<Long> invoicePackIds = new SelectDataIdsForEntityForPeriodOperation("invoiceTime", CustomerInvoice.class, startDate, endDate).operate();
		// With no invoices in the period, the plug marks itself complete, drops its event-view
		// entry and returns false.
		if(invoicePackIds.isEmpty()){
			Global.log(this, "Nothing to sync on Invoices...");
			setComplete(true);
			removeFromEventView(1);
			return out;
		}
		setProcessTotalIndex(invoicePackIds.size());
		setProcessStartIndex(0);
		for(Long packId:invoicePackIds){
			CustomerInvoice customerInvoice = (CustomerInvoice) new DefaultLoadByIdentityOperation(packId, CustomerInvoice.class).operate();
			// Ids that no longer load to a saved invoice are skipped and do not advance the
			// progress index, so the index can end below the total.
			if(customerInvoice == null || customerInvoice.getId() == null){
				continue;
			}
			i++;
			setProcessCurrentIndex(i);
			
			UserKeys staffsold = new LoadStaffForInvoiceOperation(customerInvoice.getId()).operate();
			// The staff lookup runs before the wrapper is built, because the wrapper takes the
			// staff as a constructor argument.
			InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, staffsold);
			out = invWrap.sync(webService).isSuccess();
			// allSync is and-ed over every call, so a single failed invoice or element makes the
			// final result false.
			allSync = allSync && out;
			paramContextTableModel.fireTableCellUpdated(row, col);
			// Elements are sent after their invoice header, one request per sales pack.
			List<SalesPack> invoiceItems = new InvoiceOperations.ListSalesPackForInvoiceOperation(customerInvoice).operate();
			for(SalesPack salesPack:invoiceItems){
				//Save the Invoice Elements
				InvoiceElementWrapper invElem = new InvoiceElementWrapper(salesPack, customerInvoice, storeId);
				SpikeResponseMap respf = invElem.sync(webService);
				allSync = allSync && respf.isSuccess();
				Global.log(this, "Synchronized Elements..."+respf);
			}
			if(allSync){
				setMessage("Invoice Updated Successfully..."+customerInvoice.getInvoiceReference());
			}else{
				setMessage("Failed To Sync Invoice Data..."+customerInvoice.getInvoiceReference());
			}
		}
		// The value of out from the last invoice is replaced by the combined result of all calls.
		out = allSync;
		return out;
	}
	
}
