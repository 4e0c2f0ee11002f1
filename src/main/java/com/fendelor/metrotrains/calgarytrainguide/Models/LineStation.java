/*
 * Represents one station as it appears on a single line: id, name, line identifier, details text,
 * optional coordinates and a junction flag. The display colour is derived once, in the
 * constructor, from the line identifier through MetroUtils.GetColor. After that, every field is
 * plain mutable state.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;

public class LineStation {

    public String
            details,
            name,
            metroline,
            lat,
            lng;

    public int
            color,
            stationId;

    public boolean
            junction;

    /**
     * lat, lng and junction are not set here, so they stay null, null and false until their
     * setters run.
     */
    public LineStation(int sid, String n, String ml, String d) {
        stationId = sid;
        name = n;
        details = d;
        color = MetroUtils.GetColor(ml);
        metroline = ml;
    }

    public int getColor() {
        return color;
    }

    public String getDetails() {
        return details;
    }

    public int getId() {
        return stationId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMetroline() {
        return metroline;
    }

    public String getName() {
        return name;
    }

    public boolean isJunction() {
        return junction;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(int stationId) {
        this.stationId = stationId;
    }

    public void setJunction(boolean junction) {
        this.junction = junction;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Changing the line here does not recompute color, so setColor must also be called if the
     * colour has to follow the new line.
     */
    public void setMetroline(String metroline) {
        this.metroline = metroline;
    }

    public void setName(String name) {
        this.name = name;
    }
}
