/*
 * Creates view providers for Helm template files that keep two PSI trees over one document. One
 * tree is parsed as Go template, which is the base language. The other tree is parsed in a data
 * language chosen from the file's language id. When the data-language file is created, its content
 * element type is set to TEMPLATE_DATA. That element type takes Go template TEXT tokens as the
 * data content and turns the template fragments between them into outer-language elements.
 */
package com.intellij.kubernetes.helm.gotpl

import com.goide.template.GoTemplateLanguage
import com.goide.template.GoTemplateTypes
import com.intellij.json.JsonLanguage
import com.intellij.lang.Language
import com.intellij.lang.LanguageParserDefinitions
import com.intellij.openapi.fileTypes.PlainTextLanguage
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.FileViewProvider
import com.intellij.psi.FileViewProviderFactory
import com.intellij.psi.MultiplePsiFilesPerDocumentFileViewProvider
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.source.PsiFileImpl
import com.intellij.psi.templateLanguages.TemplateDataElementType
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider
import com.intellij.psi.tree.OuterLanguageElementType
import org.jetbrains.yaml.YAMLLanguage

/**
 * Responsible for creating a special MultiplePsiFilesPerDocumentFileViewProvider. Resulting `ViewProvider`
 * will create PsiFiles for TEMPLATE_DATA Lang and GoTemplate, depending on PsiFileType
 */
class HelmFileViewProviderFactory : FileViewProviderFactory {

    /**
     * Shared by every provider this factory creates; TEXT marks the data segments and the outer
     * element type stands in for the Go template parts inside the data tree.
     */
    private val TEMPLATE_DATA =
        TemplateDataElementType("GoTemplateTextElementType", GoTemplateLanguage.INSTANCE, GoTemplateTypes.TEXT,
            OuterLanguageElementType("GoTemplateFragmentElementType", GoTemplateLanguage.INSTANCE))

    override fun createFileViewProvider(
        file: VirtualFile,
        language: Language?,
        manager: PsiManager,
        eventSystemEnabled: Boolean
    ): FileViewProvider {
        // For example, "HelmJSON" selects JSON; a null language or any id not listed falls back to
        // YAML.
        val dataLanguage = when(language?.id) {
            "HelmJSON" -> JsonLanguage.INSTANCE
            "HelmTEXT" -> PlainTextLanguage.INSTANCE
            else -> YAMLLanguage.INSTANCE
        }
        return HelmFileViewProvider(dataLanguage, manager, file, eventSystemEnabled)
    }

    inner class HelmFileViewProvider(
        private val dataLanguage: Language,
        manager: PsiManager,
        file: VirtualFile,
        eventSystemEnabled: Boolean
    ) : MultiplePsiFilesPerDocumentFileViewProvider(manager, file, eventSystemEnabled), TemplateLanguageFileViewProvider {

        /**
         * Holds exactly the data language and Go template, the two trees this provider builds.
         */
        private val LANGUAGES: Set<Language> = mutableSetOf(dataLanguage, GoTemplateLanguage.INSTANCE)

        override fun getTemplateDataLanguage() = dataLanguage

        override fun getLanguages() = LANGUAGES

        override fun getBaseLanguage(): Language = GoTemplateLanguage.INSTANCE

        /**
         * The copy keeps the same data language but always has the event system disabled.
         */
        override fun cloneInner(fileCopy: VirtualFile): MultiplePsiFilesPerDocumentFileViewProvider =
            HelmFileViewProvider(dataLanguage, manager, fileCopy, false)

        override fun createFile(lang: Language): PsiFile? {
            // A language without a registered parser definition gets no file.
            val definition = LanguageParserDefinitions.INSTANCE.forLanguage(lang) ?: return null
            return if (lang == templateDataLanguage) {
                val file = definition.createFile(this)
                (file as PsiFileImpl).setContentElementType(TEMPLATE_DATA)
                file
            } else {
                // The Go template tree and any other language use the default file creation.
                super.createFile(lang)
            }
        }
    }
}
