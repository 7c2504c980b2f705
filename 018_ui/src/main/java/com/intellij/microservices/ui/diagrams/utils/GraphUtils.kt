/*
 * Builds directed Guava networks that accept parallel edges and self-loops, and merges one network
 * into another by copying its nodes and edge objects.
 */
package com.intellij.microservices.ui.diagrams.utils

import com.google.common.graph.MutableNetwork
import com.google.common.graph.Network
import com.google.common.graph.NetworkBuilder

fun <N : Any, E : Any> mutableNetworkOf(): MutableNetwork<N, E> =
  NetworkBuilder.directed().allowsParallelEdges(true).allowsSelfLoops(true).build()

fun <N : Any, E : Any> mutableNetworkOf(nodes: Iterable<N>): MutableNetwork<N, E> {
  val network: MutableNetwork<N, E> = mutableNetworkOf()
  nodes.forEach(network::addNode)
  return network
}

operator fun <N : Any, E : Any> MutableNetwork<N, E>.plusAssign(network: Network<N, E>) {
  for (source in network.nodes()) {
    addNode(source)
    // Walking the successors of each source visits every directed edge once. Nodes with no edges
    // are still added by addNode above.
    for (target in network.successors(source)) {
      for (edge in network.edgesConnecting(source, target)) {
        addEdge(source, target, edge)
      }
    }
  }
}
