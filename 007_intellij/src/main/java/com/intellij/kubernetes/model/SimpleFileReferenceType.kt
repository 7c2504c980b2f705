/*
 * Checks that a YAML scalar names an existing file, resolving its effective text relative to the
 * folder of the containing file. Unlike the file-or-directory check, the target must also map to a
 * PSI file, and a missing one is flagged.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLScalar

class SimpleFileReferenceType(typeName: String, specInfo: SchemaSpecInfo?) : GenericFileReferenceType(typeName, specInfo) {

    protected override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
        val scalarFile: VirtualFile? = scalarValue.vfsFile
        val dir: VirtualFile? = scalarFile?.parent

        val targetVFile = dir?.findFileByRelativePath(scalarValue.effectiveText)
        // PsiManager.findFile returns null for a directory or for a file it cannot map to PSI, so
        // a path that resolves only to a folder is still reported as missing.
        val targetFile = targetVFile?.run { PsiManager.getInstance(scalarValue.project).findFile(targetVFile) }
        if (targetFile == null) {
            holder.registerProblem(scalarValue, KubernetesBundle.message("KubernetesModelDefinition.file.not.exist.error"), ProblemHighlightType.GENERIC_ERROR_OR_WARNING)
        }
    }
}
