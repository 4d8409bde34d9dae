package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CollectionKeys {

    private final String privateKey;
    private final String publicKey;

    private final PublicKey pubKeyObj;
    private final PrivateKey prvKeyObj;
    private byte[] pubKeyArr;
    private byte[] prvKeyArr;

    /**
     * String to hold name of the encryption algorithm.
     */
    private static final String ALGORITHM = "RSA";

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getKobobit(){
        return publicKey;
    }

    /*
         *@see java.lang.Object#equals(java.lang.Object)
        */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectionKeys that = (CollectionKeys) o;

        if (!privateKey.equals(that.privateKey)) return false;
        return publicKey.equals(that.publicKey);

    }

    /*
    * @see java.lang.Object#hashCode()
   */
    @Override
    public int hashCode() {
        int result = privateKey.hashCode();
        result = 31 * result + publicKey.hashCode();
        return result;
    }

    /**
     * Generates a new RSA key pair and keeps both keys in hex form.
     */
    public CollectionKeys() throws Exception {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM);
        SecureRandom random = new SecureRandom();
        keyGen.initialize(2048, random);
        KeyPair pair = keyGen.generateKeyPair();
        prvKeyObj = pair.getPrivate();
        pubKeyObj = pair.getPublic();
        pubKeyArr = pubKeyObj.getEncoded();
        publicKey = ObjectHexUtils.encodeBinToHex(pubKeyArr);
        prvKeyArr =  prvKeyObj.getEncoded();
        privateKey = ObjectHexUtils.encodeBinToHex(prvKeyArr);
    }

    public byte[] getPubKeyArr() {
        return pubKeyArr;
    }

    public byte[] getPrvKeyArr() {
        return prvKeyArr;
    }

    /**
     * Rebuilds the key pair from hex encoded PKCS8 private and X509 public keys.
     *
     * @param privateKey - hex encoded private key.
     * @param publicKey - hex encoded public key.
     * @throws Exception */
    public CollectionKeys(String privateKey, String publicKey) throws Exception {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        byte[] prvKeyEncoded;
        byte[] pubKeyEncoded;

        prvKeyEncoded = ObjectHexUtils.decodeHexToBin(privateKey);
        pubKeyEncoded = ObjectHexUtils.decodeHexToBin(publicKey);
        prvKeyArr = prvKeyEncoded;
        pubKeyArr = pubKeyEncoded;
        X509EncodedKeySpec pubKeySpec =
            new X509EncodedKeySpec(pubKeyEncoded);
        PKCS8EncodedKeySpec prvKeySpec =
            new PKCS8EncodedKeySpec(prvKeyEncoded);

        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        pubKeyObj = keyFactory.generatePublic(pubKeySpec);
        prvKeyObj = keyFactory.generatePrivate(prvKeySpec);
    }


    /**
     * Method to encrypt the string using RSA public key.
     *
     * @param kobobitClaimReference
     *            - String which needs to be encrypted.
     * @return encryptedString - Encrypted String in hex, or null on failure.
     */

    public final String encryptWithPubKey(String kobobitClaimReference) {
        byte[] cipherText = null;
        try {

            //Get Cipher object with the RSA.
            final Cipher cipher = Cipher.getInstance(ALGORITHM);

            //Initialize the same in ENCRYPT MODE.
            cipher.init(Cipher.ENCRYPT_MODE, pubKeyObj);

            //Encrypt the String into bytes using the default charset.
            cipherText = cipher.doFinal(kobobitClaimReference.getBytes());
            //Return encrypted bytes into hex form.
            return ObjectHexUtils.encodeBinToHex(cipherText);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Method to Decrypt string using RSA private key.
     *
     * @param encrypted
     *            - String which needs to be decrypted.
     * @return decryptedString - Decrypted String, or null on failure.
     */

    public final String decryptWithPriKey(String encrypted) {

        byte[] plainText = null;
        try {

            //Get Cipher instance with RSA.
            final Cipher cipher = Cipher.getInstance(ALGORITHM);

            //Initialize Cipher for DECRYPT_MODE.
            cipher.init(Cipher.DECRYPT_MODE, prvKeyObj);
            //Get the Bytes value of string, bytes should be in HEX
            final byte[] cipherText = ObjectHexUtils.decodeHexToBin(encrypted);
            //Decrypt the code
            plainText = cipher.doFinal(cipherText);

            //Return the decrypted  text.
            return new String(plainText);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    public boolean verifyData(String signature,String data) throws Exception{
        //Get Signature object
        Signature dsa = Signature.getInstance("SHA256withRSA");
        dsa.initVerify(pubKeyObj);

        byte[] kbData =  ObjectHexUtils.decodeHexToBin(data);
        byte[] signatureBytes =  ObjectHexUtils.decodeHexToBin(signature);
        BufferedInputStream bufin =
            new BufferedInputStream(new ByteArrayInputStream(kbData));

        byte[] buffer = new byte[1024];
        int len;
        while (bufin.available() != 0) {
            len = bufin.read(buffer);
            dsa.update(buffer, 0, len);
        };

        bufin.close();
        boolean verifies = dsa.verify(signatureBytes);
        System.out.println("signature verifies: " + verifies);
        return verifies;
    }


    public String signNoteWithPrivate(String signaturePlain) throws Exception{
        //Get signature object
        Signature dsa = Signature.getInstance("SHA256withRSA");
        dsa.initSign(prvKeyObj);
        /* Update and sign the data */
        BufferedInputStream bufin =
            new BufferedInputStream(new ByteArrayInputStream(signaturePlain.getBytes()));

        byte[] buffer = new byte[1024];
        int len;
        while ((len = bufin.read(buffer)) >= 0) {
            dsa.update(buffer, 0, len);
        };
        bufin.close();

        byte[] realSig = dsa.sign();
        return ObjectHexUtils.encodeBinToHex(realSig);
    }

}
