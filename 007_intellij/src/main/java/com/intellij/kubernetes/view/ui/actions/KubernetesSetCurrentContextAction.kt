/*
 * Provides a toggle action for one kube config context that shows and switches the project's
 * current context, plus a group that holds one such action per existing context. The toggle reads
 * and writes the context stored in KubernetesProjectSettings, and turning it off sets that context
 * to null. Its label adds a config path when several contexts share the same name. The group is
 * visible only for Kubernetes files, and it rebuilds its children only when the set of contexts
 * changes.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.ide.actions.NonTrivialActionGroup
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.preparePathToShow
import com.intellij.kubernetes.view.vfs.isKubernetesFile
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Toggleable
import java.util.SortedSet

class KubernetesSetCurrentContextAction(private val currentContext: Context) : KubernetesModelBasedDumbAwareToggleAction() {
  /**
   * Returns null when the provider has no model for this context; isSelected and setSelected would
   * then throw through !!.
   */
  override fun getApiModel(e: AnActionEvent): KubernetesApiModel? {
    val project = e.project!!
    return KubernetesApiProvider.getInstance(project).findModel(currentContext)
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    val presentation = e.presentation
    val currentContextName = currentContext.name
    // Example: two contexts named "dev" from different config files give a count of 2, so the
    // label becomes the name plus a path that preparePathToShow builds from this URL and the other
    // URLs. A unique name, or a missing model, leaves the bare name.
    val currentContextNameWithPath = getApiModel(e)?.let { model ->
      val sameNamedContextsCount = model.apiProvider.existingContexts.toList().map { it.name }.count { it == currentContextName }
      // several contexts share this name, so the config path is shown to tell them apart
      if (sameNamedContextsCount > 1) {
        // Collects the config URLs of same-named contexts that come from other files, for
        // preparePathToShow to compare against.
        val otherContextNames = model.apiProvider.existingContexts
          .asSequence()
          .filter { it.name == currentContext.name && it.kubeConfigUrl != currentContext.kubeConfigUrl }
          .map { it.kubeConfigUrl }
        val preparedPath = preparePathToShow(otherContextNames.toList(), currentContext.kubeConfigUrl)
        "$currentContextName $preparedPath"
      }
      else{
        currentContextName
      }
    } ?: currentContextName
    presentation.setText(
      if (Toggleable.isSelected(presentation))
        KubernetesBundle.messagePointer("action.Kubernetes.SetCurrentContext.selected.text", currentContextNameWithPath)
      else
        KubernetesBundle.messagePointer("action.Kubernetes.SetCurrentContext.not.selected.text", currentContextNameWithPath)
    )
  }

  override fun isSelected(e: AnActionEvent): Boolean {
    return getApiModel(e)!!.let { model ->
      val contexts = model.apiProvider
      // The toggle is selected only when the project's stored context equals this action's
      // context.
      with(contexts) { KubernetesProjectSettings.getInstance(contexts.project).context } == currentContext
    }
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(e.project!!, "change-context")
    // Turning the toggle off clears the stored context instead of selecting another one.
    val contextToSet = if (state) this.currentContext else null
    getApiModel(e)!!.let { model ->
      val contexts = model.apiProvider
      with(contexts) { KubernetesProjectSettings.getInstance(contexts.project).context = contextToSet }
    }
  }

  class Group
    : NonTrivialActionGroup() {

    // Synchronized so that concurrent updates cannot interleave removeAll and addAll.
    @Synchronized
    private fun updateChildren(contexts: SortedSet<Context>) {
      // When the sorted set of child contexts equals the existing contexts, the current action
      // instances are kept unchanged.
      val actionContexts = childActionsOrStubs.asSequence()
        .filterIsInstance<KubernetesSetCurrentContextAction>()
        .map { it.currentContext }
        .toSortedSet()
      if (actionContexts == contexts) {
        return
      }
      // Otherwise all children are replaced with new actions, one per context in sorted order.
      removeAll()
      addAll(contexts.map { KubernetesSetCurrentContextAction(it) })
    }

    override fun update(e: AnActionEvent) {
      val presentation = e.presentation
      val project = e.project
      if (project == null) {
        disable(presentation)
        return
      }
      // getServiceIfCreated does not create the provider, so the group stays hidden until
      // something else has created it.
      val apiProvider = project.getServiceIfCreated(KubernetesApiProvider::class.java)
      if (apiProvider == null) {
        disable(presentation)
        return
      }
      val virtualFile = e.getData(CommonDataKeys.VIRTUAL_FILE)
      if (virtualFile == null) {
        disable(presentation)
        return
      }
      presentation.setEnabledAndVisible(isKubernetesFile(virtualFile, project))
      // Children are refreshed only while the group is visible.
      if (!presentation.isVisible) return
      updateChildren(apiProvider.existingContexts.toSortedSet())
      super.update(e)
    }

    private fun disable(presentation: Presentation) {
      presentation.setEnabledAndVisible(false)
    }
  }
}
