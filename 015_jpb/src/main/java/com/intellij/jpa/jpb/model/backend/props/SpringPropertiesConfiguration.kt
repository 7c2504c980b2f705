/*
 * Collects Spring property sources for a project from two places: files named application or
 * application-* of the Properties and yaml file types, and files named in @PropertySource
 * annotations on configuration classes. loadAllPropertySources searches the whole project for
 * application files and production code for configuration classes, then passes both scopes to
 * loadPropertySourcesFromScope. That method fills one shared insertion-ordered set, first from
 * application files and then from annotations. If either language is not registered, the result is
 * empty. isPropertyFile is a separate check on a single file.
 */
package com.intellij.jpa.jpb.model.backend.props

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.backend.config.SpringConfigurationSearch
import com.intellij.jpa.jpb.model.backend.ds.SpringDataSourceServiceEP
import com.intellij.jpa.jpb.model.properties.PropertySource
import com.intellij.jpa.jpb.model.properties.PropertySourceFactory
import com.intellij.jpa.jpb.model.properties.impl.PropertiesFileSource
import com.intellij.jpa.jpb.model.util.SearchHelper
import com.intellij.lang.Language
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopesCore
import kotlin.jvm.JvmStatic
import org.apache.commons.compress.utils.FileNameUtils

@Service(Service.Level.PROJECT)
class SpringPropertiesConfiguration(private val project: Project) {

    private val psiManager = PsiManager.getInstance(project)

    private val searchHelper = SearchHelper.getInstance(project)

    fun loadAllPropertySources(): List<PropertySource> {
        val applicationPropertiesScope = GlobalSearchScope.projectScope(project)
        val configurationClassesScope = GlobalSearchScopesCore.projectProductionScope(project)
        return loadPropertySourcesFromScope(applicationPropertiesScope, configurationClassesScope)
    }

    fun loadPropertySourcesFromScope(
        applicationPropertiesScope: GlobalSearchScope,
        configurationClassesScope: GlobalSearchScope
    ): List<PropertySource> {
        // Both file types are needed; a missing Properties or yaml language returns an empty list,
        // so no properties files are returned either.
        val propertiesFileType = findPropertiesFileType("Properties") ?: return emptyList()
        val ymlFileType = findPropertiesFileType("yaml") ?: return emptyList()

        // LinkedHashSet keeps discovery order (properties files, then YAML, then annotation
        // sources) and drops any source equal to one already added.
        val sources = LinkedHashSet<PropertySource>()

        findApplicationFiles(propertiesFileType, sources, applicationPropertiesScope)
        findApplicationFiles(ymlFileType, sources, applicationPropertiesScope)

        findAllPropertySourcesInConfigurations(sources, configurationClassesScope)
        return sources.toList()
    }

    private fun findAllPropertySourcesInConfigurations(sources: MutableSet<PropertySource>, scope: GlobalSearchScope) {
        val configurationSearch = SpringConfigurationSearch.getInstance(project)
        // For each @PropertySource, reads the value attribute, falling back to the unnamed
        // attribute, and strips a classpath: prefix; for example "classpath:db.properties" becomes
        // "db.properties", which is resolved in the class's resolve scope. Results that are not a
        // PropertiesFile are skipped.
        configurationSearch.walkConfigurationClasses(scope) { configurationClass ->
            configurationClass.annotations
                .filter { it.qualifiedName == "org.springframework.context.annotation.PropertySource" }
                .mapNotNull { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") ?: AnnotationUtil.getDeclaredStringAttributeValue(it, null) }
                .map { it.removePrefix("classpath:") }
                .mapNotNull {
                    // Only properties and YAML files are resolved as property sources
                    if (it.endsWith(".properties") || it.endsWith(".yaml") || it.endsWith(".yml")) searchHelper.findFile(it,
                        PsiFile::class.java, configurationClass.resolveScope) as? PropertiesFile else null
                }
                .forEach { sources.add(PropertiesFileSource(it))}
            // Returning true lets the walk continue through every configuration class.
            true
        }
    }

    private fun findApplicationFiles(
        propertiesFileType: FileType,
        sources: MutableSet<PropertySource>,
        scope: GlobalSearchScope,
    ) {
        FileTypeIndex.processFiles(
            propertiesFileType,
            { virtualFile: VirtualFile ->
                val fileName = virtualFile.nameWithoutExtension
                // The name without extension must be exactly "application" or start with
                // "application-", so application-dev.yml matches but myapplication.properties does
                // not.
                if (fileName == "application" || fileName.startsWith("application-")) {
                    // The factory chosen for the PSI file builds the sources; a file with no PSI
                    // or no factory is skipped without error.
                    psiManager.findFile(virtualFile)
                        ?.let { foundPsiFile ->
                            PropertySourceFactory.getInstance(project, foundPsiFile)
                                ?.getPropertySources(foundPsiFile)
                        }
                        ?.let(sources::addAll)
                }
                // Returning true keeps the index processing every remaining file.
                true
            }, scope
        )
    }

    /**
     * Logs at info level and returns null when the language or its associated file type is
     * missing.
     */
    private fun findPropertiesFileType(languageId: String): FileType? {
        val lang = Language.findLanguageByID(languageId)
        if (lang == null) {
            log.info("$languageId language not found")
            return null
        }
        return lang.associatedFileType.also {
            if (it == null) log.info("$languageId file type not found")
        }
    }

    /**
     * getBaseName drops the extension ("application-dev.yml" gives "application-dev"). The check
     * uses contains, which is looser than findApplicationFiles, and it also needs a data source
     * extension for the file.
     */
    fun isPropertyFile(file: PsiFile): Boolean {
        val fileName = FileNameUtils.getBaseName(file.name)
        return fileName.contains(
            "application"
        ) && SpringDataSourceServiceEP.extensionForFile(file) != null
    }

    fun getProject() = project

    companion object {
        private val log = Logger.getInstance(SpringPropertiesConfiguration::class.java)

        /**
         * Returns the project-level service instance.
         */
        @JvmStatic
        fun getInstance(project: Project): SpringPropertiesConfiguration =
            project.getService(SpringPropertiesConfiguration::class.java)
    }
}
