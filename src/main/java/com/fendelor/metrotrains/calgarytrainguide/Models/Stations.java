/*
 * A Serializable record for one station on a line: ids, zone, coordinates, line and colour names,
 * code, sequence, name, connected line, bus-line link and several flags. Identity rests on
 * stationCode alone, because equals and hashCode both use it. So two records with the same code
 * compare equal and collapse to one entry in a hash set or as a map key, even if their lines or
 * coordinates differ. Every field is public and mutable.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

import java.io.Serializable;

public class Stations implements Serializable {

    /**
     * zone has no constructor parameter, so it stays 0 until setZone is called.
     */
    public short
            stationId,
            zone;

    public double
            latitude,
            longitude;

    public String
            lineName,
            colorCode,
            stationCode,
            stationSequence,
            stationName,
            connectedLineName,
            maxBusLine;

    /**
     * taxiLink, isTramLink and junctionInPath are absent from the constructor and start false, and
     * only their setters change them.
     */
    public boolean
            isJunction,
            active,
            taxiLink,
            isMaxBusLink,
            isTramLink,
            parallel,
            junctionInPath;

    /**
     * The fourteen arguments are positional and several share a type. Two swapped String or
     * boolean arguments still compile, but their values land in the wrong fields.
     */
    public Stations(short sId, String l, String cc, String sc, String ss, String sn, boolean ij, String cln, boolean imbl, String mbl, double lat, double lng, boolean ac, boolean p) {

        stationId = sId;
        lineName = l;
        colorCode = cc;
        stationCode = sc;
        stationSequence = ss;
        stationName = sn;
        isJunction = ij;
        connectedLineName = cln;
        isMaxBusLink = imbl;
        maxBusLine = mbl;
        latitude = lat;
        longitude = lng;
        active = ac;
        parallel = p;
    }

    /**
     * Unlike the other getters, this one is capitalised. It returns the taxiLink flag, which only
     * setTaxiLink sets.
     */
    public boolean IsTaxiLink() {
        return taxiLink;
    }

    @Override
    public boolean equals(Object obj) {

        // A same-reference check returns before any field is read.
        if (obj == this) return true;

        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Stations)) return false;

        Stations station = (Stations) obj;

        // Only stationCode is compared, and lineName, coordinates and flags are ignored. For
        // example, two records with code "X1" on different lines are equal.
        return this.stationCode.equals(station.stationCode);
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getConnectedLineName() {
        return connectedLineName;
    }

    public short getId() {
        return stationId;
    }

    public boolean getIsJunction() {
        return isJunction;
    }

    public boolean getIsMaxBusLink() {
        return isMaxBusLink;
    }

    public boolean getIsTramLink() {

        return isTramLink;
    }

    public boolean getJunctionInPath() {

        return junctionInPath;
    }

    public double getLatitude() {

        return latitude;
    }

    public String getLineName() {

        return lineName;
    }
    
    public double getLongitude() {

        return longitude;
    }

    public String getMaxBusLine() {

        return maxBusLine;
    }

    public String getStationCode() {

        return stationCode;
    }

    public String getStationName() {

        return stationName;
    }

    public String getStationSequence() {

        return stationSequence;
    }

    public short getZone() {
        return zone;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because both use only stationCode, so equal records always
        // hash alike.
        return stationCode.hashCode();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isParallel() {

        return parallel;
    }

    public void setActive(boolean active) {

        this.active = active;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setConnectedLineName(String connectedLineName) {

        this.connectedLineName = connectedLineName;
    }

    public void setId(short stationId) {

        this.stationId = stationId;
    }

    public void setIsMaxBusLink(boolean isMaxBusLink) {

        this.isMaxBusLink = isMaxBusLink;
    }

    public void setIsTramLink(boolean isTramLink) {

        this.isTramLink = isTramLink;
    }

    public void setJunction(boolean junction) {
        isJunction = junction;
    }

    public void setJunctionInPath(boolean junctionInPath) {

        this.junctionInPath = junctionInPath;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMaxBusLine(String maxBusLine) {

        this.maxBusLine = maxBusLine;
    }

    public void setParallel(boolean parallel) {

        this.parallel = parallel;
    }

    /**
     * Changing the code of a record already held in a HashSet, or used as a HashMap key, changes
     * its hash, so later lookups will miss it.
     */
    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationSequence(String stationSequence) {
        this.stationSequence = stationSequence;
    }

    public void setTaxiLink(boolean taxiLink) {
        this.taxiLink = taxiLink;
    }

    public void setZone(short zone) {
        this.zone = zone;
    }
}
