/*
 * Acts as an activity plug that sends one transaction's receipt to the customer's phone, using the
 * job's transaction code as its identity. computeUpdate marks the plug started, shows a progress
 * message and picks the transaction type from the job's payment type. It then publishes, marks the
 * plug complete and asks to be removed from the event view with the value 5.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;

import javax.swing.ImageIcon;

public final class MobileReceiptPublishPlug extends AbstractSpikeActivityPlug {


    private ReceiptPrintingJobInfo receiptJob;

    /**
     * receiptJob must be non-null, since its transaction code is read before the field is set.
     */
    public MobileReceiptPublishPlug(ReceiptPrintingJobInfo receiptJob) {
        super(receiptJob.getTransactionCode());
        this.receiptJob = receiptJob;
    }

    @Override
    public String getEventName() {
        return "Receipt Messenger Service";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Pushing Mobile Receipt To Customer Phone...");

        // Matching ignores case, so "sale" or "Deposit" also publish; any other payment type
        // publishes nothing but is still marked complete.
        if (receiptJob.getTypeOfPayment().equalsIgnoreCase("SALE")) {
            receiptJob.publishMobileReceipt(PostSalesListener.TransactionType.SALES);
        }
        if (receiptJob.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
            receiptJob.publishMobileReceipt(PostSalesListener.TransactionType.ORDER_DEPOSIT);
        }
        setComplete(true);

        removeFromEventView(5);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("mobile32.png");
    }
}
