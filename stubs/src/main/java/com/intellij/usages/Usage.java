// Stand-in for the host platform's Usage: one found usage.
package com.intellij.usages;

public interface Usage {
  /**
   * A default in this stub; the platform's Usage leaves isValid for each kind of usage to define.
   */
  default boolean isValid() { return true; }
}
