/*
 * Builds the lists of menu actions for the inventory screen and defines most of the actions those
 * lists contain. The constructor stores the shared inventory panel, table model, selection control
 * and table view, and the builder methods wire new action objects to them each time they are
 * called. Most listing actions rewrite the shared model's query: a condition fragment over alias
 * s, a Parameter callback that binds its named values, then a refresh and a recount of the
 * navigation bar. Some entries appear only for certain account types, decided from UIContext when
 * a list is built. The maintenance actions run as activity plugs that report progress while they
 * compare, rewrite or clean stored stock data.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.datasources.DataTypes;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.basic.TableDataAsHTMLAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.OpenInventoryModuleAction;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.sales.DetailedProductSalesReportTableModel;
import com.daldevex.harmony.plugin.accounts.sales.OpenSalesReportForYearAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenInventoryStatementReportAction;
import com.daldevex.harmony.plugin.audit.DirectSimpleSalesPackTableModel;
import com.daldevex.harmony.plugin.audit.NewStockItemAuditBeanTableModel;
import com.daldevex.harmony.plugin.services.BulkConvertInventoryProductIntoServiceItemAction;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.processplugs.hamarketplace.BulkItemWooCommerceStorePublishForItemAction;
import com.daldevex.harmony.processplugs.hamarketplace.CreateInventoryFromCommerceProductsAction;
import com.daldevex.harmony.processplugs.hamarketplace.LinkAllWooCommerceProductsToLocalAction;
import com.daldevex.harmony.processplugs.hamarketplace.WooCommerceBulkProductPublishDirectAction;
import com.daldevex.harmony.processplugs.hamarketplace.WooCommerceManualLinkingAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.actions.SalesFromInventoryAction;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.outgoing.ListStockExitForOutgoingBetweenDateOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.VirtualStoreItemGroup;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleComboListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleComboWithDoubleListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateChoiceForTablePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputPanel;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PagingModel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableWithBasketOperationViewPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.AddDefaultSupplierToStockAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.AdvancedInventoryBulkPriceAdjustAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.AssetTagPrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.actions.BackDateInventoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.BasicInventoryBulkPriceAdjustAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.BulkStockInventoryReturnAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.CheckAndCorrectAuditErrorsAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.CreateBarCodeImagesForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.actions.CreateCostEstimateFromMarkupAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.CreateExpireAlertAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.CreateNewInternetProductFromBasketAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DeleteShopItemAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplayInventorySummaryAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ExpiryStockOutInventoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ExportInventoryToExcelAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ExportInventoryToExcelViaPlugAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ExportToUpdateInventoryToExcelAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.FullListEraseAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.FullListEraseUnSoldAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.FullListResetAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.GeneralAuditPricingUpdateAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.GroupModifyItemPropertiesAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.GroupModifyVATItemPropertiesAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.InventorySettingsAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ItemCategoryModificationAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ListGiftCardsAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.MarkAllAsUnPublishedAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ModifyItemPricesAndCostsByPercentAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ModifyItemPricesByPercentAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.OpenBasketAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.OpenNotInBasketAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.OpenStockAuditorAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintInventoryReportAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PublishItemsOnlineAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ResetAllCompositionsAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SaveInventoryCurrentViewAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ShowCategoriesAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.StockInBulkInventoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.StockIssueOutInventoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.StockOutInventoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SyncStockLevelsDirectAction;
import com.daldevex.salespoint.gui.desktop.inventory.aquery.InventoryPerformanceReportAction;
import com.daldevex.salespoint.gui.desktop.inventory.aquery.InventorySearchCriteriaPanel;
import com.daldevex.salespoint.gui.desktop.inventory.aquery.SalesContributionBasedReportAction;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockAuditFlowPanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ViewAuditForItemsAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryMergeManagementBoard;
import com.daldevex.salespoint.gui.desktop.inventory.categories.InventoryDrillDownCategoryTreePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShelfNumberingSchemeForm;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.ShopConnectionHAPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.DelegateErrorCorrectionAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InvoiceStockModeAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.TrackNewInventoryFromCloudStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.TransferInvoiceTableOperationModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.ImportOpenHarmony2DelegateFileForProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.RestoreInventoryFromCloudAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.CopyItemsOverToVirtualStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.SetStoreMarkForAllItemsAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.StockIssueToVirtualStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.StockTransferToAnotherStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.StockTransferToMultipleStoresAction;
import com.daldevex.salespoint.gui.desktop.inventory.excel.ImportDataFromExcelAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemCategoriesTabelModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StockBatchListingTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditDetailForSessionInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditOpeningClosingReportInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.EditableBasicTableModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ExpiringAlertModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.FinishedProductsAndSupplierModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventorySupplierModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventorySupplyInvoiceViewModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryVATViewModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalViewInventoryAuditQuantityViewModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MultiCurrencyProductPricingModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.PictureInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ProductFXPricingModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesPromoItemViewEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockItemMultiStoreViewEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockItemRemoteLocationsViewEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.reports.PerformanceReportModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.AddItemsToExistingGroupSaleAction;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.CreateGroupSaleConfigAction;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.CreateGroupSaleForCategoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.CreatePromoPricesForItemAction;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.CreateSalesPromotionAction;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.DeleteAllGroupSalesAction;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.DeleteGroupSaleObjectAction;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.GiftCardConfigAction;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateStorePurchaseOrderAction;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.ListStockForInvoiceItemOperation;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.inventory.PricePercentChange;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.flows.AuditFlowGroupId;
import com.daldevex.salespoint.inventory.flows.ListAllShopItemsViewWithNullFlow;
import com.daldevex.salespoint.inventory.flows.LoadAuditFlowGroupReportForItemOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockPackBetweenDatesForTypeOperation;
import com.daldevex.salespoint.operations.inventory.labelling.ListAllVirtualStoreItemGroupOperation;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.shopitems.CountShopItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateBarcodeForItemOperation;
import com.daldevex.salespoint.operations.shopitems.expire.ListAboutToExpireItemOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchAllOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.WordUtils;

public class InventoryMenuCreator {

	/**
	 * Built once in the constructor from the inventory panel. EditBulkCategories shows this same
	 * instance every time it runs, so whatever state the board keeps is carried from one opening
	 * to the next.
	 */
	private CategoryMergeManagementBoard board;
	private UIPanelManager manager;
	/**
	 * The table view whose label font the three font actions in createUIViewGroup replace. Those
	 * actions cast its JTable model to ContextTableModel in order to repaint it.
	 */
	private TableWithBasketOperationViewPanel customTableView1;
	/**
	 * The inventory panel that the listing actions retitle, put into search mode and recount the
	 * navigation bar for after they install a new query.
	 */
	private InventoryTablePanel ipanel;
	/**
	 * Selection control that ClearAllSelectionBasketAction clears. It is also passed to the group
	 * property-editing actions and to the sale-from-inventory action.
	 */
	private DefaultHATableContextManager<ShopItemView> control;
	/**
	 * Shared inventory table model. Most listing actions overwrite its condition, parameters and
	 * ordering, so the last listing run decides what the main table shows until another one
	 * replaces it.
	 */
	private GenericInventoryTableModel model;
	
	/**
	 * The non-static inner actions do not copy these references. They read the fields through this
	 * instance at the moment they run, so every collaborator must be set before any built action
	 * is triggered.
	 */
	public InventoryMenuCreator(UIPanelManager manager, TableWithBasketOperationViewPanel customTableView1, InventoryTablePanel ipanel, DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
		super();
		this.board = new CategoryMergeManagementBoard(ipanel);
		this.manager = manager;
		this.customTableView1 = customTableView1;
		this.ipanel = ipanel;
		this.control = control;
		this.model = model;
	}
	
	/**
	 * Each builder returns a new list whose order is the order of the add calls. This one holds
	 * only the sale-from-inventory action, wired to the panel, the selection control and the
	 * model.
	 */
	public List<HAExtendedUIPluginAction> createFastCheckout() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new SalesFromInventoryAction(ipanel, control, model));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createListOutgoing() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add( new OpenBasketAction(ipanel));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createClearCheckout() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		// Uses the three-argument constructor, so this entry clears the "POS-BASKET" basket rather
		// than the default "BASKET" that the other clear entries use.
		actions.add(new ClearAllSelectionBasketAction ("Clear Basket Selections - Crtl + X", "basket_clear24.png", "POS-BASKET"));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createStockInItemGroup() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		// Passes false for runInAwtThread. The action marks itself long-running in its own
		// constructor, so the tree build is handled as a long process.
		actions.add(new CategoryTreeBuilderAction ("Edit/Manage Categorizations", "blocks24.png", false, ipanel));
		HAExtendedUIPluginAction bas = new GeneralCreateBasicItemFormAction();
		actions.add(bas);
		// Account type is read while the list is built. The bulk-cost, raw-material, production
		// and purchase-order entries therefore appear only if the account is classic or classic
		// subscription at that moment. A change of account type is not reflected until the list is
		// built again.
		if ((UIContext.get().isClassicAccount()) || (UIContext.get().isSubcriptionClassicAccount())) {
			HAExtendedUIPluginAction bg = new GeneralCreateItemByBulkCostFormAction();
			actions.add(bg);
			HAExtendedUIPluginAction graw = new GeneralAddRawMaterialFormAction();
			actions.add(graw);
			HAExtendedUIPluginAction proc = new GeneralCreateItemProductionFromRawAction();
			actions.add(proc);
			actions.add(new CreateStorePurchaseOrderAction.CreateNewStockItemAction());
			actions.add(new CreateStorePurchaseOrderAction(model));
		}

		// The bulk stock-in, cloud tracking, delegate-file import, spreadsheet import, cloud
		// restore and product-creation entries follow for every account type.
		actions.add(new StockInBulkInventoryAction(model, true));
		actions.add(new TrackNewInventoryFromCloudStoreAction());
		actions.add(new ImportOpenHarmony2DelegateFileForProcessingAction(model));
		actions.add(new ImportDataFromExcelAction(model));
		actions.add(new RestoreInventoryFromCloudAction(this.ipanel, model));
		CreateNewInternetProductFromBasketAction createInternet = new CreateNewInternetProductFromBasketAction(this.ipanel, model);
		actions.add(createInternet);
		CreateInventoryFromCommerceProductsAction wooimport = new CreateInventoryFromCommerceProductsAction(model);
		actions.add(wooimport);
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createAddToPurchase () { 
		List<HAExtendedUIPluginAction> actions =new ArrayList<>();
		// These three entries pass the user's choice back only through the panel's cancelled and
		// basket-only flags. Each one sets its flags before calling close(), so the values are in
		// place when the panel shuts.
		actions.add(new HAExtendedUIPluginAction("Add Only Selected Items...", "date16.png") {
			
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Basket-only is set before cancelled is cleared. The panel closes as a confirmed
				// choice that is limited to the items in the basket.
				InventoryMenuCreator.this.ipanel.setOnlyBasketSelection(true);
				InventoryMenuCreator.this.ipanel.setCancelled(false);
				InventoryMenuCreator.this.ipanel.close();
			}
		});
		actions.add(new HAExtendedUIPluginAction("Add All Listed Items...", "date16.png") {
			
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Only the cancelled flag is cleared here. The basket-only flag keeps whatever
				// value the panel already held.
				InventoryMenuCreator.this.ipanel.setCancelled(false);
				InventoryMenuCreator.this.ipanel.close();
			}
		});
		actions.add(new HAExtendedUIPluginAction("Ignore and Close", "date16.png") {
			
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Setting cancelled to true marks this close as a dismissal rather than a
				// confirmation of either add choice.
				InventoryMenuCreator.this.ipanel.setCancelled(true);
				InventoryMenuCreator.this.ipanel.close();
			}
		});
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createSimpleDataImportMenu () {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new ImportDataFromExcelAction(model));
		// The same download action is also offered in the Stores group that showStoresAccounts
		// builds.
		actions.add(new DownloadInventoryForAnotherStoreAction());
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createViewsInventory() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		// All view entries share the one model. The ViewByGenericModel entries differ only in the
		// engine instance passed in, and each gets its own new engine object each time this list
		// is built.
		actions.add(new ShowCategoriesAction.ListByNormal(ipanel, model));
		actions.add(new ShowCategoriesAction(ipanel, model));
		actions.add(new ShowCategoriesAction.ViewByCostDetails(ipanel, model));
		actions.add(new ShowCategoriesAction.ViewByPricesDetails(ipanel, model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new MultiCurrencyProductPricingModelEngine(), model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new ProductFXPricingModelEngine(), model));
		actions.add(new ShowCategoriesAction.ViewAuditMode(ipanel, model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new FinishedProductsAndSupplierModelEngine(), model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new InventorySupplierModelEngine(), model));
		// Unlike the plain generic views, this variant also receives the panel together with the
		// supplier reorder engine.
		actions.add(new ShowCategoriesAction.ViewByGenericModelFromDate(ipanel, new SupplierReorderInventoryReportModelEngine(), model));
		actions.add(new ShowCategoriesAction.ViewByAuditRecordDetails(ipanel, model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new StockItemMultiStoreViewEngine(), model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new StockItemRemoteLocationsViewEngine(), model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new SalesPromoItemViewEngine(), model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new InventoryVATViewModel(), model));
		actions.add(new ShowCategoriesAction.ViewByGenericModel(new PictureInventoryModelEngine(), model));
		return actions;
	  }
	
	public List<HAExtendedUIPluginAction> createMiniGroupInventory() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		// The same action class is also run directly by CombinedInventoryQueryAction and
		// CombinedInventoryQueryAction1, which call it to reset the table before they open the
		// criteria panel.
		actions.add(new ListAllAvailableItemsAction("List items by pages - F5", "list24.png", true));
		// ComplexInventoryQueryAction1 installs the available-stock condition but fires no table
		// refresh of its own before it opens the criteria panel.
		actions.add(new ComplexInventoryQueryAction1("List by complex query...", "inventory_add24.png", true));
		actions.add(new ListAllItemsAddedToStockToday("List items added today", "list24.png", true));
		actions.add(new ListAllItemsAddedOnAction("List items added on...", "list24.png", true));
		actions.add(new ListAllItemsByBatchAction("List items by entry batch...", "list24.png", true));
		// The two-argument clear constructor targets the default "BASKET" basket.
		actions.add(new ClearAllSelectionBasketAction ("Clear basket - Crtl + X", "basket_clear24.png"));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createLabelingGroupInventory() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		// The labelling group is a reduced list: batch listing, today's additions and the clear
		// action only.
		actions.add(new ListAllItemsByBatchAction("List items with batch no...", "list24.png", true));
		actions.add(new ListAllItemsAddedToStockToday("List items added today", "list24.png", true));
		actions.add(new ClearAllSelectionBasketAction ("Clear basket - Crtl + X", "basket_clear24.png"));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createListItemsGroup() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new ListAllAvailableItemsAction("List items by pages - F5", "list24.png", true));
		// This group uses CombinedInventoryQueryAction, which first runs the full available-items
		// listing. The mini group uses ComplexInventoryQueryAction1, which only sets the
		// condition.
		actions.add(new CombinedInventoryQueryAction("List by complex query...", "inventory_add24.png", true));
		actions.add(new ListAllItemsAddedToStockToday("List items added today", "list24.png", true));
		actions.add(new ListAllItemsAddedToStockByUserToday("List items added today by current user", "list24.png", true));
		actions.add(new ListAllAvailableItemsNyStaffAction("List items added by current user", "list24.png", true));
		actions.add(new ListAllItemsAddedOnAction("List items added on...", "list24.png", true));
		actions.add(new ListAllItemsAddedByStaffAction("List items added on (by staff)...", "list24.png", true));
		actions.add(new ViewChangesInInventoryOnDateAction("View changes in stock on...", "list24.png"));
		actions.add(new ListAllFinishedItemsAction("List all Out-of-Stock items", "list24.png", true));
		actions.add(new ListAllAboutToExpireItemsAction("List all Soon-to-Expire stock items", "list24.png", true));
		actions.add(new ListAllItemsCurrentlyPromotedAction("List All Items in promo...", "list24.png", true));
		actions.add(new ListAllRawMaterialsItemsAction("List available raw materials", "list24.png", true));
		actions.add(new ListAllServiceBasedItemsAction("List services items", "services24.png", true));
		actions.add(new ListAllGiftCardsBasedItemsAction("List all Gift cards...", "services24.png", true));
		actions.add(new ListAllItemsByBatchAction("List items with batch no...", "list24.png", true));
		actions.add(new ListAllItemsInOtherStoreAction("List items in store...", "list24.png", true));
		actions.add(new ListAllItemsTopContributorAction("List highest revenue contributors (80%)...", "list24.png", true));
		actions.add(new ListAllItemsSoldWithinPeriodAction("List items sold on...", "list24.png", true));
		actions.add(new ListAllItemsNotSoldWithinPeriodAction("List items not sold btw...", "list24.png", true));
		actions.add(new ListAllItemsFromSupplierAction("List items from supplier...", "inventory24.png", true));
		actions.add(new ListAllItemsSuppliedWithInvoiceAction("List items for invoice...", "inventory24.png", true));
		actions.add( new OpenBasketAction(ipanel));
		actions.add( new OpenNotInBasketAction(ipanel, model));
		// The add-all and clear entries carry Ctrl+A and Ctrl+X through their key overrides.
		actions.add(new AddAllItemsForSelectionBasketAction ("Add items to selection basket - Ctrl + A", "basket24.png", true));
		actions.add(new ClearAllSelectionBasketAction ("Clear basket - Crtl + X", "basket_clear24.png"));
		// The save and load pair work on the same model. The loader also gets the panel so it can
		// retitle and recount after restoring a view.
		actions.add(new SaveInventoryCurrentViewAction(model));
		actions.add(new SaveInventoryCurrentViewAction.LoadSavedInventoryViewAction(ipanel, model));
		return actions;
	}
	
	
	/**
	 * Static, so it can be created without an outer instance, as createAdminReportGroup does. It
	 * reads sold stock exits for a date range chosen by the user.
	 */
	public static class OpenStockExitReport extends HAExtendedUIPluginAction {
		public OpenStockExitReport() {
			super("Stock Reduction logs...", "history24.png");
		}
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// getDateDimension is the inherited prompt. A null result means the user dismissed it,
			// and no report is built.
			DateDimension dd = getDateDimension(ops);
			System.out.println(dd);
			if (dd == null) {
				return;
			}
			// Only exits of audit type SOLD between the chosen start and end are listed. The
			// raw-type cast hands the operation to the table model's constructor.
			ListStockExitForOutgoingBetweenDateOperation listallpayments = new ListStockExitForOutgoingBetweenDateOperation(dd.getStartDate(), dd.getEndDate(), AuditTypes.SOLD);
			DirectSimpleSalesPackTableModel paymodel = new DirectSimpleSalesPackTableModel((AbstractReadListOperation) listallpayments);
			PlainTableReportPlainPanel paymentAggregateSummary = new PlainTableReportPlainPanel();
			paymentAggregateSummary.configureModel(
					L.say("Stock exit detail report btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}),
					paymodel);
			ops.viewDataBeforeContinue(paymentAggregateSummary, 900, 500);
		}
		
		/**
		 * Returns an empty list when the prompt is dismissed and a one-element list otherwise. A
		 * caller can loop over the result without a null check.
		 */
		public List<DateDimension> getDatePeriods (NiceDialogInteractionManager ops) {
			List<DateDimension> dateRange = new ArrayList<>();
			 DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
			 DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 380, 250);
			 Global.log(this, "Dates: " + dateDim);
			 if (dateDim == null) {
				 return dateRange;
			 }
			 dateRange.add(dateDim);
			 return dateRange;
		}
	}
	
	/**
	 * Shares the description editor, the bulk price tools, the percent actions and the group
	 * property editors with createGroupEditing. It leaves out the category, shelf, audit and
	 * delete tools.
	 */
	public List<HAExtendedUIPluginAction> createGroupBasicEditing() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new UpdateItemDescriptionsAction(model, "Edit descriptions of basket items...", "edit16.png"));
		actions.add(new AdvancedInventoryBulkPriceAdjustAction(model));
		// Each percent action is added twice, once for each PricePercentChange direction, which
		// gives separate decrease and increase entries over the same model.
		actions.add(new ModifyItemPricesByPercentAction(model, PricePercentChange.DECREASE)); 
		actions.add(new ModifyItemPricesByPercentAction(model,PricePercentChange.INCREASE));
		actions.add(new ModifyItemPricesAndCostsByPercentAction(model, PricePercentChange.DECREASE)); 
		actions.add(new ModifyItemPricesAndCostsByPercentAction(model,PricePercentChange.INCREASE));
		actions.add(new GroupModifyVATItemPropertiesAction(model,control));
		actions.add(new GroupModifyItemPropertiesAction(model,control));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createAdminReportGroup() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new LoadHeldStockAction());
		actions.add(new BackDateInventoryAction(ipanel, model));
		actions.add(new OpenStockExitReport());
		// The flow panel is created before the date prompt. If the prompt is dismissed, the panel
		// is dropped without being configured or shown.
		HAExtendedUIPluginAction auditTrail = new HAExtendedUIPluginAction("Inventory Change Log...", "audit32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				StockAuditFlowPanel flow = new StockAuditFlowPanel();
				DateDimension dd = getDateDimension(ops);
				if (dd == null) {
					return;
				}
				// The range is passed to the panel before it is displayed, so the panel already
				// has its start and end when it opens.
				flow.configure(dd.getStartDate(), dd.getEndDate());
				
				ops.viewDataBeforeContinue(flow, 1100, 700, false);	
			}
				};
		actions.add(auditTrail);
		actions.add(new ViewAuditForItemsAction.ViewAuditForItemsByDateAction(model));
		actions.add(new ViewAuditForItemsAction.ViewAuditForItemsByDateGroupByDateAction(model));
		actions.add(new HAExtendedUIPluginAction("Store Transfers Report...", "date16.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
				TransferInvoiceTableOperationModel transmodel = new TransferInvoiceTableOperationModel();
				// No date range or filter is passed from here. The transfer table model is built
				// with no arguments and supplies its rows itself.
				ptable.configureModel(L.say("Transfers List", new String[] {""}), transmodel);
				
				ops.viewDataBeforeContinue(ptable, 1000, 600);
			}
		});
		actions.add(new HAExtendedUIPluginAction("Show Sales Records For Selected Items...", "date16.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
				// The basket is read when the entry is clicked, so the count in the title and the
				// report rows match the basket at that moment. An empty basket gives a title of
				// "Sales Report For 0 selected items".
				List<ShopItemView> vis = model.getCurrentItemsInBasket();
				DetailedProductSalesReportTableModel dmodel = new DetailedProductSalesReportTableModel(vis);
				ptable.configureModel("Sales Report For "+ vis.size() +" selected items", dmodel);
				
				ops.viewDataBeforeContinue(ptable, 1000, 600);
			}
		});
		
		actions.add(new OpenInventoryStatementReportAction(model));
		actions.add(new SalesContributionBasedReportAction());
		actions.add(new InventoryPerformanceReportAction());
		actions.add( new OpenSalesReportForYearAction());
		// The current store is read while this list is built and handed to the summary action. A
		// store chosen later reaches this action only when the group is rebuilt.
		DisplayInventorySummaryAction displaySummary = new DisplayInventorySummaryAction(model, this.ipanel.getCurrentStore(), false);
		actions.add(displaySummary);
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createGroupEditing() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new ItemCategoryModificationAction.TransferItemDefinitionAction(model));
		actions.add(new UpdateItemDescriptionsAction(model, "Edit descriptions of basket items...", "edit16.png"));
		actions.add(new OpenSHelfManagerAction(model));
		actions.add(new BasicInventoryBulkPriceAdjustAction(model));
		actions.add(new AdvancedInventoryBulkPriceAdjustAction(model));
		actions.add(new GeneralAuditPricingUpdateAction(model));
		// Basic and basic subscription accounts get promo shortcuts inside the editing group.
		// createGroupPromo adds the same promo price actions for every account type.
		if ((UIContext.get().isBasicAccount()) || (UIContext.get().isBasicSubcriptionAccount())) {
			actions.add(new CreatePromoPricesForItemAction(model));
			actions.add(new CreatePromoPricesForItemAction.EndPromoAction(model));
			actions.add(new ListAllItemsCurrentlyPromotedAction("List All Items Currently in Sales Promo...", "list24.png", true));
		}
	    
	    actions.add(new ModifyItemPricesByPercentAction(model, PricePercentChange.DECREASE)); 
	    actions.add(new ModifyItemPricesByPercentAction(model,PricePercentChange.INCREASE));
	    actions.add(new ModifyItemPricesAndCostsByPercentAction(model, PricePercentChange.DECREASE)); 
	    actions.add(new ModifyItemPricesAndCostsByPercentAction(model,PricePercentChange.INCREASE));
	    actions.add(new GroupModifyVATItemPropertiesAction(model,control));
	    actions.add(new GroupModifyItemPropertiesAction(model,control));
	    actions.add(new ItemCategoryModificationAction.ModifyMulitpleItemDefinitionAction(model));
	    // Opens the single merge board that the constructor built, rather than a new one.
	    actions.add(new EditBulkCategories ("Merge Duplicate Categories...", "blocks24.png", false));
	    actions.add(new BulkConvertInventoryProductIntoServiceItemAction(model));
		actions.add(new CreateExpireAlertAction(model));
		actions.add(new AddDefaultSupplierToStockAction(model));
		actions.add(new ResetAllCompositionsAction(model));
		// The delete action receives AuditVolumeType.ALL.
		actions.add(new DeleteShopItemAction(model, ReportInfoPack.AuditVolumeType.ALL));
		actions.add(new FullListEraseAction(model));
		actions.add(new FullListEraseUnSoldAction(model));
		actions.add(new OpenStockAuditorAction(model));
		actions.add(new OpenStockAuditorAction.OpenEmpty(model));
		actions.add(new CreateCostEstimateFromMarkupAction(model));
		// The long-running flag is set before the action is added, so the whole balancing pass
		// over the basket runs as one long process.
		HAExtendedUIPluginAction balanceStock = new BalanceStockWithAuditReportAction("Recalculate stock balances and adjust", "tick24.png");
		balanceStock.setLongRunningProcess(true);
		actions.add(balanceStock);
		actions.add(new CheckAndCorrectAuditErrorsAction(ipanel, model));
		// The sweep only reports. Stored balances are corrected through the report's print button,
		// which runs ScanForStockMisalignmentAction on the items that were found.
		PeformFullInventoryAuditAction performfull = new PeformFullInventoryAuditAction("Sweep Inventory for misaligned stock balances...", "audit24.png");
		actions.add(performfull);
		actions.add(new FullListResetAction(model));
		// The zeroing pair split the work by basket membership: one plug handles items in the
		// basket and the other handles items outside it.
		PeformFullZeroOfBasketInventoryAuditAction performfull1 = new PeformFullZeroOfBasketInventoryAuditAction("Zero stock items in basket (longer lists)...", "audit24.png");
		actions.add(performfull1);
		PeformFullZeroOfNonBasketInventoryAuditAction performfull2 = new PeformFullZeroOfNonBasketInventoryAuditAction("Zero stock items NOT in basket...", "audit24.png");
		actions.add(performfull2);
		// Gets this.model, so the basket is read when the action runs, not when the list is built.
		actions.add(new CleanBarcodeAction("Clean barcode spaces for items...", "barcode1_24.png", this.model));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createGroupPromo() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new CreatePromoPricesForItemAction(model));
		actions.add(new CreatePromoPricesForItemAction.EndPromoAction(model));
		actions.add(new ListAllItemsCurrentlyPromotedAction("List All Items Currently in Sales Promo...", "list24.png", true));
		actions.add(new CreateSalesPromotionAction(model));
		actions.add(new CreateGroupSaleConfigAction(model));
		actions.add(new CreateGroupSaleConfigAction.EndPromoAction(model));
		actions.add(new AddItemsToExistingGroupSaleAction(model));
		actions.add(new DeleteGroupSaleObjectAction(model));
		actions.add(new CreateGroupSaleForCategoryAction());
		actions.add(new CreateGroupSaleForCategoryAction.CreateGroupSaleForSubCategoryAction(ipanel));
		actions.add(new CreateGroupSaleForCategoryAction.EditGroupSaleForCategoryAction());
		actions.add(new DeleteAllGroupSalesAction());
		actions.add(new CreateGroupSaleForCategoryAction.ShowExistingGroupSalesAction());
		// Gift card setup, the gift card list and product bundles are added only for classic and
		// classic subscription accounts.
		if ((UIContext.get().isClassicAccount()) || (UIContext.get().isSubcriptionClassicAccount())) {
			actions.add(new GiftCardConfigAction(model));
			actions.add(new ListGiftCardsAction());
			actions.add(new GeneralBundleProductsFormAction(model));
		}
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createGroupDataExportation() {
		// Returns an empty, modifiable list, so the data-export group has no entries.
		return new ArrayList<>();
	}
	
	/**
	 * The search action passed in is captured by the reload and default-store entries. The
	 * default-store entry changes its search operation, and reload passes it on to a rebuilt list.
	 */
	public List<HAExtendedUIPluginAction> showStoresAccounts (InventoryQuickSearchFieldAction searchAction) {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new FindItemFromGlobalStoreAction());
		actions.add(new SetStoreMarkForAllItemsAction(model));
		actions.add(new DownloadInventoryForAnotherStoreAction());
		actions.add(new BulkItemWooCommerceStorePublishForItemAction(model, "publish"));
		actions.add(new BulkItemWooCommerceStorePublishForItemAction(model, "draft"));
		actions.add(new LinkAllWooCommerceProductsToLocalAction(model));
		actions.add(new WooCommerceManualLinkingAction(model));
		// This if has no braces, so it governs only the next statement. Classic, classic
		// subscription and plus-one accounts get the other-store listing.
		if ((UIContext.get().isClassicAccount()) || (UIContext.get().isSubcriptionClassicAccount())  || (UIContext.get().isPlusOneAccount()))
			actions.add(new ListAllItemsInOtherStoreAction("List items for store...", "list24.png", true));
		// Reload calls showStoresAccounts again with the same search action and hands the new list
		// to the table's "Stores" group. Every entry in the group, this one included, is replaced
		// by a new object.
		HAExtendedUIPluginAction refreshStoreList = new HAExtendedUIPluginAction(L.say ("Reload Stores", new String[] {""}), "refresh24.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				TableWithBasketOperationViewPanel table = InventoryMenuCreator.this.ipanel.getInvetoryTable();
				table.updateGroup("Stores", showStoresAccounts( searchAction));
			}
		};
		actions.add(refreshStoreList);
		HAExtendedUIPluginAction defaultstore = new HAExtendedUIPluginAction (L.say ("Set To Default Store", new String[] {""}), "refresh24.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// The connection is built in memory only; this method makes no save call. Both the
				// push id and the virtual store id come from the license's data exchange id, and
				// the push id is what the condition below binds.
				ShopConnection connection = new ShopConnection();
				connection.setShopName("Default Store");
				connection.setLocalPoint(Boolean.TRUE);
				connection.setStorePushId(UIContext.get().getLicense().getDataExId());
				connection.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
				InventoryMenuCreator.this.ipanel.setPanelHeading(L.say("Items Marked For Store: ", new String[]{connection.getShopShortName()}));
				model.setOperationDontUpdate(model.getCompleteListOperation());
				// Newest creation date first is set before the list operation is reset with the
				// per-user page size, which defaults to 50.
				model.ordering("s.creationDate", AbstractReadDataOperation.Ordering.DESC);
				model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
				// Admits items marked with this store's id and items with no store code, as long
				// as their stock is above zero. Unlike the other-store listing, services are not
				// filtered out here.
				model.setNewCondition("(s.storeCode = :btc OR s.storeCode IS NULL) AND s.volumeInStore > 0");
				// Copied into a final local so the anonymous Parameter can bind it each time the
				// query is built.
				final String ssCode = connection.getStorePushId();
				model.addParameters( new AbstractReadDataOperation.Parameter() {
					@Override
					public void updateQuery(Query q) {
						q.setParameter("btc", ssCode);
					}
					
				});
				model.fireTableDataChanged();
				ipanel.updateVirtualStoreSearchId(connection);
				// The search box is switched to the deep search over all items while the default
				// store is shown.
				searchAction.setTweakops(new InventoryDeepSearchAllOperation());
				// The count is read after the refresh, and resetQueries runs only after that read.
				ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
				model.resetQueries();
			}
		};
		actions.add(defaultstore);
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createGroupTransferMenu() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new StockTransferToAnotherStoreAction(ipanel, model));
		// The second transfer entry passes true as an extra flag to the same action class.
		actions.add(new StockTransferToAnotherStoreAction(ipanel, model, true));
		actions.add(new StockTransferToMultipleStoresAction(ipanel, model));
		actions.add(new TrackNewInventoryFromCloudStoreAction());
		OpenInventoryModuleAction.OpenInventotryForRemoteStoreWindow openstores = new OpenInventoryModuleAction.OpenInventotryForRemoteStoreWindow();
		actions.add(openstores);
		HAExtendedUIPluginAction createPoints = new HAExtendedUIPluginAction("Open Remote Stores...", "supplier24.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// The generic view is configured with the shop connection plugin before it is
				// shown, so the window opens already bound to remote store records.
				HAGenericApplicationViewComponent<ShopConnection> shopIncApp = new HAGenericApplicationViewComponent<>();
				shopIncApp.configurePlugin(new ShopConnectionHAPlugin());
				ops.viewDataBeforeContinue(shopIncApp, 1100, 700);
			}
		};
		actions.add(createPoints);
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createGroupStockOutMenu() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new StockIssueOutInventoryAction(model, false));
		actions.add(new StockOutInventoryAction(model, false));
		actions.add(new StockOutInventoryAction(model, true));
		actions.add(new ExpiryStockOutInventoryAction(model, true));

		// Classic, classic subscription and plus-one accounts get returns, virtual-store issues,
		// invoice mode, copying and delegate correction. FullListResetAction is appended for every
		// account.
		if ((UIContext.get().isClassicAccount()) || (UIContext.get().isSubcriptionClassicAccount())  || (UIContext.get().isPlusOneAccount())) {
			actions.add(new BulkStockInventoryReturnAction(model, false));
			actions.add(new StockIssueToVirtualStoreAction(ipanel, model));
			actions.add(new StockIssueToVirtualStoreAction(ipanel, model, true));
			actions.add(new InvoiceStockModeAction(model));
			actions.add(new InvoiceStockModeAction.InvoiceStockModeWithDefaultAction(model));
			actions.add(new CopyItemsOverToVirtualStoreAction(ipanel, model));
			actions.add(new DelegateErrorCorrectionAction(model));
		}
	    actions.add(new FullListResetAction(model));
		return actions;
	}
	
	public List<HAExtendedUIPluginAction> createSimpleLabelDataPublish(){
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new PrintBarCodeForAllItems(model));
		actions.add(new ExportInventoryToExcelAction(model));
		return actions;
	}
	

	public List<HAExtendedUIPluginAction> createDataExchange (){
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new SendTableReportAsEmailAction(model));
		actions.add(new TableDataAsHTMLAction(model));
		actions.add(new MarkAllAsUnPublishedAction(model));
		actions.add(new SyncStockLevelsDirectAction.SyncMultipleStockLevelsDirectAction(model));
		actions.add(new SyncStockDirectAction(model));
		// The same publishing action is added twice with different mode strings, "delete" and
		// "save".
		actions.add(new PublishItemsOnlineAction(model,"delete"));
		actions.add(new PublishItemsOnlineAction(model,"save"));
			
		actions.add(new HADataTableToMobileAction("Send List To Phone", model));
		actions.add(new PrintBarCodeForAllItems(model));
		actions.add(new CreateBarCodeImagesForAllItems(model));
		// The table print action is built with false for runInAwtThread and marks itself
		// long-running.
		actions.add(new PrintInventoryAction("Print Table...", "print32.png", false));
		actions.add(new PrintInventoryReportAction(model));
		actions.add(new DefaultTableConversionToExcelAction(model, "Export Current View to MS-Excel..."));
		actions.add(new ExportToUpdateInventoryToExcelAction(model));
		actions.add(new ExportInventoryToExcelAction(model));
		// The export action is added four times: the default export plus the SIMPLE_PRICES,
		// SIMPLE_COST and MORE export types.
		actions.add(new ExportInventoryToExcelAction(model,ExportInventoryToExcelAction.StockExportType.SIMPLE_PRICES));
		actions.add(new ExportInventoryToExcelAction(model,ExportInventoryToExcelAction.StockExportType.SIMPLE_COST));
		actions.add(new ExportInventoryToExcelAction(model,ExportInventoryToExcelAction.StockExportType.MORE));
		actions.add(new ExportInventoryToExcelViaPlugAction(model));
		actions.add(new ExportInventoryToExcelViaPlugAction.AvailableOnlyAction(model));
		// This tier check also admits classic parent accounts, which the other account checks in
		// this class do not include.
		if (UIContext.get().isClassicAccount() || UIContext.get().isClassicParentAccount() || UIContext.get().isSubcriptionClassicAccount()) {
			actions.add(new WooCommerceBulkProductPublishDirectAction(model, "publish"));
			actions.add(new WooCommerceBulkProductPublishDirectAction(model, "draft"));
			
		}
		// The asset tag print entry is added for every account, after the tier-gated entries.
		actions.add(new AssetTagPrintBarCodeForAllItems(model));
		
		return actions;
	}
	
	/**
	 * A shorter publishing list than createDataExchange. It has no sync, online publishing or
	 * tier-gated entries.
	 */
	public List<HAExtendedUIPluginAction> createMiniDataPublish () {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new SendTableReportAsEmailAction(model));
		actions.add(new TableDataAsHTMLAction(model));
		actions.add(new PrintBarCodeForAllItems(model));
		actions.add(new ExportInventoryToExcelAction(model));
		actions.add(new ExportInventoryToExcelAction(model,ExportInventoryToExcelAction.StockExportType.SIMPLE_PRICES));
		actions.add(new ExportInventoryToExcelAction(model,ExportInventoryToExcelAction.StockExportType.SIMPLE_COST));
		actions.add(new ExportInventoryToExcelAction(model,ExportInventoryToExcelAction.StockExportType.MORE));
		actions.add(new ExportInventoryToExcelViaPlugAction(model));
		actions.add(new AssetTagPrintBarCodeForAllItems(model));
		return actions;
	}
	
	
	
	public List<HAExtendedUIPluginAction> createGroupSettings() {
		List<HAExtendedUIPluginAction> actions = new ArrayList<>();
		actions.add(new InventorySettingsAction());
		return actions;
	}
	
	/**
	 * Appends to the caller's searchActions and returns that same list object. The searches
	 * parameter is the caller's history list, which "Clear search history" empties.
	 */
	public List<HAExtendedUIPluginAction> createSearches(List<String> searches, InventoryQuickSearchFieldAction searchAction, List<HAExtendedUIPluginAction> searchActions) {
		searchActions.add(new SetInventoryorderingAction());
		searchActions.add(new HAExtendedUIPluginAction("Auto add single search result to basket", "item_basket24.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// One-way switch. No entry in this list sets auto-basketing of a single search
				// result back to false.
				InventoryMenuCreator.this.model.setAutoBasketSingleSearch(true);
			}
		});
		searchActions.add(new HAExtendedUIPluginAction("Tweak product search behaviour", "search24.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				 // This local list shadows the method's searches parameter. It holds the
				 // registered search tweaks offered for choice, not the search history.
				 List<InventoryDeepSearchTweak>searches = InventoryDeepSearchTweakRegistry.get().getSearchesInfo();
				 SimpleJListChoiceInputPanel<InventoryDeepSearchTweak> chooser = new SimpleJListChoiceInputPanel<>();
				 chooser.setQuestion("Pick an algorithm");
				 chooser.setModels(searches);
				 chooser.setDefDimension(new Dimension(400, 90));
				 // Each choice is rendered as HTML, with the tweak details in bold on the first
				 // line and its search type on the line below.
				 chooser.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<InventoryDeepSearchTweak>() {
                    	 @Override
                    	public String renderItem(InventoryDeepSearchTweak o) {
                               return "<b>" + o.getDetails() + "</b><br/>"
                            		   + o.getSearchType();
                    	}
				});
				// A null result means the chooser was dismissed. The current tweak and the stored
				// preference then stay as they were.
				InventoryDeepSearchTweak algotweak = (InventoryDeepSearchTweak)ops.takeInputBeforeContinue(chooser, 400, 300);
				if (algotweak != null) {
					searchAction.setTweakops(algotweak);
					// The chosen search type is stored under "inventory.search.system" through
					// setByUser, next to the tweak being applied to the live search action.
					HADataBinder.setByUser("inventory.search.system", algotweak.getSearchType());
					ops.notifyAndContinue("Algorithm tweaked to " + algotweak);
				}
			}
		});
		searchActions.add(new HAExtendedUIPluginAction("Clear search history", "cancel24.png"){
			
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Clears the list object passed in by the caller, so every holder of that list
				// sees it empty afterwards.
				searches.clear();
			}
		});
		searchActions.add(new HAExtendedUIPluginAction("Search as typed", "search24.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Searches as each character is typed; the next entry switches back to searching
				// only when Enter is pressed.
				searchAction.setRealtime(true);
			}
		});
		searchActions.add(new HAExtendedUIPluginAction("Search after enter key", "search24.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				searchAction.setRealtime(false);
			}
		});
		return searchActions;
	}
	
	public List<HAExtendedUIPluginAction> createUIViewGroup() {
		List<HAExtendedUIPluginAction> views = new ArrayList<>();
		// Only fires data-changed on the shared model. The installed condition, parameters and
		// ordering stay in place.
		views.add(new HAExtendedUIPluginAction ("Refresh Table", "cancel32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				model.fireTableDataChanged();
			}
		});
		views.add(new HAExtendedUIPluginAction ("Hide Inventory Summary Bar", "arrow_viewright32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				ipanel.hideOptionPanel();
			}
		});
		views.add(new HAExtendedUIPluginAction ("Show Inventory Summary Bar", "arrow_viewleft32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				ipanel.showOptionPanel();
			}
		});
		views.add(new HAExtendedUIPluginAction ("Use Font A - Tahoma", "fonta32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// The local model here shadows the outer model field. It is the table's own model
				// cast to ContextTableModel, and the cast throws ClassCastException if the table
				// holds another kind of model.
				customTableView1.setLabelFont(UIFonts.get("TAHOMA_0_11"));
				ContextTableModel model = (ContextTableModel) customTableView1.getTable().getModel();
				model.fireTableDataChanged();
			}
		});
		views.add(new HAExtendedUIPluginAction ("Use Font B - DejaVu", "fontb32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				customTableView1.setLabelFont(UIFonts.get("DEJAVU_SANS_0_11"));
				ContextTableModel model = (ContextTableModel) customTableView1.getTable().getModel();
				model.fireTableDataChanged();
			}
		});
		views.add(new HAExtendedUIPluginAction ("Use Font C - Segoe", "fontb32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				customTableView1.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
				ContextTableModel model = (ContextTableModel) customTableView1.getTable().getModel();
				model.fireTableDataChanged();
			}
		});
		return views;
	}
	
	
	
	
	/**
	 * Static action that builds the drill-down category tree for the given panel. It sets itself
	 * long-running in the constructor.
	 */
	public static class CategoryTreeBuilderAction extends HAExtendedUIPluginAction {
		private InventoryTablePanel ipanel;
		public CategoryTreeBuilderAction(String name, String iconRes, boolean runInAwtThread, InventoryTablePanel ipanel) {
			super(name, iconRes, runInAwtThread);
			this.ipanel = ipanel;
			setLongRunningProcess(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The label is posted with zero counts before buildTree runs, so the user sees a
			// message while the tree is assembled and before the panel appears.
			ops.progressOpsLabel("Buiding Inventory Structure...", 0, 0);
			final InventoryDrillDownCategoryTreePanel ct = new InventoryDrillDownCategoryTreePanel(ipanel);
			ct.buildTree();
			// The tree is fully built before it is handed to the dialog.
			ops.viewDataBeforeContinue(ct, 750, 740, false);
		}
	}
	
	/**
	 * The basket is read when the action runs and passed to RebuildAuditReportPlug, whose work is
	 * the single flow date update operation.
	 */
	public static class RebuildAuditReportAction extends HAExtendedUIPluginAction {
		private GenericInventoryTableModel modelProvider;
		public RebuildAuditReportAction(String name, String iconRes,
				GenericInventoryTableModel modelProvider) {
			super(name, iconRes);
			this.modelProvider = modelProvider;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.runProcessAndClose(new RebuildAuditReportPlug(modelProvider.getCurrentItemsInBasket()), true);
		}
	}

	/**
	 * Runs RebuildBadAuditWithDatesReportPlug. That plug looks up its own items, so nothing from
	 * the model is passed in.
	 */
	public static class RebuildNullAuditDatesReportAction extends HAExtendedUIPluginAction {
		private GenericInventoryTableModel modelProvider;
		public RebuildNullAuditDatesReportAction(String name, String iconRes,
				GenericInventoryTableModel modelProvider) {
			super(name, iconRes);
			this.modelProvider = modelProvider;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.runProcessAndClose(new RebuildBadAuditWithDatesReportPlug(), true);
		}
	}
	
	/**
	 * The UIRole annotation names the admin and inventory roles and the "ADMIN_can_audit_stock"
	 * key for this action.
	 */
	@UIRole (roleName={KeyType.ADMIN_KEY,  KeyType.INVENTORY_KEY}, 
			roleKeys={"ADMIN_can_audit_stock"})
	public static class CleanBarcodeAction extends HAExtendedUIPluginAction {
		private GenericInventoryTableModel modelProvider;
		public CleanBarcodeAction(String name, String iconRes,
				GenericInventoryTableModel modelProvider) {
			super(name, iconRes);
			this.modelProvider = modelProvider;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The basket is read when the action runs, and the model is passed along so the plug
			// can refresh the table once all barcodes are processed.
			ops.runProcessAndClose(new CleanBarcodePlug(modelProvider.getCurrentItemsInBasket(), modelProvider), true);
		}
	}
	
	/**
	 * Assigns a random web tracking id to every available item that has none yet.
	 */
	public static final class CleanBarcodeUUIDPlug extends AbstractSpikeActivityPlug 
	implements OperationProgressMessageNotifier {
		
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
				int row, int col) throws Exception {
			// The row and column arguments are not used here. The plug loads every available item
			// from the store itself.
			setStarted(true);
			setMessage("Processing...items codes...");
			List<ShopItemView> allItems = new ListAllAvailableShopItemViewFromStoreOperation().operate();
			// The counter is 1-based and advanced before the skip test, so skipped items still
			// move the progress bar. With three items where the second already has an id, progress
			// reads 1, 2, 3 and two updates are made.
			int i = 0;
			setProcessStartIndex(0);
			setProcessTotalIndex(allItems.size());
			for (ShopItemView item : allItems) {
				i++;
				setProcessCurrentIndex(i);
				ShopItem shopItem = item.loadItemObject();
				// Both a null id and an empty string count as missing. Any other value keeps the
				// item unchanged.
				if (shopItem.getUniqueItemWebTrackId() != null && !shopItem.getUniqueItemWebTrackId().isEmpty()) continue;
				setMessage("Updating..." + shopItem.getItemDescription());
				// Writes only the uniqueItemWebTrackId property, keyed by the item id, with a new
				// random UUID from CommonRandomNoUtils.
				AbstractReadDataOperation<Integer> updateOperation = new DefaultPropertyUpdateOperation(item.loadItemObject(), 
						item.getItemId(), "uniqueItemWebTrackId", CommonRandomNoUtils.getRandomUUID());
				updateOperation.operate();
			}
			setComplete(true);
		}
		
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("barcode1_24.png");
		}

		/**
		 * Left empty, so progress messages from called operations do not reach this plug's
		 * display. Progress comes only from the loop above.
		 */
		@Override
		public void putMessage(String message, int maxWork, int presWork) {
		}
	}
	
	/**
	 * Rewrites the barcode of each given basket item to its space-free form, using the current
	 * user and license for each update.
	 */
	public static final class CleanBarcodePlug extends AbstractSpikeActivityPlug 
	implements OperationProgressMessageNotifier {
		private final List<ShopItemView> items;
		private GenericInventoryTableModel modelProvider;
		public CleanBarcodePlug(List<ShopItemView> i, GenericInventoryTableModel m) {
			this.items = i;
			this.modelProvider = m;
		}
		
		@Override
		public String getEventName() {
			return "Barcode Correction System";
		}
		
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
				int row, int col) throws Exception {
			setStarted(true);
			setMessage("Rebuilding barcodes and cleaning spaces...Please Wait");
			// The current user is loaded once and reused for every barcode update in the loop.
			UserKeys user = UIContext.get().loadCurrentUser();
			for (ShopItemView item : items) {
				String old = item.getBarcode();
				// The cleaned value is computed from the view's barcode and sent to
				// UpdateBarcodeForItemOperation even when it equals the old value.
				String nnnew = CommonDataUtils.removeSpaces(old);
				boolean success = new UpdateBarcodeForItemOperation(item.loadItemObject(), user, nnnew, UIContext.get().getLicense()).operate();
				// A failed update produces no message, and the loop goes on to the next item. Only
				// successful changes are logged from old to new.
				if (success) {
					setMessage("Clean " + item.getItemDescription() + " from " + old + " to " + nnnew);
				}
			}
			// The table is refreshed once, after all items are processed, rather than once for
			// each item.
			modelProvider.fireTableDataChanged();
			setMessage("Completed Successfully");
			setComplete(true);
		}

		@Override
		public void putMessage(String message, int maxWork, int presWork) {
			// Maps an operation's progress, current and maximum, onto this plug's progress
			// indices, with the start fixed at 0.
			setProcessCurrentIndex(presWork);
			setProcessStartIndex(0);
			setProcessTotalIndex(maxWork);
			setMessage("Processing..." + message);
		}
		
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("barcode1_24.png");
		}
	}
	
	public static final class RebuildAuditReportPlug extends AbstractSpikeActivityPlug 
	implements OperationProgressMessageNotifier {
		private final List<ShopItemView> items;
		public RebuildAuditReportPlug(List<ShopItemView> items) {
			this.items = items;
		}
		
		@Override
		public String getEventName() {
			return "Audit Correction System";
		}
		
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
				int row, int col) throws Exception {
			setStarted(true);
			setMessage("Rebuilding Stock Audit Report...Please Wait");
			// A single flow date update operation does all the work, so no per-item progress is
			// set between the two messages.
			new StockFlowOperation.UpdateDateForFlow().operate();
			setMessage("Completed Successfully");
			setComplete(true);
		}
		
		@Override
		public void putMessage(String message, int maxWork, int presWork) {
			setProcessCurrentIndex(presWork);
			setProcessStartIndex(0);
			setProcessTotalIndex(maxWork);
			setMessage("Processing..." + message);
		}
		
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("ok32.png");
		}
	}
	
	public static final class RebuildBadAuditWithDatesReportPlug extends AbstractSpikeActivityPlug 
	implements OperationProgressMessageNotifier {
		
		@Override
		public String getEventName() {
			return "Audit Correction System";
		}
		
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
				int row, int col) throws Exception {
			setStarted(true);
			setMessage("Rebuilding Stock Audit Report...Please Wait");
			// Lists the items whose audit flows are missing a date. The size of that list is the
			// progress total.
			ListAllShopItemsViewWithNullFlow listwaste = new ListAllShopItemsViewWithNullFlow();
			List<ShopItemView> items = listwaste.operate();
			setProcessTotalIndex(items.size());
			setProcessStartIndex(0);
			setProcessCurrentIndex(0);
			int i = 0;
			for (ShopItemView item : items) {
				i++;
				setProcessCurrentIndex(i);
				// Each such flow gets the item's added date as its flow date and is saved with its
				// own update. An item with no such flows still advances progress but writes
				// nothing.
				List<ShopItemFlow> flows = item.getNullContentAudit();
				for (ShopItemFlow flow : flows) {
					flow.setFlowDateValue(item.getAddedDate());
					new DefaultUpdateDataOperation(flow).operate();
				}
			}
			setMessage("Completed Successfully");
			setComplete(true);
		}
		
		@Override
		public void putMessage(String message, int maxWork, int presWork) {
			setProcessCurrentIndex(presWork);
			setProcessStartIndex(0);
			setProcessTotalIndex(maxWork);
			setMessage("Processing..." + message);
		}
		
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("ok32.png");
		}
	}
	
	/**
	 * The dialog manager is passed into the plug so the plug can open its result report itself
	 * once the scan ends.
	 */
	@UIRole (roleName={KeyType.ADMIN_KEY,  KeyType.MANAGER_KEY})
	private class PeformFullInventoryAuditAction extends HAExtendedUIPluginAction {
		
		public PeformFullInventoryAuditAction(String name, String iconRes) {
			super(name, iconRes);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.runProcessAndClose(new ScanItemsInStorePlug(ops), false);
		}
	}
	
	/**
	 * Admin and manager roles are named for both zeroing actions. This one hands the plug the
	 * dialog manager for items outside the basket.
	 */
	@UIRole (roleName={KeyType.ADMIN_KEY,  KeyType.MANAGER_KEY})
	private class PeformFullZeroOfNonBasketInventoryAuditAction extends HAExtendedUIPluginAction {
		public PeformFullZeroOfNonBasketInventoryAuditAction(String name, String iconRes) {
			super(name, iconRes);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.runProcessAndClose(new ZeroNonBasketItemsInStorePlug(ops), false);
		}
	}
	
	@UIRole (roleName={KeyType.ADMIN_KEY,  KeyType.MANAGER_KEY})
	private class PeformFullZeroOfBasketInventoryAuditAction extends HAExtendedUIPluginAction {
		public PeformFullZeroOfBasketInventoryAuditAction(String name, String iconRes) {
			super(name, iconRes);
			// Only the basket variant turns off auto refresh after it runs. The non-basket variant
			// keeps the default.
			setIgnoreAutoRefresh(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.runProcessAndClose(new ZeroBasketItemsInStorePlug(ops), false);
		}
	}
	
	
	
	/**
	 * Non-static, so it reads the outer model to get the basket when run.
	 */
	private class BalanceStockWithAuditReportAction extends HAExtendedUIPluginAction {
		public BalanceStockWithAuditReportAction(String name, String iconRes) {
			super(name, iconRes);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Nothing changes unless the user confirms. Cancelling leaves the basket and the
			// stored balances as they were.
			boolean ok = ops.askBeforeContinue( 
					"This action will use your in/out audit report of each item to compute " +
					"the appropriate stock balance", "Continue", "Cancel");
			if (ok) {
				final List<ShopItemView> allItems = model.getCurrentItemsInBasket();
				// An empty basket stops the action with a notice, and nothing is written.
				if (allItems.isEmpty()) {
					ops.notifyAndContinue(L.say("No items added to working basket. Include items to align into the basket and try again", new String[] {""}));
					return;
				}
				 int t = 0;
				 final List<ShopItemView> itemsbad = new ArrayList<>();
				 for (ShopItemView item : allItems) {
						t++;
						// Progress passes the basket size as the maximum and a 1-based position,
						// so the fifth of twelve items reports 5 of 12.
						ops.putMessage(L.say("Balancing #1", new Object[] {item}), allItems.size(), t);
						Double vol = item.getVolumeBasedOnFlowReport();
						// An exact equals comparison. A flow value of 5.0 against a stored 5.0 is
						// aligned, while 5.0 against 4.0 puts the item on the report.
						if (!vol.equals(item.getVolume())) {
							itemsbad.add(item);
						}
						// The view and the stored volumeInStore are overwritten with the flow
						// value for each item the loop reaches, aligned or not. The itemsbad list
						// only decides what the report lists.
						item.setVolume(vol);
						Integer updated = (Integer)new DefaultPropertyUpdateOperation(ShopItem.class, item.getItemId(), "volumeInStore", vol).operate();
						// A positive row count means the write succeeded. Otherwise the user
						// chooses to continue or stop. Stopping leaves later items unwritten, but
						// they are still refreshed below.
						if (updated > 0) continue;
						boolean ok2 = ops.askBeforeContinue(
					    		L.say("An unknown error has occured while trying to audit #1 with barcode #2. Continue the rest or cancel operation?",
							    		 new String[]{item.getItemDescription(), item.getBarcode()}),
							    		 "Continue",
							    		 "Cancel");
						if (!ok2) {
							break;
						}
				}
				 // The report uses a new model that holds only the misaligned items, so the shared
				 // table's query is not touched.
				 GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
				    tmodel.setDisableEdit(false);
				    tmodel.setInventoryModelEngine(new MinimalViewInventoryAuditQuantityViewModelEngine());
				    tmodel.addItemsToList(itemsbad);
					// The report's print button opens the quick inventory window, labelled "Ok",
					// rather than printing.
					TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
						@Override
						public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
							return new OpenInventoryModuleAction.OpenQuickInventoryWindow();
						}
					};	
					tabreport.setTableTitle(L.say("#1 item(s) previoulsy misaligned and now corrected",
							new Object[]{itemsbad.size()}));	
					tabreport.setPrintLabel("Ok");
					ops.viewDataBeforeContinue(tabreport, 900, 500, false);
				// The row refresh is queued on the Swing event thread with invokeLater, since
				// Swing model changes belong on that thread. resetCaches runs first so each
				// refreshed row shows the new volume.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						for (ShopItemView item : allItems) {
							 item.resetCaches();
							model.refreshRowView(item);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Read-only sweep of the whole store. It collects items whose stored volume differs from their
	 * flow report and offers a correction button.
	 */
	private static class ScanItemsInStorePlug extends AbstractSpikeActivityPlug {
		private NiceDialogInteractionManager ops;

		public ScanItemsInStorePlug(NiceDialogInteractionManager ops) {
			this.ops = ops;
		}
		
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel plugModel,
				int row, int col) throws Exception {
			setStarted(true);
			// The total item count is split into pages of 100 for PagingModel. Progress counts
			// pages, not items.
			Long totalSku = new CountShopItemsOperation().operate();
			long treated = 0;
			List<PageParams> pages = new PagingModel(totalSku, 100).getParams();
			 setProcessTotalIndex(pages.size());
			 setProcessStartIndex(0);
			 List<ShopItemView> itemsbad = new ArrayList<>();
			 for (PageParams page : pages) {
				 treated++;
				 setMessage(L.say("Processing inventory items and analyzing audit records...#1", new String[] { page.toString() }));
				 setProcessCurrentIndex(treated);
				int start = page.getStart();
				int pagesize = page.getCount();
				// Each page is fetched separately, so the sweep holds one page of item views at a
				// time while comparing.
				ListShopItemOperation.ListAllShopItemViewByPages listitem = new ListShopItemOperation.ListAllShopItemViewByPages(start, pagesize);
				List<ShopItemView> allItems = listitem.operate();
				 for (ShopItemView item : allItems) {
						Double vol = item.getVolumeBasedOnFlowReport();
						// Only the comparison runs during the sweep. Mismatched items are
						// collected and nothing is written.
						if (!vol.equals(item.getVolume())) {
							itemsbad.add(item);
						}
				}
			}
			 GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
			    tmodel.setDisableEdit(false);
			    tmodel.setInventoryModelEngine(new MinimalViewInventoryAuditQuantityViewModelEngine());
			    tmodel.addItemsToList(itemsbad);
				TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
					@Override
					public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
						// The report's print button becomes ScanForStockMisalignmentAction over
						// the collected items, labelled "Correct them now", which is where the
						// stored balances get rewritten.
						return new ScanForStockMisalignmentAction(itemsbad);
					}
				};	
				tabreport.setTableTitle(L.say("#1 item(s) found not in order",
						new Object[]{itemsbad.size()}));	
				tabreport.setPrintLabel("Correct them now");
				ops.viewDataBeforeContinue(tabreport, 900, 500, false);
				// The plug is marked complete only after the report call returns.
				setComplete(true);
		}
		
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("sync32.png");
		}
	}
	
	/**
	 * Writes the flow-report volume for each item it was given without comparing again. It relies
	 * on the scan having passed only mismatched items.
	 */
	public static class ScanForStockMisalignmentAction extends HAExtendedUIPluginAction {
		private final List<ShopItemView> allItems;
		public ScanForStockMisalignmentAction(List<ShopItemView> allItems) {
			this.allItems = allItems;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			int t = 0;
			for (ShopItemView item : allItems) {
				t++;
				ops.putMessage(L.say("Balancing #1", new Object[] {item}), allItems.size(), t);
				Double vol = item.getVolumeBasedOnFlowReport();
				item.setVolume(vol);
				Integer updated = (Integer)new DefaultPropertyUpdateOperation(ShopItem.class, item.getItemId(), "volumeInStore", vol).operate();
				// On a zero row count the user can continue with the rest or stop. Items already
				// written stay written.
				if (updated > 0) continue;
				boolean ok2 = ops.askBeforeContinue(
						L.say("An unknown error has occured while trying to audit #1 with barcode #2. Continue the rest or cancel operation?",
								 new String[]{item.getItemDescription(), item.getBarcode()}),
								 "Continue",
								 "Cancel");
				if (!ok2) {
					break;
				}
			}
		}
	}
	
	private class ListAllRawMaterialsItemsAction extends HAExtendedUIPluginAction {
		public ListAllRawMaterialsItemsAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.setPanelHeading(L.say("Items In Raw Material Form.", new String[]{""}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			// Raw materials are items with classType "RAW" that are not services. The claz name is
			// bound in the Parameter callback below.
			model.setNewCondition("s.classType=:claz  AND s.services=0");
			model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("claz", "RAW");
				}
			});
			model.fireTableDataChanged();
			ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
		
		@Override
		public String getKeyStrokesCodeStr() {
			// F8 is offered as this entry's keystroke.
			return "F8";
		}
	}
	
	private class ListAllFinishedItemsAction extends HAExtendedUIPluginAction {
		public ListAllFinishedItemsAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.setPanelHeading(L.say("Items Finished In Stock", new String[]{""}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			// Lists non-service items at zero or below that are not on pre-order, have no pending
			// new-stock pack and are not "STALE". An item at 0 with supportPreOrder null and no
			// pending pack is listed; the same item with a pending pack is not.
			model.setNewCondition("s.volumeInStore <= 0  AND s.services=0 AND (s.supportPreOrder=0 OR s.supportPreOrder IS NULL) AND s NOT IN (SELECT i FROM NewStockPack n JOIN n.item i WHERE n.type = :t)  AND s.classType != :ctype ");
			model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("ctype", "STALE");
					// Binds t to the NEW_STOCK_PENDING audit name, the same type
					// LoadHeldStockAction lists, so items with held stock stay off this list.
					q.setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName());
				}
			});
			model.fireTableDataChanged();
			ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
		
		@Override
		public String getKeyStrokesCodeStr() {
			return "F9";
		}
	}
	
	private class ListAllAboutToExpireItemsAction extends HAExtendedUIPluginAction {
		public ListAllAboutToExpireItemsAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
		    tmodel.setDisableEdit(false);
		    List<ShopItemView> xitems = new ArrayList<>();
		    // The threshold comes from the "inventory.expiry.alerts.percent" setting through
		    // getDouble, with a default of 25.0, and is also shown in the report title.
		    Double expireAlertRate = HADataBinder.getDouble("inventory.expiry.alerts.percent", Double.valueOf(25.0));
		    // The database type picks the H2 or MySQL variant of the expiry query. For any other
		    // type, xitems stays empty and an empty report opens.
		    if (UIContext.get().getDatabaseSettings(null).getDbType() == DataTypes.H2) {
		    	xitems = new ListAboutToExpireItemOperation.ListH2AboutToExpireItemOperation(expireAlertRate).operate();
		    }
		    if (UIContext.get().getDatabaseSettings(null).getDbType() == DataTypes.MySQL) {
		    	xitems = new ListAboutToExpireItemOperation.ListMySqlAboutToExpireItemOperation(expireAlertRate).operate();
		    }
		    tmodel.setInventoryModelEngine(new ExpiringAlertModelEngine());
		    // Results go into a separate report model, so the main table's query and heading stay
		    // as they were.
		    tmodel.addItemsToList(xitems);
			TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
				@Override
				public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
					return new OpenInventoryModuleAction.OpenQuickInventoryWindow();
				}
			};	
			tabreport.setTableTitle(L.say("Items that has passed over #1 of their shelf life ",
					new Object[]{expireAlertRate}));	
			tabreport.setPrintLabel("Ok");
			ops.viewDataBeforeContinue(tabreport, 900, 500, true);
		}
		
		@Override
		public String getKeyStrokesCodeStr() {
			return "F9";
		}
	}
	
	private class ListAllGiftCardsBasedItemsAction extends HAExtendedUIPluginAction {
		public ListAllGiftCardsBasedItemsAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		/**
		 * Grouped under "Common Lists" with the other common listings.
		 */
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.setPanelHeading(L.say("Line Items Created As Gift Cards. WARNING: Never adjust or edit them from here", new String[]{""}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			// Gift cards are items whose classType is "CARDS". Services are not excluded here.
			model.setNewCondition("s.classType=:ser");
			model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("ser", "CARDS");
				}
			});
			model.fireTableDataChanged();
			ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
		
		@Override
		public String getKeyStrokesCodeStr() {
			return "F12";
		}
	}
	
	private class ListAllServiceBasedItemsAction extends HAExtendedUIPluginAction {
		public ListAllServiceBasedItemsAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.setPanelHeading(L.say("Line Items Created Based On Services Entries", new String[]{""}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			// Binds ser to true, so only service entries are listed.
			model.setNewCondition("s.services=:ser");
			model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("ser", true);
				}
			});
			model.fireTableDataChanged();
			ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
		
		@Override
		public String getKeyStrokesCodeStr() {
			return "F12";
		}
	}
	
	private class ListAllItemsCurrentlyPromotedAction extends HAExtendedUIPluginAction {
		public ListAllItemsCurrentlyPromotedAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.setPanelHeading(L.say("Items Currently In Sales Promotion", new String[]{""}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			// The condition refers to alias p and needs no parameters. Unlike the other lists,
			// this one also swaps the shared model's engine to the promo view.
			model.setNewCondition("p.appliDiscountAuto=1");
			model.setInventoryModelEngine(new SalesPromoItemViewEngine());
			model.fireTableDataChanged();
			ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
	}
	
	private class ListAllItemsSoldWithinPeriodAction extends HAExtendedUIPluginAction {
		public ListAllItemsSoldWithinPeriodAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(final NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			DateRangeInputSelectionForm sel = new DateRangeInputSelectionForm();
			// A dismissed date prompt leaves the table and the panel as they were.
			DateDimension dd = (DateDimension)ops.takeInputBeforeContinue(sel, 380, 280);
			if (dd != null) {
				GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
			    tmodel.setDisableEdit(false);
			    tmodel.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine(dd.getStartDate(), dd.getEndDate()));
			    // setItemList fills the separate report model with SOLD exits grouped by item for
			    // the chosen range. The aggregate engine receives the same bounds.
			    tmodel.setItemList(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOperations(dd.getStartDate(), dd.getEndDate(), AuditTypes.SOLD).operate());
				TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
					@Override
					public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
						return new OpenInventoryModuleAction.OpenQuickInventoryWindow();
					}
				};	
				// Both bounds are formatted with formatDate3 for the title.
				tabreport.setTableTitle(L.say("Items sold out between #1 and #2",
														new String[]{
														CommonDateUtils.formatDate3(dd.getStartDate()),
														CommonDateUtils.formatDate3(dd.getEndDate())}));	
				tabreport.setPrintLabel("Ok");
				ops.viewDataBeforeContinue(tabreport, 900, 500, true);
			}
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F10";
		}
	}
	
	private class ListAllItemsSuppliedWithInvoiceAction extends HAExtendedUIPluginAction implements SimpleComboWithDoubleListChoiceInputPanel.SecondStepLoader<Supplier, StoreSupply> {
		public ListAllItemsSuppliedWithInvoiceAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		/**
		 * Second step of the chooser. Once a supplier is picked in the combo, this supplies that
		 * supplier's purchase orders for the second list.
		 */
		@Override
		public AbstractReadListOperation<StoreSupply> getSecondOps(
				Supplier choice) {
			return new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(choice);
		}

		@Override
		public void performAction(final NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			SimpleComboWithDoubleListChoiceInputPanel<Supplier, StoreSupply> ssinput = new SimpleComboWithDoubleListChoiceInputPanel<>();
			ssinput.setModels(new ListSupplierOperation(), this);
			// The dialog returns the chosen purchase record. Null means dismissed, and no report
			// is built.
			StoreSupply dd = (StoreSupply)ops.takeInputBeforeContinue(ssinput);
			if (dd != null) {
				GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
			    tmodel.setDisableEdit(false);
			    tmodel.setInventoryModelEngine(new InventorySupplyInvoiceViewModelEngine(dd));
			    // Items linked to the chosen invoice go into a separate report whose engine also
			    // receives the invoice.
			    tmodel.addItemsToList(new ListStockForInvoiceItemOperation(dd).operate());
				TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
					@Override
					public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
						return new OpenInventoryModuleAction.OpenQuickInventoryWindow();
					}
				};	
				tabreport.setTableTitle(L.say("Items Supplied With Invoice No: #1",
														new String[]{
														dd.getSupplyReference()}));	
				tabreport.setPrintLabel("Ok");
				ops.viewDataBeforeContinue(tabreport, 900, 500, false);
			}
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F12";
		}
	}
	
	private class ListAllItemsTopContributorAction extends HAExtendedUIPluginAction {
		public ListAllItemsTopContributorAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(final NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			DateRangeInputSelectionForm sel = new DateRangeInputSelectionForm();
			DateDimension dd = (DateDimension)ops.takeInputBeforeContinue(sel, 380, 280);
			if (dd != null) {
				String title = L.say("Items that contributed to 80% of revenue between #1 and #2",
						new String[]{
						CommonDateUtils.formatDate3(dd.getStartDate()),
						CommonDateUtils.formatDate3(dd.getEndDate())});
				GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
			    tmodel.setDisableEdit(false);
			    tmodel.setInventoryModelEngine(new PerformanceReportModelEngine(title));
			    // 80.0 is passed as the revenue share, so the operation returns the items that
			    // together make up that part of sales in the range.
			    ListShopItemsAccordingToSoldOperation.ReportOfSalesContributionToPercentageByProducts analysis = new ListShopItemsAccordingToSoldOperation.ReportOfSalesContributionToPercentageByProducts(dd.getStartDate(), dd.getEndDate(), 80.0);
			    List<ShopItemView> itemstop = analysis.operate();
			    tmodel.addItemsToList(itemstop);
				TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
					@Override
					public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
						// Returns no print action for this report. The other reports here open the
						// quick inventory window.
						return null;
					}
				};	
				tabreport.setTableTitle(title);	
				tabreport.setPrintLabel("Ok");
				ops.viewDataBeforeContinue(tabreport, 900, 500, false);
			}
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F10";
		}
	}
	
	private class ListAllItemsNotSoldWithinPeriodAction extends HAExtendedUIPluginAction {
		public ListAllItemsNotSoldWithinPeriodAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(final NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			DateRangeInputSelectionForm sel = new DateRangeInputSelectionForm();
			final DateDimension dd = (DateDimension)ops.takeInputBeforeContinue(sel, 380, 280);
			if (dd != null) {
				ipanel.setPanelHeading(L.say("Items That Did Not Generate Any Sale Between #1 and #2",
						new String[]{
								CommonDateUtils.formatDate3(dd.getStartDate()),
								CommonDateUtils.formatDate3(dd.getEndDate())
								}));
				model.setOperationDontUpdate(model.getCompleteListOperation());
				model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
				// Excludes any item with a SOLD sale whose exit time falls within the range,
				// bounds included. An item sold only before the start is listed, and service
				// entries are skipped.
				model.setNewCondition("s NOT IN (SELECT pp.item FROM SalesPack pp WHERE pp.exitTime >= :start AND pp.exitTime <= :end AND pp.type=:tp)  AND s.services=0");
				model.addParameters( new AbstractReadDataOperation.Parameter() {
					@Override
					public void updateQuery(Query q) {
						q.setParameter("start", dd.getStartDate());
						q.setParameter("end", dd.getEndDate());
						q.setParameter("tp", AuditTypes.SOLD.getAuditName()); 
					}
				});
				// Ordering is set after the parameters, newest creationTime first, before the
				// refresh runs the query.
				model.getCompleteListOperation().setOrder(AbstractReadDataOperation.Ordering.DESC);
				model.getCompleteListOperation().setOrderingStr("s.creationTime");
				model.fireTableDataChanged();
				ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
			}
		}
		
		@Override
		public String getKeyStrokesCodeStr() {
			return "F10";
		}
	}
	
	private class ListAllItemsInAuditAction extends HAExtendedUIPluginAction {
		public ListAllItemsInAuditAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The notice is shown before the session check, so it appears even when no session is
			// active.
			ops.notifyAndContinue("Note: this function is only for external audit purposes only and not designed for internal use");
			ipanel.setSearchZero(true);
			// The audit session id comes from "inventory.session.audit", with an empty default. An
			// empty id only produces a notice and leaves the table unchanged.
			final String sessionid = HADataBinder.get("inventory.session.audit", "");
			if (sessionid.isEmpty()) {
				ops.notifyAndContinue("No active session exists!");
			} else {
				ipanel.setPanelHeading(L.say("Items currently being audited under session no #1", new String[]{sessionid}));
				model.setOperationDontUpdate(model.getCompleteListOperation());
				model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
				model.setNewCondition("s IN (SELECT pp.item FROM ShopItemAudit pp WHERE pp.sessionId=:tp)  AND s.services=0");
				model.addParameters( new AbstractReadDataOperation.Parameter() {
					@Override
					public void updateQuery(Query q) {
						q.setParameter("tp", sessionid);
					}
				});
				// The session engine is installed with the same id that the subquery binds, so the
				// rows and their audit detail refer to one session.
				model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));
				model.getCompleteListOperation().setOrder(AbstractReadDataOperation.Ordering.DESC);
				model.getCompleteListOperation().setOrderingStr("s.creationTime");
				model.fireTableDataChanged();
				ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
			}
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F12";
		}
	}
	
	private class ListAllItemsInAuditWarehouseAction extends HAExtendedUIPluginAction {
		public ListAllItemsInAuditWarehouseAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			final String sessionid = HADataBinder.get("inventory.session.audit", "");
			if (sessionid.isEmpty()) {
				ops.notifyAndContinue("No active session exists!");
			} else {
				ipanel.setPanelHeading(L.say("Items currently being audited under session no #1", new String[]{sessionid}));
				model.setOperationDontUpdate(model.getCompleteListOperation());
				model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
				// Keeps audited items counted only in the warehouse: a warehouse quantity above
				// zero and a shelf quantity of zero.
				model.setNewCondition("s IN (SELECT pp.item FROM ShopItemAudit pp WHERE pp.sessionId=:tp AND pp.warehouseQty > 0 AND pp.shelfQty = 0)"
						+ "  AND s.services=0");
				model.addParameters( new AbstractReadDataOperation.Parameter() {
					@Override
					public void updateQuery(Query q) {
						q.setParameter("tp", sessionid);
					}
				});
				model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));
				model.getCompleteListOperation().setOrder(AbstractReadDataOperation.Ordering.DESC);
				model.getCompleteListOperation().setOrderingStr("s.creationTime");
				model.fireTableDataChanged();
				ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
			}
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F12";
		}
	}
	
	private class ListAllItemsNotInAuditAction extends HAExtendedUIPluginAction {
		public ListAllItemsNotInAuditAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.notifyAndContinue("Note: this function is only for external audit purposes only and not designed for internal use");
			ipanel.setSearchZero(true);
			final String sessionid = HADataBinder.get("inventory.session.audit", "");
			if (sessionid.isEmpty()) {
				ops.notifyAndContinue("No active session exists!");
			} else {
				// The local store code is bound as lc. Items qualify with no store code, an empty
				// code or this store's code, as long as they have stock and are not yet in the
				// session.
				final String code = UIContext.get().getStoreDataExchangeId();
				ipanel.setPanelHeading(L.say("Items currently being audited under session no #1", new String[]{sessionid}));
				model.setOperationDontUpdate(model.getCompleteListOperation());
				model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
				model.setNewCondition("s NOT IN (SELECT pp.item FROM ShopItemAudit pp WHERE pp.sessionId=:tp)  AND s.services=0 AND s.volumeInStore > 0 AND (s.storeCode IS NULL OR s.storeCode ='' OR s.storeCode=:lc)");
				model.addParameters( new AbstractReadDataOperation.Parameter() {
					@Override	
					public void updateQuery(Query q) {
						q.setParameter("tp", sessionid);
						q.setParameter("lc", code);
					}
				});
				model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));
				model.getCompleteListOperation().setOrder(AbstractReadDataOperation.Ordering.DESC);
				model.getCompleteListOperation().setOrderingStr("s.creationTime");
				model.fireTableDataChanged();
				ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
			}
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F12";
		}
	}
	
	private class ListAllItemsByBatchAction extends HAExtendedUIPluginAction {
		public ListAllItemsByBatchAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			// The batch chooser first loads batches from the first day of the current month up to
			// now.
			LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupIdForItemOperation listbatch = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupIdForItemOperation(CommonDateUtils.getFirstDateForPresentMonth(), new Date());
			StockBatchListingTableModel delg = new StockBatchListingTableModel( listbatch.operate());
		    SimpleDateChoiceForTablePanel jtable = new SimpleDateChoiceForTablePanel() {
				@Override
				public void onDateRangeChanged(Date start, Date end,
						ContextTableModel tModel) {
					// Changing the range in the chooser re-queries batches and replaces the data
					// in the same table model, delg.
					LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupIdForItemOperation listbatch = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupIdForItemOperation(start, end);
					((AbstractDataManagementTableModel<AuditFlowGroupId>)delg).setDataList(listbatch.operate());
				}
		    };
		    jtable.setQuestion("Please select a batch to list its records and click \"Choose Selection\"") ;
				    jtable.setModels2(delg);
		    // Only the first selected batch is used. A null or empty selection leaves the table
		    // unchanged.
		    List<AuditFlowGroupId> siu = (List<AuditFlowGroupId>)ops.takeInputBeforeContinue(jtable, 750, 500);
		    if (siu != null && !siu.isEmpty()) {
		    	AuditFlowGroupId selectedBatch = siu.get(0);
		    	// Copied to a final local so the Parameter callback can bind the batch number when
		    	// the query is built.
		    	final String s = selectedBatch.getBatchNo();
		    	ipanel.setPanelHeading(L.say("Items With Batch No: ", new String[]{s}));
		    	model.setOperationDontUpdate(model.getCompleteListOperation());
		    	// Orders by item id, highest first, before the page reset.
		    	model.ordering("s.id", AbstractReadDataOperation.Ordering.DESC);
		    	model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    	model.setNewCondition("s.batchNo = :btc AND s.services=0");
		    	model.addParameters( new AbstractReadDataOperation.Parameter() {
					@Override
					public void updateQuery(Query q) {
						q.setParameter("btc", s);
					}
				});
		    	model.fireTableDataChanged();
				ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		    }
		}
	}
	
	private class ListAllItemsWithExternalStoreRefAction extends HAExtendedUIPluginAction {
		public ListAllItemsWithExternalStoreRefAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.setPanelHeading(L.say("Items With External Store References ", new String[]{""}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.ordering("s.creationDate", AbstractReadDataOperation.Ordering.DESC);
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			// No parameters are needed. Any item whose store code is not null qualifies, an empty
			// code included.
			model.setNewCondition("s.storeCode IS NOT NULL");
			model.fireTableDataChanged();
			ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
	}
	
	private class ListAllItemsFromSupplierAction extends HAExtendedUIPluginAction
	implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier> {
		
		public ListAllItemsFromSupplierAction(String name, String iconRes, boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			// Suppliers are loaded once before the prompt, and this action also serves as the list
			// renderer.
			List<Supplier> supplierList = new ListSupplierOperation().operate();
			SimpleJListChoiceInputPanel<Supplier> inSupply = new SimpleJListChoiceInputPanel<Supplier>();
			inSupply.setModels(supplierList);
			inSupply.setQuestion(L.say("Please Choose A Supplier To Query...", new String[]{""}));
			inSupply.setListRenderer(this);
			inSupply.setButtonText("List For Supplier...");
			Supplier s = (Supplier)ops.takeInputBeforeContinue(inSupply, 400, 400);
			if (s != null) {
				ipanel.setPanelHeading(L.say("Items Received From Supplier: #1 With Email Id #2", new String[]{s.getBusinessName(), s.getSalesOrderEmail()}));
				model.setOperationDontUpdate(model.getCompleteListOperation());
				model.ordering("s.creationDate", AbstractReadDataOperation.Ordering.DESC);
				model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
				// Items are matched by the supplier's sales-order email, not by its id, so
				// suppliers sharing an email are listed together. Under JPQL null rules, a
				// supplier with no email matches nothing.
				model.setNewCondition("s.supplier.salesOrderEmail = :semail  AND s.services=0");
				final String supplierEmail = s.getSalesOrderEmail();
				model.addParameters( new AbstractReadDataOperation.Parameter() {
					@Override
					public void updateQuery(Query q) {
						q.setParameter("semail", supplierEmail);
					}
				});
				model.getCompleteListOperation().setOrder(AbstractReadDataOperation.Ordering.DESC);
				model.getCompleteListOperation().setOrderingStr("s.creationDate");
				model.fireTableDataChanged();
				ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
			}
		}

		/**
		 * Shows the business name in bold with the email below, wrapped at 50 characters with HTML
		 * breaks, breaking words longer than the limit.
		 */
		@Override
		public String renderItem(Supplier value) {
			return "<b>" + value.getBusinessName() + "</b><br/>" +
					WordUtils.wrap(value.getSalesOrderEmail(), 50, "<br/>", true);
		}
	}
	
	private class ListAllItemsInOtherStoreAction extends HAExtendedUIPluginAction {
		public ListAllItemsInOtherStoreAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ShopConnection connection = null;
			List<ShopConnection> connList = new ArrayList<>();
			// Only connections for virtual stores are offered, copied into a fresh list for the
			// chooser.
			ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
			connList.addAll((Collection<ShopConnection>)listCons.operate());
			SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel<>();
			lsitj.setModels(connList);
			lsitj.setQuestion("Select virtual store account to list items");
			lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
				@Override
				public String renderItem(ShopConnection o) {
					return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")</b><br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
				}});
			lsitj.setButtonText("List store items...");
			connection = (ShopConnection)ops.takeInputBeforeContinue(lsitj, 500, 480);
			if (connection == null)
				return;
			ipanel.setPanelHeading(L.say("Items Marked For Store: ", new String[]{connection.getShopShortName()}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.ordering("s.creationDate", AbstractReadDataOperation.Ordering.DESC);
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			model.setNewCondition("s.storeCode = :btc AND s.services=0 AND s.volumeInStore > 0");
			// The store's push id is the value that items carry in storeCode, so it is what the
			// condition binds.
			final String ssCode = connection.getStorePushId();
			Global.log(this, "Loading up records for ssCode: " + ssCode);
			model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("btc", ssCode);
				}
			});
			model.fireTableDataChanged();
			ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
	}
	
	private class ListAllItemsAddedByStaffAction extends HAExtendedUIPluginAction {
		public ListAllItemsAddedByStaffAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			List<UserKeys> userList = new ListUserKeysOperation().operate();
			// The chosen user comes back from the dialog and the date range is read from the panel
			// afterwards. Both must be present, or nothing changes.
			SimpleJListWithDateChoiceInputPanel jlistdate = new SimpleJListWithDateChoiceInputPanel<>();
			jlistdate.setQuestion( L.say("Please Choose The Staff Account", new String[]{""}));
			jlistdate.setModels(userList);
			final UserKeys userSel = (UserKeys)ops.takeInputBeforeContinue(jlistdate, 630, 400);
			final DateDimension dd = jlistdate.getDateRange();
			if ((userSel != null) && (dd != null)) {
		    ipanel.setPanelHeading(L.say("Items Added To Stock Btw #1 and #2 By Staff #3",
		    		new Object[]{dd.getStartDate(), dd.getEndDate(), userSel}));
		    model.setOperationDontUpdate(model.getCompleteListOperation());
		    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    // Filters on creationDate and the creator's id, skipping service entries.
		    model.setNewCondition("s.creationDate >= :date1 AND s.creationDate <= :date2 AND s.createdBy.id=:sid  AND s.services=0");
		    
		    model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("date1", dd.getStartDate());
					q.setParameter("date2", dd.getEndDate());
					q.setParameter("sid", userSel.getId());
				}
			});
		    model.fireTableDataChanged();
		    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
			}
		}

		/**
		 * Replaces the inherited date prompt with a DateRangeInputSelectionForm of the size given
		 * here.
		 */
		@Override
		public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
			return (DateDimension)ops.takeInputBeforeContinue(new DateRangeInputSelectionForm(), 380, 280);
		}
	}
	
	private class ListAllItemsAddedOnAction extends HAExtendedUIPluginAction {
		public ListAllItemsAddedOnAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			final DateDimension dd = getDateDimension(ops);
		    if (dd == null) {
				return;
			}
		    ipanel.setPanelHeading(L.say("Items Added To Stock Btw #1 and #2",
		    		new Object[]{dd.getStartDate(), dd.getEndDate()}));
		    model.setOperationDontUpdate(model.getCompleteListOperation());
		    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    // This list filters on creationTime, whereas the staff variant filters on
		    // creationDate.
		    model.setNewCondition("s.creationTime >= :date1 AND s.creationTime <= :date2  AND s.services=0");
		    
		    model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("date1", dd.getStartDate());
					q.setParameter("date2", dd.getEndDate());
				}
			});
		    model.fireTableDataChanged();
		    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}
		
		@Override
		public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
			return (DateDimension)ops.takeInputBeforeContinue(new DateRangeInputSelectionForm(), 380, 280);
		}
	}
	
	
	private class ListAllAvailableItemsAction extends HAExtendedUIPluginAction {
		public ListAllAvailableItemsAction(String name, String iconRes, boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
			// Forces the action onto the event thread whatever runInAwtThread value the
			// constructor received.
			setRunInAwtThread(true);
		}
		
		

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.configure();
			// Calls configure and sets NORMAL mode before the query is installed, so the listing
			// starts from the panel's standard setup.
			model.setInventoryMode(InventoryOpsMode.NORMAL);
		    ipanel.setPanelHeading(L.say("Items Currently Available In Stock", new String[]{""}));
		    model.setOperationDontUpdate(model.getCompleteListOperation());
		    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    // Keeps non-service items with stock above zero, plus those flagged for pre-order
		    // whatever their stock.
		    model.setNewCondition("(s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
		    
		    model.fireTableDataChanged();
		    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F5";
		}
	}
	
	private class ListAllAvailableItemsOrNotAction extends HAExtendedUIPluginAction {
		public ListAllAvailableItemsOrNotAction(String name, String iconRes, boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.configure();
			model.setInventoryMode(InventoryOpsMode.NORMAL);
		    ipanel.setPanelHeading(L.say("Items Currently Available In Stock", new String[]{""}));
		    model.setOperationDontUpdate(model.getCompleteListOperation());
		    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    // Passes an empty condition to the model after the same reset steps as the
		    // available-items listing.
		    model.setNewCondition("");
		    
		    model.fireTableDataChanged();
		    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F5";
		}
	}
	
	private class SetInventoryorderingAction extends HAExtendedUIPluginAction {
		public SetInventoryorderingAction() {
			super("Set Record Ordering...", "list24.png", true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			SimpleComboListChoiceInputPanel<InventorySortKey> templateInput = new SimpleComboListChoiceInputPanel<>();
			   templateInput.setQuestion(L.say("Choose an ordering method for the inventory",
			      new String[] { "" }));
			    templateInput.setModels(new InventorySortKeysListModel());
			    InventorySortKey itemplate = (InventorySortKey)ops.takeInputBeforeContinue(templateInput, 386, 230);
				if (itemplate != null) {
					// The chosen key applies its ordering to the model, then the table is
					// refreshed and recounted.
					itemplate.orderIn(model);
					model.fireTableDataChanged();
					ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
				}
		}
	}
	
	private class ListAllAvailableItemsNyStaffAction extends HAExtendedUIPluginAction {
		public ListAllAvailableItemsNyStaffAction(String name, String iconRes, boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ipanel.setSearchZero(true);
			ipanel.configure();
			model.setInventoryMode(InventoryOpsMode.NORMAL);
			// The current user is taken when the action runs and captured for the parameter. The
			// heading uses the surname.
			final UserKeys user = getActionExecutedBy();
		    ipanel.setPanelHeading(L.say("Items Added by me #1", new String[]{user.getSurname()}));
		    model.setOperationDontUpdate(model.getCompleteListOperation());
		    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    // The three volume tests together pass any non-null volume, so this lists the current
		    // user's items whatever their stock. Under SQL rules a null volume fails all three.
		    model.setNewCondition("(s.volumeInStore > 0 OR s.volumeInStore = 0 OR s.volumeInStore < 0) AND s.createdBy.id=:sid");
		    
		    model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("sid", user.getId());
				}
			});
		    
		    model.fireTableDataChanged();
		    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F5";
		}
	}
	
	private class ListAllItemsAddedToStockToday extends HAExtendedUIPluginAction {
		public ListAllItemsAddedToStockToday(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
		    ipanel.setPanelHeading(L.say("Items Added To Stock Today", new String[]{""}));
		    model.setInventoryMode(InventoryOpsMode.NORMAL);
		    model.setOperationDontUpdate(model.getCompleteListOperation());
		    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    model.setNewCondition("s.supplyDate = :date1 AND s.services=0");
		    
		    model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					// The current instant is bound inside the callback, so it is taken each time
					// the query is built and compared with supplyDate by equality.
					q.setParameter("date1", new Date());
				}
			});
		    model.fireTableDataChanged();
		    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F6";
		}
	}
	
	private class ListAllItemsAddedToStockByUserToday extends HAExtendedUIPluginAction {
		public ListAllItemsAddedToStockByUserToday(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}
		
		@Override
		public String getGroupingId() {
			return "Common Lists";
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The user is captured once at run time and bound as sid, together with the current
			// date.
			final UserKeys user = getActionExecutedBy();
		    ipanel.setPanelHeading(L.say("Items Added To Stock Today By Current User", new String[]{""}));
		    model.setInventoryMode(InventoryOpsMode.NORMAL);
		    model.setOperationDontUpdate(model.getCompleteListOperation());
		    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
		    model.setNewCondition("s.supplyDate = :date1 AND s.services=0 AND s.createdBy.id=:sid");
		    
		    model.addParameters( new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					q.setParameter("date1", new Date());
					q.setParameter("sid", user.getId());
				}
			});
		    model.fireTableDataChanged();
		    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
		}

		@Override
		public String getKeyStrokesCodeStr() {
			return "F6";
		}
	}
	
	private class ViewChangesInInventoryOnDateAction extends HAExtendedUIPluginAction {
		public ViewChangesInInventoryOnDateAction(String name, String iconRes) {
			super(name, iconRes);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			final DateDimension dd = getDateDimension(ops);
			if (dd == null) return;
			// The opening cutoff is the end of the day before the range starts. A range starting
			// on a Tuesday gives a cutoff at the end of Monday.
			Date endbefore = CommonDateUtils.endOfThisDateAtMidnight(CommonDateUtils.nextNDaysFromDate(dd.getStartDate(), -1));
	    ipanel.setPanelHeading(L.say("List Showing Alterations In Inventory On #1 Including Price Changes, Sales or Added Supplies",
	    			new String[]{CommonDateUtils.formatDate3(dd.getEndDate())}));
	    model.setOperationDontUpdate(model.getCompleteListOperation());
	    // The engine receives the cutoff and both bounds. The model's audit flow date is set to
	    // the start of the range.
	    model.setInventoryModelEngine(new AuditOpeningClosingReportInventoryModelEngine(endbefore, dd.getStartDate(), dd.getEndDate()));
    	model.setAuditFlowDate(dd.getStartDate());
    	model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
    	// The rows are items updated within the range. The heading shows only the end date.
    	model.setNewCondition("s.lastUpdatedTime >= :date1 AND s.lastUpdatedTime <= :date2  AND s.services=0");
    	model.getCompleteListOperation().setOrder(AbstractReadDataOperation.Ordering.DESC);
    	model.getCompleteListOperation().setOrderingStr("s.lastUpdatedTime");
    	model.addParameters( new AbstractReadDataOperation.Parameter() {
			@Override
			public void updateQuery(Query q) {
				q.setParameter("date1", dd.getStartDate());
				q.setParameter("date2", dd.getEndDate());
			}
		});
	    model.fireTableDataChanged();
	    ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
  }
	}
	
	private class AddAllItemsForSelectionBasketAction extends HAExtendedUIPluginAction{
		public AddAllItemsForSelectionBasketAction(String name, String iconRes, boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override 
		public void performAction(NiceDialogInteractionManager ops) {
			// Takes the model's current item list and passes each row through
			// addOrRemoveGlobalBasket on "BASKET", then repaints.
			List<ShopItemView> itemView = model.getCurrentItemList();
			for (ShopItemView shopItemView : itemView) {
				UIContext.get().addOrRemoveGlobalBasket("BASKET", shopItemView);
			}
			model.fireTableDataChanged();
		}

		@Override
		public int getKeyStrokesCode() {
			return KeyEvent.VK_A;
		}

		@Override
		public int getKeyStrokesModifier() {
			return KeyEvent.CTRL_MASK;
		}
	}
	
	private class ClearAllSelectionBasketAction extends HAExtendedUIPluginAction{
		/**
		 * Default target for the two-argument constructor. The three-argument form names another
		 * basket.
		 */
		private String basketName = "BASKET";
		public ClearAllSelectionBasketAction(String name, String iconRes) {
			super(name, iconRes);
			setRunInAwtThread(true);
		}

		public ClearAllSelectionBasketAction(String name, String iconRes, String basketName) {
			super(name, iconRes);
			this.basketName = basketName;
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Empties the named basket through the collection that clearGlobalBasket returns,
			// clears table selections, then repaints.
			UIContext.get().clearGlobalBasket(basketName).clear();
			control.clearSelections();
			model.fireTableDataChanged();
		}

		@Override
		public int getKeyStrokesCode() {
			return KeyEvent.VK_X;
		}

		@Override
		public int getKeyStrokesModifier() {
			return KeyEvent.CTRL_MASK;
		}
	}
	
	private class CombinedInventoryQueryAction extends HAExtendedUIPluginAction{
		public CombinedInventoryQueryAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Calls the listing's performAction directly on the current thread, outside the action
			// framework, so its event-thread setting does not apply to this call.
			new ListAllAvailableItemsAction("", "", false).performAction(ops);
			ShopConnection con = ipanel.getCurrentStore();
			// The criteria panel receives the current store, the panel and the model, and works
			// against the listing just installed.
			InventorySearchCriteriaPanel iQuery = new InventorySearchCriteriaPanel(con, ipanel, model);
			ops.viewDataBeforeContinue(iQuery, 445, 643, false);
		}
	}
	
	private class PrintInventoryAction extends HAExtendedUIPluginAction {

		public PrintInventoryAction(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
			setLongRunningProcess(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			TableWithBasketOperationViewPanel con = ipanel.getInvetoryTable();
			JTable currenttable = con.getTable();

			// JTable.print fills {0} with the page number. The store name is quoted in the
			// format pattern, so it is printed literally.
			MessageFormat header = new MessageFormat("Page {0,number,integer} - '" + String.valueOf(UIContext.get().getStoreName()).replace("'", "''") + "'");
			MessageFormat footer = new MessageFormat("Generated by StoreHarmony.");

			try {
				// FIT_WIDTH scales the table to the page width. A PrinterException is reported to
				// the user and written to standard error.
				currenttable.print(JTable.PrintMode.FIT_WIDTH, header,footer);
			} catch (PrinterException e) {
				ops.notifyBeforeClosing("Error Printing this document...Please try again or check printer");
				System.err.format("Cannot print %s%n", e.getMessage());
			}
		}
	}
	
	private class CombinedInventoryQueryAction1 extends HAExtendedUIPluginAction{
		public CombinedInventoryQueryAction1(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Same steps as CombinedInventoryQueryAction: reset to the available list, then open
			// the criteria panel.
			new ListAllAvailableItemsAction("", "", false).performAction(ops);
			ShopConnection con = ipanel.getCurrentStore();
			InventorySearchCriteriaPanel iQuery = new InventorySearchCriteriaPanel(con, ipanel, model);
			ops.viewDataBeforeContinue(iQuery, 445, 643, false);
		}
	}
	
	private class ComplexInventoryQueryAction1 extends HAExtendedUIPluginAction{
		public ComplexInventoryQueryAction1(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Installs the available-stock condition without firing a refresh. The last argument
			// to viewDataBeforeContinue is true here, where the combined query actions pass false.
			ipanel.setSearchZero(true);
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", Integer.valueOf(50)));
			model.setNewCondition("(s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
			ShopConnection con = ipanel.getCurrentStore();
			InventorySearchCriteriaPanel iQuery = new InventorySearchCriteriaPanel(con, ipanel, model);
			ops.viewDataBeforeContinue(iQuery, 445, 643, true);
		}
	}
	
	private class EditBulkCategories extends HAExtendedUIPluginAction {
		public EditBulkCategories(String name, String iconRes,
				boolean runInAwtThread) {
			super(name, iconRes, runInAwtThread);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Shows the shared merge board from the constructor rather than a new instance.
			ops.viewDataBeforeContinue(board, 410, 595, false);
		}
	}
	
	
	
	
	/**
	 * Static, so it takes the model in its constructor. It edits descriptions of the basket items
	 * in a separate editable table.
	 */
	public static class UpdateItemDescriptionsAction extends HAExtendedUIPluginAction{
		private GenericInventoryTableModel model;
		public UpdateItemDescriptionsAction(GenericInventoryTableModel model, String name, String iconRes) {
			super(name, iconRes);
			this.model = model;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			List<ShopItemView> items = model.getCurrentItemsInBasket();
			// An empty basket stops the action with guidance, and no dialog opens.
			if (items.isEmpty()) {
				ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
				return;
			}
			GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
			tmodel.setDisableEdit(false);
			// Editing is enabled on a separate model with the editable basic engine, filled from
			// the basket items.
			tmodel.setInventoryModelEngine(new EditableBasicTableModelEngine());
			tmodel.addItemsToList(items);
			 SimpleTableInputPanel<ShopItemView> billTable = new SimpleTableInputPanel<>();
			 billTable.setQuestion( L.say("Update item descriptions", new String[]{""}));
			 billTable.setModels(tmodel);
		    ops.viewDataBeforeContinue(billTable, 700, 600, true);
		    // After the dialog, the same item list is refreshed in the shared model so the main
		    // table redraws those rows.
		    model.refreshRowViews(items);
		}
	}
	
	/**
	 * Its own model field shadows the outer one, and the basket is read from it. An empty basket
	 * stops with a notice before the sync plug starts.
	 */
	public class SyncStockDirectAction extends HAExtendedUIPluginAction{
		private GenericInventoryTableModel model;
		public SyncStockDirectAction(GenericInventoryTableModel model) {
			super(L.say ("Sync items in basket to cloud...", new String[] {""}));
			this.model = model;
		}
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			List<ShopItemView> items = model.getCurrentItemsInBasket();
			if (items.isEmpty()) {
				ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
				return;
			}
			ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(items), false);
		}
	}
	
	public static class LoadHeldStockAction extends HAExtendedUIPluginAction {
		public LoadHeldStockAction() {
			super("Open held stocks...", "basket16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dates = getDateDimension(ops);
			if (dates == null) {
				return;
			}
			// Held stocks are new-stock packs of type NEW_STOCK_PENDING between the chosen dates,
			// the same type the out-of-stock list excludes.
			AbstractReadListOperation<NewStockPack> packops = new ListNewStockPackBetweenDatesForTypeOperation(dates.getStartDate(), dates.getEndDate(), 
					AuditTypes.NEW_STOCK_PENDING);
			NewStockItemAuditBeanTableModel newmodel = new NewStockItemAuditBeanTableModel(packops);
			PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
			ppp.configureModel(newmodel);
			ops.viewDataBeforeContinue(ppp, 1000, 500, false);
		}
	}
	
	private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {
		public FindItemFromGlobalStoreAction() {
			super(L.say("Find Item From Remote Stores...", new String[]{""}), "picture24.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Opens the remote inventory search form with no data passed from here.
			RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
			ops.viewDataBeforeContinue(loadGlobal, 800, 600, false);
		}
	}
	
	/**
	 * The UIRole annotation names the inventory, admin and manager roles and two permission keys
	 * for this action.
	 */
	@UIRole (roleName={KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, 
			roleKeys={"ACCOUNTS_can_do_accounts", "INVENTORY_can_approve_purchases"})
	public static class OpenSHelfManagerAction extends HAExtendedUIPluginAction{
		private GenericInventoryTableModel model;
		
		public OpenSHelfManagerAction(GenericInventoryTableModel model) {
			super("Edit Shelf Directory...", "cartn16.png");
			this.model = model;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			// The confirmation is asked only when the basket is not empty. Answering No aborts,
			// while an empty basket skips the question.
			if (!model.getCurrentItemsInBasket().isEmpty()) {
				boolean updateitems = ops.askBeforeContinue(L.say("When you make shelf changes, every item selected into basket will have their shelf labels updated. Do you want to update items in basket with new shelf location label", new String[] {""}),
						L.say("Yes", new String[] {""}),
						L.say("No", new String[] {""}));
				if (!updateitems)
					return;
			}
			 SimpleTableInputPanel<VirtualStoreItemGroup> billTable = new SimpleTableInputPanel<>();
			 billTable.setQuestion( L.say("Update inventory shelf labels", new String[]{""}));
			 ItemCategoriesTabelModel dstock = new ItemCategoriesTabelModel();
			 // The create-shelf action gets the table input so it can replace the shelf list after
			 // saving a new shelf.
			 billTable.setModels(new CreateNewStoreShelfAccountAction(model, billTable), dstock);
		    List<VirtualStoreItemGroup> salesPackBeanBill = (List<VirtualStoreItemGroup>) ops.takeInputBeforeContinue(billTable, 690, 700);
		    System.out.println("salesPackBeanBill: " + salesPackBeanBill);
		    // Null means the dialog was dismissed, and no shelf is updated.
		    if (salesPackBeanBill == null)
		    	return;
		    	List<VirtualStoreItemGroup> salesPackEdited = dstock.getEditedList();
		    	UserKeys user = getActionExecutedBy();
		    	for (VirtualStoreItemGroup virtualStoreItemGroup : salesPackEdited) {
				    // A shelf with no id has not been saved yet, so it is saved and the basket
				    // added to it. A saved shelf has the basket added directly.
				    if (virtualStoreItemGroup.getId() != null) {
				    	ListAllVirtualStoreItemGroupOperation.AddAllToShelfOperation saveall = new ListAllVirtualStoreItemGroupOperation.AddAllToShelfOperation(model.getCurrentItemsInBasket(), 
				    			virtualStoreItemGroup, user);
				    	boolean added = saveall.operate();
				    	if (added) {
				    		// The count in the notice is the basket size read at that moment,
				    		// shown once for each edited shelf.
				    		ops.notifyAndContinue(L.say("#1 items has been updated with new shelf labels", new Object[] {model.getCurrentItemsInBasket().size()}));
				    	} else {
				    		ops.notifyAndContinue(L.say("Could not create and update the shelf. please try again", new String[] {""}));
				    	}
				    } else {
				    	ListAllVirtualStoreItemGroupOperation.SavedAndAddAllToShelfOperation saveall = new ListAllVirtualStoreItemGroupOperation.SavedAndAddAllToShelfOperation(model.getCurrentItemsInBasket(), 
				    			virtualStoreItemGroup, user);
				    	boolean added = saveall.operate();
				    	if (added) {
				    		ops.notifyAndContinue(L.say("#1 items has been updated with new shelf labels", new Object[] {model.getCurrentItemsInBasket().size()}));
				    	} else {
				    		ops.notifyAndContinue(L.say("Could not create and update the shelf. please try again", new String[] {""}));
				    	}
				    }
				}
		}
	}

	/**
	 * Saves a new shelf from the numbering form and assigns the current basket items to it in one
	 * operation.
	 */
	public static class CreateNewStoreShelfAccountAction extends HAExtendedUIPluginAction {
		private GenericInventoryTableModel model;
		private SimpleTableInputPanel<VirtualStoreItemGroup> billTable;
		public CreateNewStoreShelfAccountAction(GenericInventoryTableModel model, SimpleTableInputPanel<VirtualStoreItemGroup> billTable) {
			super("Create a new shelf...", "");
			this.model = model;
			this.billTable = billTable;
			setRunInAwtThread(true);
		}
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ShelfNumberingSchemeForm input = new ShelfNumberingSchemeForm();
			// The form is seeded with a new empty group, which it fills and returns.
			input.setItemsMap(new VirtualStoreItemGroup());
			VirtualStoreItemGroup accountName = (VirtualStoreItemGroup)ops.takeInputBeforeContinue(input, 353, 600);
			System.out.println("add accountName: " + accountName);
		    if (accountName != null) {
		    	UserKeys user = getActionExecutedBy();
		    	ListAllVirtualStoreItemGroupOperation.SavedAndAddAllToShelfOperation saveall = new ListAllVirtualStoreItemGroupOperation.SavedAndAddAllToShelfOperation(model.getCurrentItemsInBasket(), 
		    			accountName, user);
		    	// On failure the user is told, and the table keeps its current list.
		    	boolean added = saveall.operate();
		    	if (added) {
		    		ItemCategoriesTabelModel dstock = new ItemCategoriesTabelModel();
		    		// A new shelf table model is installed with true, so the list reloads and
		    		// shows the new shelf.
		    		billTable.setModels(dstock, true);
		    		ops.notifyBeforeContinue(L.say("Added successfully", new String[] {""}));
		    		// Both refresh flags are cleared after a successful save, so the automatic and
		    		// full refreshes go ahead.
		    		setIgnoreAutoRefresh(false);
		    		setIgnoreFullRefresh(false);
		    	} else {
		    		ops.notifyAndContinue(L.say("Could not create and update the shelf. please try again", new String[] {""}));
		    	}
		    }
		}
	}
	

	

}
