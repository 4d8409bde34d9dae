/*
 * Moves an existing shop item onto a newly created chain of category entities: human type, item
 * type, label, color and size. Each new entity is persisted, and both sides of every parent–child
 * link are wired. The item is then pointed at all five and its description is rebuilt. Subclasses
 * reuse these fields and createItemDescription but create only the lower part of the chain.
 * Callers set the optional flags and values (overrideCurrentDescribe, reCreateBarcode,
 * itemDescription, groupTitle, barCode) before performBusiness runs, because createItemDescription
 * reads them at that point.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.ArrayList;

import javax.persistence.EntityManager;

public class ReAssignHumanTypeForShopItemOperation extends AbstractWriteDataOperation{
	 protected HumanType human;
     protected ItemType type;
     protected ItemLabel label;
     protected ItemColor color;
     protected ItemSize size;
     protected String barCode;
     protected Long itemId;
     /**
      * When true, createItemDescription writes barCode into the item's internal barcode, and also
      * into its main barcode unless the item uses a manufacturer barcode.
      */
     private boolean reCreateBarcode;
     /**
      * When true, the description built from the category names replaces itemDescription; when
      * false, itemDescription stays as the caller set it.
      */
     private boolean overrideCurrentDescribe;
     //Null Control
     private boolean nullifyDefWithEmptyCategories = false;
     /**
      * Caller-supplied description; if it is null or empty, createItemDescription falls back to
      * the item's stored description.
      */
     private String itemDescription;
     /**
      * Written to the item's cache description after reassignment, but only when it is non-null.
      */
     private String groupTitle;

     public ReAssignHumanTypeForShopItemOperation(HumanType human,
                     ItemType type, ItemLabel label, ItemColor color,
                     ItemSize size, Long itemId) {
             super();
             this.human = human;
             this.type = type;
             this.label = label;
             this.color = color;
             this.size = size;
             this.itemId = itemId;
     }

     /**
      * All five category objects are new here. Each is persisted so it becomes managed, and its
      * parent's collection is replaced by a fresh list holding just this child, so later setter
      * changes are written on commit. The item lookup comes last; an unknown itemId makes find
      * return null, and the setter calls then throw NullPointerException.
      */
     @Override
     public void performBusiness(EntityManager em) throws Exception {
            em.persist(human);
             em.persist(type);

             human.setItemtypes(new ArrayList<ItemType>());
             human.getItemtypes().add(type);
             type.joinHumanType(human);

             em.persist(label);
             label.joinItemType(type);
             type.setLabels(new ArrayList<ItemLabel>());
             type.getLabels().add(label);

             em.persist(color);
             color.setItemLabel(label);
             label.setColors(new ArrayList<ItemColor>());
             label.getColors().add(color);

             em.persist(size);
             size.setItemColor(color);
             color.setSizes(new ArrayList<ItemSize>());
             color.getSizes().add(size);

             ShopItem mitem =  em.find(ShopItem.class, this.itemId);

             mitem.setHumanType(human);
             mitem.setItemType(type);
             mitem.setItemLabel(label);
             mitem.setItemColor(color);
             mitem.setItemSize(size);

             // The returned text is stored on the item; createItemDescription decides whether it
             // is the built name string, the caller's text or the item's existing description.
             String desc = createItemDescription(mitem, human, type, label, color, size);
             mitem.setItemDescription(desc);
             if(groupTitle!=null) mitem.setCacheDesc(groupTitle);
     }
	
     /**
      * Joins the non-blank names of human type, wear type, label, color and size info with ", ".
      * For example, Men, Shirt, Basic, Blue, XL gives "Men, Shirt, Basic, Blue, XL", while a blank
      * size leaves a trailing ", ". Each name must be non-null because trim is called on it. The
      * built text is used only when overrideCurrentDescribe is set. The method also writes the
      * barcode to mitem when reCreateBarcode is set, so it changes the item as well as returning
      * text.
      */
     public String createItemDescription(ShopItem mitem, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size){
             Global.log(this, "Item Description: " + itemDescription);

             final String seperator = ",";
             StringBuilder bf = new StringBuilder();
             String humanStr = human.getHumanType();
             if(!humanStr.trim().equalsIgnoreCase(""))
                     bf.append(humanStr).append(seperator).append(" ");

             String typeStr = type.getWearType();
             if(!typeStr.trim().equalsIgnoreCase(""))
                     bf.append(typeStr).append(seperator).append(" ");
             else if(this.nullifyDefWithEmptyCategories)
                     bf.append("");

             String labelStr = label.getLabelName();
             if(!labelStr.trim().equalsIgnoreCase(""))
                     bf.append(labelStr).append(seperator).append(" ");
             else if(this.nullifyDefWithEmptyCategories)
                     bf.append("");

             String colorStr = color.getColorName();
             if(!colorStr.trim().equalsIgnoreCase(""))
                     bf.append(colorStr).append(seperator).append(" ");
             else if(this.nullifyDefWithEmptyCategories)
                     bf.append("");

             // The size part gets no separator after it because it is the last part.
             String sizeStr = size.getMoreInfo();
             if(!sizeStr.trim().equalsIgnoreCase(""))
                     bf.append(sizeStr).append("");
             else if(this.nullifyDefWithEmptyCategories)
                     bf.append("");

             // The log call inside this branch prints the previous value before it is replaced.
             if(overrideCurrentDescribe){
                     Global.log(this, "Item Description Override: " + itemDescription);
                     itemDescription = bf.toString();
             }else{
                     Global.log(this, "Item Description Ignore: " + itemDescription);
             }

             // barCode comes from setBarCode or, in several subclasses, from the item's current
             // barcode, which is copied just before this method is called.
             if(reCreateBarcode){
                     mitem.setInternalBarcode(barCode);
                     if(!mitem.getUsesManuBarCode()) mitem.setBarCode(barCode);
             }


             // For example, with override off and no itemDescription set, this returns the item's
             // current description, so performBusiness writes it back unchanged.
             if(itemDescription==null || itemDescription.isEmpty())
                     return mitem.getItemDescription();
             return itemDescription;
     }

     public boolean isReCreateBarcode() {
             return reCreateBarcode;
     }

     public boolean isOverrideCurrentDescribe() {
             return overrideCurrentDescribe;
     }

     public boolean isNullifyDefWithEmptyCategories() {
             return nullifyDefWithEmptyCategories;
     }

     public void setNullifyDefWithEmptyCategories(
                     boolean nullifyDefWithEmptyCategories) {
             this.nullifyDefWithEmptyCategories = nullifyDefWithEmptyCategories;
     }

     public void setOverrideCurrentDescribe(boolean overrideCurrentDescribe) {
             Global.log(this, "Setting Description Override: " + overrideCurrentDescribe);
             this.overrideCurrentDescribe = overrideCurrentDescribe;
     }

     public void setReCreateBarcode(boolean reCreateBarcode) {
             this.reCreateBarcode = reCreateBarcode;
     }

     public String getItemDescription() {
             return itemDescription;
     }

     public void setItemDescription(String itemDescription) {
             this.itemDescription = itemDescription;
     }

     public String getGroupTitle() {
             return groupTitle;
     }

     public void setGroupTitle(String groupTitle) {
             this.groupTitle = groupTitle;
     }

     public String getBarCode() {
             return barCode;
     }

     public void setBarCode(String barCode) {
             this.barCode = barCode;
     }

     public ItemColor getColor() {
             return color;
     }

     public void setColor(ItemColor color) {
             this.color = color;
     }

     public HumanType getHuman() {
             return human;
     }

     public void setHuman(HumanType human) {
             this.human = human;
     }

     public ItemLabel getLabel() {
             return label;
     }

     public void setLabel(ItemLabel label) {
             this.label = label;
     }

     public ItemSize getSize() {
             return size;
     }

     public void setSize(ItemSize size) {
             this.size = size;
     }

     public ItemType getType() {
             return type;
     }

     public void setType(ItemType type) {
             this.type = type;
     }
}
