/*
 * Contract for whatever supplies the inputs for entering new stock: level definitions, prices,
 * cost in foreign currency, carton handling, tax, expiry, barcode options, supplier and batch
 * data. It also carries callbacks so the supplier can adjust the created records and reset itself
 * afterwards.
 */
package com.daldevex.salespoint.inventory;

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

import java.util.Date;

public interface IStockDataProvider {
/**
 * These five level definitions follow the order of the HumanType, ItemType, ItemLabel, ItemColor
 * and ItemSize parameters of createItemBarcodeLabel.
 */
String getHumanLevelDefinition();
String getTypeLevelDefinition();
String getLabelLevelDefinition();
String getColorLevelDefinition();
String getSizeLevelDefinition();
Float getCostExchRate();
String getCurrencyCode();
Long getCostInForex();
String get5LevelCommaSeperatedDefinitionTagSchema();
String getItemDescriptionStr();
String getShelfLocation();
Long getSellingPrice();
Long getCostPrice();
Float getCostPriceVATRate();
boolean shouldIncludeCostVAT();
Long getDiscountVariance();
Date getArrivalDate();
boolean getComesInCartons();
boolean getSellsInCartons();
double getQtyPerCarton();
Long getCartonSellingPrice();
boolean isAutoDiscount();
boolean isRestrictDiscountMarginExceed();
boolean isTaxable();
Float getVATRate();
boolean isNeverSellIfExpire();
Double getQtyEntered();
Double getAlertQuantity();
String getItemPicture();
String getSourceStoreId();
String getAgeGroup();
boolean isManufacturerCode();
boolean isInternalCode();
boolean isPrintLabelAfterCommit();
/**
 * Builds the barcode label text from the five hierarchy entities chosen for the item.
 */
String createItemBarcodeLabel(HumanType human,ItemType type,ItemLabel label,ItemColor color,ItemSize size);
Date getExpiryDate();
boolean isNeverExpire();
String getRemark();
/**
 * This setter and getter pair lets the implementer keep the tag of the last operation so it can be
 * read back later.
 */
void setLastOperationTag(Long lastOperationTag);
Long getLastOperationTag();
Supplier getSupplierInfo();
AuditTypes getArrivalType();
ItemIdSequence getItemSequence();
String getUniqueBatchCode();
String getManuBarCodeValue();
String getItemParentBarcode();
String getParentBatchNo();
StockImportConflictOption getStockImportConflictPolicy();
/**
 * Hook that receives the new item, its stock pack and its web info so the implementer can apply
 * extra settings.
 */
void additionSettings(ShopItem item,NewStockPack stockPack,ShopItemWebInfo webinfo);
/**
 * Supplies the reducer used to take raw materials off stock.
 */
IStockDataReducer getRawMaterialReducer();
/**
 * Two reset hooks, one for after a successful commit and one for after a cancel.
 */
void resetAfterCommit();
void resetAfterCancel();



}
