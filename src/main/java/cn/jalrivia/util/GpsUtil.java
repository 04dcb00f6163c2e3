/*
 * Shifts coordinates between three systems named wgs, gcj and bd, and measures distances and
 * bounding boxes, all as stateless double arithmetic. getRectRange steps a distance north, east,
 * south and west through getLngLat, while getRange solves the box on a sphere of radius EC, and
 * getDistance uses that same sphere. wgs2bd chains wgs2gcj and gcj2bd, and bd2gcj runs gcj2bd's
 * steps backwards. Mind the orders: getLngLat returns {lat, lng}, the box methods return {minLng,
 * maxLng, minLat, maxLat}, and the conversions take and return {lng, lat}.
 */
package cn.jalrivia.util;

import cn.jalrivia.core.data.res.GpsRangeRes;
import cn.jalrivia.library.Log;

/**
 * GPS相关工具
 *
 */
public class GpsUtil {

    public static final double EA = 6378137.0;// 赤道半径(单位m)
    public static final double EB = 6359752.0;// 两极半径(单位m)
    public static final double EC = 6370693.5;// 平均半径(单位m)
    public static final double A = 6378245.0;
    public static final double EE = 6.693421622965943E-3;
    public static final double X_PI = 52.35987755982988;

    /**
     * 根据给定的经纬度和距离，计算矩形区域：{小Lng, 大Lng, 小Lat, 大Lat}
     */

    public static Double[] getRectRange(double lng, double lat, double distance) {
        // Bearings are degrees clockwise from north: 0 moves only latitude and 90 only longitude,
        // with 180 and 270 mirroring them. That is why only north/south latitude and east/west
        // longitude are read below.
        Double[] north = getLngLat(lng, lat, distance, 0);
        Double[] east = getLngLat(lng, lat, distance, 90);
        Double[] south = getLngLat(lng, lat, distance, 180);
        Double[] west = getLngLat(lng, lat, distance, 270);
        return new Double[]{west[1], east[1], south[0], north[0]};
    }

    public static GpsRangeRes getRectRangeRes(double lng, double lat, double distance) {
        Double[] range = GpsUtil.getRectRange(lng, lat, distance);
        return new GpsRangeRes(range[0], range[1], range[2], range[3]);
    }

    /**
     * 返回两个经纬度之间的距离
     */
    public static Double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double ew1 = lon1 * Math.PI / 180;
        double ns1 = lat1 * Math.PI / 180;
        double ew2 = lon2 * Math.PI / 180;
        double ns2 = lat2 * Math.PI / 180;
        double distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2) * Math.cos(ew1 - ew2);
        // The spherical law of cosines gives the cosine of the central angle. Rounding can push it
        // just past 1 or -1, where Math.acos returns NaN, so clamping lets identical points give
        // exactly 0 m.
        if (distance > 1.0) {
            distance = 1.0;
        } else if (distance < -1.0) {
            distance = -1.0;
        }
        // The central angle in radians times the mean radius gives metres; points 1 degree of
        // latitude apart give about 0.017453 × 6370693.5 ≈ 111,190 m.
        return EC * Math.acos(distance);
    }

    /**
     * 获取给定经纬度、距离的矩形区域
     */

    public static Double[] getRange(double lon, double lat, double r) {

        Double[] range = new Double[4];
        double ns = lat * Math.PI / 180;
        double sinNs = Math.sin(ns);
        double cosNs = Math.cos(ns);
        double cosTmp = Math.cos(r / EC);
        // Solving cos(r/EC) = sin²φ + cos²φ·cos Δλ for Δλ gives the point at distance r on the
        // same latitude. cosNs nears zero at the poles, and an acos argument outside [-1, 1]
        // yields NaN.
        double lonDif = Math.acos((cosTmp - sinNs * sinNs) / (cosNs * cosNs)) / (Math.PI / 180);
        range[0] = lon - lonDif;// 小Lng
        range[1] = lon + lonDif;// 大Lng
        // m and n are the coefficients of x² + m·x + n = 0 with x = sin(latitude). The
        // discriminant reduces to 4·cos²φ·sin²(r/EC), so the roots are sin(φ − r/EC) and sin(φ +
        // r/EC). For r = 1000 m, r/EC ≈ 1.5697e-4 rad, which puts the bounds about 0.008994°
        // either side of lat.
        double m = 0 - 2 * cosTmp * sinNs;
        double n = cosTmp * cosTmp - cosNs * cosNs;
        double o1 = (0 - m - Math.sqrt(m * m - 4 * n)) / 2;
        double o2 = (0 - m + Math.sqrt(m * m - 4 * n)) / 2;
        double lat1 = Math.asin(o1) * (180 / Math.PI);
        double lat2 = Math.asin(o2) * (180 / Math.PI);
        range[2] = lat1;// 小Lat
        range[3] = lat2;// 大Lat
        return range;
    }

    /**
     * 根据给定的经纬度、距离以及方位角，计算目标点的经纬度：{Lat, Lng}
     */
    private static Double[] getLngLat(double lng, double lat, double distance, double angle) {
        double dx = distance * Math.sin(angle * Math.PI / 180);
        double dy = distance * Math.cos(angle * Math.PI / 180);
        // The radius is interpolated linearly from EA at latitude 0 to EB at latitude 90; lat 45
        // gives 6368944.5.
        double Ec = EB + (EA - EB) * (90 - lat) / 90;
        double Ed = Ec * Math.cos(lat * Math.PI / 180);
        // Adds dy/Ec and dx/Ed as radians and converts back to degrees; 1000 m north from lat 0
        // adds 1000/6378137 ≈ 1.5678e-4 rad ≈ 0.008983°. Ed falls to zero at the poles, so the
        // longitude step grows without bound there.
        return new Double[]{((dy / Ec + lat * Math.PI / 180) * 180) / Math.PI,
            ((dx / Ed + lng * Math.PI / 180) * 180) / Math.PI};
    }

    /**
     * wgs84转bd09坐标
     */
    public static double[] wgs2bd(double lng, double lat) {
        double[] wgs2gcjs = GpsUtil.wgs2gcj(lng, lat);
        return GpsUtil.gcj2bd(wgs2gcjs[0], wgs2gcjs[1]);
    }

    public static double[] bd2gcj(double lng, double lat) {
        // Undoes gcj2bd in reverse order: it removes the fixed shifts, then subtracts the radius
        // and angle nudges. Those nudges are evaluated at the shifted point rather than the point
        // gcj2bd saw, so a round trip lands close to the start but not exactly on it.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lng, gg_lat};
    }


    /**
     * 高德gps转百度
     */
    public static double[] gcj2bd(double lng, double lat) {
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }

    public static double[] wgs2gcj(double lng, double lat) {
        // Both transforms receive latitude minus 35 first and longitude minus 105 second. Inside
        // them, the parameter named lng therefore carries the shifted latitude and lat carries the
        // shifted longitude.
        double dLat = GpsUtil.transformLat(lat - 35.0, lng - 105.0);
        double dLng = GpsUtil.transformLng(lat - 35.0, lng - 105.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - GpsUtil.EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Each offset is divided by its radius expression times π/180 to become degrees. With
        // magic = 1 − EE·sin²φ, the latitude term scales with magic^1.5 and the longitude term
        // with sqrt(magic) and cos φ.
        dLat =
            (dLat * 180.0) / (EA * (1 - EE) / (magic * sqrtMagic)
                * Math.PI);
        dLng = (dLng * 180.0) / (EA / sqrtMagic * Math.cos(radLat) * Math.PI);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;
        return new double[]{mgLng, mgLat};
    }

    private static double transformLng(double lng, double lat) {
        double ret = 300.0 + lat + 2.0 * lng + 0.1 * lat * lat + 0.1 * lat * lng
            + 0.1 * Math.sqrt(Math.abs(lat));
        ret += (20.0 * Math.sin(6.0 * lat * Math.PI) + 20.0 * Math.sin(2.0 * lat * Math.PI)) * 2.0
            / 3.0;
        ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret +=
            (150.0 * Math.sin(lat / 12.0 * Math.PI) + 300.0 * Math.sin(lat / 30.0 * Math.PI)) * 2.0
                / 3.0;
        return ret;
    }

    private static double transformLat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lat + 3.0 * lng + 0.2 * lng * lng + 0.1 * lat * lng
            + 0.2 * Math.sqrt(Math.abs(lat));
        ret += (20.0 * Math.sin(6.0 * lat * Math.PI) + 20.0 * Math.sin(2.0 * lat * Math.PI)) * 2.0
            / 3.0;
        ret += (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret +=
            (160.0 * Math.sin(lng / 12.0 * Math.PI) + 320.0 * Math.sin(lng * Math.PI / 30.0)) * 2.0
                / 3.0;
        return ret;
    }

    /**
     * A demo: t() runs fixed sample points through each conversion and logs them with Log.error,
     * and each line repeats the longitude as its third value.
     */
    public static void main(String[] args) {
        t();
    }

    private static void t() {
        double lng = 121.56127223574;
        double lat = 31.228305327673;
        double radius = 1500;
        lat = 31.2242575875;
        lng = 121.5509207687;
        double[] gc = GpsUtil.gcj2bd(lng, lat);
        Log.error("gcj2bd，" + gc[0] + "," + gc[1] + "," + (gc[0]));
        lat = 31.230617;
        lng = 121.5573540;
        double[] bd2gcj = GpsUtil.bd2gcj(lng, lat);
        Log.error("bd2gcj，" + bd2gcj[0] + "," + bd2gcj[1] + "," + (bd2gcj[0]));
        lat = 31.224272326;
        lng = 121.5509258799;
        double[] bd = GpsUtil.wgs2bd(lng, lat);
        Log.error(bd[0] + "," + bd[1] + "," + (bd[0]));
        double[] gd = GpsUtil.wgs2gcj(lng, lat);
        Log.error(gd[0] + "," + gd[1] + "," + (gd[0]));
    }

}
