// Stand-in for the graph library's absent core: the HTML image map writer (called members only; holds what it is given, computes nothing).
package C.o;

import graph.io.SuffixFileFilter;
import graph.io.TgfFormat;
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
import diagram.view.Canvas;
import diagram.view.Graph2;
import graph.io.GraphFormat;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.String;

public class Q extends GraphFormat {
  private boolean suppressEmptyMaps;
  private boolean useNewlines;
  private double edgeHitSensitivity;
  private int indentDepth;
  private m references;
  private boolean wellFormed;

  public void read(Graph2 p0, java.io.InputStream p1) { }
  public void write(Graph2 p0, java.io.OutputStream p1) throws java.io.IOException { }
  public java.lang.String createHTMLString(Graph2 p0) { return null; }
  public boolean isSuppressEmptyMaps() { return suppressEmptyMaps; }
  public void setSuppressEmptyMaps(boolean p0) { this.suppressEmptyMaps = p0; }
  public boolean isUseNewlines() { return useNewlines; }
  public void setUseNewlines(boolean p0) { this.useNewlines = p0; }
  public void setEdgeHitSensitivity(double p0) { this.edgeHitSensitivity = p0; }
  public double getEdgeHitSensitivity() { return edgeHitSensitivity; }
  public int getIndentDepth() { return indentDepth; }
  public void setIndentDepth(int p0) { this.indentDepth = p0; }
  public diagram.view.Canvas createDefaultGraph2DView(Graph2 p0) { return null; }
  public C.o.m getReferences() { return references; }
  public void setReferences(m p0) { this.references = p0; }
  public boolean supportsRead() { return false; }
  public java.lang.String getFormatName() { return null; }
  public java.lang.String getFileExtension() { return null; }
  public boolean isWellFormed() { return wellFormed; }
  public void setWellFormed(boolean p0) { this.wellFormed = p0; }
}
