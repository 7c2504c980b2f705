/*
 * Computes the indent options that currently apply to one file of one project, looking them up
 * afresh on every call so that later settings changes are picked up.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.application.options.CodeStyle
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.intellij.psi.codeStyle.CommonCodeStyleSettings

internal class CurrentIndentOptionsProvider(private val virtualFile: VirtualFile, private val project: Project)
    : () -> CommonCodeStyleSettings.IndentOptions? {
    override operator fun invoke(): CommonCodeStyleSettings.IndentOptions? {
        // Yields null when no PSI file is found for the virtual file; otherwise it asks that
        // file's code style settings for its indent options.
        return VirtualFileCustomDataProvider.getPsiFileSafe(virtualFile, project)?.let { fileNotNull ->
            CodeStyle.getSettings(fileNotNull).getIndentOptionsByFile(project, virtualFile, null, true, null)
        }
    }
}
