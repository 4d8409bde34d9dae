package com.daldevex.harmony.actions.dialogs;

import static com.daldevex.harmony.plugin.ScreenReading.find;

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
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Test helper: the dialogs an action opens, answered in turn by the test instead of a user. Each
 * input form and date range takes the next answer (a value, or a function of the form, so the
 * test can also fill the form's fields that the action reads afterwards; none queued fails the
 * test); questions take the next yes/no (yes when none is queued) and are kept with the
 * notices; shown views and run plugs are recorded, and plugs handed over are run at once on the
 * caller's thread, their failures noted. Dialogs the program opens by itself (static alerts,
 * folder choosers) are handled by {@link #closeOthers}.
 */
public class AnsweringDialogs<T> extends NiceDialogInteractionManager<T> {

    private static final Object NONE = new Object();

    private final Deque<Object> answers = new ArrayDeque<>();
    private final Deque<Boolean> questions = new ArrayDeque<>();
    public final List<String> notices = new ArrayList<>();
    public final List<Object> forms = new ArrayList<>();
    public final List<DataViewingComponent> views = new ArrayList<>();
    public final List<SpikeActivityPlug> plugs = new ArrayList<>();
    public final List<Exception> plugErrors = new ArrayList<>();
    public File file;

    /**
     * The next input forms return these values (null for cancel).
     */
    public AnsweringDialogs<T> answer(Object... values) {
        for (Object value : values) {
            answers.add(value == null ? NONE : value);
        }
        return this;
    }

    /**
     * The next input form returns what the function gives for it.
     */
    public <F> AnsweringDialogs<T> answerWith(Function<F, Object> fill) {
        answers.add(fill);
        return this;
    }

    public AnsweringDialogs<T> reply(boolean yes) {
        questions.add(yes);
        return this;
    }

    @SuppressWarnings("unchecked")
    private Object next(Object form) {
        forms.add(form);
        if (answers.isEmpty()) {
            throw new AssertionError("No answer scripted for " + form);
        }
        Object a = answers.poll();
        if (a instanceof Function) {
            return ((Function<Object, Object>) a).apply(form);
        }
        return a == NONE ? null : a;
    }

    private boolean nextReply(String message) {
        notices.add(message);
        return questions.isEmpty() ? true : questions.poll();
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

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent warn) {
        return next(warn);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, int w, int h) {
        return (T) next(warn);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, int w, int h, boolean mod) {
        return (T) next(warn);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, int w, int h, boolean mod, boolean undecorate) {
        return (T) next(warn);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, Object defaults, int w, int h) {
        return (T) next(warn);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinueRemoveDropDown(DataCapturingComponent<T> warn, int w, int h) {
        return (T) next(warn);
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
    public boolean warnBeforeContinue(String message) {
        return nextReply(message);
    }

    @Override
    public Boolean askBeforeContinue(String message) {
        return nextReply(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2) {
        return nextReply(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int w, int h) {
        return nextReply(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int heightDisplace) {
        return nextReply(message);
    }

    @Override
    public Boolean askBeforeContinueTop(String message, String choice1, String choice2) {
        return nextReply(message);
    }

    @Override
    public Boolean askWithCancelBeforeContinue(String message, String choice1, String choice2, String cancelMessage) {
        return nextReply(message);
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
    public void notifyBeforeClosing(Window parent, String message) {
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
    public void putMessage(String message, int maxWork, int presWork) {
    }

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

    /** The window the view would be shown in, built but not shown. */
    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal) {
        views.add(view);
        return new ModalWindowDialogUI(null, view, w, h, false);
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        views.add(view);
        return new ModalWindowDialogUI(null, view, w, h, false);
    }

    @Override
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal,
            HAExtendedUIPluginAction closeAction) {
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

    /**
     * Runs the plug at once; like the plug queue, a plug that fails is stopped and noted.
     */
    @Override
    public void runProcessAndClose(SpikeActivityPlug plug, boolean preventOtherDialogs) {
        plugs.add(plug);
        try {
            plug.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        } catch (Exception e) {
            plugErrors.add(e);
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public File askForFilename(String ext) {
        return file;
    }

    @Override
    public File askForFilenameWithNull(String ext) {
        return file;
    }

    @Override
    public File askForFilenameWithNull(String ext, String info) {
        return file;
    }

    @Override
    public File openFile(String ext) {
        return file;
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
        // A dialog is answered from its second sighting on: one closed at once can be hidden before
        // the thread that showed it has entered its modal wait, which then never ends.
        private final Set<Window> seen = new HashSet<>();

        private DialogCloser(File folder) {
            this.folder = folder;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            if (window instanceof Dialog && window.isShowing() && !seen.add(window)) {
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

        /**
         * Waits, ten seconds at the most, until a kept text holds the given part.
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
}
