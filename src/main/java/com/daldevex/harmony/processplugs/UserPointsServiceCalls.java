/*
 * Asks the local server for its clock over HTTP and compares it with this machine's clock,
 * shutting the application down when the two drift too far apart. The constructor reads the server
 * host once from the database connection settings. getServerTime builds the service URL from that
 * host and a configurable port. computeUpdate calls getServerTime, alerts the user when no time
 * comes back, and marks the activity started and complete around the check.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.util.Date;

import javax.swing.ImageIcon;

public class UserPointsServiceCalls extends AbstractSpikeActivityPlug {



	/**
	 * Host name is fixed at construction from the database settings, so the time request always
	 * goes to that host.
	 */
	private final String serverName;
    private final Object lock = new Object();

    public UserPointsServiceCalls() {
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(lock);
		serverName = settings.getServerName();
	}


    public Date getServerTime() throws Exception {
        int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8087);
		String urlpath = "http://" + serverName + ":" + portSaved + "/sh/service/getServerTime";
		String response = CommonFileUtils.readURLPath(urlpath);
        
        // A missing reply and an empty reply both yield null, which computeUpdate treats as an
        // unreachable server instead of trying to parse a blank date.
        if (response == null) {
			return null;
		} else if (response.isEmpty()) {
			return null;
		}else{
			// The reply must match day/month/year hour:minute, and seconds are not parsed, so the
			// comparison below has only minute precision.
			return CommonDateUtils.parseDateWithPattern(response, "dd/MM/yyyy HH:mm");
		}
	}

	@Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
		this.setStarted(true);
        Date time = getServerTime();
		if (time == null) {
            NiceDialogInteractionManager.alertInfo(L
                    .say("Unable to reach your local server to. Please ensure Store harmony local server storeharmony is enabled!"));
        }else{
			// The sign depends on argument order. The absolute value below lets either direction
			// count: 3 minutes fast or slow trips the shutdown, while exactly 2 does not.
			int minutesDiff = CommonDateUtils.countMinutesBetweenDates(new Date(), time);
			// Clocks more than two minutes apart would corrupt reports, so the application is shut down
			if (Math.abs(minutesDiff) > 2) {
				NiceDialogInteractionManager.alertInfo(L
						.say("The time here differs by #1 minute with the server. Please sync with server time" +
								" for proper reports",minutesDiff));
				UIContext.get().exit();
				// System.exit ends the JVM with status 3 whether or not the UI exit above returns.
				System.exit(3);
			}
		}
        // Reached whenever no shutdown happened, including the unreachable-server case, so a
        // failed time check still completes the activity.
        this.setComplete(true);
		this.removeFromEventView(3);
	}

	@Override
    public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("mobile32.png");
	}

}
