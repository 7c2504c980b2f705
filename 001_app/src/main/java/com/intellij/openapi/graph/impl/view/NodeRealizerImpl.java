package com.intellij.openapi.graph.impl.view;

import diagram.view.Diagram;
import diagram.view.RenderStyles;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.LineType;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * How a node is drawn: its box, colors, line and label, over the core node realizer.
 */
public class NodeRealizerImpl extends GraphBase implements NodeRealizer {
  /**
   * Same object as the one handed to GraphBase, kept as a Diagram for the calls below.
   */
  private final Diagram _delegee;

  public NodeRealizerImpl(Diagram delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * The argument is unwrapped to the core realizer, and the core's copy comes back wrapped.
   */
  public NodeRealizer createCopy(NodeRealizer r) {
    return wrap(_delegee.createCopy(unwrap(r, Diagram.class)), NodeRealizer.class);
  }

  public void setCenter(double x, double y) {
    _delegee.setCenter(x, y);
  }

  public void setLocation(double x, double y) {
    _delegee.setLocation(x, y);
  }

  public void moveBy(double dx, double dy) {
    _delegee.moveBy(dx, dy);
  }

  public void setSize(double width, double height) {
    _delegee.setSize(width, height);
  }

  public boolean contains(double x, double y) {
    return _delegee.contains(x, y);
  }

  /**
   * The core writes the point into result and returns whether one was found.
   */
  public boolean findIntersection(double ix, double iy, double ox, double oy, Point2D result) {
    return _delegee.findIntersection(ix, iy, ox, oy, result);
  }

  public void calcUnionRect(Rectangle2D r) {
    _delegee.calcUnionRect(r);
  }

  public void paintHotSpots(Graphics2D gfx) {
    _delegee.paintHotSpots(gfx);
  }

  public byte hotSpotHit(double x, double y) {
    return _delegee.hotSpotHit(x, y);
  }

  /**
   * The stream holds the core's state format. Read expects a stream that write produced.
   */
  public void write(ObjectOutputStream out) throws IOException {
    _delegee.writeState(out);
  }

  public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
    _delegee.readState(in);
  }

  public boolean isSelected() {
    return _delegee.isSelected();
  }

  /**
   * The core label comes back wrapped as a NodeLabel.
   */
  public NodeLabel getLabel() {
    return wrap(_delegee.getLabel(), NodeLabel.class);
  }

  public String getLabelText() {
    return _delegee.getLabelText();
  }

  public void setLabelText(String text) {
    _delegee.setLabelText(text);
  }

  public Color getFillColor() {
    return _delegee.getFillColor();
  }

  public void setFillColor(Color color) {
    _delegee.setFillColor(color);
  }

  public Color getLineColor() {
    return _delegee.getLineColor();
  }

  public void setLineColor(Color color) {
    _delegee.setLineColor(color);
  }

  /**
   * The core style comes back wrapped as a LineType.
   */
  public LineType getLineType() {
    return wrap(_delegee.getLineType(), LineType.class);
  }

  /** A line type that no core stroke stands behind (such as LineType.LINE_1) is taken over by its stroke width. */
  public void setLineType(LineType lineType) {
    // A wrapper is unwrapped to its core style. Any other line type is rebuilt from its stroke
    // width, rounded; for example, 1.5 becomes 2.
    _delegee.setLineType(lineType instanceof GraphBase
                         ? unwrap(lineType, RenderStyles.class)
                         : RenderStyles.getLineType(Math.round(lineType.getBasicStroke().getLineWidth()), (byte)0));
  }
}
