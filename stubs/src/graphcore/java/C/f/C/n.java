// Stand-in for the graph library's absent core: the core behind ColumnDropTargetListenerImpl (called members only; holds what it is given, computes nothing).
package C.f.C;

import app.geom.hull.Insets2;
import C.C.U;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

public class n {
  private r tableSupport;
  private double defaultWidth;
  private double defaultMinimumWidth;
  private U defaultInsets;
  private int maxLevel;
  private boolean usingTableDefaults;
  private double drawableHeight;

  public Object /*TableSupport*/ getTableSupport() { return tableSupport; }
  public void setTableSupport(r p0) { this.tableSupport = p0; }
  public void dragEnter(DropTargetDragEvent p0) { }
  public void dragOver(DropTargetDragEvent p0) { }
  public void dropActionChanged(DropTargetDragEvent p0) { }
  public void dragExit(DropTargetEvent p0) { }
  public void drop(DropTargetDropEvent p0) { }
  public double getDefaultWidth() { return defaultWidth; }
  public void setDefaultWidth(double p0) { this.defaultWidth = p0; }
  public double getDefaultMinimumWidth() { return defaultMinimumWidth; }
  public void setDefaultMinimumWidth(double p0) { this.defaultMinimumWidth = p0; }
  public Object /*YInsets*/ getDefaultInsets() { return defaultInsets; }
  public void setDefaultInsets(U p0) { this.defaultInsets = p0; }
  public int getMaxLevel() { return maxLevel; }
  public void setMaxLevel(int p0) { this.maxLevel = p0; }
  public boolean isUsingTableDefaults() { return usingTableDefaults; }
  public void setUsingTableDefaults(boolean p0) { this.usingTableDefaults = p0; }
  public double getDrawableHeight() { return drawableHeight; }
  public void setDrawableHeight(double p0) { this.drawableHeight = p0; }
}
