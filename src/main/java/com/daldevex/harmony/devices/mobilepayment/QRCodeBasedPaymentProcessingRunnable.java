/*
 * Runs the processing of one captured PaymentTrack as a Runnable, leaving the processing itself to
 * subclasses. The constructor stores references to the track, two shared maps, a table model, the
 * list of confirmed payments and the Accept button, without copying them, and the getters expose
 * them to subclasses. run calls processToken with the stored track, and any exception from it is
 * only printed, so it never leaves the thread.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;

import java.util.List;
import java.util.Map;

import javax.swing.JButton;

public abstract class QRCodeBasedPaymentProcessingRunnable implements Runnable {

	private final PaymentTrack qrCodeTokenData;
	private Map<String, Long> valueMap;
	private Map<String, String> errorMap;
	private ControlTableModel tmodel;
	private List<PaymentTrack> confirmedPayments;
	private final JButton okButton;

	public QRCodeBasedPaymentProcessingRunnable(final PaymentTrack qrCodeTokenData,
			Map<String, Long> valueMap,
			Map<String, String> errorMap, ControlTableModel tmodel,
			List<PaymentTrack> confirmedPayments, JButton okButton) {
		this.qrCodeTokenData = qrCodeTokenData;
		this.valueMap = valueMap;
		this.errorMap = errorMap;
		this.tmodel = tmodel;
		this.confirmedPayments = confirmedPayments;
		this.okButton = okButton;
	}

	/**
	 * @return the qrCodeTokenData
	 */
	public PaymentTrack getQrCodeTokenData() {
		return qrCodeTokenData;
	}

	/**
	 * @return the valueMap
	 */
	public Map<String, Long> getValueMap() {
		return valueMap;
	}

	/**
	 * @return the errorMap
	 */
	public Map<String, String> getErrorMap() {
		return errorMap;
	}

	/**
	 * @return the tmodel
	 */
	public ControlTableModel getTmodel() {
		return tmodel;
	}

	/**
	 * @return the confirmedPayments
	 */
	public List<PaymentTrack> getConfirmedPayments() {
		return confirmedPayments;
	}

	/**
	 * @return the okButton
	 */
	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * Marked final so subclasses change only processToken, and every instance keeps the same
	 * catch-and-print handling.
	 */
	@Override
	public final void run() {
		try{			 
			// failures while processing are only printed
			this.processToken(qrCodeTokenData);
						
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	/**
	 * Receives the track given to the constructor; any exception thrown here is caught and printed
	 * by run.
	 */
	public abstract void processToken(PaymentTrack tk) throws Exception;

}
