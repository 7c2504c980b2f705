/*
 * After a Maven import, this creates a Ktor run configuration for each changed Maven project that
 * depends on the Ktor server core artifact. The configuration is attached to the first module
 * whose type contains main sources. The main class name is passed to the run configuration service
 * as a callback. That callback looks up the main.class property in the project's POM model and
 * yields null when the model or the property is absent.
 */
package io.ktor.ide.run.maven

import com.intellij.openapi.project.Project
import io.ktor.ide.run.KtorRunConfigurationService
import org.jetbrains.idea.maven.dom.MavenDomProjectProcessorUtils
import org.jetbrains.idea.maven.dom.MavenDomUtil
import org.jetbrains.idea.maven.importing.MavenAfterImportConfigurator
import org.jetbrains.idea.maven.importing.hasChanges
import org.jetbrains.idea.maven.project.MavenProject

internal class KtorMavenAfterImportConfigurator : MavenAfterImportConfigurator {
    private fun isApplicable(mavenProject: MavenProject): Boolean {
        return mavenProject.hasDependency("io.ktor", "ktor-server-core-jvm")
    }

    override fun afterImport(context: MavenAfterImportConfigurator.Context) {
        val ktorRunConfigurationService = KtorRunConfigurationService.getInstance(context.project)
        // Only projects changed by this import are processed, so unchanged projects are skipped
        // here.
        context.mavenProjectsWithModules
            .filter { it.hasChanges() }
            .filter { isApplicable(it.mavenProject) }
            .forEach { mavenProjectWithModules ->
                val moduleRepresentation = mavenProjectWithModules.modules.firstOrNull { it.type.containsMain } ?: return@forEach
                val module = moduleRepresentation.module ?: return@forEach

                ktorRunConfigurationService.createRunConfiguration(module) { project ->
                    findMainClassName(project, mavenProjectWithModules.mavenProject)
                }
            }
    }

    private fun findMainClassName(project: Project, mavenProject: MavenProject): String? {
        val projectModel = MavenDomUtil.getMavenDomProjectModel(project, mavenProject.file) ?: return null
        // Returns null when no property with that name is found for this project model.
        val xmlTag = MavenDomProjectProcessorUtils.searchProperty(MAIN_CLASS_PROPERTY, projectModel, project) ?: return null

        // Surrounding whitespace is dropped, so a property text of "  com.example.AppKt  " yields
        // "com.example.AppKt".
        return xmlTag.value.trimmedText
    }
}
