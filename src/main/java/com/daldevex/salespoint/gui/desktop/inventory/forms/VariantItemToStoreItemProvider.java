/*
 * Wraps another stock data provider so that one entry of a group of items is stored as an item of
 * its own, a variant of the root. Most answers are passed to the root provider. Color, size,
 * quantity, special price, product code, group code and the queue flag come from the
 * InternalGroupItems entry instead. The description is joined from product name, root label, color
 * and size. In additionSettings the root applies its settings first, then a JSON map of this item
 * and each sibling, with color and size, is written into the web info.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.VariantItem;
import com.daldevex.harmony.processplugs.automanager.wrappers.Variants;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements IStockDataProvider for one group entry. The provider passed in is the root, and
 * nearly every non-variant question is forwarded to it, so all siblings share its settings, prices
 * and supplier.
 */
public class VariantItemToStoreItemProvider
                implements IStockDataProvider
{

     private IStockDataProvider rootItemDataProvider;

     private InternalGroupItems sourceItem;
     private String parentBarcode;
     /**
      * Copy of the sibling list made in the constructor, so later changes to the caller's list do
      * not alter the variant map.
      */
     private List<InternalGroupItems> variantItems;
     /**
      * Store id read from the UI context once; put in front of each sibling's product code to form
      * its item id in the variant map.
      */
     private final String storeDataId;
     /**
      * Tag handed in through setLastOperationTag after a commit; null until then, and nothing here
      * clears it.
      */
     private Long commitedCode;

     public VariantItemToStoreItemProvider(IStockDataProvider sourceItemView,
                     InternalGroupItems sourceItem, String parentBarcode,
                     List<InternalGroupItems> variantSiblings)
     {
          this.rootItemDataProvider = sourceItemView;
          this.sourceItem = sourceItem;
          this.parentBarcode = parentBarcode;
          this.variantItems = new ArrayList<>(variantSiblings);
          this.storeDataId = UIContext.get().getStoreExhId();
     }

     @Override
     public String getHumanLevelDefinition()
     {
          return this.rootItemDataProvider.getHumanLevelDefinition();
     }

     public IStockDataReducer getRawMaterialReducer()
     {
          // No raw material reducer is supplied for these variant items.
          return null;
     }

     @Override
     public String getTypeLevelDefinition()
     {
          return this.rootItemDataProvider.getTypeLevelDefinition();
     }

     @Override
     public String getLabelLevelDefinition()
     {
          return this.rootItemDataProvider.getLabelLevelDefinition();
     }

     @Override
     public String getColorLevelDefinition()
     {
          // Color and size are the levels that differ between siblings, so they come from the
          // group entry, while human, type and label stay with the root.
          return this.sourceItem.getColor();
     }

     @Override
     public String getSizeLevelDefinition()
     {
          return this.sourceItem.getSize();
     }

     @Override
     public String get5LevelCommaSeperatedDefinitionTagSchema()
     {
          return "";
     }

     @Override
     public String getItemDescriptionStr()
     {
          // reuse for label evaluation
          return this.getItemDescriptionStr12();
     }

     /**
      * This is reused
      *
      * @return
      */
     public String getItemDescriptionStr12()
     {
          // Example: name "Shirt", label "Cotton", color "Red", size "M" gives "Shirt, Cotton,
          // Red, M". With label "." it gives "Shirt, Red, M". With a blank size the text ends
          // "Red, " and cleanString turns it into "Shirt, Cotton, Red".
          StringBuilder bf = new StringBuilder();

          String description = this.sourceItem.getProductName();
          bf.append(description).append(",").append(" ");// get the description first:
                                                         // and add it on label since all labels share the same description.

          String labelStr = this.rootItemDataProvider.getLabelLevelDefinition();
          // A blank value or a lone dot counts as absent, so that level and its separator are
          // skipped; label, color and size must be non-null for these checks.
          if (labelStr.trim().equalsIgnoreCase("")
                          || labelStr.trim().equalsIgnoreCase("."))
          {
               bf.append("");
          }
          else
          {
               bf.append(labelStr).append(",").append(" ");
          }

          String colorStr = this.sourceItem.getColor();
          if (colorStr.trim().equalsIgnoreCase("")
                          || colorStr.trim().equalsIgnoreCase("."))
          {
               bf.append("");
          }
          else
          {
               bf.append(colorStr).append(",").append(" ");
          }

          String sizeStr = this.sourceItem.getSize();
          if (sizeStr.trim().equalsIgnoreCase("")
                          || sizeStr.trim().equalsIgnoreCase("."))
          {
               bf.append("");
          }
          else
          {
               // Size is the last level, so no separator is added after it.
               bf.append(sizeStr).append("");
          }
          return this.cleanString(bf.toString());
     }

     public String cleanString(String input)
     {
          if (input == null)
               return null;

          String cleaned = input.trim();
          // Trimming first moves a trailing comma to the very end; the regex then strips runs of
          // commas at either end and leaves inner separators alone. "Shirt, Red, " becomes "Shirt,
          // Red," and then "Shirt, Red".
          cleaned = cleaned.replaceAll("^,+|,+$", "");

          return cleaned;
     }

     @Override
     public String getShelfLocation()
     {
          return this.rootItemDataProvider.getShelfLocation();
     }

     @Override
     public Long getSellingPrice()
     {
          // A special price of zero means none was set, so the root's price is used; any other
          // value overrides it. A null special price throws here.
          if (this.sourceItem.getSpecialPrice().longValue() == 0l)
          {
               return this.rootItemDataProvider.getSellingPrice();
          }
          else
          {
               return this.sourceItem.getSpecialPrice();
          }
     }

     @Override
     public Long getCostPrice()
     {
          return this.rootItemDataProvider.getCostPrice();
     }

     @Override
     public Float getCostPriceVATRate()
     {
          return this.rootItemDataProvider.getCostPriceVATRate();
     }

     @Override
     public StockImportConflictOption getStockImportConflictPolicy()
     {
          // Sibling variants update an existing item directly on conflict rather than asking.
          return StockImportConflictOption.UPDATE_DIRECTLY;
     }

     @Override
     public boolean shouldIncludeCostVAT()
     {
          return this.rootItemDataProvider.shouldIncludeCostVAT();
     }

     @Override
     public Long getDiscountVariance()
     {
          return this.rootItemDataProvider.getDiscountVariance();
     }

     @Override
     public Date getArrivalDate()
     {
          // The arrival date is taken at each call, not stored, so two calls can return different
          // times.
          return new Date();
     }

     @Override
     public boolean getComesInCartons()
     {
          return this.rootItemDataProvider.getComesInCartons();
     }

     @Override
     public boolean getSellsInCartons()
     {
          return this.rootItemDataProvider.getSellsInCartons();
     }

     @Override
     public double getQtyPerCarton()
     {
          return this.rootItemDataProvider.getQtyPerCarton();
     }

     @Override
     public Long getCartonSellingPrice()
     {
          return this.rootItemDataProvider.getCartonSellingPrice();
     }

     @Override
     public boolean isAutoDiscount()
     {
          return this.rootItemDataProvider.isAutoDiscount();
     }

     @Override
     public boolean isRestrictDiscountMarginExceed()
     {
          return this.rootItemDataProvider.isRestrictDiscountMarginExceed();
     }

     @Override
     public boolean isTaxable()
     {
          return this.rootItemDataProvider.isTaxable();
     }

     @Override
     public Float getVATRate()
     {
          return this.rootItemDataProvider.getVATRate();
     }

     @Override
     public boolean isNeverSellIfExpire()
     {
          return this.rootItemDataProvider.isNeverSellIfExpire();
     }

     @Override
     public Double getQtyEntered()
     {
          // Quantity is the group entry's available quantity, not the root's entered quantity.
          return this.sourceItem.getQtyAvailable();
     }

     @Override
     public Double getAlertQuantity()
     {
          return this.rootItemDataProvider.getAlertQuantity();
     }

     @Override
     public Float getCostExchRate()
     {
          return this.rootItemDataProvider.getCostExchRate();
     }

     @Override
     public String getCurrencyCode()
     {
          return this.rootItemDataProvider.getCurrencyCode();
     }

     @Override
     public Long getCostInForex()
     {
          return this.rootItemDataProvider.getCostInForex();
     }

     @Override
     public String getItemPicture()
     {
          return this.rootItemDataProvider.getItemPicture();
     }

     @Override
     public String getSourceStoreId()
     {
          return this.rootItemDataProvider.getSourceStoreId();
     }

     @Override
     public String getAgeGroup()
     {
          return this.rootItemDataProvider.getAgeGroup();
     }

     @Override
     public boolean isManufacturerCode()
     {
          return this.rootItemDataProvider.isManufacturerCode();
     }

     @Override
     public boolean isInternalCode()
     {
          return this.rootItemDataProvider.isInternalCode();
     }

     @Override
     public boolean isPrintLabelAfterCommit()
     {
          // no need
          return false;
     }

     @Override
     public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label,
                     ItemColor color, ItemSize size)
     {
          // A non-empty product code is used as the barcode as it stands; otherwise the root
          // generates one from the levels. The product code must not be null.
          if (!this.sourceItem.getProductCode().isEmpty())
          {
               return this.sourceItem.getProductCode();
          }
          else
          {
               return this.rootItemDataProvider.createItemBarcodeLabel(human, type, label,
                               color, size);
          }
     }

     @Override
     public Date getExpiryDate()
     {
          return this.rootItemDataProvider.getExpiryDate();
     }

     @Override
     public boolean isNeverExpire()
     {
          return this.rootItemDataProvider.isNeverExpire();
     }

     @Override
     public String getRemark()
     {
          return this.rootItemDataProvider.getRemark();
     }

     @Override
     public void setLastOperationTag(Long barcodeTag)
     {
          this.commitedCode = barcodeTag;
     }

     @Override
     public Long getLastOperationTag()
     {
          return this.commitedCode;
     }

     @Override
     public Supplier getSupplierInfo()
     {
          return this.rootItemDataProvider.getSupplierInfo();
     }

     public AuditTypes getArrivalType()
     {
          // Entries flagged for the queue are audited as pending new stock, and all others as
          // ordinary new stock.
          if (this.sourceItem.isPutInQueue())
          {
               return AuditTypes.NEW_STOCK_PENDING;
          }
          else
          {
               return AuditTypes.NEW_STOCK;
          }
     }

     @Override
     public ItemIdSequence getItemSequence()
     {
          return this.rootItemDataProvider.getItemSequence();
     }

     @Override
     public String getUniqueBatchCode()
     {
          return this.rootItemDataProvider.getUniqueBatchCode();
     }

     /**
      * This must return the code that was given by the manufacturer.
      *
      * @return
      */
     @Override
     public String getManuBarCodeValue()
     {
          return this.sourceItem.getProductCode();
     }

     @Override
     public String getItemParentBarcode()
     {
          // A group code on the entry becomes the parent barcode; a null or empty one falls back
          // to the root's parent barcode.
          if (this.sourceItem.getGroupCode() != null
                          && !this.sourceItem.getGroupCode().isEmpty())
          {
               return this.sourceItem.getGroupCode();
          }
          else
          {
               return this.rootItemDataProvider.getItemParentBarcode();// the parent
          }
     }

     @Override
     public String getParentBatchNo()
     {
          // The batch link always comes from the root, so every sibling reports the same parent
          // batch.
          return this.rootItemDataProvider.getParentBatchNo();// for grouped items you
                                                              // link them with a root
                                                              // mode
     }

     @Override
     public void additionSettings(ShopItem newItem, NewStockPack auditInfo,
                     ShopItemWebInfo webInfoObj)
     {
          // The root's settings go on first, so the variant values written after them win; any
          // online name or product spec map the root sets is overwritten below.
          this.rootItemDataProvider.additionSettings(newItem, auditInfo, webInfoObj);

          // set the variant map
          Variants v = new Variants();
          List<VariantItem> composeMap = new ArrayList<>();
          // The first map entry is this item, keyed by the new item's web track id, so that id
          // must already be set on newItem when this runs.
          VariantItem viz = new VariantItem();
          viz.setItemId(newItem.getUniqueItemWebTrackId());
          viz.setColor(this.sourceItem.getColor());
          viz.setSize(this.sourceItem.getSize());
          composeMap.add(viz);
          for (InternalGroupItems variantItem : this.variantItems)
          {
               VariantItem vi = new VariantItem();
               // Sibling ids are the store id followed directly by the product code, with no
               // separator: store "S1" and code "1002" give "S11002".
               vi.setItemId(this.storeDataId + "" + variantItem.getProductCode());
               vi.setColor(variantItem.getColor());
               vi.setSize(variantItem.getSize());
               composeMap.add(vi);
          }

          // add the others
          v.setVitems(composeMap);
          // Gson turns the Variants holder and its list into one JSON string, which is also
          // printed to standard output before it is stored.
          String variantsMap = new Gson().toJson(v);
          System.out.println("variantsMap: " + variantsMap);

          // The online name is set to the fixed text "variant" for every item stored this way.
          newItem.setOnlineName("variant");
          webInfoObj.setProductSpecMap(variantsMap);// add the data
     }

     /**
      * Nothing is reset after a commit, so the tag set by setLastOperationTag stays readable.
      */
     @Override
     public void resetAfterCommit()
     {

     }

     public void resetAfterCancel()
     {

     }

}
