package com.intellij.openapi.graph.impl.view;

import app.layout.extras.LabelModel;
import diagram.view.EditableLabel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeLabelModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import javax.swing.Icon;

/**
 * The label of a node: its text, look and placement model, over the core node label.
 */
public class NodeLabelImpl extends GraphBase implements NodeLabel {
  /**
   * Same object as the one handed to GraphBase, kept under its core type for the calls below.
   */
  private final EditableLabel _delegee;

  public NodeLabelImpl(EditableLabel delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * The model crosses between the wrapper type and the core type through wrap and unwrap.
   */
  public NodeLabelModel getLabelModel() { return wrap(_delegee.getLabelModel(), NodeLabelModel.class); }
  public void setLabelModel(NodeLabelModel model) { _delegee.setLabelModel(unwrap(model, LabelModel.class)); }
  public Color getBackgroundColor() { return _delegee.getBackgroundColor(); }
  public void setBackgroundColor(Color color) { _delegee.setBackgroundColor(color); }
  public Color getTextColor() { return _delegee.getTextColor(); }
  public void setTextColor(Color color) { _delegee.setTextColor(color); }
  public Font getFont() { return _delegee.getFont(); }
  public void setFont(Font font) { _delegee.setFont(font); }
  /**
   * Positions, the size policy and the gap are bytes passed through unchanged in the core's terms.
   */
  public byte getHorizontalTextPosition() { return _delegee.getHorizontalTextPosition(); }
  public void setHorizontalTextPosition(byte position) { _delegee.setHorizontalTextPosition(position); }
  public byte getVerticalTextPosition() { return _delegee.getVerticalTextPosition(); }
  public void setVerticalTextPosition(byte position) { _delegee.setVerticalTextPosition(position); }
  public byte getAutoSizePolicy() { return _delegee.getAutoSizePolicy(); }
  public void setAutoSizePolicy(byte policy) { _delegee.setAutoSizePolicy(policy); }
  public byte getIconTextGap() { return _delegee.getIconTextGap(); }
  public void setIconTextGap(byte gap) { _delegee.setIconTextGap(gap); }
  public boolean isUnderlinedTextEnabled() { return _delegee.isUnderlinedTextEnabled(); }
  public void setUnderlinedTextEnabled(boolean enabled) { _delegee.setUnderlinedTextEnabled(enabled); }
  /**
   * Icon, insets, colors and font are handed to the core label as given.
   */
  public Icon getIcon() { return _delegee.getIcon(); }
  public void setIcon(Icon icon) { _delegee.setIcon(icon); }
  public Insets getInsets() { return _delegee.getInsets(); }
  public void setInsets(Insets insets) { _delegee.setInsets(insets); }
  public String getText() { return _delegee.getText(); }
  public void setText(String text) { _delegee.setText(text); }
}
