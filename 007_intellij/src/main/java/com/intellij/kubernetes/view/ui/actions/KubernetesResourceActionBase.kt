package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import io.kubernetes.client.common.KubernetesObject
import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

/**
 * Base for actions that work on a single selected resource of type resourceClass.
 */
abstract class KubernetesResourceActionBase<T : KubernetesObject>(
  private val resourceClass: KClass<T>
) : KubernetesModelBasedDumbAwareAction() {

  /**
   * Null when nothing is selected or the selected item's resource is not of type T.
   */
  protected val AnActionEvent.resource: T?
    get() = resourceClass.safeCast(dataContext.getData(PlatformDataKeys.SELECTED_ITEM)?.resource)

  /**
   * The cast is unchecked, so only the raw mapper type is verified and not its type argument.
   */
  @Suppress("UNCHECKED_CAST")
  protected val AnActionEvent.mapper: KubernetesResourceMapper<T, *>?
    get() = dataContext.getData(PlatformDataKeys.SELECTED_ITEM)?.mapper as? KubernetesResourceMapper<T, *>

  /**
   * A selection whose resource is not of type T hides the action.
   */
  override fun isVisible(event: AnActionEvent) =
    super.isVisible(event) && event.resource != null

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) = Unit
}
