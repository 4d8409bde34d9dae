/*
 * Wraps an activity plug as a dashboard action whose name, display message and progress text come
 * from the plug. Running the action starts the plug's double-click task on a new thread, so the
 * caller returns without waiting for it.
 */
package com.daldevex.harmony.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class SpikePlugActionHolderAction extends HAExtendedUIPluginAction
{

    private final AbstractSpikeActivityPlug plug;

    public SpikePlugActionHolderAction(AbstractSpikeActivityPlug plug, String icon)
    {
        super("", icon);
        this.plug = plug;

    }

    @Override
    public boolean shouldDisplayToDashboard()
    {
        return true;
    }

    @Override
    public String getNoticeDataInfo()
    {
        // Progress text appears only while the plug reports progress; the two placeholders take
        // the current and total indexes.
        if (plug.shouldIndicatedProgress())
        {
            return L.say("#1 of #2", plug.getProcessCurrentIndex(), plug.getProcessTotalIndex());
        }
        return "";
    }

    @Override
    public String getActionName()
    {
        return plug.getPlugName();
    }

    @Override
    public String getActionDisplayInfo()

    {
        return plug.getMessage();
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        new Thread(plug.getDoubleClickAction()).start();
    }
}
