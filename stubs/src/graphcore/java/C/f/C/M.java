// Stand-in for the graph library's absent core: the core behind RowDropTargetListenerImpl (called members only; holds what it is given, computes nothing).
package C.f.C;

import app.geom.hull.Insets2;
import C.C.U;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

public class M {
  private r tableSupport;
  private double defaultHeight;
  private double defaultMinimumHeight;
  private U defaultInsets;
  private int maxLevel;
  private boolean usingTableDefaults;
  private double drawableWidth;

  public Object /*TableSupport*/ getTableSupport() { return tableSupport; }
  public void setTableSupport(r p0) { this.tableSupport = p0; }
  public void dragEnter(DropTargetDragEvent p0) { }
  public void dragOver(DropTargetDragEvent p0) { }
  public void dropActionChanged(DropTargetDragEvent p0) { }
  public void dragExit(DropTargetEvent p0) { }
  public void drop(DropTargetDropEvent p0) { }
  public double getDefaultHeight() { return defaultHeight; }
  public void setDefaultHeight(double p0) { this.defaultHeight = p0; }
  public double getDefaultMinimumHeight() { return defaultMinimumHeight; }
  public void setDefaultMinimumHeight(double p0) { this.defaultMinimumHeight = p0; }
  public Object /*YInsets*/ getDefaultInsets() { return defaultInsets; }
  public void setDefaultInsets(U p0) { this.defaultInsets = p0; }
  public int getMaxLevel() { return maxLevel; }
  public void setMaxLevel(int p0) { this.maxLevel = p0; }
  public boolean isUsingTableDefaults() { return usingTableDefaults; }
  public void setUsingTableDefaults(boolean p0) { this.usingTableDefaults = p0; }
  public double getDrawableWidth() { return drawableWidth; }
  public void setDrawableWidth(double p0) { this.drawableWidth = p0; }
}
