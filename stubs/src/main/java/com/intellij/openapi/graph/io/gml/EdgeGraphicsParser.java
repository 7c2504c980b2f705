// Stand-in for the host's graph API: EdgeGraphicsParser (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface EdgeGraphicsParser {
  public void attribute(String _key, String _value);
  public void beginScope(String _key);
  public void begin();
  public void childFinished(com.intellij.openapi.graph.io.gml.ItemParser obj);
  public void end();
  public Object getItem();

}
