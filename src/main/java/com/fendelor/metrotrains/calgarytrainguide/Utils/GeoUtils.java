/*
 * Computes the haversine distance between two points on a sphere of radius EARTH_RADIUS_KM, and
 * distanceInKm turns that kilometre result into miles on request.
 */
package com.fendelor.metrotrains.calgarytrainguide.Utils;

/**
 * Great-circle distances between two points given in degrees.
 */
public class GeoUtils {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double KM_PER_MILE = 1.609344;

    public enum Unit { Km }

    /**
     * unit 'K' gives kilometres, any other unit statute miles.
     */
    public static double distanceInKm(double lat1, double lon1, double lat2, double lon2, char unit) {
        double km = CalculateDistance_BasedOnHaversineFormula(lat1, lon1, lat2, lon2, Unit.Km);
        // For example 16.09344 km with unit 'M' gives 16.09344 / 1.609344 = 10 miles.
        return unit == 'K' ? km : km / KM_PER_MILE;
    }

    public static double CalculateDistance_BasedOnHaversineFormula(double lat1, double lng1, double lat2, double lng2, Unit unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Two points one degree of latitude apart give a = sin²(0.00873) ≈ 7.6e-5, an angle of
        // about 0.01745 rad, and about 111.2 km.
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
