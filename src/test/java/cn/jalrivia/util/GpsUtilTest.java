/*
 * Checks GpsUtil's distance between two points, its bounding boxes around a point, and its
 * conversions between the wgs, gcj and bd coordinate forms near one fixed point. Arguments go
 * longitude first, then latitude.
 */
package cn.jalrivia.util;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.core.data.res.GpsRangeRes;

import org.junit.jupiter.api.Test;

class GpsUtilTest {
    static final double LNG = 121.5509207687;
    static final double LAT = 31.2242575875;

    @Test
    void distanceOfOneDegreeOfLatitude() {
        // One degree of latitude at the equator is about 111189.58 m, so 1500 m is about
        // 1500/111189.58 ≈ 0.0135 degrees, the offset checked below.
        assertEquals(111189.58, GpsUtil.getDistance(0, 0, 0, 1), 0.01);
        assertEquals(0.0, GpsUtil.getDistance(LNG, LAT, LNG, LAT));
    }

    @Test
    void rangesContainTheirCentre() {
        GpsRangeRes res = GpsUtil.getRectRangeRes(LNG, LAT, 1500);
        assertTrue(res.getMinLng() < LNG && LNG < res.getMaxLng() && res.getMinLat() < LAT && LAT < res.getMaxLat());
        assertEquals(LAT + 0.0135, res.getMaxLat(), 0.0005);
        // The range holds min lng, max lng, min lat and max lat in that order; its north edge lies
        // within 1 m of 1500 m from the centre.
        Double[] range = GpsUtil.getRange(LNG, LAT, 1500);
        assertTrue(range[0] < LNG && LNG < range[1] && range[2] < LAT && LAT < range[3]);
        assertEquals(1500, GpsUtil.getDistance(LNG, LAT, LNG, range[3]), 1);
    }

    @Test
    void coordinateConversions() {
        double[] gcj = GpsUtil.wgs2gcj(LNG, LAT);
        assertEquals(LNG + 0.0044, gcj[0], 0.0005);
        assertEquals(LAT - 0.0020, gcj[1], 0.0005);
        double[] bd = GpsUtil.gcj2bd(gcj[0], gcj[1]);
        // wgs2bd must equal gcj2bd applied after wgs2gcj exactly, while bd2gcj only undoes gcj2bd
        // to within 0.00001.
        assertArrayEquals(bd, GpsUtil.wgs2bd(LNG, LAT));
        assertArrayEquals(gcj, GpsUtil.bd2gcj(bd[0], bd[1]), 0.00001);
    }
}
