/*
 * Backs a combo box with the stored payment terminal configurations, loaded through the listing
 * operation and served by index from that list.
 */
package com.daldevex.harmony.devices;

import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * <p>
 * This model is for a list of available configured payment terminals
 * </p>
 *
 */
public class PaymentTermConfigListModel extends DefaultComboBoxModel
{

    /**
     * The list is loaded once, when the model is created, so callers build a new model to see
     * added or deleted configurations.
     */
    private List<PaymentTermConfig> settings = new ArrayList((Collection) new ListPaymentTerminalSettingsOperation().operate());

    @Override
    public Object getElementAt(int index)
    {
        return settings.get(index);
    }

    @Override
    public int getSize()
    {
        return settings.size();
    }
}
