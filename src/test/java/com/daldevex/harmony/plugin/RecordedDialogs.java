package com.daldevex.harmony.plugin;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Test helper for the customer, accounts and staff jobs: the dialog manager an action's work
 * method is handed. Forms, date ranges and questions take the next scripted answer (yes when no
 * answer is left for a question); notices and shown views are kept (with the window built for a
 * view, not shown); processes run at once on the calling thread.
 */
public class RecordedDialogs<T> extends NiceDialogInteractionManager<T> {

    private final Deque<Object> answers = new ArrayDeque<Object>();
    public final List<Object> forms = new ArrayList<Object>();
    public final List<DataViewingComponent> views = new ArrayList<DataViewingComponent>();
    public final List<String> notices = new ArrayList<String>();
    public final List<SpikeActivityPlug> processes = new ArrayList<SpikeActivityPlug>();

    public RecordedDialogs<T> answer(Object... values) {
        for (Object value : values) {
            answers.add(value == null ? NONE : value);
        }
        return this;
    }

    private static final Object NONE = new Object();

    private Object next(Object form) {
        forms.add(form);
        Object answer = answers.poll();
        return answer == NONE ? null : answer;
    }

    private boolean yes(String question) {
        notices.add(question);
        Object answer = answers.poll();
        return answer == null || Boolean.TRUE.equals(answer);
    }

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
        return yes(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2) {
        return yes(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int w, int h) {
        return yes(message);
    }

    @Override
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int heightDisplace) {
        return yes(message);
    }

    @Override
    public boolean warnBeforeContinue(String message) {
        return yes(message);
    }

    @Override
    public void viewDataBeforeContinue(DataViewingComponent view) {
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
    public void openInMainPanel(HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
        views.add(view);
    }

    @Override
    public void openInMainPanel(String title, HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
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
    public void runProcessAndClose(SpikeActivityPlug plug, boolean preventOtherDialogs) {
        processes.add(plug);
        try {
            plug.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void closeProgress() {
    }
}
