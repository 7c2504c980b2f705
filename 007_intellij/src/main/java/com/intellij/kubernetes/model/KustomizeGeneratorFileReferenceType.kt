/*
 * Validates generator file entries, which may carry a key before '='. Only the part after the
 * first '=' is resolved against the YAML file's folder, and a missing file is reported on just
 * that part of the scalar.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLScalar

class KustomizeGeneratorFileReferenceType(typeName: String, specInfo: SchemaSpecInfo?) :
  GenericFileReferenceType(typeName, specInfo) {

  // the file name follows the first '='; without '=' the whole value is the file name
  override fun getStartPosition(element: YAMLScalar): Int {
    // For "key=app.env" this gives 4; without '=', indexOf yields -1, so the start is 0.
    return element.textValue.indexOf('=') + 1
  }

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val referencedFile = scalarValue.vfsFile
    // substringAfter returns the whole text when there is no '=', which matches the start that
    // getStartPosition gives.
    val crdFile = referencedFile
      ?.parent?.findFileByRelativePath(scalarValue.effectiveText.substringAfter('='))
      ?.let {
        PsiManager.getInstance(scalarValue.project).findFile(it)
      }
    if (crdFile == null) {
      holder.registerProblem(
        scalarValue,
        KubernetesBundle.message("KubernetesModelDefinition.file.not.exist.error"),
        ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
        TextRange(getStartPosition(scalarValue), scalarValue.textLength)
      )
    }
  }

}
