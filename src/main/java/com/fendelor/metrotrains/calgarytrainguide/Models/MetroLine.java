/*
 * Describes one metro line built from raw strings: id, colour key, details, a comma-separated
 * station list, line code and line name. The constructor derives the display colour and image from
 * the colour key through MetroUtils. It then splits the station string into LineStation objects
 * that carry the same colour key. The raw station string and the derived list are stored
 * separately, so a setter on one does not update the other.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetroLine {

    private int
            _id = 0;

    public int
            color,
            image;

    private String
            _details = "",
            _metroStations = "",
            _line = "",
            _lineName = "",
            _lineColor = "";

    public List<LineStation>
            stations = new ArrayList<>();

    public MetroLine(int i, String lc, String d, String m, String l, String ln) {

        _id = i;
        _lineColor = lc;
        _details = d;
        _metroStations = m;
        _line = l;
        _lineName = ln;
        // color and image are computed only here, so a later set_lineColor changes the stored
        // string but not these values.
        color = MetroUtils.GetColor(lc);
        image = MetroUtils.GetImage(lc);
        updateStations(lc, m);
    }

    // Builds one LineStation per comma-separated station name
    private void updateStations(String lc, String s) {
        // split keeps empty entries inside the string but drops trailing ones. So "A,,B" gives
        // three names, "A,B," gives two, and an empty string gives one empty name.
        List<String> mLRTS = Arrays.asList(s.split(","));
        for (int index = 0; index < mLRTS.size(); index++) {

            String name = mLRTS.get(index);

            // Each station's id is its zero-based position in the list, and its details start
            // empty.
            LineStation item = new LineStation(index, name, lc, "");
            stations.add(item);
        }
    }

    public int getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }

    public List<LineStation> getStations() {
        return stations;
    }

    public String get_details() {
        return _details;
    }

    public int get_id() {
        return _id;
    }

    public String get_line() {
        return _line;
    }

    public String get_lineColor() {
        return _lineColor;
    }

    public String get_lineName() {
        return _lineName;
    }

    public String get_metroStations() {
        return _metroStations;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setStations(List<LineStation> stations) {
        this.stations = stations;
    }

    public void set_details(String _details) {
        this._details = _details;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void set_line(String _line) {
        this._line = _line;
    }

    public void set_lineColor(String _metroLine) {
        this._lineColor = _metroLine;
    }

    public void set_lineName(String _lineName) {
        this._lineName = _lineName;
    }

    public void set_metroStations(String _metroStations) {
        this._metroStations = _metroStations;
    }
}
