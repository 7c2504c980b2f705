/*
 * Shared base for intentions that rewrite a Helm dependency's `repository` value into another
 * form. Subclasses supply the replacement through getValueToSwitchTo. The same method decides
 * whether the action is offered and produces the text that invoke writes in place of the YAML
 * value under the caret.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.helm.HelmDependencyRepository
import com.intellij.kubernetes.helm.RemoteHelmDependencyRepository
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.psi.YAMLValue

abstract class HelmConvertRepositoryIntentionActionBase : HelmDependencyRepositoryIntentionActionBase() {

  /**
   * The action is offered only when the subclass can compute a replacement for this repository.
   */
  override fun isAvailableFor(project: Project, repo: RemoteHelmDependencyRepository): Boolean {
    return getValueToSwitchTo(project, repo) != null
  }

  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    // Acts on the nearest YAMLValue at or above the caret element and does nothing if there is
    // none.
    val yamlValue = getTypedAncestorOrSelf(element, YAMLValue::class.java) ?: return
    val repo = HelmDependencyRepository.getRemote(project, yamlValue.effectiveText)
    // The replacement is computed again here from the current text rather than reused from the
    // availability check.
    val valueToSwitchTo = getValueToSwitchTo(project, repo!!) ?: return
    // The value comes from a generated `repository: <value>` pair, so the swapped-in node is a
    // YAML value element built by the generator.
    val newValue = YAMLElementGenerator.getInstance(project).createYamlKeyValue("repository", valueToSwitchTo).value!!
    yamlValue.replace(newValue)
  }

  abstract fun getValueToSwitchTo(project: Project, repo: HelmDependencyRepository): String?

}
