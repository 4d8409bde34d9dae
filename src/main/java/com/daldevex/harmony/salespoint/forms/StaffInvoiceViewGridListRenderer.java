/*
 * Draws one staff member as a card for the staff selection grid, and setValue refills the same
 * component before each paint. setValue gets three figures for that staff member and the current
 * date through CountAllUnClosedInvoiceForStaffOperation: the number of unclosed invoices, their
 * summed price and their summed item count. The name label shows the name with pending items and
 * balance, the price label repeats the balance, and stockInfoPanel shows the item and invoice
 * counts side by side. The selected flag switches the counters between white on the 282828 theme
 * and the colours of the HarmonyThemes value resolved in the constructor.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.CountAllUnClosedInvoiceForStaffOperation;

import java.awt.Color;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class StaffInvoiceViewGridListRenderer extends
		Theme_F9F9F9_HarmonyPanel {
	/**
	 * Theme for unselected cards; it is resolved once per renderer, so a later change to the
	 * registry setting only reaches renderers created afterwards.
	 */
	HarmonyThemes hth;
	private JLabel addToCartLabel;
	private Theme_FFB901_HarmonyPanel buttonPanel;
	private JLabel invoiceTotalCountLabel;
	private JLabel itemNameLabel;
	private JLabel itemUnitPriceLabel;
	private JLabel orderedQtyLabel;
	private Theme_FFB901_HarmonyPanel stockInfoPanel;

	public StaffInvoiceViewGridListRenderer() {
		super();
		initComponents();
		// The lookup receives Blue as its fallback argument; a null result still falls back to
		// WineRed.
		hth =(HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object",HarmonyThemes.Blue);
		if(hth==null){
			hth = HarmonyThemes.WineRed;
		}
	}
	/**
	 * Returns without changes for a null staff, which leaves the previous cell's text in place on
	 * this shared instance.
	 */
	public void setValue(UserKeys staff, boolean selected) {
		if (staff == null) {
			return;
		}
		String itemSubDesc = staff.getFirstname() + " (" + staff.getSurname()
				+ ")";
		// Three separate operations run on every call, each for this staff member and the current
		// date. Because setValue runs for each cell paint, these queries repeat on every repaint.
		Long pendingInvoiceTotal =new CountAllUnClosedInvoiceForStaffOperation.CountForDate(staff,new Date()).operate();
		Long totalMoney = new CountAllUnClosedInvoiceForStaffOperation.SumAllUnClosedInvoicePriceForStaffDateOperation(staff,new Date()).operate();
		Long totalProducts = new CountAllUnClosedInvoiceForStaffOperation.SumAllUnClosedInvoiceItemsForStaffDateOperation(staff,new Date()).operate();

		// For first name A, surname B and 3 pending items, the label shows A (B) in bold, then a
		// line reading Pending: 3 items, Balance: followed by the formatted total. A null Long
		// would print as the word null.
		itemNameLabel
				.setText("<html><b><span>"
						+ itemSubDesc
						+ "</span></b><br/><span>Pending: "+totalProducts
						+ " items, Balance: "
						+ CommonMathsUtil.formatToOrdinaryViewable(totalMoney)
						+ "</span></html>");
		// The balance appears twice: in the second line of the name label and in this bottom-left
		// price label.
		itemUnitPriceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(totalMoney));
		orderedQtyLabel.setVisible(true);

		orderedQtyLabel.setText(totalProducts + "");

		invoiceTotalCountLabel.setText(pendingInvoiceTotal + "");
		// Selected cards get white counters on the 282828 theme; unselected ones take foreground
		// and colour code from hth, replacing the 99CC00 key set in initComponents.
		if(selected){
			orderedQtyLabel.setForeground(Color.white);
			invoiceTotalCountLabel.setForeground(Color.white);
			stockInfoPanel.setThemeKey("282828");
		}else{
			orderedQtyLabel.setForeground(hth.getForeground());
			invoiceTotalCountLabel.setForeground(hth.getForeground());
			stockInfoPanel.setThemeKey(hth.getColorCode());
		}
		

	}

	/**
	 * Whole values lose the decimal part, e.g. 3.0 gives 3 while 2.5 stays 2.5; a whole value
	 * beyond int range is clamped by the cast, e.g. 3.0E10 gives 2147483647.
	 */
	public String getVolumeForDisplay(double volume) {
		if (volume % 1 == 0) {
			return (int) volume + "";
		} else {
			return volume + "";
		}
	}
	/**
	 * The card stacks the name label, at least 38 pixels tall, above a row that holds the
	 * 123-pixel price label and the stretching stockInfoPanel.
	 */
	private void initComponents() {

        addToCartLabel = new javax.swing.JLabel();
        buttonPanel = new com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel();
        itemNameLabel = new javax.swing.JLabel();
        stockInfoPanel = new com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel();
        orderedQtyLabel = new javax.swing.JLabel();
        invoiceTotalCountLabel = new javax.swing.JLabel();
        itemUnitPriceLabel = new javax.swing.JLabel();

        addToCartLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addToCartLabel.setForeground(new java.awt.Color(255, 255, 255));
        addToCartLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addToCartLabel.setText("Add To Cart");

        buttonPanel.setApplyTranspenrencyPanel(false);
        buttonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 8));
        buttonPanel.setIgnoreAutoComponentSettings(true);
        buttonPanel.setThemeKey("282828");

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 79, Short.MAX_VALUE)
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 8, 6, 4));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemNameLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve16.png"))); // NOI18N
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        stockInfoPanel.setThemeKey("99CC00");
        // GridLayout(1, 0) puts the item count and invoice count labels side by side at equal
        // widths.
        stockInfoPanel.setLayout(new java.awt.GridLayout(1, 0));

        orderedQtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        orderedQtyLabel.setForeground(new java.awt.Color(255, 255, 255));
        // Trailing alignment with the text placed before the icon puts each number just left of
        // its icon at the right edge.
        orderedQtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orderedQtyLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket16.png"))); // NOI18N
        orderedQtyLabel.setText("-");
        orderedQtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        stockInfoPanel.add(orderedQtyLabel);

        invoiceTotalCountLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoiceTotalCountLabel.setForeground(new java.awt.Color(255, 255, 255));
        invoiceTotalCountLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        invoiceTotalCountLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        invoiceTotalCountLabel.setText("-");
        invoiceTotalCountLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        stockInfoPanel.add(invoiceTotalCountLabel);

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        itemUnitPriceLabel.setText("0.00");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(itemUnitPriceLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
                .addComponent(itemNameLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(itemUnitPriceLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stockInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }

    private void formMouseEntered(java.awt.event.MouseEvent evt) {                                  
    }                                 


}
