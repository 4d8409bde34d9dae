package com.daldevex.harmony.devices.mobilepayment;

/**
 * Callback that receives a transaction link, a token string and a CollectionKeys instance
 * together.
 */
public interface KobobitBluetoothTerminalListener {
     public void onKobobitReceived(String transactLink, String kTtoken, CollectionKeys ckeys);
}
