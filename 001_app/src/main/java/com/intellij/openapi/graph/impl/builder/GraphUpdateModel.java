/*
 * Records, for each node and edge of one graph, whether it was marked as created or as viewed. The
 * marks live in a node map and an edge map, which the constructor registers on the graph as data
 * providers. Marks are written only on the event dispatch thread and read under a read lock. Both
 * readers and writers fetch the maps from the graph by key on every call instead of caching them.
 */
package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.util.Key;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresEdt;
import com.intellij.util.concurrency.annotations.RequiresReadLock;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks which nodes and edges of a graph were created or viewed, using node and edge maps
 * registered on the graph as data providers.
 */
@Deprecated
public final class GraphUpdateModel {
  /**
   * Keys under which the two maps are registered. getNodeUpdatesDataMap and getEdgeUpdatesDataMap
   * look the maps up again by these same keys.
   */
  public static final @NotNull Key<?> NODE_UPDATE_INFO_DATA_PROVIDER = Key.create("NODE_UPDATE_INFO_DATA_PROVIDER");
  public static final @NotNull Key<?> EDGE_UPDATE_INFO_DATA_PROVIDER = Key.create("EDGE_UPDATE_INFO_DATA_PROVIDER");
  /**
   * Marker values stored in the maps: CREATED_INFO by the set...WasCreated methods and
   * SURVIVED_INFO by the set...WasViewed methods. Readers test them with equals.
   */
  public static final @NotNull Key<?> CREATED_INFO = Key.create("CREATED_INFO");   
  public static final @NotNull Key<?> SURVIVED_INFO = Key.create("SURVIVED_INFO");   

  private final @NotNull Graph myGraph;
  
  public GraphUpdateModel(final @NotNull Graph graph) {
    myGraph = graph;
    initDataProviders();
  }

  private void initDataProviders() {
    myGraph.addDataProvider(NODE_UPDATE_INFO_DATA_PROVIDER, myGraph.createNodeMap());
    myGraph.addDataProvider(EDGE_UPDATE_INFO_DATA_PROVIDER, myGraph.createEdgeMap());
  }
  
  /**
   * Registers newly created maps under the same keys, which is the same step the constructor
   * performs.
   */
  public void clearUpdateModel() {
    initDataProviders();
  }
  
  @RequiresReadLock
  public boolean isNodeWasCreated(final @NotNull Node node) {
    ThreadingAssertions.softAssertReadAccess();
    // An unmarked node yields null, and CREATED_INFO.equals(null) is false, so no separate null
    // check is needed.
    Object o = getNodeUpdatesDataMap().get(node);
    return CREATED_INFO.equals(o);
  }
  
  @RequiresReadLock
  public boolean isEdgeWasCreated(final @NotNull Edge edge) {
    ThreadingAssertions.softAssertReadAccess();
    Object o = getEdgeUpdatesDataMap().get(edge);
    return CREATED_INFO.equals(o);
  }
  
  @RequiresReadLock
  public boolean isNodeWasUpdated(final @NotNull Node node) {
    ThreadingAssertions.softAssertReadAccess();
    Object o = getNodeUpdatesDataMap().get(node);
    // True for either marker, so a created node also counts as updated. For example, after
    // setNodeWasViewed the node reads as updated but not as created.
    return o != null;
  }
  
  @RequiresReadLock
  public boolean isEdgeWasUpdated(final @NotNull Edge edge) {
    ThreadingAssertions.softAssertReadAccess();
    Object o = getEdgeUpdatesDataMap().get(edge);
    return o != null;
  }
  
  @RequiresEdt
  public void setNodeWasCreated(final @NotNull Node node) {
    ThreadingAssertions.assertEventDispatchThread();
    getNodeUpdatesDataMap().set(node, CREATED_INFO);
  }
  
  @RequiresEdt
  public void setEdgeWasCreated(final @NotNull Edge edge) {
    ThreadingAssertions.assertEventDispatchThread();
    getEdgeUpdatesDataMap().set(edge, CREATED_INFO);
  }
  
  @RequiresEdt
  public void setNodeWasViewed(final @NotNull Node node) {
    ThreadingAssertions.assertEventDispatchThread();
    getNodeUpdatesDataMap().set(node, SURVIVED_INFO);
  }
  
  @RequiresEdt
  public void setEdgeWasViewed(final @NotNull Edge edge) {
    ThreadingAssertions.assertEventDispatchThread();
    getEdgeUpdatesDataMap().set(edge, SURVIVED_INFO);
  }
  
  public @NotNull NodeMap getNodeUpdatesDataMap() {
    // The cast throws ClassCastException if something other than a NodeMap was registered under
    // this key.
    return (NodeMap)myGraph.getDataProvider(NODE_UPDATE_INFO_DATA_PROVIDER);
  }
  
  public @NotNull EdgeMap getEdgeUpdatesDataMap() {
    return (EdgeMap)myGraph.getDataProvider(EDGE_UPDATE_INFO_DATA_PROVIDER);
  }
  
  public void dispose() {
  }
}
