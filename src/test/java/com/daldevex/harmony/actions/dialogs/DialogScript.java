package com.daldevex.harmony.actions.dialogs;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Test helper: the dialog manager an action's work method is handed, answering its questions from
 * a script instead of a person (in the order they are asked), keeping the views and notices it
 * shows, running the processes it starts to their end on the calling thread, and saving data to
 * new files of a given folder.
 */
public class DialogScript extends NiceDialogInteractionManager<Object> {

    private static final Object NONE = new Object();

    private final Deque<Object> answers = new ArrayDeque<Object>();
    private final File folder;
    public final List<DataViewingComponent> views = new ArrayList<DataViewingComponent>();
    public final List<String> notices = new ArrayList<String>();
    public final List<String> questions = new ArrayList<String>();
    public final List<SpikeActivityPlug> processes = new ArrayList<SpikeActivityPlug>();
    public final List<File> files = new ArrayList<File>();

    public DialogScript(File folder) {
        super(new JFrame());
        this.folder = folder;
    }

    /**
     * The next answers: a form's value (null for cancel), a date range, a yes/no or a file to open.
     */
    public DialogScript answer(Object... next) {
        for (Object answer : next) {
            answers.add(answer == null ? NONE : answer);
        }
        return this;
    }

    private Object next(String asked) {
        questions.add(asked);
        if (answers.isEmpty()) {
            throw new AssertionError("Nothing scripted to answer: " + asked);
        }
        Object answer = answers.poll();
        return answer == NONE ? null : answer;
    }

    /**
     * The first view shown of the given type.
     */
    public <V> V view(Class<V> type) {
        for (DataViewingComponent view : views) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown; views: " + views);
    }

    // ---------------------------------------------------------------- input

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent warn) {
        return next(String.valueOf(warn));
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent<Object> warn, int w, int h) {
        return next(String.valueOf(warn));
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent<Object> warn, int w, int h, boolean mod) {
        return next(String.valueOf(warn));
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent<Object> warn, int w, int h, boolean mod, boolean undecorate) {
        return next(String.valueOf(warn));
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent<Object> warn, Object defaults, int w, int h) {
        return next(String.valueOf(warn));
    }

    @Override
    public Object takeInputBeforeContinueRemoveDropDown(DataCapturingComponent<Object> warn, int w, int h) {
        return next(String.valueOf(warn));
    }

    @Override
    public DateDimension askForDateRange() {
        return (DateDimension) next("date range");
    }

    @Override
    public DateDimension askForDateRange(String q) {
        return (DateDimension) next(q);
    }

    @Override
    public Boolean askBeforeContinue(String message) {
        return (Boolean) next(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2) {
        return (Boolean) next(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int w, int h) {
        return (Boolean) next(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int heightDisplace) {
        return (Boolean) next(message);
    }

    @Override
    public Boolean askBeforeContinueTop(String message, String choice1, String choice2) {
        return (Boolean) next(message);
    }

    @Override
    public Boolean askWithCancelBeforeContinue(String message, String choice1, String choice2, String cancelMessage) {
        return (Boolean) next(message);
    }

    @Override
    public boolean warnBeforeContinue(String message) {
        return (Boolean) next(message);
    }

    // ---------------------------------------------------------------- views and notices

    @Override
    public void viewDataBeforeContinue(DataViewingComponent view) {
        views.add(view);
    }

    @Override
    public void viewDataBeforeContinue(DataViewingComponent view, boolean modal) {
        views.add(view);
    }

    @Override
    public void viewDataBeforeContinue(DataViewingComponent view, int w, int h) {
        views.add(view);
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal) {
        views.add(view);
        return null;
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        views.add(view);
        return null;
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal,
            HAExtendedUIPluginAction closeAction) {
        views.add(view);
        return null;
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable,
            HAExtendedUIPluginAction closeAction) {
        views.add(view);
        return null;
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable,
            boolean undecorated) {
        views.add(view);
        return null;
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinueNotTop(DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        views.add(view);
        return null;
    }

    @Override
    public void openInMainPanel(HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
        views.add(view);
    }

    @Override
    public void openInMainPanel(String title, HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
        views.add(view);
    }

    @Override
    public void openInMainPanel(String callingAction, DataViewingComponent view, String icon) {
        views.add(view);
    }

    @Override
    public ModalWindowDialogUI notifyAndContinue(String message) {
        notices.add(message);
        return null;
    }

    @Override
    public void notifyBeforeContinue(String message) {
        notices.add(message);
    }

    @Override
    public void notifyBeforeClosing(String message) {
        notices.add(message);
    }

    @Override
    public void notifyErrorBeforeClosing(String message) {
        notices.add(message);
    }

    @Override
    public void notifyBeforeClosingDontBlock(String message) {
        notices.add(message);
    }

    @Override
    public void complete() {
    }

    // ---------------------------------------------------------------- processes

    /**
     * Runs the process on this thread to its end, as the queue would run it.
     */
    @Override
    public void runProcessAndClose(SpikeActivityPlug plug, boolean preventOtherDialogs) {
        processes.add(plug);
        try {
            plug.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        } catch (Exception ex) {
            throw new AssertionError("The process failed: " + plug.getEventName(), ex);
        }
    }

    @Override
    public void runProcess(String message, SpikeActivityPlug plug) {
        runProcessAndClose(plug, false);
    }

    // ---------------------------------------------------------------- files

    @Override
    public File askForFilename(String ext) {
        return newFile(ext);
    }

    @Override
    public File askForFilenameWithNull(String ext) {
        return newFile(ext);
    }

    @Override
    public File askForFilenameWithNull(String ext, String info) {
        return newFile(ext);
    }

    @Override
    public File openFile(String ext) {
        return (File) next("open " + ext);
    }

    @Override
    public boolean saveData(byte[] data, String ext) {
        File file = newFile(ext);
        try {
            Files.write(file.toPath(), data);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        return true;
    }

    private File newFile(String ext) {
        String suffix = ext == null ? "" : ext.startsWith(".") ? ext : "." + ext;
        File file = new File(folder, "saved-" + (files.size() + 1) + suffix);
        files.add(file);
        return file;
    }

    // ---------------------------------------------------------------- dialogs the program opens itself

    /**
     * Watches, until closed, for the dialogs the program opens by itself (static alerts, file
     * choosers): a file chooser picks the given file, any other dialog is closed after its texts
     * are kept.
     */
    public static ProgramDialogs watchProgramDialogs(File chosenFile) {
        ProgramDialogs watcher = new ProgramDialogs(chosenFile);
        watcher.setDaemon(true);
        watcher.start();
        return watcher;
    }

    public static final class ProgramDialogs extends Thread implements AutoCloseable {

        private final File chosenFile;
        private volatile boolean running = true;
        public final List<String> texts = Collections.synchronizedList(new ArrayList<String>());

        private ProgramDialogs(File chosenFile) {
            this.chosenFile = chosenFile;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            if (window instanceof Dialog && window.isShowing()) {
                                JFileChooser chooser = find(window, JFileChooser.class);
                                if (chooser != null) {
                                    chooser.setSelectedFile(chosenFile);
                                    chooser.approveSelection();
                                } else {
                                    collect(window);
                                    window.dispose();
                                }
                            }
                        }
                    });
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                } catch (Exception ex) {
                    // the window went away meanwhile
                }
            }
        }

        /**
         * Waits until a kept text holds the given part.
         */
        public boolean awaitText(String part) throws InterruptedException {
            long until = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < until) {
                synchronized (texts) {
                    for (String text : texts) {
                        if (text.contains(part)) {
                            return true;
                        }
                    }
                }
                Thread.sleep(50);
            }
            return false;
        }

        private void collect(Container container) {
            for (Component child : container.getComponents()) {
                if (child instanceof JLabel && ((JLabel) child).getText() != null) {
                    texts.add(((JLabel) child).getText());
                }
                if (child instanceof Container) {
                    collect((Container) child);
                }
            }
        }

        @Override
        public void close() {
            running = false;
            interrupt();
        }
    }

    /**
     * The first component of the type inside the container, at any depth.
     */
    public static <C> C find(Container container, Class<C> type) {
        return find(container, type, null);
    }

    /**
     * The first component of the type inside the container whose text (of a button or label, else
     * its tool tip, else its name) holds the given part, at any depth; any text when the part is
     * null.
     */
    public static <C> C find(Container container, Class<C> type, String textPart) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (textPart == null || textOf(child).contains(textPart))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                C found = find((Container) child, type, textPart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every component of the type inside the container, at any depth, in layout order.
     */
    public static <C> List<C> findAll(Container container, Class<C> type) {
        List<C> found = new ArrayList<C>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    private static String textOf(Component component) {
        if (component instanceof AbstractButton) {
            return String.valueOf(((AbstractButton) component).getText());
        }
        if (component instanceof JLabel) {
            return String.valueOf(((JLabel) component).getText());
        }
        if (component instanceof JComponent && ((JComponent) component).getToolTipText() != null) {
            return ((JComponent) component).getToolTipText();
        }
        return String.valueOf(component.getName());
    }
}
