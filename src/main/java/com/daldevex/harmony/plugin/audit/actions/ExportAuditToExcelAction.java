/*
 * Writes audit records into a spreadsheet using the write methods inherited from
 * DownloadAsExcelAction. Row 0 holds eight headers. Each record fills the next row with serial
 * number, barcode, description, quantity, exit price, audit time, audit date and remarks.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditBean;

import java.util.Iterator;
import java.util.List;

public final class ExportAuditToExcelAction extends DownloadAsExcelAction<AuditBean> {

	
    public ExportAuditToExcelAction(ContextTableModel<AuditBean> imodel) {
        super(imodel);
    }

    @Override
	protected boolean dumpData(List<AuditBean> dataItems, NiceDialogInteractionManager ops) {
		// rowIndex counts the records written so far. Data goes to rowIndex+1 because row 0 is the
		// header.
		int rowIndex=0;
							
		writeString(0, rowIndex,"S/N");

		writeString(1, rowIndex,"Item Barcode");
		writeString(2, rowIndex,"Item Description");
		writeString(3, rowIndex,"Quantity");
		writeString(4, rowIndex,"Value Price");
		writeString(5, rowIndex,"Audit Time");
		writeString(6, rowIndex,"Audit Date");
		writeString(7, rowIndex,"Remark");
		
		Iterator<AuditBean> iter=dataItems.iterator();
		while(iter.hasNext()){
			AuditBean item=iter.next();
			// Serial numbers start at 1: the first record goes to row 1 with S/N "1", and the
			// third goes to row 3 with "3".
			writeNumber(0, rowIndex+1,String.valueOf(rowIndex+1));
			writeString(1, rowIndex+1,item.getBarcode());
			writeString(2, rowIndex+1,item.getItemDescription());
			writeNumber(3, rowIndex+1,item.getQuantity());
			// The unit exit price goes through CommonMathsUtil.formatToMathValue before it is
			// written as a decimal cell.
			writeDecimalNumber(4, rowIndex+1,CommonMathsUtil.formatToMathValue(item.getUnitExitPrice()));
			writeDate(5, rowIndex+1,item.getAuditTime());
			writeDate(6, rowIndex+1,item.getAuditDate());
			writeString(7, rowIndex+1,item.getRemarks());
		rowIndex++;
		}
		
	// Always reports success. An empty list gives a sheet with only the header row.
	return true;
	}

	

   
}
