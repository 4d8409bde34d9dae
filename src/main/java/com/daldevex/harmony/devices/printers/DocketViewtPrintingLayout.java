/*
 * Docket variant of CenteredLogoPrintingLayout that keeps the serial, description and quantity
 * headings and blanks the two price columns, so this method gives no price text for any cell.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.List;

public class DocketViewtPrintingLayout extends CenteredLogoPrintingLayout {

	public DocketViewtPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat,  boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopNameVal, String shopAddress, String fontname) {
		super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopNameVal, shopAddress, fontname);
	}

	@Override
	public String getHeadingSet() {
		// The last two headings are single spaces, keeping five columns while leaving the price
		// headings blank.
		return "S/N,ITEM\nDESCRIPTION,QTY, , ";
	}

	@Override
	public String getColumnContent(int columnIndex, int rowcount, SalesPackBean salesPackBean) {
		switch (columnIndex) {
			case 0:
				// Serial number is the row count passed in; the increment only changes the local
				// parameter.
				return String.valueOf((rowcount++));
			case 2:
				return String.valueOf((salesPackBean.getQuantityAsDisplay()));
			// Columns 3 and 4 fall through to the default, so price cells print as empty strings.
			case 3:
			case 4:
			default:
				return "";
		}
	}
}
