// Stand-in for the host platform's JBLoadingPanel: a panel that says "Loading..." over its content while loading.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.LayoutManager;

public class JBLoadingPanel extends JPanel {
  private final JLabel loadingLabel = new JLabel("Loading...");
  private boolean loading;

  public JBLoadingPanel(LayoutManager layout, Disposable parent, int startDelayMs) {
    // This stub ignores parent and delay, so the loading text shows at once.
    super(layout == null ? new BorderLayout() : layout);
  }

  /** The panel that holds the content (the stand-in panel holds it itself). */
  public JPanel getContentPanel() { return this; }

  public void startLoading() {
    loading = true;
    add(loadingLabel);
    revalidate();
  }

  public void stopLoading() {
    loading = false;
    remove(loadingLabel);
    revalidate();
  }

  public boolean isLoading() { return loading; }

  public JBLoadingPanel(LayoutManager layout, Disposable parent) { this(layout, parent, 0); }

  public void setLoadingText(String text) { loadingLabel.setText(text); }
}
