// Stand-in for the host platform's UsageViewManagerImpl: its test for a usage that is one of the search's own targets.
package com.intellij.usages.impl;

import com.intellij.usages.Usage;
import com.intellij.usages.UsageTarget;
import com.intellij.usages.UsageViewManager;

public abstract class UsageViewManagerImpl extends UsageViewManager {
  /** True when the usage is a search target itself (the stand-in's usages are never targets). */
  public static boolean isSelfUsage(Usage usage, UsageTarget[] searchFor) {
    for (UsageTarget target : searchFor) if (target == (Object)usage) return true;
    return false;
  }
}
