/*
 * Declares what a sales window exposes to the helpers that drive a sale. These include loading a
 * cart, given as an id and a map of SalesPackBean items, into the window; adding or moving
 * ShopItemView selections into the outgoing list; approving, redoing or cancelling; refreshing
 * invoices; and reporting the current customer, the logged-in salesperson and the parent frame.
 * The remaining methods push text and figures to the salesperson and the display, and open or
 * toggle the category, service, invoice, customer, stock and outgoing views. Several operations
 * come as overload pairs, one taking extra detail.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Map;

import javax.swing.JFrame;

/**
 * A listener which controls the way the Salesperson interacts with Sales Utils
 * During Sales
 */
public interface SalesInteractionListener {

    public void initializeSettings();

    public DataViewingComponent getPOSWindowReference();

    public void setLoggedInUser(UserKeys managerReference);

    public void loadSalesWindow(String cartId, Map<Long, SalesPackBean> cart, StoreCell c, boolean autoPriceUnits);

    public void loadSalesWindow(String cartId, Map<Long, SalesPackBean> cart);

    public void addItemsToSalesCart(SalesOption option, ShopItemView item, boolean payOnline, Double qty, String barcode);

    public void onApprove(ShopItemView itemView, Double purchaseAmount);

    public void onApprove(ShopItemView itemView);

    /**
     * Reports success as a boolean, as does searchOtherComponents, which is given the search
     * direction and the search text.
     */
    public boolean updateInvoices();

    public void onRedo(Long itemViewID);

    public void onCancel();

    public Customer getCurrentCustomer();

    public UserKeys getSalesPersonInCharge();

    public boolean isRealtimeSearchEnabled();

    public void moveItemToOutgoing(SalesOption option, boolean fullCashRequired, ShopItemView selectedItem, int r, int c);

    /**
     * Same as the overload above, but with an explicit requested quantity.
     */
    public void moveItemToOutgoing(SalesOption option, boolean fullCashRequired, Double requestedAmountQty, ShopItemView selectedItem, int r, int c);

    public JFrame getFatherFrame();

    public void resetSales();

    public void showMessageToSalesPerson(String format, Object... ags);

    public void showMessageToSalesPerson(String string);

    public void showNotifiedMessageToSalesPerson(String format, Object... ags);

    public void showNotifiedMessageToSalesPerson(String string);

    FadeTextField getISearchField();

    /**
     * The cart count arrives as a Long and the cart total as a Double.
     */
    public void updateCartInfoDisplay(Long cartCount, Double cartTotal);

    public void sendToDisplay(SalesPackBean bean, Long original, Double a);

    public void sendToDisplay(String displayMessage);

    public void updateButtonActionEvents();

    public boolean searchOtherComponents(boolean goingDown, String searchText);

    public void showCategories();

    public void showServices();

    public void showInvoices();

    public void openCustomers();

    public void openStock();

    public void openQuickStock();

    public void hideOutgoing();

    public void showOutgoing();

    public void clearHoldingItem();

    public void updateCurrentItem(SalesPackBean item);

}
