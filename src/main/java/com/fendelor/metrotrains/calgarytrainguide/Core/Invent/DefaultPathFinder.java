package com.fendelor.metrotrains.calgarytrainguide.Core.Invent;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A default implementation of {@link IPathFinder} that repeatedly expands the cheapest
 * candidate path until the target has been reached k times.
 */

public class DefaultPathFinder<V> implements IPathFinder<V> {

    /**
     * @param k The number of shortest paths to find; must be at least 1.
     */
    @Override
    public void checkK(int k) {
        if (k < 1) {
            throw new IllegalArgumentException(
                    String.format("The value of k is too small: %d, should " + "be at least 1.", k));
        }
    }

    /**
     * Computes exactly {@code min(goodPathNumber, k)} shortest paths from {@code source} to {@code target} in the input graph {@code graph}, where
     * {@code k} denotes the number of shortest paths to be computed and {@code goodPathNumber} denotes the number of actually obtained shortest paths.
     *
     * @param source The source node
     * @param target The target node
     * @param graph  The input graph
     * @param k      The number of shortest paths to be computed.
     * @return A list of {@link Path} of size {@code min(goodPathNumber, k)} where {@code goodPathNumber} denotes the number of actually obtained
     * shortest paths.
     */
    @Override
    public List<Path<V>> findShortestPaths(V source, V target, Graph<V> graph, int k) {

        // Objects.requireNonNull needs API 19, so older devices use the manual checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(source, "The source node is null.");
            Objects.requireNonNull(target, "The target node is null.");
            Objects.requireNonNull(graph, "The graph is null.");
        } else {
            if (source == null) {
                throw new NullPointerException("The source node is null.");
            }
            if (target == null) {
                throw new NullPointerException("The target node is null.");
            }
            if (graph == null) {
                throw new NullPointerException("The graph is null.");
            }

        }
        checkK(k);

        List<Path<V>> resultList = new ArrayList<>(k);
        Map<V, Integer> visitCount = new HashMap<V, Integer>();
        List<Path<V>> candidates = new ArrayList<Path<V>>();
        Path<V> initialPath = new Path<V>(source);
        candidates.add(initialPath);
        // Loop stop when reach k times for nodes at target.
        // The loop will also stop when passing the target for k times
        while (!candidates.isEmpty() && get_or_default(visitCount,target) < k) {
            // The whole list is re-sorted each round so the cheapest candidate sits at index 0.
            // Collections.sort is stable, so paths of equal cost keep their insertion order.
            sort_paths(candidates);
            Path<V> minPath = candidates.get(0);
            candidates.remove(0);
            V tail = minPath.getEndNode();
            // Counts how many times each node has been popped as the end of a path.
            visitCount.put(tail, get_or_default(visitCount,tail) + 1);
            if (tail.equals(target)) {
                resultList.add(minPath);
            }

            // A node popped more than k times is not expanded again, which bounds the search.
            if (visitCount.get(tail) <= k) {
                for (Edge<V> edge : graph.get(tail)) {

                    // Only simple paths are built: a node already on the path is never added, so
                    // cycles cannot repeat.
                    if (!minPath.getNodeList().contains(edge.to)) {

                        candidates.add(minPath.append(edge));
                    }
                }
            }
        }

        // The result holds fewer than k paths if candidates run out. It is empty when the target
        // is unreachable.
        return resultList;
    }



    /**
     * Unseen nodes count as 0.
     */
    public Integer get_or_default(Map<V,Integer> visit, V node){
        if (visit.get(node) ==null)
            return 0;
        else
           return  visit.get(node);
    }

    public List<Path<V>> sort_paths(List<Path<V>> cand){

            Collections.sort(cand, new Comparator<Path<V>>() {
                @Override
                public int compare(Path<V> o1, Path<V> o2) {
                    return o1.pathCost().compareTo(o2.pathCost());

                }
            });

            return cand;
    }
}
