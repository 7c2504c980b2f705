// Stand-in for the graph library's absent core: the HTML link data of one graph item (called members only; holds what it is given, computes nothing).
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
import java.util.Iterator;

public class p {
  public java.lang.String getAttribute(java.lang.String p0) { return null; }
  public boolean hasAttributes() { return false; }
  public boolean hasAttribute(java.lang.String p0) { return false; }
  public void setAttribute(java.lang.String p0, java.lang.String p1) { }
  public java.util.Iterator attributes() { return null; }
  public void clear() { }
}
