/*
 * Supplies console filters for Telepresence output: the command filters, plus a hyperlink filter
 * that turns quoted paths under the user's home directory into file links. Also holds the
 * notification that offers to install or upgrade the traffic manager, and the lookup of the
 * notification group it uses.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.PatternBasedFileHyperlinkFilter
import com.intellij.execution.filters.PatternBasedFileHyperlinkRawDataFinder
import com.intellij.execution.filters.PatternHyperlinkFormat
import com.intellij.execution.filters.PatternHyperlinkPart
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.SystemProperties
import java.util.regex.Pattern

class TelepresenceConsoleFilterProvider : ConsoleFilterProvider {

  override fun getDefaultFilters(project: Project): Array<Filter> {
    return buildList<Filter> {
      addAll(TelepresenceOutputCommands.commandFilters)
      add(PatternBasedFileHyperlinkFilter(project, SystemProperties.getUserHome(), telepresenceFilePathFinder()))
    }.toTypedArray()
  }
}

fun telepresenceFilePathFinder(): PatternBasedFileHyperlinkRawDataFinder {
  // The home path is escaped so characters such as '.' or '\' match literally. The lazy group
  // stops at the first closing quote, so with home /home/u the line wrote "/home/u/a.log" ok
  // yields the path /home/u/a.log.
  val pattern = Pattern.compile("^.*\"(${StringUtil.escapeToRegexp(SystemProperties.getUserHome())}.+?)\".*$")
  return PatternBasedFileHyperlinkRawDataFinder(
    arrayOf(PatternHyperlinkFormat(pattern, false, false, *arrayOf(PatternHyperlinkPart.PATH)))
  )
}

fun suggestInstallTrafficManager(apiModel: KubernetesApiModel, upgrade: Boolean) {
  val title = if (upgrade) {
    KubernetesBundle.message("Telepresence.upgrade.traffic.manager.title")
  }
  else {
    KubernetesBundle.message("Telepresence.install.traffic.manager.title")
  }
  // The prompt is filled with the model's current context and namespace; only the upgrade flag
  // picks the wording.
  val content = if (upgrade) {
    KubernetesBundle.message("Telepresence.upgrade.traffic.manager.prompt", apiModel.currentContext, apiModel.namespace)
  }
  else {
    KubernetesBundle.message("Telepresence.install.traffic.manager.prompt", apiModel.currentContext, apiModel.namespace)
  }
  getTelepresenceNotificationGroup()
    .createNotification(title, content, NotificationType.WARNING)
    .addAction(NotificationAction.createSimpleExpiring(title) {
      apiModel.telepresenceModel.launchTrafficManagerInstallation(upgrade)
    })
    .notify(apiModel.project)
}

/**
 * The group is looked up by id on each call.
 */
fun getTelepresenceNotificationGroup(): NotificationGroup = NotificationGroupManager.getInstance().getNotificationGroup("Telepresence.General")
