package com.daldevex.harmony.salespoint.services;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.salespoint.entities.ShopServices;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The services form as the menus, modules and invoice forms open it: the service creation form
 * (name, category, description, price, billing unit and composition), shown either as a plain view
 * or as a dialog form whose service the caller reads back. Services saved here go into the items
 * table given by setItemsTableModel, and a services list given by setGeneralModelForServicesList
 * is reloaded when the form's window is hidden or closed.
 */
public class ShopServicesCreationPanel extends ComplexServicesCreationPanel implements DataViewingComponent {

    private ContextTableModel<ShopServices> generalModelForServicesList;

    public ShopServicesCreationPanel() {
        super();
    }

    /**
     * The list of services that shows what this form saves.
     */
    public void setGeneralModelForServicesList(ContextTableModel<ShopServices> generalModelForServicesList) {
        this.generalModelForServicesList = generalModelForServicesList;
    }

    /**
     * Set by the invoice forms, which open this form to put a service on the invoice. Each service
     * saved here already goes into the items table set by setItemsTableModel, which is all the
     * invoice forms need of it, so the form itself is the same in this mode.
     */
    public void setChoosingMode(boolean choosingMode) {
    }

    @Override
    public void setParentUI(Window window) {
        super.setParentUI(window);
        if (window == null) {
            return;
        }
        // The form hides its window on cancel (and in dialog mode on submit), and the window's
        // own close button disposes it. Either way the services list is reloaded once.
        window.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                refreshServicesList();
            }
        });
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                refreshServicesList();
            }
        });
    }

    private void refreshServicesList() {
        if (generalModelForServicesList != null) {
            generalModelForServicesList.fireTableDataChanged();
        }
    }
}
