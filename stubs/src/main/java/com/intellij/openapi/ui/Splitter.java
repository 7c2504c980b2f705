// Stand-in for the host platform's Splitter.
package com.intellij.openapi.ui;

public class Splitter extends javax.swing.JPanel {
  private final javax.swing.JSplitPane splitPane = new javax.swing.JSplitPane();
  private float proportion;

  public Splitter() { this(false, 0.5f); }

  public Splitter(boolean vertical) { this(vertical, 0.5f); }

  /** Two components side by side, or one above the other when vertical, sharing the space in this proportion. */
  public Splitter(boolean vertical, float proportion) {
    super(new java.awt.BorderLayout());
    splitPane.setContinuousLayout(true);
    splitPane.setBorder(null);
    add(splitPane, java.awt.BorderLayout.CENTER);
    setOrientation(vertical);
    setProportion(proportion);
  }

  public boolean getOrientation() { return splitPane.getOrientation() == javax.swing.JSplitPane.VERTICAL_SPLIT; }

  public void setOrientation(boolean vertical) {
    splitPane.setOrientation(vertical ? javax.swing.JSplitPane.VERTICAL_SPLIT : javax.swing.JSplitPane.HORIZONTAL_SPLIT);
  }

  public float getProportion() { return proportion; }

  public void setProportion(float proportion) {
    this.proportion = proportion;
    splitPane.setResizeWeight(proportion);
    // JSplitPane ignores this until it is on screen, so the first layout may not follow the
    // proportion, unlike the platform's Splitter.
    splitPane.setDividerLocation((double)proportion);
  }

  public javax.swing.JComponent getFirstComponent() { return (javax.swing.JComponent)splitPane.getLeftComponent(); }

  public void setFirstComponent(javax.swing.JComponent component) { splitPane.setLeftComponent(component); }

  public javax.swing.JComponent getSecondComponent() { return (javax.swing.JComponent)splitPane.getRightComponent(); }

  public void setSecondComponent(javax.swing.JComponent component) { splitPane.setRightComponent(component); }

  public void setDividerWidth(int width) { splitPane.setDividerSize(width); }

  public int getDividerWidth() { return splitPane.getDividerSize(); }
}
