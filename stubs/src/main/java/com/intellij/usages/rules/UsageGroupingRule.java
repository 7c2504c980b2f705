// Stand-in for the host platform's UsageGroupingRule: puts usages into groups of the usage view.
package com.intellij.usages.rules;

import com.intellij.usages.Usage;
import com.intellij.usages.UsageGroup;
import com.intellij.usages.UsageTarget;

import java.util.List;

public interface UsageGroupingRule {
  /** The groups the usage lies in, outermost first. */
  default List<UsageGroup> getParentGroupsFor(Usage usage, UsageTarget[] targets) { return List.of(); }

  default int getRank() { return Integer.MAX_VALUE; }
}
