// Stand-in for the host platform's LabeledComponent: a component with a label beside it.
package com.intellij.openapi.ui;

import com.intellij.ui.PanelWithAnchor;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledComponent<Comp extends JComponent> extends JPanel implements PanelWithAnchor {
  private final JLabel label = new JLabel();
  private Comp component;
  private String labelLocation = BorderLayout.NORTH;
  private JComponent anchor;

  public LabeledComponent() {
    super(new BorderLayout());
    add(label, labelLocation);
  }

  public static <Comp extends JComponent> LabeledComponent<Comp> create(Comp component, String text, String labelLocation) {
    LabeledComponent<Comp> result = new LabeledComponent<>();
    result.setComponent(component);
    result.setText(text);
    result.setLabelLocation(labelLocation);
    return result;
  }

  public Comp getComponent() { return component; }

  public void setComponent(Comp component) {
    if (this.component != null) remove(this.component);
    this.component = component;
    if (component != null) add(component, BorderLayout.CENTER);
  }

  public String getText() { return label.getText(); }

  public void setText(String text) { label.setText(text); }

  public JLabel getLabel() { return label; }

  public void setLabelLocation(String location) {
    remove(label);
    labelLocation = location;
    add(label, location);
  }

  /**
   * Only stores the anchor; the platform's version also aligns its label to it.
   */
  @Override
  public JComponent getAnchor() { return anchor; }

  @Override
  public void setAnchor(JComponent anchor) { this.anchor = anchor; }
}
