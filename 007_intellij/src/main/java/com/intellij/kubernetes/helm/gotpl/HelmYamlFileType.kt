/*
 * Declares the file type for Helm YAML templates, bound to HelmYamlLanguage and marked as a
 * template-language type. Files are recognised one by one through their virtual file rather than
 * by extension alone, and the charset is fixed.
 */
package com.intellij.kubernetes.helm.gotpl

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.hasYamlExtension
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.gotpl.i18n.ChartsGoTemplateBundle
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.fileTypes.TemplateLanguageFileType
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Icon

class HelmYamlFileType private constructor() : LanguageFileType(HelmYamlLanguage.getInstance()), TemplateLanguageFileType, FileTypeIdentifiableByVirtualFile {

    override fun getName() = "Helm YAML template"

    override fun getDescription() = ChartsGoTemplateBundle.message("filetype.HelmYaml.description")

    override fun getDefaultExtension() = "yaml"

    override fun getIcon(): Icon = KubernetesIcons.Helm

    override fun isMyFileType(file: VirtualFile): Boolean {
        // Claims a file only when it has a YAML extension and Chart.isChartsTemplateFile also
        // accepts it, so plain YAML outside that check keeps its usual type.
        return file.hasYamlExtension && Chart.isChartsTemplateFile(file)
    }

    /**
     * The content bytes are ignored, so every file reads as UTF-8.
     */
    override fun getCharset(file: VirtualFile, content: ByteArray) = "UTF-8"
}
