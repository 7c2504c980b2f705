/*
 * Makes Go template files that contain YAML use YAML's indent options. When the conditions are not
 * met it returns null, which leaves the indent choice to other providers or the defaults.
 */
package com.intellij.kubernetes.helm.gotpl

import com.goide.template.GoTemplateLanguage
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.CommonCodeStyleSettings
import com.intellij.psi.codeStyle.FileIndentOptionsProvider
import com.intellij.psi.impl.PsiManagerEx
import org.jetbrains.yaml.YAMLLanguage

/**
 * Will force indent provider of yaml into gotpl files
 */
class HelmTemplateIndentProvider: FileIndentOptionsProvider() {

    override fun getIndentOptions(
        project: Project,
        settings: CodeStyleSettings,
        file: VirtualFile
    ): CommonCodeStyleSettings.IndentOptions? {
        val fileType = file.fileType
        // isKindOf also accepts languages derived from Go template, not just the Go template
        // language itself.
        if (fileType is LanguageFileType && fileType.language.isKindOf(GoTemplateLanguage.INSTANCE)) {
            val viewProvider = PsiManagerEx.getInstanceEx(project).findViewProvider(file)
            // All three checks must pass: a view provider exists, it includes a YAML tree, and its
            // file type's language id appears in SUPPORTED_TEMPLATING_LANGUAGES.
            if (viewProvider != null
                && viewProvider.hasLanguage(YAMLLanguage.INSTANCE)
                && (viewProvider.fileType as? LanguageFileType)?.language?.id in SUPPORTED_TEMPLATING_LANGUAGES) {
                // Returns the YAML common settings object itself, so the template is indented
                // exactly like plain YAML in the same settings.
                return settings.getCommonSettings(YAMLLanguage.INSTANCE).indentOptions
            }
        }
        return null
    }

}
