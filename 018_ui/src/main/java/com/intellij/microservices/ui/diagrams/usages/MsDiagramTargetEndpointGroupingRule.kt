/*
 * Groups request usages in the usage view by the endpoint each request targets. getParentGroupFor
 * wraps that endpoint in a data-class group, so usages whose endpoints are equal share one group.
 * The group supplies the displayed name, the sort order and an icon chosen by endpoint kind.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.icons.AllIcons
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQDestination
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.usages.Usage
import com.intellij.usages.UsageGroup
import com.intellij.usages.UsageTarget
import com.intellij.usages.impl.rules.UsageGroupingRulesDefaultRanks
import com.intellij.usages.rules.SingleParentUsageGroupingRule
import com.intellij.usages.rules.UsageGroupingRuleEx
import javax.swing.Icon

internal class MsDiagramTargetEndpointGroupingRule : SingleParentUsageGroupingRule(), UsageGroupingRuleEx {
  /**
   * Usages that are not diagram request usages, or whose request has no target, get no group from
   * this rule.
   */
  override fun getParentGroupFor(usage: Usage, targets: Array<out UsageTarget>): UsageGroup? {
    val target = (usage as? MsDiagramRequestUsage)?.request?.target
    return target?.let { MsDiagramTargetEndpointGroup(it) }
  }

  /**
   * Ranked directly after module grouping.
   */
  override fun getRank(): Int = UsageGroupingRulesDefaultRanks.AFTER_MODULE.absoluteRank

  override fun getIcon(): Icon = AllIcons.Ide.IncomingChangesOn

  override fun getTitle(): String = MicroservicesUiBundle.message("microservices.diagrams.webservices.group.by.request.targets")

  private data class MsDiagramTargetEndpointGroup(val endpoint: MsDiagramEndpoint) : DummyUsageGroup() {
    override fun compareTo(other: UsageGroup?): Int {
      // A group of another type makes this one compare as larger, so these groups sort after it;
      // two endpoint groups order by name, e.g. "auth" before "billing".
      val that = other as? MsDiagramTargetEndpointGroup ?: return 1
      return this.endpoint.name.compareTo(that.endpoint.name)
    }

    override fun getIcon(): Icon? {
      return when (val endpoint = this.endpoint) {
        is MsDiagramExternalEndpoint -> AllIcons.Nodes.PpWeb
        is MsDiagramMQDestination -> endpoint.destination.type.icon
        is MsDiagramWebservice -> AllIcons.Ide.IncomingChangesOn
      }
    }

    override fun getPresentableGroupText(): String = endpoint.name
  }
}
