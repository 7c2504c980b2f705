/*
 * Helpers for the refresh action that map a selected services-view item to the cached-value
 * contributors behind it, to the watcher holding each contributor's resources, and to text naming
 * it for the action's description. An item that is neither a cached-value contributor nor a
 * virtual node of them yields null. Callers treat that null as a selection without its own
 * resource list.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.KubernetesStateFlowWatcher
import com.intellij.kubernetes.view.KubernetesCachedValueBasedServiceViewContributorBase
import com.intellij.kubernetes.view.KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import org.jetbrains.annotations.Nls
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * A single contributor becomes a one-element sequence, and a virtual node becomes the sequence of
 * its child contributors.
 */
internal fun getServices(item: Any, project: Project): Sequence<KubernetesCachedValueBasedServiceViewContributorBase<*, *, *>>? {
  return when (item) {
    is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *> -> sequenceOf(item)
    is KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors -> item.getServices(project).asSequence()
    else -> null
  }
}

/**
 * The watcher is looked up on the model by the entity of the contributor's mapper, which carries
 * the same resource type T.
 */
internal fun <T : KubernetesObject, L : KubernetesListObject> KubernetesApiModel.getCachedValues(contributor: KubernetesCachedValueBasedServiceViewContributorBase<T, L, *>): KubernetesStateFlowWatcher<T> {
  return getResource(contributor.mapper.entity)
}

/**
 * The virtual-node branch asserts that its view descriptor has an id.
 */
internal fun getPresentableText(item: Any, project: Project): @Nls String? {
  return when (item) {
    is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *> ->
      "<code>" + item.mapper.entity.displayableKinds + "</code>"
    is KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors -> StringUtil.decapitalize(item.getViewDescriptor(project).id!!)
    else -> null
  }
}
