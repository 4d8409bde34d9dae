/*
 * Changes the five-level description of one shop item: human type, item type, label, colour and
 * size, with each level looked up under the one above it. performAction takes the five names
 * either from text fields or from constructor or setter strings, and rejects any empty name. It
 * then walks down the levels by name until it finds the first one not yet stored under its parent.
 * From that level down it builds new entities through the createItems chain and gives them tag
 * numbers. It joins each level's tag tip and number into a tag code, refuses the change if another
 * item already has that code, and otherwise runs the reassign operation for that level on the
 * item's id.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemColorByNameOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemLabelByName;
import com.daldevex.salespoint.operations.itemsizes.LoadItemSizeByNameOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWithTagCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignHumanTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemColorForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemLabelForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemSizeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class BuildDescriptionTreeAction extends HAExtendedUIPluginAction {
    /**
     * Entities for the new description; performAction fills them either by loading stored ones or
     * through the createItems chain, which replaces one level and every level below it.
     */
    private HumanType nHuman;
    private ItemType nType;
    private ItemLabel nLabel;
    private ItemColor nColor;
    private ItemSize nSize;
    /**
     * Names of the five levels; taken from the text fields when those were given, otherwise from
     * the constructor or the setters.
     */
    private String humanStr, typeStr, labelStr, colorStr, sizeStr;
    private InventoryDataEntryActionListener listener;
    private ShopItemView shopitem;
    /**
     * True only when the string constructor was used.
     */
    private boolean ignoreFields;

    /**
     * Null unless the field constructor was used; performAction reads all five when humanTypeField
     * is set, so that constructor needs none of them to be null.
     */
    private UpperCaseFadeTextField humanTypeField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemSizeField;
    private UpperCaseFadeTextField itemTypeField;

    /**
     * Leaves the fields null and ignoreFields false, so the names must come from the setters;
     * otherwise validation stops at the first missing name. With no listener, a successful change
     * returns without calling ops.complete().
     */
    public BuildDescriptionTreeAction(ShopItemView item) {
        super("Re-Describe Item");
        this.shopitem = item;
    }

    /**
     * Same as the one-argument constructor, but a successful change then calls ops.complete().
     */
    public BuildDescriptionTreeAction(ShopItemView item, InventoryDataEntryActionListener listener) {
        super("Re-Describe Item");
        this.shopitem = item;
        this.listener = listener;
    }

    public BuildDescriptionTreeAction(InventoryDataEntryActionListener listener, ShopItemView shopitem,
            UpperCaseFadeTextField humanTypeField, UpperCaseFadeTextField itemColorField,
            UpperCaseFadeTextField itemLabelField, UpperCaseFadeTextField itemSizeField,
            UpperCaseFadeTextField itemTypeField) {
        super("Re-Describe Item");
        this.listener = listener;
        this.shopitem = shopitem;
        this.humanTypeField = humanTypeField;
        this.itemColorField = itemColorField;
        this.itemLabelField = itemLabelField;
        this.itemSizeField = itemSizeField;
        this.itemTypeField = itemTypeField;
    }

    /**
     * Only this constructor sets ignoreFields, so performAction uses these strings. With the field
     * constructor, the strings are read from the text fields.
     */
    public BuildDescriptionTreeAction(InventoryDataEntryActionListener listener, ShopItemView shopitem,
            String humanTypeStr, String itemTypeStr,
            String itemLabelStr, String itemColorStr, String itemSizeStr) {
        super("Re-Describe Item");
        this.listener = listener;
        this.shopitem = shopitem;
        this.humanStr = humanTypeStr;
        this.typeStr = itemTypeStr;
        this.labelStr = itemLabelStr;
        this.colorStr = itemColorStr;
        this.sizeStr = itemSizeStr;
        this.ignoreFields = true;
    }

    /**
     * Start of the chain createItems0 → 1 → 2 → 3: each step creates a fresh entity for its level
     * and calls the next, so entering at any step rebuilds that level and every level below it. A
     * non-null field replaces the stored name with its upper-cased text.
     */
    private void createItems0() {
        nType = new ItemType();
        if (itemTypeField != null) {
            typeStr = itemTypeField.getText().toUpperCase();
        }
        nType.setWearType(typeStr);
        createItems1();
    }

    private void createItems1() {
        nLabel = new ItemLabel();
        if (itemLabelField != null) {
            labelStr = itemLabelField.getText().toUpperCase();
        }
        // Aliases are folded before the name is set, so a new label stores "N/A" for either alias.
        mapNoLabelToNA();
        nLabel.setLabelName(labelStr);
        createItems2();
    }

    /**
     * Case-insensitively folds "no label" and "Not Applicable" to "N/A" and leaves any other value
     * alone. It throws if labelStr is null, which the validation in performAction rules out
     * beforehand.
     */
    private void mapNoLabelToNA() {
        if (labelStr.equalsIgnoreCase("NO LABEL")) {
            labelStr = "N/A";
        }
        if (labelStr.equalsIgnoreCase("NOT APPLICABLE")) {
            labelStr = "N/A";
        }
    }

    private void createItems2() {
        nColor = new ItemColor();
        if (itemColorField != null) {
            colorStr = itemColorField.getText().toUpperCase();
        }
        nColor.setColorName(colorStr);
        createItems3();
    }

    /**
     * End of the chain; it creates the size but sets no tag number, which every caller sets
     * afterwards.
     */
    private void createItems3() {
        nSize = new ItemSize();
        if (itemSizeField != null) {
            // Size text goes through convertFromExpressionToWords before the "0" check, unlike the
            // other levels.
            sizeStr = HarmonyBasicUtils.convertFromExpressionToWords(itemSizeField.getText().toUpperCase());
        }
        // A size of exactly "0" is stored as "N/A" and any other text is stored as given. sizeStr
        // itself keeps "0", so tag numbers and lookups still use "0".
        if (!sizeStr.equalsIgnoreCase("0")) {
            nSize.setMoreInfo(sizeStr);
        } else {
            nSize.setMoreInfo("N/A");
        }
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        int humanTagNo = 0;
        int typeTagNo = 0;
        int labelTagNo = 0;
        int colorTagNo = 0;
        int sizeTagNo = 0;

        boolean success = false;

        // Field text replaces any constructor or setter strings. The human name is taken as typed,
        // while the other four are upper-cased.
        if (!this.ignoreFields && humanTypeField != null) {
            humanStr = humanTypeField.getText();
            typeStr = itemTypeField.getText().toUpperCase();
            labelStr = itemLabelField.getText().toUpperCase();
            colorStr = itemColorField.getText().toUpperCase();
            sizeStr = HarmonyBasicUtils.convertFromExpressionToWords(itemSizeField.getText().toUpperCase());
        }

        // Each name is null-checked and must then be non-empty, in the order human, type, label,
        // colour, size, so only the first missing one is reported and nothing is changed.
        if (humanStr == null) {
            humanStr = "";
        }
        if (humanStr.equalsIgnoreCase("")) {
            ops.notifyBeforeClosing("Set definitions properly - People/Human Class");
            return;
        }
        if (typeStr == null) {
            typeStr = "";
        }
        if (typeStr.equalsIgnoreCase("")) {
            ops.notifyBeforeClosing("Set definitions properly - Name/Type of Item");
            return;
        }
        if (labelStr == null) {
            labelStr = "";
        }
        if (labelStr.equalsIgnoreCase("")) {
            ops.notifyBeforeClosing("Set definitions properly - Item Label/Manufacturer Class");
            return;
        }
        if (colorStr == null) {
            colorStr = "";
        }
        if (colorStr.equalsIgnoreCase("")) {
            ops.notifyBeforeClosing("Set definitions properly - Item Details and Description Class");
            return;
        }
        if (sizeStr == null) {
            sizeStr = "";
        }
        if (sizeStr.equalsIgnoreCase("")) {
            ops.notifyBeforeClosing("Set definitions properly - Item Size Description");
            return;
        }

        // The other four reassign operations are assigned to this variable as well, so they must
        // be subtypes of it; it is only used through operate().
        ReAssignHumanTypeForShopItemOperation operation = null;

        // Walk down human -> type -> label -> color -> size and reassign from the first level not yet stored
        int humanCount = (new LoadHumanTypeByNameOperation.CountHumanTypeWithNameOperation(
                humanStr.replaceAll("\\p{Space}{1,}", " ")).operate()).intValue();
        if (humanCount == 0) {
            nHuman = new HumanType();
            nHuman.setHumanType(humanStr);
        } else {
            nHuman = new LoadHumanTypeByNameOperation(humanStr.replaceAll("\\p{Space}{1,}", " ")).operate();
        }
        // A human type with no id has not been stored, so all five levels are new. The human gets
        // its tag from findATagNumberForHuman and the other four from findNumberForName on their
        // names.
        if (nHuman.getId() == null) {
            humanTagNo = DecideTagNumber.findATagNumberForHuman();
            nHuman.setTagNumber(humanTagNo);
            // Builds a new type, label, colour and size, rereading any text fields.
            createItems0();
            nType.setTagNumber(DecideTagNumber.findNumberForName(typeStr));
            nLabel.setTagNumber(DecideTagNumber.findNumberForName(labelStr));
            nColor.setTagNumber(DecideTagNumber.findNumberForName(colorStr));
            nSize.setTagNumber(DecideTagNumber.findNumberForName(sizeStr));

            String tagCode;

            // Joins tip then number for each level, human first and size last, into the code that
            // identifies the full description.
            tagCode = nHuman.getTagTip() + nHuman.getTagNumber() + nType.getTagTip() + nType.getTagNumber()
                    + nLabel.getTagTip() + nLabel.getTagNumber() + nColor.getTagTip() + nColor.getTagNumber()
                    + nSize.getTagTip() + nSize.getTagNumber();

            // If any stored item already carries this code, the change is refused and that item's
            // description is shown.
            ShopItem item = new LoadShopItemWithTagCodeOperation(tagCode).operate();

            if (item != null) {
                ops.notifyBeforeClosing("<html>This Same Description Already Exists for : " + tagCode + " : "
                        + item.getItemDescription()
                        + ", You Have To Change 1 of the 5 properties of every item </html>");
                return;
            }

            // Runs the human-level reassignment for this item's id; success takes its result.
            operation = new ReAssignHumanTypeForShopItemOperation(nHuman, nType, nLabel, nColor, nSize,
                    this.shopitem.getItemId());
            success = operation.operate();
        } else {
            // The human type exists, so item types with this name are counted under its id; zero
            // means the walk stops at the type level.
            int typeCount = (new LoadItemTypeByNameOperation.CountItemTypeByNameOperation(
                    typeStr.replaceAll("\\p{Space}{1,}", " "), nHuman.getId()).operate()).intValue();
            if (typeCount == 0) {
                typeTagNo = DecideTagNumber.findNumberForName(typeStr);
                nType = new ItemType();
                // Unlike createItems0, this upper-cases the type name; createItems1 then rebuilds
                // the label, colour and size.
                nType.setWearType(typeStr.toUpperCase());

                createItems1();
                nType.setTagNumber(typeTagNo);

                nLabel.setTagNumber(DecideTagNumber.findNumberForName(labelStr));
                nColor.setTagNumber(DecideTagNumber.findNumberForName(colorStr));
                nSize.setTagNumber(DecideTagNumber.findNumberForName(sizeStr));

                String tagCode;

                tagCode = nHuman.getTagTip() + nHuman.getTagNumber() + nType.getTagTip() + nType.getTagNumber()
                        + nLabel.getTagTip() + nLabel.getTagNumber() + nColor.getTagTip() + nColor.getTagNumber()
                        + nSize.getTagTip() + nSize.getTagNumber();

                ShopItem item = new LoadShopItemWithTagCodeOperation(tagCode).operate();

                if (item != null) {
                    ops.notifyBeforeClosing("<html>This Same Description Already Exists for : " + tagCode + " : "
                            + item.getItemDescription()
                            + ", You Have To Change 1 of the 5 properties of every item </html>");
                    return;
                }

                operation = new ReAssignItemTypeForShopItemOperation(nHuman, nType, nLabel, nColor, nSize,
                        this.shopitem.getItemId());
                success = operation.operate();
            } else {
                // The type exists: it is loaded under nHuman and the walk moves on to the label
                // level.
                nType = new LoadItemTypeByNameOperation(
                        typeStr.replaceAll("\\p{Space}{1,}", " "), nHuman).operate();
                // Aliases are folded before counting, so "NO LABEL" is matched against a stored
                // "N/A".
                mapNoLabelToNA();
                int labelCount = (new LoadItemLabelByName.CountItemLabelByNameOperation(
                        labelStr.replaceAll("\\p{Space}{1,}", " "), nType.getId()).operate()).intValue();
                // Computed before the count, but used only when the label is new.
                labelTagNo = DecideTagNumber.findNumberForName(labelStr);
                if (labelCount == 0) {
                    createItems1();
                    nLabel.setTagNumber(labelTagNo);

                    nColor.setTagNumber(DecideTagNumber.findNumberForName(colorStr));
                    nSize.setTagNumber(DecideTagNumber.findNumberForName(sizeStr));

                    String tagCode;

                    tagCode = nHuman.getTagTip() + nHuman.getTagNumber() + nType.getTagTip() + nType.getTagNumber()
                            + nLabel.getTagTip() + nLabel.getTagNumber() + nColor.getTagTip() + nColor.getTagNumber()
                            + nSize.getTagTip() + nSize.getTagNumber();

                    ShopItem item = new LoadShopItemWithTagCodeOperation(tagCode).operate();

                    if (item != null) {
                        ops.notifyBeforeClosing("<html>This Same Description Already Exists for : " + tagCode + " : "
                                + item.getItemDescription()
                                + ", You Have To Change 1 of the 5 properties of every item </html>");
                        return;
                    }

                    operation = new ReAssignItemLabelForShopItemOperation(nHuman, nType, nLabel, nColor, nSize,
                            this.shopitem.getItemId());
                    success = operation.operate();
                } else {
                    // The label exists: it is loaded under nType and the walk moves on to the
                    // colour level.
                    nLabel = new LoadItemLabelByName(
                            nType, labelStr.replaceAll("\\p{Space}{1,}", " ")).operate();
                    int colorCount = (new LoadItemColorByNameOperation.CountItemColorByNameOperation(
                            colorStr.replaceAll("\\p{Space}{1,}", " "), nLabel.getId()).operate()).intValue();
                    // Used only when the colour is new; the label and the levels above it keep
                    // their stored tags.
                    colorTagNo = DecideTagNumber.findNumberForName(colorStr);
                    if (colorCount == 0) {
                        createItems2();
                        nColor.setTagNumber(colorTagNo);
                        nSize.setTagNumber(DecideTagNumber.findNumberForName(sizeStr));
                        String tagCode;

                        tagCode = nHuman.getTagTip() + nHuman.getTagNumber() + nType.getTagTip() + nType.getTagNumber()
                                + nLabel.getTagTip() + nLabel.getTagNumber() + nColor.getTagTip() + nColor.getTagNumber()
                                + nSize.getTagTip() + nSize.getTagNumber();

                        ShopItem item = new LoadShopItemWithTagCodeOperation(tagCode).operate();

                        if (item != null) {
                            ops.notifyBeforeClosing("<html>This Same Description Already Exists for : " + tagCode + " : "
                                    + item.getItemDescription()
                                    + ", You Have To Change 1 of the 5 properties of every item </html>");
                            return;
                        }

                        operation = new ReAssignItemColorForShopItemOperation(nHuman, nType, nLabel, nColor, nSize,
                                this.shopitem.getItemId());
                        success = operation.operate();
                    } else {
                        // The colour exists: it is loaded under nLabel and the size is counted
                        // under its id.
                        nColor = new LoadItemColorByNameOperation(
                                colorStr.replaceAll("\\p{Space}{1,}", " "), nLabel).operate();
                        int sizeCount = (new LoadItemSizeByNameOperation.CountItemSizeByNameOperation(
                                sizeStr.replaceAll("\\p{Space}{1,}", " "), nColor.getId()).operate()).intValue();
                        // The size gets its tag number from findATagNumberForSize on the colour,
                        // not from its name as the other levels do.
                        sizeTagNo = DecideTagNumber.findATagNumberForSize(nColor);
                        // All five levels already exist, so nothing new is built. Either an item
                        // with the resulting code is reported, or the user is told to clean idle
                        // tags; this branch never runs a reassignment.
                        if (sizeCount != 0) {
                            nSize = new LoadItemSizeByNameOperation(
                                    sizeStr.replaceAll("\\p{Space}{1,}", " "), nColor).operate();

                            String tagCode;

                            tagCode = nHuman.getTagTip() + nHuman.getTagNumber() + nType.getTagTip()
                                    + nType.getTagNumber() + nLabel.getTagTip() + nLabel.getTagNumber()
                                    + nColor.getTagTip() + nColor.getTagNumber()
                                    + nSize.getTagTip() + nSize.getTagNumber();

                            ShopItem item = new LoadShopItemWithTagCodeOperation(tagCode).operate();

                            if (item != null) {
                                ops.notifyBeforeClosing("<html>This Same Description Already Exists for : " + tagCode + " : "
                                        + item.getItemDescription()
                                        + ", You Have To Change 1 of the 5 properties of every item </html>");
                                return;
                            }

                            ops.notifyBeforeClosing("You may have idle tags that may be preventing this new description, please clean tags and try again");
                            return;

                        } else {
                            // Only the size is new; createItems3 replaces nSize, and the other
                            // four levels stay as loaded.
                            createItems3();
                            nSize.setTagNumber(sizeTagNo);
                            String tagCode;

                            tagCode = nHuman.getTagTip() + nHuman.getTagNumber() + nType.getTagTip() + nType.getTagNumber()
                                    + nLabel.getTagTip() + nLabel.getTagNumber() + nColor.getTagTip() + nColor.getTagNumber()
                                    + nSize.getTagTip() + nSize.getTagNumber();

                            ShopItem item = new LoadShopItemWithTagCodeOperation(tagCode).operate();

                            if (item != null) {
                                ops.notifyBeforeClosing("<html>This Same Description Already Exists for : " + tagCode + " : "
                                        + item.getItemDescription()
                                        + ", You Have To Change 1 of the 5 properties of every item </html>");
                                return;
                            }

                            operation = new ReAssignItemSizeForShopItemOperation(nHuman, nType, nLabel, nColor, nSize,
                                    this.shopitem.getItemId());
                            success = operation.operate();
                        }
                    }
                }
            }
        }

        // Reached only after a reassign operation has run, because every refusal above has already
        // returned. With a listener, success completes the dialog; without one, success returns
        // and leaves the dialog as it is. Failure shows the same message in both cases.
        if (listener != null) {
            if (success) {
                ops.complete();
                return;
            } else {
                ops.notifyBeforeClosing("<html>Could Not Complete This Operation, Your New Description Could Be Tallying With an existing one");
                return;
            }
        } else {
            if (success) {
                return;
            } else {
                ops.notifyBeforeClosing("<html>Could Not Complete This Operation, Your New Description Could Be Tallying With an existing one");
                return;
            }
        }

    }

    /**
     * Return the current names, which performAction may have replaced with field text,
     * upper-cased, or folded to "N/A" for labels.
     */
    public String getColorStr() {
        return colorStr;
    }

    /**
     * These setters only take effect when no text fields were given. Otherwise performAction
     * overwrites the strings from the fields.
     */
    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public String getHumanStr() {
        return humanStr;
    }

    public void setHumanStr(String humanStr) {
        this.humanStr = humanStr;
    }

    public String getLabelStr() {
        return labelStr;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public ShopItemView getShopitem() {
        return shopitem;
    }

    /**
     * This item's id is what the reassign operations receive.
     */
    public void setShopitem(ShopItemView shopitem) {
        this.shopitem = shopitem;
    }

}
