package com.intellij.ide.ui.license;

import javax.swing.JPanel;

/** A licence page with a banner over its content, built from its model. */
public abstract class BannerPanel<T> extends ConfigFlags {
  private final T model;
  private final long key;

  public BannerPanel(T model, long key) {
    this.model = model;
    this.key = key;
  }

  /**
   * Each page builds the content that sits under its banner from the key it is given.
   */
  abstract JPanel createContentPanel(long key);

  /** Whether the user may close the banner; banners stay unless a page allows it. */
  protected boolean isDismissable() {
    return false;
  }

  /** The vertical offset of the content under the banner. */
  int getOffset(short keyHigh, char keyMid, int keyLow) {
    // Always zero here, so the content starts right under the banner unless a page overrides this.
    return 0;
  }
}
