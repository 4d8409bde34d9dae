/*
 * Defines the single callback a capture panel uses to close its capture session.
 */
package com.daldevex.harmony.devices.mobilepayment;

public interface QRCodeCaptureControl {
    public void closeCaptureSession();
}
