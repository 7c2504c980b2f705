/*
 * Validates a JSON patch file entry by resolving it against the YAML file's folder and requiring
 * isJsonOrNonK8sFile to accept the result. The same check limits which files can be chosen.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.isJsonOrNonK8sFile
import com.intellij.openapi.util.Condition
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLScalar

class KustomizeJsonPatchReferenceType(typeName: String, specInfo: SchemaSpecInfo?) :
  GenericFileReferenceType(typeName, specInfo) {

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val referencedFile = scalarValue.vfsFile
    val referencedJsonPatch = referencedFile
      ?.parent?.findFileByRelativePath(scalarValue.effectiveText)
      ?.let {
        PsiManager.getInstance(scalarValue.project).findFile(it)
      }

    // The result is passed straight in, including null when nothing resolves, so a missing file
    // goes through the same check as a file of the wrong kind.
    if (isJsonOrNonK8sFile(referencedJsonPatch).not()) {
      holder.registerProblem(
        scalarValue,
        KubernetesBundle.message("KubernetesModelDefinition.json.file.expected.error"),
        ProblemHighlightType.GENERIC_ERROR_OR_WARNING
      )
    }
  }

  /**
   * Any directory passes; other items pass only if they cast to PsiFile and isJsonOrNonK8sFile
   * accepts them.
   */
  override fun getFileFilter(element: YAMLScalar): Condition<PsiFileSystemItem> =
    Condition { it is PsiDirectory || isJsonOrNonK8sFile(it as? PsiFile) }
}
