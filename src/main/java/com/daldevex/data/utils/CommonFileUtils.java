package com.daldevex.data.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Reading and writing text files, fetching web resources, and file names and sizes.
 * Failures are reported by a null result, not by an exception.
 */
public class CommonFileUtils {

    private static final int TIMEOUT = 30000;

    /** The whole text of the file at path (UTF-8), or null when it cannot be read. */
    public static String readStringFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.out.println("Cannot read " + path + ": " + e);
            return null;
        }
    }

    /** The whole text of the stream (UTF-8), or null when it cannot be read. The stream is closed. */
    public static String readStringFileFromStream(InputStream in) {
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of the stream line by line, each line ending with a line break. */
    public static String readStringFileWithLinesFromStream(InputStream in) {
        String text = readStringFileFromStream(in);
        if (text == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (String line : text.split("\\r?\\n")) {
            buf.append(line).append("\n");
        }
        return buf.toString();
    }

    /** Writes the text to the file (UTF-8), replacing it. */
    public static void saveStringToTempFile(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("Cannot write " + file + ": " + e);
        }
    }

    /** The extension with its dot, e.g. ".jpg"; "" when the name has none. */
    public static String getFileExt(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The content type that the file name suggests, e.g. "application/zip". */
    public static String getContentTypeNoDot(String path) {
        String type = URLConnection.guessContentTypeFromName(new File(path).getName());
        if (type == null && path.toLowerCase().endsWith(".zip")) {
            type = "application/zip";
        }
        return type == null ? "application/octet-stream" : type;
    }

    /** e.g. "512 bytes", "1.5 KB", "2.25 MB". */
    public static String outputFileSizeString(File file) {
        double size = file.length();
        String[] units = {"bytes", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.##").format(size) + " " + units[unit];
    }

    /** The most recently changed file of the folder whose name ends with suffix, or null. */
    public static File getMostRecentFileOfType(File folder, String suffix) {
        File latest = null;
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().endsWith(suffix.toLowerCase())
                    && (latest == null || f.lastModified() > latest.lastModified())) {
                latest = f;
            }
        }
        return latest;
    }

    /**
     * Zips the database files into zipPath. A folder is zipped with every file in it; a single
     * file is zipped alone. Returns whether the archive was written.
     */
    public static boolean zipAllH2DBFiles(File source, String zipPath) {
        File[] files = source.isDirectory() ? source.listFiles() : new File[]{source};
        if (files == null) {
            return false;
        }
        File zip = new File(zipPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File f : files) {
                if (!f.isFile() || f.getAbsoluteFile().equals(zip.getAbsoluteFile())) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(f.getName()));
                Files.copy(f.toPath(), out);
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            System.out.println("Cannot zip " + source + ": " + e);
            return false;
        }
    }

    // ===================== Web =====================

    /** The text that a GET of the address returns, or null on any failure. */
    public static String readURLPath(String address) {
        try {
            HttpURLConnection con = open(new URL(address));
            return response(con);
        } catch (IOException e) {
            System.out.println("Cannot read " + address + ": " + e);
            return null;
        }
    }

    /**
     * Posts the JSON data to the address, with the token as a bearer authorization when it is
     * not empty, and returns the reply text, or null on any failure.
     */
    public static String readURLPathWithHeader(String address, String data, String token) {
        try {
            HttpURLConnection con = open(new URL(address));
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            if (token != null && !token.isEmpty()) {
                con.setRequestProperty("Authorization", "Bearer " + token);
            }
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            return response(con);
        } catch (IOException e) {
            System.out.println("Cannot post to " + address + ": " + e);
            return null;
        }
    }

    /** Calls the address with the query parameters (already URL-encoded) and returns the reply text. */
    public static String callUrl(String address, String params) {
        String url = address;
        if (params != null && !params.isEmpty()) {
            url = address + (address.contains("?") ? "&" : "?") + params;
        }
        return readURLPath(url);
    }

    /** Downloads the resource into the file and returns the file, or null on any failure. */
    public static File readURLIntoFilePath(URL url, File file) {
        try {
            HttpURLConnection con = open(url);
            if (con.getResponseCode() >= 400) {
                return null;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = con.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file;
        } catch (IOException e) {
            System.out.println("Cannot download " + url + ": " + e);
            return null;
        }
    }

    public static File readURLIntoFilePath(URL url, String path) {
        return readURLIntoFilePath(url, new File(path));
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(TIMEOUT);
        con.setReadTimeout(TIMEOUT);
        return con;
    }

    private static String response(HttpURLConnection con) throws IOException {
        if (con.getResponseCode() >= 400) {
            return null;
        }
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
