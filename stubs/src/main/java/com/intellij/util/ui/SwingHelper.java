// Stand-in for the host platform's SwingHelper.
package com.intellij.util.ui;

import java.awt.FontMetrics;
import java.util.function.Consumer;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

public class SwingHelper {
  /** Cuts the text so that it and "..." fit the width. */
  public static String truncateStringWithEllipsis(String text, int maxWidth, FontMetrics fm) {
    if (fm.stringWidth(text) <= maxWidth) return text;
    String ellipsis = "...";
    int end = text.length();
    while (end > 0 && fm.stringWidth(text.substring(0, end) + ellipsis) > maxWidth) end--;
    return text.substring(0, end) + ellipsis;
  }

  public static JEditorPane createHtmlLabel(String bodyInnerHtml, String disabledBodyInnerHtml, Consumer<? super String> hyperlinkListener) {
    JEditorPane pane = new JEditorPane("text/html", "<html><body>" + bodyInnerHtml + "</body></html>");
    pane.setEditable(false);
    pane.setOpaque(false);
    if (hyperlinkListener != null) {
      pane.addHyperlinkListener(e -> {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) hyperlinkListener.accept(e.getDescription());
      });
    }
    return pane;
  }
  /** Builds read-only HTML panes. */
  public static class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane();
      pane.setContentType("text/html");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
