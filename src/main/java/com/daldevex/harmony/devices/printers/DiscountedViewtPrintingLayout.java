/*
 * Receipt layout that reuses CenteredLogoPrintingLayout but supplies its own five-column heading
 * and cell text: serial number, description, quantity, shelf unit price and balance.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.List;

public class DiscountedViewtPrintingLayout extends CenteredLogoPrintingLayout {

	public DiscountedViewtPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat,  boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopNameVal, String shopAddress, String fontname) {
		super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopNameVal, shopAddress, fontname);
	}

	@Override
	public String getHeadingSet() {
		// Commas separate the five headings for column indexes 0 to 4, and each \n splits a
		// heading over two lines, such as ITEM over PRICE.
		return "S/N,ITEM\nDESCRIPTION,QTY,ITEM\nPRICE,SALES\nPRICE";
	}

	@Override
	public String getColumnContent(int columnIndex, int rowcount, SalesPackBean salesPackBean) {
		String promotag = "";
		switch (columnIndex) {
			case 0:
				// Returns the row count passed in as the serial number; the post-increment only
				// changes the local parameter.
				return String.valueOf((rowcount++));
			// Column 1 (description) is not listed, so this method gives it the empty default.
			case 2:
				return String.valueOf((salesPackBean.getQuantityAsDisplay()));
			case 3:
				// The price uses getTotalShelfUnitPrice, formatted by formatToOrdinaryViewable.
				return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalShelfUnitPrice());
			case 4:
				// promotag is always empty here, so only the formatted balance is returned.
				return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalBalance())+promotag;
			default:
				return "";
		}
	}
}
