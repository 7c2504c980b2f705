// Stand-in for the host platform's JBValue (called members only).
package com.intellij.ui;

/** A UI value (a size) that may come from the look and feel. */
public abstract class JBValue {
  public abstract int get();

  public float getFloat() { return get(); }

  /** An integer of the look and feel, with a default. */
  public static class UIInteger extends JBValue {
    private final String key;
    private final int defaultValue;

    public UIInteger(String key, int defaultValue) {
      this.key = key;
      this.defaultValue = defaultValue;
    }

    @Override
    public int get() {
      // The value is not scaled for screen density, unlike the platform's JBValue.
      return javax.swing.UIManager.getInt(key) != 0 ? javax.swing.UIManager.getInt(key) : defaultValue;
    }
  }
}
