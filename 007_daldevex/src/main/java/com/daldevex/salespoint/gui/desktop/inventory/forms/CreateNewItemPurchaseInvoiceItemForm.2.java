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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {


    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
        // The unit cost comes from the bulk cost spread over the quantity. A bulk cost of 12000
        // over 24 units gives 500 per unit.
        if (provider == quantityField) {
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        // The total quantity is cartons times units per carton: 5 cartons of 12 give 60. The
        // quantity, the unit cost, the reorder quantity and the price adjustments are then
        // refreshed in that order.
        if (provider == qtyPerCartonField) {
            Double qtyPerCarton = Double.parseDouble("" + qty);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total);
            // The text shows the Double, for example "60.0". intValue drops any fraction, so 7.5
            // becomes 7.
            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());

            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);

            // This reads quantityField back, so it must stay after the two writes above. The
            // reorder quantity is X percent of Y, with the reorder level as X and the new total as
            // Y: 10 of 60 gives 6.
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
            computePriceAdjusts();
        }
        if (provider == cartonQuantityField) {
            Double cartoVol = Double.parseDouble("" + qty);
            Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            quantityField.setText("" + total);
            System.out.println("Total " + total);
            quantityField.setIntValue(total.intValue());
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        // Only the reorder quantity depends on the reorder level, so prices are left alone here.
        if (provider == reOrderLevelField) {
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
        }

    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // The shelf price seeds every other price tier and overwrites whatever was typed there
        // before. The bulk total is unit times units per carton: 500 x 12 gives 6000.
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetSellingPriceField.setCashValue(value);
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long total = CommonMathsUtil.multiply(Long.valueOf(value), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);

            // Both amounts are the VAT portion already inside a VAT-inclusive figure. They are
            // worked out even when the item is not taxable, but only the taxable branch uses them.
            BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
            BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
            if (itemTaxableCheck.isSelected()) {
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue()))}));
                // The VAT payable is the VAT on the sale minus the VAT already paid on cost.
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue() - vatCostAmount.longValue()))}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value - vatAmount.longValue()))}));
            } else {
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
            }

        }
        // The bulk total and the unit bulk price are kept in step from either side through the
        // units-per-carton count.
        if (caller == totalBulkSellPriceField) {
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }

        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long total = CommonMathsUtil.multiply(Long.valueOf(unitValue), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
        }

        // computePriceAdjusts runs before markupRate takes the field's new value.
        if (caller == markupRateField) {
            computePriceAdjusts();
            markupRate = markupRateField.getFloatValue();
        }


        // This runs for every caller, not just the cost field. Any zero cost puts the label back
        // to its hint text.
        long costValue = costPriceField.getCashValue();
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0L;
            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                // The label always shows the sales currency code, whatever currency is chosen in
                // the combo.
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
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        // A change to the bulk cost spreads it over the current total quantity to give the unit
        // cost.
        if (caller == bulkCostPriceField) {
            Double qty = quantityField.getDoubleValue();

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

        // The description is rebuilt on every keystroke from the comma-joined parts.
        descriptionField.setText(getDescriptionStr(","));

    }


    @Override
    public void onSelectedObject(JTextField presentElement, String object) {


        // Only selections in the label, colour or size fields notify the listener. The query joins
        // type, label, colour and size with spaces. trim removes only outer spaces, so an empty
        // middle part leaves a double space.
        if (dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField ||
                presentElement == itemSizeField)) {
            Global.log(this, dataInputListener.getClass().getName());
            String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText()
                    + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());

        }
    }

    public void setManuBarcode(boolean useAsDefault, final String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {

    }

    @Override
    public String getItemPicture() {
        // The first uploaded path wins over the panel's file link.
        if (!pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }


    public StockImportConflictOption getStockImportConflictAction() {
        // Import conflicts are always resolved by appending to the code.
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }


    private InventoryDataEntryActionListener dataInputListener;
    private Float markupRate;
    private RawMaterialComposeModel rawCompose;

    private List<String> pathIdList = new ArrayList<>();


    private ShopConnection remoteStore;
    private boolean delegatedStock;

    private JLabel actualPriceLabel;
    private FadeDecimalTextField bulkCostPriceField;
    private FadeIntTextField cartonQuantityField;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private FadeDecimalTextField exchangeRateField;
    private JLabel headerLabel;
    private FadeDecimalTextField internetSellingPriceField;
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
    private FadeDecimalTextField reOrderLevelField;
    private FadeIntTextField reorderLevelQtyField;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useManuBarcodeCheck;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;


    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        // A null store is recorded, but the delegated flag and the header keep their previous
        // values.
        if (remoteStore != null) {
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


    /**
     * Every reduction from this form is recorded as raw processing.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * The amount taken from a raw item is the units produced times that item's processing volume:
     * 60 x 0.25 gives 15.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();

        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    public java.util.Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    public String getRemarks(int index, ShopItemView item) {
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
     * This fails on the first raw item that needs more than its reported volume. An empty list
     * passes.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {

            rawitem.getProcessingVolume();
            // The index is not used in the reduced-quantity calculation, so 0 is passed.
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                return false;
            }
        }

        return true;
    }
}
