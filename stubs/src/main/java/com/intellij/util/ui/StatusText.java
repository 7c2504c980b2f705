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
    if (listener != null) listeners.add(listener);
    return appendLine(line);
  }

  /** Adds a line below the others. */
  public StatusText appendLine(String line) { return setText(text.isEmpty() ? line : text + "\n" + line); }
}
