// Stand-in for the host platform's HyperlinkLabel: an HTML label whose links notify hyperlink listeners.
package com.intellij.ui;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkListener;

public class HyperlinkLabel extends JEditorPane {
  public HyperlinkLabel() {
    super("text/html", "");
    setEditable(false);
    setOpaque(false);
  }

  public HyperlinkLabel(String text) {
    this();
    setText(text);
  }

  public void setHtmlText(String text) { setText("<html><body>" + text + "</body></html>"); }

  @Override
  public void addHyperlinkListener(HyperlinkListener listener) { super.addHyperlinkListener(listener); }
}
