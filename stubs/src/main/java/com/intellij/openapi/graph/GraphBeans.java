// Stand-in for the host's graph library: plain beans of the graph API types that GraphManager answers with until the
// graph library's implementation (001_app) is built. They keep the settings and draw nothing.
package com.intellij.openapi.graph;

import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;
import com.intellij.openapi.graph.view.LineType;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeLabelModel;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

import java.awt.Color;
import java.awt.Font;
import javax.swing.Icon;

final class GraphBeans {
  private GraphBeans() { }

  static UnsupportedOperationException noLibrary() {
    return new UnsupportedOperationException("the graph library (001_app) is not in the build");
  }

  static final class Layouter implements IncrementalHierarchicLayouter {
    private LayoutStage orientationLayouter;
    private double minimalLayerDistance;
    private double minimalNodeDistance;

    public LayoutStage getOrientationLayouter() { return orientationLayouter; }
    public void setOrientationLayouter(LayoutStage orientationLayouter) { this.orientationLayouter = orientationLayouter; }
    public double getMinimalLayerDistance() { return minimalLayerDistance; }
    public void setMinimalLayerDistance(double distance) { minimalLayerDistance = distance; }
    public double getMinimalNodeDistance() { return minimalNodeDistance; }
    public void setMinimalNodeDistance(double distance) { minimalNodeDistance = distance; }
    public boolean canLayout(LayoutGraph graph) { return false; }
    public void doLayout(LayoutGraph graph) { throw noLibrary(); }
  }

  /** A graph that the host hands around; without the graph library it holds no nodes. */
  static final class Graph implements com.intellij.openapi.graph.view.Graph2D {
    public com.intellij.openapi.graph.base.Node createNode() { throw noLibrary(); }
    public com.intellij.openapi.graph.base.Edge createEdge(com.intellij.openapi.graph.base.Node s, com.intellij.openapi.graph.base.Node t) { throw noLibrary(); }
    public int nodeCount() { return 0; }
    public int edgeCount() { return 0; }
    public com.intellij.openapi.graph.base.Node[] getNodeArray() { return new com.intellij.openapi.graph.base.Node[0]; }
    public com.intellij.openapi.graph.base.Edge[] getEdgeArray() { return new com.intellij.openapi.graph.base.Edge[0]; }
    public com.intellij.openapi.graph.view.NodeRealizer getRealizer(com.intellij.openapi.graph.base.Node n) { throw noLibrary(); }
    public String getLabelText(com.intellij.openapi.graph.base.Node n) { throw noLibrary(); }
    public void setLabelText(com.intellij.openapi.graph.base.Node n, String text) { throw noLibrary(); }
    public double getCenterX(com.intellij.openapi.graph.base.Node n) { throw noLibrary(); }
    public double getCenterY(com.intellij.openapi.graph.base.Node n) { throw noLibrary(); }
    public void setCenter(com.intellij.openapi.graph.base.Node n, double x, double y) { throw noLibrary(); }
    public void addGraph2DSelectionListener(com.intellij.openapi.graph.view.Graph2DSelectionListener listener) { }
    public void addDataProvider(Object key, com.intellij.openapi.graph.base.DataProvider provider) { throw noLibrary(); }
    public com.intellij.openapi.graph.base.DataProvider getDataProvider(Object key) { return null; }
    public com.intellij.openapi.graph.base.NodeMap createNodeMap() { throw noLibrary(); }
    public com.intellij.openapi.graph.base.EdgeMap createEdgeMap() { throw noLibrary(); }
  }

  record OrientationStage(byte orientation) implements LayoutStage {
    public boolean canLayout(LayoutGraph graph) { return false; }
    public void doLayout(LayoutGraph graph) { throw noLibrary(); }
  }

  record Insets(double top, double left, double bottom, double right) implements YInsets { }

  record LabelModel(int candidateMask) implements DiscreteNodeLabelModel { }

  static final class Label implements NodeLabel {
    private NodeLabelModel labelModel;
    private Color backgroundColor;
    private Color textColor;
    private Font font;
    private byte horizontalTextPosition = CENTER_TEXT_POSITION;
    private byte verticalTextPosition = CENTER_TEXT_POSITION;
    private byte autoSizePolicy = AUTOSIZE_NONE;
    private byte iconTextGap;
    private boolean underlinedTextEnabled;
    private Icon icon;
    private java.awt.Insets insets;
    private String text = "";

    public NodeLabelModel getLabelModel() { return labelModel; }
    public void setLabelModel(NodeLabelModel labelModel) { this.labelModel = labelModel; }
    public Color getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(Color color) { backgroundColor = color; }
    public Color getTextColor() { return textColor; }
    public void setTextColor(Color color) { textColor = color; }
    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }
    public byte getHorizontalTextPosition() { return horizontalTextPosition; }
    public void setHorizontalTextPosition(byte position) { horizontalTextPosition = position; }
    public byte getVerticalTextPosition() { return verticalTextPosition; }
    public void setVerticalTextPosition(byte position) { verticalTextPosition = position; }
    public byte getAutoSizePolicy() { return autoSizePolicy; }
    public void setAutoSizePolicy(byte policy) { autoSizePolicy = policy; }
    public byte getIconTextGap() { return iconTextGap; }
    public void setIconTextGap(byte gap) { iconTextGap = gap; }
    public boolean isUnderlinedTextEnabled() { return underlinedTextEnabled; }
    public void setUnderlinedTextEnabled(boolean enabled) { underlinedTextEnabled = enabled; }
    public Icon getIcon() { return icon; }
    public void setIcon(Icon icon) { this.icon = icon; }
    public java.awt.Insets getInsets() { return insets; }
    public void setInsets(java.awt.Insets insets) { this.insets = insets; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
  }

  static final class GroupRealizer implements GroupNodeRealizer {
    public boolean isSelected() { return false; }
    private final Label label = new Label();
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
}
