/*
 * Action annotated with the admin key role that opens a fixed dashboard address through openURL.
 * One eagerly created instance is shared through get(); its title and details can be changed, and
 * refresh() passes it to the live dashboard's refreshAction.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class GoToOnlineDashboardAction extends HAExtendedUIPluginAction {

	private String eventTitle;
	private String urlToOpen;
	private String eventDetails = "Get more insights into your business. Requires internet connection";

	/**
	 * The private constructor leaves this as the only instance.
	 */
	private static final GoToOnlineDashboardAction NEWS_INSTANCE =
			new GoToOnlineDashboardAction();

	private GoToOnlineDashboardAction() {
		super(L.say("Open My Online Dashboard", new String[] { "" }),
				"chart32.png");
		eventTitle = L.say("Open My Online Dashboard", new String[] { "" });
	}

	public static GoToOnlineDashboardAction get() {
		return NEWS_INSTANCE;
	}

	public String getActionName() {
		return eventTitle;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public void refresh() {
		getLiveDashboardRef().refreshAction(this);
	}

	public String getEventDetails() {
		return eventDetails;
	}

	public void setEventDetails(String eventDetails) {
		this.eventDetails = eventDetails;
	}

	/**
	 * With wrapLongWords true, a single word longer than 32 characters is also broken across
	 * lines.
	 */
	public String getActionDisplayInfo() {
		// Wrap the details into HTML lines of about 32 characters
		return WordUtils.wrap(eventDetails, 32, "<br/>", true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		openURL("http://www.shopdesk.example/web");
	}

}
