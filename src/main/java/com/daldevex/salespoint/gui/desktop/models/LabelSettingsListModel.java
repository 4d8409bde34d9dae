/*
 * Combo model over the LabelSettings records from ListLabelSettingsOperation, loaded once when the
 * model is built and read by index.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.operations.store.ListLabelSettingsOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class LabelSettingsListModel extends DefaultComboBoxModel {

    private List<LabelSettings> settings;

    public LabelSettingsListModel() {
        // The result is copied into a new ArrayList, so this model's list is separate from the one
        // the operation returned.
        settings = new ArrayList<LabelSettings>(new ListLabelSettingsOperation().operate());
    }

    public Object getElementAt(int index) {
        return settings.get(index);
    }


    public int getSize() {
        return settings.size();
    }
}
