package com.daldevex.desktop.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Test helper: waits until a table model made from a read operation holds the operation's rows.
 * Such a model loads them on a thread of its own when it gets the operation, as the tables of the
 * program show them; reading or reloading meanwhile would race with that load.
 */
public final class LoadedTables {

    private LoadedTables() {
    }

    /**
     * Runs the model's operation here too (so an error in it fails the test) and waits until the
     * model holds as many rows as it gave. A model made from a list is left as it is.
     */
    public static <T> AbstractDataManagementTableModel<T> await(AbstractDataManagementTableModel<T> model) throws InterruptedException {
        if (model.getListOps() == null) {
            return model;
        }
        int rows = model.getListOps().operate().size();
        long until = System.currentTimeMillis() + 10000;
        while (model.getDataList().size() != rows && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertEquals(rows, model.getDataList().size(), "rows loaded by " + model.getClass().getName());
        return model;
    }
}
