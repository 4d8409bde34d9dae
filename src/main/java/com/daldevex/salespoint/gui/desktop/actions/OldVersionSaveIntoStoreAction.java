/*
 * Holds the values of an item entry form and turns the descriptive texts into ItemType, ItemLabel,
 * ItemColor and ItemSize entities through a chain of private steps. The text setters upper-case
 * their input and pass it through trimExcessSpaces, so the builder steps work on normalized text.
 * A static helper builds the "01"-prefixed barcode text from a tag code. resetPanel clears the
 * descriptive texts and entities between entries. The action is built with a menu label and a
 * UserKeys value.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import java.util.Date;

import net.sourceforge.barbecue.BarcodeFactory;

@Deprecated
public final class OldVersionSaveIntoStoreAction extends HAExtendedUIPluginAction {

    private String humanStr;
    private String itemTypeStr;
    private String labelStr;
    private String colorStr;
    private String sizeStr;
    private int quantityValue;
    private Long costBlock;
    private Long costCoin;
    private HumanType nHuman;
    private ItemType nType;
    private ItemLabel nLabel;
    private ItemColor nColor;
    private ItemSize nSize;
    private boolean usePercentDiscount;
    private float discountPercent;
    private Long discountBlock;
    private Long discountCoin;
    private String barcodeValue;
    private ItemIdSequence sequence;
    private String remark;
    private String shelf;
    private String costPrice;
    private String manuBarCode;
    private Date updateDate;
    private Integer index;
    private boolean delegate;
    private boolean useManuBarcode;
    private boolean useInternalCode;
    private UserKeys ukey;
    private boolean ignore;
    private boolean success;
    private String tagcode;

    /**
     * Uses "Add Items" as the action label.
     */
    public OldVersionSaveIntoStoreAction(UserKeys ukey) {
        this("Add Items", ukey);
    }

    public OldVersionSaveIntoStoreAction(String m, UserKeys ukey) {
        super(m);
        this.ukey = ukey;
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.barcodeValue = barcodeValue;
    }

    public String getColorStr() {
        return colorStr;
    }

    public Integer getIndex() {
        return index;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public UserKeys getUkey() {
        return ukey;
    }

    public void setUkey(UserKeys ukey) {
        this.ukey = ukey;
    }

    public boolean isUseInternalCode() {
        return useInternalCode;
    }

    public void setUseInternalCode(boolean useInternalCode) {
        this.useInternalCode = useInternalCode;
    }

    public boolean isUseManuBarcode() {
        return useManuBarcode;
    }

    public void setUseManuBarcode(boolean useManuBarcode) {
        this.useManuBarcode = useManuBarcode;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isDelegate() {
        return delegate;
    }

    public void setDelegate(boolean delegate) {
        this.delegate = delegate;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    public String getShelf() {
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    /**
     * Calls toUpperCase on the argument, so a null color throws NullPointerException; the human,
     * item type, label and size setters behave the same way. The stored value is the upper-cased
     * text after trimExcessSpaces.
     */
    public void setColorStr(String colorStr) {
        this.colorStr = HarmonyBasicUtils.trimExcessSpaces(colorStr.toUpperCase());
    }

    public Long getCostBlock() {
        return costBlock;
    }

    public void setCostBlock(Long costBlock) {
        this.costBlock = costBlock;
    }

    public Long getCostCoin() {
        return costCoin;
    }

    public void setCostCoin(Long costCoin) {
        this.costCoin = costCoin;
    }

    public Long getDiscountBlock() {
        return discountBlock;
    }

    public void setDiscountBlock(Long discountBlock) {
        this.discountBlock = discountBlock;
    }

    public Long getDiscountCoin() {
        return discountCoin;
    }

    public void setDiscountCoin(Long discountCoin) {
        this.discountCoin = discountCoin;
    }

    public float getDiscountPercent() {
        return discountPercent;
    }

    public void setManuBarcode(String manuBarcode) {
        this.manuBarCode = manuBarcode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDiscountPercent(float discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getHumanStr() {
        return humanStr;
    }

    public void setHumanStr(String humanStr) {
        this.humanStr = HarmonyBasicUtils.trimExcessSpaces(humanStr.toUpperCase());
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public String getItemTypeStr() {
        return itemTypeStr;
    }

    public void setItemTypeStr(String itemTypeStr) {
        this.itemTypeStr = HarmonyBasicUtils.trimExcessSpaces(itemTypeStr.toUpperCase());
    }

    public String getLabelStr() {
        return labelStr;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = HarmonyBasicUtils.trimExcessSpaces(labelStr.toUpperCase());
    }

    public int getQuantityValue() {
        return quantityValue;
    }

    public void setQuantityValue(int quantityValue) {
        this.quantityValue = quantityValue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = HarmonyBasicUtils.trimExcessSpaces(sizeStr.toUpperCase());
    }

    public boolean isUsePercentDiscount() {
        return usePercentDiscount;
    }

    public void setUsePercentDiscount(boolean usePercentDiscount) {
        this.usePercentDiscount = usePercentDiscount;
    }

    public String getCreatedTagCode() {
        return tagcode;
    }

    /**
     * Starts the chain createItems0, createItems, createItems2, createItems3, where each step
     * calls the next. Calling createItems0 builds all four entities from the current texts, while
     * calling a later step skips the earlier ones. The type step calls toUpperCase on itemTypeStr,
     * so that field must not be null here.
     */
    private void createItems0() {
        nType = new ItemType();
        nType.setWearType(HarmonyBasicUtils.trimExcessSpaces(itemTypeStr.toUpperCase()));
        createItems();
    }

    private void createItems() {
        nLabel = new ItemLabel();
        // The label is only space-trimmed here, not upper-cased. The two checks ignore case, so
        // "no label" and "Not Applicable" both become "N/A"; any other text is kept as setLabelStr
        // stored it.
        String vlabel = HarmonyBasicUtils.trimExcessSpaces(labelStr);
        if (vlabel.equalsIgnoreCase("NO LABEL")) {
            vlabel = "N/A";
        }
        if (vlabel.equalsIgnoreCase("NOT APPLICABLE")) {
            vlabel = "N/A";
        }
        nLabel.setLabelName(vlabel);
        createItems2();
    }

    private void createItems2() {
        // An existing color entity is reused and renamed rather than replaced; resetPanel sets
        // nColor to null so the next entry starts with a new one. The new-entity branch stores
        // colorStr as is, which setColorStr has already normalized.
        if (nColor != null) {
            nColor.setColorName(HarmonyBasicUtils.trimExcessSpaces(colorStr.toUpperCase()));
        } else {
            nColor = new ItemColor();
            nColor.setColorName(colorStr);
        }
        createItems3();
    }

    private void createItems3() {
        nSize = new ItemSize();
        // The size text goes through convertFromExpressionToWords before trimming. A result of
        // "0", "N/A" or "NOT APPLICABLE" in any case, or a blank result, stores "N/A"; any other
        // text is stored unchanged.
        String sizeS = HarmonyBasicUtils.trimExcessSpaces(HarmonyBasicUtils.convertFromExpressionToWords(sizeStr));

        if (sizeS.equalsIgnoreCase("0")) {
            nSize.setMoreInfo("N/A");
        } else if (sizeS.equalsIgnoreCase("N/A")) {
            nSize.setMoreInfo(sizeS);
        } else if (sizeS.equalsIgnoreCase("NOT APPLICABLE")) {
            nSize.setMoreInfo("N/A");
        } else if (sizeS.trim().equalsIgnoreCase("")) {
            nSize.setMoreInfo("N/A");
        } else {
            nSize.setMoreInfo(sizeS);
        }
    }

    /**
     * Drops the first character of the data from the library's Global Trade Item Number barcode
     * and prefixes "01". If the library throws for tag code T, the result is "01" + T. The same
     * steps appear inline in RebuildBarcodeOperation.RehashBarcodeForItemOperation.
     */
    public static String generateBarCodeOps(String tagcode) {
        String barcodeValue = "";
        try {
            barcodeValue = BarcodeFactory.createGlobalTradeItemNumber(tagcode).getData().substring(1);
        } catch (Exception e) {
            barcodeValue = tagcode;
        }
        return "01" + barcodeValue;
    }

    /**
     * Clears the five entities, sets the four descriptive texts to "" and sets the barcode to
     * null. The item type text, quantity, cost, discount and flag fields keep their values.
     */
    public void resetPanel() {
        nType = null;
        nLabel = null;
        nColor = null;
        nSize = null;
        nHuman = null;
        colorStr = "";
        sizeStr = "";
        labelStr = "";
        humanStr = "";
        sizeStr = "";
        barcodeValue = null;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
