package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.time.DateUtils;

/**
 * Admin, sales and manager roles may open this panel, each needing the SALES_can_sell_items key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
		SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
		ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
		CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
		InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {
	private UIPanelManager menuSwitcher;
	private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
	private SalesShoppingCartPackTableModel salesShoppingCartModel;
	private OutgoingItemWindowDeductor salesTableControl;
	private SalesSettings generalSalesSettings;
	private JFrame fatherFrame;
	private SimpleOrderLineItemAsyncLoadingTable cInvoice;
	private JButton deleteInvoiceButton;
	
	private PlainThemePanel itemsDisplayPanel;
    private JToolBar jToolBar5;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;

    private JButton saveSalesButton;
	private CustomerInvoice currentInvoice;

	// Only ASYNC_PROCESSING and FAST_CHECKOUT are handled here; any other type does nothing.
	// ASYNC_PROCESSING hides the invoice list and shows a loading text while the items are being
	// fetched.
	@Override
	public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList,
			CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
		switch (iType) {
		case ASYNC_PROCESSING:
			cInvoice.setVisible(false);
			outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
			menuSwitcher.fastSwitch(outgoingSalesCartTable);
			break;
		case FAST_CHECKOUT:
			// The light reset runs before the treated check, so a treated cart is rejected only
			// after the panel has been cleared.
			lightReset();
			System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());

			if (invoice.getTreated()) {
				NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Cart already treated!", new String[]{""}));
				return;
			}

			currentInvoice = invoice;
			saveSalesButton.setText(L.say("Edit Order", new String[]{""}));
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setAction(new DeleteInvoiceAction());
			deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
			deleteInvoiceButton.setText("Delete Order");
			deleteInvoiceButton.setToolTipText("Removes cart and deletes it");

			showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");
			// The filled model is handed to both the deductor and the table, so cart edits,
			// deductions and the display all work on the same model.
			this.salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);
			this.salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
			this.outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
			this.processCustomer(customer);
			this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
					salesShoppingCartModel.getTotalItemsCountInCart());
			// When this policy is on, the date and role check in the else branch is skipped and
			// the buttons are always rewired.
			Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
			if (enableSameDayInvoiceOnly) {
				updateButtonActionEvents();

			} else {
				// orders from an earlier day are only accepted for admins and managers
				if (DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
						|| UIContext.get().isAdmin() || UIContext.get().isManager()) {
					updateButtonActionEvents();
				} else {
					NiceDialogInteractionManager.alertInfo(fatherFrame,
							L.say("This Order is no longer valid for today", new String[]{""}));
					resetSales();
					return;
				}
			}

		}
	}

	@Override
	public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
		HarmonyActionExecutor haex = new HarmonyActionExecutor();

		// Template invoices always take the TEMPLATE branch, whatever type the caller passed in.
		if (invoice.isTemplate()) {
			iType = InvoiceProcessType.TEMPLATE;
		}

		switch (iType) {
		case FAST_CHECKOUT:
			// The reset runs before the treated check, so an invoice that is rejected still leaves
			// an empty cart behind.
			resetSales();
			if (invoice.getTreated()) {
				NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
				return;
			}

			currentInvoice = invoice;
			saveSalesButton.setText("Update Invoice");
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setAction(new DeleteInvoiceAction());
			deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
			deleteInvoiceButton.setText("Delete Invoice");
			deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
			showNotifiedMessageToSalesPersonWithIcon("Invoice No " + currentInvoice.getInvoiceReference(), "");
			Customer cn = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
			List<SalesPack> aitemsdd = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();
			List<SalesPackBean> sbeansList = new ArrayList<SalesPackBean>();
			for (SalesPack salesPack : aitemsdd) {
				ShopItemView item = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				// Pricing is applied in this order: the catalogue price from the constructor, then
				// the stored invoice price, quantity and discount. autoManagePricing runs last and
				// may adjust the stored price for the customer and the current sales settings.
				SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
				sbean.setUnitPrice(salesPack.getUnitItemPrice());
				sbean.setQuantity(salesPack.getQuantity());
				sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
				sbean.setOutGoingAuditRefId(salesPack.getId());
				sbean.autoManagePricing(cn, salesPack.getUnitItemPrice(), this.generalSalesSettings.isAutoLoyal(),
						this.generalSalesSettings.isSystemManagedPricingAndDiscounts(),
						this.generalSalesSettings.isWholesaleOnly(), this.generalSalesSettings.isDiscount());
				sbeansList.add(sbean);
			}
			this.salesShoppingCartModel.putAllItems(sbeansList);
			processCustomer(cn);
			// An invoice from an earlier day is reopened only by admins or managers. Anyone else
			// gets an alert and a reset, and the buttons are never rewired.
			if (DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
					|| UIContext.get().isAdmin() || UIContext.get().isManager()) {
				updateButtonActionEvents();
			} else {
				NiceDialogInteractionManager.alertInfo(fatherFrame,
						L.say("This invoice is no longer valid for today", new String[]{""}));
				resetSales();
				return;
			}
			break;
		case RECEIPT:
			HAExtendedUIPluginAction action;
			// A closed invoice is opened as a receipt. Building that action throws when the
			// invoice is no longer linked to a sale, and the user is then told to recreate it.
			if (invoice.getInvoiceClosed()) {
				try {
					action = new LoadReceiptModelForSalesAction(invoice);
				} catch (Exception ex) {
					Global.log(this, ex);
					NiceDialogInteractionManager.alertInfo(fatherFrame,
							L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice",
									new String[]{""}));
					return;
				}
			} else {
				action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
			}

			// The chosen action is run on the AWT event thread.
			haex.setRunInAwtThread(true);
			haex.executeAction(action);

			break;
		case OUTGOING:
			resetSales();
			if (invoice.getTreated()) {
				NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
				return;
			}

			currentInvoice = invoice;
			saveSalesButton.setText("Update Invoice");
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setAction(new DeleteInvoiceAction());
			deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
			deleteInvoiceButton.setText("Delete Invoice");
			deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");

			Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
			List<SalesPack> aitems = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();
			List<ShopItemView> iitems = new ArrayList<>();
			for (SalesPack salesPack : aitems) {

				ShopItemView item = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				iitems.add(item);
				// only stocked items, services and pre-order items go into the cart
				if ((item.getVolume() > 0d) || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
					SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
					sbean.setQuantity(salesPack.getQuantity());
					sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
					this.addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
				}
			}
			// The navigator lists every item on the invoice, including those the filter above kept
			// out of the cart.
			inventoryNavigatorModel.setOpsList(iitems);
			processCustomer(c);
			updateButtonActionEvents();
			// Unlike FAST_CHECKOUT, this branch only warns. The invoice stays loaded and the
			// buttons are already rewired by this point.
			if (!(DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
					|| UIContext.get().isAdmin() || UIContext.get().isManager()))
				NiceDialogInteractionManager.alertInfo(fatherFrame,
						L.say("This invoice is no longer for today", new String[]{""}));
			break;
		case TEMPLATE:

			// The cart is not reset and currentInvoice is not set, so template items are added to
			// whatever is already in the cart and no customer is applied.
			List<SalesPack> items = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();
			for (SalesPack salesPack : items) {
				ShopItemView selected = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				double qtyInPack = salesPack.getQuantity();
				SalesPackBean bean = new SalesPackBean(selected);
				bean.setItem(selected, qtyInPack);
				this.addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);

			}

			menuSwitcher.fadeThruPanels(itemsDisplayPanel);
			break;
		case RESET:
			Global.log(this, "Reseting Sales after invoice");
			resetSales();
			// cInvoice may be absent here, so it is reset only when present.
			if (cInvoice != null) {
				cInvoice.reset();
			}

			break;
		}
	}

	// Only admins with the delete-invoices key may run this. Closed invoices and invoices linked
	// to a sale are refused before any delete is attempted.
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
	private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			if (currentInvoice == null) {

				return;
			}
			if (currentInvoice.getInvoiceClosed()) {
				ops.notifyBeforeClosing(
						L.say("Invoice has been posted to sales account and closed and cannot be deleted",
								new String[]{""}));
				return;
			}

			if (currentInvoice.getConnectedSales() != null) {
				ops.notifyBeforeClosing(
						L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead",
								new String[]{""}));
				return;
			}

			CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
			boolean deleted = del.operate();

			if (deleted)
				ops.notifyBeforeClosing(L.say("Invoice Deleted", new String[]{""}));
			else
				ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", new String[]{""}));
			// The log entry, the invoice list reset and the sales reset happen whether or not the
			// delete succeeded.
			logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
			cInvoice.reset();

			resetSales();

		}

	}

    // Each call adds a new, separate button to jToolBar5. The saveSalesButton field is left
    // untouched.
    public void addDeleteInvoice() {
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png")));
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Invoice");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new Dimension(103, 27));
        jToolBar5.add(saveSalesButton);
    }
}
