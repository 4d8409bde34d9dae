/*
 * Approves a customer invoice named by a cloud command. The command metadata is taken as the
 * invoice reference number; the invoice is loaded, flagged approved by the approving user and
 * passed to the invoice approval operation. On success the command packet is stamped executed and
 * desktop listeners are alerted, while each failure returns a negative response carrying the
 * packet.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import java.util.Date;

public class AuditInvoiceApprovalCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "APPROVE_INVOICE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals,
            CloudCommand commandPacket) {
        String invoiceId = commandPacket.getCommandMetaData();
        System.out.println("Loading by Invoice ID: " + invoiceId);
        InvoiceOperations.LoadInvoiceByReferenceNoOperation ds = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceId);
        CustomerInvoice cinvoice = ds.operate();

        if (cinvoice == null) {
            return new CloudCommandResponse(false,
                    "INVOICE NOT FOUND", commandPacket);
        }

        // The approved flag and approver are set on the loaded invoice before the approval
        // operation receives it, so that operation sees the already-flagged object.
        cinvoice.setApproved(Boolean.TRUE);
        cinvoice.setApprovedBy(approvals);

        InvoiceOperations.AdjustInvoiceForApprovalOperation approveAction = new InvoiceOperations.AdjustInvoiceForApprovalOperation(cinvoice, approvals);
        boolean ok = approveAction.operate();
        System.out.println("Completed: " + ok);
        if (ok) {
            System.out.println("Completed: " + commandPacket);
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            // The invoice id becomes a string key by concatenation, for example id 42 becomes
            // "42", and the invoice is pushed with the invoice alert mode.
            UIContext.get().propagateToUIListeners(
                    cinvoice.getId() + "", cinvoice, UIPropagationMode.INVOICE_ALERT);
            return new CloudCommandResponse(true, "OK", cinvoice, commandPacket);
        } else {
            return new CloudCommandResponse(false,
                    "NULL", commandPacket);
        }
    }
}
