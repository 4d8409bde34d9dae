/*
 * Fetches the child regions of one geographic region from the GeoNames children web service and
 * loads them into a Swing combo box. computeUpdate runs the blocking HTTP fetch on the calling
 * thread. It then hands the combo-box update to the Swing event thread through invokeLater, marks
 * the plug complete and removes it from the event view. getRegions yields an empty list when the
 * reply is not 200 or a step fails, so the combo then shows no entries.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.locale.GeoData;
import com.daldevex.data.utils.locale.GeoRegionData;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class SubGeoLoaderDataPlug extends AbstractSpikeActivityPlug {

    /**
     * Region whose children are fetched; only its geonameId is read.
     */
    private GeoRegionData geoData;
    /**
     * Combo box whose model is replaced after the fetch; it is only changed from the event thread.
     */
    private JComboBox areaCombo;

    public SubGeoLoaderDataPlug(GeoRegionData countryCc, JComboBox areaCombo) {
        // The geoname id, converted to a string, is handed to the superclass together with true.
        super(true, "" + countryCc.getGeonameId());
        this.geoData = countryCc;
        this.areaCombo = areaCombo;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        setStarted(true);
        // This is a blocking network call, so computeUpdate must not run on the Swing event
        // thread, or the UI freezes until the reply arrives.
        final List<GeoRegionData> states = getRegions(geoData.getGeonameId());
        System.out.println("Areas: " + states);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Swing components must be changed on the event dispatch thread, hence the
                // Runnable; states is final so the anonymous class can capture it.
                areaCombo.setModel(new StandardListComboModel<>(states));
            }
        };
        SwingUtilities.invokeLater(runnable);
        // Completion is flagged right after queueing the update, so the combo can still show its
        // old model briefly after the plug reports done.
        setComplete(true);
        removeFromEventView(1);
    }

    private List<GeoRegionData> getRegions(int geonameId) {
        List<GeoRegionData> names = new ArrayList<>();

        // The request asks for the children of the given geonameId, and the JSON reply is parsed
        // into GeoData below.
        final String API_URL = "http://api.geonames.org/childrenJSON?geonameId=" + geonameId + "&username=YOUR_GEONAMES_USERNAME";

        try {
            URL url = new URL(API_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");

            int responseCode = conn.getResponseCode();

            // Only HTTP 200 is read; any other status returns the empty list without an error.
            if (responseCode == 200) {
                // Read the response
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();
                try {
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                } finally {
                    // The reader is closed and the connection dropped even if reading fails
                    // partway.
                    in.close();
                    conn.disconnect();
                }

                String json = response.toString();
                Gson gson = new Gson();
                // Gson maps the JSON object onto GeoData; the loop below copies each entry of its
                // geonames list into the result.
                GeoData geoNamesData = gson.fromJson(json, GeoData.class);

                // Collect the child regions
                for (GeoRegionData geoName : geoNamesData.getGeonames()) {
                    names.add(geoName);
                }
            }

        } catch (Exception e) {
            // A failure at any step (bad URL, network or parse) is only printed, and the caller
            // gets what was collected so far, normally an empty list.
            e.printStackTrace();
        }

        return names;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web32.png");
    }
}
