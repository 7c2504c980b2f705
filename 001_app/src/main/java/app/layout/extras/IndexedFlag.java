/*
 * Plain holder of a position index and an enabled flag; only setIndex checks the index, throwing
 * IllegalArgumentException below zero.
 */
package app.layout.extras;

/**
 * Holds a non-negative position index together with a flag.
 */
public class IndexedFlag {
  private int index;
  private boolean enabled;

  public IndexedFlag(int index, boolean enabled) {
    this.index = index;
    this.enabled = enabled;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    // Zero is accepted; -1 is rejected.
    if(index<0) throw new IllegalArgumentException("Negative position: "+index);
    this.index = index;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
