package com.fendelor.metrotrains.calgarytrainguide.Core.Invent;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of nodes from a source with the summed weight of its edges. A path keeps the identity
 * equality of Object, so it stays the same map key when callers mark nodes in its list.
 */
public class Path<V> {
    private final List<V> nodeList;
    private final double cost;

    public Path(V source) {
        this.nodeList = new ArrayList<>();
        this.nodeList.add(source);
        this.cost = 0;
    }

    private Path(List<V> nodeList, double cost) {
        this.nodeList = nodeList;
        this.cost = cost;
    }

    public V getEndNode() {
        return nodeList.get(nodeList.size() - 1);
    }

    public List<V> getNodeList() {
        return nodeList;
    }

    /**
     * A new path one edge longer; this one is left unchanged.
     */
    public Path<V> append(Edge<V> edge) {
        List<V> nodes = new ArrayList<>(nodeList);
        nodes.add(edge.to);
        return new Path<>(nodes, cost + edge.weight);
    }

    public Double pathCost() {
        return cost;
    }
}
