/*
 * Presents a PathSearchDelegee as a PathSearch. It forwards extension registration,
 * enter-interval-calculator registration, init, clear, path finding and finalized-path lookup to
 * the delegee. Each argument is unwrapped to its delegee type, such as Edge to LayoutEdge and the
 * context to PathSearchContextDelegee. The finalized path comes back wrapped as Path.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.Zg;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.layout.router.polyline.PathSearchDelegee;
import graph.layout.router.polyline.PathSearchExtensionDelegee;
import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EnterIntervalCalculator;
import com.intellij.openapi.graph.layout.router.polyline.Path;
import com.intellij.openapi.graph.layout.router.polyline.PathSearch;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchExtension;

public class PathSearchImpl extends GraphBase implements PathSearch {
  private final PathSearchDelegee _delegee;

  public PathSearchImpl(final PathSearchDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * The boolean from the delegee is returned unchanged; this wrapper keeps no list of its own, so
   * add and remove act only on the delegee's registrations.
   */
  public boolean addPathSearchExtension(final PathSearchExtension _pathSearchExtension) {
    return _delegee.addPathSearchExtension(unwrap(_pathSearchExtension, PathSearchExtensionDelegee.class));
  }

  public boolean removePathSearchExtension(final PathSearchExtension _pathSearchExtension) {
    return _delegee.removePathSearchExtension(unwrap(_pathSearchExtension, PathSearchExtensionDelegee.class));
  }

  /**
   * The calculator is unwrapped against Zg and cast to Zg, the parameter type that both the
   * delegee's add and remove methods take.
   */
  public boolean addAdditionalEnterIntervalCalculator(final EnterIntervalCalculator _enterIntervalCalculator) {
    return _delegee.addAdditionalEnterIntervalCalculator((Zg)unwrap(_enterIntervalCalculator, Zg.class));
  }

  public boolean removeAdditionalEnterIntervalCalculator(final EnterIntervalCalculator _enterIntervalCalculator) {
    return _delegee.removeAdditionalEnterIntervalCalculator((Zg)unwrap(_enterIntervalCalculator, Zg.class));
  }

  /**
   * The configuration is unwrapped to PathSearchConfigurationDelegee, the type
   * PathSearchConfigurationImpl holds.
   */
  public void init(final PathSearchConfiguration _pathSearchConfiguration) {
    _delegee.init(unwrap(_pathSearchConfiguration, PathSearchConfigurationDelegee.class));
  }

  public void clear() {
    _delegee.clear();
  }

  /**
   * The edge is unwrapped to LayoutEdge before the lookup, and the path the delegee finds is
   * wrapped as Path.
   */
  public Path getFinalizedPath(final Edge _edge) {
    return wrap(_delegee.getFinalizedPath(unwrap(_edge, LayoutEdge.class)), Path.class);
  }

  public void findPaths(final PathSearchContext _pathSearchContext) {
    _delegee.findPaths(unwrap(_pathSearchContext, PathSearchContextDelegee.class));
  }


}
