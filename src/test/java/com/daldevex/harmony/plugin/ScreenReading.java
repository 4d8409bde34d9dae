package com.daldevex.harmony.plugin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Test helper for the customer, accounts and staff jobs: what a screen shows, read the way a user
 * reads it (table cells as shown, label and field texts), and waiting for what loads in the
 * background.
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

    /** The model of the first table shown in the component. */
    public static TableModel table(Object component) {
        if (component instanceof JTable) {
            return ((JTable) component).getModel();
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                TableModel found = table(child);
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

    /** Polls until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < until, "timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
