/*
 * Activity plug that shows a news lookup message, icon and event name; computeUpdate marks the
 * plug started and then complete in the same call, doing no lookup of its own.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;

import javax.swing.ImageIcon;

public class CheckForInfoPlug extends AbstractSpikeActivityPlug {
	final private LoadNewsUpdateAction newsActionTile;

	public CheckForInfoPlug(LoadNewsUpdateAction newsActionTile) {
		super(false);
		this.newsActionTile = newsActionTile;
		setMessage("Looking Up For Important News Updates From Brightline Systems News Server...");
	}

	@Override
	public ImageIcon getIcon() {
		// A new icon is built from the classpath resource on every call.
		return new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/update32.png"));
	}

	public String getEventName() {
		return "News Desk";
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel,
			int row, int col) throws Exception {
		setStarted(true);
		setComplete(true);
	}
}
