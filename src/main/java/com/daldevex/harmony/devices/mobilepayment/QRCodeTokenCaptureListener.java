package com.daldevex.harmony.devices.mobilepayment;

import java.awt.image.BufferedImage;
import java.util.Date;

/**
 * The listener can be seen as a payment request listener
 */
public interface QRCodeTokenCaptureListener {
    public void onCodeCaptured(KobobitToken token, String customerContact, Date captureDate);

    public void updateCaptureView(BufferedImage image);

    public void setCaptureControl(QRCodeCaptureControl paymentOpsControl);

}
