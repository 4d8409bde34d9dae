/*
 * Offers an alternative checkout that, after the same subscription and clock checks plus an admin
 * lockdown flag, opens a detailed payment and receipt panel instead of the payment-retry loop. It
 * is bound to Ctrl+D and runs on the AWT thread. The class keeps its own frame and invoice fields
 * behind overridden accessors, so values set through it are stored here, and performAction reads
 * these fields to pick which panel constructor to use.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.forms.InvoiceDirectPaymentInputReceiptPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.inventory.delegation.StoreCell;

import ha.lang.L;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.swing.JFrame;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = "SALES_can_sell_items")
public final class DetailSalesAction extends CheckOutSalesAction {
    private JFrame fatherFrame;
    
    // Set only through setInvoice; when non-null, the panel is opened in invoice mode.
    private CustomerInvoice invoice;
    
    // Uses the no-invoice parent constructor, so an invoice can only arrive later through
    // setInvoice.
    public DetailSalesAction(SalesShoppingCartPackTableModel sp,SalesCustomerLoader c,PostSalesListener postListener, SalesSettings f){
        super(sp, c,postListener, f);
        this.setActionName("<html>Detailed Sale...</html>");
        this.setRunInAwtThread(true);
    }
    
    @Override
    public int getKeyStrokesCode() {
        // Together with the CTRL_MASK modifier below, this binds the action to Ctrl+D.
        return KeyEvent.VK_D;
    }
    
    @Override
    public int getKeyStrokesModifier() {
        return KeyEvent.CTRL_MASK;
    }

    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    @Override
    public void setFatherFrame(JFrame fatherFrame) {
        this.fatherFrame = fatherFrame;
    }

    @Override
    public CustomerInvoice getInvoice() {
        return invoice;
    }

    @Override
    public void setInvoice(CustomerInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.setFatherFrame(fatherFrame);
        Date licenseDate = getLicense().getLicenseDate();
        
        Date nextAct = UIContext.get().getNextRenewalFromServer();
        
        if (CommonDateUtils.hasDatePassed(nextAct) && UIContext.get().isSubcriptionAccount()) {
            ops.notifyBeforeClosing(L.say("Your subscription has passed on #1 and the sales cannot be posted. License Type: #2",CommonDateUtils.formatDateNTime(nextAct), UIContext.get().getAccountType()));
            return;
        }
        
        
        if (CommonDateUtils.isDateInTheFuture(licenseDate)) {
            ops.notifyBeforeClosing(L.say("Your date/time settings is wrong and should be corrected",""));
            return;
        }
        
        // The lockdown flag is read under the key audit.progress.lockdown and defaults to false,
        // so sales stay open unless that flag is set to true.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", false);
        if (lockDown) {
            ops.notifyBeforeClosing(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin", ""));
            return;
        }
        
        // Promotions and the invoice update run before the empty-cart check, in the same order as
        // the parent checkout.
        getSalesModel().computePromoProducts(getGeneralSalesSettings());
        
        this.updateInvoices();
        
        if (getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()){
            ops.notifyBeforeClosing("There are not items waiting to be sold, Please Reset Sales now");
            return;
        }
        
        ops.complete();
	    
        // The map is keyed by barcode and is handed directly to the panel, which takes over
        // payment and posting.
        Map<Long, SalesPackBean> outitems = getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart();
        
        Global.log(this, "Opening Form..." + outitems);
        
        StoreCell defStore = getSalesModel().getDefaultStore();

        String salesId = getSalesModel().getCurrentSalesSessionId();
        
        if (this.invoice!=null) {
	        
            // In invoice mode, the invoice's own time becomes the sale time and an empty list is
            // passed as the last argument. getCloader() is called without a null check, so this
            // path needs a customer loader.
            InvoiceDirectPaymentInputReceiptPanel green = new InvoiceDirectPaymentInputReceiptPanel(outitems, salesId, getCloader().getLastActiveCustomer(), invoice.getInvoiceTime(), invoice, new ArrayList());
            // The listener from the constructor is handed to the panel so that posting results
            // reach it.
            green.setPostSalesListener(getPostListener());
            green.setDefStore(defStore);
            green.showView();
            ops.viewDataBeforeContinue(green, 900, 600);
            
        } else {
	        
            // Without an invoice, the sale is dated now.
            InvoiceDirectPaymentInputReceiptPanel green = new InvoiceDirectPaymentInputReceiptPanel(outitems, salesId, getCloader().getLastActiveCustomer(), new Date());
            green.setPostSalesListener(getPostListener());
            green.setDefStore(defStore);
            green.showView();
            ops.viewDataBeforeContinue(green, 900, 600);
            
        }
	
    }

}
