/*
 * Displays details for one selected stock audit entry: a heading strip, a barcode for the entry's
 * item, and a label/value table whose rows depend on the audit mode, IN or OUT. The constructor
 * stores the type and mode and builds the Swing layout once; setContextData then fills the barcode
 * and table for each newly selected entry. setContextTableModel separately totals unit exit prices
 * over the selection, or over the whole model, into grossTotal. The panel returns itself as its
 * Fadable and titles its view "Summary".
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.labeling.BarCodePanel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class StockAuditItemDetailsPanel extends Theme_282828_HarmonyPanel implements HAContextDataViewingComponent<AuditBean>{


	/**
	 * Fixed at construction: mode picks the IN or OUT detail rows, and auditType further singles
	 * out OUT_GOING within OUT.
	 */
	private AuditTypes auditType;
	private AuditMode mode;
	private BarCodePanel barCodePanel1;
	private FadeLabel fadeLabel1;
	private FadeLabel fadeLabel6;
	private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
	private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel4;
	/**
	 * Sum of unit exit prices computed by setContextTableModel.
	 */
	private Long grossTotal;

	public StockAuditItemDetailsPanel(AuditTypes auditType) {
		this.auditType = auditType;
		this.mode = auditType.getAuditMode();
		// initComponents runs after the mode fields are set, so every child component exists
		// before setContextData can be called.
		initComponents();
	}

	public void updateTableHeights(){
	}

	/**
	 * Creates the children, applies theme settings and arranges them with GroupLayout; the sizes
	 * given here are preferred sizes, and the components can stretch up to Short.MAX_VALUE.
	 */
	private void initComponents() {
        fadeLabel1 = new FadeLabel();

        theme_000000_HarmonyPanel4 = new Theme_000000_HarmonyPanel();
        fadeLabel6 = new FadeLabel();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
        barCodePanel1 = new BarCodePanel();

        fadeLabel1.setBorder(null);
        fadeLabel1.setForeground(new Color(0, 0, 0));
        // HTML text lets the padding style apply inside the label.
        fadeLabel1.setText("<html><p style=\"padding:5px;\">Further Details</html>");
        fadeLabel1.setFont(UIFonts.get("TAHOMA_1_11"));

        // Theme settings for this panel itself: no transparency layer, "shadow" mode and the
        // F9F9F9 theme key.
        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");



        theme_000000_HarmonyPanel4.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel4.setMode("flat");

        fadeLabel6.setForeground(new Color(0, 0, 0));
        fadeLabel6.setText("Details About Selected Item");
        fadeLabel6.setFont(UIFonts.get("TAHOMA_1_12"));

        // The heading strip holds only fadeLabel6, stretching it horizontally between container
        // gaps and giving it its natural height.
        GroupLayout theme_000000_HarmonyPanel4Layout = new GroupLayout(theme_000000_HarmonyPanel4);
        theme_000000_HarmonyPanel4.setLayout(theme_000000_HarmonyPanel4Layout);
        theme_000000_HarmonyPanel4Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(theme_000000_HarmonyPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fadeLabel6, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                .addContainerGap())
        );
        theme_000000_HarmonyPanel4Layout.setVerticalGroup(
            theme_000000_HarmonyPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(fadeLabel6)
        );

        // The barcode is drawn scaled to 0.6 on both axes and offset by 48 and -45; its own layout
        // reserves a preferred 246 by 123 area with no child components.
        barCodePanel1.setScaleDown(true);
        barCodePanel1.setScaleX(0.6d);
        barCodePanel1.setScaleY(0.6d);
        barCodePanel1.setTranslateX(48d);
        barCodePanel1.setTranslateY(-45d);

        GroupLayout barCodePanel1Layout = new GroupLayout(barCodePanel1);
        barCodePanel1.setLayout(barCodePanel1Layout);
        barCodePanel1Layout.setHorizontalGroup(
            barCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 246, Short.MAX_VALUE)
        );
        barCodePanel1Layout.setVerticalGroup(
            barCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 123, Short.MAX_VALUE)
        );

        // Stacks the heading strip, barcode and table from top to bottom, all stretching
        // horizontally. Vertically, only the table grows with the panel (preferred 203); the strip
        // and barcode keep their preferred heights.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(theme_000000_HarmonyPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(barCodePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(11, 11, 11))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_000000_HarmonyPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barCodePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

	/**
	 * Called for each selected entry; viewControl is not read here. The item view is loaded once
	 * and feeds the barcode.
	 */
	public void setContextData(HAGenericViewControl viewControl, AuditBean selected){
		ShopItemView view = selected.loadItemView();
		
		barCodePanel1.setVisible(true);
		// The barcode is configured with the license account name together with the item's view.
		barCodePanel1.configure(UIContext.get().getLicense().getAccountName(), view);

		// A fresh layout model is built on each call, so it holds only this entry's rows when
		// configureTable receives it.
		DataLayoutModel dataLay = new DataLayoutModel(true);
		dataLay.addLabelInfo(L.say("Description Of Item", ""), selected.getItemDescription());



		// Modes other than IN and OUT add nothing beyond the description row.
		switch(mode){


			case IN:{
				// Entry cost price is shown only when isAccounts or isAdmin is true; other users
				// see just the approver and the time.
				if(UIContext.get().isAccounts() || UIContext.get().isAdmin())
					dataLay.addLabelInfo(L.say("Entry Cost Price", ""), CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitCostPrice()));
				dataLay.addLabelInfo(L.say("Entry Approved By", ""), selected.getSalesPerson());
				dataLay.addLabelInfo(L.say("Added To Stock On ", ""), CommonDataUtils.formatDateTime(selected.getAuditTime()));
				break;
			}

			case OUT:{
				// OUT entries show the exit price, exit time and remarks; the wording of the last
				// label depends on whether the type is OUT_GOING.
				dataLay.addLabelInfo(L.say("Exit Price", ""), CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitExitPrice()));
				dataLay.addLabelInfo(L.say("Removed From Stock On ", ""), CommonDataUtils.formatDateTime(selected.getAuditTime()));
				dataLay.addLabelInfo(L.say("Exit Remarks", ""), selected.getRemarks());
				if(auditType == AuditTypes.OUT_GOING)
					dataLay.addLabelInfo(L.say("Being Sold Out Now By ", ""), selected.getSalesPerson());
				else{
					dataLay.addLabelInfo(L.say("Exit Approved By", ""), selected.getSalesPerson());
				}
				break;
			}

		}

		plainWhiteEditableTablePanel1.configureTable(true, dataLay);
	}

	/**
	 * The panel itself serves as the Fadable.
	 */
	public Fadable loadFadable() {
		return this;
	}

	public String getViewTitle() {
        return "Summary";
    }



	public void setContextTableModel(HAGenericViewControl viewControl,
			ContextTableModel<AuditBean> model, List<AuditBean> selected) {

		

		// Uses the selected entries if any, else all current items. Each entry adds its unit exit
		// price alone, so entries at 300 and 500 give 800 whatever their quantities.
		if(!selected.isEmpty()){
			grossTotal = new Long(0L);
			for(AuditBean object : selected){
				grossTotal = grossTotal +object.getUnitExitPrice();
			}
		}else{

			List<AuditBean> items = model.getCurrentItemList();
			grossTotal = new Long(0L);
			for(AuditBean object : items){
				grossTotal = grossTotal +object.getUnitExitPrice();
			}
		}

        UIContext.get().loadShopInfo().getSalesCurrency();
	}






}
