// Stand-in for the host's graph API: NodeGroupDescriptor, a group that diagram nodes can be put in.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

public interface NodeGroupDescriptor {
  String getGroupName();

  default GroupNodeRealizer createGroupNodeRealizer() { return null; }
}
