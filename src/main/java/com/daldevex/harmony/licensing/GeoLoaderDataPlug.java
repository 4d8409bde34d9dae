/*
 * Both GeoNames calls block, so they run in computeUpdate on the plug's worker. Only the model
 * swap is posted to the Swing event thread. read turns any failure or non-200 reply into an empty
 * list, so a failed country lookup skips the second call and the combo gets an empty model instead
 * of an error. Once the swap is queued, the plug marks itself complete and leaves the event view.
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Loads the states (first-level regions) of a country, named as the country lists show it, from
 * GeoNames and puts them into the given combo box as its new model. The country is found by name
 * first; its children are then read the way SubGeoLoaderDataPlug reads a state's areas.
 */
public class GeoLoaderDataPlug extends AbstractSpikeActivityPlug {

    private final String countryName;
    private final JComboBox stateCombo;

    public GeoLoaderDataPlug(String countryName, JComboBox stateCombo) {
        super(true, countryName);
        this.countryName = countryName;
        this.stateCombo = stateCombo;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        setStarted(true);
        // This list is filled on the worker before invokeLater, so the Runnable reads a finished
        // list. It stays empty when no country matches.
        final List<GeoRegionData> states = new ArrayList<>();
        // maxRows=1 asks for at most one match, and only the first entry is used. The name is
        // URL-encoded so spaces and accented letters survive the query.
        List<GeoRegionData> countries = read("http://api.geonames.org/searchJSON?featureCode=PCLI&maxRows=1&name_equals="
                + URLEncoder.encode(countryName, "UTF-8") + "&username=YOUR_GEONAMES_USERNAME");
        // An empty first reply (no match, HTTP error or exception) makes no second call and leaves
        // states empty.
        if (!countries.isEmpty()) {
            states.addAll(read("http://api.geonames.org/childrenJSON?geonameId=" + countries.get(0).getGeonameId()
                    + "&username=YOUR_GEONAMES_USERNAME"));
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A fresh model is always set, even an empty one, so the previous country's states
                // never remain.
                stateCombo.setModel(new StandardListComboModel<>(states));
            }
        });
        setComplete(true);
        removeFromEventView(1);
    }

    /**
     * The regions of one GeoNames JSON reply; a failed call gives an empty list.
     */
    private List<GeoRegionData> read(String address) {
        List<GeoRegionData> names = new ArrayList<>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod("GET");
            // Any status other than 200 skips the body and yields an empty list. Errors from the
            // connection or from Gson are caught below with the same result.
            if (conn.getResponseCode() == 200) {
                StringBuilder response = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                }
                GeoData data = new Gson().fromJson(response.toString(), GeoData.class);
                // A body without a geonames array gives null here, and so adds nothing.
                if (data != null && data.getGeonames() != null) {
                    names.addAll(data.getGeonames());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web32.png");
    }
}
