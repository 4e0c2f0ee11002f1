/*
 * Carries one station point: name, code, line colour and coordinates. It implements Parcelable so
 * instances can travel inside an Android Parcel. writeToParcel and the Parcel constructor handle
 * the five fields in one shared order, and CREATOR lets the framework rebuild single instances and
 * arrays.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteOnMapModel implements Parcelable {

    private double
            latitude = 0,
            longitude = 0;

    private String
            stationLineColor = "",
            stationCode = "",
            stationName = "";

    /**
     * Android looks up this static CREATOR field to unparcel instances, and newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<RouteOnMapModel> CREATOR = new Creator<RouteOnMapModel>() {
        @Override
        public RouteOnMapModel createFromParcel(Parcel parcel) {

            return new RouteOnMapModel(parcel);
        }

        @Override
        public RouteOnMapModel[] newArray(int i) {

            return new RouteOnMapModel[i];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly: two doubles, then name, code and line
     * colour. Reordering either side swaps values between fields of the same type.
     */
    public RouteOnMapModel(Parcel parcel) {

        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        stationName = parcel.readString();
        stationCode = parcel.readString();
        stationLineColor = parcel.readString();
    }

    /**
     * With this constructor, code and line colour keep their empty-string defaults.
     */
    public RouteOnMapModel(String sn, double lat, double lng) {
        stationName = sn;
        latitude = lat;
        longitude = lng;
    }

    public RouteOnMapModel(String sn, String sc, String slc, double lat, double lng) {

        latitude = lat;
        longitude = lng;
        stationName = sn;
        stationCode = sc;
        stationLineColor = slc;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents such as file descriptors.
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationLineColor() {
        return stationLineColor;
    }

    public String getStationName() {
        return stationName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationLineColor(String stationLineColor) {
        this.stationLineColor = stationLineColor;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(stationName);
        dest.writeString(stationCode);
        dest.writeString(stationLineColor);
    }
}
