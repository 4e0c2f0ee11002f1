/*
 * Exercises the route engine on small hand-made networks and on the loaded station store: change
 * stops marked with "*", k shortest simple paths in cost order, path parsing with line and fare
 * lookup, the train and MAX station lists, duplicate names near a point, and the taxi-link rules.
 * Each test starts from the store that the app's launch fills from db.dat.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import static org.junit.Assert.*;

import com.fendelor.metrotrains.calgarytrainguide.Core.Invent.DefaultPathFinder;
import com.fendelor.metrotrains.calgarytrainguide.Core.Invent.Edge;
import com.fendelor.metrotrains.calgarytrainguide.Core.Invent.Graph;
import com.fendelor.metrotrains.calgarytrainguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.calgarytrainguide.Core.Invent.Path;
import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The route engine calls and the rules they rest on. */
public class EngineTest extends AppTestBase {

    private final DBHelper db = DBHelper.getInstance();

    @Test
    public void changeStopsAreMarkedAndRoutesOrderedByFewestChanges() {
        String[][] lines = {{"A", "B", "C"}, {"D", "B", "E"}};
        // No single line runs from A to E, so the route changes at B, the stop both lines share,
        // and that stop is written with a leading "*".
        assertEquals("[A, *B, E]", new IntermediateSearchUtil(lines).findShortestPath("A", "E", 3).get(0));
        // costs: A-F-E 2 (change at F), A-G-H-E 3, A-B-C-D-E 4 (no change)
        String[][] net = {{"A", "B", "C", "D", "E"}, {"A", "F"}, {"F", "E"}, {"A", "G", "H", "E"}};
        // The two routes without a change come first, the cheaper one first; A-F-E comes last even
        // though it costs least, because it changes at F.
        assertEquals(Arrays.asList("[A, G, H, E]", "[A, B, C, D, E]", "[A, *F, E]"),
                new IntermediateSearchUtil(net).findShortestPath("A", "E", 5));
    }

    @Test
    public void kShortestSimplePathsComeInCostOrder() {
        // S-A has two parallel edges of weights 1 and 5, A and B are joined both ways, T-S closes
        // a cycle back to the start, and Q-S only leaves Q.
        Graph<String> graph = new Graph<>(new ArrayList<>(Arrays.asList(
                new Edge<>("S", "A", 1), new Edge<>("S", "A", 5), new Edge<>("A", "T", 1),
                new Edge<>("S", "B", 2), new Edge<>("B", "T", 2), new Edge<>("A", "B", 0.5),
                new Edge<>("B", "A", 0.25), new Edge<>("T", "S", 1), new Edge<>("Q", "S", 1))));
        assertEquals(1.0, graph.get("S", "A").weight, 0);
        assertTrue(graph.get("Z").isEmpty());

        DefaultPathFinder<String> finder = new DefaultPathFinder<>();
        List<String> found = new ArrayList<>();
        for (Path<String> p : finder.findShortestPaths("S", "T", graph, 10)) {
            found.add(p.getNodeList() + " " + p.pathCost());
            assertEquals(p.getNodeList().size(), new HashSet<>(p.getNodeList()).size());
        }
        // Costs are S-A-T 1+1, S-B-A-T 2+0.25+1, S-A-B-T 1+0.5+2 and S-B-T 2+2; only these four
        // come back although ten were allowed, and none uses the weight-5 edge.
        assertEquals(Arrays.asList("[S, A, T] 2.0", "[S, B, A, T] 3.25", "[S, A, B, T] 3.5", "[S, B, T] 4.0"), found);
        // Q appears only as the source of an edge, so nothing reaches it and the result is empty.
        assertTrue(finder.findShortestPaths("S", "Q", graph, 3).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> finder.checkK(0));
    }

    @Test
    public void pathListMarksJunctionsAndGetsLinesAndFares() {
        List<Stations> path = db.getStationPathList("CHK, *CTH, BRM");
        assertEquals(Arrays.asList("CHK", "CTH", "BRM"), path.stream().map(Stations::getStationCode).toList());
        assertEquals(Arrays.asList(false, true, false), path.stream().map(Stations::getJunctionInPath).toList());
        // getCorrectPath sets each station's line in the list itself; the junction CTH takes BLUE,
        // the same line as BRM after it.
        db.getCorrectPath(path);
        assertEquals(Arrays.asList("RED", "BLUE", "BLUE"), path.stream().map(Stations::getLineName).toList());
        // the path's marks stay in the path: Brentwood, ridden on MAX Orange, stays in the train list
        assertEquals("MAX ORANGE", db.getCorrectPath(db.getStationPathList("UNV, *BRT, UOC")).get(1).getLineName());
        List<Stations> train = db.getAllStationsOrderByName(true);
        assertEquals(44, train.size());
        assertTrue(train.stream().anyMatch(s -> s.getStationName().equals("Brentwood")));

        // With the monorail fare table empty, getFare still answers, and for the same two stations
        // the fare changes with the first two arguments.
        assertTrue(AppConstants.DB.getMonoRailFares().isEmpty());
        assertEquals("3.0", db.getFare(4, 4, "CHK", "CTH"));
        assertEquals("5.0", db.getFare(1, 3, "CHK", "CTH"));
        assertEquals("7.5", db.getFare(4, 1, "CHK", "CTH"));
    }

    @Test
    public void stationListsSplitTrainAndMaxStationsSortedByName() {
        List<Stations> train = db.getAllStationsOrderByName(true);
        assertEquals(44, train.size());
        train.forEach(s -> assertTrue(s.getLineName().matches("RED|BLUE")));
        assertSortedByName(train);

        List<Stations> max = db.getAllStationsOrderByName(false);
        // MAX stations form a list of their own; CTH appears there as a copy on MAX PURPLE while
        // the store's CTH stays on RED.
        assertEquals(21 + 6, max.size());
        assertSortedByName(max);
        max.forEach(s -> assertTrue(s.getLineName().startsWith("MAX ")));
        Stations cthCopy = max.stream().filter(s -> s.getStationCode().equals("CTH")).findFirst().get();
        assertEquals("MAX PURPLE", cthCopy.getLineName());
        assertEquals("RED", AppConstants.DB.getStations().get("CTH").getLineName());
    }

    @Test
    public void nearByStationsAreUniqueByName() {
        double lat = 51.0619, lng = -114.0697;
        // Adds a second station named City Hall under a new code, placed right next to the real
        // one and near the search point.
        AppConstants.DB.getStations().put("CTX", new Stations((short) 99, "BLUE", "#0072BC", "CTX", "14",
                "City Hall", false, "0", false, "0", 51.0463, -114.0586, true, false));
        assertEquals(1, db.GetNearByUniqueStations(lat, lng, 3).stream()
                .filter(s -> s.getStationName().equals("City Hall")).count());
    }

    @Test
    public void maxLinkJunctionNextToTramLinkBecomesTaxiLink() {
        List<Stations> plain = threeStations(false);
        plain.get(0).setTaxiLink(true);
        // The taxi flag moves from the first station to the junction, and the junction loses its
        // junction mark.
        db.getLinkIndirectPathTramAndMonoRail(plain);
        assertFalse(plain.get(0).IsTaxiLink());
        assertTrue(plain.get(1).IsTaxiLink());
        assertFalse(plain.get(1).getJunctionInPath());

        // setupParallelLink makes the junction a taxi link only when threeStations is called with
        // parallel set; otherwise it stays a plain junction.
        List<Stations> notParallel = db.setupParallelLink(threeStations(false));
        assertFalse(notParallel.get(1).IsTaxiLink());
        assertTrue(notParallel.get(1).getJunctionInPath());
        List<Stations> parallel = db.setupParallelLink(threeStations(true));
        assertTrue(parallel.get(1).IsTaxiLink());
        assertFalse(parallel.get(1).getJunctionInPath());
    }

    private static List<Stations> threeStations(boolean parallel) {
        Stations p = new Stations((short) 1, "RED", "", "P", "1", "P", false, "0", false, "0", 0, 0, true, false);
        // C, in the middle, is marked as a junction in the path and lists MAX TEAL beside RED; R
        // after it, on MAX TEAL, is marked as a tram link.
        Stations c = new Stations((short) 2, "RED", "", "C", "2", "C", true, "RED,MAX TEAL", true, "MAX TEAL", 0, 0, true, parallel);
        Stations r = new Stations((short) 3, "MAX TEAL", "", "R", "3", "R", false, "0", false, "0", 0, 0, true, false);
        c.setJunctionInPath(true);
        r.setIsTramLink(true);
        return Arrays.asList(p, c, r);
    }

    private static void assertSortedByName(List<Stations> list) {
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getStationName().compareToIgnoreCase(list.get(i).getStationName()) <= 0);
        }
    }
}
