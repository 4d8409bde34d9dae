/*
 * A fixed-size card panel that shows one table-order invoice. Across the top are a coloured strip
 * and a customer label, with the waiter line and the total with elapsed time below. The
 * constructor lays out the labels with placeholder text, and setInvoice must then be called to
 * fill them from an invoice and to pick the strip theme and waiter icon. A card can be refilled
 * with another invoice, because setInvoice sets every label, the strip theme and the icon on each
 * call.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.Date;

/**
 * A display button showing a table order invoice in the List/ Grid Display
 */
@SuppressWarnings("serial")
public class TableOrderDisplayButton1 extends Theme_F9F9F9_HarmonyPanel {
	private UserKeys admindef;

	public TableOrderDisplayButton1() {
		initComponents();
		admindef = UIContext.get().loadCurrentUser();
	}

	public void refresh() {
		// NOT USED
	}

	@SuppressWarnings("static-access")
	public void setInvoice(CustomerInvoice invoice, boolean selectedOrFocus) {
		// Elapsed time runs from the invoice time to the moment setInvoice is called and is not
		// updated afterwards.
		DateDuration dur = new DateDuration(invoice.getInvoiceTime(), new Date(), true);
		Money m = UIContext.get().getSalesCurrency();
		// The top label shows the invoice's customer info, replacing the "Table No" placeholder.
		this.tableLabel.setText(invoice.getCustomerInfo());

		// #1 and #2 sit side by side, so the currency name runs straight into the formatted
		// amount, followed by a bar and the elapsed time.
		this.priceLabel.setText(L.say("Total: #1#2 | #3", m.getName(), CommonMathsUtil
				.formatToOrdinaryViewable(invoice.getTotalCostofItems()),
				dur.toString()));
		this.actionNameLabel.setText("Waiter: " + invoice.getStaffName());
		
		// Selected or focused cards get theme key 282828; others get F67321, the same key set in
		// initComponents, so a reused card loses its highlight.
		if (selectedOrFocus) {
			stockInfoPanel.setThemeKey("282828");
		} else {
			stockInfoPanel.setThemeKey("F67321");
		}
		
		// Online orders get the web icon and all others the delegate invoice icon, so the icon is
		// replaced on every call.
		if(invoice.getOnlineOrderInvoice()){
			this.actionNameLabel.setIcon(ImageResources.get().findIcon("web24.png"));
		}else{
			this.actionNameLabel.setIcon(ImageResources.get().findIcon("delegate_invoice24.png"));
		}

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		stockInfoPanel = new Theme_FFB901_HarmonyPanel();
		tableLabel = new javax.swing.JLabel();
		this.actionNameLabel = new javax.swing.JLabel();
		priceLabel = new javax.swing.JLabel();

		// Empty border of 6 at top and bottom and 12 at left and right, with a preferred size of
		// 270 by 149.
		setApplyTranspenrencyPanel(false);
		setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 12, 6, 12));
		setIgnoreAutoComponentSettings(true);
		setPreferredSize(new java.awt.Dimension(270, 149));

		stockInfoPanel.setApplyTranspenrencyPanel(false);
		stockInfoPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
		stockInfoPanel.setIgnoreAutoComponentSettings(true);
		stockInfoPanel.setThemeKey("F67321");

		javax.swing.GroupLayout stockInfoPanelLayout = new javax.swing.GroupLayout(
				stockInfoPanel);
		stockInfoPanel.setLayout(stockInfoPanelLayout);
		// The strip holds no components; its gaps give it a preferred width of 15 and let its
		// height grow to fill its row.
		stockInfoPanelLayout.setHorizontalGroup(stockInfoPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(
						0, 15, Short.MAX_VALUE));
		stockInfoPanelLayout.setVerticalGroup(stockInfoPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(
						0, 0, Short.MAX_VALUE));

		tableLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
		tableLabel.setText("Table No");

		actionNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
		actionNameLabel.setText("Waiter: Sam");
		actionNameLabel.setIconTextGap(2);
		actionNameLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

		priceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		priceLabel.setText("Price: 0.00");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the strip and the customer label share the first row, with the label
		// taking the remaining width from a preferred 217; the waiter and price labels each span
		// the full width below.
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addComponent(stockInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tableLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
								217, Short.MAX_VALUE))
				.addComponent(this.actionNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
						priceLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// Vertically, the first row is as tall as the customer label, preferred 29, with the strip
		// stretched to match; next comes the waiter label at its natural height, then the price
		// label taking any leftover height.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING,
												false)
												.addComponent(
														stockInfoPanel,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														tableLabel,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														29, Short.MAX_VALUE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(actionNameLabel)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(priceLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	// Variables declaration
	private javax.swing.JLabel actionNameLabel;
	/**
	 * Created in initComponents, so they are null until the constructor has called it.
	 */
	private javax.swing.JLabel priceLabel;
	private Theme_FFB901_HarmonyPanel stockInfoPanel;
	private javax.swing.JLabel tableLabel;
	// End of variables declaration

}
