/*
 * Describes one Telepresence interception as a service view node. It hands the resource, model,
 * scope, mapper and split icon to the resource descriptor base, adds a leave-interception action,
 * and builds a presentation once for reuse by every getPresentation call.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.KubernetesResourceServiceViewDescriptor
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.ui.SimpleTextAttributes
import kotlinx.coroutines.CoroutineScope

class TelepresenceServiceViewDescriptor(
  resource: TelepresenceObject,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<TelepresenceObject, *>
) : KubernetesResourceServiceViewDescriptor<TelepresenceObject>(
      resource,
      apiModel,
      parentCoroutineScope,
      mapper,
      AllIcons.Modules.Split
) {
  /**
   * Each call fetches the registered action instance and points it at this node's resource and
   * disposable, so it acts on the node that last built its actions.
   */
  override fun createCustomActions(): DefaultActionGroup =
    DefaultActionGroup(
      (ActionManager.getInstance().getAction("Telepresence.LeaveInterception") as TelepresenceLeaveInterceptionAction).apply {
          this.resource = this@TelepresenceServiceViewDescriptor.resource
          this.disposable = this@TelepresenceServiceViewDescriptor as CheckedDisposable
      }
    )

  private val _presentation: ItemPresentation by lazy {
    val data = PresentationData()
    data.setIcon(AllIcons.Modules.Split)
    data.addText(resource.interceptName, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    // With no destination, only the name shows. Otherwise the trimmed host and port follow in gray
    // after two spaces.
    resource.destination?.let { hostAndPort ->
      data.addText("  ", SimpleTextAttributes.REGULAR_ATTRIBUTES)
      data.addText(hostAndPort.trim(), SimpleTextAttributes.GRAY_ATTRIBUTES)
    }
    data.setTooltip(resource.state)
    data
  }

  override fun getPresentation(): ItemPresentation = _presentation
}
