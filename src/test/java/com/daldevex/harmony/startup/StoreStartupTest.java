package com.daldevex.harmony.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.HarmonyMainFrame;
import com.daldevex.harmony.UIContext.StoresConfig;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.database.StoreProcess;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.OpenStoreLicencesAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's starts, each in its own JVM whose home, preferences and working folder are a
 * folder of the test, on the display the tests run on. Without a licence both the home store and
 * another store's domain open the main window on the first-run activation form, also when the
 * program starts the domain in a JVM of its own. No licence is stored.
 */
class StoreStartupTest {

    private static final String SHOWN = "ACTIVATION FORM SHOWN: ";

    private static final String[] TILES = {"Activate With Your Store Account", "Add As Extra User Point",
        "Register A New Account", "Exit App"};

    @TempDir
    Path home;

    /**
     * Runs a start's main in the child JVM, then waits on the event thread for the main window to
     * show the activation tiles and prints its title. The test ends the JVM.
     */
    public static class Probe {

        public static void main(String[] args) throws Exception {
            Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
            long end = System.currentTimeMillis() + 55_000;
            final String[] title = new String[1];
            while (title[0] == null && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        for (Frame frame : Frame.getFrames()) {
                            if (frame instanceof HarmonyMainFrame && frame.isShowing() && showsTiles(frame)) {
                                title[0] = frame.getTitle();
                            }
                        }
                    }
                });
            }
            System.out.println(title[0] == null ? "NO ACTIVATION FORM" : SHOWN + title[0]);
        }

        private static boolean showsTiles(Container root) {
            List<String> texts = new ArrayList<>();
            collectShownButtons(root, texts);
            for (String tile : TILES) {
                if (texts.stream().noneMatch(text -> text.contains(tile))) {
                    return false;
                }
            }
            return true;
        }

        private static void collectShownButtons(Container parent, List<String> texts) {
            for (Component child : parent.getComponents()) {
                if (child instanceof AbstractButton && child.isShowing()) {
                    texts.add(String.valueOf(((AbstractButton) child).getText()));
                }
                if (child instanceof Container) {
                    collectShownButtons((Container) child, texts);
                }
            }
        }
    }

    /**
     * Starts a store's domain with "Start … for domain…", the domain chosen in the action's list.
     * The domain is not kept on this computer, because the licence kept with a domain lets it
     * start: the new JVM finds none for it. The test ends the JVM.
     */
    public static class Launch {

        public static void main(String[] args) throws Exception {
            LINT licence = new LINT("LC-" + args[0], "Second Store", 1L);
            licence.setDataExId(args[0]);
            new OpenStoreLicencesAction().performAction(new AnsweringDialogs<StoresConfig>().answer(new StoresConfig(licence, null)));
            Thread.sleep(120_000);
        }
    }

    private Process start(String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", StoreProcess.classPath(), mainClass));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).directory(home.toFile()).redirectErrorStream(true)
                .redirectOutput(home.resolve("start.log").toFile());
        // the JVMs that the program starts in turn take the same home and preferences
        builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + home + " -Djava.util.prefs.userRoot=" + home);
        return builder.start();
    }

    /**
     * The command line of a process of this computer, read from /proc: ProcessHandle.Info leaves
     * out the arguments of one as long as the tests' class path.
     */
    private static List<String> commandLine(ProcessHandle process) {
        try {
            byte[] line = Files.readAllBytes(Paths.get("/proc", String.valueOf(process.pid()), "cmdline"));
            return Arrays.asList(new String(line, StandardCharsets.UTF_8).split("\0"));
        } catch (IOException ex) {
            return new ArrayList<>(); // the process has ended
        }
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(home.resolve("start.log")), StandardCharsets.UTF_8);
    }

    /**
     * Starts a main through the probe and returns the child's output once the probe has reported;
     * the child is ended either way.
     */
    private String startAndWatch(String mainClass, String... args) throws Exception {
        String[] probeArgs = new String[args.length + 1];
        probeArgs[0] = mainClass;
        System.arraycopy(args, 0, probeArgs, 1, args.length);
        Process process = start(Probe.class.getName(), probeArgs);
        try {
            long end = System.currentTimeMillis() + 60_000;
            while (System.currentTimeMillis() < end && process.isAlive()
                    && !log().contains(SHOWN) && !log().contains("NO ACTIVATION FORM")) {
                Thread.sleep(100);
            }
        } finally {
            process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        }
        return log();
    }

    private static String title() {
        return ResourceBundle.getBundle("about").getString("software.title.basic");
    }

    @Test
    void homeStoreWithoutLicenceOpensTheActivationForm() throws Exception {
        String log = startAndWatch(HomeInit.class.getName());

        assertTrue(log.contains(SHOWN + title()), log);
        assertTrue(log.contains("License: null"), log);
        assertFalse(log.contains("Exception"), log);
    }

    @Test
    void storeDomainWithoutConfigurationOpensTheActivationForm() throws Exception {
        // the domains of this computer are kept in ~/.harmony/.stores; it holds none
        Files.createFile(Files.createDirectories(home.resolve(".harmony")).resolve(".stores"));

        String log = startAndWatch(SubInit.class.getName(), "DX-UNKNOWN");

        assertTrue(log.contains(SHOWN + title()), log);
        assertTrue(log.contains("License: null"), log);
    }

    @Test
    void chosenDomainStartsFromTheProgramInItsOwnJvm() throws Exception {
        Process process = start(Launch.class.getName(), "DX-SECOND");
        try {
            ProcessHandle domain = null;
            long end = System.currentTimeMillis() + 60_000;
            while (domain == null && System.currentTimeMillis() < end && process.isAlive()) {
                Thread.sleep(200);
                domain = process.children().filter(child -> commandLine(child).contains(SubInit.class.getName()))
                        .findFirst().orElse(null);
            }
            assertTrue(domain != null, log());
            assertEquals(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                    "-cp", StoreProcess.classPath(), SubInit.class.getName(), "DX-SECOND"), commandLine(domain));
            // SubInit ends at once with code 3 when it has no domain; with one it opens its window,
            // the activation form for a domain without licence
            ProcessHandle started = domain;
            assertThrows(TimeoutException.class, () -> started.onExit().get(10, TimeUnit.SECONDS), "SubInit ended");
        } finally {
            process.descendants().forEach(ProcessHandle::destroyForcibly);
            process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void storeDomainWithoutReferenceEndsWithCode3() throws Exception {
        Process process = start(SubInit.class.getName());
        try {
            assertTrue(process.waitFor(60, TimeUnit.SECONDS), "SubInit did not end");
        } finally {
            process.destroyForcibly();
        }
        assertEquals(3, process.exitValue());
        assertTrue(log().contains("No domain reference found"), log());
    }
}
