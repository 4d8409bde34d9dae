package com.daldevex.harmony;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the running program again in a new JVM: same java binary, JVM options, class path, main
 * class (or jar) and arguments. The new process is launched from a shutdown hook, so it starts
 * only after this JVM has run its other hooks (the exit action among them) and is going away.
 */
public final class RestartApp {

    private RestartApp() {
    }

    /**
     * Registers the relaunch, runs runBeforeRestart (may be null) and exits with status 0; it does
     * not return unless the command line of this JVM cannot be read, which throws IOException.
     */
    public static void restartApplication(Runnable runBeforeRestart) throws IOException {
        final List<String> command = buildCommand();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ProcessBuilder(command).inheritIO().start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
        if (runBeforeRestart != null) {
            runBeforeRestart.run();
        }
        System.exit(0);
    }

    private static List<String> buildCommand() throws IOException {
        // sun.java.command holds the main class (or jar) followed by the program arguments.
        String launched = System.getProperty("sun.java.command");
        if (launched == null || launched.trim().isEmpty()) {
            throw new IOException("The command line of this program is not known, so it cannot be restarted");
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for (String option : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            // An attached debugger agent would clash with the one still listening here.
            if (!option.startsWith("-agentlib:jdwp")) {
                command.add(option);
            }
        }
        List<String> parts = new ArrayList<>(Arrays.asList(launched.trim().split(" ")));
        String main = parts.remove(0);
        if (main.endsWith(".jar")) {
            command.add("-jar");
            command.add(new File(main).getAbsolutePath());
        } else {
            command.add("-cp");
            command.add(System.getProperty("java.class.path"));
            command.add(main);
        }
        command.addAll(parts);
        return command;
    }
}
