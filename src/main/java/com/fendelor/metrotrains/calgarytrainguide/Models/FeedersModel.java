/*
 * A plain mutable holder for one feeder entry: an integer id plus code, bus number and destination
 * strings. Every field is public and is also reachable through a getter and setter pair, with no
 * checks on any value.
 */
package com.fendelor.metrotrains.calgarytrainguide.Models;

public class FeedersModel {

    public String
            code,
            busNumber,
            towards;

    public int
            feederId;

    public FeedersModel(int feederId, String code, String busNumber, String towards) {
        this.feederId = feederId;
        this.code = code;
        this.busNumber = busNumber;
        this.towards = towards;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exposes feederId under the shorter name getId, and setId writes the same field.
     */
    public int getId() {
        return feederId;
    }

    public String getTowards() {
        return towards;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int feederId) {
        this.feederId = feederId;
    }

    public void setTowards(String towards) {
        this.towards = towards;
    }
}
