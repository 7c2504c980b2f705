// Stand-in for the host platform's SplitEscaper: decides whether text may be split at a position.
package com.intellij.psi.util;

public interface SplitEscaper {
  /** Whether the text may be split at currentPos, the previous split having been at lastSplit. */
  boolean filter(int lastSplit, int currentPos);

  SplitEscaper AcceptAll = (lastSplit, currentPos) -> true;
}
