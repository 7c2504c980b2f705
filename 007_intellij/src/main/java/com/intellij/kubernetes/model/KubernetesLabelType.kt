/*
 * Validates Kubernetes label keys and values as YAML strings. Keys must match either the key
 * pattern or the merge-key pattern, and values must pass the label value check. Every failure is
 * reported with ERROR highlighting.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.TextRegex
import com.intellij.kubernetes.effectiveKeyText
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.isLabelTextValid
import org.jetbrains.yaml.meta.model.YamlStringType
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

internal object KubernetesLabelType : YamlStringType() {
  fun validateKey(keyValue : YAMLKeyValue, problemsHolder : ProblemsHolder) {
    // An entry with no key element is skipped entirely.
    keyValue.key?.let { key ->
      val text = keyValue.effectiveKeyText
      when {
        // Matching either pattern is enough. A key that matches neither is reported on the key
        // element rather than on the whole entry.
        isLabelTextValid(text, TextRegex.KEY) || isLabelTextValid(text, TextRegex.MERGE_KEY) -> Unit
        else -> problemsHolder.registerProblem(
          key,
          KubernetesBundle.message("KubernetesLabelType.inspection.invalid.key.message"),
          ProblemHighlightType.ERROR)
      }
    }
  }

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    // The base string-type checks run first, so a single value can receive both their problems and
    // the invalid-label problem.
    super.validateScalarValue(scalarValue, holder)
    when {
      isLabelTextValid(scalarValue.effectiveText, false) -> Unit
      else -> holder.registerProblem(scalarValue,
                                     KubernetesBundle.message("KubernetesLabelType.inspection.invalid.value.message"),
                                     ProblemHighlightType.ERROR)
    }
  }
}
