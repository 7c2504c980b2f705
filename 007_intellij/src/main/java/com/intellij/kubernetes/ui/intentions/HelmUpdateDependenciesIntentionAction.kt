/*
 * Offers the Helm dependency update command as an editor intention on dependency entries in Helm
 * chart YAML. isAvailable resolves the key-value under the caret through the file's Helm meta-type
 * provider and accepts only dependency meta types. V1-style dependencies are accepted only when
 * the owning chart declares apiVersion "v1". invoke does no editing itself; it runs the registered
 * action "Kubernetes.HelmDependencyUpdate" against the editor component.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.getHelmMetaTypeProvider
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.model.DependenciesMetaClass
import com.intellij.kubernetes.helm.model.DependenciesV1MetaClass
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Iconable
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import javax.swing.Icon

/**
 * Implements Iconable so the intention menu shows the Helm icon next to the entry.
 */
class HelmUpdateDependenciesIntentionAction : PsiElementBaseIntentionAction(), Iconable {

  override fun getFamilyName(): String = KubernetesBundle.message("HelmUpdateDependenciesIntentionAction.family.name")

  override fun getText(): String = KubernetesBundle.message("HelmUpdateDependenciesIntentionAction.text")

  override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo {
    // The work is done by a separate action rather than by PSI edits, so there is no file change
    // to preview.
    return IntentionPreviewInfo.EMPTY
  }

  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    // The action is run with the editor's component as its context, so without an editor there is
    // nothing to run it against.
    if (editor == null) return
    // The action id must be registered, because a missing action makes the `!!` throw.
    ActionUtil.invokeAction(
      ActionManager.getInstance().getAction("Kubernetes.HelmDependencyUpdate")!!,
      editor.component,
      ActionPlaces.INTENTION_MENU,
      null,
      null
    )
  }

  override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean {
    // Files without a Helm meta-type provider are rejected before any PSI walk or model lookup.
    val provider = element.containingFile.getHelmMetaTypeProvider() ?: return false
    val keyValue = getTypedAncestorOrSelf(element, YAMLKeyValue::class.java) ?: return false
    val meta = provider.getKeyValueMetaType(keyValue) ?: return false
    // Branches are tried in order, so the V1 branch is reached only for meta types that are also
    // DependenciesMetaClass; every other dependency meta type is accepted.
    return when (meta.metaType) {
      !is DependenciesMetaClass -> false
      is DependenciesV1MetaClass -> {
        // V1-style dependencies are only offered for charts declaring apiVersion v1
        val chart = project.service<ChartManager>().findChartByRelatedFile(element.vfsFile ?: return false)
        // A chart that is not found, or has no model, yields null here, and null != "v1" gives
        // false.
        chart?.model?.apiVersion == "v1"
      }
      else -> true
    }
  }

  override fun getIcon(flags: Int): Icon = KubernetesIcons.Helm
}
