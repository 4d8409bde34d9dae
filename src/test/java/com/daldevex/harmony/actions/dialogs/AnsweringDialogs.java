package com.daldevex.harmony.actions.dialogs;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.awt.Window;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

/**
 * Test helper: the dialogs an action opens, answered in turn by the test instead of a user. Each
 * input form takes the next answer (a value, or a function of the form); questions take the next
 * Boolean answer (yes when none is queued); notices, shown views and run plugs are recorded, and
 * plugs handed over are run at once, their failures noted.
 */
public class AnsweringDialogs<T> extends NiceDialogInteractionManager<T> {

    private final Deque<Object> answers = new ArrayDeque<>();
    private final Deque<Boolean> questions = new ArrayDeque<>();
    public final List<String> notices = new ArrayList<>();
    public final List<Object> forms = new ArrayList<>();
    public final List<DataViewingComponent> views = new ArrayList<>();
    public final List<SpikeActivityPlug> plugs = new ArrayList<>();
    public final List<Exception> plugErrors = new ArrayList<>();
    public File file;

    public AnsweringDialogs<T> answer(Object value) {
        answers.add(value);
        return this;
    }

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
            return null;
        }
        Object a = answers.poll();
        if (a instanceof Function) {
            return ((Function<Object, Object>) a).apply(form);
        }
        return a;
    }

    private boolean nextReply(String message) {
        notices.add(message);
        return questions.isEmpty() ? true : questions.poll();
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
}
