/*
 * Lets an admin combine items from the inventory table into one new bundle stock item, then link
 * each chosen item to that bundle. The constructor prepares the item sequence, the sales and cost
 * VAT rates, a supplier loaded or created from the license account email, and the bundle's parent
 * code. performAction shows a bundle panel and collects the chosen component views. It then runs a
 * SaveItemsIntoStoreAction that is given this action as its IStockDataProvider. Most provider
 * getters either read the panel (inStocks) or return fixed values, so those that read the panel
 * need performAction to have created it first. On a successful commit each component is updated to
 * point at the bundle, and the new bundle row is loaded later on the Swing event thread.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

@UIRole(roleName= KeyType.ADMIN_KEY,
        roleKeys = "ADMIN_can_manage_promotions",requiresFullLicense=true)
public class CreateProductBundleAction extends HAExtendedUIPluginAction implements IStockDataProvider{

	/**
	 * The table the new bundle row is added to; the panel works on a separate model built from its
	 * current item list.
	 */
	private GenericInventoryTableModel modelProvider;
	private List<ShopItemView> items;
	private  boolean taxable;
	private boolean vatIncluded;
	private CreateProductPackBundleTablePanel inStocks;
	
	private ItemIdSequence sequence;	
	private Float vatAmountVal;
	private Float vatInCostAmount;
	private Supplier supplier;
	private String packetCCode;
	private Long tag;
	
	public CreateProductBundleAction(GenericInventoryTableModel modelProvider) {
		super("Create Compound Products/Bundles...");
		this.setIconRes("item_basket24.png");
		this.setLongRunningProcess(true);
		this.modelProvider = modelProvider;
		// The sequence is fetched and advanced at construction, before any dialog opens, so
		// this happens even if the user later cancels. It is fetched again after each commit.
		sequence=DecideTagNumber.findSeqTagForItem();
		DecideTagNumber.incrementSequence(sequence);		
		// The cost VAT key falls back to the sales VAT string, so with the sales VAT at its
		// default of 7.5 and no cost key set, both rates parse to 7.5. A non-numeric stored value
		// makes Float.parseFloat throw here, during construction.
		String vatAmount=HADataBinder.get("accounting.sales.vat.percent","7.5");
		vatAmountVal = Float.parseFloat(vatAmount);	
		String costvatAmount=HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
		vatInCostAmount = Float.parseFloat(costvatAmount); 
		taxable=HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);		
		String email=UIContext.get().getLicense().getAccountEmail();
		LoadOrCreateSupplierByEmailOperation locre=new LoadOrCreateSupplierByEmailOperation(email);
		supplier=locre.operate();		
		// This code is made at construction and again after each commit. It is the panel's delegate
		// id and the parent barcode written into each component.
		packetCCode=UIContext.get().createRandomCodeBasedonStore();
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		inStocks=new CreateProductPackBundleTablePanel();
		inStocks.setDelegateId(packetCCode);
		// A new model wraps the current list, with the bundle engine, so the parent table's model
		// and engine stay unchanged while the panel is open.
		GenericInventoryTableModel imodel=new GenericInventoryTableModel(modelProvider.getCurrentItemList());	
		imodel.setInventoryModelEngine(new BundlePacketInventoryModelEngine());
		inStocks.setModels(imodel);
		// The unchecked cast expects the panel to return the chosen component views; a null result
		// skips the save and every later step.
		items=(List<ShopItemView> ) ops.takeInputBeforeContinue(inStocks,1200,800);
		if (items!=null){
			// This action is passed in as the data provider, so the bundle's prices, VAT,
			// quantity, barcode and extra settings come from the getters below, read while
			// inStocks and items are set.
			SaveItemsIntoStoreAction savein=new SaveItemsIntoStoreAction(true, this);
			savein.performAction(ops);
			SaveItemsIntoStoreAction.ErrorReason err=savein.getCommitStatus();
			// Any status other than COMMIT_OK leaves the components unlinked and keeps the current
			// sequence and parent code, so a retry from this instance reuses them.
			if (err==SaveItemsIntoStoreAction.ErrorReason.COMMIT_OK){ //set direct parent for all available items pointing to this bundle's ccode
				for (ShopItemView item : items){
					UserKeys updater=UIContext.get().loadCurrentUser();
					UpdateShopItemOperation updateOperation=new UpdateShopItemOperation(item, updater) {
						@Override
						public void updateManagedShopItem(ShopItem ii, UnitPrice price) {					
							// packetCCode is read when operate() runs, which is inside this loop
							// and before the field is replaced below. Replacing the code before
							// the loop would link the components to the next bundle instead.
							ii.setParentBarCode(packetCCode);	
							ii.setPartPerOne(item.getInvoiceVolume()); //save invoice count to reduce proportionally to 1 
						}
					};
					updateOperation.operate();
				
				}//exit for
				
				// Prepare a fresh sequence and parent code for the next bundle made by this instance.
				sequence=DecideTagNumber.findSeqTagForItem();
				DecideTagNumber.incrementSequence(sequence);
				packetCCode=UIContext.get().createRandomCodeBasedonStore();
				
				// The runnable runs after performAction has returned and reads
				// getLastOperationTag() at that moment, so it sees whatever tag was last passed to
				// setLastOperationTag.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						
						System.out.println("Last ID: "+savein.getLastItemId()+", getLastOperationTag: "+getLastOperationTag());
						// Reloads the committed bundle as a view by its tag so the parent table
						// can show it as a new row.
						LoadShopItemViewByItemIdOperation upOpe=new LoadShopItemViewByItemIdOperation(getLastOperationTag());
						ShopItemView nView =upOpe.operate();	
						System.out.println("Items: "+nView);						
						modelProvider.addItemToTable(nView);
					}
				});
				
			}//error hamdler
			
		}//new items to add
		
	}//end perform
	

	@Override
	public String getHumanLevelDefinition() {
		// Like the other getters that read inStocks, this needs performAction to have created the
		// panel, or inStocks is still null.
		return inStocks.getHumanLevelDefinition();
	}


	@Override
	public String getTypeLevelDefinition() {
		return inStocks.getTypeLevelDefinition();
	}


	@Override
	public String getLabelLevelDefinition() {
		return inStocks.getLabelLevelDefinition();
	}


	@Override
	public String getColorLevelDefinition() {
		return inStocks.getColorLevelDefinition();
	}


	@Override
	public String getSizeLevelDefinition() {
		return inStocks.getSizeLevelDefinition();
	}


	/**
	 * The bundle has no foreign cost, so the rate is a neutral 1 and the forex cost below is 0.
	 */
	@Override
	public Float getCostExchRate() {		
		return 1F;
	}


	@Override
	public String getCurrencyCode() {
		return UIContext.get().getSalesCurrency().getCcCode();
	}


	@Override
	public Long getCostInForex() {		
		return 0L;
	}

	/**
	 * No raw material reducer is supplied; the method returns null.
	 */
	public IStockDataReducer getRawMaterialReducer() {
		return null;
	}

	public void resetAfterCancel() {
		
	}
	
	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		return UIContext.get().getStockLabelsStr(null);
	}

	@Override
	public String getItemDescriptionStr() {
		// The label level is left out, and the first separator has no space. Human "Men", type
		// "Shoes", color "Black" and size "42" give "Men,Shoes, Black, 42".
		return inStocks.getHumanLevelDefinition()+","+inStocks.getTypeLevelDefinition()+", "+inStocks.getColorLevelDefinition()+", "+inStocks.getSizeLevelDefinition();
	}

	@Override
	public String getShelfLocation() {		
		return "N/A";
	}

	@Override
	public Long getSellingPrice() {		
		// The carton price below returns the same value; with one unit per carton this keeps unit
		// and carton prices equal.
		return inStocks.getSellingPrice();
	}

	@Override
	public Long getCostPrice() {		
		return 0L;
	}

	@Override
	public Float getCostPriceVATRate() {		
		return vatInCostAmount;
	}

	@Override
	public boolean shouldIncludeCostVAT() {
		return false;
	}

	@Override
	public Long getDiscountVariance() {		
		return 0L;
	}

	@Override
	public Date getArrivalDate() {		
		// A new Date on each call, so each read gives the time of that call.
		return new Date();
	}

	@Override
	public boolean getComesInCartons() {		
		return Boolean.FALSE;
	}

	@Override
	public boolean getSellsInCartons() {		
		return false;
	}

	@Override
	public double getQtyPerCarton() {		
		return 1D;
	}

	@Override
	public Long getCartonSellingPrice() {
		return inStocks.getSellingPrice();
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
		return this.taxable;
	}

	@Override
	public Float getVATRate() {		
		return vatAmountVal;
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return false;
	}

	@Override
	public Double getQtyEntered() {
		// The panel's created quantity is converted to a Double as the stock quantity of the new
		// bundle.
		return inStocks.getQtyCreated().doubleValue();
	}

	@Override
	public Double getAlertQuantity() {
		return 0D;
	}

	@Override
	public String getItemPicture() {
		return "";
	}

	@Override
	public String getSourceStoreId() {
		return (UIContext.get().loadShopInfo().getDataExchangeId());
	}

	@Override
	public String getAgeGroup() {
		return "ALL";
	}	

	@Override
	public boolean isManufacturerCode() {
		return false;
	}

	@Override
	public boolean isInternalCode() {
		return true;
	}

	@Override
	public boolean isPrintLabelAfterCommit() {		
		return inStocks.getPrintAfter();
	}

	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type,
			ItemLabel label, ItemColor color, ItemSize size) {
		// A barcode typed into the panel wins; only when it is empty is one built from the five
		// definition levels.
		if (inStocks.getBarcodeInfo().isEmpty()) {
			return UIContext.get().createItemBarcodeLabel(human, type, label,
					color, size);
		} else {
			return inStocks.getBarcodeInfo();
		}
	}

	@Override
	public Date getExpiryDate() {
		return inStocks.getExpireDate();
		}

	@Override
	public boolean isNeverExpire() {		
		return true;
	}

	@Override
	public String getRemark() {
		// Counts the components chosen in the panel: with three chosen items this gives "Bundle of
		// 3 items". items is set only by performAction.
		return "Bundle of "+items.size()+" items";
	}

	@Override
	public void setLastOperationTag(Long barcodeTag) {
		// The stored tag is read back by the runnable in performAction to load the new bundle row.
		tag=barcodeTag;		
	}

	@Override
	public Long getLastOperationTag() {		
		return tag;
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
		return sequence;
	}

	@Override
	public String getUniqueBatchCode() {		
		// A new value is made on every call from DecideTagNumber.getUniqueId(5); the result is not
		// cached.
		return "PACKET-"+DecideTagNumber.getUniqueId(5);
	}


	@Override
	public void additionSettings(ShopItem newTem, NewStockPack auditInfo,ShopItemWebInfo webInfoObj) {
		// Marks the new item as a bundle parent that can be sold at once but not online, counting
		// as one whole part and having zero weight and size.
		newTem.setBundlePackParent(Boolean.TRUE);
		newTem.setDoNotSellYet(false);
		newTem.setSellOnline(false);
		newTem.setPartPerOne(1D);
		newTem.setWeightMilligram(0D);
		newTem.setItemHeight(0D);
		newTem.setItemWidth(0D);
		newTem.setItemLength(0D);		
		newTem.setShippingMethod(1);
		String curr=getCurrencyCode();
		Money money=UIContext.get().getSalesCurrency();
		auditInfo.setCurrency(curr);
		// The currency code comes from the sales currency's getCcCode and is compared with its
		// getType. With the current getters both branches give an exchange rate of 1 and a forex
		// cost of 0.
		if (curr.equalsIgnoreCase(money.getType())){ //same the store currency
			auditInfo.setExchangeRate(1F);
			auditInfo.setUnitForexCostPrice(this.getCostPrice());
    	}else{			
			auditInfo.setExchangeRate(this.getCostExchRate());
			auditInfo.setUnitForexCostPrice(this.getCostInForex());
		}		
	}


	@Override
	public String getItemParentBarcode() {		
		return ""; //not needed for bundle
	}

	@Override
	public String getParentBatchNo() {		
		return "";
	}

	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {		
		// Conflicts during the import are resolved by updating directly.
		return StockImportConflictOption.UPDATE_DIRECTLY;
	}

	@Override
	public String getManuBarCodeValue() {		
		return "";
	}

	/**
	 * Nothing is reset here; the sequence and parent code are renewed inside performAction after a
	 * successful commit.
	 */
	@Override
	public void resetAfterCommit() {
		
	}

	

}
