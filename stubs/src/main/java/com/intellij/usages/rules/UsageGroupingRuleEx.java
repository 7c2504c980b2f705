// Stand-in for the host platform's UsageGroupingRuleEx: a grouping rule with an icon and a title of its own.
package com.intellij.usages.rules;

import javax.swing.Icon;

public interface UsageGroupingRuleEx extends UsageGroupingRule {
  default Icon getIcon() { return null; }

  default String getTitle() { return null; }
}
