package com.fendelor.metrotrains.calgarytrainguide.Core.Invent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A directed adjacency map from each start vertex to its end vertices and the edge between them.
 */
public class Graph<V> {
    private Map<V, Map<V, Edge<V>>> vertexEdgeMap;

    /**
     * @param edges The edges to be added. Note that each edge should have its "from" and "to"
     *              information. The graph is a directed graph so in which the direction each edge "point" to the "to" direction
     */
    public Graph(ArrayList<Edge<V>> edges) {
        this.vertexEdgeMap = new HashMap<V, Map<V, Edge<V>>>();
        for (Edge<V> edge : edges) {
            addEdge(edge);
        }
    }

    /**
     * Add the input edge to its start point.
     * Use nested map to record the edges of each vertices. Edge of the same ended point will be ignored.
     *
     * @param edge The input edge.
     */
    private void addEdge(Edge<V> edge) {
        if (vertexEdgeMap.get(edge.from) == null) {
            Map<V, Edge<V>> toMap = new HashMap<V, Edge<V>>();
            vertexEdgeMap.put(edge.from, toMap);
        }

        Map<V, Edge<V>> toMap = vertexEdgeMap.get(edge.from);
        // The first edge for a pair wins. A later edge between the same pair is dropped even if
        // its weight differs.
        if (!toMap.containsKey(edge.to)) {
            toMap.put(edge.to, edge);

        }

    }

    /**
     * Getter of edge.
     *
     * @param from The start point.
     * @param to   The end point.
     * @return Edge
     */
    public Edge<V> get(V from, V to) {
        // Throws NullPointerException when from has no outgoing edges. Returns null when from
        // exists but has no edge to that target.
        return vertexEdgeMap.get(from).get(to);
    }

    /**
     * Return a collection of edges from given vertex.
     *
     * @param from The source vertex.
     * @return Collection of edges from given vertex.
     */
    public Collection<Edge<V>> get(V from) {
        // A vertex with no outgoing edges gets an empty collection, so callers can iterate without
        // a null check.
        Map<V, Edge<V>> emptyMap = Collections.emptyMap();
        if (vertexEdgeMap.get(from) == null) {
            return emptyMap.values();
        } else {
            return vertexEdgeMap.get(from).values();

        }

    }

}
