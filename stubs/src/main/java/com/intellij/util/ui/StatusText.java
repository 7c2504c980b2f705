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

  /** Adds a line below the others. */
  public StatusText appendLine(String line) { return setText(text.isEmpty() ? line : text + "\n" + line); }
}
