package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Request to credit a customer's wallet on the Storepoint app with converted loyalty points. The
 * merchant signs it with the API private key it got at registration (hex encoded PKCS8 RSA, the
 * form of the other keys of the project), MD5withRSA over the request's values, the signature in
 * hex. The service is sent the request as toString gives it: JSON.
 */
public class WalletCreditRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long amount;
    private String merchantId;
    private String merchantTime;
    private String mobileNo;
    private String transactionRef;
    private String signature;

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantTime(String merchantTime) {
        this.merchantTime = merchantTime;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    /**
     * The signed text: merchant id, transaction ref, mobile number, amount and merchant time,
     * joined by '|'.
     */
    private String getSignedData() {
        return merchantId + "|" + transactionRef + "|" + mobileNo + "|" + amount + "|" + merchantTime;
    }

    /**
     * Signs the request with the hex encoded private key.
     *
     * @throws Exception when the key is not a valid RSA private key
     */
    public void sign(String privateKeyHex) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(ObjectHexUtils.decodeHexToBin(privateKeyHex)));
        Signature dsa = Signature.getInstance("MD5withRSA");
        dsa.initSign(key);
        dsa.update(getSignedData().getBytes("UTF-8"));
        signature = ObjectHexUtils.encodeBinToHex(dsa.sign());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
