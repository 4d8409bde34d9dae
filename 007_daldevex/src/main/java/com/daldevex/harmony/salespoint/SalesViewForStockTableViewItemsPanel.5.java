package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.WordUtils;

/**
 * Open only to admin, sales and manager key types that also hold the "SALES_can_sell_items" role
 * key. The panel keeps one cart model, an optional invoice being re-edited (currentInvoice) and
 * one item picked from stock (holdingItem).
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel
		implements SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
		TableItemSelectionListener<ShopItemView>,
		ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
        TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject, InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener,
		PostSalesListener {
	private SalesShoppingCartPackTableModel salesShoppingCartModel;
	private UserKeys salesPersonInCharge;
	private SalesSettings generalSalesSettings;
 
	private JFrame fatherFrame;
	
	private double numPadValue;
	private boolean numberPadEntered = false;

	private JButton bankPaymentButton;
	private SimpleOrderLineItemAsyncLoadingTable cInvoice;

	private FadeTextField customerIDField;
	private RoundedBlackPanel dayReportButtonPanel;
	private JButton deleteInvoiceButton;
	private JToggleButton directScanToOutCheck;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;

    private JToggleButton enableInstantPromoCheck;

    private JButton openCustomersButton;
	private JButton saveSalesButton;
    private JLabel tableLabel;
    private JToggleButton toggleCategoriesPanelButton;
	private JToggleButton toggleProductInfoButton;
	private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;


	// When non-null, the save handlers update this invoice under its own reference instead of
	// creating a new one. Both handlers set it back to null after saving, so the next save starts
	// a new invoice.
	private CustomerInvoice currentInvoice;
	private ShopItemView holdingItem;

	private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            // Runs on the AWT thread because it opens a dialog and touches Swing fields.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            qt.setFatherFrame(fatherFrame);
            // A null result means the dialog was dismissed without a choice.
            Customer cc=(Customer)ops.takeInputBeforeContinue(qt, 740, 700);
            if(cc!=null){
                processCustomer(cc);
            }
            // Focus goes back to the search field whether or not a customer was picked.
            iSearchField.requestFocus();
        }
    }

	private ModalWindowDialogUI dialogUI;

	
	// Clearing the customer falls back to the logged-in staff member acting as customer. The cart
	// is re-tagged with that customer, and the customer field returns to its placeholder.
	private void clearCustomerButtonActionPerformed(ActionEvent evt) {
		Customer currentCustomer=(Customer)new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
		setCurrentCustomer(currentCustomer);
		salesShoppingCartModel.addCustomer(currentCustomer,generalSalesSettings);
		 customerIDField.setEnabled(true);
		 customerIDField.setEditable(true);
		 // This exact placeholder text is compared (ignoring case) in the focus handler. Change it
		 // in every place or the field will not blank itself on focus.
		 customerIDField.setText("Search or Add (format Name Mobile)");
		 openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
		 openCustomersButton.setText("Add Customer");
		 dayReportButtonPanel.setVisible(true);
		 tableLabel.setText("<html>Table No. Not Selected</html>");
	}

	private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
		updateCols();
	}

	private void updateCols() {

	}

	private void loggedInUserLabelMouseClicked(MouseEvent evt) {
		// A single click is ignored; only a double click offers the lock prompt.
		if (evt.getClickCount() > 1) {
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

			boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", new String[]{""}),
					L.say("Lock Now", new String[]{""}), L.say("No, Dont Lock", new String[]{""}));

			if (lockScreenNow) {
				UIContext.get().lockScreen();
			}

		}
	}

	private void toggleCategoriesPanelButtonActionPerformed(ActionEvent evt) {
		if (toggleCategoriesPanelButton.isSelected()) {

		}
	}

	private void openMenuesButtonActionPerformed(ActionEvent evt) {

	}


	@Override
	public boolean updateInvoices() {
		return false;
	}

    private void fastSaleButtonActionPerformed(ActionEvent evt) {

	}

	private void detailedSaleButtonActionPerformed(ActionEvent evt) {

	}

	private void saveInvoiceButtonActionPerformed(ActionEvent evt) {
        boolean useTables=HADataBinder.getBool("ui.sales.tableservice.strategy",false);
        Global.log(this,"ui.sales.tableservice.strategy : "+useTables);
		List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
		// An empty cart returns here, so no order action is created.
		if (beansItems.isEmpty()) {
			return;
		}
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
		Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
		CustomerLoader loader=new CustomerLoader();
		PlaceOrderDirectInvoiceAction placeOrder=new PlaceOrderDirectInvoiceAction(salesShoppingCartModel,loader,this,this,generalSalesSettings);
		exec.executeAction(placeOrder);
		Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");
	}

	private void resetButtonActionPerformed(ActionEvent evt) {

	}


	private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
		HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
	}


    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
		if (holdingItem != null) {
            // Checkout runs only when a positive quantity has been entered on the number pad. Zero
            // or negative values do nothing.
            if(numPadValue>0) {
                double movingOut = numPadValue;
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
                CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
                ops.runProcessAndClose(plug, true);

                plug.getCheckedOut().booleanValue();
            }
		}
	}

	private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {

	}

	private void addServicesPriceButtonActionPerformed(ActionEvent evt) {

	}



	private void numberPadPanelMouseEntered(MouseEvent evt) {
		numberPadEntered = true;
	}

	private void numberPadPanelMouseExited(MouseEvent evt) {
		if (numberPadEntered == true) {

		}
	}

	private void fastSaleButtonPanelMouseEntered(MouseEvent evt) {
		numberPadEntered = true;

	}

	private void fastSaleButtonPanelMouseExited(MouseEvent evt) {
		if (numberPadEntered == true) {

		}
	}


	private void invoicesOpenButtonActionPerformed(ActionEvent evt) {
		// The reload happens only when the list is shown, not when it is hidden.
		if (cInvoice.isVisible()) {
			cInvoice.setVisible(false);
		} else {
			cInvoice.resetAndLoad(getSalesPersonInCharge());
			cInvoice.setVisible(true);
		}

	}

	private void switchUserButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
		SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
		List<UserKeys> users = (List) new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
		userslist.setModels(users);
		userslist.setButtonText("Switch User...");

		SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys> renderer = new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
                    @Override
                    public String renderItem(UserKeys o) {
                        // Wraps the role line at 50 characters with HTML line breaks. The true
                        // argument also breaks single words longer than 50.
                        return "<b>" + o.getFullname() + "</b><br/>" + WordUtils.wrap("Role: " + o.getRoleName() + " " + o.getStaffId(), 50, "<br/>", true);
                    }
                };

		userslist.setListRenderer(renderer);
		userslist.setQuestion("Select user account profile...");
		UserKeys pass = (UserKeys)ops.takeInputBeforeContinue(userslist, 331, 400);
		// A null result means the chooser was closed without a selection, so no switch is
		// attempted.
		if (pass != null) {
			UIContext.LoginStatus ly = UIContext.get().switchUser(ops, pass);
			if (ly != UIContext.LoginStatus.OK) {
				NiceDialogInteractionManager.alertInfo(L.say("Unable to switch to user account...Check password", new String[]{""}));
			} else {
				NiceDialogInteractionManager.alertInfo(L.say("User Account now switched to #1", new String[]{pass.getFullname()}));
			}
		}
	}


	private void changeQuickSettingsActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
		ops.viewDataBeforeContinue(uiSettingsPanel, 400, 450, false);
	}

	
	private void openCustomersButtonActionPerformed(ActionEvent evt) {

            System.out.println("Focus lost 2");
	}


	private void salesReportButtonActionPerformed(ActionEvent evt) {
	
	}

	private void directScanToOutCheckActionPerformed(ActionEvent evt) {
		HADataBinder.setByUser("ui.sales.cartview.directscan", directScanToOutCheck.isSelected());
	}


	private void enableInstantPromoCheckActionPerformed(ActionEvent evt) {
		HADataBinder.set("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
	}


	private void triggerRealtimeSearchButtonItemStateChanged(ItemEvent evt) {

	}

	private void editBeforeSaleButton1ActionPerformed(ActionEvent evt) {
		// Keeps the main edit toggle in step with this second toggle.
		editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());

	}

	private void customerIDFieldFocusGained(FocusEvent evt) {
		customerIDField.selectAll();
		// The field is cleared only when it still shows the placeholder, so a typed search is
		// kept.
		if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
			customerIDField.setText("");
		}

		// The customer dialog is hidden while the customer field has focus.
		if (dialogUI != null) {
			dialogUI.setVisible(false);
		}

	}

	private void customerIDFieldFocusLost(FocusEvent evt) {
		// Staff-as-customer means no real customer is set, so the placeholder comes back on focus
		// loss.
		if (getCurrentCustomer().isStaff(salesPersonInCharge)) {
			customerIDField.setText("Search or Add (format Name Mobile)");
		}

	}

	private void customerIDFieldKeyTyped(KeyEvent evt) {

	}

	private void queryOrderingComboItemStateChanged(ItemEvent evt) {

	}

	private void queryOrderingComboActionPerformed(ActionEvent evt) {

	}

	// Selected means the discount applies per unit. Deselected means it applies to the whole line
	// (bulk).
	private void editBeforeSaleButton1ItemStateChanged(ItemEvent evt) {
		if (editBeforeSaleButton1.isSelected()) {
			HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
		} else {
			HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
		}
	}


	private void dayReportButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void dayReportButtonPanelMouseExited(MouseEvent evt) {

	}

	private void logoutSectionPanelMouseEntered(MouseEvent evt) {

	}

	private void logoutSectionPanelMouseExited(MouseEvent evt) {

	}

	private void customerButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void customerButtonPanelMouseExited(MouseEvent evt) {

	}

	private void scanFieldButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void scanFieldButtonPanelMouseExited(MouseEvent evt) {

	}


	private void exitAppButtonActionPerformed(ActionEvent evt) {
		// An empty cart can log out without checks. Otherwise the user must pass the
		// "SALES_can_remove_from_outgoing" permission before the cart is reset and the session
		// ended.
		if (salesShoppingCartModel.isCartEmpty()) {
			resetSales();
			UIContext.get().logoutUser("Self logout");
		} else {
			boolean ask = UIContext.get().authenticateBeforeContinue("Permission to clear ongoing sales and logout from sales", new String[]{"SALES_can_remove_from_outgoing"}, true);
			if (ask) {
				// The reset runs before logout, so the next user does not inherit this cart.
				resetSales();
				UIContext.get().logoutUser("Self logout");
			}
		}
	}

	private void exitAppButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void exitAppButtonPanelMouseExited(MouseEvent evt) {

	}

	private void loggedInUserLabel1MouseClicked(MouseEvent evt) {

	}

	private void hardwareSettingsButtonActionPerformed(ActionEvent evt) {

	}

	private void systemSettingsButtonActionPerformed(ActionEvent evt) {

	}

	private void addPictureButtonActionPerformed(ActionEvent evt) {
		// With no item picked from stock, the picture action does nothing.
		if(holdingItem!=null){
			NiceDialogInteractionManager ops=new NiceDialogInteractionManager<>(fatherFrame);
			AddItemPicturePublishPanel1 action=new AddItemPicturePublishPanel1(holdingItem);
			ops.takeInputBeforeContinue(action,470,600);
		}
	}

	public void setAutoPaymentOptions() {
		// Defaults to "BANK". Modes other than BANK and STOREPOINT keep the style changes but
		// leave the icon and text as they were.
		String paymentButtonMode = HADataBinder.get("payment.auto.button.option", "BANK");
		bankPaymentButton.setBackground(new Color(249, 249, 249));
		bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
		bankPaymentButton.setBorder(BorderFactory.createEmptyBorder(4,10,4,10));
		bankPaymentButton.setFocusable(false);
		if ("BANK".equalsIgnoreCase(paymentButtonMode)) {
			bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
			bankPaymentButton.setText("<html>Bank Pay</html>");
		}

		if ("STOREPOINT".equalsIgnoreCase(paymentButtonMode)) {
			bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
			bankPaymentButton.setText("<html>App Pay</html>");
		}


	}

	private void bankPaymentButtonActionPerformed(ActionEvent evt) {
		List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
		if (beansItems.isEmpty()) {
			return;
		}
        // The button stays disabled from here until the end of the method, so clicks in that span
        // start no second order for the same cart.
        bankPaymentButton.setEnabled(false);
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
		String itag = getCurrentCustomer().getCustomerName();
		Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
		SaveOrderOnlyAction invoice;
		// Re-editing an existing invoice: pass false with the invoice itself and keep its
		// reference. The else branch passes true with the sales person and generates a fresh
		// transaction ID, so a second save never reuses an old reference.
		if (currentInvoice != null) {
			String refNo = currentInvoice.getInvoiceReference();
			 invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
			exec.executeAction(invoice);
		} else {
			String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
			invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
			exec.executeAction(invoice);
		}
		// Listeners receive the customer name as the payload. This is the same tag the saved order
		// was built with, so both refer to the same pending invoice.
		UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
		// With the invoice cleared, the next save takes the "new invoice" branch.
		currentInvoice=null;
       
		// The list is reloaded only when it was hidden. If it is already showing, it is left as it
		// is here.
		if(!cInvoice.isVisible()){
			cInvoice.resetAndLoad(getSalesPersonInCharge());
			cInvoice.setVisible(true);
		}
        bankPaymentButton.setEnabled(true);
        // No invoice is current after a save, so there is nothing left for delete to act on.
        deleteInvoiceButton.setEnabled(false);

	}

	private void remoteOrderButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void remoteOrderButtonPanelMouseExited(MouseEvent evt) {

	}

	private void showServicesPanelMouseEntered(MouseEvent evt) {

	}

	private void showServicesPanelMouseExited(MouseEvent evt) {

	}

	private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {

	}

	private void saveSalesButtonActionPerformed(ActionEvent evt) {

		List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
		if (beansItems.isEmpty()) {
			return;
		}
        saveSalesButton.setEnabled(false);
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
		String itag = getCurrentCustomer().getCustomerName();
		Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
		SaveOrderOnlyAction invoice;
		// Same flow as the bank-payment save, but the order is recorded as CASH instead of
		// WEB_PAY.
		if (currentInvoice != null) {
			String refNo = currentInvoice.getInvoiceReference();
			 invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
			exec.executeAction(invoice);
		} else {
			String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
			invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
			exec.executeAction(invoice);
		}
		UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
		currentInvoice=null;
		if(!cInvoice.isVisible()){
			cInvoice.resetAndLoad(getSalesPersonInCharge());
			cInvoice.setVisible(true);
		}
		saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        saveSalesButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
	}

}
