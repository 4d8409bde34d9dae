package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.SecretKey;

/**
 * 
 * A Helper class which takes in a Kobobit Note and the server's public key 
 *  and uses them to verify the signature of the Kobobit Note
 */


public final class KobobitNoteVerifier {

    /**
     * @param serPubKey
     */
    public KobobitNoteVerifier(String serPubKey) {
        this.serPubKey = serPubKey;
    }

    private final String serPubKey;

    /**
     *
     * @param kbt
     * @return
     */
    private String computeNoteIntegrity(KobobitToken kbt) {
        return kbt.getNoteVerificationStack();
    }

    /**
     *
     * @param encrypted
     * @param key
     * @return
     * @throws Exception
     */
    public boolean decryptAndVerify(String encrypted, String key) throws Exception {
        SecurityHelper sh = new SecurityHelper();
        SecretKey sk = sh.loadKeySpec(key);
        String decryptedNote = sh.decrypt(sk, encrypted);
        return verifyAndLoad(new KobobitToken(decryptedNote)) == null ? false : true;
    }

    /**
     *
     * @param kbt
     * @return
     * @throws Exception
     */
    public KobobitToken verifyAndLoad(KobobitToken kbt) throws Exception {
        String signatureData = computeNoteIntegrity(kbt);
        System.out.println("Computed Integrity: " + signatureData);
        String signatire = kbt.getSign();
        boolean ver = verifyData(signatire, signatureData);
        if (ver) {
            System.out.println("Signature OK: " + kbt.getNoteKey());
            return kbt;
        } else {
            System.out.println("Signature ERROR: " + kbt.getNoteKey());
            return null;
        }
    }

    /**
     *
     * @param kbt
     * @return
     * @throws Exception
     */
    public boolean verify(KobobitToken kbt) throws Exception {
        String signatureData = computeNoteIntegrity(kbt);
        System.out.println("Computed Integrity: " + signatureData);
        String signatire = kbt.getSign();
        boolean ver = verifyData(signatire, signatureData);
        if (ver) {
            System.out.println("Signature OK: " + kbt.getNoteKey());
        } else {
            System.out.println("Signature ERROR: " + kbt.getNoteKey());
        }
        return ver;
    }

    /**
     * verifies the signature of the kobobit note is ok
     * @param signature
     * @param kobobitData
     * @return
     * @throws Exception
     */
    private boolean verifyData(String signature, String kobobitData) throws Exception {
        System.out.println("Verifying Signature..." + signature + " for " + kobobitData);
        byte[] pub1 = ObjectHexUtils.decodeHexToBin(serPubKey);
        X509EncodedKeySpec privKeySpec = new X509EncodedKeySpec(pub1);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(privKeySpec);
        Signature dsa = Signature.getInstance("MD5withRSA");
        dsa.initVerify(pubKey);
        byte kbData[] = kobobitData.getBytes();
        byte signatureBytes[] = ObjectHexUtils.decodeHexToBin(signature);
        /* Feed the data to the verifier */
        BufferedInputStream bufin = new BufferedInputStream(new ByteArrayInputStream(kbData));
        byte[] buffer = new byte[1024];
        int len;
        while (bufin.available() != 0) {
            len = bufin.read(buffer);
            dsa.update(buffer, 0, len);
        }
        bufin.close();
        /* Verify the signature */
        boolean verifies = dsa.verify(signatureBytes);
        System.out.println("signature verifies: " + verifies);
        return verifies;
    }
}
