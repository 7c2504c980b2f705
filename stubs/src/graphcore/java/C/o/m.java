// Stand-in for the graph library's absent core: a map of HTML links by graph item (called members only; holds what it is given, computes nothing).
package C.o;

import graph.io.SuffixFileFilter;
import graph.io.TgfFormat;
import graph.io.GraphFormat;
import graph.io.VersionException;
import graph.io.TilingFormat;
import graph.io.ImageOutputEngine;
import graph.io.PaintingFormat;
import graph.io.JpgPaintingFormat;
import graph.io.GifOutputEngine;
import graph.io.YgfFormat;
import graph.io.XgmlFormat;
import graph.io.XmlGraphFormat;
import graph.io.ZippedGraphMLFormat;
import graph.io.GraphMLFormat;
import java.lang.String;

public class m {
  private java.lang.String mapName;

  public java.lang.String getMapName() { return mapName; }
  public void setMapName(java.lang.String p0) { this.mapName = p0; }
  public C.o.p get(Object p0) { return null; }
  public void put(Object p0, p p1) { }
  public void remove(Object p0) { }
  public void clear() { }
}
