package com.daldevex.harmony.database;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs a main class of the tests in a JVM of its own whose home folder (and Java
 * preferences) are a temporary folder, for the database plugs that keep their files under
 * ~/.harmony (H2 reads the home folder once), and gives back what it printed as "RESULT
 * name=value" lines, its exit code and its output; and the class path that the tests' own child
 * JVMs run on.
 */
public final class StoreProcess {

    /** The whole output of the last run. */
    String output;

    /** The exit code of the last run. */
    int exit;

    /**
     * @param path folders put before the PATH of the new JVM, or null
     */
    Map<String, String> run(Class<?> main, Path home, String path) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", classPath(), "-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + home.resolve("prefs"),
                "-Djava.awt.headless=true", main.getName()).redirectErrorStream(true);
        builder.environment().put("HOME", home.toString());
        if (path != null) {
            builder.environment().put("PATH", path + File.pathSeparator + System.getenv("PATH"));
        }
        Process process = builder.start();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                process.getInputStream().transferTo(printed);
            } catch (IOException ex) {
                // the process went away
            }
        });
        reader.start();
        boolean ended = process.waitFor(120, TimeUnit.SECONDS);
        if (!ended) {
            process.destroyForcibly().waitFor();
        }
        reader.join(10000);
        output = printed.toString(StandardCharsets.UTF_8);
        assertTrue(ended, "the store JVM did not end: " + output);
        exit = process.exitValue();
        Map<String, String> results = new LinkedHashMap<String, String>();
        for (String line : output.split("\n")) {
            if (line.startsWith("RESULT ")) {
                String[] result = line.substring(7).split("=", 2);
                results.put(result[0], result[1].trim());
            }
        }
        return results;
    }

    /**
     * What a main class of the tests runs in the store JVM.
     */
    interface Body {
        void run() throws Exception;
    }

    /**
     * Runs the body as the store JVM's main and ends the JVM: 0 when the body ends (unless it ends
     * the JVM itself), 1 when it throws, so no thread the program started keeps it alive.
     */
    static void main(Body body) {
        try {
            body.run();
            System.exit(0);
        } catch (Throwable failure) {
            failure.printStackTrace(System.out);
            System.exit(1);
        }
    }

    static void print(String name, Object value) {
        System.out.println("RESULT " + name + "=" + value);
    }

    /**
     * This JVM's class path, with the folders and jars of the loader that runs the tests.
     */
    public static String classPath() throws Exception {
        StringBuilder path = new StringBuilder(System.getProperty("java.class.path"));
        for (ClassLoader loader = StoreProcess.class.getClassLoader(); loader != null; loader = loader.getParent()) {
            if (loader instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) loader).getURLs()) {
                    path.append(File.pathSeparator).append(Paths.get(url.toURI()));
                }
            }
        }
        return path.toString();
    }
}
