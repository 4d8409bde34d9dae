package com.daldevex.data.utils.locale;

/**
 * One region of a GeoNames reply, read with Gson. Choice lists show its name.
 */
public class GeoRegionData {

    private int geonameId;

    private String name;

    public int getGeonameId() {
        return geonameId;
    }

    @Override
    public String toString() {
        return name;
    }
}
