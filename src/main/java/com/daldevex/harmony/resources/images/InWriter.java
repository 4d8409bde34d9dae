/*
 * Wraps Blowfish encryption with a raw key, where the mode decides which setter triggers a
 * conversion. In E_IN, setNormalString encrypts the text and stores the result. In D_IN,
 * setEncryptedString decrypts and stores the plain text through setNormalString, which does
 * nothing more in that mode, so the two setters never recurse. Cipher errors are logged and give a
 * null result in place of throwing.
 */
package com.daldevex.harmony.resources.images;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class InWriter {
	
	private KeyGenerator kgen;
	private OpMode mode;
	private String normalString;
	private byte[] encryptedString;
	/**
	 * A private copy of the caller's key, though getRawKey hands out this array itself.
	 */
	private byte[] rawKey;
	
	public enum OpMode {E_IN, D_IN};

	public void setMode(OpMode mode) {
		this.mode = mode;
	}

	public OpMode getMode() {
		return mode;
	}
	
	/**
	 * A null key fails here on raw.length.
	 */
	public InWriter(byte[] raw, OpMode _mode) {
		setRawKey(raw);
		this.mode = _mode;
	}

	public String getNormalString() {
		return normalString;
	}

	/**
	 * With a null mode this throws NullPointerException, and so does setEncryptedString.
	 */
	public void setNormalString(String normalString) {
		this.normalString = normalString;
		if(getMode().equals(OpMode.E_IN)) {
			setEncryptedString(encrypt(normalString));
		}
	}

	public byte[] getEncryptedString() {
		return encryptedString;
	}

	public void setEncryptedString(byte[] encryptedString) {
		this.encryptedString = encryptedString;
		if(getMode().equals(OpMode.D_IN)) {
			setNormalString(decrypt(encryptedString));
		}
	}
	
	private void setRawKey(byte[] raw) {
		this.rawKey = Arrays.copyOf(raw, raw.length);
	}
	
	public byte[] getRawKey() {
		return rawKey;
	}
	
	/**
	 * Uses the provider's default Blowfish mode and padding. The text is turned into bytes with
	 * the platform default charset, so decrypting under a different default charset can give
	 * different text.
	 */
	private byte[] encrypt(String normal) {
		SecretKeySpec skeySpec;
		try {
			skeySpec = new SecretKeySpec(rawKey, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(normal.getBytes());			
			return encrypted;
		} catch (IllegalBlockSizeException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (BadPaddingException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (InvalidKeyException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (NoSuchPaddingException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		}
		return null;
	}
	
	/**
	 * The new String uses the platform default charset, which must match the one used in encrypt.
	 */
	private String decrypt(byte[] data) {
		SecretKeySpec skeySpec;
		try {
			skeySpec = new SecretKeySpec(rawKey, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] normal = cipher.doFinal(data);			
			return new String(normal);
		} catch (IllegalBlockSizeException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (BadPaddingException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (InvalidKeyException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (NoSuchPaddingException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		}
		return null;
	}

	public static void main(String[] args) {
	}

}
