package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.devices.mobilepayment.SecurityHelper;

import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the payment code of a card-payment link for the bank transfer gateway. The key is the
 * hex-encoded AES key the store enters as the gateway's "Encryption Key" in the e-commerce
 * settings; without a valid key, encrypting fails and no link is built.
 */
public class SterlingCallCrypt {

    private static final SterlingCallCrypt INSTANCE = new SterlingCallCrypt();

    private final SecurityHelper helper = new SecurityHelper();

    private SterlingCallCrypt() {
    }

    public static SterlingCallCrypt get() {
        return INSTANCE;
    }

    /**
     * The hex-encoded AES encryption of the text, under the key set when this is called.
     */
    public String encrypt(String text) throws Exception {
        String key = HADataBinder.get("default.banktransfer.gateway.prvkey", "");
        SecretKeySpec spec = key == null || key.trim().isEmpty() ? null : helper.loadKeySpec(key.trim());
        if (spec == null) {
            throw new IllegalStateException("No valid bank transfer gateway encryption key is set");
        }
        return helper.encrypt(spec, text);
    }
}
