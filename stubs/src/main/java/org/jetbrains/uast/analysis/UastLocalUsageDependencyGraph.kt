// Stand-in for the host platform's UastLocalUsageDependencyGraph: the data flow between the elements of a method. The
// stand-in host has no data-flow analysis, so it builds no graph.
package org.jetbrains.uast.analysis

import org.jetbrains.uast.UElement

class UastLocalUsageDependencyGraph(
  val dependents: Map<UElement, Set<Dependent>>,
  val dependencies: Map<UElement, Set<Dependency>>,
) {
  companion object {
    /** The graph of the method or lambda; null when none can be built. */
    @JvmStatic
    fun getGraphByUElement(element: UElement): UastLocalUsageDependencyGraph? = null
  }
}
