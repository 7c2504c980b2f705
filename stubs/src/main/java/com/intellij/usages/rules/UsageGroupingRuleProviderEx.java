// Stand-in for the host platform's UsageGroupingRuleProviderEx: gives the usage view its grouping rules.
package com.intellij.usages.rules;

import com.intellij.openapi.project.Project;
import com.intellij.usages.UsageView;

public interface UsageGroupingRuleProviderEx {
  UsageGroupingRule[] getActiveRules(Project project);

  default UsageGroupingRule[] getAllRules(Project project, UsageView usageView) { return getActiveRules(project); }
}
