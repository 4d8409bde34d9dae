/*
 * Copies the relative directory "salaries-wages/" to a directory of the same name at the root of
 * drive C. It then prints the source name, its file count and its subdirectory count.
 */
package com.daldevex.harmony.salespoint.dataexport;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class ExportDatabase {

    private static File destination;
    private static int filesC;
    private static int dirC;

    public static void main(String[] args) throws IOException {

        File sourceDir = new File("salaries-wages/");
        System.out.println(sourceDir.getName());
        destination = new File("c:/" + sourceDir.getName());
        FileUtils.copyDirectory(sourceDir, destination);
        filesC = FileUtils.listFiles(sourceDir, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE).size();
        // listFilesAndDirs counts files, subdirectories and the source directory itself. For
        // example, 3 files in 2 subdirectories give 6 entries, and 6 − 3 − 1 = 2 directories.
        dirC = FileUtils.listFilesAndDirs(sourceDir, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE).size() - filesC - 1;
        System.out.println(filesC);
        System.out.println(dirC);

    }

    /**
     * Walks a directory recursively and adds to the static counters. It makes each subdirectory
     * directly under destination by name alone, so nested levels are created flat.
     */
    private static void loopDir(File dir) {
        if (dir == null) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    dirC++;

                    File newDir = new File(destination, file.getName());
                    newDir.mkdirs();
                    loopDir(file);
                } else {
                    filesC++;
                    System.out.println(file.getAbsolutePath());

                }

            }
        } else {
            System.out.println("Something: " + dir.getAbsolutePath());
        }
    }

    private static void writeFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            if (!file.isDirectory()) {
                writeFileToDest(dir, file);
            }
        }
    }

    private static void writeFileToDest(File dir, File file) {

    }
}
