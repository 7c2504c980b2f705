// Stand-in for the host's graph API: ProxyAutoBoundsNodeRealizer (the members its callers use).
package com.intellij.openapi.graph.view.hierarchy;

public interface ProxyAutoBoundsNodeRealizer {
  com.intellij.openapi.graph.view.NodeRealizer createCopy(com.intellij.openapi.graph.view.NodeRealizer nodeRealizer);

}
