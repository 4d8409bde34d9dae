/*
 * Moves one shop item into a five-level category chain (human type, item type, label, color, size)
 * and saves it. The names come from the parameter map under keys "1" to "5", and any blank entry
 * falls back to the item's current name. performAction rejects any name containing '#'. It then
 * walks down the chain, counting existing entries by name under the parent it has already
 * resolved. At the first level with no match, the createCategoryLevel methods build fresh entities
 * for that level and every level below it. Those entities get tag numbers from DecideTagNumber,
 * and the matching ReAssign operation writes them. On success the action may queue a label print,
 * then notifies UI listeners and the data-entry listener.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemColorByNameOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemLabelByName;
import com.daldevex.salespoint.operations.itemsizes.LoadItemSizeByNameOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignHumanTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemColorForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemLabelForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemSizeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ReAssignItemTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public final class ModifyItemsDescriptionIntoStoreAction extends HAExtendedUIPluginAction {
    /**
     * The five category entities share state across this action. performAction either loads each
     * one or builds it new, and a value set through a setter before then is normally replaced.
     */
    private HumanType human;
    private ItemLabel label;
    private ItemColor color;
    private ItemSize size;
    private ItemType type;

    private InventoryDataEntryActionListener dataInputListener;
    private ShopInfo info;

    /**
     * Supplies the fallback names, item id, current barcode and volume. On success its description
     * is updated in place and it is propagated to the UI.
     */
    private ShopItemView affectedItems;
    private String itemDescriptionStr;
    private String groupTitle;
    private String barcodeNo;
    /**
     * The "b", "q" and "c" flags use Boolean.parseBoolean, so only "true" in any case sets them,
     * and a missing key gives false.
     */
    private boolean createNewCode;
    private boolean queueNewLabels;
    private boolean createNewDescriptions;

    /**
     * When true, no dialog message is shown and ops.complete() is skipped.
     */
    private boolean silentOperation;

    private String typeStr;
    private String labelStr;
    private String colorStr;
    private String sizeStr;
    private String humanStr;

    /**
     * Result of the last write performAction ran, read through isSuccessfullyCommitted.
     */
    private boolean success;

    public ModifyItemsDescriptionIntoStoreAction(final ShopItemView affectedItems,
            Map<String, String> parameters, InventoryDataEntryActionListener dataInputListener) {
        this.affectedItems = affectedItems;

        // A value that is only whitespace counts as blank here and is replaced by the item's
        // current name.
        humanStr = parameters.get("1");
        if (humanStr == null || humanStr.trim().isEmpty())
            humanStr = this.affectedItems.getHumanName();

        typeStr = parameters.get("2");
        if (typeStr == null || typeStr.trim().isEmpty())
            typeStr = this.affectedItems.getTypeName();

        labelStr = parameters.get("3");
        if (labelStr == null || labelStr.trim().isEmpty())
            labelStr = this.affectedItems.getLabelName();

        colorStr = parameters.get("4");
        if (colorStr == null || colorStr.trim().isEmpty())
            colorStr = this.affectedItems.getColorName();
        
        sizeStr = parameters.get("5");
        if (sizeStr == null || sizeStr.trim().isEmpty())
            sizeStr = this.affectedItems.getSizeName();

        // Only null or empty counts as missing here, unlike the names above, so a whitespace-only
        // description is kept as given.
        String parameterDescriptionStr = parameters.get("d");
        if(parameterDescriptionStr != null && !parameterDescriptionStr.isEmpty()){
        	itemDescriptionStr = parameterDescriptionStr;
        } else {
        	itemDescriptionStr = affectedItems.getItemDescription();
        }
        
        // Passed straight to the operation and may be null when "g" is absent.
        groupTitle = parameters.get("g");

        Global.log(this, "Item Description Form: " + itemDescriptionStr);

        info = UIContext.get().loadShopInfo();

        queueNewLabels  = Boolean.parseBoolean(parameters.get("q"));
        createNewCode = Boolean.parseBoolean(parameters.get("b"));

        createNewDescriptions  = Boolean.parseBoolean(parameters.get("c"));
        

        this.dataInputListener = dataInputListener;

        setLongRunningProcess(true);

        Global.log(this, "Human: " + humanStr + ", Type= " + typeStr
                + ", Label= " + labelStr + ", Color= " + colorStr
                + ", Size= " + sizeStr);

    }

    public boolean isSilentOperation() {
        return silentOperation;
    }

    public void setSilentOperation(boolean silentOperation) {
        this.silentOperation = silentOperation;
    }

    /**
     * A color set here is reused by createCategoryLevel3 and renamed, rather than replaced by a
     * new object.
     */
    public void setColor(ItemColor color) {
		this.color = color;
	}

	public InventoryDataEntryActionListener getDataInputListener() {
        return dataInputListener;
    }

    public void setDataInputListener(InventoryDataEntryActionListener dataInputListener) {
        this.dataInputListener = dataInputListener;
    }

    public void setHuman(HumanType human) {
        this.human = human;
    }
    
    public void setLabel(ItemLabel label) {
        this.label = label;
    }
    
    public void setSize(ItemSize size) {
        this.size = size;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public String getItemTypeStr() {
        return typeStr;
    }

    /**
     * Stored as given, unlike setItemSizeStr, which converts its input first.
     */
    public void setItemTypeStr(String itemTypeStr) {
        this.typeStr = itemTypeStr;
    }

    /**
     * Builds a new type and chains through levels 2 to 4, so label, color and size also become new
     * objects. Tag numbers are left for the caller to assign.
     */
    private void createCategoryLevel1() {
        type = new ItemType();
        type.setWearType(typeStr);
        createCategoryLevel2();
    }

    public String getItemLabelStr() {
        return labelStr;
    }

    public void setItemLabelStr(String itemLabelStr) {
        this.labelStr = itemLabelStr;
    }

    /**
     * Runs mapNoLabelToOthers before setting the name, so a new label never gets a blank, "NO
     * LABEL" or "NOT APPLICABLE" name.
     */
    private void createCategoryLevel2() {
        label = new ItemLabel();

        mapNoLabelToOthers();

        label.setLabelName(labelStr);

        createCategoryLevel3();
    }

    /**
     * labelStr must be non-null. Only the blank test trims, so " NO LABEL" with a leading space
     * keeps its text.
     */
    private void mapNoLabelToOthers() {
        if (labelStr.trim().equalsIgnoreCase(""))
            labelStr = "OTHERS";

        if (labelStr.equalsIgnoreCase("NO LABEL"))
            labelStr = "OTHERS";

        if (labelStr.equalsIgnoreCase("NOT APPLICABLE"))
            labelStr = "OTHERS";
    }

    public String getItemColorStyleStr() {
        return colorStr;
    }

    public void setItemColorStyleStr(String itemColorStyleStr) {
        this.colorStr = itemColorStyleStr;
    }

    /**
     * A blank colorStr becomes "OTHERS". The final replace strips '#' followed by two or more
     * letters, digits or underscores, so "RED #A1" becomes "RED " with its trailing space left in
     * place.
     */
    private void createCategoryLevel3() {
    	if(color != null){
            if (colorStr.trim().equalsIgnoreCase(""))
                color.setColorName("OTHERS");
            else
            	color.setColorName(colorStr);
    	} else {
            color = new ItemColor();
            if (colorStr.trim().equalsIgnoreCase(""))
            	color.setColorName("OTHERS");
            else
            	color.setColorName(colorStr);
    	}
    	color.setColorName(color.getColorName().replaceAll("#[a-zA-Z_0-9]{2,}+", ""));
    	
        createCategoryLevel4();
    }
    
    public String getItemSizeStr() {
        return sizeStr;
    }

    public void setItemSizeStr(String itemSizeStr) {
        // createCategoryLevel4 runs the same conversion again on the stored value.
        this.sizeStr = HarmonyBasicUtils.convertFromExpressionToWords(itemSizeStr);
    }

    /**
     * Ends the chain. A blank result or exactly "0" becomes "OTHERS", and any other value is
     * stored as converted.
     */
    private void createCategoryLevel4() {
        size = new ItemSize();

        final String sizeS = HarmonyBasicUtils.convertFromExpressionToWords(sizeStr);
        if (sizeS.trim().equalsIgnoreCase(""))
            size.setMoreInfo("OTHERS");
        else if (!sizeS.equalsIgnoreCase("0"))
            size.setMoreInfo(sizeS);
        else
            size.setMoreInfo("OTHERS");
    }

    public String getHumanStr() {
        return humanStr;
    }

    public void setHumanStr(String humanStr) {
        this.humanStr = humanStr;
    }

	public boolean isSuccessfullyCommitted() {
		return success;
	}

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
    	// The '#' checks below return without calling ops.complete().
    	ops.putMessage("a moment...");
        int humanTagNo = 0;

        // Runs again because setters may have changed the fields since construction. Only an exact
        // empty string falls back here, so whitespace-only text passes through.
        if (humanStr == null || humanStr.equalsIgnoreCase(""))
            humanStr = affectedItems.getHumanName();

        // A '#' rejects the input before any lookup or write, and success stays false. The get(n)
        // index picks the stock label naming that level for the message.
        if (humanStr.contains("#")) {
        	if(!silentOperation)
        		ops.notifyBeforeClosing(L.say(
        			"The Character # (hash) is not allowed at Category 1 : #1",
        			(UIContext.get()).getStockLabels(null).get(1)));
            return;
        }

        if (typeStr == null || typeStr.equalsIgnoreCase(""))
            typeStr = affectedItems.getTypeName();

        if (typeStr.indexOf("#") != -1) {
        	if(!silentOperation)
	        	ops.notifyBeforeClosing(L.say(
	        			"The Character # (hash) is not allowed here: #1",
	        			(UIContext.get()).getStockLabels(null).get(2)));
            return;
        }

        if (labelStr == null || labelStr.equalsIgnoreCase(""))
            labelStr = affectedItems.getLabelName();

        if (labelStr.indexOf("#") != -1) {
        	if(!silentOperation)
	        	ops.notifyBeforeClosing(L.say(
	        			"The Character # (hash) is not allowed here: #1",
	        			(UIContext.get()).getStockLabels(null).get(3)));
	        	return;
        }

        if (colorStr == null || colorStr.equalsIgnoreCase(""))
        	colorStr = affectedItems.getColorName();

        if (colorStr.indexOf("#") != -1) {
        	if(!silentOperation)
	        	ops.notifyBeforeClosing(L.say(
	        			"The Character # (hash) is not allowed here: #1",
	        			(UIContext.get()).getStockLabels(null).get(4)));
	        	return;
        }
        
        if (sizeStr == null || sizeStr.equalsIgnoreCase(""))
            sizeStr = affectedItems.getSizeName();

        if (sizeStr.indexOf("#") != -1) {
        	if(!silentOperation)
	        	ops.notifyBeforeClosing(L.say(
	        			"The Character # (hash) is not allowed here: #1",
	        			(UIContext.get()).getStockLabels(null).get(5)));
          return;
        }

        // Typed as the human-level operation, so each other ReAssign operation assigned to it
        // below must be a subtype of it.
        ReAssignHumanTypeForShopItemOperation operation = null;
        
        
        // Collapses runs of whitespace into one space, so "MEN  WEAR" becomes "MEN WEAR". Later
        // lookups apply the same collapse to their own names.
        humanStr = humanStr.replaceAll("\\p{Space}{1,}", " ");
        
        // Zero matches builds a new HumanType, one loads it directly, and more than one loads
        // through the list-based operation.
        int humanCount = (new LoadHumanTypeByNameOperation.CountHumanTypeWithNameOperation(humanStr).operate()).intValue();
        Global.log(this, "human Count: " + humanCount);
        if (humanCount == 0) {
            human = new HumanType();
            human.setHumanType(humanStr);
        }
        if (humanCount == 1) {
            human = (new LoadHumanTypeByNameOperation(humanStr).operate());
        }
        if (humanCount > 1) {
            human = (new LoadHumanTypeByNameOperation.LoadHumanTypeByNameFromListOperation(
                    humanStr).operate());
        }
        
        Global.log(this, "Human Details: " + human);
        // A null id means the human type is not yet stored, so the whole chain is new. Each
        // tag-number call takes the parent tagged just before it, so the order type, label, color,
        // size matters.
        if (human.getId() == null) {
            humanTagNo = DecideTagNumber.findATagNumberForHuman();
            human.setTagNumber(humanTagNo);
            createCategoryLevel1();
            type.setTagNumber(DecideTagNumber.findATagNumberByCountForType(human));
            label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(type));
            color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
            size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));
            operation = new ReAssignHumanTypeForShopItemOperation(human, type, label, color, size,affectedItems.getItemId());
            operation.setItemDescription(itemDescriptionStr);
            operation.setGroupTitle(groupTitle);
            // Computed after all tag numbers are set, since a generated barcode is built from the
            // five entities.
            this.barcodeNo = providerBarcodeLabel(human, type, label, color, size);
            operation.setBarCode(barcodeNo);
            operation.setOverrideCurrentDescribe(createNewDescriptions);
            success = operation.operate();
        } else {
            // Counts type names only under this human's id, so the same type name can exist under
            // other human types.
            int typeCount = ((new LoadItemTypeByNameOperation.CountItemTypeByNameOperation(typeStr.replaceAll(
                    "\\p{Space}{1,}", " "), human.getId()).operate())).intValue();
            Global.log(this, "Type Count: " + typeCount);
            if (typeCount == 0) {
                type = new ItemType();
                // Only this level upper-cases a new type name. createCategoryLevel1 keeps typeStr
                // as it is.
                type.setWearType(typeStr.toUpperCase());
                createCategoryLevel2();
                type.setTagNumber(DecideTagNumber.findATagNumberByCountForType(human));
                label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(type));
                color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
                size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));
                operation = new ReAssignItemTypeForShopItemOperation(human, type, label, color, size,affectedItems.getItemId());
                operation.setItemDescription(itemDescriptionStr);
                operation.setGroupTitle(groupTitle);
                this.barcodeNo = providerBarcodeLabel(human, type, label, color, size);
                operation.setBarCode(barcodeNo);
                operation.setOverrideCurrentDescribe(createNewDescriptions);
                success = operation.operate();
            } else {

                // Mapping runs before the count, so "NO LABEL" is looked up as "OTHERS" under this
                // type.
                type = (new LoadItemTypeByNameOperation(typeStr.replaceAll("\\p{Space}{1,}", " "), human).operate());
                mapNoLabelToOthers();
                int labelCount = ((new LoadItemLabelByName.CountItemLabelByNameOperation(
                        labelStr.replaceAll("\\p{Space}{1,}", " "), type.getId()
                        ).operate())).intValue();
                Global.log(this, "Label Count: " + labelCount);
                if (labelCount == 0) {
                    // Builds a new label, color and size. The type loaded just above is kept.
                    createCategoryLevel2();
                    label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(type));
                    color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
                    size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));
                    operation = new ReAssignItemLabelForShopItemOperation(human, type, label, color, size,affectedItems.getItemId());
                    operation.setItemDescription(itemDescriptionStr);
                    operation.setGroupTitle(groupTitle);
                    this.barcodeNo = providerBarcodeLabel(human, type, label, color, size);
                    operation.setBarCode(barcodeNo);
                    operation.setOverrideCurrentDescribe(createNewDescriptions);
                    success = operation.operate();
                } else {
                	label = (new LoadItemLabelByName(type, labelStr.replaceAll("\\p{Space}{1,}", " ")).operate());
                	
                	// Counts colors by name only under the resolved label's id.
                	Long colorItemCount = new LoadItemColorByNameOperation.CountItemColorByNameOperation(colorStr.replaceAll("\\p{Space}{1,}", " "), label.getId()).operate();
                    int colorCount = colorItemCount.intValue();
                    Global.log(this, "Color Count: " + colorCount);
                    if (colorCount == 0) {
                    	// May reuse a color passed to setColor, renaming it from colorStr.
                    	createCategoryLevel3();
                    	color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
                        size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));
                        operation = new ReAssignItemColorForShopItemOperation(human, type, label, color, size,affectedItems.getItemId());
                        operation.setItemDescription(itemDescriptionStr);
                        operation.setGroupTitle(groupTitle);
                        this.barcodeNo = providerBarcodeLabel(human, type, label, color, size);
                        operation.setBarCode(barcodeNo);
                        operation.setOverrideCurrentDescribe(createNewDescriptions);
                        success = operation.operate();
                    } else {
                    	color = (new LoadItemColorByNameOperation(colorStr.replaceAll("\\p{Space}{1,}", " "), label).operate());
                        // Counts sizes under the resolved color, using the raw sizeStr. A new size
                        // is named from the converted text instead.
                        int sizeCount = ((new LoadItemSizeByNameOperation.CountItemSizeByNameOperation(
                                sizeStr.replaceAll("\\p{Space}{1,}", " "), color.getId()).operate())).intValue();
                        Global.log(this, "Size Count: " + sizeCount);
                        if (sizeCount == 0) {
                            createCategoryLevel4();
                            size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));
                            operation = new ReAssignItemSizeForShopItemOperation(human, type, label, color, size,affectedItems.getItemId());
                            operation.setItemDescription(itemDescriptionStr);
                            operation.setGroupTitle(groupTitle);
                            this.barcodeNo = providerBarcodeLabel(human, type, label, color, size);
                            operation.setBarCode(barcodeNo);
                            operation.setOverrideCurrentDescribe(createNewDescriptions);
                            success = operation.operate();

                        } else {

                            // All five levels already exist, so no tag numbers are drawn and the
                            // item is only reassigned to the existing entities.
                            size = (new LoadItemSizeByNameOperation(sizeStr.replaceAll("\\p{Space}{1,}", " "),
                            		color).operate());

                            operation = new ReAssignItemSizeForShopItemOperation.ReAssignForShopItemOperation(
                            		human, type, label, color,size, affectedItems.getItemId());
                            this.barcodeNo = providerBarcodeLabel(human, type, label, color, size);
                            operation.setBarCode(barcodeNo);
                            operation.setItemDescription(itemDescriptionStr);
                            operation.setGroupTitle(groupTitle);
                            operation.setOverrideCurrentDescribe(createNewDescriptions);
                            success = operation.operate();

                        }
                    }
                }

            }

        }
        

        // The description is read back from the operation, since it decides whether the new text
        // overrides the current one.
        if (success) {
        	affectedItems.setItemDescription(operation.getItemDescription());
        	// Raw-material items get no label print entry.
        	if(!affectedItems.isRawMaterialForm()){
	            LabelPrintSchedule printSchedule = new LabelPrintSchedule();
	            printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
	            printSchedule.setItemDescription(operation.getItemDescription());
	            printSchedule.setItemBarCode(barcodeNo);
	            printSchedule.setPrinted(Boolean.FALSE);
	            // intValue() truncates any fractional volume, so 3.7 becomes a quantity of 3.
	            printSchedule.setQuantity(affectedItems.getVolume().intValue());
	            printSchedule.setSetDate(new Date());
	            printSchedule.setComments(L.say("Modified Item Description", ""));
	            // When queued, success then reflects the print-schedule save rather than the
	            // category write.
	            if(queueNewLabels)
	                success = new DefaultSaveDataOperation(printSchedule).operate();
        	}
            // Listeners registered under "inventory-table" receive the updated view object.
            UIContext.get().propagateToUIListeners("inventory-table", affectedItems, UIPropagationMode.OBJECT_UPDATE);
            if(!silentOperation)
            	ops.notifyBeforeClosing(L.say("Item Category Successfully Updated", ""));
            // The listener is optional, and it receives the item id with a null second argument.
            if(dataInputListener != null){
            	this.dataInputListener.onNewItemAdded(affectedItems.getItemId(), null);
            }
        } else {
        	if(!silentOperation)
        		ops.notifyBeforeClosing(L.say("Unable To Modify The Definition of this Item.", ""));
        }
        // Reached after every write attempt. The earlier '#' returns never get here.
        if(!silentOperation)
        	ops.complete();
    }
    
    /**
     * The leading empty string makes + join the five tag numbers as text. Tags 1, 2, 3, 4 and 5
     * give "12345", and tags 1, 12, 3, 4 and 5 give "112345".
     */
    public String createItemCategoryCode(HumanType human, ItemType type,
			ItemLabel label, ItemColor color, ItemSize size) {

		return "" + human.getTagNumber() + type.getTagNumber() + label.getTagNumber() + color.getTagNumber() + size.getTagNumber();
		

	}

    /**
     * Returns the item's current barcode unless "b" was true. Otherwise the UI context builds a
     * new one from the five entities and their tag numbers.
     */
    public String providerBarcodeLabel(HumanType human, ItemType type,
			ItemLabel label, ItemColor color, ItemSize size){
    	if(!createNewCode)
    		return affectedItems.getBarcode();
    	return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
		
	}
}
