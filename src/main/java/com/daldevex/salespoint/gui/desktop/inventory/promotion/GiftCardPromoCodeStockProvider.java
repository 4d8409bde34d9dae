/*
 * Presents a gift card configuration as a stock entry that the inventory import code reads through
 * the IStockDataProvider getters. The constructor copies the title, end date, barcode, quantity
 * and cost from the card. At the same time it resolves a batch code, a tag sequence and a
 * supplier. Later calls for wallet value, shelf value and picture read the card directly. Most
 * other getters return fixed values: not taxable, no cartons, no discounts. The card barcode
 * serves as category code, barcode label, manufacturer code and parent batch number. Only
 * lastEnteredTag changes after construction, through setLastOperationTag.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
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
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;

import java.util.Date;

public class GiftCardPromoCodeStockProvider implements IStockDataProvider {

	private final String title;
	private final Date expireDate;
	private final String barcode;
	private Double qtyBeingSold;
	private AuditTypes entryAudit;
	private boolean taxable;
	private Float vatRate;
	private boolean vatInPricing;
	private ItemIdSequence sequence;
	private Supplier supplier;
	private String batchNo;
	private Long cost;
	/**
	 * Kept so that wallet value, shelf value and picture are read from the card on each call
	 * rather than copied once.
	 */
	private GiftCardConfigAction.GiftCard gcf;
	/**
	 * Stays null until setLastOperationTag is called.
	 */
	private Long lastEnteredTag;

	public GiftCardPromoCodeStockProvider(GiftCardConfigAction.GiftCard gcf) {
		this.gcf = gcf;
		this.title = gcf.getPromoTitle();
		this.expireDate = gcf.getEndDate();
		this.barcode = gcf.getBarcode();
		this.qtyBeingSold = gcf.getTotalToGenerate();
		this.cost = gcf.getCardCost();
		this.entryAudit = AuditTypes.NEW_STOCK;
		this.taxable = false;
		this.vatRate = 0F;
		// Formatted from the construction time, so every item entered through one provider shares
		// this batch code; additionSettings also uses it as the arrival code.
		this.batchNo = CommonDateUtils.formatDate2(new Date());
		this.vatInPricing = HADataBinder.getBool("accounting.sales.taxable", true);
		// Looked up once, so getItemSequence returns the same sequence for the life of this
		// provider.
		this.sequence = DecideTagNumber.findSeqTagForItem();
		// Needs UIContext to hold a license; each new provider runs the load-or-create operation
		// against the account email.
		this.supplier = new LoadOrCreateSupplierByEmailOperation(UIContext.get().getLicense().getAccountEmail()).operate();
	}

	public String getHumanLevelDefinition() {
		return "GIFT CARDS";
	}

	public String getTypeLevelDefinition() {
		// With no promo title the name falls back to the formatted wallet value followed by " Gift
		// Card"; getItemDescriptionStr applies the same rule.
		if (title == null) {
			return CommonMathsUtil.formatToViewable(gcf.getCardWalletValue()) + " Gift Card";
		}
		return title;
	}

	public String getAgeGroup() {
		return "ALL";
	}

	public String getSourceStoreId() {
		return UIContext.get().loadShopInfo().getDataExchangeId();
	}

	/**
	 * Marks the new item as class CARDS, neither a service nor pre-orderable, and stamps the audit
	 * pack with this provider's batch code.
	 */
	public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
		newItem.setClassType("CARDS");
		newItem.setServices(false);
		newItem.setSupportPreOrder(false);
		newItem.setRemarks("A gift card");
		auditInfo.setItemArrivalCode(getUniqueBatchCode());
	}

	public IStockDataReducer getRawMaterialReducer() {
		return null;
	}

	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.UPDATE_DIRECTLY;
	}

	public String getLabelLevelDefinition() {
		return UIContext.get().getStoreName();
	}

	public String getColorLevelDefinition() {
		return "";
	}

	public String getSizeLevelDefinition() {
		return "";
	}

	public String getItemDescriptionStr() {
		if (title == null) {
			return CommonMathsUtil.formatToViewable(gcf.getCardWalletValue())+" Gift Card";
		}
		return title;
	}

	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		return UIContext.get().getStockLabelsStr(null);
	}

	public String getShelfLocation() {
		return "";
	}

	public Long getSellingPrice() {
		// Selling price is the card's shelf value, while getCartonSellingPrice returns its wallet
		// value.
		return gcf.getCardShelfValue();
	}

	public Long getCostPrice() {
		// Serves as both cost price and forex cost, which matches the exchange rate of 1 from
		// getCostExchRate.
		return cost;
	}

	public Float getCostPriceVATRate() {
		return 0F;
	}

	public boolean shouldIncludeCostVAT() {
		return true;
	}

	public Long getDiscountVariance() {
		return 0L;
	}

	public Date getArrivalDate() {
		// A new Date on each call, so arrival time is the time of the call, unlike the batch code
		// fixed at construction.
		return new Date();
	}

	public Long getCartonSellingPrice() {
		return gcf.getCardWalletValue();
	}

	public boolean getComesInCartons() {
		return false;
	}

	public boolean getSellsInCartons() {
		return false;
	}

	public double getQtyPerCarton() {
		return 1;
	}

	public boolean isAutoDiscount() {
		return false;
	}

	public boolean isRestrictDiscountMarginExceed() {
		return true;
	}

	public boolean isTaxable() {
		return taxable;
	}

	public Float getVATRate() {
		return vatRate;
	}

	public boolean isNeverSellIfExpire() {
		return false;
	}

	public Double getQtyEntered() {
		// The card's total to generate becomes the quantity entered.
		return qtyBeingSold;
	}

	public Double getAlertQuantity() {
		return 0D;
	}

	public String getItemPicture() {
		return gcf.getPictureUrl();
	}

	public boolean isManufacturerCode() {
		return true;
	}

	public boolean isInternalCode() {
		return false;
	}

	public String getParentBatchNo() {
		return barcode;
	}

	public boolean isPrintLabelAfterCommit() {
		return true;
	}

	public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
		// Ignores all five category arguments and returns the card barcode; createItemBarcodeLabel
		// does the same.
		return barcode;
	}

	public Float getCostExchRate() {
		return 1F;
	}

	public String getCurrencyCode() {
		return UIContext.get().getSalesCurrency().getCcCode();
	}

	public Long getCostInForex() {
		return cost;
	}

	public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
		return barcode;
	}

	public Date getExpiryDate() {
		return expireDate;
	}

	public boolean isNeverExpire() {
		return false;
	}

	public String getRemark() {
		return "GIFT CARD";
	}

	public Long getLastOperationTag() {
		return lastEnteredTag;
	}

	public void setLastOperationTag(Long barcodeTag) {
		this.lastEnteredTag = barcodeTag;
	}

	public Supplier getSupplierInfo() {
		return supplier;
	}

	public AuditTypes getArrivalType() {
		return entryAudit;
	}

	public ItemIdSequence getItemSequence() {
		return sequence;
	}

	public String getUniqueBatchCode() {
		return batchNo;
	}

	/**
	 * Both reset hooks are empty, so state stays as it was after a cancel or commit.
	 */
	public void resetAfterCancel() {
	}

	public void resetAfterCommit() {
	}

	public String getManuBarCodeValue() {
		return barcode;
	}

	@Override
	public String getItemParentBarcode() {
		return "GIFTCARDS";
	}

}
