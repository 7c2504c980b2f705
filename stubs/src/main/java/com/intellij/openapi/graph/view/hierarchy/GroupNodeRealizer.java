// Stand-in for the host's graph API: GroupNodeRealizer, how a group node of a graph looks.
package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.view.LineType;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;

import java.awt.Color;
import javax.swing.Icon;

public interface GroupNodeRealizer extends NodeRealizer {
  NodeLabel getLabel();
  String getLabelText();
  void setLabelText(String text);
  boolean isAutoBoundsEnabled();
  void setAutoBoundsEnabled(boolean enabled);
  boolean isInnerGraphDisplayEnabled();
  void setInnerGraphDisplayEnabled(boolean enabled);
  boolean isConsiderNodeLabelSize();
  void setConsiderNodeLabelSize(boolean consider);
  YInsets getMinimalInsets();
  void setMinimalInsets(YInsets insets);
  Icon getOpenGroupIcon();
  void setOpenGroupIcon(Icon icon);
  Icon getClosedGroupIcon();
  void setClosedGroupIcon(Icon icon);
  Color getFillColor();
  void setFillColor(Color color);
  Color getLineColor();
  void setLineColor(Color color);
  LineType getLineType();
  void setLineType(LineType lineType);
}
