/*
 * Builds the stock data for one item from an imported Harmony 1 item element, so that each item
 * can be added as new stock. The constructor fixes the shared values once per item: the taxable
 * default from settings, the supplier loaded or created from the licence account email, a VAT rate
 * of zero, and an item sequence that it finds and then advances. Item-specific getters read child
 * elements of the item element in the given namespace, and every other getter returns a fixed
 * import default. The one mutable field, lastOperationTag, is written and read back through its
 * setter and getter.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Supplies stock data for a single Harmony 1 item element during migration import.
 */
public class HarmonyOneDataImportShopItemProvider implements IStockDataProvider {
    private Element itemElement;
    private Namespace namespace;
    /**
     * Read once from the "accounting.sales.taxable" setting, which defaults to true, and returned
     * by both isTaxable and shouldIncludeCostVAT.
     */
    private Boolean defTaxable ;
    private Supplier supplier;
    /**
     * Assigned in the constructor and returned unchanged by getItemSequence.
     */
    private ItemIdSequence seq;
    private Float vatRate;
	/**
	 * Null until setLastOperationTag is called.
	 */
	private Long lastOperationTag;

	/**
	 * Reads the stock data from the given item element.
	 * 
	 * @param namespace
	 * @param itemElement
	 */
	public HarmonyOneDataImportShopItemProvider(Namespace namespace, Element itemElement) {
		this.itemElement = itemElement;
		this.namespace = namespace;
		defTaxable =  HADataBinder.getBool("accounting.sales.taxable",Boolean.TRUE);
		
		supplier =new LoadOrCreateSupplierByEmailOperation(UIContext.get().getLicense().getAccountEmail()).operate();
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
		try{
			vatRate = Float.parseFloat(vatAmount);
		}catch(NumberFormatException ex){
			
		}
		vatRate = 0f;//always zero for imported stock
		
		// Each new provider runs the lookup and the increment once, so building a provider per
		// item moves the sequence forward one step per item.
		seq = DecideTagNumber.findSeqTagForItem();
		DecideTagNumber.incrementSequence(seq);
		
	}

	@Override
	public String getHumanLevelDefinition() {
		try {
			// A missing element gives "OTHERS", and so does any exception thrown while reading it.
			// Otherwise the trimmed text is upper-cased, so " shirt " becomes "SHIRT". The type,
			// label and color getters follow the same rule.
			Element human = itemElement.getChild("human", namespace);
			if (human == null) {
				return "OTHERS";
			}
			return human.getTextTrim().toUpperCase();
		} catch (Exception e) {
			return "OTHERS";
		}
	}

	@Override
	public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {

	}

	@Override
	public String getTypeLevelDefinition() {
		try {
			Element human = itemElement.getChild("type", namespace);
			if (human == null) {
				return "OTHERS";
			}
			return human.getTextTrim().toUpperCase();
		} catch (Exception e) {
			return "OTHERS";
		}
	}

	@Override
	public String getLabelLevelDefinition() {
		try {
			Element human = itemElement.getChild("label", namespace);
			if (human == null) {
				return "OTHERS";
			}
			return human.getTextTrim().toUpperCase();
		} catch (Exception e) {
			return "OTHERS";
		}
	}



	@Override
	public Float getCostExchRate() {
		// A rate of 1 makes the forex cost equal to the local cost, which getCostInForex relies
		// on.
		return 1f;
	}

	public IStockDataReducer getRawMaterialReducer() {
		return null;
	}

	@Override
	public String getCurrencyCode() {
		Money salesCurrency = UIContext.get().getSalesCurrency();
		return salesCurrency.getCcCode();
	}

	@Override
	public Long getCostInForex() {
		// With the exchange rate fixed at 1, the cost in foreign currency is the same number as
		// the cost price.
		return getCostPrice();
	}

	@Override
	public String getColorLevelDefinition() {
		try {
			Element human = itemElement.getChild("color", namespace);
			if (human == null) {
				return "OTHERS";
			}
			return human.getTextTrim().toUpperCase();
		} catch (Exception e) {
			return "OTHERS";
		}
	}

	@Override
	public String getSizeLevelDefinition() {
		try {
			Element human = itemElement.getChild("size", namespace);
			if (human == null) {
				// For size, a missing element or any exception gives an empty string instead of
				// "OTHERS".
				return "";
			}
			return human.getTextTrim().toUpperCase();
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		return null;
	}

	@Override
	public String getItemDescriptionStr() {
		try {
			// Reads the "describe" child element. A missing element or any exception gives "", and
			// otherwise the trimmed text is upper-cased.
			Element human = itemElement.getChild("describe", namespace);
			if (human == null) {
				return "";
			}
			return human.getTextTrim().toUpperCase();
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public Long getCartonSellingPrice() {
		// No carton price is read from the data. Because getQtyPerCarton returns 1, the carton
		// price is the unit selling price.
		return getSellingPrice();
	}

	@Override
	public String getShelfLocation() {
		return "";
	}

	@Override
	public String getAgeGroup() {
		return "ALL";
	}

	@Override
	public String getSourceStoreId() {
		return UIContext.get().loadShopInfo().getDataExchangeId();
	}

	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.ASK;
	}

	/**
	 * the selling price is determined by the total price by the total qty
	 */
	@Override
	public Long getSellingPrice() {
		// Only NumberFormatException becomes 0. The price text is parsed untrimmed, so a value with
		// surrounding spaces also gives 0. A zero quantity also gives 0.
		try {
			Element totalPriceSold = itemElement.getChild("totalprice", namespace);//this is price in sale not cost
			Element totalQty = itemElement.getChild("quantity", namespace);
			Long totalCost = Long.parseLong(totalPriceSold.getText());
			Double qty = Double.parseDouble(totalQty.getText());
			if (qty == 0) {
				return 0L;
			}
			// The result is truncated, so a total price of 1000 over quantity 3 gives 333 per
			// unit.
			return (long) (totalCost / qty);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}



	@Override
	public Long getCostPrice() {
		try {
			Element costPrice = itemElement.getChild("cost", namespace);
			// Only a NumberFormatException gives 0. The cost text is parsed untrimmed and as a
			// whole number, so "12.50" or " 12" gives 0.
			return Long.parseLong(costPrice.getText());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	@Override
	public Float getCostPriceVATRate() {
		return 0f;
	}

	@Override
	public boolean shouldIncludeCostVAT() {
		return defTaxable;
	}

	@Override
	public Long getDiscountVariance() {
		return 0L;
	}
	
	@Override
	public Date getArrivalDate() {
		try {
			// With no explicit locale, day and month names are matched in the default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");//Tue, Nov 17, '12
			SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");//5:58 PM
			Calendar calendar =  Calendar.getInstance();
			// The day comes from "salesdate" and the clock time from "salestime", and the two are
			// joined into one Calendar value.
			Element salesdate = itemElement.getChild("salesdate", namespace);
			Element salestime = itemElement.getChild("salestime", namespace);
			Date arrivalDateEntry = dateFormat.parse(salesdate.getText());
			Date arrivalTimeEntry = timeFormat.parse(salestime.getText());
			calendar.setTime(arrivalDateEntry);
			Calendar timeCal = Calendar.getInstance();
			timeCal.setTime(arrivalTimeEntry);
			// Only the hour, minute and second are copied across, so "5:58 PM" sets the parsed day
			// to 17:58:00.
			calendar.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
			calendar.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
			calendar.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
			return calendar.getTime();
		} catch (ParseException parseException) {
			// If either text cannot be parsed, the error is logged and the current time is used as
			// the arrival date.
			Global.log(this, parseException);
		}

		return new Date();
	}

	@Override
	public boolean getComesInCartons() {
		return false;
	}

	@Override
	public boolean getSellsInCartons() {
		return false;
	}

	@Override
	public double getQtyPerCarton() {
		return 1;
	}

	@Override
	public boolean isAutoDiscount() {
		return false;
	}

	@Override
	public boolean isRestrictDiscountMarginExceed() {
		return false;
	}

	@Override
	public boolean isTaxable() {
		return defTaxable;
	}

	@Override
	public Float getVATRate() {
		return vatRate;
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return false;
	}

	@Override
	public Double getQtyEntered() {
		// Unlike the price getters, a text that is not a number is not caught here, and the
		// NumberFormatException reaches the caller.
		Element totalQty = itemElement.getChild("quantity", namespace);
		// Here quantity is parsed as a double, as getSellingPrice also does, so a value
		// like "2.5" is accepted in both.
		return Double.parseDouble(totalQty.getText());
	}

	@Override
	public Double getAlertQuantity() {
		return 0d;
	}

	@Override
	public String getItemPicture() {
		return "";
	}

	@Override
	public boolean isManufacturerCode() {
		return true;
	}

	@Override
	public boolean isInternalCode() {
		return false;
	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return false;
	}

	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
		// The level arguments are ignored. The label is the trimmed "itemtag" text, which is the
		// same value that getManuBarCodeValue and getItemParentBarcode return.
		Element itemtag = itemElement.getChild("itemtag", namespace);
		return itemtag.getTextTrim();
	}

	@Override
	public Date getExpiryDate() {
		// The date is set 50 years ahead, together with isNeverExpire returning true.
		return CommonDateUtils.nextNYears(50);
	}

	@Override
	public boolean isNeverExpire() {
		return true;
	}

	@Override
	public String getRemark() {
		return "HARMONY 1 IMPORT";
	}

	@Override
	public void resetAfterCommit() {

	}

	public void resetAfterCancel() {

	}

	@Override
	public void setLastOperationTag(Long barcodeTag) {
		lastOperationTag = barcodeTag;
	}

	@Override
	public Long getLastOperationTag() {
		return lastOperationTag;
	}

	@Override
	public Supplier getSupplierInfo() {
		return supplier;
	}

	public AuditTypes getArrivalType() {
		return AuditTypes.NEW_STOCK;
	}

	@Override
	public ItemIdSequence getItemSequence() {
		return seq;
	}
	
	@Override
	public String getUniqueBatchCode() {
		try {
			// A non-blank "itemBatchCode" element is used upper-cased. Otherwise a random
			// six-character key is made, so with no batch code each call returns a different
			// value.
			Element itemBatchCode = itemElement.getChild("itemBatchCode", namespace);
			if (itemBatchCode != null) {
				String bcode = itemBatchCode.getTextTrim().toUpperCase();
				if (!bcode.isEmpty()) {
					return bcode;
				}
			}
		} catch (Exception e) {
			
		}
		return CommonRandomNoUtils.generateRandomAlphaKey(6).toUpperCase();
	};

	@Override
	public String getManuBarCodeValue() {
		Element itemtag = itemElement.getChild("itemtag", namespace);
		return itemtag.getTextTrim();
	}

	@Override
	public String getItemParentBarcode() {
		Element itemtag = itemElement.getChild("itemtag", namespace);
		return itemtag.getTextTrim();
	}


	@Override
	public String getParentBatchNo() {
		return "";
	};

}
