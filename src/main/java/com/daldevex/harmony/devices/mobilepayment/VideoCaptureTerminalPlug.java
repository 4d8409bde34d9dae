/*
 * Runs one camera capture session as an activity plug. computeUpdate registers itself as the
 * stream's observer, hands itself to the listener as the capture control, starts the stream and
 * then blocks on a private lock. The block ends when closeCaptureSession sets the stopped flag and
 * notifies. Frames arriving through onNewImage go to the listener while the flag is clear.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.images.ImageResources;
import com.lti.civil.CaptureDeviceInfo;
import com.lti.civil.CaptureException;
import com.lti.civil.CaptureObserver;
import com.lti.civil.CaptureStream;
import com.lti.civil.Image;
import com.lti.civil.awt.AWTImageConverter;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class VideoCaptureTerminalPlug extends AbstractSpikeActivityPlug implements CaptureObserver, QRCodeCaptureControl{

	private final CaptureStream captureStream;
	private final CaptureDeviceInfo cameraInfo;
	private final String transactIdcapSys;
	private final QRCodeTokenCaptureListener captureListener;

	/**
	 * 
	 * @param transactIdcapSys
	 * @param cameraInfo
	 * @param captureStream
	 * @param captureListener to add a capture listener of open stream of this device
	 */
	public VideoCaptureTerminalPlug(String transactIdcapSys,CaptureDeviceInfo cameraInfo,CaptureStream captureStream,QRCodeTokenCaptureListener captureListener) {
		// Plug id joins the transaction id and camera device id, e.g. "TERM-" + "42" + "-" + the
		// device ID.
		super(false, "TERM-"+transactIdcapSys+"-"+cameraInfo.getDeviceID());
		this.captureStream=captureStream;
		this.cameraInfo=cameraInfo;
		this.transactIdcapSys=transactIdcapSys;
		this.captureListener=captureListener;
	}
	
	
	
	private final Object lock=new Object();
	/**
	 * Volatile because it is written by closeCaptureSession and read by the blocked session thread
	 * and the frame callback.
	 */
	volatile boolean captureStopped;
	

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
		setStarted(true);
		setMessage("Connecting With "+cameraInfo.getDescription());
					
		captureStream.setObserver(this);
		setMessage("Connected on "+cameraInfo.getDescription());
		// The listener gets this plug before the stream starts, so it can call closeCaptureSession
		// to end the session.
		if (captureListener!=null)
			captureListener.setCaptureControl(this);
		
        try
		{
			captureStream.start();
			
			// block until closeCaptureSession() releases the lock
			synchronized (lock)
			{
				// The loop rechecks the flag after each wakeup, and returns at once if the session
				// was closed before it began waiting.
				while (!captureStopped)
					lock.wait();
			}
		} catch (CaptureException ex)
		{
			ex.printStackTrace();
			Global.log(this, "Fatal Error Starting Camera...Shutting Down");
			setComplete(true);
			removeFromEventView(0);
			
			return;
		}
		setComplete(true);
		removeFromEventView(0);
		
	}



	@Override
	public void closeCaptureSession() {
		
		// Set before notifying so the waiter sees it on wakeup; it also makes onNewImage drop
		// later frames.
		captureStopped=true;
		try
		{
			// A failed stop is only printed; the lock is still notified below, so computeUpdate
			// still returns.
			captureStream.stop();
		} catch (CaptureException ex)
		{
			ex.printStackTrace();
		}
		synchronized (lock)
		{
			lock.notify();
		}
		
	}


	

	@Override
	public void onNewImage(CaptureStream sender, Image image) {
		if(captureStopped)
			return;
		
		try {
			BufferedImage myImage=AWTImageConverter.toBufferedImage(image);
			if (captureListener!=null)
				captureListener.updateCaptureView(myImage);
		} catch (Exception e) {
			//ignore
		}
	}

	@Override
	public void onError(CaptureStream sender, CaptureException e) {
		
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("camera32.png");
	}

}
