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
 * Form for creating a simple inventory item whose selling price is derived from a markup rate.
 */
public class CreateNewSimpleItemWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
        DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    private InventoryDataEntryActionListener dataInputListener;
    private Float markupRate;
    private RawMaterialComposeModel rawCompose;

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
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useManuBarcodeCheck;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;

    @Override
    public void onCashInput(final FadeDecimalTextField caller, final long value) {

        // A shelf price entry copies the same unit value into every promo, bulk and loyalty price
        // field. The bulk total is the unit price times the quantity per carton: 1500 with 12 per
        // carton gives 18000. All amounts are long cash values.
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);

            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);

            final int qtyperbulk = qtyPerCartonField.getIntValue();
            final long total = CommonMathsUtil.multiply(value, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);

            // Both VAT amounts are worked out before the taxable box is checked. They are only
            // shown when the item is taxable. VAT payable is the VAT in the sell price minus the
            // VAT in the cost price.
            final BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal(""
                    + sellVatRateField.getDoubleValue()));
            final BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()),
                    new BigDecimal("" + costVATRateField.getDoubleValue()));
            // For a non-taxable item the VAT labels show zero, and the actual price equals the
            // shelf price.
            if (itemTaxableCheck.isSelected()) {
                vatPriceLabel.setText(L.say("VAT Price: #1",
                        new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())}));
                vatPayableLabel.setText(L.say("VAT Payable: #1",
                        new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue() - vatCostAmount.longValue())}));
                actualPriceLabel.setText(L.say("Actual Price: #1",
                        new String[]{CommonMathsUtil.formatToFinanceStandard(value - vatAmount.longValue())}));
            } else {

                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));
            }

        }

        // The bulk total and the unit bulk price are kept in step through the quantity per carton.
        // Editing one recomputes the other.
        if (caller == totalBulkSellPriceField) {
            final long bulkValue = totalBulkSellPriceField.getCashValue();
            final int qtyperbulk = qtyPerCartonField.getIntValue();
            final long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }

        if (caller == unitBulkPriceField) {
            final long unitValue = unitBulkPriceField.getCashValue();
            final int qtyperbulk = qtyPerCartonField.getIntValue();
            final long total = CommonMathsUtil.multiply(unitValue, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);
        }

        if (caller == markupRateField) {
            computePriceAdjusts();
            markupRate = markupRateField.getFloatValue();
        }

        // This check runs for every caller, ahead of the cost branches. So when the cost field
        // itself is the caller, the cost branch below overwrites this heading.
        final long costValue = costPriceField.getCashValue();
        if (costValue == 0) {
            costPriceLabel
                    .setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

        // Both branches label the cost with the sales currency code, whatever currency is selected
        // in the combo.
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            Long cost = 0L;
            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }

        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }

        // The bulk cost is split into a unit cost by the quantity field. Price adjustments are
        // then recomputed from the new unit cost.
        if (caller == bulkCostPriceField) {
            Double qty = quantityField.getDoubleValue();
            final Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    @Override
    public void onInputBeingTyped(final JTextField presentElement, String input) {
        // The description is rebuilt on every keystroke, with its parts joined by commas.
        descriptionField.setText(getDescriptionStr(","));
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        // Only a selection in the label, colour or size field triggers the item type lookup. The
        // query joins type, label, colour and size with spaces. Trimming removes only the outer
        // spaces, so an empty middle part leaves a double space.
        if (dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField)) {
            Global.log(this, dataInputListener.getClass().getName());
            final String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());
        }

    }

    public void setManuBarcode(final boolean useAsDefault, final String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {
    }

    @Override
    public String getItemPicture() {
        // A path in the list takes precedence over the panel's link. Only the first entry is
        // returned.
        if (!pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(final String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * With a null store the delegated flag and the header are left unchanged; only the store
     * reference is cleared.
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        if (remoteStore != null) {
            setDelegatedStock(delegatedStock);
            if (delegatedStock) {
                headerLabel.setText("Enter Items Sent From Store: " + remoteStore.getShopShortName());
            } else {
                headerLabel.setText("Create Stock For Store: " + remoteStore.getShopShortName());
            }
        }
    }

    /**
     * @return the delegatedStock
     */
    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    /**
     * @param delegatedStock the delegatedStock to set
     */
    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    /**
     * Every reduced raw item is booked as raw processing, whatever its index.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * The amount of raw material used is the number of units produced times the item's processing
     * volume. For example, 10 units with a processing volume of 0.25 gives 2.5.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        final int units = quantityField.getIntValue();
        final double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * The reduction date is the moment this is called, not a date entered on the form.
     */
    public Date getReductionDate(int index, ShopItemView item) {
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
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    /**
     * Checks that no raw material would be reduced by more than its volume in the flow report.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {
            rawitem.getProcessingVolume();
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                return false;
            }
        }
        return true;
    }

}
