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
 * Test helper: runs a main class of the tests in a JVM of its own whose home folder and Java
 * preferences are a temporary folder (H2 reads the home folder once, and the program keeps its
 * files under ~/.harmony), and keeps its exit code, its output and the "RESULT name=value" lines
 * it printed.
 */
final class StoreJvm {

    int exit;
    String output;
    final Map<String, String> results = new LinkedHashMap<String, String>();

    private StoreJvm() {
    }

    static StoreJvm run(Class<?> main, Path home) throws Exception {
        StringBuilder classPath = new StringBuilder(System.getProperty("java.class.path"));
        for (ClassLoader loader = StoreJvm.class.getClassLoader(); loader != null; loader = loader.getParent()) {
            if (loader instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) loader).getURLs()) {
                    classPath.append(File.pathSeparator).append(Paths.get(url.toURI()));
                }
            }
        }
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", classPath.toString(), "-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + home.resolve("prefs"),
                "-Djava.awt.headless=true", main.getName()).redirectErrorStream(true);
        builder.environment().put("HOME", home.toString());
        Process process = builder.start();
        StoreJvm run = new StoreJvm();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                process.getInputStream().transferTo(output);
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
        run.output = output.toString(StandardCharsets.UTF_8);
        assertTrue(ended, "the store JVM did not end: " + run.output);
        run.exit = process.exitValue();
        for (String line : run.output.split("\n")) {
            if (line.startsWith("RESULT ")) {
                String[] result = line.substring(7).split("=", 2);
                run.results.put(result[0], result[1].trim());
            }
        }
        return run;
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

    /**
     * Prints a result line for the test that started this JVM.
     */
    static void print(String name, Object value) {
        System.out.println("RESULT " + name + "=" + value);
    }
}
