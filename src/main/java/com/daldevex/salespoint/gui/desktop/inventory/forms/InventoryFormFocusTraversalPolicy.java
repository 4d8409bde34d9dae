package com.daldevex.salespoint.gui.desktop.inventory.forms;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.List;

/**
 * Moves the focus through the components of an inventory form in the order given, wrapping round
 * at both ends. A component outside the list passes the focus to the first one.
 */
public class InventoryFormFocusTraversalPolicy extends FocusTraversalPolicy {

    private final List<Component> order;

    public InventoryFormFocusTraversalPolicy(List<Component> order) {
        this.order = order;
    }

    @Override
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
        int idx = order.indexOf(aComponent);
        return order.get((idx + 1) % order.size());
    }

    @Override
    public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
        int idx = order.indexOf(aComponent) - 1;
        if (idx < -1) {
            return order.get(0);
        }
        if (idx < 0) {
            idx = order.size() - 1;
        }
        return order.get(idx);
    }

    @Override
    public Component getDefaultComponent(Container focusCycleRoot) {
        return order.get(0);
    }

    @Override
    public Component getLastComponent(Container focusCycleRoot) {
        return order.get(order.size() - 1);
    }

    @Override
    public Component getFirstComponent(Container focusCycleRoot) {
        return order.get(0);
    }
}
