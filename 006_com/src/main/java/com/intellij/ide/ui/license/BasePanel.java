package com.intellij.ide.ui.license;

import com.intellij.ide.placeholder.OptionsSource;
import javax.swing.JPanel;

/** A licence page with its options source and model; subclasses build their content when initialized. */
public abstract class BasePanel<T> extends JPanel {
  private final OptionsSource options;
  private final long key;
  private final T model;

  public BasePanel(OptionsSource options, long key, T model) {
    this.options = options;
    this.key = key;
    this.model = model;
  }

  /**
   * Empty by default, so a page with nothing to build needs no override. onInit is likewise a
   * no-op.
   */
  void initialize(short keyHigh, char keyMiddle, int keyLow) {
  }

  void onInit(short keyHigh, char keyMid, int keyLow) {
  }
}
