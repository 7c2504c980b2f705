// Stand-in for the host platform's FormBuilder.
package com.intellij.util.ui;

public class FormBuilder {

  private final javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.GridBagLayout());
  private int row;

  public static FormBuilder createFormBuilder() { return new FormBuilder(); }

  /** A row with the label on the left and the component filling the rest of the width. */
  public FormBuilder addLabeledComponent(String labelText, javax.swing.JComponent component) {
    return addRow(labelText, component, false);
  }

  /** Like addLabeledComponent, the component also taking the spare height. */
  public FormBuilder addLabeledComponentFillVertically(String labelText, javax.swing.JComponent component) {
    return addRow(labelText, component, true);
  }

  /** A row with the component alone, the whole width. */
  public FormBuilder addComponent(javax.swing.JComponent component) {
    return addRow(null, component, false);
  }

  private FormBuilder addRow(String labelText, javax.swing.JComponent component, boolean fillVertically) {
    java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
    c.gridy = row++;
    c.insets = new java.awt.Insets(2, 0, 2, 4);
    c.anchor = java.awt.GridBagConstraints.WEST;
    if (labelText != null) {
      c.gridx = 0;
      panel.add(new javax.swing.JLabel(labelText), c);
    }
    c.gridx = labelText == null ? 0 : 1;
    c.gridwidth = labelText == null ? 2 : 1;
    c.weightx = 1;
    c.weighty = fillVertically ? 1 : 0;
    c.fill = fillVertically ? java.awt.GridBagConstraints.BOTH : java.awt.GridBagConstraints.HORIZONTAL;
    panel.add(component, c);
    return this;
  }

  public javax.swing.JPanel getPanel() { return panel; }
}
