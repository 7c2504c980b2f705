/*
 * Adds a gutter icon to a YAML key whose value the Helm metadata marks as a repository, but only
 * when that value resolves to a remote repository added to the Helm index. Clicking the icon runs
 * HelmUpdateRepositoryAction for that repository.
 */
package com.intellij.kubernetes.helm

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.helm.model.RepositoryMetaClass
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.actions.HelmUpdateRepositoryAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.util.ConstantFunction
import javax.swing.Icon
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.psi.YAMLKeyValue

class HelmRepositoryAnnotator : RelatedItemLineMarkerProvider() {

  override fun getName(): String = KubernetesBundle.message("HelmRepositoryAnnotator.name")

  override fun getIcon(): Icon = KubernetesIcons.HelmArchive

  override fun getLineMarkerInfo(element: PsiElement): RelatedItemLineMarkerInfo<*>? {
    val keyValue = element.parent
    // Only the key leaf of a key-value pair qualifies, so each pair gets at most one marker rather
    // than one per token.
    if (element is LeafPsiElement
        && element.elementType == YAMLTokenTypes.SCALAR_KEY
        && keyValue is YAMLKeyValue
        && keyValue.key == element) {
      val metaType = keyValue.getValueHelmMetaTypeProxy()?.metaType
      if (metaType is RepositoryMetaClass) {
        // A missing or blank value is passed on as null, so getRemote never receives a
        // whitespace-only name.
        val repoNameOrUrl = keyValue.value?.effectiveText?.takeIf { it.isNotBlank() }
        // If no repository is found or its remoteRepoDto did not resolve, the chain yields null
        // and control falls through to the final return null.
        HelmDependencyRepository.getRemote(element.project, repoNameOrUrl)
          ?.takeIf { it.remoteRepoDto != null }
          ?.let { repo ->
            val helmUpdateRepositoryAction = HelmUpdateRepositoryAction(repo)
            return RelatedItemLineMarkerInfo(
              element,
              element.textRange,
              KubernetesIcons.HelmUpdateGutter,
              ConstantFunction<PsiElement, String>(KubernetesBundle.message("HelmUpdateRepositoryAction.text")),
              { event, _ ->
                val dataContext = com.intellij.ide.DataManager.getInstance().getDataContext(event.component)
                // The raw mouse event is wrapped with the clicked component's data context,
                // because actionPerformed needs an AnActionEvent.
                val anActionEvent = AnActionEvent.createFromInputEvent(event, "ICON_NAVIGATION", null, dataContext)
                helmUpdateRepositoryAction.actionPerformed(anActionEvent)
              },
              com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment.RIGHT
            ) {
              // No related navigation targets are supplied, so the marker only carries the click
              // handler.
              emptyList()
            }
          }
      }
    }
    return null
  }
}
