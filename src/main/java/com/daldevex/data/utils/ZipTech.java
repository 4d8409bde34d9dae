package com.daldevex.data.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Text packed into zip archive bytes for the data exchanged with the cloud, and back. The
 * archive holds the text (UTF-8) as a single entry.
 */
public class ZipTech {

    private static final String ENTRY = "data";

    public static byte[] zipStringDataToBytes(StringBuilder data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(ENTRY));
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** The text of the first entry of the archive; bytes that are not an archive give empty text. */
    public static StringBuilder unzipDataBytesToString(byte[] data) {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(data))) {
            if (in.getNextEntry() == null) {
                return new StringBuilder();
            }
            return new StringBuilder(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
