/*
 * Supplies the usage view with one grouping rule, which groups diagram request usages by the
 * endpoint each request targets. The active and the available rule lists each hold a fresh
 * instance of that rule.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.openapi.project.Project
import com.intellij.usages.UsageView
import com.intellij.usages.rules.UsageGroupingRule
import com.intellij.usages.rules.UsageGroupingRuleProviderEx

internal class MsDiagramGroupingRulesProvider : UsageGroupingRuleProviderEx {
  override fun getActiveRules(project: Project): Array<UsageGroupingRule> = arrayOf(MsDiagramTargetEndpointGroupingRule())

  override fun getAllRules(project: Project, usageView: UsageView?): Array<UsageGroupingRule> = arrayOf(MsDiagramTargetEndpointGroupingRule())
}
