/*
 * Posts the end-of-day business report for the current license through the Harmony web service and
 * records the outcome on the plug. Both outcomes mark the plug complete. A failed response also
 * sets an error message and removes the entry from the event view with 4; a success removes it
 * with 1.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

/**
 * Posting a business report by email
 */
public class PushBusinessReportEmailActivity extends AbstractSpikeActivityPlug {
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int row,int col) throws Exception {
		setStarted(true);
		LINT l = UIContext.get().getLicense();
		HarmonyWebService web = UIContext.get().getHarmonyService();
		setMessage("Please wait...a moment");
		// An exception from postBusinessReport propagates, leaving the plug started but not
		// complete.
		SpikeResponseMap ss = web.postBusinessReport(l);
		if(!ss.isSuccess()) {
			setMessage("Unable to connect to server to send end of day report");
			setComplete(true);
			removeFromEventView(4);
		} else {
			setComplete(true);
			removeFromEventView(1);
		}
	}
	
	@Override
	public String getEventName() {
		return "Report Manager";
	}
	
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}

}
