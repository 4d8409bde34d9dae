package com.daldevex.harmony.actions.dialogs;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Test helper: the dialogs an action opens, answered in turn from a script instead of by a user.
 * Every input form, date range, question and file to open takes the next scripted answer (null
 * allowed); notices, shown views, run processes and saved files are recorded; processes handed
 * over run at once; files the action saves go to the given folder.
 */
public class ScriptedDialogs<T> extends NiceDialogInteractionManager<T> {

    private final Deque<Object> answers = new ArrayDeque<>();
    public final List<DataViewingComponent> views = new ArrayList<>();
    public final List<String> notices = new ArrayList<>();
    public final List<String> questions = new ArrayList<>();
    public final List<SpikeActivityPlug> processes = new ArrayList<>();
    public final List<File> saved = new ArrayList<>();
    private final File folder;
    private static final Object NONE = new Object();

    public ScriptedDialogs(File folder) {
        this.folder = folder;
    }

    public ScriptedDialogs<T> answer(Object... values) {
        for (Object value : values) {
            answers.add(value == null ? NONE : value);
        }
        return this;
    }

    private Object next(String question) {
        questions.add(question);
        if (answers.isEmpty()) {
            throw new IllegalStateException("Nothing scripted to answer: " + question);
        }
        Object answer = answers.poll();
        return answer == NONE ? null : answer;
    }

    public <V extends DataViewingComponent> V view(Class<V> type) {
        for (DataViewingComponent view : views) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown; views: " + views);
    }

    @Override
    public Object takeInputBeforeContinue(DataCapturingComponent warn) {
        return next(String.valueOf(warn));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, int w, int h) {
        return (T) next(String.valueOf(warn));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, int w, int h, boolean mod) {
        return (T) next(String.valueOf(warn));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, int w, int h, boolean mod, boolean undecorate) {
        return (T) next(String.valueOf(warn));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, Object defaults, int w, int h) {
        return (T) next(String.valueOf(warn));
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
    public void runProcessAndClose(SpikeActivityPlug plug, boolean preventOtherDialogs) {
        processes.add(plug);
        try {
            plug.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void runProcess(String message, SpikeActivityPlug plug) {
        runProcessAndClose(plug, false);
    }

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
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        saved.add(file);
        return true;
    }

    private File newFile(String ext) {
        String suffix = ext == null ? "" : ext.startsWith(".") ? ext : "." + ext;
        return new File(folder, "saved-" + (saved.size() + 1) + suffix);
    }
}
