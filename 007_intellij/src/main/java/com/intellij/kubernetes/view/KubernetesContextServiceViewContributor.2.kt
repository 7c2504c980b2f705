package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.RecomputableDisposableValue
import com.intellij.kubernetes.util.RecomputableValue
import com.intellij.kubernetes.view.inEditor.showServiceViewContentInEditor
import com.intellij.kubernetes.view.ui.KubernetesContextLogPanel
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.LayeredIcon
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

private val KubernetesFailed by lazy {
  LayeredIcon.layeredIcon(arrayOf(KubernetesIcons.Kubernetes_Y, AllIcons.Nodes.ErrorMark))
}

/**
 * The node of one kubeconfig context: named after the context, with the kubeconfig path beside it when other
 * contexts share the name; its icon tells the connection state, and its content is the context's log.
 */
internal class KubernetesContextServiceViewContributorDescriptorClosure(
  private val contributor: KubernetesContextServiceViewContributor,
  private val apiModel: KubernetesApiModel,
) : ServiceViewDescriptor {

  val presentationValue: RecomputableValue<ItemPresentation> = RecomputableValue {
    val context = apiModel.currentContextObject
    val otherPaths = apiModel.apiProvider.existingContexts
      .filter { it.name == context.name && it.kubeConfigUrl != context.kubeConfigUrl }
      .map { it.kubeConfigUrl }
    val location = if (otherPaths.isEmpty()) null else preparePathToShow(otherPaths, context.kubeConfigUrl)
    val icon = if (apiModel.isValid) contributor.addConnectStatus(contributor.basicIcon) else KubernetesFailed
    PresentationData(context.name, location, icon, null)
  }

  /** The log panel of the context; cleared when the model is refreshed, which disposes the panel. */
  val content: RecomputableDisposableValue<JComponent> = RecomputableDisposableValue(contributor) { disposable ->
    KubernetesContextLogPanel(disposable, apiModel)
  }

  init {
    contributor.coroutineScope.launch(start = CoroutineStart.UNDISPATCHED,
                                      block = KubernetesContextServiceViewContributorDescriptorClosure1x2(contributor))
  }

  override fun getPresentation(): ItemPresentation = presentationValue.value

  override fun getContentComponent(): JComponent = content.value

  override fun getToolbarActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForToolbar())

  override fun getPopupActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForPopup())

  override fun isContentPartVisible(): Boolean = !showServiceViewContentInEditor
}

/**
 * Builds a short label for targetPath that still tells it apart from otherPaths, keeping only the
 * first differing segment, the last one and "…" for skipped runs.
 */
fun preparePathToShow(otherPaths: List<String>, targetPath: String): @NlsSafe String {
  LOG.assertTrue(otherPaths.isNotEmpty())
  val paths = otherPaths + targetPath
  // Splitting never yields an empty list, so the filter keeps every path; a leading "/" gives an
  // empty first segment.
  val splitPaths = paths.map { it.split("/") }.filterNot { it.isEmpty() }
  // For absolute paths the prefix can be just the empty root segment, which line 26 then adds as
  // "", so the label starts with "/".
  val commonPrefix = findCommonPrefix(splitPaths)
  val strippedSplitPaths = splitPaths.map { it.drop(commonPrefix.size) }
  val commonSuffix = findCommonSuffix(strippedSplitPaths)
  // Dropping the suffix leaves only the segments where the paths differ.
  val finalSplitPaths = strippedSplitPaths.map { it.dropLast(commonSuffix.size) }
  val currentPath = finalSplitPaths.last()
  val path = mutableListOf<String>()

  if (commonPrefix.isNotEmpty() && commonPrefix != listOf("")) path.add("…")
  // A bare "config" tells nothing, so the last prefix segment is kept in front of it.
  if (commonPrefix.isNotEmpty() && currentPath.size == 1 && currentPath.last() == "config" || commonPrefix == listOf("")) {
    path.add(commonPrefix.last())
  }
  if (currentPath.isNotEmpty()) {
    path.add(currentPath.first())
  }
  if (currentPath.size > 3 || currentPath.size > 2 && (commonSuffix.isNotEmpty() || currentPath.lastOrNull() != "config")) {
    path.add("…")
  }
  if (commonSuffix.isEmpty() && currentPath.lastOrNull() == "config" && currentPath.size > 2) {
    path.add(currentPath[currentPath.size - 2])
  }
  if (currentPath.size > 1) {
    path.add(currentPath.last())
  }

  if (commonSuffix.isNotEmpty()) {
    path.add(commonSuffix.first())
  }
  if (commonSuffix.size > 2 && commonSuffix.lastOrNull() == "config" || commonSuffix.size > 3) path.add("…")
  if (commonSuffix.lastOrNull() == "config" && commonSuffix.size > 2) {
    path.add(commonSuffix[commonSuffix.size - 2])
  }
  if (commonSuffix.size > 1) {
    path.add(commonSuffix.last())
  }
  return path.joinToString("/")
}

/**
 * Returns an empty list when lists is empty; otherwise stops at the shortest list or the first
 * mismatch.
 */
private fun findCommonPrefix(lists: List<List<String>>): List<String> {
  val size = lists.minOfOrNull { it.size } ?: return emptyList()
  return (0 until size).takeWhile { i ->
    lists.map { it[i] }.distinct().size == 1
  }.map { index -> lists[0][index] }
}

private fun findCommonSuffix(lists: List<List<String>>): List<String> {
  val size = lists.minOfOrNull { it.size } ?: return emptyList()
  // Index i counts from the end, so i = 1 compares the last segments.
  return (1..size).takeWhile { i ->
    lists.map { it[it.size - i] }.distinct().size == 1
  }.map { index ->
    lists[0][lists[0].size - index]
  }.reversed()
}
