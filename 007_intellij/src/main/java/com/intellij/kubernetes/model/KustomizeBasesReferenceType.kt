/*
 * Validates a Kustomize bases entry by resolving it as a directory relative to the folder holding
 * the YAML file, and reports an error on the whole scalar when no directory is found.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLScalar

class KustomizeBasesReferenceType(typeName: String, specInfo: SchemaSpecInfo?) :
  GenericDirectoryReferenceType(typeName, specInfo) {

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val refText = scalarValue.effectiveText
    // Only paths with a "." or ".." segment are checked, so "../base" is validated while "base" is
    // skipped.
    if (refText.isSurelyLocalPath().not()) {
      return
    }
    val referencedFile = scalarValue.vfsFile
    val referencedDirectory = referencedFile?.parent?.findFileByRelativePath(refText)?.let {
      PsiManager.getInstance(scalarValue.project).findDirectory(it)
    }
    // Null also results when the YAML file has no virtual file.
    if (referencedDirectory == null) {
      holder.registerProblem(
        scalarValue,
        KubernetesBundle.message("KubernetesModelDefinition.directory.not.exist.error"),
        ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
      )
    }
  }

}
