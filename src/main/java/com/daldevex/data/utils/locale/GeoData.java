package com.daldevex.data.utils.locale;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the GeoNames children service, read with Gson: the regions inside a place.
 */
public class GeoData {

    private List<GeoRegionData> geonames = new ArrayList<GeoRegionData>();

    public List<GeoRegionData> getGeonames() {
        return geonames;
    }
}
