// Stand-in for the host's graph API: EdgeParser (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface EdgeParser {
  public void begin();
  public void childFinished(com.intellij.openapi.graph.io.gml.ItemParser parser);
  public void end();
  public Object getItem();

}
