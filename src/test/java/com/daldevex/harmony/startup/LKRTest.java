/*
 * Runs the licence restore as a separate JVM whose home folder and user preference root are the
 * test's temporary folder. It writes ".hlk" backups into ~/.harmony/storage, then checks the exit
 * code and the preference file the child leaves under .java/.userPrefs. backup builds the backup
 * text, lkr starts and waits for the child, and storedPreferences reads what it stored.
 */
package com.daldevex.harmony.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.database.StoreProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence restore from a ".hlk" backup, run as its own program in a JVM whose home and user
 * preferences are a folder of the test. The backups hold only a setting of the same preference
 * node, no licence.
 */
class LKRTest {

    @TempDir
    Path home;

    /**
     * Builds a preferences export of the user root with one entry at
     * com/daldevex/salespoint/entities. The key and value are inserted unescaped, so they must not
     * contain quotes or angle brackets.
     */
    private static String backup(String key, String value) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
                + "<!DOCTYPE preferences SYSTEM \"http://java.sun.com/dtd/preferences.dtd\">\n"
                + "<preferences EXTERNAL_XML_VERSION=\"1.0\"><root type=\"user\"><map/>"
                + "<node name=\"com\"><map/><node name=\"daldevex\"><map/><node name=\"salespoint\"><map/>"
                + "<node name=\"entities\"><map><entry key=\"" + key + "\" value=\"" + value + "\"/></map>"
                + "</node></node></node></node></root></preferences>\n";
    }

    private int lkr(String... args) throws Exception {
        // There are six fixed slots (java binary, two -D settings, -cp, class path, main class),
        // and the arguments are copied in from index 6; lkr("LIC-1") makes seven elements.
        String[] command = new String[6 + args.length];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        command[1] = "-Duser.home=" + home;
        command[2] = "-Djava.util.prefs.userRoot=" + home;
        command[3] = "-cp";
        command[4] = StoreProcess.classPath();
        command[5] = LKR.class.getName();
        System.arraycopy(args, 0, command, 6, args.length);
        // Output and errors go to lkr.log in the temporary folder, so the child never blocks on an
        // unread pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(home.resolve("lkr.log").toFile())
                .start();
        // exitValue is read only once waitFor has confirmed within 60 seconds that the child
        // ended.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "LKR did not end");
        return process.exitValue();
    }

    private String storedPreferences() throws Exception {
        Path stored = home.resolve(".java/.userPrefs/com/daldevex/salespoint/entities/prefs.xml");
        // Returns an empty string when no file was written, so the contains checks fail rather
        // than throw.
        return Files.exists(stored) ? new String(Files.readAllBytes(stored), StandardCharsets.UTF_8) : "";
    }

    @Test
    void backupReplacesThePreferencesOfTheStore() throws Exception {
        Path storage = Files.createDirectories(home.resolve(".harmony/storage"));
        Files.write(storage.resolve("LIC-1.hlk"), backup("789", "till-old").getBytes(StandardCharsets.UTF_8));
        // The first restore stores till-old, so the second has something to replace.
        assertEquals(0, lkr("LIC-1"));
        Files.write(storage.resolve("LIC-1.hlk"), backup("121314", "till-new").getBytes(StandardCharsets.UTF_8));

        assertEquals(0, lkr("LIC-1"));

        String stored = storedPreferences();
        assertTrue(stored.contains("key=\"121314\" value=\"till-new\""), stored);
        // the node is cleared before the import, so nothing of the former preferences survives
        assertFalse(stored.contains("till-old"), stored);
    }

    @Test
    void missingOrDamagedBackupEndsWithItsCode() throws Exception {
        // Codes: 4 without an argument, 3 for an absent backup file, 2 for a file that is not a
        // preferences document.
        assertEquals(4, lkr());
        assertEquals(3, lkr("LIC-1"));
        Path storage = Files.createDirectories(home.resolve(".harmony/storage"));
        Files.write(storage.resolve("LIC-1.hlk"), "not a backup".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, lkr("LIC-1"));
    }
}
