/*
 * Declares the Helm text template file type, which catches chart template files that are neither
 * YAML nor JSON by extension. Like the JSON type, it decides per virtual file and uses UTF-8 for
 * every file.
 */
package com.intellij.kubernetes.helm.gotpl

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.gotpl.i18n.ChartsGoTemplateBundle
import com.intellij.kubernetes.hasJsonExtension
import com.intellij.kubernetes.hasYamlExtension
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.fileTypes.TemplateLanguageFileType
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Icon

object HelmTextFileType : LanguageFileType(HelmTextLanguage.instance), TemplateLanguageFileType, FileTypeIdentifiableByVirtualFile, FileType {

    /**
     * Excluding YAML and JSON extensions keeps this type apart from the JSON type and YAML
     * handling, so a .txt file matches only if Chart.isChartsTemplateFile accepts it.
     */
    override fun isMyFileType(file: VirtualFile): Boolean =
        !file.hasYamlExtension && !file.hasJsonExtension && Chart.isChartsTemplateFile(file)

    override fun getName(): String = "Helm TEXT template"

    override fun getDescription(): String = ChartsGoTemplateBundle.message("filetype.HelmText.description")

    /**
     * The default extension is txt, even though matching does not require it.
     */
    override fun getDefaultExtension(): String = "txt"

    override fun getIcon(): Icon = KubernetesIcons.Helm

    /**
     * The encoding is UTF-8 regardless of the file or its bytes.
     */
    override fun getCharset(file: VirtualFile, content: ByteArray): String = "UTF-8"
}
