/*
 * Activity plug that waits until a current user can be loaded. For inventory, admin, manager or
 * accounts users it then adds the general notification plug and a realtime notification plug bound
 * to that user, before marking itself complete.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.processplugs.automanager.GeneralNotificationAlertPlug;
import com.daldevex.harmony.processplugs.automanager.GeneralRealtimeNotificationAlertPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;

import javax.swing.ImageIcon;

public class TrackLoginPlug extends AbstractSpikeActivityPlug {
	
	public TrackLoginPlug() {
		super(false);
		setMessage( "Tracking user login...." );
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
		setStarted(true);
		
		UserKeys key = UIContext.get().loadCurrentUser();
		// Polls with pausePlugSignal(10) between tries; if no user ever loads, the loop never
		// ends.
		while (key == null) {
			pausePlugSignal(10);
			key = UIContext.get().loadCurrentUser();
		}
		
		// Users in any other role get no notification plugs.
		if (key.isInventory() || key.isAdmin() || key.isManager() || key.isAccounts() ) {
			addNewEventView(new GeneralNotificationAlertPlug());
			addNewEventView(new GeneralRealtimeNotificationAlertPlug(key));
		}
		
		setComplete(true);
		removeFromEventView( 2 );
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon( "" );
	}

}
