/*
 * Declares the Helm JSON template file type as a template-language file type over
 * HelmJsonLanguage. It claims files by inspecting each virtual file instead of relying on a
 * registered extension. Its charset is fixed to UTF-8.
 */
package com.intellij.kubernetes.helm.gotpl

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.gotpl.i18n.ChartsGoTemplateBundle
import com.intellij.kubernetes.hasJsonExtension
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.fileTypes.TemplateLanguageFileType
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Icon

object HelmJsonFileType : LanguageFileType(HelmJsonLanguage.instance), TemplateLanguageFileType, FileTypeIdentifiableByVirtualFile, FileType {

    /**
     * Both conditions must hold, so a JSON file outside what Chart.isChartsTemplateFile accepts is
     * not claimed.
     */
    override fun isMyFileType(file: VirtualFile) =
        file.hasJsonExtension && Chart.isChartsTemplateFile(file)

    override fun getName(): String = "Helm JSON template"

    override fun getDescription(): String = ChartsGoTemplateBundle.message("filetype.HelmJson.description")

    override fun getDefaultExtension(): String = "json"

    override fun getIcon(): Icon = KubernetesIcons.Helm

    /**
     * The encoding is UTF-8 regardless of the file or its bytes.
     */
    override fun getCharset(file: VirtualFile, content: ByteArray): String = "UTF-8"
}
