/*
 * Toggles a Bluetooth vCard receiver on and off from its controlling button and turns received
 * contacts into customers. performBackgroundAction uses the obex field as the on/off state. When
 * obex is null it reads the local device name, creates the receiver and starts its server on a new
 * thread after a short pause. When obex is set and running it stops the server. The receiver
 * reports back through onVCardsReceived with this action as the VCardActionOperation. Each usable
 * card is saved as a new customer only when no customer already has its mobile number.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonHTMLUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.bluetooth.BluetoothVCardReceiver;
import com.daldevex.harmony.devices.bluetooth.VCard;
import com.daldevex.harmony.devices.bluetooth.VCardActionOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadFirstCustomerWithPhoneOperation;

import java.util.LinkedList;
import java.util.List;

import javax.bluetooth.LocalDevice;
import javax.swing.AbstractButton;
import javax.swing.JLabel;

public class BluetoothContactTransferAction extends HAExtendedUIPluginAction implements VCardActionOperation {

    /**
     * Receiver that doubles as the connection state: null while disconnected, set as soon as a
     * connect is requested, and reset to null on disconnect or on a failed start.
     */
    private BluetoothVCardReceiver obex;
    private JLabel feedbackLabel;

    private String localName;

    public BluetoothContactTransferAction(JLabel feedbackLabel) {
        super("Receive Contact Via Bluetooth", "1blue32.png");
        this.feedbackLabel = feedbackLabel;
        this.setRunInAwtThread(true);
        setBackground(true);
    }

    @Override
    public final void performAction(NiceDialogInteractionManager ops) {
    }

    @Override
    public void performBackgroundAction() {
        try {
            if (obex == null) {

                final AbstractButton bluetoothStartButton = getControllingButton();
                // LocalDevice.getLocalDevice throws BluetoothStateException when no Bluetooth
                // stack or adapter is usable, and the outer catch turns that into the "No
                // Bluetooth Found" button label.
                LocalDevice localDevice = LocalDevice.getLocalDevice();
                localName = localDevice.getFriendlyName();
                feedbackLabel.setText(CommonHTMLUtils.stylePlain("Your Machine Name: " + localName));
                obex = new BluetoothVCardReceiver(feedbackLabel, localName);
                // The server starts on its own thread so this method returns at once. obex is
                // already assigned before that thread runs, so a second press during startup takes
                // the else branch.
                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            bluetoothStartButton.setText("Disconnect Your Bluetooth");
                            //enable receiving from bluetooth
                            obex.startServer(BluetoothContactTransferAction.this);

                        } catch (Exception ex) {
                            Global.log(this, ex);
                            // Clearing obex after a failed start makes the next press try a fresh
                            // connect instead of a disconnect.
                            obex = null;
                            bluetoothStartButton.setText("Connect To Bluetooth");
                        }
                    }
                };

                new Thread(start).start();

            } else {
                final AbstractButton bluetoothStartButton = getControllingButton();
                // A receiver that exists but is not running is left alone, so the press changes
                // neither the state nor the labels.
                if (obex.isRunning()) {
                    obex.stopServer();
                    obex = null;
                    bluetoothStartButton.setText("Connect To Bluetooth");
                    feedbackLabel.setText(CommonHTMLUtils.stylePlain("Bluetooth Disconnected "));
                }
            }
        } catch (Exception bluetoothStateException) {
            final AbstractButton bluetoothStartButton = getControllingButton();
            bluetoothStartButton.setText("No Bluetooth Found. Try Again?");

        }

    }

    @Override
    public void onVCardsReceived(List<VCard> cards) {


        // The success text is shown before any card is checked, and the loop below then overwrites
        // it with per-card messages.
        feedbackLabel.setText("<html> <p style=\"padding:3px;\">Bluetooth Contact Successfully Received!</p> </html>");
        List<String> mobiles = new LinkedList<>();
        List<Customer> sentCustomers = new LinkedList<>();

        for (VCard card : cards) {
            // Cards with a null or empty full name or cell phone are skipped. equalsIgnoreCase("")
            // here is only an emptiness test.
            if ((card.getFullName() == null || card.getCellPhone() == null)
                    || (card.getFullName().equalsIgnoreCase("")
                    || card.getCellPhone().equalsIgnoreCase(""))) {
                continue;
            }
            mobiles.add(card.getCellPhone());
            Long cc = new CountCustomerWithMobileNumberOperation(card.getCellPhone()).operate();
            // A count of 0 means no customer has this mobile, so the card is converted with
            // asCustomer and created under the user running the action. Otherwise the first
            // customer with that phone is loaded and only reported as existing.
            if (cc.equals(0l)) {

                //SAVE THIS CONTACT
                feedbackLabel.setText(CommonHTMLUtils.stylePlain("Saving :" + card.getFullName()));
                try {
                    // Pauses 50 ms for each card being saved. An interrupt is ignored and the loop
                    // carries on.
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                }

                CreateNewCustomerOperation save = new CreateNewCustomerOperation(card.asCustomer(), getActionExecutedBy());
                boolean ok = save.operate();


            } else {
                Customer existCust = new LoadFirstCustomerWithPhoneOperation(card.getCellPhone()).operate();
                if (existCust != null) {


                    sentCustomers.add(existCust);
                    feedbackLabel.setText(CommonHTMLUtils.stylePlain("Found Existing"));
                }
            }
        }
    }


    @Override
    public void complete() {
    }
}
