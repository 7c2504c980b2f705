// Stand-in for the host platform's JBSplitter.
package com.intellij.ui;

public class JBSplitter extends com.intellij.openapi.ui.Splitter {
  /**
   * Proportions are kept in memory only and are lost on exit, unlike the platform's, which stores
   * them in persistent properties.
   */
  private static final java.util.Map<String, Float> SAVED_PROPORTIONS = new java.util.concurrent.ConcurrentHashMap<>();
  private String proportionKey;

  public JBSplitter() { super(); }

  public JBSplitter(float proportion) { super(false, proportion); }

  public JBSplitter(boolean vertical, float proportion) { super(vertical, proportion); }

  /** Remembers the proportion under this key, and takes the one saved under it, if any. */
  public void setAndLoadSplitterProportionKey(String key) {
    proportionKey = key;
    Float saved = SAVED_PROPORTIONS.get(key);
    if (saved != null) super.setProportion(saved);
  }

  @Override
  public void setProportion(float proportion) {
    super.setProportion(proportion);
    if (proportionKey != null) SAVED_PROPORTIONS.put(proportionKey, proportion);
  }

  /** A splitter whose proportion is kept under the key. */
  public JBSplitter(boolean vertical, String proportionKey, float defaultProportion) {
    this(vertical, defaultProportion);
    setAndLoadSplitterProportionKey(proportionKey);
  }
}
