/*
 * Refreshes a remote Helm dependency repository named by the YAML value under the caret.
 * Availability is decided by HelmDependencyRepositoryIntentionActionBase together with
 * isAvailableFor, which requires the repository to carry remote repository data. invoke resolves
 * the repository from the value's effective text, builds an action event from the editor's data
 * context and runs HelmUpdateRepositoryAction on it.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.openapi.util.Iconable
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.helm.HelmDependencyRepository
import com.intellij.kubernetes.helm.RemoteHelmDependencyRepository
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.actions.HelmUpdateRepositoryAction
import com.intellij.model.SideEffectGuard
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.psi.YAMLValue
import java.util.EnumSet
import javax.swing.Icon

class HelmUpdateRepositoryIntentionAction : HelmDependencyRepositoryIntentionActionBase(), Iconable {

  override fun getIcon(flags: Int): Icon = AllIcons.Actions.Refresh

  override fun getFamilyName(): String = KubernetesBundle.message("HelmUpdateRepositoryAction.text")

  override fun getText(): String = KubernetesBundle.message("HelmUpdateRepositoryAction.text")

  /**
   * remoteRepoDto is read inside SideEffectGuard, where only INVOKE_LATER side effects are
   * permitted.
   */
  override fun isAvailableFor(project: Project, repo: RemoteHelmDependencyRepository): Boolean {
    return SideEffectGuard.computeWithAllowedSideEffectsBlocking(EnumSet.of(SideEffectGuard.EffectType.INVOKE_LATER)) {
      repo.remoteRepoDto != null
    }
  }

  override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo {
    // Refreshing a repository does not edit the file, so the preview is empty.
    return IntentionPreviewInfo.EMPTY
  }

  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    if (editor == null) return
    // Walks up to the nearest YAMLValue so a caret anywhere inside the value works; it returns
    // silently when there is no value or the text names no remote repository.
    val value = getTypedAncestorOrSelf(element, YAMLValue::class.java) ?: return
    val repo = HelmDependencyRepository.getRemote(project, value.effectiveText) ?: return
    // The data context comes from the editor component, so the action sees that editor's context.
    val actionEvent = AnActionEvent.createFromDataContext(
      "ICON_NAVIGATION",
      null,
      DataManager.getInstance().getDataContext(editor.component))
    HelmUpdateRepositoryAction(repo).actionPerformed(actionEvent)
  }
}
