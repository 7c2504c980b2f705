/*
 * Checks that a YAML scalar naming a path points at an existing file or directory, resolving the
 * scalar's effective text relative to the folder of the file that holds the scalar. When nothing
 * is found there, the scalar is flagged with a generic error or warning.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.yaml.psi.YAMLScalar

open class SimpleFileOrDirReferenceType(typeName: String, specInfo: SchemaSpecInfo?) : GenericFileReferenceType(typeName, specInfo) {

    protected override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
        val scalarFile: VirtualFile? = scalarValue.vfsFile
        val dir: VirtualFile? = scalarFile?.parent

        // If the scalar has no backing virtual file, or that file has no parent, dir is null and
        // targetFile is null, so the problem is still reported.
        val targetFile = dir?.findFileByRelativePath(scalarValue.effectiveText)

        if (targetFile == null) {
            holder.registerProblem(scalarValue, KubernetesBundle.message("KubernetesModelDefinition.file.or.dir.not.exist.error"), ProblemHighlightType.GENERIC_ERROR_OR_WARNING)
        }
    }
}
