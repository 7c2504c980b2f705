// Stand-in for the web deployment plug-in's ServerTree: the remote browser's server and selected nodes.
package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.List;

import javax.swing.JTree;

public class ServerTree extends JTree {
  private final WebServerConfig myServer;
  private List<Node> mySelection = List.of();

  public ServerTree(WebServerConfig server) { myServer = server; }

  public WebServerConfig getServer() { return myServer; }

  public void setSelectedNodes(List<Node> nodes) { mySelection = nodes; }

  public Node[] getSelectedNodes() { return mySelection.toArray(new Node[0]); }

  public static class Node {
    private final WebServerConfig.RemotePath myPath;

    public Node(WebServerConfig.RemotePath path) { myPath = path; }

    public WebServerConfig.RemotePath getPath() { return myPath; }
  }
}
