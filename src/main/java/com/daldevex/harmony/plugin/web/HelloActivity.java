package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.DetailedSalesBuilder;

import javax.servlet.http.HttpServletRequest;

/**
 * An example of the invocation of the automanager reporting menu plug into HTML
 * front end. The use of standard binders as well as binders that are data
 * sensitive is supported.
 *
 */
public class HelloActivity extends AbstractAccessibleWebActivtiy {

	@Override
	public String getBinder() {
		/*
		 * THE HOME TEMPLATE NEEDS AT LEAST AN ACTIVITY BINDER TITLED 'today'
		 */
		return "today";
	}

	/**
	 * The id, request, connector and settings are ignored. Every call builds a fresh report.
	 */
	@Override
	public String getActivity(final String id,
			final HttpServletRequest request,
			final HarmonySyncAPIConnector spikeServiceAPI,
			final BridgeSettings activitySettings) {
		return new DetailedSalesBuilder().createReport();
	}

}
