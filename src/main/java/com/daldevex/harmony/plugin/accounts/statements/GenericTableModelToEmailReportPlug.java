/*
 * Background activity that emails a report built from an ITableModelToReportsModel. When run, it
 * collects the model's table into a ReportDataBundle with the stored date range and adds footer
 * and title data. It sends the bundle through the API connector with the active license to the
 * recipients joined into one comma-separated string. Progress and the outcome are shown through
 * setMessage, and the activity is marked started at the beginning and complete at the end.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class GenericTableModelToEmailReportPlug extends AbstractSpikeActivityPlug {

	private final ITableModelToReportsModel model;

	private Date startDate;
	private Date endDate;
	private List<String> emaillis;

	

	/**
	 * Without explicit dates, both start and end default to the moment of construction.
	 */
	public GenericTableModelToEmailReportPlug(ITableModelToReportsModel model, final List<String> emaillis) {
		super("Send Email Report...", "email_16.png");
		this.model = model;
		startDate=new Date();
		endDate=new Date();
		this.emaillis = emaillis;
	}

	@SuppressWarnings("nls")
	public GenericTableModelToEmailReportPlug(ITableModelToReportsModel model, Date start, Date end,
			final List<String> emaillis) {
		super("Send Email Report...", "email_16.png");
		this.model = model;
		startDate=start;
		endDate=end;
		this.emaillis = emaillis;
	}

	public GenericTableModelToEmailReportPlug(String title, ITableModelToReportsModel model, Date start, Date end,
			List<String> emaillis) {
		super(title, "email_16.png");
		this.model = model;
		startDate = start;
		endDate = end;
		this.emaillis = emaillis;
	}
	

	@Override
	public String getEventName() {
		return "Sales Receipt Email Dispatcher";
	}

	@Override
	public void computeUpdate(final SpikeActivityPlugExecutorModel executor, final int row, final int col) throws Exception {
		setStarted(true);
		final HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
		final LINT license = UIContext.get().getLicense();
		// The bundle is created before footers and titles are added, so both calls fill the same
		// bundle; null is passed as the table parameters.
		ReportDataBundle bundle = new ReportDataBundle(model.getReportTable(null), startDate, endDate);
		model.addFootersDataForBundle(bundle);
		model.addTitleDataForBundle(bundle);
		String emails=CommonDataUtils.commaSeparateList(emaillis);
		System.out.println("BufferX: " + bundle);
		setMessage("Sending emails now...ensure you are connected online...");
		// Sends the report using the license taken from the UI context.
		SpikeResponseMap resp = api.sendStoreBusinessReport(bundle, license, emails);
		Boolean success = resp.getBoolStatus();
		System.out.println("Email ResponseX: " + resp);
		// The response's boolean status decides which message the user sees; on failure the
		// response message is appended.
		if (success) {
			setMessage("Receipt has been successfully sent to " + emails);
		} else {
			setMessage("Error!.. Unable to send this email to " + emails + " due to unknown error: "
					+ resp.getMessage());
		}

		// Removal from the event view is requested before the activity is marked complete.
		removeFromEventView(5);
		setComplete(true);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("email_16.png");
	}

}
