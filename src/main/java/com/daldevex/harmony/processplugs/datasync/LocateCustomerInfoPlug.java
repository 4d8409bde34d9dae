/*
 * Asks the cloud service for a customer's data by mobile number, sending the license code
 * alongside. The reply from invokeActivity is not read, so the plug only triggers the lookup and
 * then reports completion. If the call throws, the exception leaves computeUpdate before
 * setComplete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.ParamUnit;

import javax.swing.ImageIcon;

/**
 * find customer details from cloud
 */
public class LocateCustomerInfoPlug extends AbstractSpikeActivityPlug {
	public LocateCustomerInfoPlug(final String mobileNo) {
		super(false, mobileNo);
		this.mobileNo = mobileNo;
	}
	
	private final String mobileNo;
	
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
		setStarted(true);
		LINT lint = UIContext.get().getLicense();
		HarmonyWebService serv = UIContext.get().getHarmonyService();
		// mob and cy are the parameter keys the service receives.
		serv.invokeActivity("getUserData", new ParamUnit[]{new ParamUnit("mob", mobileNo),new ParamUnit("cy",lint.getLicenseCode())});
		setComplete(true);
	}
	
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("customer32.png");
	}
}
