package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesReturnPacket;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The sales return screen: the return form of ReturnItemManagementPanel (returned quantities,
 * complaints, suggested refund, cash or purchase credit), where OK posts the return through
 * PostSalesReturnAction instead of only closing. The outcome is shown; a posted return locks the
 * form and closes it.
 */
public class ReturnSalesManagementPanel extends ReturnItemManagementPanel implements DataViewingComponent {

    private Sales salesRecord;
    private Customer customer;
    private List<DeductPack> deductPackList = new ArrayList<DeductPack>();
    private Window parentWindow;

    @Override
    public void setReturnDetails(Sales salesRecord, Customer customer) {
        this.salesRecord = salesRecord;
        this.customer = customer;
        super.setReturnDetails(salesRecord, customer);
    }

    @Override
    public void onEditedReturningItemsQty(Sales former, List<DeductPack> deductPackList) {
        // Each edit hands over the complete list of returning lines.
        this.deductPackList = deductPackList;
        super.onEditedReturningItemsQty(former, deductPackList);
    }

    /**
     * Posts the return as the logged-in user, who also approves it (the screen is open only to
     * admins and managers with the return key).
     */
    @Override
    protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        UserKeys user = UIContext.get().loadCurrentUser();
        Date now = new Date();
        SalesReturnPacket packet = new SalesReturnPacket();
        packet.setPreviousSales(salesRecord);
        packet.setCustomer(customer);
        packet.setDeductPackList(deductPackList);
        packet.setCurrentUser(user);
        packet.setApprovedBy(user);
        packet.setReturnDateTime(now);
        packet.setReturnRemarks("Sales return");
        packet.setRefundTracks(createRefundTracks(now));
        new HarmonyActionExecutor().executeAction(new PostSalesReturnAction(packet, this));
    }

    /**
     * One refund track for a positive refund: purchase credit for the customer (by id) or cash.
     * A track holds the refund as a negative valid amount and a positive actual value.
     */
    private List<PaymentTrack> createRefundTracks(Date now) {
        List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();
        Long refund = getRefundAmount();
        if (refund != null && refund > 0) {
            PaymentTrack track = new PaymentTrack();
            if (isRefundByCredit()) {
                track.setPaymentType(PaymentMethod.WALLET_REFUND);
                track.setPaymentTypeInfo("ID");
            } else {
                track.setPaymentType(PaymentMethod.RETURN_CASH);
            }
            track.setAmountValid(-refund);
            track.setActualValue(refund);
            track.setLodgementDate(now);
            track.setLodgementTime(now);
            tracks.add(track);
        }
        return tracks;
    }

    @Override
    public void setParentUI(Window parentWindow) {
        this.parentWindow = parentWindow;
        super.setParentUI(parentWindow);
    }

    /**
     * Called by PostSalesReturnAction with the outcome, which is shown. A posted return locks the
     * form and closes its window, so it cannot be posted twice; after a failure the form stays
     * open for another try.
     */
    public void disableAfterPost(PostSalesOuput pso) {
        NiceDialogInteractionManager.alertInfo(pso.getMessage());
        if (pso.getSuccess()) {
            setEnabledDeep(this, false);
            if (parentWindow != null) {
                parentWindow.setVisible(false);
            }
        }
    }

    private static void setEnabledDeep(Component c, boolean enabled) {
        c.setEnabled(enabled);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                setEnabledDeep(child, enabled);
            }
        }
    }
}
