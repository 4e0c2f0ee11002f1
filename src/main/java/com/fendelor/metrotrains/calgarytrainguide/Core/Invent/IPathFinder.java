package com.fendelor.metrotrains.calgarytrainguide.Core.Invent;

import java.util.List;

/**
 * This interface represents a path finder that can find exactly k
 * shortest paths from a specific source to some target.
 */
public interface IPathFinder<V> {

	/**
	 * This method computes exactly {@code min(goodPathNumber, k)} shortest paths
	 * from {@code source} to {@code target} in the input graph {@code graph}, where {@code k}
	 * denotes the number of shortest paths to be computed and {@code goodPathNumber} denotes
	 * the number of actually obtained shortest paths.
	 * 
	 * @param source The source node
	 * @param target The target node
	 * @param graph The input graph
	 * @param k The number of shortest paths to be computed.
	 * @return A list of {@link Path} of size {@code min(goodPathNumber, k)} 
	 *         where {@code goodPathNumber} denotes the number of actually obtained 
	 *         shortest paths.
	 */

	List<Path<V>> findShortestPaths(V source, V target, Graph<V> graph, int k);
	
	/**
	 * Check the input k, making sure that the value if not smaller than 1.
	 * 
	 * @param k 
	 * 		The value of arg {@code k} specified by the calling user to find the first 
	 *      {@code k} shortest paths.
	 */
	void checkK(int k);
	
	

}
