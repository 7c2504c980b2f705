// Stand-in for the host platform's StatusText: the text a component shows while it is empty.
package com.intellij.util.ui;

public class StatusText {
  private String text = "";

  public String getText() { return text; }

  public StatusText setText(String text) {
    this.text = text == null ? "" : text;
    return this;
  }

  /** Removes all the lines. */
  public StatusText clear() { return setText(""); }

  private final java.util.List<java.awt.event.ActionListener> listeners = new java.util.ArrayList<>();

  /** Adds a line below the others, drawn with [attributes]; clicking it runs [listener]. */
  public StatusText appendLine(String line, com.intellij.ui.SimpleTextAttributes attributes, java.awt.event.ActionListener listener) {
    // This stub keeps the listener but never calls it, unlike the platform, where clicking the
    // line runs it.
    if (listener != null) listeners.add(listener);
    return appendLine(line);
  }

  /** Adds a line below the others. */
  public StatusText appendLine(String line) { return setText(text.isEmpty() ? line : text + "\n" + line); }

  private java.awt.Component owner;

  public StatusText() { }

  /** The status text of the component, painted by it. */
  public StatusText(java.awt.Component owner) { this.owner = owner; }

  /** Whether the text shows; by default while it is not empty. */
  protected boolean isStatusVisible() { return !text.isEmpty(); }

  /** Paints the text in the middle of the component, one line under the other, while it shows. */
  public void paint(java.awt.Component component, java.awt.Graphics g) {
    if (!isStatusVisible() || text.isEmpty()) return;
    String[] lines = text.split("\n");
    java.awt.FontMetrics metrics = g.getFontMetrics(component.getFont() != null ? component.getFont() : g.getFont());
    int y = (component.getHeight() - lines.length * metrics.getHeight()) / 2 + metrics.getAscent();
    g.setColor(java.awt.Color.GRAY);
    for (String line : lines) {
      g.drawString(line, (component.getWidth() - metrics.stringWidth(line)) / 2, y);
      y += metrics.getHeight();
    }
  }
}
