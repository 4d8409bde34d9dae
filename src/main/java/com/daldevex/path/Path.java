package com.daldevex.path;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A place in the file system, walked with folder(...) and file(...): for example
 * Path.home().folder(".harmony").folder("storage").file("shop.mv.db").
 */
public class Path {

    private final File file;

    private Path(File file) {
        this.file = file;
    }

    /** The working folder. */
    public static Path here() {
        return new Path(new File(System.getProperty("user.dir")));
    }

    public static Path here(File file) {
        return new Path(file);
    }

    /** The user's home folder. */
    public static Path home() {
        return new Path(new File(System.getProperty("user.home")));
    }

    /** The sub-folder of that name. */
    public Path folder(String name) {
        return new Path(new File(file, name));
    }

    /** The file of that name in this folder. */
    public File file(String name) {
        return new File(file, name);
    }

    /** The path of the file of that name in this folder. */
    public Path filePath(String name) {
        return new Path(new File(file, name));
    }

    public File file() {
        return file;
    }

    /** Copies this file into the folder under its own name. */
    public boolean copyToFolderPath(Path folder) {
        return copyToFolderPath(folder, file.getName());
    }

    /** Copies this file into the folder under the given name, replacing a file of that name. */
    public boolean copyToFolderPath(Path folder, String name) {
        try {
            folder.file.mkdirs();
            Files.copy(file.toPath(), new File(folder.file, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            System.out.println("Cannot copy " + file + " to " + folder.file + ": " + e);
            return false;
        }
    }

    /** The files of this folder, leaving out those whose names contain the given text. */
    public Listing listFiles(String excluded) {
        List<File> found = new ArrayList<File>();
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !f.getName().contains(excluded)) {
                    found.add(f);
                }
            }
        }
        return new Listing(found);
    }

    @Override
    public String toString() {
        return file.getAbsolutePath();
    }

    /** Files found in a folder. */
    public class Listing {

        private final List<File> files;

        private Listing(List<File> files) {
            this.files = files;
        }

        /**
         * Zips the files into an archive of that name next to the folder and returns its path.
         * With no files, or when the archive cannot be written, the returned path names no
         * existing file.
         */
        public Path zipAllFound(String zipName) {
            File zip = new File(file.getAbsoluteFile().getParentFile(), zipName);
            zip.delete();
            if (files.isEmpty()) {
                return new Path(zip);
            }
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
                for (File f : files) {
                    out.putNextEntry(new ZipEntry(f.getName()));
                    Files.copy(f.toPath(), out);
                    out.closeEntry();
                }
            } catch (IOException e) {
                System.out.println("Cannot zip " + file + ": " + e);
                zip.delete();
            }
            return new Path(zip);
        }
    }
}
