// Stand-in for the host's graph API: GroupNodeRealizerSerializer (the members its callers use).
package com.intellij.openapi.graph.io.graphml.graph2d;

public interface GroupNodeRealizerSerializer {
  public String getName();
  public Class getRealizerClass();
  public void write(com.intellij.openapi.graph.view.NodeRealizer _nodeRealizer, com.intellij.openapi.graph.io.graphml.output.XmlWriter _xmlWriter, com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable;
  public void parse(com.intellij.openapi.graph.view.NodeRealizer _nodeRealizer, org.w3c.dom.Node _node, com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable;
}
