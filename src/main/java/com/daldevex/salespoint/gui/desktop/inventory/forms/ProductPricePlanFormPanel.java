/*
 * Shows and edits a stock item's unit price record in a tabbed Swing form: shelf, bulk, promo,
 * member and online prices, tax rates, markup, cost with its currency, and volume price plans.
 * init binds an item view, fills every field from its stored UnitPrice and registers the panel as
 * cash-input listener, so typing in a price field reaches onCashInput, which recomputes dependent
 * fields and labels. Picking a purchase history row stores the NewStockPack used for cost
 * reconciliation. The OK button copies the field values onto this item and onto every item sharing
 * its barcode, then runs all price and cost writes in one batch before refreshing the table and
 * running sync plugs.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.ChannelUpdateForItemsAtStorePlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectDateNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.inventory.UpdateShopitemSalesPriceValueOperation;
import com.daldevex.salespoint.inventory.UpdateShopitemValueCostPriceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;

/**
 * The panel serves three roles: it is the DataCapturingComponent that yields a UnitPrice, the
 * CashInputFieldListener that the decimal price fields call back, and the
 * TableItemSelectionListener that the purchase history table calls when a row is picked. The
 * fields below the item-view references are Swing widgets built in initComponents; only some are
 * read back on submit.
 */
public class ProductPricePlanFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<UnitPrice>, FadeDecimalTextField.CashInputFieldListener, TableItemSelectionListener {
    /**
     * Price record of the bound item. init and refreshView replace it with a fresh copy from
     * iview. inputAfterSubmit writes the form into this same object and returns it.
     * okButtonActionPerformed then compares each variant's old cost with its cost price.
     */
    private UnitPrice up;
    /**
     * Item being priced, set only by init. refreshView, onCashInput (copy-over branch) and the OK
     * handler all read it, so init must run before any of them.
     */
    private ShopItemView iview;
    /**
     * User key handed unchanged to every write operation built on submit.
     */
    private UserKeys ukey;
    /**
     * Table model whose row for iview is refreshed after the batch write, whether or not the write
     * succeeded.
     */
    private GenericInventoryTableModel modelProvider;
    /**
     * Set in init as the product sales tax percent plus the configured consumption tax percent;
     * for example 5.0 and 2.5 give 7.5.
     */
    BigDecimal vatPercent;
    /**
     * Copies of the record's taxable flag and sales tax percent, taken once in init and not
     * refreshed by refreshView.
     */
    Boolean taxable;
    float productvatpercent;
    /**
     * Purchase record picked in the history table. It stays null until a row linked to a store
     * supply is chosen. The OK handler refuses to save a changed cost with purchase adjustment on
     * while it is null, and otherwise passes it, possibly null, to every cost operation.
     */
    NewStockPack pack;
    /**
     * Table model for the volume pricing plans, built from the loaded UnitPrice. Its
     * getPlansForStorage string is what gets saved as the record's volume price plan.
     */
    private PricingPlanModel planModel;
    private javax.swing.JLabel actualPriceLabel;
    private javax.swing.JCheckBox adjustCOGEntriesCheck;
    private javax.swing.JLabel barcodelabel2;
    private javax.swing.JCheckBox bulkPricingEnableCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField bulkVolumeField;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox calcPricesByMarkupCheck;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox copyValueCheck;
    /**
     * Holds the cost as typed, which after loading is the foreign-currency cost when the stored
     * exchange rate is not 1. getCostPrice converts it to the stored cost.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costPriceField;
    private javax.swing.JLabel costPriceLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costVATRateField;
    private javax.swing.JComboBox currChoiceCombo;
    private javax.swing.JLabel dateExpireLabel;
    private javax.swing.JCheckBox enableExactVolumeDiscountMatchCheck;
    /**
     * Disabled, so its value comes only from code: the loaded record, a currency change, or each
     * getCostPrice call.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
    /**
     * Disabled rate beside the shelf price, filled only when the quote currency combo changes.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField1;
    private javax.swing.JCheckBox fxQuotedCheck;
    private javax.swing.JCheckBox ignoreAdjustCostEntriesCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField internetPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemBulkpromoPriceField;
    private javax.swing.JLabel itemNameLabel;
    private javax.swing.JCheckBox itemTaxableCheck;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyBulkPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyPriceField;
    /**
     * Markup percent. When calcPricesByMarkupCheck is ticked it drives the shelf price through
     * computePriceAdjusts. It is saved as the record's profit margin.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField markupRateField;
    private com.michaelbaranov.microba.calendar.DatePicker minUpdateDateField;
    private javax.swing.JCheckBox negotiableCheck;
    private javax.swing.JButton okButton;
    private TGrayThemeSimplePanel priceConfigPanel;
    private TGrayThemeSimplePanel priceConfigPanel1;
    private TGrayThemeSimplePanel priceConfigPanel2;
    private TGrayThemeSimplePanel priceConfigPanel3;
    private ButtonGroup priceDiscountsGroups;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField promoPriceField;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel purchaseHistoryTable;
    private javax.swing.JLabel qtyLabel2;
    private javax.swing.JLabel qtyLabel3;
    private javax.swing.JComboBox quoteCurrCombo;
    private javax.swing.JLabel selectedItemLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField sellVatRateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField sellingPriceField;
    private javax.swing.JLabel sellingPriceLabel;
    private javax.swing.JLabel sellingPriceLabel1;
    private javax.swing.JLabel sellingPriceLabel10;
    private javax.swing.JLabel sellingPriceLabel2;
    private javax.swing.JLabel sellingPriceLabel3;
    private javax.swing.JLabel sellingPriceLabel4;
    private javax.swing.JLabel sellingPriceLabel5;
    private javax.swing.JLabel sellingPriceLabel6;
    private javax.swing.JLabel sellingPriceLabel7;
    private javax.swing.JLabel sellingPriceLabel8;
    private javax.swing.JLabel sellingPriceLabel9;
    private javax.swing.JLabel shelfLabel12;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField supplierDiscountField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalBulkSellingPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField unitBulkSellingPriceField;
    private javax.swing.JLabel unitCostDisplayLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField unitPermittedDiscountField;
    private javax.swing.JCheckBox updateAcrossCheck;
    private javax.swing.JCheckBox updateFromInceptionCheck;
    private javax.swing.JCheckBox updatePurchasesCheck;
    private javax.swing.JLabel vatPayableLabel;
    private javax.swing.JLabel vatPriceLabel;
    private javax.swing.JLabel vatPriceLabel1;
    private javax.swing.JLabel vatRateLabel;
    private javax.swing.JLabel vatRateLabel2;
    /**
     * Editable table bound to planModel, shown on the Advanced Plans tab.
     */
    private PlainWhiteEditableTablePanel volumePricingModelTable;

    /** Creates new form ProductPricePlanFormPanel */
    public ProductPricePlanFormPanel() {
        // Every widget field is created here, so all other methods can assume non-null components;
        // item data arrives later through init.
        initComponents();
    }

    @Override
    public void refreshView() {
        // Taking a fresh record here means a later inputAfterSubmit writes into this new object
        // rather than the one loaded by init.
        up = iview.loadUnitPriceObject();
        ShopItem iit = iview.loadItemObject();

        // The HTML wrapper lets a long description wrap inside the label; the text reads
        // description, then barcode, then the batch code in brackets.
        itemNameLabel.setText("<html><span>" + iview.getItemDescription() + " | " + iview.getBarcode() + " (" + iview.getBatchCode() + ")</span></html>");
        // The rates are shown as the record's numbers turned into text, such as 5.0; on submit
        // they are parsed back with getFloatValue.
        sellVatRateField.setText(up.getPercentTax() + "");
        costVATRateField.setText(up.getCostPriceVAT() + "");
        itemTaxableCheck.setSelected(up.getTaxable());
        loyaltyPriceField.setCashValue(up.getLoyaltyPrice());
        loyaltyBulkPriceField.setCashValue(up.getLoyaltyBulkPrice());

        costPriceField.setCashValue(up.getCostPrice());
        // If this changes the combo's selection, its item listener writes the configured rate for
        // the currency into the exchange rate field. Setting the record's own rate on the next
        // line keeps the stored rate on screen.
        currChoiceCombo.setSelectedItem(up.getCurrency());
        exchangeRateField.setText("" + up.getExchangeRate());
        fxQuotedCheck.setSelected(up.getQuoteByFx());
        // When the stored rate is not 1, the field shows the cost as quoted in the foreign
        // currency instead of the converted cost loaded above. At a rate of exactly 1, the
        // converted cost stays in the field.
        if (up.getExchangeRate() != 1) {
            costPriceField.setCashValue(up.getCostAtForex());
        }
        // The stored price sum is what the form treats as the shelf price per unit.
        sellingPriceField.setCashValue(up.getPriceSum());

        negotiableCheck.setSelected(up.getNegotiable());
        // Bulk pricing on or off is read from the item object, but on submit it is written into
        // the price record through setEnableBulkpricing.
        bulkPricingEnableCheck.setSelected(iit.getApplyCartonDiscount());

        supplierDiscountField.setCashValue(up.getCostDiscount());
        unitPermittedDiscountField.setCashValue(up.getDiscountRangeHigh());
        enableExactVolumeDiscountMatchCheck.setSelected(up.getBulkApplicableAtExactVol());

        // A new model per reload, built from the record just fetched. The same object is passed
        // for both model arguments of configureTable.
        planModel = new PricingPlanModel(up);
        volumePricingModelTable.configureTable(true, true, planModel,planModel);

        promoPriceField.setCashValue(up.getPromoUnitPrice());
        internetPriceField.setCashValue(up.getInternetSellingPrice());
        // Prints the carton quantity to standard output each time the view is refreshed.
        System.out.println("Setting QTY BULK>>>>>>>>>>>>>>>>>>>" + iit.getQtyPerCarton());
        // Both the text and the int value are set; getIntValue is what the bulk recalculations in
        // onCashInput read.
        bulkVolumeField.setText("" + iit.getQtyPerCarton());
        bulkVolumeField.setIntValue(iit.getQtyPerCarton().intValue());
        unitBulkSellingPriceField.setCashValue(up.getBulkUnitPrice());
        // The total carton price is derived rather than stored in this view: unit bulk price times
        // the view's carton quantity. For example, 1200 at 12 per carton shows 14400.
        totalBulkSellingPriceField.setCashValueApprox(CommonMathsUtil.multiply(up.getBulkUnitPrice(), iview.getQtyPerCarton()));
        itemBulkpromoPriceField.setCashValue(up.getBulkUnitPromoPrice());
        // A stored margin of 0 means no markup was saved, so the configured average markup percent
        // is shown instead. For example, with that setting at 30.0 the field shows 30.0; with no
        // setting it shows the 0.0 default.
        if (up.getProfitMargin() == 0) {
            Double mk=HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
            Global.log(this,"Markup Value..."+mk);
            // Guards against the settings lookup giving back null despite its default, so the
            // field still gets 0.0.
            if (mk!=null) {
                markupRateField.setDoubleValue(mk);
            }else {
                markupRateField.setDoubleValue(0.0);
            }

        } else {
            // The record's margin wins whenever it is non-zero, even when an average markup is
            // configured.
            markupRateField.setDoubleValue(up.getProfitMargin().doubleValue());
        }
        bulkVolumeField.setText("" + iit.getQtyPerCarton());
        bulkVolumeField.setIntValue(iit.getQtyPerCarton().intValue());
    }

    /**
     * Binds the panel to an item, the user key used for writes, and the table model to refresh
     * afterwards. It then sets up the purchase history table and fills the fields much as
     * refreshView does. Call it once before the panel is shown, because refreshView, onCashInput
     * and the OK handler all read the state set here.
     */
    public void init(ShopItemView iview, UserKeys ukey,GenericInventoryTableModel modelProvider) {
        this.iview=iview;
        this.ukey=ukey;
        this.modelProvider=modelProvider;
        // The purchase history table lists this item's stock arrivals; picking a row lands in
        // onItemSelected.
        DirectDateNewStockReportTableModel direct=new DirectDateNewStockReportTableModel(iview);
        // The selection listener is attached before the table is configured, so picks arriving
        // right after configuration already reach this panel.
        purchaseHistoryTable.setSelectionListener(this);
        purchaseHistoryTable.configureTable(true,false,direct);
        
        up = iview.loadUnitPriceObject();
        ShopItem iit = iview.loadItemObject();

        itemNameLabel.setText("<html><span>" + iview.getItemDescription() + " | " + iview.getBarcode() + " (" + iview.getBatchCode() + ")</span></html>");
        sellVatRateField.setText(up.getPercentTax() + "");
        costVATRateField.setText(up.getCostPriceVAT() + "");
        itemTaxableCheck.setSelected(up.getTaxable());
        loyaltyPriceField.setCashValue(up.getLoyaltyPrice());
        loyaltyBulkPriceField.setCashValue(up.getLoyaltyBulkPrice());

        costPriceField.setCashValue(up.getCostPrice());
        currChoiceCombo.setSelectedItem(up.getCurrency());
        exchangeRateField.setText("" + up.getExchangeRate());
        // A stored rate other than 1 swaps in the foreign-currency cost, and a rate of exactly 1
        // keeps the converted cost.
        if (up.getExchangeRate() != 1) {
            costPriceField.setCashValue(up.getCostAtForex());
        }
        sellingPriceField.setCashValue(up.getPriceSum());

        negotiableCheck.setSelected(up.getNegotiable());        
        // Unlike refreshView, the FX-quoted flag is set after the cost and shelf price are loaded;
        // nothing here depends on it.
        fxQuotedCheck.setSelected(up.getQuoteByFx());
        bulkPricingEnableCheck.setSelected(iit.getApplyCartonDiscount());

        supplierDiscountField.setCashValue(up.getCostDiscount());
        unitPermittedDiscountField.setCashValue(up.getDiscountRangeHigh());
        enableExactVolumeDiscountMatchCheck.setSelected(up.getBulkApplicableAtExactVol());
                
        planModel = new PricingPlanModel(up);
        volumePricingModelTable.configureTable(true, true, planModel,planModel);

        promoPriceField.setCashValue(up.getPromoUnitPrice());
        internetPriceField.setCashValue(up.getInternetSellingPrice());
        // Only the int value is set here, and the total bulk field is not derived as refreshView
        // derives it, so it keeps whatever it held before.
        bulkVolumeField.setIntValue(iit.getQtyPerCarton().intValue());
        unitBulkSellingPriceField.setCashValue(up.getBulkUnitPrice());
        itemBulkpromoPriceField.setCashValue(up.getBulkUnitPromoPrice());

        // Listeners are attached only after the fields are filled, so any callback the loads above
        // could raise found no listener yet. The unit bulk price field is left out here; it gets
        // the listener only when it gains focus.
        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        exchangeRateField.setCashInputListener(this);
        totalBulkSellingPriceField.setCashInputListener(this);
        totalBulkSellingPriceField.setCashInputListener(this);
        markupRateField.setCashInputListener(this);
        
       
        // Snapshot of the record's tax settings at bind time; later edits to the tax fields do not
        // change these.
        this.taxable=up.getTaxable();
        this.productvatpercent=up.getPercentTax();

        // The consumption tax setting defaults to 0.0, so vatPercent falls back to the product
        // rate alone.
        Double consumeTaxpercent= HADataBinder.getDouble("accounting.sales.vat.consumption.percent", 0.0);
        // Built from a double sum, so the BigDecimal carries that double's exact binary value; 7.5
        // stays 7.5, but a float rate such as 5.1 does not land on 5.1 exactly.
        vatPercent= new BigDecimal(productvatpercent+consumeTaxpercent.doubleValue());

       
    }

    @Override
    public void onItemSelected(Object panel, int index, int direction) {
        try {
            NewStockPack selected = (NewStockPack) panel;
            // Rows with no store supply are refused before pack is touched, so a previously
            // accepted pack stays selected.
            if (selected.getStoreSupply() == null) {
                NiceDialogInteractionManager.alertInfo(L.say("This record is not connected to a purchase invoice directly and may not be used. Choose One with an attached invoice", ""));
               return;
           }
            // pack is assigned before setDate, so if the picker vetoes the date, pack is still
            // updated while the date and label keep their old values.
            pack = selected;
            // getLastDateOfJournal reads this picker, so picking a row also sets the start date
            // used for cost journal adjustment.
            minUpdateDateField.setDate(pack.getNewStockTime());
            selectedItemLabel.setText(pack.getItemArrivalCode());
        } catch (PropertyVetoException e) {
        }

    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Unit Store Price: #1", CommonMathsUtil.formatToFinanceStandard(value)));
        }
        
        // The shelf price drives the VAT breakdown labels. Worked case: a price of 10500 whose
        // included sales VAT comes to 500, with included cost VAT of 300, shows VAT Price 500, VAT
        // Payable 200 and Actual Price 10000 when taxable.
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", CommonMathsUtil.formatToFinanceStandard(value)));

            BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + (value)), new BigDecimal("" + sellVatRateField.getDoubleValue()));
            // Cost VAT is worked out from the cost field's raw value, which is the
            // foreign-currency cost when the record was loaded with a rate other than 1.
            BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
            if (itemTaxableCheck.isSelected()) {
                vatPriceLabel.setText(L.say("VAT Price: #1", CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())));
                vatPayableLabel.setText(L.say("VAT Payable: #1", CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue() - vatCostAmount.longValue())));
                actualPriceLabel.setText(L.say("Actual Price: #1", CommonMathsUtil.formatToFinanceStandard(value - vatAmount.longValue())));
            } else {
                vatPriceLabel.setText(L.say("VAT Price: #1", CommonMathsUtil.formatToFinanceStandard(0L)));
                vatPayableLabel.setText(L.say("VAT Payable: #1", CommonMathsUtil.formatToFinanceStandard(0L)));
                actualPriceLabel.setText(L.say("Actual Price: #1", CommonMathsUtil.formatToFinanceStandard(value)));
            }

            // With copy-over on, the shelf price is pushed into the promo, bulk unit, bulk promo,
            // both member and online price fields. The total bulk price is set to that price times
            // the item view's carton quantity, not the quantity typed in the form. For example,
            // 1500 at 10 per carton gives 15000.
            if (copyValueCheck.isSelected()) {
                promoPriceField.setCashValue(value);
                unitBulkSellingPriceField.setCashValue(value);
                itemBulkpromoPriceField.setCashValue(value);
                loyaltyPriceField.setCashValue(value);
                loyaltyBulkPriceField.setCashValue(value);
                internetPriceField.setCashValue(value);
                totalBulkSellingPriceField.setCashValueApprox(CommonMathsUtil.multiply(value, iview.getQtyPerCarton()));
            }
        }

        // Total carton price to unit price. This only runs while the total field holds the
        // listener, which init sets and focus on the unit field removes.
        if (caller == totalBulkSellingPriceField) {
            long bulkValue = totalBulkSellingPriceField.getCashValue();
            int qtyperbulk = bulkVolumeField.getIntValue();
            // A carton quantity of zero or below skips the division, so the unit bulk price keeps
            // its old value instead of dividing by zero.
            if (qtyperbulk > 0) {
                // For example, 14400 over 12 per carton gives 1200 per unit, passed to the double
                // overload of setCashValue.
                double unitbulk = CommonMathsUtil.divide(bulkValue, (double) qtyperbulk);
                unitBulkSellingPriceField.setCashValue(unitbulk);
            }
        }

        // Unit carton price to total, which also copies the unit price into the member bulk price.
        // The unit field only holds the listener after gaining focus, and that same focus handler
        // detaches the total field, so the two cannot keep recomputing each other.
        if (caller == unitBulkSellingPriceField) {
            long bulkValue = unitBulkSellingPriceField.getCashValue();
            int qtyperbulk = bulkVolumeField.getIntValue();
            if (qtyperbulk > 0) {
                // For example, 1200 per unit at 12 per carton gives a total of 14400, set through
                // the approximate setter.
                long total = CommonMathsUtil.multiply(bulkValue, (double) qtyperbulk);
                totalBulkSellingPriceField.setCashValueApprox(total);
                loyaltyBulkPriceField.setCashValue(bulkValue);
            }
        }

        if (caller == markupRateField) {
            // Markup edits reprice the shelf price only when the user has confirmed automatic
            // computation; otherwise the markup is just saved on submit.
            if (calcPricesByMarkupCheck.isSelected()) {
                computePriceAdjusts();
            }
        }

        long costValue = costPriceField.getCashValue();
        // Runs on every callback, whatever the caller. A zero cost switches the cost label to its
        // +VAT wording, and nothing in this method sets the original wording back.
        if (costValue == 0L) {
            costPriceLabel.setText("<html>Unit Purchase Price <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }
        if (caller == costPriceField) {
            // The converted cost shown is the raw cost times the exchange rate field, prefixed
            // with the currency code. For example, USD, 100 and 3.5 show USD with 350 formatted.
            // The combo's selected item must be a Money, as its MoneyComboModel supplies.
            Money money = (Money) currChoiceCombo.getSelectedItem();
            Double rates1 = exchangeRateField.getDoubleValue();
            Long purchaseValueAtRate = costPriceField.getCashValue();
            Double val = new Double(purchaseValueAtRate) * rates1;

            unitCostDisplayLabel.setText(L.say("#1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(val)));
        }

        if (caller == exchangeRateField) {
            // Same conversion as for the cost field. Since the exchange rate field is disabled,
            // this runs only if code in that field raises the callback.
            Money money = (Money) currChoiceCombo.getSelectedItem();
            Double rates1 = exchangeRateField.getDoubleValue();
            Long purchaseValueAtRate = costPriceField.getCashValue();
            Double val = new Double(purchaseValueAtRate) * rates1;

            unitCostDisplayLabel.setText(L.say("#1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(val)));
        }

    }

    /**
     * Builds the shelf price from the raw cost field and the markup percent with the
     * average-markup helper. It rounds the result with a denominator of 1000 and writes it to the
     * shelf price field. The cost used is the figure as typed, so for an FX-quoted item it is the
     * foreign-currency cost.
     */
    private void computePriceAdjusts() {
        long costValue = costPriceField.getCashValue();
        long denomround = 1000;

        Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(costValue, markupRateField.getFloatValue());
        denomround = 1000;
        Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
        sellingPriceField.setCashValue(newPrice);
    }

    @Override
    public UnitPrice inputAfterSubmit() {
        up.setDiscountRangeHigh(unitPermittedDiscountField.getCashValue());
        up.setQuoteByFx(fxQuotedCheck.isSelected());
        up.setPercentTax(sellVatRateField.getFloatValue());
        up.setTaxable(itemTaxableCheck.isSelected());
        up.setCostPriceVAT(costVATRateField.getFloatValue());
        up.setPromoUnitPrice(promoPriceField.getCashValue());
        up.setInternetSellingPrice(internetPriceField.getCashValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
        // The carton quantity is saved as a double through the int field's getDoubleValue.
        up.setBulkVolumeBasic(bulkVolumeField.getDoubleValue());
        up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());
        up.setBulkTotalPrice(totalBulkSellingPriceField.getCashValue());
        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(unitBulkSellingPriceField.getCashValue());
        // The stored cost is converted to base currency, while the typed foreign figure is kept
        // separately as the cost at forex.
        up.setCostPrice(getCostPrice());
        up.setCostAtForex(costPriceField.getCashValue());
        up.setCurrency((Money) currChoiceCombo.getSelectedItem());
        up.setExchangeRate(exchangeRateField.getFloatValue());
        up.setPriceSum(sellingPriceField.getCashValue());
        up.setNegotiable(negotiableCheck.isSelected());
        up.setCostDiscount(supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());

        // The plan table is turned into one string for storage, so rows edited in the Advanced
        // Plans tab are saved only through this call.
        String pPlan=planModel.getPlansForStorage();
        up.setVolumePricePlan(pPlan);
        // Saving a markup of 0 makes the next load show the configured average markup instead.
        up.setProfitMargin(markupRateField.getFloatValue());

        return up;
    }

    /**
     * These three getters feed the cost update operation: whether to adjust from inception,
     * whether to adjust earlier cost-of-goods journal entries, and the start date to adjust from.
     */
    public Boolean getUpdateFromInception() {
        return updateFromInceptionCheck.isSelected();
    }

    public Boolean getUpdateJournals() {
        return adjustCOGEntriesCheck.isSelected();
    }

    /**
     * Either picked by the user or set to a purchase's arrival time by onItemSelected; the date
     * picker's own action handler unticks the from-inception box.
     */
    public Date getLastDateOfJournal() {
        return minUpdateDateField.getDate();
    }

    @Override
    public void initResources(UnitPrice initModel) {
    }

    @Override
    public void resetPanel() {
    }

    /** Called from within the constructor to initialize the form. */
    private void initComponents() {
        priceDiscountsGroups = new javax.swing.ButtonGroup();
        unitPermittedDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel5 = new javax.swing.JLabel();
        supplierDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel6 = new javax.swing.JLabel();
        barcodelabel2 = new javax.swing.JLabel();
        internetPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel3 = new javax.swing.JLabel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        itemNameLabel = new javax.swing.JLabel();
        qtyLabel2 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        priceConfigPanel = new TGrayThemeSimplePanel();
        unitBulkSellingPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel1 = new javax.swing.JLabel();
        qtyLabel3 = new javax.swing.JLabel();
        promoPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel2 = new javax.swing.JLabel();
        sellingPriceLabel = new javax.swing.JLabel();
        sellingPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        bulkPricingEnableCheck = new javax.swing.JCheckBox();
        sellingPriceLabel7 = new javax.swing.JLabel();
        itemBulkpromoPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel8 = new javax.swing.JLabel();
        loyaltyBulkPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        loyaltyPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel9 = new javax.swing.JLabel();
        copyValueCheck = new javax.swing.JCheckBox();
        markupRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel12 = new javax.swing.JLabel();
        totalBulkSellingPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel10 = new javax.swing.JLabel();
        calcPricesByMarkupCheck = new javax.swing.JCheckBox();
        actualPriceLabel = new javax.swing.JLabel();
        vatPriceLabel = new javax.swing.JLabel();
        vatPayableLabel = new javax.swing.JLabel();
        updateAcrossCheck = new javax.swing.JCheckBox();
        bulkVolumeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        quoteCurrCombo = new javax.swing.JComboBox();
        vatPriceLabel1 = new javax.swing.JLabel();
        exchangeRateField1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        priceConfigPanel1 = new TGrayThemeSimplePanel();
        volumePricingModelTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        sellingPriceLabel4 = new javax.swing.JLabel();
        priceConfigPanel3 = new TGrayThemeSimplePanel();
        itemTaxableCheck = new javax.swing.JCheckBox();
        vatRateLabel = new javax.swing.JLabel();
        vatRateLabel2 = new javax.swing.JLabel();
        costVATRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellVatRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        negotiableCheck = new javax.swing.JCheckBox();
        enableExactVolumeDiscountMatchCheck = new javax.swing.JCheckBox();
        fxQuotedCheck = new javax.swing.JCheckBox();
        priceConfigPanel2 = new TGrayThemeSimplePanel();
        costPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        currChoiceCombo = new javax.swing.JComboBox();
        exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceLabel = new javax.swing.JLabel();
        updatePurchasesCheck = new javax.swing.JCheckBox();
        purchaseHistoryTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        minUpdateDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateExpireLabel = new javax.swing.JLabel();
        updateFromInceptionCheck = new javax.swing.JCheckBox();
        adjustCOGEntriesCheck = new javax.swing.JCheckBox();
        ignoreAdjustCostEntriesCheck = new javax.swing.JCheckBox();
        unitCostDisplayLabel = new javax.swing.JLabel();
        selectedItemLabel = new javax.swing.JLabel();

        unitPermittedDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        unitPermittedDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        supplierDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        barcodelabel2.setText("Discount Coupon");

        internetPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        internetPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                internetPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel3.setText("Online Store Price per Unit");

        // The panel's own theme settings come before any child layout.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The icon is loaded from the classpath; ImageIcon needs a non-null URL, so the image must
        // be present at that path.
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        jLabel3.setText("<html>Stock Item Price Update Form</html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        okButton.setText("Update Item Price Plan");
        okButton.setFocusable(false);
        // The OK button runs the whole save in okButtonActionPerformed, and the Close button only
        // hides the window.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Close");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        itemNameLabel.setDisplayedMnemonic('q');
        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        itemNameLabel.setText("---");
        itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        qtyLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // A fixed note about group sales discounts shown above the item name.
        qtyLabel2.setText("<html> <b>Note:</b> This prices will not work if this item is in a group sales discount</html>");

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        priceConfigPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));
        priceConfigPanel.setFont(UIFonts.get("SEGOE_UI_0_11"));

        unitBulkSellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        unitBulkSellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                unitBulkSellingPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel1.setText("Unit Bulk/Carton Price");

        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel3.setText("Qty per Bulk/Carton");

        promoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        promoPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sellingPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel.setText("<html>Store Price Per Unit</html>");

        sellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Focus handlers for the shelf price are wired, but their methods are empty.
        sellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        bulkPricingEnableCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bulkPricingEnableCheck.setText("<html>Enable bulk price plans</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemBulkpromoPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel8.setText("Member Bulk price");

        loyaltyBulkPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loyaltyBulkPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        loyaltyPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loyaltyPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loyaltyPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel9.setText("Member Price per Unit");

        copyValueCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyValueCheck.setText("Copy over value");
        copyValueCheck.setOpaque(false);
        // The copy-over state is read only inside onCashInput, so ticking it copies nothing until
        // the shelf price is next entered.
        copyValueCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                copyValueCheckItemStateChanged(evt);
            }
        });

        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        markupRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                markupRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                markupRateFieldFocusLost(evt);
            }
        });
        // Three listeners are wired on the markup field, and their methods are empty. Markup
        // changes reach computePriceAdjusts only through the cash-input callback.
        markupRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markupRateFieldActionPerformed(evt);
            }
        });

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel12.setText("Pricing markup rate (%)");

        totalBulkSellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalBulkSellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                totalBulkSellingPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel10.setText("Total Bulk/Carton Price");

        calcPricesByMarkupCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        calcPricesByMarkupCheck.setText("<html>Use Markup and compute prices from cost</html>");
        calcPricesByMarkupCheck.setOpaque(false);
        // The item listener for this box is empty; the confirmation prompt hangs off the action
        // listener, which fires only for user clicks, not for setSelected calls.
        calcPricesByMarkupCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                calcPricesByMarkupCheckItemStateChanged(evt);
            }
        });
        calcPricesByMarkupCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calcPricesByMarkupCheckActionPerformed(evt);
            }
        });

        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        actualPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        actualPriceLabel.setText("Actual Price:");

        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        vatPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        vatPriceLabel.setText("VAT In:");

        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        vatPayableLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        vatPayableLabel.setText("VAT Payable:");

        updateAcrossCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        updateAcrossCheck.setText("Propagate price changes to all your stores");
        updateAcrossCheck.setOpaque(false);
        // Propagation to all stores is read only when OK is pressed.
        updateAcrossCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateAcrossCheckItemStateChanged(evt);
            }
        });

        bulkVolumeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        quoteCurrCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both currency combos use a MoneyComboModel, and the code casts their selection to Money
        // when reading a rate.
        quoteCurrCombo.setModel(new MoneyComboModel());
        quoteCurrCombo.setToolTipText("Exchange Rate Currency");
        quoteCurrCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Changing the quote currency fills the disabled rate field beside the shelf price with
        // that currency's configured rate.
        quoteCurrCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                quoteCurrComboItemStateChanged(evt);
            }
        });
        quoteCurrCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                quoteCurrComboFocusGained(evt);
            }
        });

        vatPriceLabel1.setDisplayedMnemonic('p');
        vatPriceLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        vatPriceLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        vatPriceLabel1.setText("Quote Currency");

        exchangeRateField1.setToolTipText("Exchange Rate at Purchase");
        // Disabled, so only the quote currency handler sets this rate.
        exchangeRateField1.setEnabled(false);
        exchangeRateField1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateField1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateField1FocusLost(evt);
            }
        });
        exchangeRateField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exchangeRateField1ActionPerformed(evt);
            }
        });

        // Selling tab layout. From the top come the shelf price with its quote currency and rate,
        // then the actual price, VAT and VAT payable labels, markup with the auto-compute box,
        // carton quantity with the bulk toggles, total and unit carton prices, promo prices,
        // member prices, and the propagate-to-stores box.
        javax.swing.GroupLayout priceConfigPanelLayout = new javax.swing.GroupLayout(priceConfigPanel);
        priceConfigPanel.setLayout(priceConfigPanelLayout);
        priceConfigPanelLayout.setHorizontalGroup(
            priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(priceConfigPanelLayout.createSequentialGroup()
                        .addComponent(actualPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatPayableLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, priceConfigPanelLayout.createSequentialGroup()
                        .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(quoteCurrCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(vatPriceLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(priceConfigPanelLayout.createSequentialGroup()
                                .addComponent(sellingPriceField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(exchangeRateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(sellingPriceLabel)))
                    .addGroup(priceConfigPanelLayout.createSequentialGroup()
                        .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(sellingPriceLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(loyaltyPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(priceConfigPanelLayout.createSequentialGroup()
                                .addComponent(loyaltyBulkPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(19, 19, 19))
                            .addComponent(sellingPriceLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(priceConfigPanelLayout.createSequentialGroup()
                        .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(qtyLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(bulkVolumeField, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(bulkPricingEnableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyValueCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
                    .addGroup(priceConfigPanelLayout.createSequentialGroup()
                        .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(shelfLabel12)
                            .addGroup(priceConfigPanelLayout.createSequentialGroup()
                                .addComponent(markupRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(calcPricesByMarkupCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(priceConfigPanelLayout.createSequentialGroup()
                                .addComponent(sellingPriceLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sellingPriceLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, priceConfigPanelLayout.createSequentialGroup()
                                    .addComponent(promoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(itemBulkpromoPriceField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, priceConfigPanelLayout.createSequentialGroup()
                                    .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(priceConfigPanelLayout.createSequentialGroup()
                                            .addGap(3, 3, 3)
                                            .addComponent(sellingPriceLabel10))
                                        .addComponent(totalBulkSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGap(10, 10, 10)
                                    .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(sellingPriceLabel1)
                                        .addComponent(unitBulkSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addComponent(updateAcrossCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 227, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows are stacked in the same order as the horizontal groups. A flexible gap pushes the
        // propagate box to the bottom of the tab.
        priceConfigPanelLayout.setVerticalGroup(
            priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanelLayout.createSequentialGroup()
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatPriceLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(quoteCurrCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exchangeRateField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(actualPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatPayableLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel12)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(markupRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(calcPricesByMarkupCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel3)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(bulkPricingEnableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(copyValueCheck))
                    .addGroup(priceConfigPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(bulkVolumeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sellingPriceLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(priceConfigPanelLayout.createSequentialGroup()
                        .addComponent(sellingPriceLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(unitBulkSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalBulkSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingPriceLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingPriceLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(promoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemBulkpromoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingPriceLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingPriceLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(loyaltyPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(loyaltyBulkPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addComponent(updateAcrossCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Tabs are added in order Selling, Advanced Plans, Other Settings, Costing, so Selling
        // opens first.
        jTabbedPane1.addTab("Selling", priceConfigPanel);

        priceConfigPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        volumePricingModelTable.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel4.setText("Custom bulk pricing plans");

        // The Advanced Plans tab holds only a caption and the volume pricing table, which takes
        // all spare height.
        javax.swing.GroupLayout priceConfigPanel1Layout = new javax.swing.GroupLayout(priceConfigPanel1);
        priceConfigPanel1.setLayout(priceConfigPanel1Layout);
        priceConfigPanel1Layout.setHorizontalGroup(
            priceConfigPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceConfigPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(priceConfigPanel1Layout.createSequentialGroup()
                        .addComponent(sellingPriceLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                        .addGap(14, 14, 14))
                    .addGroup(priceConfigPanel1Layout.createSequentialGroup()
                        .addComponent(volumePricingModelTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        priceConfigPanel1Layout.setVerticalGroup(
            priceConfigPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sellingPriceLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(volumePricingModelTable, javax.swing.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                .addGap(37, 37, 37))
        );

        jTabbedPane1.addTab("Advanced Plans", priceConfigPanel1);

        priceConfigPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The box starts ticked, but init and refreshView set it from the record.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("Taxed Item");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        vatRateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel.setText("Sales Tax Rate (%)");

        vatRateLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel2.setText("Cost Tax (%)");

        costVATRateField.setHorizontalAlignment(com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField.RIGHT);
        // These defaults of 0.0 cost VAT and 5.0 sales VAT show only until a record is loaded.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        costVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField.RIGHT);
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        sellVatRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellVatRateFieldFocusGained(evt);
            }
        });

        negotiableCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        negotiableCheck.setText("Discountable");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

        enableExactVolumeDiscountMatchCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        fxQuotedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fxQuotedCheck.setText("FX Quoted Prices");
        fxQuotedCheck.setOpaque(false);
        fxQuotedCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fxQuotedCheckItemStateChanged(evt);
            }
        });

        // The Other Settings tab stacks the discountable, exact volume and taxed boxes, then the
        // two tax rate fields side by side, then the FX-quoted box.
        javax.swing.GroupLayout priceConfigPanel3Layout = new javax.swing.GroupLayout(priceConfigPanel3);
        priceConfigPanel3.setLayout(priceConfigPanel3Layout);
        priceConfigPanel3Layout.setHorizontalGroup(
            priceConfigPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceConfigPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fxQuotedCheck)
                    .addComponent(negotiableCheck)
                    .addGroup(priceConfigPanel3Layout.createSequentialGroup()
                        .addGroup(priceConfigPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(vatRateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sellVatRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(priceConfigPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(costVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(vatRateLabel2)))
                    .addComponent(itemTaxableCheck)
                    .addComponent(enableExactVolumeDiscountMatchCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(182, Short.MAX_VALUE))
        );
        priceConfigPanel3Layout.setVerticalGroup(
            priceConfigPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanel3Layout.createSequentialGroup()
                .addComponent(negotiableCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(enableExactVolumeDiscountMatchCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemTaxableCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(priceConfigPanel3Layout.createSequentialGroup()
                        .addComponent(vatRateLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellVatRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceConfigPanel3Layout.createSequentialGroup()
                        .addComponent(vatRateLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(costVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fxQuotedCheck)
                .addGap(0, 237, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Other Settings", priceConfigPanel3);

        priceConfigPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Losing focus on the cost field hides the shared autocomplete popup.
        costPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusLost(evt);
            }
        });

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A currency change reprices the converted-cost display and resets the exchange rate to
        // the configured one, but leaves the typed cost as it is.
        currChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        // Disabled so the rate cannot be typed; currency changes, loads and getCostPrice set it.
        exchangeRateField.setEnabled(false);
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exchangeRateFieldActionPerformed(evt);
            }
        });

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        costPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        costPriceLabel.setText("<html>Unit Purchase Price <span style=\"font-weight:light;\">/Currency/Exch. Rate</html>");

        updatePurchasesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        updatePurchasesCheck.setText("Adjust selected purchase invoice entry below for reconcilation");
        updatePurchasesCheck.setOpaque(false);
        // The state of this box is read only on submit, where a changed cost with this box ticked
        // requires a picked purchase row.
        updatePurchasesCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updatePurchasesCheckItemStateChanged(evt);
            }
        });

        minUpdateDateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // The commit listener is wired to an empty method. The action listener below is what
        // clears the from-inception box.
        minUpdateDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                minUpdateDateFieldCommit(evt);
            }
        });
        minUpdateDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                minUpdateDateFieldFocusGained(evt);
            }
        });
        minUpdateDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minUpdateDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Adjust cost of goods from date:");

        updateFromInceptionCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        updateFromInceptionCheck.setText("from inception");
        updateFromInceptionCheck.setOpaque(false);

        adjustCOGEntriesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        adjustCOGEntriesCheck.setText("Adjust previous cost of goods entries");
        adjustCOGEntriesCheck.setOpaque(false);

        ignoreAdjustCostEntriesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ignoreAdjustCostEntriesCheck.setText("Do not adjust any previous entries. Only set value directly");
        ignoreAdjustCostEntriesCheck.setOpaque(false);
        // This box clears the two adjustment boxes when ticked; its own state is passed to the
        // cost operation as ignoreJournal.
        ignoreAdjustCostEntriesCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ignoreAdjustCostEntriesCheckItemStateChanged(evt);
            }
        });

        unitCostDisplayLabel.setDisplayedMnemonic('p');
        unitCostDisplayLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        unitCostDisplayLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        unitCostDisplayLabel.setText("0.00");

        selectedItemLabel.setDisplayedMnemonic('p');
        selectedItemLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        selectedItemLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        selectedItemLabel.setText("Selected Entry: N/A");

        // Costing tab layout: cost label, then currency, rate and cost in one row, converted cost,
        // purchase adjustment box, history table, selected entry with the adjust box, the
        // from-date row, and the ignore box.
        javax.swing.GroupLayout priceConfigPanel2Layout = new javax.swing.GroupLayout(priceConfigPanel2);
        priceConfigPanel2.setLayout(priceConfigPanel2Layout);
        priceConfigPanel2Layout.setHorizontalGroup(
            priceConfigPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceConfigPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(costPriceLabel)
                    .addComponent(purchaseHistoryTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(ignoreAdjustCostEntriesCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(priceConfigPanel2Layout.createSequentialGroup()
                        .addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(costPriceField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(unitCostDisplayLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(priceConfigPanel2Layout.createSequentialGroup()
                        .addComponent(dateExpireLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(minUpdateDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(updateFromInceptionCheck)
                        .addGap(0, 17, Short.MAX_VALUE))
                    .addComponent(updatePurchasesCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, priceConfigPanel2Layout.createSequentialGroup()
                        .addComponent(selectedItemLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(adjustCOGEntriesCheck)))
                .addContainerGap())
        );
        priceConfigPanel2Layout.setVerticalGroup(
            priceConfigPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceConfigPanel2Layout.createSequentialGroup()
                .addComponent(costPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(priceConfigPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(costPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitCostDisplayLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(updatePurchasesCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(purchaseHistoryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(adjustCOGEntriesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectedItemLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceConfigPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(dateExpireLabel)
                    .addComponent(minUpdateDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(updateFromInceptionCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ignoreAdjustCostEntriesCheck)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Costing", priceConfigPanel2);

        // The outer themed panel stacks title, note, item name, tabs and the button bar at a fixed
        // height of 25.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(qtyLabel2)
                    .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemNameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The form's own layout holds just the themed panel, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Saving happens in four stages: the form is read into obj, a guard may stop the save, write
     * operations are gathered for every barcode variant and then for this item, and everything is
     * written in one batch. The table refresh and sync plug run afterwards even when the batch
     * reports failure.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // This updates up in place and also resets the exchange rate field to the configured rate,
        // through getCostPrice.
        UnitPrice obj = inputAfterSubmit();
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager();

        // The journal options and the old cost are captured before any write. oldCostPrice comes
        // from the view, not from the record just edited.
        boolean ignoreJournal = ignoreAdjustCostEntriesCheck.isSelected();
        Boolean updateJournals = getUpdateJournals();
        Boolean updatefrominception=getUpdateFromInception();
        Date minDate = getLastDateOfJournal();
        Long oldCostPrice = iview.getCostPrice();

        // A changed cost with purchase adjustment ticked needs a chosen purchase row. Without one,
        // the user is alerted and nothing is written.
        if (!oldCostPrice.equals(obj.getCostPrice())&&this.updatePurchasesCheck.isSelected()) {
            if (pack==null) {
                NiceDialogInteractionManager.alertInfo("Please pick a purchase item to update with this cost");
                return;
            }
        }

        // Items found through this item's barcode. Each gets its own copy of the form values
        // below.
        List<ShopItemView> variantsAcrossStore = iview.listAllSimilarItemsViaBarcode();
        boolean fine = false;
        fine = true;
        // Caches are cleared and the inventory table listeners are notified before the writes run.
        iview.resetCaches();
        UIContext.get().propagateToUIListeners("inventory-table", iview, UIPropagationMode.OBJECT_UPDATE);

        List<AbstractWriteDataOperation> abswrites = new ArrayList<AbstractWriteDataOperation>();
        // Each variant loads its own record, so any record values not set below stay as they were,
        // while every form value overwrites the variant's. The values written match those set in
        // inputAfterSubmit.
        for (ShopItemView xview : variantsAcrossStore) {
            Long xoldCostPrice = xview.getCostPrice();
            UnitPrice upx = xview.loadUnitPriceObject();

            upx.setDiscountRangeHigh(unitPermittedDiscountField.getCashValue());
            upx.setPercentTax(sellVatRateField.getFloatValue());
            upx.setTaxable(itemTaxableCheck.isSelected());
            upx.setCostPriceVAT(costVATRateField.getFloatValue());
            upx.setPromoUnitPrice(promoPriceField.getCashValue());
            upx.setInternetSellingPrice(internetPriceField.getCashValue());

            upx.setLoyaltyPrice(loyaltyPriceField.getCashValue());
            upx.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());

            upx.setBulkVolumeBasic(bulkVolumeField.getDoubleValue());
            upx.setBulkTotalPrice(totalBulkSellingPriceField.getCashValue());
            upx.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());
            upx.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
            upx.setBulkUnitPrice(unitBulkSellingPriceField.getCashValue());
            upx.setQuoteByFx(fxQuotedCheck.isSelected());
            // getCostPrice runs again for every variant, looking up the configured rate and
            // resetting the exchange rate field each time.
            upx.setCostPrice(getCostPrice());
            upx.setCostAtForex(costPriceField.getCashValue());
            upx.setCurrency((Money) currChoiceCombo.getSelectedItem());
            upx.setExchangeRate(exchangeRateField.getFloatValue());
            upx.setPriceSum(sellingPriceField.getCashValue());
            upx.setNegotiable(negotiableCheck.isSelected());
            upx.setCostDiscount(supplierDiscountField.getCashValue());

            upx.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
            
            String pPlan=planModel.getPlansForStorage();
            upx.setVolumePricePlan(pPlan);
            upx.setProfitMargin(markupRateField.getFloatValue());

            // A variant gets a cost operation only when its current cost differs from the newly
            // converted cost. For example, a variant at 900 against a new cost of 1000 is queued,
            // while one already at 1000 gets only the sales price write.
            if (!xoldCostPrice.equals(up.getCostPrice())) {
                abswrites.add(new UpdateShopitemValueCostPriceOperation(xview, ukey, upx, updateJournals, updatefrominception, minDate, pack, ignoreJournal));
            }
            // Every variant gets a sales price write, whether or not its cost changed.
            abswrites.add(new UpdateShopitemSalesPriceValueOperation(xview, upx, ukey, UIContext.get().getLicense()));

        }

        // This item's own writes are queued last: its sales price write always, and a cost write
        // only when its cost changed.
        abswrites.add(new UpdateShopitemSalesPriceValueOperation(iview, obj, ukey, UIContext.get().getLicense()));
        // The new and old costs are printed to standard output before the cost check.
        System.out.println("newCostPrice:  " + obj.getCostPrice());
        System.out.println("oldPrice:  " + oldCostPrice);
        if (!oldCostPrice.equals(obj.getCostPrice())) {
            abswrites.add(new UpdateShopitemValueCostPriceOperation(iview, ukey, obj, updateJournals, updatefrominception, minDate, pack, ignoreJournal));
        }
        
        // In batch mode, writeAll runs the variants' writes followed by this item's, and returns
        // the success flag used below.
        AbstractBridgeOperation bridge = new AbstractBridgeOperation();
        bridge.setBatchMode(true);
        fine = bridge.writeAll(abswrites);
        // The success notice is shown only on success; the refresh and sync below run either way.
        if (fine) {
        	ops.notifyBeforeClosing("Item pricing updated");
        }
        modelProvider.refreshObject(iview);

        List<ShopItemView> updated=new ArrayList<ShopItemView>();
        updated.add(iview);
        // The sync plug gets a list holding only this item, not its barcode variants.
        ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(updated), false);

        // The channel update for all stores runs only when the propagate box is ticked.
        if (this.updateAcrossCheck.isSelected()) {
            ChannelUpdateForItemsAtStorePlug seachplusg = new ChannelUpdateForItemsAtStorePlug(iview);
            ops.runProcessAndClose(seachplusg, false);
        }
    }

    /**
     * Marks the form cancelled and hides the parent window. Nothing is written, and edits in the
     * fields or in up stay until the next reload.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.setCancelled(true);
        getParentUI().setVisible(false);
    }

    private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * The unit carton field takes the listener and the total field loses it. Typing a unit price
     * then recomputes the total, and setting the total does not call back into the unit price.
     */
    private void unitBulkSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        this.totalBulkSellingPriceField.setCashInputListener(null);
        this.unitBulkSellingPriceField.setCashInputListener(this);
    }

    private void bulkPricingEnableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void internetPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Hides the shared autocomplete popup so it does not stay over the form after leaving the cost
     * field.
     */
    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog  dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Converts the typed cost to base currency using the configured rate for the selected
     * currency, which defaults to 1.0 when unset, and truncates to a long. For example, 250 at 3.7
     * gives 925, and 333 at 1.5 gives 499.5, returned as 499. As a side effect it overwrites the
     * exchange rate field, so the record's own stored rate is not used.
     */
    public Long getCostPrice() {
        Money money = (Money) this.currChoiceCombo.getSelectedItem();
        Double rates1 = HADataBinder.getDouble(money.getCcCode() + ".exchange.rates", 1.0);
        this.exchangeRateField.setDoubleValue(rates1);
        Long purchaseValueAtRate = this.costPriceField.getCashValue();
        Double val = new Double(purchaseValueAtRate) * rates1;
        return val.longValue();
    }

    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // Swing fires one event for the deselected item and one for the newly selected item, so
        // this runs twice per change. Both runs read the current selection and end in the same
        // state: the configured rate goes in the rate field, and the cost times that rate shows
        // with the currency code.
        Money money = (Money) this.currChoiceCombo.getSelectedItem();
        Double rates1 = HADataBinder.getDouble(money.getCcCode() + ".exchange.rates", 1.0);
        this.exchangeRateField.setDoubleValue(rates1);
        Long purchaseValueAtRate = this.costPriceField.getCashValue();
        Double val = new Double(purchaseValueAtRate) * rates1;

        unitCostDisplayLabel.setText(L.say("#1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(val)));
    }

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void sellingPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void enableExactVolumeDiscountMatchCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void updatePurchasesCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void minUpdateDateFieldCommit(com.michaelbaranov.microba.common.CommitEvent evt) {
    }

    /**
     * Hides the shared autocomplete popup when the date picker gains focus.
     */
    private void minUpdateDateFieldFocusGained(java.awt.event.FocusEvent evt) {
       AutoCompleteListDialog  dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void minUpdateDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Picking a date explicitly unticks from-inception, so the chosen date takes effect.
        this.updateFromInceptionCheck.setSelected(false);
    }

    private void itemBulkpromoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void loyaltyBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void loyaltyPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void copyValueCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void markupRateFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void markupRateFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void markupRateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void totalBulkSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        // Mirror of the unit field's focus handler: the total field takes the listener and the
        // unit field loses it, so entering a total recomputes the unit price one way only.
        this.totalBulkSellingPriceField.setCashInputListener(this);
        this.unitBulkSellingPriceField.setCashInputListener(null);
    }

    private void calcPricesByMarkupCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void ignoreAdjustCostEntriesCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        // Ticking ignore clears both adjustment boxes. Unticking leaves them cleared, and they are
        // not restored.
        if (ignoreAdjustCostEntriesCheck.isSelected()) {
            this.updatePurchasesCheck.setSelected(false);
            this.adjustCOGEntriesCheck.setSelected(false);
        }
    }

    private void updateAcrossCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void quoteCurrComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // Fills the quote rate field with the configured rate for the chosen quote currency,
        // defaulting to 1.0; nothing else in the form reads that field.
        Money mm1 = (Money) this.quoteCurrCombo.getSelectedItem();
        Double rates1 = HADataBinder.getDouble(mm1.getCcCode() + ".exchange.rates", 1.0);
        this.exchangeRateField1.setDoubleValue(rates1);
    }

    private void quoteCurrComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void exchangeRateField1FocusGained(java.awt.event.FocusEvent evt) {
    }

    private void exchangeRateField1FocusLost(java.awt.event.FocusEvent evt) {
    }

    private void exchangeRateField1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void fxQuotedCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Runs only on user clicks. Ticking the box does not reprice anything by itself; the shelf
     * price changes on the next markup callback. When the user declines, the box is unticked
     * again.
     */
    private void calcPricesByMarkupCheckActionPerformed(java.awt.event.ActionEvent evt) {
        // confirm before enabling automatic price computation from the markup
        if (calcPricesByMarkupCheck.isSelected()) {
            boolean ask = NiceDialogInteractionManager.askQuestion(L.say("Note: This will alter the selling price automatically from the cost price based on the markup. Continue to select it?", ""));

            if (!ask) {
                calcPricesByMarkupCheck.setSelected(false);
            }
        }
    }

}
