package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * Runs a list-read operation off the event thread and hands the result to a table model.
 */
public class ShopItemViewDataLoader extends SwingWorker<List<ShopItemView>, Void> {

    private AbstractReadListOperation<ShopItemView> ops;
    private ControlTableModel<ShopItemView> model;

    public ShopItemViewDataLoader(ControlTableModel<ShopItemView> model, AbstractReadListOperation<ShopItemView> ops) {
        this.ops = ops;
        this.model = model;
    }

    /**
     * Called on the event thread. get() rethrows any failure from doInBackground; such an
     * exception is printed and the model keeps its previous data.
     */
    protected void done() {
        try {
            List<ShopItemView> data = get();
            model.setDataList(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a worker thread, so the operation must not touch Swing components.
     */
    protected List<ShopItemView> doInBackground() {
        return ops.operate();

    }

}
