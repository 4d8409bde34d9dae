/*
 * Activity plug that sends one EmailPack through the HarmonyWebService and reports progress
 * through the plug's message and its started and complete flags. computeUpdate makes one send and
 * up to two retries, then shows either success, removing the row from the event view, or a failure
 * message.
 */
package com.daldevex.harmony.spike.messaging;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

/**
 *
 * Plugin component of spike that handles sending of email.
 *
 */
public class SendEmailMessagePlug extends AbstractSpikeActivityPlug
{
	private EmailPack pack;
	private HarmonyWebService webService;

	public SendEmailMessagePlug(EmailPack pack)
	{
		this.pack = pack;
		// The service is taken from UIContext once, when the plug is built.
		webService = UIContext.get().getHarmonyService();
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, final int row, int col)
					throws Exception
	{
		setStarted(true);
		setMessage("Sending Email To " + pack.getDestination());

		UIContext.get()
						.getSpikeLicenseId();
		SpikeResponseMap resp = webService.sendEmail(pack.getDestination(), pack.getMessage(), pack.getSubject());

		int trials = 0;

		// Retry up to two more times while sending fails
		while (!resp.getBoolStatus())
		{
			trials += 1;
			resp = webService.sendEmail(pack.getDestination(), pack.getMessage(), pack.getSubject());

			pausePlugSignal(10l);

			// The first send, retry 1 and retry 2 come before the break, so there are at most
			// three sends, and a pause follows each retry.
			if (trials == 2)
			{
				break;
			}
		}

		if (resp.getBoolStatus())
		{
			setMessage("Email Sent Successfully To Destination at " + pack.getDestination());
			removeFromEventView(10);
		}
		else
		{
			setMessage("Could Not Deliver This Email Due To Connection Problems. Please Try Again");
		}

		// Reached on both outcomes; an exception from sendEmail propagates out of computeUpdate
		// before this line.
		setComplete(true);
	}

	@Override
	public ImageIcon getIcon()
	{
		return new ImageIcon(this.getClass()
						.getResource("/com/daldevex/harmony/resources/images/files/email1_32.png"));
	}

}
