/*
 * Answers station, line, fare and route queries from the in-memory store AppConstants.DB, which
 * DbFileReader fills from the asset file. A route arrives as a comma-separated list of station
 * codes, and getStationPathList turns it into copies of the stored stations. getCorrectPath then
 * walks that list and gives each junction or parallel station the line it is ridden on, comparing
 * neighbours through the comma-list helpers IsCommon and GetCommonLine. The two link passes read
 * the line names and junction marks left by that walk and set taxi-link flags. Fares add a
 * stop-count fare to a lookup in the getMonoRailFares table, and most queries return null when the
 * store or its collection is absent.
 */
package com.fendelor.metrotrains.calgarytrainguide.Helpers;

import android.util.Log;

import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBHelper {
    /**
     * Created lazily by getInstance; the helper keeps no data of its own, since every query reads
     * AppConstants.DB.
     */
    private static DBHelper dbHelper = null;

    /**
     * Splits both comma lists and returns the first haystack entry, in its own casing, that equals
     * any needle entry ignoring case, or "" when none does. Haystack order decides ties, so
     * ("Red,Blue", "blue,red") gives "Red". Entries are not trimmed, so " Blue" never matches
     * "Blue".
     */
    private String GetCommonLine(String HaystackLine, String NeedleLine) {
        String CommonLine = "";
        String[] HaystackLines = HaystackLine.split(",");
        String[] NeedleLines = NeedleLine.split(",");
        if (HaystackLines.length > 0) {
            for (String Haystack : HaystackLines) {
                for (String Needle : NeedleLines) {
                    if (Haystack.toUpperCase().equals(Needle.toUpperCase())) {
                        return Haystack;
                    }
                }
            }
        }
        return CommonLine;
    }

    /**
     * Uses the same matching as GetCommonLine but only reports whether a match exists, e.g.
     * ("Red,Blue", "BLUE") is true. The break leaves only the inner loop, but once the flag is
     * true nothing resets it.
     */
    private boolean IsCommon(String HaystackLine, String NeedleLine) {
        boolean isCommon = false;
        String[] HaystackLines = HaystackLine.split(",");
        String[] NeedleLines = NeedleLine.split(",");
        if (HaystackLines.length > 0) {
            for (String Haystack : HaystackLines) {
                for (String Needle : NeedleLines) {
                    if (Haystack.toUpperCase().equals(Needle.toUpperCase())) {
                        isCommon = true;
                        break;
                    }
                }
            }
        }
        return isCommon;
    }

    private boolean IsMaxBusLine(String lineName) {
        boolean isMaxBusLine = false;
        // An exact, case-insensitive match against the four listed names; null or empty gives
        // false.
        if (lineName != null && !lineName.isEmpty()
                && (lineName.toUpperCase().equals("MAX ORANGE") ||
                lineName.toUpperCase().equals("MAX YELLOW") ||
                lineName.toUpperCase().equals("MAX PURPLE") ||
                lineName.toUpperCase().equals("MAX TEAL"))) {
            isMaxBusLine = true;
        }
        return isMaxBusLine;
    }

    private boolean IsMetroTrainStation(String stationCode) {
        boolean retVal = false;
        // A code counts as a train station only when it is a key of the fare table.
        if (AppConstants.DB.getMonoRailFares().containsKey(stationCode)) {
            retVal = true;
        }
        return retVal;
    }

    private boolean IsTrainLine(String lineName) {
        boolean isTrainLine = false;
        // Only "RED" and "BLUE" count, ignoring case; null or empty gives false.
        if (lineName != null && !lineName.isEmpty()
                && (lineName.toUpperCase().equals("RED") ||
                lineName.toUpperCase().equals("BLUE"))) {
            isTrainLine = true;
        }
        return isTrainLine;
    }

    private String getFare(int startIndex, int EndIndex) {
        int NoOfStations;
        // The stop count is the absolute index difference, so the argument order does not matter.
        if (startIndex > EndIndex) {
            NoOfStations = startIndex - EndIndex;
        } else {
            NoOfStations = EndIndex - startIndex;
        }
        String retFair;
        // 0 stops gives "3", 1 or 2 stops give "5", and 3 or more give "7.50"; for indices 4 and 1
        // the count is 3, so the fare is "7.50".
        if (NoOfStations == 0) {
            retFair = "3";
        } else if (NoOfStations > 0 && NoOfStations <= 2) {
            retFair = "5";
        } else {
            retFair = "7.50";
        }

        return retFair;
    }

    /**
     * Synchronized so that two first calls racing on different threads cannot create two
     * instances.
     */
    public static synchronized DBHelper getInstance() {
        if (dbHelper == null) {
            dbHelper = new DBHelper();
        }
        return dbHelper;
    }


    private String getMonoRailFair(String FromStationCode, String ToStationCode) {
        String FairPrice = "0";
        // An end that is not a key of the fare table is replaced by the code "PGY" before the
        // lookup.
        if (AppConstants.DB.getMonoRailFares().containsKey(FromStationCode) &&
                !AppConstants.DB.getMonoRailFares().containsKey(ToStationCode)) {
            ToStationCode = "PGY";
        }
        else if(!AppConstants.DB.getMonoRailFares().containsKey(FromStationCode) &&
                AppConstants.DB.getMonoRailFares().containsKey(ToStationCode)){
            FromStationCode = "PGY";;
        }
        else if(!AppConstants.DB.getMonoRailFares().containsKey(FromStationCode) &&
                !AppConstants.DB.getMonoRailFares().containsKey(ToStationCode)){
            FromStationCode = "PGY";;
            ToStationCode = "PGY";
        }


        // The column is the position of the destination among the table's keys in map iteration
        // order, so the result holds only while that order matches the column order of every row.
        int index = new ArrayList<>(AppConstants.DB.getMonoRailFares().keySet()).indexOf(ToStationCode);
        String monoRailFairs = AppConstants.DB.getMonoRailFares().get(FromStationCode);
        if (monoRailFairs != null) {
            String[] monoRailFairArray = monoRailFairs.split("\\|");
            // The origin's row is split on "|" and the modulo wraps the column into the row's
            // length; with a 4-entry row, column 5 reads entry 1. A missing origin row leaves "0".
            FairPrice = monoRailFairArray[index % monoRailFairArray.length];
        }
        return FairPrice;
    }

    /**
     * Path codes may carry a "*". It is removed for the lookup, and its presence is recorded as
     * the junction-in-path flag on the returned station, a copy of the stored one, so the path's
     * marks stay out of the store.
     */
    private Stations getStation(String stationCode)
    {
        Stations s = null;
        // Returns null when the store is not loaded; getStationPathList then adds that null to the
        // path.
        if(AppConstants.DB!=null && AppConstants.DB.getStations()!=null)
        {
            Log.e("code:",stationCode);
            String code = stationCode.replace("*","");
            Stations stored = AppConstants.DB.getStations().get(code);
            s = new Stations(stored.getId(), stored.getLineName(), stored.getColorCode(), stored.getStationCode(),
                    stored.getStationSequence(), stored.getStationName(), stored.getIsJunction(),
                    stored.getConnectedLineName(), stored.getIsMaxBusLink(), stored.getMaxBusLine(),
                    stored.getLatitude(), stored.getLongitude(), stored.isActive(), stored.isParallel());
            // A "*" in the path code marks a junction within the path
            s.setJunctionInPath(stationCode.contains("*"));
        }

        return  s;
    }

    /**
     * A distance of -1 returns every stored station with no distance or name filtering.
     */
    public List<Stations> GetNearByUniqueStations(double lat, double lng, double distance) {
        if(AppConstants.DB!=null && AppConstants.DB.getStations()!=null)
        {
            List<Stations> uniqueList = new ArrayList<>();
            Map<String, Stations> filterMap = new HashMap<>();
            if(distance==-1)
            {
                uniqueList = new ArrayList<>(AppConstants.DB.getStations().values());
            }
            else {
                for(Map.Entry<String,Stations> entry : AppConstants.DB.getStations().entrySet()){
                    Stations temp = entry.getValue();
                    // The distance is in kilometres. Only the first station found with a given
                    // name is kept, in map iteration order, so a name stored once per line appears
                    // once.
                    double Distance = GeoUtils.CalculateDistance_BasedOnHaversineFormula(temp.getLatitude(), temp.getLongitude(), lat, lng, GeoUtils.Unit.Km);
                    if (Distance <= distance && !filterMap.containsKey(temp.getStationName())) {
                        filterMap.put(temp.getStationName(),temp);
                        uniqueList.add(temp);
                    }
                }
            }

            return uniqueList;
        }
        return null;
    }

    public List<MetroLine> getAllMetroLines() {
        // Returns the store's own list, whereas getMetroLines returns a new list holding the same
        // lines.
        if (AppConstants.DB != null && AppConstants.DB.getLines() != null) {
            return AppConstants.DB.getLines();
        }
        return null;
    }

    public List<Stations> getAllStationsOrderByName() {
        if(AppConstants.DB!=null && AppConstants.DB.getStations()!=null)
        {
            List<Stations> AllStations = new ArrayList<>(AppConstants.DB.getStations().values());
            // Sorts a new list, so the store keeps its order; names compare ignoring case.
            Collections.sort(AllStations, new Comparator<Stations>() {
                @Override
                public int compare(final Stations o1, final Stations o2) {
                    return o1.getStationName().compareToIgnoreCase(o2.getStationName());
                }
            });
            return AllStations;
        }
        return null;
    }

    public List<Stations> getAllStationsOrderByName(boolean trainOnly){
        if(AppConstants.DB!=null && AppConstants.DB.getStations()!=null)
        {
            List<Stations> AllStations;
            // With trainOnly set, only stations whose own line is RED or BLUE are kept.
            if(trainOnly)
            {
                AllStations = new ArrayList<>();
                Iterator it = AppConstants.DB.getStations().entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry<String, Stations> pair = (Map.Entry)it.next();
                    if(IsTrainLine(pair.getValue().getLineName()))
                        AllStations.add(pair.getValue());
                }
            }
            else {
                AllStations = new ArrayList<>();
                Iterator it = AppConstants.DB.getStations().entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry<String, Stations> pair = (Map.Entry)it.next();
                    // Otherwise only stations on a MAX line, or MAX-linked stations, are listed;
                    // every other station is left out.
                    if(IsMaxBusLine(pair.getValue().getLineName())) {
                        AllStations.add(pair.getValue());
                    }
                    else if(pair.getValue().getIsMaxBusLink())
                    {
                        String MaxBusLine = pair.getValue().getMaxBusLine();
                        String MaxBusSeq = "0";
                        // A linked station is copied with its first MAX line as the line name and
                        // the full list as the connected name: "MAX Teal,MAX Yellow" gives line
                        // "MAX Teal", connected "MAX Teal,MAX Yellow", while "MAX Teal" alone
                        // gives connected "0". The copy leaves the stored station unchanged.
                        if(pair.getValue().getMaxBusLine().contains(","))
                        {
                            MaxBusLine = pair.getValue().getMaxBusLine().split(",")[0];
                            MaxBusSeq = pair.getValue().getMaxBusLine();
                        }
                        Stations s = new Stations(pair.getValue().getId(),
                                MaxBusLine,
                                pair.getValue().getColorCode(),
                                pair.getValue().getStationCode(),
                                pair.getValue().getStationSequence(),
                                pair.getValue().getStationName(),
                                pair.getValue().getIsJunction(),
                                MaxBusSeq,
                                pair.getValue().getIsMaxBusLink(),
                                pair.getValue().getMaxBusLine(),
                                pair.getValue().getLatitude(),
                                pair.getValue().getLongitude(),
                                pair.getValue().isActive(),
                                pair.getValue().isParallel());
                        AllStations.add(s);
                    }
                }
            }

            Collections.sort(AllStations, new Comparator<Stations>() {
                @Override
                public int compare(final Stations o1, final Stations o2) {
                    return o1.getStationName().compareToIgnoreCase(o2.getStationName());
                }
            });
            return  AllStations;
        }
        return null;
    }

    /**
     * Changes the given stations in place in one left-to-right pass and returns the same list.
     * Each decision can use the already-settled line of the previous station.
     */
    public List<Stations> getCorrectPath(List<Stations> data)
    {
        int index = 0;
        while (index < data.size()) {
            Stations c = data.get(index);
            Stations p = null;
            Stations r = null;
            Stations rr = null;

            int priousIndex = index - 1;
            int rightIndex = index + 1;
            int nextRightIndex = index + 2;

            String RightLineName = "";

            // A parallel station not yet marked takes the previous station's line. If that line is
            // not among the next station's lines, it takes the line of the station after next and
            // is marked as a junction in the path. For example, previous "Red" and next connected
            // "Blue" share nothing, so it switches.
            if(c.isParallel() && !c.getJunctionInPath()) {
                if(priousIndex >= 0 ) {
                    p = data.get(priousIndex);
                    if(p!=null) {
                        c.setLineName(p.getLineName());
                        c.setJunctionInPath(false);
                    }
                    if(data.size() > rightIndex) {
                        rr = data.get(rightIndex);
                        // The next station's lines are its connected list, or its own line when
                        // that list is empty or "0".
                        RightLineName = rr.getConnectedLineName() != null ?  (rr.getConnectedLineName().isEmpty() || rr.getConnectedLineName().equals("0") ? rr.getLineName() : rr.getConnectedLineName()) : null;
                        if(!IsCommon(c.getLineName(),RightLineName)){
                            if(nextRightIndex < data.size()) {
                                c.setLineName(data.get(nextRightIndex).getLineName());
                            }
                            c.setJunctionInPath(true);
                        }
                    }
                }
            }
            else if (c.getJunctionInPath()) {
                // A station marked as a junction in the path looks ahead. When the next station is
                // also a junction sharing a connected line, it takes the following plain station's
                // line if that line is one of its own connections. Otherwise both junctions take
                // their first shared line.
                if (data.size() > rightIndex) {
                    r = data.get(rightIndex);
                    if (r.getIsJunction()) {
                        if (IsCommon(c.getConnectedLineName(), r.getConnectedLineName())) {
                            if (nextRightIndex < data.size()) {
                                rr = data.get(nextRightIndex);
                                if (!rr.getIsJunction()) {
                                    if (IsCommon(c.getConnectedLineName(), rr.getLineName())) {
                                        c.setLineName(rr.getLineName());
                                    }
                                    else{
                                        String Common = GetCommonLine(c.getConnectedLineName(), r.getConnectedLineName());
                                        c.setLineName(Common);
                                        r.setLineName(Common);
                                    }
                                }
                            }
                            else {
                                String Common = GetCommonLine(c.getConnectedLineName(), r.getConnectedLineName());
                                c.setLineName(Common);
                                r.setLineName(Common);
                                // Here the next junction is the last station and has just been
                                // given the shared line, so the walk stops instead of revisiting
                                // it.
                                break;
                            }

                        }

                    } else {
                        // When the next station is a plain one whose line this junction connects
                        // to, the junction takes that line.
                        if (IsCommon(c.getConnectedLineName(), r.getLineName())) {
                            c.setLineName(GetCommonLine(c.getConnectedLineName(), r.getLineName()));
                        }
                    }
                }
            } else if (c.getIsJunction()) {
                // An unmarked junction takes the previous station's line. At the start of the path
                // it takes the line it shares with a junction next to it, or else the next
                // station's line.
                if (priousIndex >= 0) {
                    p = data.get(priousIndex);
                    if (p != null)
                        c.setLineName(p.getLineName());
                } else {
                    if (priousIndex < 0) {
                        if (data.size() > rightIndex) {
                            r = data.get(rightIndex);
                            if (r.getIsJunction()) {
                                c.setLineName(GetCommonLine(c.getConnectedLineName(), r.getConnectedLineName()));
                            } else {
                                c.setLineName(r.getLineName());
                            }
                        }
                    }
                }

            }
            index++;
        }
        return data;
    }


    /**
     * Returns the image text that DbFileReader stores with setBufferMap.
     */
    public String getDiagram() {
        if (AppConstants.DB != null && AppConstants.DB.getBufferMap() != null) {
            return AppConstants.DB.getBufferMap();
        }
        return null;
    }

    public String getFare(int startIndex, int EndIndex, String FromStationCode, String ToStationCode) {
        double tramFare = 0;
        // The stop-count fare is added only when at least one end is missing from the fare table.
        if (!IsMetroTrainStation(FromStationCode) || !IsMetroTrainStation(ToStationCode))
            tramFare = Double.parseDouble(getFare(startIndex, EndIndex)) ;


        // The table fare is always added, because getMonoRailFair replaces missing ends.
        // Integer.parseInt accepts only whole-number table entries. For stop fare 5 and table
        // entry "2" the result is "7.0".
        double monoRailFare = Integer.parseInt(getMonoRailFair(FromStationCode, ToStationCode));
        double total = tramFare + monoRailFare;
        return String.valueOf(total);
    }

    public List<Stations> getStationPathList(String pathList) {
        List<Stations> allStations = new ArrayList<>();
        // Null or empty input gives an empty list. Each code is trimmed, so "A, B" reads the codes
        // "A" and "B".
        if(pathList!=null && !pathList.isEmpty()) {
            String Paths[] = pathList.split(",");
            for (String s : Paths) {
                s = s.trim();
                allStations.add(getStation(s));
            }
        }
        return  allStations;
    }

    public List<MetroLine> getMetroLines()
    {
        if(AppConstants.DB!=null && AppConstants.DB.getLines()!=null)
        {
            // Copies the stored lines into a new list, so adding to or removing from the result
            // leaves the store unchanged.
            List<MetroLine> allLines = new ArrayList<>();
            List<MetroLine> list = AppConstants.DB.getLines();
            for (MetroLine s : list) {
                allLines.add(s);
            }
            return allLines;
        }
        return  null;
    }

    public List<Stations> getLinkIndirectPathTramAndMonoRail(List<Stations> data) {
        // Every taxi flag is cleared first, so flags from an earlier pass over the same stations
        // do not carry over.
        for (Stations station: data) {
            station.setTaxiLink(false);
        }
        int index = 0;
        while (index < data.size()) {
            Stations c = data.get(index);
            int priousIndex = index - 1;
            int rightIndex = index + 1;
            // A station marked as a junction in the path reads both neighbours, so a mark is
            // expected only away from the first and last positions.
            if (c.getJunctionInPath()) {
                Stations r = data.get(rightIndex);
                Stations p = data.get(priousIndex);
                String lineName = c.getLineName();
                // When the station continues the previous line and is a MAX link before a tram
                // link, it becomes the taxi link itself. When it continues the next line after a
                // tram link, the previous station gets the flag. In both cases the junction mark
                // is removed.
                if (lineName.equals(p.getLineName())) {
                    if (c.getIsMaxBusLink() && r.getIsTramLink()) {
                        c.setTaxiLink(true);
                        c.setJunctionInPath(false);
                    }
                } else if (lineName.equals(r.getLineName())) {
                    if (c.getIsMaxBusLink() && p.getIsTramLink()) {
                        p.setTaxiLink(true);
                        c.setJunctionInPath(false);
                    }
                }
            }
            index++;
        }

        return data;
    }

    /**
     * Applies the same taxi-link rule to stations that are both parallel and marked as junctions
     * in the path, and does not clear earlier taxi flags first.
     */
    public List<Stations> setupParallelLink(List<Stations> data) {
        int index = 0;
        while (index < data.size()) {
            Stations c = data.get(index);
            int priousIndex = index - 1;
            int rightIndex = index + 1;
            if (c.getJunctionInPath() && c.isParallel()) {
                Stations r = data.get(rightIndex);
                Stations p = data.get(priousIndex);
                String lineName = GetCommonLine(c.getConnectedLineName(), r.getConnectedLineName());
                if (c.getLineName().equals(p.getLineName())) {
                    if (c.getIsMaxBusLink() && r.getIsTramLink()) {
                        c.setTaxiLink(true);
                        c.setJunctionInPath(false);
                    }
                } else if (c.getLineName().equals(r.getLineName())) {
                    if (c.getIsMaxBusLink() && p.getIsTramLink()) {
                        p.setTaxiLink(true);
                        c.setJunctionInPath(false);
                    }
                }
            }
            index++;
        }
        return data;
    }

}
