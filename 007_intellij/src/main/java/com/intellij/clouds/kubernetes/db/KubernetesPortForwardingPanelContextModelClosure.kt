/*
 * Context combo box model that runs an IDE action instead of selecting the add entry, so only
 * other items reach the normal selection logic.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.openapi.actionSystem.ActionManager

class KubernetesPortForwardingPanelContextModelClosure internal constructor() : KubernetesContextComboBoxModel() {

  override fun setSelectedItem(anItem: Any?) {
    // The "add" entry is never selected; it runs the add-contexts action instead
    if (anItem is KubernetesContextComboBoxModelItem.AddAction) {
      val actionManager = ActionManager.getInstance()
      // The action is looked up by its id through ActionManager, and the place string tells the
      // action where it was started from.
      val addContexts = actionManager.getAction("Kubernetes.AddContexts")
      actionManager.tryToExecute(addContexts, null, null, "db.portforwarding.panel", true)!!
    } else {
      super.setSelectedItem(anItem)
    }
  }

}
