/*
 * Holds the app's data in memory: settings and station-name maps, Stations keyed by string,
 * monorail fares, lines, feeders and one buffered map string. Each getter returns the field itself
 * rather than a copy, so callers fill and read these containers directly. Only bufferMap has a
 * setter.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FendeLorDB {

    private String bufferMap;

    private HashMap<String, String>
            hmAppSettings = new HashMap<>(),
            hmStationsName = new HashMap<>();
    private HashMap<String, Stations> stations = new HashMap<>();

    /**
     * A LinkedHashMap keeps fares in insertion order, so iterating them repeats the order in which
     * they were added.
     */
    private LinkedHashMap<String, String> mMonoRailFares = new LinkedHashMap<>();

    private List<MetroLine>
            mLine = new ArrayList<>();

    private List<FeedersModel>
            mFeeders = new ArrayList<>();

    public HashMap<String, String> getAppSettings() {
        return hmAppSettings;
    }

    public String getBufferMap() {
        return bufferMap;
    }

    public List<FeedersModel> getFeeders() {
        return mFeeders;
    }

    public List<MetroLine> getLines() {
        return mLine;
    }

    public LinkedHashMap<String, String> getMonoRailFares() {
        return mMonoRailFares;
    }

    public HashMap<String, Stations> getStations() {
        return stations;
    }

    public HashMap<String, String> getStationsList() {
        return hmStationsName;
    }

    public void setBufferMap(String bufferMap) {
        this.bufferMap = bufferMap;
    }
}
