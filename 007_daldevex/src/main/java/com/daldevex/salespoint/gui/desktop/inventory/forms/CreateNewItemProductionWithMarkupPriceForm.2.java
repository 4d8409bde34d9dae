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

/**
 * Form for recording a produced item. It is its own IStockDataReducer, so the raw materials listed
 * in rawCompose are drawn down through the reduction methods below. Field events arrive through
 * shared listener callbacks and are routed by comparing the source against each field by
 * reference.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    private InventoryDataEntryActionListener dataInputListener;
    private Float markupRate;
    private RawMaterialComposeModel rawCompose;

    private List<String> pathIdList = new ArrayList<>();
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

    @Override
    public void onInputProvided(final JComponent provider, Object holdingobject, Object input) {
        if (provider == quantityField) {
            // Unit cost comes from the bulk cost divided by the entered quantity, for example
            // 12000 / 24 = 500.
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), Double.parseDouble("" + input));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        if (provider == qtyPerCartonField) {
            Double qtyPerCarton = Double.parseDouble("" + input);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            // Total units are cartons times quantity per carton, for example 5 × 12 = 60. The text
            // gets the Double form ("60.0") and the int value gets the truncated 60.
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total);
            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), Double.parseDouble("" + input));
            costPriceField.setCashValue(unitCost);
            // Reorder quantity is the reOrderLevel percentage of the quantity just written, so it
            // must run after quantityField is updated. For example, 10 percent of 60 gives 6,
            // truncated by intValue().
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
            computePriceAdjusts();
        }
        if (provider == cartonQuantityField) {
            Double cartoVol = Double.parseDouble("" + input);
            Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            quantityField.setText("" + total);
            System.out.println("Total " + total);
            quantityField.setIntValue(total.intValue());
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), Double.parseDouble("" + input));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }

        if (provider == reOrderLevelField) {
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
        }
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, final long value) {

        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));

            // Setting the shelf price overwrites the promo, bulk, loyalty and internet prices with
            // the same value. Any earlier entry in those fields is lost.
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetSellingPriceField.setCashValue(value);
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // Total bulk price is the unit price times the quantity per carton, for example 500 ×
            // 12 = 6000.
            long total = CommonMathsUtil.multiply(value, Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
            // vatAmount is used as the VAT part of the shelf price. Actual Price subtracts it, and
            // VAT Payable is that amount minus the VAT on the cost price. For example, 75 against
            // 40 shows 35.
            BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
            BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
            // Untaxed items show zero VAT, and the actual price equals the shelf price.
            if (itemTaxableCheck.isSelected()) {
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue() - vatCostAmount.longValue())}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value - vatAmount.longValue())}));
            } else {
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));
            }
        }
        // The total and unit bulk price fields are kept in step from either side. Editing the
        // total derives unit = total / quantity per carton (6000 / 12 = 500). Editing the unit
        // derives the total.
        if (caller == totalBulkSellPriceField) {
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }
        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long total = CommonMathsUtil.multiply(unitValue, Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
        }
        if (caller == markupRateField) {
            computePriceAdjusts();
            markupRate = markupRateField.getFloatValue();
        }
        // This runs on every cash input whatever the caller. A zero cost puts the label back to
        // its hint text.
        final long costValue = costPriceField.getCashValue();
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0l;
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
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        // Unit cost is the bulk cost spread over the total quantity, for example 12000 / 60 = 200.
        if (caller == bulkCostPriceField) {
            Double qty = quantityField.getDoubleValue();
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        // The description is rebuilt from its parts on every keystroke, joined with ",".
        descriptionField.setText(this.getDescriptionStr(","));
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        // Only label, colour and size selections trigger a lookup. The query joins type, label,
        // colour and size with spaces. trim() drops empty leading or trailing parts, but empty
        // inner parts leave double spaces.
        if (dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField)) {
            Global.log(this, dataInputListener.getClass().getName());
            String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());
        }
    }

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
        // The first uploaded path takes precedence over the link held by the picture panel.
        if (!pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    public StockImportConflictOption getStockImportConflictAction() {
        // Imports always resolve conflicts with ADD_CODE_APPENDED.
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }
    private ShopConnection remoteStore;

    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        // A null store still clears remoteStore but leaves delegatedStock and the header text as
        // they were.
        if (remoteStore != null) {
            setDelegatedStock(delegatedStock);
            if (delegatedStock) {
                headerLabel.setText("Enter Items Sent From Store: " + remoteStore.getShopShortName());
            } else {
                headerLabel.setText("Create Stock For Store: " + remoteStore.getShopShortName());
            }
        }
    }
    private boolean delegatedStock;

    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    /**
     * Every reduced item is audited as RAW_PROCESSING, whatever the index or item.
     */
    public com.daldevex.salespoint.audit.AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    // volume of this raw item consumed by the produced quantity
    public Double getQtyReduced(int index, ShopItemView item) {
        // The index is ignored. The quantity is read as an int, for example 60 units × 0.25 = 15.
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * A new Date is made on each call, so items reduced in one pass can carry slightly different
     * times.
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
     * The composition is rejected as soon as any raw item would need more than its volume from the
     * flow report. An empty list passes.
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
