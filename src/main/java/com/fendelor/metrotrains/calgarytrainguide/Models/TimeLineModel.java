/*
 * Holds what one timeline row carries for a station: name, code and code colours, index,
 * approximate time to reach, its own and the next station's line colour, and a junction marker
 * string. It also carries flags for the change-here icon and text and for tram, monorail, taxi and
 * walk links. The three constructors fill growing subsets of these fields. Fields a constructor
 * omits stay null for strings and false for flags. Values are stored as given, with no parsing or
 * checks.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

public class TimeLineModel {

    /**
     * All flags start false, so the shorter constructors yield rows whose four link getters all
     * return false.
     */
    private boolean
            _isChangeHereIconShow = false,
            _isChangeHereTextShow = false,
            _isTramLink = false,
            _isMonoRailLink = false,
            _createWalkLink = false,
            _createTaxiLink = false;

    private String
            _stationCode,
            _stationCodeColors,
            _nextStationLineColor,
            _stationName,
            _stationLineColor,
            _stationIsJunctionPoint,
            _approximateTimeToReach,
            _stationIndex;

    /**
     * The shortest form leaves station code, code colours and next line colour null, and all four
     * link flags false.
     */
    public TimeLineModel(String sn, String si, String att, String slc, String sijp, boolean i, boolean is) {
        _stationName = sn;
        _stationIndex = si;
        _approximateTimeToReach = att;
        _stationLineColor = slc;
        _stationIsJunctionPoint = sijp;
        _isChangeHereIconShow = i;
        _isChangeHereTextShow = is;
    }

    /**
     * Adds code, code colours and the next station's line colour, while the link flags stay false.
     */
    public TimeLineModel(String sn, String sc, String scc, String si, String att, String slc, String sijp, boolean b, boolean s, String nl) {
        _stationName = sn;
        _stationCode = sc;
        _stationCodeColors = scc;
        _stationIndex = si;
        _approximateTimeToReach = att;
        _stationLineColor = slc;
        _stationIsJunctionPoint = sijp;
        _isChangeHereIconShow = b;
        _isChangeHereTextShow = s;
        _nextStationLineColor = nl;
    }

    /**
     * The last four booleans set the tram, monorail, taxi and walk flags in that order. Because
     * they share a type, swapped arguments compile without notice.
     */
    public TimeLineModel(String sn, String sc, String scc, String si, String att, String slc, String sijp, boolean b, boolean s, String nl, boolean it, boolean im, boolean ic, boolean ib) {
        _stationName = sn;
        _stationCode = sc;
        _stationCodeColors = scc;
        _stationIndex = si;
        _approximateTimeToReach = att;
        _stationLineColor = slc;
        _stationIsJunctionPoint = sijp;
        _isChangeHereIconShow = b;
        _isChangeHereTextShow = s;
        _nextStationLineColor = nl;
        _isTramLink = it;
        _isMonoRailLink = im;
        _createTaxiLink = ic;
        _createWalkLink = ib;
    }

    /**
     * The four link flags have no setters, so they are fixed once the object is built, and only
     * this fourteen-argument constructor can make them true.
     */
    public boolean IsMonoRailLink() {
        return _isMonoRailLink;
    }

    public boolean IsTaxiLink() {
        return _createTaxiLink;
    }

    public boolean IsTramLink() {
        return _isTramLink;
    }

    public boolean IsWalkLink() {
        return _createWalkLink;
    }

    public boolean get_IsChangeHereIconShow() {
        return _isChangeHereIconShow;
    }

    public boolean get_IsChangeHereTextShow() {
        return _isChangeHereTextShow;
    }

    /**
     * Returns a String rather than a boolean, holding whatever the caller passed as sijp.
     */
    public String get_StationIsJunctionPoint() {
        return _stationIsJunctionPoint;
    }

    public String get_approximateTimeToReach() {
        return _approximateTimeToReach;
    }

    public String get_nextStationLineColor() {
        return _nextStationLineColor;
    }

    public String get_stationCode() {
        return _stationCode;
    }

    public String get_stationCodeColors() {
        return _stationCodeColors;
    }

    /**
     * The index is kept as text, not an int, so any numeric use needs parsing by the caller.
     */
    public String get_stationIndex() {
        return _stationIndex;
    }

    public String get_stationLineColor() {
        return _stationLineColor;
    }

    public String get_stationName() {
        return _stationName;
    }

    public void set_IsChangeHereIconShow(boolean isChangeHereIconShow) {
        this._isChangeHereIconShow = isChangeHereIconShow;
    }

    public void set_IsChangeHereTextShow(boolean isChangeHereTextShow) {
        this._isChangeHereTextShow = isChangeHereTextShow;
    }

    public void set_StationIsJunctionPoint(String stationIsJunctionPoint) {
        this._stationIsJunctionPoint = stationIsJunctionPoint;
    }

    public void set_approximateTimeToReach(String approximateTimeToReach) {
        this._approximateTimeToReach = approximateTimeToReach;
    }

    public void set_nextStationLineColor(String nextStationLineColor) {
        _nextStationLineColor = nextStationLineColor;
    }

    public void set_stationCode(String stationCode) {
        this._stationCode = stationCode;
    }

    public void set_stationCodeColors(String stationCodeColors) {
        this._stationCodeColors = stationCodeColors;
    }

    public void set_stationIndex(String stationIndex) {
        this._stationIndex = stationIndex;
    }

    public void set_stationLineColor(String stationLineColor) {
        this._stationLineColor = stationLineColor;
    }

    public void set_stationName(String stationName) {
        this._stationName = stationName;
    }
}
