package com.daldevex.data.utils.hex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex text for bytes and for serialized objects, and message digests shown as hex.
 */
public class ObjectHexUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex, two characters a byte. */
    public static String encodeBinToHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    public static String binHexaData(byte[] data) {
        return encodeBinToHex(data);
    }

    /** The bytes of hex text in either case; text that is not hex gives an empty array. */
    public static byte[] decodeHexToBin(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return new byte[0];
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** The object Java-serialized and written as hex; it must be Serializable. */
    public static String convertObjectToString(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return encodeBinToHex(bytes.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads back an object written by convertObjectToString; empty or unreadable text gives null. */
    public static Object convertStringToObject(String hex) {
        return convertStringToObject(hex, null);
    }

    /**
     * Reads hex back as convertStringToObject does; a filter, when given, decides which classes
     * may come out of the stream, and any it rejects gives null.
     */
    public static Object convertStringToObject(String hex, ObjectInputFilter filter) {
        byte[] data = decodeHexToBin(hex);
        if (data.length == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            if (filter != null) {
                in.setObjectInputFilter(filter);
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private static String digest(String algorithm, byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            for (byte[] part : parts) {
                md.update(part);
            }
            return encodeBinToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String md5Hash(String text) {
        return digest("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    public static String stringHashSHA256(String text) {
        return digest("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    public static String stringHashSHA256(byte[] data) {
        return digest("SHA-256", data);
    }

    public static String stringHashSHA512(String text) {
        return digest("SHA-512", text.getBytes(StandardCharsets.UTF_8));
    }

    /** SHA-256 of the file's content. */
    public static String fileHashSHA256(File file) {
        return digest("SHA-256", read(file));
    }

    /** SHA-256 of the prefix text followed by the file's content. */
    public static String fileHashSHA256(String prefix, File file) {
        return digest("SHA-256", prefix.getBytes(StandardCharsets.UTF_8), read(file));
    }
}
