/*
 * Runs one camera as a payment terminal that watches frames for QR codes and passes 32-character
 * ones on as tokens. computeUpdate registers this object as the stream's frame observer and as the
 * listener's capture control, starts the stream, then blocks until closeCaptureSession sets the
 * stop flag and wakes it. Meanwhile onNewImage runs for each frame, decodes it with ZXing and
 * reports matches to the listener together with the transaction id and the capture time. The lock
 * and the volatile flag are the only state the two threads share.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.images.ImageResources;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lti.civil.CaptureDeviceInfo;
import com.lti.civil.CaptureException;
import com.lti.civil.CaptureObserver;
import com.lti.civil.CaptureStream;
import com.lti.civil.Image;
import com.lti.civil.awt.AWTImageConverter;

import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.ImageIcon;

public class CameraPaymentTerminalPlug extends AbstractSpikeActivityPlug implements CaptureObserver, QRCodeCaptureControl {

    private final CaptureStream captureStream;
    private final CaptureDeviceInfo cameraInfo;
    private final String transactIdcapSys;
    private final QRCodeTokenCaptureListener captureListener;

    public CameraPaymentTerminalPlug( String transactIdcapSys, CaptureDeviceInfo cameraInfo,CaptureStream captureStream, QRCodeTokenCaptureListener captureListener) {
        // The activity name joins the transaction id and the camera's device id; for example, "T1"
        // and "cam0" give "TERM-T1-cam0".
        super(false,"TERM-"+transactIdcapSys+"-"+cameraInfo.getDeviceID());
        this.captureStream =  captureStream;
        this.cameraInfo =  cameraInfo;
        this.transactIdcapSys =  transactIdcapSys;
        this.captureListener =  captureListener;
    }

    /**
     * Monitor that computeUpdate waits on and closeCaptureSession notifies.
     */
    private final Object lock = new Object();
    /**
     * Volatile so that the frame callback thread and the waiting thread see a stop request made on
     * another thread.
     */
    volatile boolean captureStopped;

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Connecting With "+cameraInfo.getDescription());
        captureStream.setObserver(this);
        setMessage("Connected on "+cameraInfo.getDescription());
        if(captureListener != null){
            // The listener gets this object so that it can call closeCaptureSession to end the
            // wait below.
            captureListener.setCaptureControl(this);
        }

        try {
            captureStream.start();
            synchronized (lock) {
                // The flag is checked before each wait, so a close that happens before the wait
                // begins is not missed, and spurious wakeups loop back.
                while (!captureStopped) {
                    lock.wait();
                }
            }
        } catch (CaptureException ex) {
            ex.printStackTrace();
            Global.log(this,"Fatal Error Starting Camera...Shutting Down");
            setComplete(true);
            removeFromEventView(0);
            return;
        }
        setComplete(true);
        removeFromEventView(0);
    }

    @Override
    public void closeCaptureSession(){
        // The flag is set before the notify, so the waiter's re-check sees it, and onNewImage
        // drops any frames that arrive late.
        captureStopped = true;
        try {
            // A failure to stop is ignored so that the waiting thread is still released.
            captureStream.stop();
        } catch (CaptureException ex) {
        }
        synchronized (lock) {
            lock.notify();
        }
    }


    public void onNewImage(CaptureStream sender, Image image) {
        if(captureStopped)
            return;
        try {
            BufferedImage myImage  = AWTImageConverter.toBufferedImage(image);
            LuminanceSource source = new BufferedImageLuminanceSource(myImage);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            QRCodeReader qrRead = new QRCodeReader();
            Result qrResult = qrRead.decode(bitmap);
            // Only decoded text exactly 32 characters long is treated as a token; any other QR
            // code just refreshes the preview.
            if(qrResult.getText().length() == 32){
                String code = qrResult.getText();
                if(captureListener != null){
                    captureListener.onCodeCaptured(new KobobitToken(code),transactIdcapSys, new Date());
                    captureListener.updateCaptureView(myImage);
                }
            }
            if(captureListener != null){
                captureListener.updateCaptureView(myImage);
            }
        } catch (NotFoundException ce) {
        } catch (ChecksumException ex) {
        } catch (FormatException ce) {
        }catch (TokenParseException ce) {
        }
    }
    public void onError(CaptureStream sender, CaptureException e) {
    }

    @Override
    public ImageIcon getIcon() {
       return ImageResources.get().findImageIcon("camera32.png");
    }
}
