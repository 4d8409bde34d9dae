/*
 * Draws a gift card ticket on a print page. It prints centred lines for the store name and promo
 * title, a Code 128 barcode of the card code, a usage note, the balance, the expiry and the
 * cashier name, then a rule line. print first scales, translates and clips the canvas to the
 * requested page band, then draws downward from the start y given to the constructor. Each line's
 * x position comes from font metrics through getPlacementCenterWidth. The y just below the rule is
 * recorded with setCrossOverIndex, and any exception while drawing is logged rather than thrown.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import ha.lang.L;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class GiftCardDetailsReceiptPrintingLayout extends StandardPaperEngine {
	private StoreGiftCard giftcard;
        /**
         * Baseline y, in canvas coordinates, of the first title line; every later element is
         * placed relative to it.
         */
        private int start;

	public GiftCardDetailsReceiptPrintingLayout(StoreGiftCard giftcard, ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat, boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopNameVal, String shopAddress, String fontname, int start) {
		super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopNameVal, shopAddress, fontname);
                this.start = start;
		this.giftcard = giftcard;
	}

	private double getMiddlePoint(double paperWidth, double imgWidth) {
                // Left offset that centres content, e.g. paper width 200 and image width 120 give
                // 40.
                return (paperWidth - imgWidth)/2;
	}

	/**
	 * Estimates how many characters fit in the width from the rounded ratio of text width to
	 * width, e.g. 40 characters 300 wide in a width of 100 give ratio 3 and 13 characters. A ratio
	 * below 0.5 rounds to 0, the double division gives Infinity, and the cast yields
	 * Integer.MAX_VALUE.
	 */
	protected int getTextWrapBreakpoint(Font f, String header, double width) {
		double fontw = printCanvas.getFontMetrics(f).stringWidth(header);
		int totalChars = header.length();
		double ratio = fontw / width;
		double wRatio = Math.round(ratio);
		return (int) (totalChars / wRatio);
	}

	public final double getPlacementCenterWidth(String data, Font f, double totalWidth) {
		double fontw = printCanvas.getFontMetrics(f).stringWidth(data);
		// The measured width is truncated to an int before centring.
		return getMiddlePoint(totalWidth, (int) fontw);
	}

    @Override
    public void print() throws PrinterException {
		printCanvas.scale(this.getScalex(), this.getScaley());
		double height = this.pf.getImageableHeight();
		double width = this.pf.getImageableWidth();
		// Moves the origin up by height times pageIndex so each page shows its own band, e.g.
		// height 700 on page 1 shows y 700 to 1400, and the clip below limits drawing to that
		// band.
		printCanvas.translate(this.pf.getImageableX(), this.pf.getImageableY() - (height * pageIndex));
		printCanvas.setClip(0, (int) (height * pageIndex), (int) width, (int) (height));

		try {
			Font f = new Font(getFontName(), Font.BOLD, getDetailsSize());
			Font f2 = new Font(getFontName(), Font.ITALIC, getDetailsSize());
			printCanvas.setFont(f);
			FontMetrics fm = printCanvas.getFontMetrics(f);
			// Line step is the bold font height plus 4 pixels of spacing.
			int h12 = fm.getHeight() + 4;
                        this.getLeftMarginDisplacement();
                        int bh = start;
                        String merchant = UIContext.get().getStoreName();
                        String title1 = L.say("Gift Card Ticket - #1", merchant);
			printCanvas.drawString(title1, (int) getPlacementCenterWidth(title1, f, width), bh);
                        String title2 = L.say("Gift Card Title: #1", HarmonyBasicUtils.nullHelper(this.giftcard.getPromoTitle()));
			printCanvas.drawString(title2, (int) getPlacementCenterWidth(title2, f, width), bh + h12);
                        int i = 2;
                        Barcode barcode = BarcodeFactory.createCode128(this.giftcard.getGiftCardCode());
                         barcode.setBarHeight(35);
                        // Barcode top sits two line steps below start, e.g. start 20 and step 16
                        // give 52.
                        int xlow = bh + h12*i;
                        double barcodewidth = barcode.getWidth();
                        double varcodecenter = getMiddlePoint(width, (int) barcodewidth);
                        barcode.draw(printCanvas,  (int) varcodecenter, xlow);
                        // i is now 3, so after the 55 shift the note lands at start + 55 + 3
                        // steps, e.g. 20 + 55 + 48 = 123.
                        i++;
                        // leave room below the barcode
                        bh+=55;
                        String title3 = L.say("To use: Give to cashier to scan during pay", "");
                        // Italic is used only for the usage note; the bold font is restored right
                        // after it.
                        printCanvas.setFont(f2);
			printCanvas.drawString(title3, (int) getPlacementCenterWidth(title3, f2, width), bh + h12*i);
                        printCanvas.setFont(f);
                        i++;
                        String title4 = L.say("Gift Card Balance - #1", CommonMathsUtil.formatToOrdinaryViewable(this.giftcard.getCardWalletValue()));
			printCanvas.drawString(title4, (int) getPlacementCenterWidth(title4, f, width), bh + h12*i);
                        i++;
                        String title5 = L.say("Expire Date/Time - #1", CommonDateUtils.formatDateNTime(this.giftcard.getEndDate()));
			printCanvas.drawString(title5, (int) getPlacementCenterWidth(title5, f, width), bh + h12*i);
                        i++;
                        // The cashier name comes from cashierAccount, inherited from
                        // StandardPaperEngine.
                        String title6 = L.say("Vended By - #1", HarmonyBasicUtils.nullHelper(this.cashierAccount.getFullname()));
			printCanvas.drawString(title6, (int) getPlacementCenterWidth(title6, f, width), bh + h12*i);
                        i++;
                        String line = "_______________________________________________________________________";
			printCanvas.drawString(line, (int) getPlacementCenterWidth(line, f, width), bh + h12*i);
			// Records the y 10 pixels below the rule line through setCrossOverIndex.
			int newIndexLow = bh + h12*i + 10;
			setCrossOverIndex(newIndexLow);

		} catch (Exception ex) {
			Global.log(this, ex);
		}

	}

}
