/*
 * An activity plug that runs a Bluetooth serial-port server and accepts one Kobobit payment per
 * run. The constructor opens the server notifier only when the host device setting enables
 * bluetooth, and it registers for shutdown events. computeUpdate blocks for one client and hands
 * the connection to a BluetoothKobobitPaymentAcceptanceThread, which does the key exchange and
 * then calls back onKobobitReceived. That callback decrypts the payload with the session key and
 * saves it as an unconfirmed pending payment. A shutdown event clears isBluetoothSupported and
 * closes the notifier, which unblocks a waiting accept.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.io.IOException;
import java.util.Date;

import javax.crypto.spec.SecretKeySpec;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.swing.ImageIcon;

public class BluetoothKobobitPaymentAcceptanceServicePlug extends
		AbstractSpikeActivityPlug implements
		KobobitBluetoothTerminalListener, UIPropagationListener {

	private StreamConnectionNotifier streamConnNotifier;
	private boolean isBluetoothSupported;
	
	/**
	 * Service URL for this server; BluetoothPaymentTerminalStream opens the same service UUID
	 * under a different service name.
	 */
	private static final String KOBOBIT_URL = "btspp://localhost:7D5089951EA3435398E44582D4A93798;name=KobobitTerm";
	

	public BluetoothKobobitPaymentAcceptanceServicePlug() {
		try {
			// Defaults to false when the host device setting is missing; any exception below,
			// including failing to open the notifier, also leaves the flag false so computeUpdate
			// takes the not-found branch.
			isBluetoothSupported = HADataBinder.getBoolByHostDevice("bluetooth.activated", Boolean.FALSE);
			if(isBluetoothSupported){
				// Create Bluetooth Kobobit processing servers
				Global.log(this, "Starting bluetooth terminal...." + KOBOBIT_URL);
				streamConnNotifier = (StreamConnectionNotifier) Connector
						.open(KOBOBIT_URL);
				
				System.out.println("Bluetooth Support: " + isBluetoothSupported);
				Global.log(this, "Starting bluetooth terminal...." + isBluetoothSupported);
				// Registering for both shutdown modes lets onUIEventPropagated close the notifier
				// and so unblock acceptAndOpen.
				UIContext.get().registerPropagationEvent(UIPropagationMode.SHUTDOWN, this);
				UIContext.get().registerPropagationEvent(UIPropagationMode.BLUETOOTH_SHUTDOWN, this);
			}
			
		} catch (Exception e) {
			isBluetoothSupported = false;
			Global.log("Bluetooth Error", e);
		}
	}

	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row,
			int col) throws Exception {
		setStarted(true);
		
		if(isBluetoothSupported){
			setMessage("Waiting for a paying device to send kobobit....");
			StreamConnection clientSocket;
			try {
				// Blocks until a paying device connects or the notifier is closed.
				clientSocket = streamConnNotifier.acceptAndOpen();
			} catch (IOException ex) {
				// An IOException while the flag is still true is a real failure and is rethrown;
				// if a shutdown cleared the flag first, the closed notifier caused the error and
				// the run ends quietly.
				if (isBluetoothSupported) {
					throw ex;
				}
				setComplete(true);
				return;
			}
			if (isBluetoothSupported) {
				setMessage("Payment received...processing...");
				// From here the acceptance thread owns the client connection; this plug is passed
				// as its listener so that onKobobitReceived is called when the exchange finishes.
				BluetoothKobobitPaymentAcceptanceThread kaccept = new BluetoothKobobitPaymentAcceptanceThread(
						clientSocket, this);
				// Registering the thread for shutdown lets it close the client connection in the
				// middle of an exchange.
				UIContext.get().registerPropagationEvent(UIPropagationMode.SHUTDOWN, kaccept);
				UIContext.get().registerPropagationEvent(UIPropagationMode.BLUETOOTH_SHUTDOWN, kaccept);
				kaccept.start();
				setComplete(true);
				refreshEventPlug();
			} else {
				setComplete(true);
				return;
			}
		} else {
			setMessage("Bluetooth Terminal Device Not Found On this machine");
			setComplete(true);
			removeFromEventView(5);
		}
		// Both the accepted-client path and the bluetooth-not-found path fall through to here;
		// only the branch where shutdown cleared the flag returns early.
		setComplete(true);
		removeFromEventView(2);
	}

	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("1blue32.png");
	}

	@Override
	public void onKobobitReceived(final String payload, String deciperedEnKey, CollectionKeys ccKeys) {
		try {
			
			// DECRYPT PAYLOAD
			SecurityHelper helper = new SecurityHelper();
			SecretKeySpec skey = helper.loadKeySpec(deciperedEnKey);
			final String kobobitCipherTexHex = helper.decrypt(skey, payload);
			System.out.println("Kobobit payload decrypted");
			KobobitToken tk = new KobobitToken(kobobitCipherTexHex);

			final String merchantPubKey = HADataBinder.get("merchant.pub.key", "");
			System.out.println("merchantPubKey: " + merchantPubKey);
			
			// Save the kobobit locally as a pending payment
			PaymentTrack payment = new PaymentTrack();
			payment.setPaymentTypeId(tk.getNoteKey());
			payment.setTrackingCode(tk.getNoteKey());
			payment.setAmountValid(tk.getAmount());
			payment.setConfirmed(false); // not confirmed until claim has succeded
			
			// The first GSM number found in the token root becomes the customer id.
			String customerId = CommonDataUtils.filterGsmFromDump(tk.getRoot()).get(0);
			
			payment.setCustomerId(customerId);
			payment.setActualValue(tk.getAmount());
			payment.setClosed(false);
			payment.setCurr(tk.getCurr());
			payment.setPaymentType(PaymentMethod.KOBOBIT);
			payment.setWaitForValidity(true);
			payment.setValidityDate(tk.getExpireAsDate());
			payment.setLodgementDate(new Date());
			payment.setLodgementTime(new Date());
			payment.setLastUpdatedTime(new Date());
			payment.setLodgmentBankId("kobobit");
			// Stores the decrypted token text as payment info, whereas
			// BluetoothPaymentStreamThread stores an encrypted claim form in this field.
			payment.setPaymentTypeInfo(kobobitCipherTexHex);
			payment.setRemarks("Processing...");
			
			(new DefaultSaveDataOperation(payment)).operate();
			
			NiceDialogInteractionManager.alertInfo("You have been sent a new Kobobit money. See your payment log to confirm");
			
		} catch (Exception e) {
			// Any failure in decryption, parsing or saving is only printed, so no payment record
			// is saved and no alert is shown.
			e.printStackTrace();
		}
		
	}

	@Override
	public String getPropagationId() {
		return "bluetooth-payment-term";
	}

	@Override
	public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
		switch (mode) {
		case SHUTDOWN:
		case BLUETOOTH_SHUTDOWN:
			System.out.println("Shutting down terminal 1");
			
			try {
				// The flag is cleared before closing so that computeUpdate treats the resulting
				// accept exception as an expected stop.
				isBluetoothSupported = false;
				streamConnNotifier.close();
			} catch (IOException e) {
				
			}
			break;
		default:
			break;
		}
	}
}
