package com.daldevex.harmony.plugin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Test helper for the job tests: what a screen shows, read the way a user reads it (table cells as
 * shown, label and field texts), the parts of a screen found by type or by field name, and waiting
 * for what loads in the background.
 */
public final class ScreenReading {

    private ScreenReading() {
    }

    /** Every row of the table as its cells show it. */
    public static List<List<String>> rows(TableModel model) {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int r = 0; r < model.getRowCount(); r++) {
            List<String> row = new ArrayList<String>();
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.add(String.valueOf(model.getValueAt(r, c)));
            }
            rows.add(row);
        }
        return rows;
    }

    /** One column of the table as its cells show it. */
    public static List<String> column(TableModel model, int column) {
        List<String> values = new ArrayList<String>();
        for (int r = 0; r < model.getRowCount(); r++) {
            values.add(String.valueOf(model.getValueAt(r, column)));
        }
        return values;
    }

    /**
     * The model of the first table shown in the component, once the event thread has run what is
     * queued on it: the table panels hand their model to the table there.
     */
    public static TableModel table(Object component) {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> {
                });
            } catch (InterruptedException | InvocationTargetException ex) {
                throw new AssertionError(ex);
            }
        }
        return firstTable(component);
    }

    private static TableModel firstTable(Object component) {
        if (component instanceof JTable) {
            return ((JTable) component).getModel();
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                TableModel found = firstTable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the labels and text fields of a panel. */
    public static List<String> texts(Object component) {
        List<String> texts = new ArrayList<String>();
        if (component instanceof JLabel && ((JLabel) component).getText() != null) {
            texts.add(((JLabel) component).getText());
        } else if (component instanceof JTextComponent) {
            texts.add(((JTextComponent) component).getText());
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                texts.addAll(texts(child));
            }
        }
        return texts;
    }

    /** The first component of the type inside the container, at any depth. */
    public static <C> C find(Container container, Class<C> type) {
        return find(container, type, c -> true);
    }

    /** The first component of the type inside the container that passes the test, at any depth. */
    public static <C> C find(Container container, Class<C> type, Predicate<C> test) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                C found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first component of the type inside the container whose text (of a button or label, else
     * its tool tip, else its name) holds the given part, at any depth.
     */
    public static <C> C find(Container container, Class<C> type, String textPart) {
        return find(container, type, c -> textOf((Component) c).contains(textPart));
    }

    /** Every component of the type inside the container, at any depth, in layout order. */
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

    /** A field of the form or panel (an input, a button, a model) declared by its own class. */
    public static <C> C field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    /** A field of the form or panel declared by the given class. */
    @SuppressWarnings("unchecked")
    public static <C> C field(Object owner, Class<?> declaring, String name) {
        try {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            return (C) f.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Polls until the condition holds, failing after ten seconds. A list that a loader thread
     * replaces while the condition reads it counts as not yet.
     */
    public static void await(BooleanSupplier condition, String what) {
        long until = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            assertTrue(System.currentTimeMillis() < until, "timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (ConcurrentModificationException ex) {
            return false;
        }
    }

    /** The action of the context menu entry with this name. */
    public static HAExtendedUIPluginAction named(List<? extends HAContextMenuInfo<?>> menu, String name) {
        for (HAContextMenuInfo<?> info : menu) {
            if (info.getAction() != null && name.equals(info.getAction().getActionName())) {
                return info.getAction();
            }
        }
        throw new AssertionError("No menu entry " + name);
    }

    /**
     * Reloads a model once the load that its operation started on a thread of its own is over, so
     * that the two loads do not fill its rows at the same time.
     */
    public static void reload(AbstractDataManagementTableModel<?> model) {
        int[] idle = {0};
        await(() -> (loading() ? (idle[0] = 0) : ++idle[0]) > 2, "the rows loading in the background");
        model.reloadModel();
    }

    private static boolean loading() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(AbstractDataManagementTableModel.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }
}
