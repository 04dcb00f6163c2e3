/*
 * Immutable response payload for a longitude/latitude bounding box, built once through the
 * constructor and afterwards only read through the four getters.
 */
package cn.jalrivia.core.data.res;

/**
 * 经纬度矩形区域
 */
public class GpsRangeRes implements IRestResData {

    private final Double minLng;
    private final Double maxLng;
    private final Double minLat;
    private final Double maxLat;

    /**
     * Arguments come as the longitude pair and then the latitude pair, each minimum before
     * maximum. They are stored as given, with no ordering or null checks.
     */
    public GpsRangeRes(Double minLng, Double maxLng, Double minLat, Double maxLat) {
        this.minLng = minLng;
        this.maxLng = maxLng;
        this.minLat = minLat;
        this.maxLat = maxLat;
    }

    public Double getMinLng() {
        return minLng;
    }

    public Double getMaxLng() {
        return maxLng;
    }

    public Double getMinLat() {
        return minLat;
    }

    public Double getMaxLat() {
        return maxLat;
    }
}
