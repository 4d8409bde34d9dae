/*
 * A single news-desk dashboard action that shows the latest news item and opens its link. The
 * constructor registers the instance for NEWS_DESK propagation events. Each event copies the
 * title, message, link and icon from the response into fields, and getActionName,
 * getActionDisplayInfo and performAction read those fields. Until the first event arrives, the
 * fields hold the placeholder texts and the default link.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import org.apache.commons.lang.WordUtils;

/**
 * This is the action to deploy news and refresh news available to harmony in
 * real time.
 *
 */
@UIRole(roleName = KeyType.PUBLIC_KEY)
public class LoadNewsUpdateAction extends HAExtendedUIPluginAction {

    private String eventTitle = L.say("Checking News...", "");
    private String urlToOpen;
    private String eventDetails = L.say("Please Wait...", "");
    /**
     * Created once, when the class is initialised, so the NEWS_DESK registration in the
     * constructor happens exactly once.
     */
    private static final LoadNewsUpdateAction NEWS_INSTANCE = new LoadNewsUpdateAction();

    private LoadNewsUpdateAction() {
        super(L.say("News & Updates", ""), "yellow_alert32.png");
        urlToOpen = "http://www.vendor.example/storeharmony";
        UIContext.get().registerPropagationEvent(UIPropagationMode.NEWS_DESK, this);
    }

    public static LoadNewsUpdateAction get() {
        return NEWS_INSTANCE;
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        // The propagated element must be a SpikeResponseMap; any other type throws
        // ClassCastException.
        SpikeResponseMap resp = (SpikeResponseMap) elementId;
        System.out.println("New Event: " + resp);
        if (resp.isSuccess()) {
            String title = resp.get("TITLE");
            String msg = resp.get("MSG");
            String url = resp.get("URL");
            resp.getAsDate("DATE");
            String icon = resp.get("ICON");

            // The icon is replaced only when the response supplies one. Title, message and link
            // are overwritten even when their keys are missing, which leaves them null.
            if (icon != null) {
                setIconRes(icon);
            }

            setEventTitle(title);
            setEventDetails(msg);
            setUrlToOpen(url);

        } else {
            setEventTitle("News Desk");
            setEventDetails(L.say("Unable to connect to News Desk Online at this time. Check your internet", ""));
            // On failure the link is cleared, so performAction then opens an empty URL.
            setUrlToOpen("");
        }
        // The parent handler is called last, after the fields already hold the new values.
        super.onUIEventPropagated(elementId, mode);
    }

    @Override
    public String getActionName() {
        return eventTitle;
    }

    /**
     * @return the eventTitle
     */
    public String getEventTitle() {
        return eventTitle;
    }

    /**
     * @param eventTitle the eventTitle to set
     */
    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void refresh() {
        this.getLiveDashboardRef().refreshAction(this);
    }

    /**
     * @return the urlToOpen
     */
    public String getUrlToOpen() {
        return urlToOpen;
    }

    /**
     * @param urlToOpen the urlToOpen to set
     */
    public void setUrlToOpen(String urlToOpen) {
        this.urlToOpen = urlToOpen;
    }

    /**
     * @return the eventDetails
     */
    public String getEventDetails() {
        return eventDetails;
    }

    /**
     * @param eventDetails the eventDetails to set
     */
    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }

    @Override
    public String getActionDisplayInfo() {
        // Wraps the details at 32 columns with "<br/>" breaks, and splits words longer than that.
        // A 40-character word becomes 32 characters, a break, then 8. A null detail string, left
        // by an event without MSG, gives null.
        return WordUtils.wrap(this.eventDetails, 32, "<br/>", true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        openURL(this.urlToOpen);
    }
}
