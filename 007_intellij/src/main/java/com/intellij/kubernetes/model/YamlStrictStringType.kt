/*
 * Checks that a YAML scalar holds a strict string, and registers an error-level problem when
 * asStrictString yields null; one shared instance is used because the constructor is private.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.asStrictString
import com.intellij.kubernetes.i18n.KubernetesBundle
import org.jetbrains.yaml.meta.model.YamlStringType
import org.jetbrains.yaml.psi.YAMLScalar

open class YamlStrictStringType private constructor() : YamlStringType() {

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    // A null strict string is the only failing case; every other scalar passes without a problem.
    if (scalarValue.asStrictString == null) {
      holder.registerProblem(scalarValue, KubernetesBundle.message("KubernetesModelDefinition.string.value.expected.error"), ProblemHighlightType.ERROR)
    }
  }

  companion object {
    val instance = YamlStrictStringType()
  }
}
