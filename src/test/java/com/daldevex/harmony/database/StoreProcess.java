package com.daldevex.harmony.database;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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
 * ~/.harmony, and gives back what it printed as "RESULT name=value" lines; and the class path that
 * the tests' own child JVMs run on.
 */
public final class StoreProcess {

    /** The whole output of the last run. */
    String output;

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
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        Map<String, String> results = new LinkedHashMap<String, String>();
        for (String line : output.split("\n")) {
            if (line.startsWith("RESULT ")) {
                String[] result = line.substring(7).split("=", 2);
                results.put(result[0], result[1].trim());
            }
        }
        return results;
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
