/*
 * Provides a base for actions that act on one container of a pod, plus a popup group that builds
 * one such action per container of the selected pod. The group caches the pod spec it last built
 * from, and `getChildren` rebuilds its child list only when the selected spec is no longer equal
 * to that cache. Building walks the init containers, then a separator, then the regular
 * containers, each section sorted by name, and asks the subclass's `createAction` for each
 * container. The `isPerformParentGroup` flag computed during building decides whether each action
 * shows its own label or the container name.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.KubernetesPodServiceViewDescriptor
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
import io.kubernetes.client.openapi.models.V1Container
import io.kubernetes.client.openapi.models.V1PodSpec
import java.util.function.Supplier
import javax.swing.Icon

abstract class KubernetesPodContainerActionBase(protected val container: V1Container, private val isPerformParentGroup: Boolean) : KubernetesPodActionBase() {

  protected abstract val text: Supplier<String>

  protected abstract val description: Supplier<String>

  protected abstract val icon: Icon

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    with(event.presentation) {
      // With a single container and no init containers, the action's own label is shown; otherwise
      // each entry is labelled by its container name, so two containers give two entries named
      // after them.
      setText(if (isPerformParentGroup) this@KubernetesPodContainerActionBase.text else Supplier { container.name })
      setDescription(this@KubernetesPodContainerActionBase.description)
      icon = this@KubernetesPodContainerActionBase.icon
    }
  }

  abstract class SmartPopupActionGroup : KubernetesSmartPopupActionGroup() {

    /**
     * Holds the spec the current `actions` list was built from; null means nothing has been built
     * or no pod spec is selected.
     */
    private var podSpec: V1PodSpec? = null
    private val actions: MutableList<AnAction> = mutableListOf()

    final override fun getChildren(e: AnActionEvent?): Array<AnAction> {
      val selectedPodItem = e?.let { it.selectedPodDescriptor }
      // the child actions are rebuilt only when the selected pod spec changes
      return selectedPodItem
        ?.resource
        ?.spec
        .run {
          // Specs are compared with `equals`, so a refreshed but equal spec keeps the existing
          // action instances, while a null spec clears the list and yields an empty array.
          if (this != podSpec) {
            podSpec = this
            actions.clear()
            if (this != null) {
              // A non-null spec can only come from a non-null selected item, so the assertion
              // holds at this point.
              actions.addAll(createActions(this, selectedPodItem!!))
            }
          }
        }
      .let { actions.toTypedArray() }
    }

    protected abstract fun createAction(descriptor: KubernetesPodServiceViewDescriptor, container: V1Container, isPerformParentGroup: Boolean): KubernetesPodContainerActionBase

    private fun createActions(podSpec: V1PodSpec, descriptor: KubernetesPodServiceViewDescriptor): List<AnAction> {
      val initContainers = podSpec.initContainers
      val containers = podSpec.containers
      // For example, one container with a null or empty init list gives true, but two containers,
      // or any init container, give false.
      val isPerformParentGroup = initContainers.isNullOrEmpty() && containers.size == 1
      val result = mutableListOf<AnAction>()
      // A non-null init list adds the separator even when that list is empty.
      if (initContainers != null) {
        addActions(result, descriptor, isPerformParentGroup, initContainers)
        result.add(Separator())
      }
      addActions(result, descriptor, isPerformParentGroup, containers)
      return result
    }

    private fun addActions(result: MutableList<AnAction>, descriptor: KubernetesPodServiceViewDescriptor, isPerformParentGroup: Boolean, containers: List<V1Container>) {
      // `sortedBy` sorts a copy, so the pod spec keeps its own order while the menu is
      // alphabetical within each section.
      containers
        .sortedBy { it.name }
        .forEach { result.add(createAction(descriptor, it, isPerformParentGroup)) }
    }
  }
}
