/*
 * A value type for one directed, weighted connection between two vertices, with equality and
 * hashing over all three fields so equal edges can be found in sets and maps.
 */
package com.fendelor.metrotrains.calgarytrainguide.Core.Invent;

import java.util.Objects;

/**
 * A directed, weighted edge. Two edges are equal when from, to and weight are.
 */
public class Edge<V> {
    public final V from;
    public final V to;
    public final double weight;

    public Edge(V from, V to, double weight) {
        this.from = from;
        this.to = to;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Edge)) return false;
        Edge<?> edge = (Edge<?>) obj;
        // from and to must be non-null here, since equals is called on them.
        return from.equals(edge.from) && to.equals(edge.to) && weight == edge.weight;
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to, weight);
    }
}
