/*
 * Validates a crds entry by resolving its text as a file relative to the folder of the YAML file,
 * and reports an error over the whole scalar when no file is found. Unlike the bases check, every
 * value is resolved, with no local-path test first.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.util.Condition
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * For `crds` field
 */
class KustomizeCrdResourceReferenceType(typeName: String, specInfo: SchemaSpecInfo?) :
  GenericFileReferenceType(typeName, specInfo) {

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val referencedFile = scalarValue.vfsFile
    val crdFile = referencedFile
      ?.parent?.findFileByRelativePath(scalarValue.effectiveText)
      ?.let {
        PsiManager.getInstance(scalarValue.project).findFile(it)
      }
    // Null also results when the YAML file has no virtual file.
    if (crdFile == null) {
      holder.registerProblem(
        scalarValue,
        KubernetesBundle.message("KubernetesModelDefinition.file.not.exist.error"),
        ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
      )
    }
  }

  override fun getFileFilter(element: YAMLScalar): Condition<PsiFileSystemItem> {

    return super.getFileFilter(element)
  }

}
