package com.daldevex.activity.plug.views;

import com.daldevex.desktop.tables.ContextTableModel;

/**
 * A view that shows the messages of the plug selected in the queue: a title, the plug's current
 * message and the table of information the plug has put out.
 */
public interface SpikePlugEventMessageBoard {

    public void setEventManagerTitle(String eventManagerTitle);

    public void setEventDescription(String eventDescription);

    public void setEventInformationModel(ContextTableModel model);
}
