/*
 * Row data for a list of nearby stops: a title, a subtitle, a distance as display text and the
 * same distance as a number.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

public class NearbyStopsListModel {

    public String
            title_stop_name,
            Sub_title_stop_name,
            distance;

    /**
     * The number is kept beside the text form; it has a getter but no setter, so it changes only
     * by direct field access.
     */
    public double
            distanceValue;

    public NearbyStopsListModel(String tsn, String stsn, String d, double dv) {

        title_stop_name = tsn;
        Sub_title_stop_name = stsn;
        distance = d;
        distanceValue = dv;
    }

    public String getDistance() {
        return distance;
    }

    public double getDistanceValue() {
        return distanceValue;
    }

    public String getSub_title_stop_name() {
        return Sub_title_stop_name;
    }

    public String getTitle_stop_name() {
        return title_stop_name;
    }

    /**
     * Updates only the text, so distanceValue keeps its old number.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setSub_title_stop_name(String sub_title_stop_name) {
        Sub_title_stop_name = sub_title_stop_name;
    }

    public void setTitle_stop_name(String title_stop_name) {
        this.title_stop_name = title_stop_name;
    }
}
