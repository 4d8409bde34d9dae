package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AskingMessageUI;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Test helper: the dialogs a stock, label, supplier, transfer or promotion action opens, answered
 * by the test. Each input form takes the next answer, a function of the form (so the test can
 * also fill the form's fields that the action reads afterwards); questions take the next yes/no
 * (yes when none is queued); notices and shown panels are recorded; a process handed over runs at
 * once on the caller's thread through its plug's computeUpdate, its failure kept. Dialogs the program opens by
 * itself (static alerts, folder choosers) are handled by {@link #closeOthers}.
 */
public class StoreJobDialogs extends NiceDialogInteractionManager<Object> {

    private final Deque<Function<Object, Object>> inputs = new ArrayDeque<>();
    private final Deque<Boolean> answers = new ArrayDeque<>();
    public final List<Object> forms = new ArrayList<>();
    public final List<String> notices = new ArrayList<>();
    public final List<Object> shown = new ArrayList<>();
    public final List<Exception> failures = new ArrayList<>();

    /**
     * The next input form returns what the function gives for it.
     */
    public StoreJobDialogs input(Function<Object, Object> answer) {
        inputs.add(answer);
        return this;
    }

    /**
     * The next input form returns this value.
     */
    public StoreJobDialogs value(Object value) {
        return input(form -> value);
    }

    public StoreJobDialogs answer(boolean yes) {
        answers.add(yes);
        return this;
    }

    private Object next(Object form) {
        forms.add(form);
        Function<Object, Object> answer = inputs.poll();
        if (answer == null) {
            throw new AssertionError("No answer scripted for " + form.getClass().getName());
        }
        return answer.apply(form);
    }

    private Boolean nextAnswer(String message) {
        notices.add(message);
        Boolean yes = answers.poll();
        return yes == null ? Boolean.TRUE : yes;
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent warn) {
        return next(warn);
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent<Object> warn, int w, int h, boolean mod, boolean undecorate) {
        return next(warn);
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent<Object> warn, Object defaults, int w, int h) {
        return next(warn);
    }

    @Override
    public Object takeInputBeforeContinueRemoveDropDown(DataCapturingComponent<Object> warn, int w, int h) {
        return next(warn);
    }

    @Override
    public Boolean askBeforeContinue(String message) {
        return nextAnswer(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2) {
        return nextAnswer(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int w, int h) {
        return nextAnswer(message);
    }

    @Override
    public Boolean askWithCancelBeforeContinue(String message, String choice1, String choice2, String cancelMessage) {
        return nextAnswer(message);
    }

    @Override
    public boolean warnBeforeContinue(String message) {
        return nextAnswer(message);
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

    /**
     * Runs the process now; like the process panel, a failure is kept (in failures) rather than
     * passed to the action.
     */
    @Override
    public void runProcessAndClose(SpikeActivityPlug plug, boolean preventOtherDialogs) {
        try {
            plug.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        } catch (Exception ex) {
            failures.add(ex);
        }
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        shown.add(view);
        return null;
    }

    @Override
    public void viewDataBeforeContinue(DataViewingComponent view, int w, int h) {
        shown.add(view);
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal,
            HAExtendedUIPluginAction closeAction) {
        shown.add(view);
        return null;
    }

    @Override
    public void openInMainPanel(HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
        shown.add(view);
    }

    @Override
    public void openInMainPanel(String title, HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
        shown.add(view);
    }

    @Override
    public void openInMainPanel(String callingAction, DataViewingComponent view, String icon) {
        shown.add(view);
    }

    @Override
    public void complete() {
    }

    /**
     * The last shown panel of the given type.
     */
    public <V> V lastShown(Class<V> type) {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("No " + type.getName() + " was shown: " + shown);
    }

    /**
     * Waits up to ten seconds for what a table model loads in the background.
     */
    public static void waitUntil(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /**
     * Until closed, answers every dialog the program opens by itself: a folder chooser picks the
     * given folder, a question is approved, any other dialog is closed after its texts are kept.
     */
    public static DialogCloser closeOthers(File folder) {
        DialogCloser closer = new DialogCloser(folder);
        closer.setDaemon(true);
        closer.start();
        return closer;
    }

    public static final class DialogCloser extends Thread implements AutoCloseable {
        private final File folder;
        private volatile boolean running = true;
        public final List<String> texts = Collections.synchronizedList(new ArrayList<>());

        private DialogCloser(File folder) {
            this.folder = folder;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            if (window instanceof Dialog && window.isShowing()) {
                                JFileChooser chooser = find(window, JFileChooser.class);
                                AskingMessageUI question = find(window, AskingMessageUI.class);
                                if (chooser != null) {
                                    chooser.setSelectedFile(folder);
                                    chooser.approveSelection();
                                } else if (question != null) {
                                    collect(window);
                                    question.getApproveButton().doClick();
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

        private static <C> C find(Container container, Class<C> type) {
            for (Component child : container.getComponents()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
                if (child instanceof Container) {
                    C found = find((Container) child, type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Override
        public void close() {
            running = false;
            interrupt();
        }
    }
}
