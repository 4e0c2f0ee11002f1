/*
 * Builds a station network from arrays of station names, one array per line, and joins
 * neighbouring stations in both directions with weight 1. It then finds up to k shortest routes
 * between two stations with DefaultPathFinder. Each inner station where a route leaves the line it
 * arrived on is marked with "*", and the routes are ordered by how many such changes they have.
 * Lines, Edges and neighbors are filled in the constructor, while Paths and Intersections are
 * replaced by each search. getInstance keeps one shared instance.
 */
package com.fendelor.metrotrains.calgarytrainguide.Core.Invent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class IntermediateSearchUtil {

    private static IntermediateSearchUtil instance;

    public ArrayList<List<String>> Lines = new ArrayList<>();
    /**
     * Maps each found path to the inner stations where it changes line; filled by
     * find_intersections.
     */
    public HashMap<Path<String>,List<String>> Intersections = new HashMap<>();
    public ArrayList<Edge<String>> Edges = new ArrayList<>();
    public List<Path<String>> Paths = new ArrayList<>();
    /**
     * For each station, the ordered neighbour pairs it has on every line. A middle station gets
     * [previous, next] and [next, previous]; a terminal gets a one-element list.
     */
    public HashMap<String,List<List<String>>> neighbors = new HashMap<>();
    private final String MAX_BUS_LINE_ORANGE = "31NW";
    private final String MAX_BUS_LINE_YELLOW = "WOBV";
    private final String MAX_BUS_LINE_PURPLE = "EALS";
    private final String MAX_BUS_LINE_TEAL = "DOEN";

    public IntermediateSearchUtil(String[][] lines){
        for (String[] line:lines){
            // Weight 1 on every edge makes a path's cost grow by one for each hop between
            // stations.
            add_edges(line,1);
        }
    }


    private void add_edges(String[] line, double weight){
        Edge<String> temp;
        Edge<String> temp2;
        // Both directions are added for every pair of neighbouring stations. An edge already in
        // Edges, as judged by Edge.equals, is not added again.
        for(int i = 0; i < line.length-1; i++){
             temp  = new Edge<>(line[i], line[i+1],weight);
             if (!Edges.contains(temp))
                 Edges.add(temp);
            temp2 = new Edge<>(line[i+1], line[i],weight);
            if (!Edges.contains(temp2))
                Edges.add(temp2);
        }
        ArrayList<String> list = new ArrayList<>();
        for (String element: line)
            list.add(element);
        Lines.add(list);

        // Runs over every line recorded so far, so with several lines the pairs of earlier lines
        // are appended again. Lookups only use contains, so repeats do not change which pairs are
        // found.
        set_neighbors();

    }

    /**
     * Util to find lines where a path does not move on the path,
     * but choose to change to another line in the intermediate stops.
     *
     */
    private void find_intersections(){

        for (Path<String> path : Paths) {

            List<String> pathList = path.getNodeList();
            ArrayList<String> intro = new ArrayList<>();
            Intersections.put(path, intro);
            // The first and last stations of a path are skipped, so a path of fewer than three
            // stations has no changes.
            for (int i = 1; i < pathList.size() - 1; i++) {

                String temp= pathList.get(i);
                String pre = pathList.get(i - 1);
                String fol = pathList.get(i + 1);
                List<String> temp2 = new ArrayList<>();
                temp2.add(pre);
                temp2.add(fol);
                // An inner station counts as a change when its previous and next stations on the
                // path are not a neighbour pair on any single line. For lines A-B-C and D-B-E and
                // the path A, B, E, B holds [A,C], [C,A], [D,E] and [E,D]; [A,E] is absent, so B
                // is marked.
                if (neighbors.get(temp).contains(temp2) == false)
                {
                    intro.add(temp);
                }

            }
        }

    }

    private void find_paths(String source, String target, int k ){

        Graph<String> graph = new Graph<String>(Edges);
        IPathFinder<String> ppf = new DefaultPathFinder<String>();
        List<Path<String>> paths = ppf.findShortestPaths(source ,target, graph, k);
        Paths = paths;
        find_intersections();

    }

    /**
     * Builds the instance on the first call or when Refresh is true. Otherwise the lines argument
     * is ignored and the existing network is returned.
     */
    public static synchronized IntermediateSearchUtil getInstance(String[][] lines, boolean Refresh) {

        if (instance == null) {
            instance = new IntermediateSearchUtil(lines);
        } else if (Refresh == true) {
            instance = new IntermediateSearchUtil(lines);
        }
        return instance;
    }

    /**
     * Util to sort path with min intersections to the top of the list
     * @param  -- matrix( represent mapping between index and intersection count)
     * @param -- list of paths
     * @return -- List of paths sorted with increasing Intersection Count
     */
    private List<String> paths_sorting_based_on_intersections_count(Integer[][] matrix,List<String> array) {
        ArrayList<String> paths =new ArrayList<>();
        // Sorts rows of [path index, change count] by count. Arrays.sort on objects is stable, so
        // paths with equal counts keep the cost order given by the path finder. For counts 2, 0
        // and 1 on paths 0, 1 and 2, the order becomes 1, 2, 0.
        Arrays.sort(matrix, new Comparator<Integer[]>() {
            @Override
            // Compare rows by their intersection count column
            public int compare(Integer[] o1, Integer[] o2)
            {
                return (o1[1].compareTo(o2[1]));
            }
        });
        for (int i=0; i < matrix.length;i++){
            paths.add(array.get(matrix[i][0]));
        }

        return paths;
    }

    /**
     * Util to find the neigbours of each stop/station/node:
     * the preceding stop and the following stop of each node on every line,
     * with the terminal nodes of a line having a single neighbouring node.
     */

    private void set_neighbors(){
        for (List<String> line: Lines){

            for (int x = 0; x < line.size();x++){

                String node = line.get(x);

                ArrayList<String> neighbor1 = new ArrayList<>();
                ArrayList<String> neighbor2 = new ArrayList<>();
                List<List<String>> neighbornore = new ArrayList<>();
                neighbornore.add(neighbor1);


                if (x==0) {
                    neighbor1.add(line.get(x + 1));
                }
                else if(x == line.size()-1){
                    neighbor1.add(line.get(x-1));
                }
                else{
                    neighbor1.add(line.get(x-1));
                    neighbor1.add(line.get(x+1));
                    neighbor2.add(line.get(x+1));
                    neighbor2.add(line.get(x-1));
                    neighbornore.add(neighbor2);
                }
                if (this.neighbors.containsKey(node)) {
                    this.neighbors.get(node).addAll(neighbornore);

                } else this.neighbors.put(node, neighbornore);

            }
        }


    }

    /**
     * Returns each route as the text form of its node list, such as "[A, *B, E]", sorted by fewest
     * line changes, and also prints them. Fewer than k routes come back when fewer exist.
     */
    public List<String> findShortestPath(String source,String destination,int k){
        ArrayList<String> paths = new ArrayList<>();
        Graph<String> graph = new Graph<String>(Edges);
        IPathFinder<String> ppf = new DefaultPathFinder<String>();
        List<Path<String>> Epaths = ppf.findShortestPaths(source ,destination, graph, k);
        Paths = Epaths;
        find_intersections();

        Integer[][] matrix = new Integer[Paths.size()][2];
        int index = 0;
        for (Path<String> path : Paths) {
            List<String> nodes = path.getNodeList();
            int num_of_intersections = 0;
            for (int i = 1; i < path.getNodeList().size() - 1; i++) {
                if(Intersections.get(path).contains(nodes.get(i))){
                    nodes.set(i,"*"+ nodes.get(i));
                    num_of_intersections++;
                }
            }
            // Column 0 keeps the path's place in paths so the sorted rows can pick its string back
            // out; column 1 is the sort key.
            matrix[index][0]= index;
            matrix[index][1] = num_of_intersections;
            index++;

            paths.add(nodes.toString());

        }
        List<String> pathsSorted = paths_sorting_based_on_intersections_count(matrix,paths);

        for (String string:pathsSorted)
        {
            System.out.println(string);
        }
        return pathsSorted;
    }

    /**
     * Prints every path from the last search with its change stations prefixed by "*", followed by
     * its pathCost plus one.
     */
    public void print_paths(){
        for (Path<String> path : Paths) {
            double cost = path.pathCost()+1;
            List<String> nodes = path.getNodeList();
            for (int i = 1; i < path.getNodeList().size() - 1; i++) {
                if(Intersections.get(path).contains(nodes.get(i))){
                    nodes.set(i,"*"+ nodes.get(i));
                }
            }
            System.out.println(nodes + " " + cost);
        }
    }
}
