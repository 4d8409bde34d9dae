package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * Form for a new item that is produced from raw materials. The form acts as its own
 * IStockDataReducer, so the raw materials listed in rawCompose are reduced by the amounts this
 * form computes.
 */
public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider,
        IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,
        TableModelListener {

    private InventoryDataEntryActionListener dataInputListener;
    private Float markupRate;
    private CompositionInputTableModel rawCompose;


    private List<String> pathIdList = new ArrayList<>();
    private ShopConnection remoteStore;
    private boolean delegatedStock;
    private JLabel actualPriceLabel;
    private FadeDecimalTextField bulkCostPriceField;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private FadeDecimalTextField exchangeRateField;
    private JLabel headerLabel;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeDecimalTextField markupRateField;
    private PicturePanel picturePanel1;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private JLabel salesPriceLabel;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useManuBarcodeCheck;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;


    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // A new shelf price is copied into the promo, bulk, loyalty and bulk-promo fields as a
        // default. This overwrites anything already typed into them.
        if (caller == sellingPriceField) {
            salesPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // Bulk total is unit price times quantity per carton. For example, 1500 × 12 = 18000.
            final long total = CommonMathsUtil.multiply(Long.valueOf(value), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);

            //calculate the vat
            final BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
            final BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
            // For a non-taxable item the computed VAT amounts are ignored. The labels show zero
            // VAT, and the actual price equals the shelf price.
            if (itemTaxableCheck.isSelected()) {

                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue()))}));
                // VAT payable is sale VAT minus the VAT already paid on cost. For example, 150 −
                // 90 = 60.
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue() - vatCostAmount.longValue()))}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value - vatAmount.longValue()))}));

            } else {

                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
            }

        }
        // The bulk total and unit bulk price fields are kept as inverses through quantity per
        // carton. For example, 18000 ÷ 12 = 1500.
        if (caller == totalBulkSellPriceField) {
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }
        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            final long total = CommonMathsUtil.multiply(Long.valueOf(unitValue), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
        }
        // Changing the markup recomputes prices first. The stored markupRate is updated only after
        // that.
        if (caller == markupRateField) {
            //adjust the prices automatically
            computePriceAdjusts();
            markupRate = markupRateField.getFloatValue();
        }
        // This check runs whatever field raised the event. It restores the hint text on the cost
        // label whenever the cost is zero.
        final long costValue = costPriceField.getCashValue();
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            Long cost = 0L;
            if (curr.equalsIgnoreCase(money.getType())) {
                //no need to use exchange rates
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));

            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                //no need to use exchange rates
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        // Unit cost is bulk cost divided by the quantity field. For example, 60000 ÷ 20 = 3000.
        // Prices are recomputed after the unit cost is set, so they use the new cost.
        if (caller == bulkCostPriceField) {
            //compute the cost price per unit i.e bulk/quantity 
            final Double qty = quantityField.getDoubleValue();
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }

    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        // The description is rebuilt on every keystroke from the other fields, joined with commas.
        descriptionField.setText(getDescriptionStr(","));
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        // Only selections in the label, color or size fields notify the listener. Nothing happens
        // when no listener is set.
        if (dataInputListener != null) {
            if ((presentElement == itemLabelField) || (presentElement == itemColorField) || (presentElement == itemSizeField)) {
                Global.log(this, dataInputListener.getClass().getName());
                // Type, label, color and size are joined with spaces. The trim removes a leading
                // or trailing space left by an empty first or last part.
                String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
                dataInputListener.onItemTypeRecorded(query.trim());
            }
        }

    }

    /**
     * A method to set the barcode that's supplied by the manufacturer
     *
     * @param useAsDefault
     * @param manuBarcode
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {
    }

    @Override
    public String getItemPicture() {
        //Prefer a cloud linked file over local file
        if (!pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    public StockImportConflictOption getStockImportConflictAction() {
        // Import conflicts for this form are always resolved by appending to the code.
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * Sets values to indicate that this can be used for setting up
     * delegated or transferred stock
     *
     * @param remoteStore
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        // A null store leaves delegatedStock and the header text unchanged.
        if (this.remoteStore != null) {
            setDelegatedStock(delegatedStock);
            if (delegatedStock) {
                headerLabel.setText("Enter Items Sent From Store: " + remoteStore.getShopShortName());
            } else {
                headerLabel.setText("Create Stock For Store: " + remoteStore.getShopShortName());
            }
        }
    }

    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    public AuditTypes getReductionType(int index, ShopItemView item) {
        // Every raw item is recorded with the same reduction type.
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * Amount of a raw item used is units produced times the item's processing volume. For example,
     * 10 units × 0.5 per unit = 5. The index is not used.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    public Date getReductionDate(int index, ShopItemView item) {
        // The reduction date is the time of the call, not a date chosen on the form.
        return new Date();
    }

    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    public String getRemarks(int index, ShopItemView item) {
        // The remark is built from the item type text as it is when called.
        return "Used for " + itemTypeField.getText() + " production";
    }

    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    private String getRawMaterialComposition() {
        CompositionBuilder builder = new CompositionBuilder(rawCompose);
        return builder.getCompositionData();
    }

    /**
     * Validate materials and qtys for production e.g if i select raw mat A and it has 5 qty left i cannot scale to more than 5 use fro
     * production
     *
     * @return true if numbers are correct, false otherwise
     */
    private boolean validateComposition() {
        boolean res = true;
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {
            rawitem.getProcessingVolume();
            // A raw item fails when the amount this production needs is more than its flow-report
            // volume. The first failure stops the loop. An empty composition list passes. Index 0
            // is passed because getQtyReduced ignores the index.
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                res = false;
                break;
            }
        }
        return res;
    }

}
