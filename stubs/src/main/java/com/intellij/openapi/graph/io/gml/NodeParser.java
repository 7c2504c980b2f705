// Stand-in for the host's graph API: NodeParser (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface NodeParser {
  public void begin();
  public void childFinished(com.intellij.openapi.graph.io.gml.ItemParser _childParser);
  public void end();
  public Object getItem();

}
