// Stand-in for the graph library's absent core: the view-port configurator of image export (called members only; holds what it is given, computes nothing).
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
import diagram.view.Canvas;
import diagram.view.Graph2;

public class K {
  private double scalingFactor;
  private int margin;
  private byte clipType;
  private byte sizeType;
  private int customWidth;
  private int customHeight;
  private Canvas graph2DView;
  private Graph2 graph2D;

  public void configure(Canvas p0) { }
  public void setScalingFactor(double p0) { this.scalingFactor = p0; }
  public double getScalingFactor() { return scalingFactor; }
  public void setMargin(int p0) { this.margin = p0; }
  public int getMargin() { return margin; }
  public void setClipType(byte p0) { this.clipType = p0; }
  public byte getClipType() { return clipType; }
  public void setSizeType(byte p0) { this.sizeType = p0; }
  public byte getSizeType() { return sizeType; }
  public void setCustomWidth(int p0) { this.customWidth = p0; }
  public int getCustomWidth() { return customWidth; }
  public void setCustomHeight(int p0) { this.customHeight = p0; }
  public int getCustomHeight() { return customHeight; }
  public void setGraph2DView(Canvas p0) { this.graph2DView = p0; }
  public void setGraph2D(Graph2 p0) { this.graph2D = p0; }
  public diagram.view.Graph2 getGraph2D() { return graph2D; }
  public diagram.view.Canvas getGraph2DView() { return graph2DView; }
}
