// Stand-in for the host's microservices plug-in: MQLineMarkerActionsProvider (extension point mqLineMarkerActionsProvider),
// actions that other plug-ins add to the gutter of message queue destinations.
package com.intellij.microservices.mq.gutters

import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement
import javax.swing.Icon

interface MQLineMarkerActionsProvider {
  fun getActions(destinations: Collection<MQTargetInfo>, anchor: PsiElement): List<Action>

  class Action(val lineMarkerIcon: Icon, val lineMarkerTooltipText: String, val action: AnAction)

  companion object {
    val EP_NAME: ExtensionPointName<MQLineMarkerActionsProvider> = ExtensionPointName.create("com.intellij.microservices.mqLineMarkerActionsProvider")

    val instances: List<MQLineMarkerActionsProvider>
      get() = EP_NAME.extensionList
  }
}
