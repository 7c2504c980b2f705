/*
 * Maps namespaced Kubernetes objects for the view. It groups each object under its namespace and
 * decides whether navigation data points at it. It also builds the table column descriptors that
 * subclasses put together in `getColumnDescriptors`. Matching is done in two stages: `mayBeInList`
 * checks the loaded list's namespace before any object is examined, then `isAcceptedFor` compares
 * each object's own namespace. Subclasses use the protected `add*Field` helpers so that common
 * columns read and format the same way.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.navigation.KubernetesNamespacedResourceNavigationData
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.V1PodTemplateSpec
import javax.swing.SortOrder

/**
 * Default implementation for namespaced resource mapper.
 *
 * Provides additional setup for column descriptors to all extending namespaced mappers (see below).
 */
abstract class KubernetesNamespacedResourceMapper<T : KubernetesObject, out L : KubernetesListObject>(entity: KubernetesEntity<T, L>) : KubernetesResourceMapper<T, L>(entity) {

  /**
   * An object with no namespace in its metadata is grouped under the literal directory name
   * "undefined".
   */
  override val T.rootDirectoryName: String
    get() = metadata.namespace ?: "undefined"

  override fun getResourceDisplayableName(resource: T): String {
    return KubernetesBundle.message("KubernetesNamespacedResourceMapper.resourceDisplayableName.template",
                                    super.getResourceDisplayableName(resource),
                                    resource.metadata.namespace)
  }

  override fun isAccepted(navigationData: KubernetesResourceNavigationData): Boolean {
    // The namespaced check runs first, so other navigation data never reaches the base check.
    return navigationData is KubernetesNamespacedResourceNavigationData && super.isAccepted(navigationData)
  }

  override fun mayBeInList(navigationData: KubernetesResourceNavigationData,
                           getApiModel: () -> KubernetesApiModel): Boolean {
    // Navigation data without a namespace part can never match a namespaced list.
    if (navigationData is KubernetesNamespacedResourceNavigationData) {
      val namespace = navigationData.namespace
      // A null namespace in the navigation data means any namespace. Otherwise it must equal the
      // namespace the API model is showing; for example "dev" against a model on "prod" gives
      // false.
      return namespace == null
             || getApiModel().namespace == namespace
    }
    else {
      return false
    }
  }

  override fun isAcceptedFor(resource: T, navigationData: KubernetesResourceNavigationData, getApiModel: () -> KubernetesApiModel): Boolean {
    if (super.isAcceptedFor(resource, navigationData, getApiModel)
       && navigationData is KubernetesNamespacedResourceNavigationData) {
      val namespace = resource.metadata.namespace
      // When the navigation data names no namespace, the current context's namespace is used. For
      // example, navigation null, current "dev" and object in "dev" gives true. The API model is
      // only fetched in that fallback case.
      return namespace == ( navigationData.namespace ?: getApiModel().currentContextObject.currentNamespace)
    }
    else {
      return false
    }
  }

  /**
   * adds column to show namespace only if all namespaces are accessed
   */
  protected fun addNamespaceField(apiModel: KubernetesApiModel): ColumnDescriptor<T, *>? {
    // Returning null lets callers using `listOfNotNull` drop this column when a single namespace
    // is shown.
    return if (apiModel.isAllNamespaces) {
      ColumnDescriptor(name = KubernetesBundle.message("KubernetesNamespacedResourceMapper.namespaceField.name"),
                       type = String::class,
                       defaultSortOrder = SortOrder.ASCENDING,
                       getValue = { metadata.namespace })
    }
    else {
      null
    }
  }

  protected fun addReadyField(getReady: T.() -> Int?, getDesired: T.() -> Int?): ColumnDescriptor<T, String> {
    return addProgressField(KubernetesBundle.message("KubernetesNamespacedResourceMapper.readyField.name"), getReady, getDesired)
  }

  protected fun addImagesField(getPodTemplate: T.() -> V1PodTemplateSpec?): ColumnDescriptor<T, Iterable<*>> {
    return addMultilineField(KubernetesBundle.message("KubernetesNamespacedResourceMapper.imagesField.name")) {
      // Any missing template, spec or container list gives null. Containers without an image are
      // skipped, and the rest are sorted, so images "nginx", null and "busybox" give ["busybox",
      // "nginx"].
      getPodTemplate(this)
        ?.spec
        ?.containers
        ?.mapNotNull { it.image }
        ?.sorted()
    }
  }

  protected fun addProgressField(name: String, getCurrent: T.() -> Int?, getDesired: T.() -> Int?): ColumnDescriptor<T, String> {
    // A missing count is shown as 0, so current null with desired 3 reads "0 / 3".
    return ColumnDescriptor(name = name,
                            type = String::class,
                            getValue = {
                              "${getCurrent(this) ?: 0}" +
                              " / ${getDesired(this) ?: 0}"
                            })
  }

  /**
   * The column shows whatever the getter returns for the object, including null.
   */
  protected fun addTypeField(getType: T.() -> String?): ColumnDescriptor<T, String> {
    return ColumnDescriptor(name = KubernetesBundle.message("KubernetesNamespacedResourceMapper.typeField.name"),
                            type = String::class,
                            getValue = { getType(this) })
  }

}
