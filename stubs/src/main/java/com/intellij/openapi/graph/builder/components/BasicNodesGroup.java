// Stand-in for the host's graph API: BasicNodesGroup, a named node group that is open or closed.
package com.intellij.openapi.graph.builder.components;

import com.intellij.openapi.graph.builder.NodeGroupDescriptor;

public class BasicNodesGroup implements NodeGroupDescriptor {
  private final String groupName;
  private boolean closed = true;

  public BasicNodesGroup(String groupName) { this.groupName = groupName; }

  @Override
  public String getGroupName() { return groupName; }

  public boolean isClosed() { return closed; }

  public void setClosed(boolean closed) { this.closed = closed; }
}
