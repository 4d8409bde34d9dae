/*
 * Keeps an inventory pricing form consistent: when a cost, selling price, markup, quantity, carton
 * or reorder field changes, it recomputes unit cost, unit selling price and reorder quantity, and
 * refreshes labels that show amounts prefixed with the local currency code. plugListeners must run
 * first. It sets both currency fields and registers this object for cash input, which arrives in
 * onCashInput, and for typed quantity input, which arrives in onInputProvided. Every amount getter
 * multiplies a field's precise value by the exchange rate field, so that field scales all
 * displayed amounts. The deCouple methods pick whether the unit field or the bulk field drives
 * each calculation by detaching the other field's listener.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;

import ha.lang.L;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Listens to two kinds of events: monetary entries (onCashInput with a long value) and typed text
 * in quantity-style fields (onInputProvided with the raw input object).
 */
public class InventoryPriceFormUIManager implements FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<Object> {

    /**
     * Multiplier read by every amount getter below; a rate of 1 leaves entered amounts unchanged.
     */
    private final FadeDecimalTextField exchangeRateField;
    private final FadeDecimalTextField bulkCostPriceField;
    private final FadeDecimalTextField unitCostPriceField;
    private final FadeDecimalTextField unitSellingPriceField;
    private final FadeDecimalTextField unitBulkSellingPriceField;
    private final FadeDecimalTextField costVATRateField;
    private final FadeDecimalTextField markupRateField;
    /**
     * Read as a decimal and passed with the stock quantity to calculateXPercentageOfYAsDouble; the
     * result, truncated, goes into reorderLevelQtyField.
     */
    private final FadeDecimalTextField reOrderLevelField;
    private final FadeIntTextField reorderLevelQtyField;
    /**
     * Stock quantity. It is the divisor for every unit cost computed here; it is rewritten as
     * cartons times quantity per carton when either carton field changes.
     */
    private final FadeTextField quantityField;
    private final FadeIntTextField qtyPerCartonField;
    private final FadeIntTextField cartonQuantityField;
    private final JCheckBox vatIncludedInCostCheck;
    private final JCheckBox price10RoundCheck;
    private final JCheckBox price100RoundCheck;
    private final JCheckBox price1000RoundCheck;
    private final JCheckBox quoteInForexCheck;
    private final JLabel bulkCostDisplayLabel;
    private final JLabel unitCostDisplayLabel;
    private final JLabel unitSellDisplayLabel;
    private final JLabel bulkSellDisplayLabel;
    private final JComboBox currChoiceCombo;
    //USER DEFINED AND SET FIELDS
    private Money localCurrency;
    /**
     * Only changes through plugListeners, updateInvoiceMoney and purchaseMoneyChanged; it is
     * otherwise passed to the updateOtherSalesFields hook.
     */
    private Money invoiceCurrency;

    /**
     * Stores the component references only; no listener is attached until plugListeners runs.
     */
    public InventoryPriceFormUIManager(FadeDecimalTextField exchangeRateField, FadeDecimalTextField bulkCostPriceField,
    		FadeDecimalTextField unitCostPriceField, FadeDecimalTextField unitSellingPriceField,
    		FadeDecimalTextField unitBulkSellingPriceField, FadeDecimalTextField costVATRateField,
    		FadeDecimalTextField markupRateField, FadeDecimalTextField reOrderLevelField, FadeIntTextField reorderLevelQtyField,
    		FadeTextField quantityField, FadeIntTextField qtyPerCartonField, FadeIntTextField cartonQuantityField, JCheckBox vatIncludedInCostCheck,
    		JCheckBox price10RoundCheck, JCheckBox price100RoundCheck,
    		JCheckBox price1000RoundCheck, JLabel bulkCostDisplayLabel,
    		JLabel unitCostDisplayLabel, JLabel unitSellDisplayLabel,
    		JLabel bulkSellDisplayLabel, JComboBox currChoiceCombo,
    		JCheckBox quoteInForexCheck) {
        this.exchangeRateField = exchangeRateField;
        this.bulkCostPriceField = bulkCostPriceField;
        this.unitCostPriceField = unitCostPriceField;
        this.unitSellingPriceField = unitSellingPriceField;
        this.unitBulkSellingPriceField = unitBulkSellingPriceField;
        this.costVATRateField = costVATRateField;
        this.markupRateField = markupRateField;
        this.reOrderLevelField = reOrderLevelField;
        this.reorderLevelQtyField = reorderLevelQtyField;
        this.quantityField = quantityField;
        this.qtyPerCartonField = qtyPerCartonField;
        this.cartonQuantityField = cartonQuantityField;
        this.vatIncludedInCostCheck = vatIncludedInCostCheck;
        this.price10RoundCheck = price10RoundCheck;
        this.price100RoundCheck = price100RoundCheck;
        this.price1000RoundCheck = price1000RoundCheck;
        this.bulkCostDisplayLabel = bulkCostDisplayLabel;
        this.unitCostDisplayLabel = unitCostDisplayLabel;
        this.unitSellDisplayLabel = unitSellDisplayLabel;
        this.bulkSellDisplayLabel = bulkSellDisplayLabel;
        this.currChoiceCombo = currChoiceCombo;
        this.quoteInForexCheck = quoteInForexCheck;
    }

    /**
     * Registers this class as the listener for all the relevant UI components of this class's views
     * @param currency
     */
    public final void plugListeners(Money currency) {
        // Both currencies start as the passed value, before the parameter is reassigned to the
        // sales currency on the next line.
        localCurrency = currency;
        invoiceCurrency = currency;
        currency = UIContext.get().getSalesCurrency();
        currChoiceCombo.setSelectedItem(currency);
        // The rate is looked up under the currency code plus ".exchange.rates", with 1 as the
        // default when no value is bound.
        Double rate = HADataBinder.getDouble(currency.getCcCode() + ".exchange.rates", 1d);
        exchangeRateField.setDoubleValue(rate);
        exchangeRateField.setEnabled(false);
        // The looked-up rate is replaced by 1 and the field is disabled, so until
        // purchaseMoneyChanged runs, every getter multiplies by 1.
        exchangeRateField.setDoubleValue(1d);
        exchangeRateField.setCashInputListener(this);
        unitCostPriceField.setCashInputListener(this);
        // Three decimals let a bulk cost split across many units keep precision; for example, 1000
        // over 3 units gives 333.333.
        unitCostPriceField.setDecimalPlace(3);
        bulkCostPriceField.setCashInputListener(this);
        unitSellingPriceField.setCashInputListener(this);
        unitBulkSellingPriceField.setCashInputListener(this);
        // reOrderLevelField and the three quantity fields report typed input to onInputProvided.
        // The price fields report to onCashInput. The VAT rate field and the check boxes get no
        // listener here; they are only read when a recompute runs.
        reOrderLevelField.monitorRealtimeInput(this);
        markupRateField.setCashInputListener(this);
        quantityField.monitorRealtimeInput(this);
        qtyPerCartonField.monitorRealtimeInput(this);
        cartonQuantityField.monitorRealtimeInput(this);
    }

    public void updateLocalMoney(Money money) {
        localCurrency = money;
    }

    public void updateInvoiceMoney(Money money) {
        invoiceCurrency = money;
    }

    /**
     * Empty hook. It is called after a unit selling price is entered and at the end of
     * purchaseMoneyChanged.
     */
    public void updateOtherSalesFields(long value, Money localCurrency2, Money invoiceCurrency2) {
        //nothing for now
    }

    /**
     * In some cases, it is possible to want to provide ONLY total bulk price and have EXPECT the associate
     * unit price & every other calc to be updated accordingly.
     * In some cases, it is possible to want to provide ONLY the unit price and have EXPECT the associate
     * bulk price & every other calc to be updated accordingly.
     * this method SWAPS which component is listening for when the bulk price has been set.
     */
    public void deCoupleCostListeners() {
        // After this, unit cost edits no longer reach onCashInput; bulk cost edits do, and that
        // branch derives the unit cost from bulk cost and quantity.
        unitCostPriceField.setCashInputListener(null);
        bulkCostPriceField.setCashInputListener(this);
    }

    /**
     * After this, only bulk selling price edits reach onCashInput; that branch only refreshes the
     * bulk sell label.
     */
    public void deCoupleSellListeners() {
        unitSellingPriceField.setCashInputListener(null);
        unitBulkSellingPriceField.setCashInputListener(this);
    }

    /**
     * Makes the unit selling price the driver; its branch copies the entered value into the bulk
     * selling field.
     */
    public void deCoupleBulkSellListeners() {
        unitSellingPriceField.setCashInputListener(this);
        unitBulkSellingPriceField.setCashInputListener(null);
    }

    /**
     * Makes unit cost the driver; its branch refreshes the cost label and runs
     * computeSellPriceAdjusts.
     */
    public void deCoupleBulkCostListeners() {
        unitCostPriceField.setCashInputListener(this);
        bulkCostPriceField.setCashInputListener(null);
    }


    //if the currency has been changed, then you need to recalculate everything
    public void purchaseMoneyChanged() {
        // The combo items must be Money instances, or this cast throws.
        Money selectedCurrency = (Money) currChoiceCombo.getSelectedItem();
        updateInvoiceMoney(selectedCurrency);
        Double rate = HADataBinder.getDouble(selectedCurrency.getCcCode() + ".exchange.rates", 1d);
        exchangeRateField.setDoubleValue(rate);
        //divide the bulk cost price by the exchange rate and set it back to itself
        bulkCostPriceField.divideValue(rate);

        // Both values are read before computePriceAdjusts rewrites the unit cost and selling price
        // fields, so they use the current field values at the new rate.
        BigDecimal cost = getFxCostPrice();
        BigDecimal sell = getFxSellPrice();

        unitCostDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        unitSellDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(sell)}));

        // Rederives unit cost and selling price from the rate-adjusted bulk cost.
        computePriceAdjusts();
        updateOtherSalesFields(0, localCurrency, invoiceCurrency);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {//MAIN PRICE ADJUSTMENT METHOD

        // Each branch compares by identity against one field, so a call runs only the branch for
        // the component that fired.
        if (caller == unitSellingPriceField) {
            unitSellDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(getFxSellPrice())}));
            // The bulk selling field receives the same raw value, so after a unit price entry both
            // labels show that price at the current rate.
            unitBulkSellingPriceField.setCashValue(value);
            bulkSellDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(getUnitCartonSellPrice())}));
            updateOtherSalesFields(value, localCurrency, invoiceCurrency);
        }
        if(caller == unitBulkSellingPriceField) {
            bulkSellDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(getUnitCartonSellPrice())}));
        }
        if (caller == markupRateField) {
            computePriceAdjusts();
        }
        if (caller == unitCostPriceField) {
            BigDecimal cost = getFxCostPrice();
            unitCostDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            computeSellPriceAdjusts();
        }
        // The division uses the bulk cost as entered, not multiplied by the rate. For example, a
        // bulk of 1200 over a quantity of 24 gives a unit cost of 50. Only the label below applies
        // the rate.
        if (caller == bulkCostPriceField) {
            BigDecimal qty = quantityField.getBigDecimalValue();//quantity(s) in stock
            BigDecimal preciseBulk = bulkCostPriceField.getCashValuePrecise();//Bulk cost (as entered)
            BigDecimal unitCost = CommonMathsUtil.divideAsBigDecimal(preciseBulk, qty);
            unitCostPriceField.setCashValue(unitCost);
            bulkCostDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(getBulkCostPrice())}));
        }
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qtystr) {
        // Null, empty and ".00" input are ignored, so a cleared or blank decimal field causes no
        // recompute.
        if (qtystr == null) {
            return;
        }
        if (qtystr.toString().isEmpty()) {
            return;
        }
        if (qtystr.toString().equalsIgnoreCase(".00")) {
            return;
        }
        // Any other text that is not a valid number makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal qty = new BigDecimal("" + qtystr);
        System.out.println("Qty: " + qty);
        if (provider == quantityField) {
            BigDecimal unitCost = BigDecimal.ZERO;
            // longValue truncates, so any quantity below 1 (for example 0.5) counts as zero and
            // leaves the unit cost at 0 instead of dividing.
            if (qty.longValue() != 0) {
                unitCost = CommonMathsUtil.divideAsBigDecimal(getBulkCostPrice(), qty);
            }
            unitCostPriceField.setCashValue(unitCost);
            Double reorder = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), qty.doubleValue());
            // intValue drops the fraction, so a computed reorder value of 2.5 becomes 2.
            reorderLevelQtyField.setIntValue(reorder.intValue());
        }
        if (provider == qtyPerCartonField) {
            BigDecimal qtyPerCarton = qty;
            System.out.println("Qty per Carton: " + qtyPerCarton);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            // The new total is quantity per carton times the carton count. For example, 12 per
            // carton and 5 cartons give 60, which is written both as text and as the int value.
            BigDecimal total = CommonMathsUtil.multiplyAsBig(qtyPerCarton, cartoVol);
            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());
            BigDecimal unitCost = BigDecimal.ZERO;
            if (qty.longValue() != 0) {
                unitCost = CommonMathsUtil.divideAsBigDecimal(getBulkCostPrice(), qty);
            }
            unitCostPriceField.setCashValue(unitCost);
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
            // computePriceAdjusts recomputes the unit cost from the updated quantity field and
            // overwrites the unit cost set just above.
            computePriceAdjusts();
        }
        if (provider == cartonQuantityField) {
            Double cartoVol = cartonQuantityField.getDoubleValue();
            System.out.println("Carton Qty: " + cartoVol);
            Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
            // Uses doubles, so the text written next shows a decimal form, such as 60.0.
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());
            BigDecimal unitCost = BigDecimal.ZERO;
            if (qty.longValue() != 0) {
                unitCost = CommonMathsUtil.divideAsBigDecimal(getBulkCostPrice(), qty);
            }
            unitCostPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        if (provider == reOrderLevelField) {
            // Recomputed against the current stock quantity whenever the reorder level itself is
            // typed.
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
        }
    }

    /**
     * Derives the unit selling price from bulk cost over quantity and the markup. It adds VAT
     * through the cost-and-VAT helper only when VAT is not already in the cost, then applies the
     * chosen rounding. The unit cost here stays local; unitCostPriceField is not written.
     */
    public void computeSellPriceAdjusts() {
        BigDecimal qty = quantityField.getBigDecimalValue();//quantity in stock
        BigDecimal unitCost = BigDecimal.ZERO;
        //check whether VAT is already included or not
        BigDecimal sellPrice = BigDecimal.ZERO;
        if (qty.longValue() != 0) {
            unitCost = CommonMathsUtil.divideAsBigDecimal(getBulkCostPrice(), qty);
        }
        Long newPrice = 0L;
        long denomround = 1000;
        float vatrate = costVATRateField.getFloatValue();
        // With the box unticked, VAT is applied on top of the marked-up cost. When ticked, only
        // the markup is applied.
        if (vatIncludedInCostCheck.isSelected() == false) {//VAT NOT INCLUDED........
            sellPrice = CommonMathsUtil.calculateSellPriceFromCostAndVATBig(unitCost, markupRateField.getFloatValue(), vatrate);
        } else {//VAT INCLUDED............
            sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkupBig(unitCost, markupRateField.getFloatValue());
        }
        // The boxes are checked in order, so if several are ticked the first one wins and maps to
        // 1000, 10000 or 100000. Before rounding, the price is rounded half-up to a whole number;
        // for example, 1234.5 becomes 1235.
        if (price10RoundCheck.isSelected()) {
            denomround = 1000;
            newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice.setScale(0, RoundingMode.HALF_UP).longValue(), denomround);
            unitSellingPriceField.setCashValue(newPrice);
        } else if (price100RoundCheck.isSelected()) {
            denomround = 10000;
            newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice.setScale(0, RoundingMode.HALF_UP).longValue(), denomround);
            unitSellingPriceField.setCashValue(newPrice);
        } else if (price1000RoundCheck.isSelected()) {
            denomround = 100000;
            newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice.setScale(0, RoundingMode.HALF_UP).longValue(), denomround);
            unitSellingPriceField.setCashValue(newPrice);
        } else {
            // With no rounding box ticked, the exact BigDecimal price is stored.
            unitSellingPriceField.setCashValue(sellPrice);
        }
        unitSellDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(getFxSellPrice())}));
    }

    /**
     * Fuller version of computeSellPriceAdjusts. It first adds cost VAT to the bulk cost when VAT
     * is not included, then writes the resulting unit cost and the bulk cost label before deriving
     * and rounding the selling price.
     */
    public void computePriceAdjusts() {
        BigDecimal qty = quantityField.getBigDecimalValue();//quantity in stock
        BigDecimal unitCost = BigDecimal.ZERO;
        //check whether VAT is already included or not
        float vatrate = costVATRateField.getFloatValue();
        BigDecimal bulkCostWithVAT = getBulkCostPrice();
        if (vatIncludedInCostCheck.isSelected() == false) {//so we add the cost VAT to get the correct bulk cost
            // Adds the VAT amount computed by calculateExcludedPercentValue from the rate-adjusted
            // bulk cost and the VAT rate field.
            bulkCostWithVAT = bulkCostWithVAT.add(CommonMathsUtil.calculateExcludedPercentValue(getBulkCostPrice(), BigDecimal.valueOf(vatrate)));
        }
        // Same truncation rule as in onInputProvided: a quantity below 1 leaves the unit cost at
        // 0.
        if (qty.longValue() != 0) {
            unitCost = CommonMathsUtil.divideAsBigDecimal(bulkCostWithVAT, qty);
        }
        unitCostPriceField.setCashValue(unitCost);
        bulkCostDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(bulkCostWithVAT)}));
        // apply the markup (and VAT if not included in cost) to the unit cost, then any rounding, to get the unit sell price
        long denomround = 1000;
        BigDecimal sellPrice = BigDecimal.ZERO;
        if (vatIncludedInCostCheck.isSelected() == false) {
            sellPrice = CommonMathsUtil.calculateSellPriceFromCostAndVATBig(unitCost, markupRateField.getFloatValue(), vatrate);
        } else {
            sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkupBig(unitCost, markupRateField.getFloatValue());
        }
        // Unlike computeSellPriceAdjusts, rounding here goes through roundUpPriceFigureDouble and
        // stores a Double.
        Double newPrice = 0d;
        if (price10RoundCheck.isSelected()) {
            denomround = 1000;
            newPrice = CommonMathsUtil.roundUpPriceFigureDouble(sellPrice.setScale(0, RoundingMode.HALF_UP).longValue(), denomround);
            unitSellingPriceField.setCashValue(newPrice);
        } else if (price100RoundCheck.isSelected()) {
            denomround = 10000;
            newPrice = CommonMathsUtil.roundUpPriceFigureDouble(sellPrice.setScale(0, RoundingMode.HALF_UP).longValue(), denomround);
            unitSellingPriceField.setCashValue(newPrice);
        } else if (price1000RoundCheck.isSelected()) {
            denomround = 100000;
            newPrice = CommonMathsUtil.roundUpPriceFigureDouble(sellPrice.setScale(0, RoundingMode.HALF_UP).longValue(), denomround);
            unitSellingPriceField.setCashValue(newPrice);
        } else {
            unitSellingPriceField.setCashValue(sellPrice);
        }
        unitSellDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(getFxSellPrice())}));
        // Both sell labels are refreshed here, because a markup, quantity or currency change can
        // reach this method without a price field firing.
        bulkSellDisplayLabel.setText(L.say("#1#2", new String[]{localCurrency.getCcCode(), CommonMathsUtil.formatToFinanceStandard(getUnitCartonSellPrice())}));
    }

    /**
     * Unit selling price at the current rate. For example, a field value of 50 at rate 2 gives
     * 100.
     */
    public BigDecimal getFxSellPrice() {
        BigDecimal rate = this.exchangeRateField.getBigDecimalValue();
        BigDecimal purchaseValueAtRate = this.unitSellingPriceField.getCashValuePrecise();
        return purchaseValueAtRate.multiply(rate);
    }

    /**
     * Bulk selling price field times the rate.
     */
    public BigDecimal getUnitCartonSellPrice() {
        BigDecimal rate = this.exchangeRateField.getBigDecimalValue();
        BigDecimal purchaseValueAtRate = this.unitBulkSellingPriceField.getCashValuePrecise();
        return purchaseValueAtRate.multiply(rate);
    }

    /**
     * Converts any given amount at the current rate, without reading a price field.
     */
    public BigDecimal getFxSellPrice(BigDecimal price) {
        BigDecimal rate = this.exchangeRateField.getBigDecimalValue();
        return price.multiply(rate);
    }

    public BigDecimal getFxCostPrice() {
        BigDecimal rate = this.exchangeRateField.getBigDecimalValue();
        BigDecimal purchaseValueAtRate = this.unitCostPriceField.getCashValuePrecise();
        return purchaseValueAtRate.multiply(rate);
    }

    /**
     * Every cost derivation divides this rate-adjusted bulk cost by quantity, except the bulk cost
     * branch of onCashInput.
     */
    public BigDecimal getBulkCostPrice() {
        BigDecimal rate = this.exchangeRateField.getBigDecimalValue();
        BigDecimal purchaseValueAtRate = this.bulkCostPriceField.getCashValuePrecise();
        return purchaseValueAtRate.multiply(rate);
    }

    /**
     * Reads the bulk selling price field, so it returns the same value as getUnitCartonSellPrice.
     */
    public BigDecimal getUnitBulkCostPrice() {
        BigDecimal rate = this.exchangeRateField.getBigDecimalValue();
        BigDecimal purchaseValueAtRate = this.unitBulkSellingPriceField.getCashValuePrecise();
        return purchaseValueAtRate.multiply(rate);
    }
}
