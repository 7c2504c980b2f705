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
    return addRow(labelText == null ? null : new javax.swing.JLabel(labelText), component, fillVertically, 2, false);
  }

  private FormBuilder addRow(javax.swing.JComponent label, javax.swing.JComponent component, boolean fillVertically, int topInset,
                             boolean labelOnTop) {
    java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
    c.insets = new java.awt.Insets(topInset, 0, 2, 4);
    c.anchor = java.awt.GridBagConstraints.WEST;
    if (label != null && labelOnTop) {
      c.gridy = row++;
      c.gridx = 0;
      c.gridwidth = 2;
      panel.add(label, c);
      label = null;
      c = (java.awt.GridBagConstraints) c.clone();
      c.insets = new java.awt.Insets(2, 0, 2, 4);
    }
    c.gridy = row++;
    if (label != null) {
      c.gridx = 0;
      c.gridwidth = 1;
      panel.add(label, c);
    }
    c.gridx = label == null ? 0 : 1;
    c.gridwidth = label == null ? 2 : 1;
    c.weightx = 1;
    c.weighty = fillVertically ? 1 : 0;
    c.fill = fillVertically ? java.awt.GridBagConstraints.BOTH : java.awt.GridBagConstraints.HORIZONTAL;
    panel.add(component, c);
    return this;
  }

  /** A row with this label component on the left. */
  public FormBuilder addLabeledComponent(javax.swing.JComponent label, javax.swing.JComponent component) {
    return addRow(label, component, false, 2, false);
  }

  /** A row with the label on the left, or above the component. */
  public FormBuilder addLabeledComponent(javax.swing.JComponent label, javax.swing.JComponent component, boolean labelOnTop) {
    return addRow(label, component, false, 2, labelOnTop);
  }

  public FormBuilder addLabeledComponent(String labelText, javax.swing.JComponent component, boolean labelOnTop) {
    return addRow(labelText == null ? null : new javax.swing.JLabel(labelText), component, false, 2, labelOnTop);
  }

  /** A row this far below the one before. */
  public FormBuilder addLabeledComponent(javax.swing.JComponent label, javax.swing.JComponent component, int topInset) {
    return addRow(label, component, false, topInset, false);
  }

  public FormBuilder addLabeledComponent(String labelText, javax.swing.JComponent component, int topInset) {
    return addRow(labelText == null ? null : new javax.swing.JLabel(labelText), component, false, topInset, false);
  }

  public FormBuilder addLabeledComponent(javax.swing.JComponent label, javax.swing.JComponent component, int topInset, boolean labelOnTop) {
    return addRow(label, component, false, topInset, labelOnTop);
  }

  public FormBuilder addLabeledComponent(String labelText, javax.swing.JComponent component, int topInset, boolean labelOnTop) {
    return addRow(labelText == null ? null : new javax.swing.JLabel(labelText), component, false, topInset, labelOnTop);
  }

  /** A row with the component alone, this far below the one before. */
  public FormBuilder addComponent(javax.swing.JComponent component, int topInset) {
    return addRow(null, component, false, topInset, false);
  }

  /** A horizontal line across the form. */
  public FormBuilder addSeparator() { return addRow(null, new javax.swing.JSeparator(), false, 2, false); }

  public javax.swing.JPanel getPanel() { return panel; }
}
