// Stand-in for the host's graph API: GroupNodeRealizer, how a group node of a graph looks (a bean of its settings here).
package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.view.LineType;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.YInsets;

import java.awt.Color;
import javax.swing.Icon;

public class GroupNodeRealizer {
  private final NodeLabel label = new NodeLabel();
  private boolean autoBoundsEnabled;
  private boolean innerGraphDisplayEnabled = true;
  private boolean considerNodeLabelSize;
  private YInsets minimalInsets;
  private Icon openGroupIcon;
  private Icon closedGroupIcon;
  private Color fillColor;
  private Color lineColor;
  private LineType lineType = LineType.LINE_1;

  public NodeLabel getLabel() { return label; }
  public String getLabelText() { return label.getText(); }
  public void setLabelText(String text) { label.setText(text); }
  public boolean isAutoBoundsEnabled() { return autoBoundsEnabled; }
  public void setAutoBoundsEnabled(boolean enabled) { autoBoundsEnabled = enabled; }
  public boolean isInnerGraphDisplayEnabled() { return innerGraphDisplayEnabled; }
  public void setInnerGraphDisplayEnabled(boolean enabled) { innerGraphDisplayEnabled = enabled; }
  public boolean isConsiderNodeLabelSize() { return considerNodeLabelSize; }
  public void setConsiderNodeLabelSize(boolean consider) { considerNodeLabelSize = consider; }
  public YInsets getMinimalInsets() { return minimalInsets; }
  public void setMinimalInsets(YInsets insets) { minimalInsets = insets; }
  public Icon getOpenGroupIcon() { return openGroupIcon; }
  public void setOpenGroupIcon(Icon icon) { openGroupIcon = icon; }
  public Icon getClosedGroupIcon() { return closedGroupIcon; }
  public void setClosedGroupIcon(Icon icon) { closedGroupIcon = icon; }
  public Color getFillColor() { return fillColor; }
  public void setFillColor(Color color) { fillColor = color; }
  public Color getLineColor() { return lineColor; }
  public void setLineColor(Color color) { lineColor = color; }
  public LineType getLineType() { return lineType; }
  public void setLineType(LineType lineType) { this.lineType = lineType; }
}
