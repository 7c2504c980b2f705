/*
 * Adds a Ktor section with one checkbox to the auto-import settings page, which reads and writes
 * the autoAddImports flag of the project's KtorSettings.
 */
package io.ktor.ide.settings

import com.intellij.application.options.editor.AutoImportOptionsProvider
import com.intellij.openapi.options.BeanConfigurable
import com.intellij.openapi.project.Project

import io.ktor.ide.KtorFusCollectors
import io.ktor.ide.KtorStarterBundle

class KtorCodeInsightWorkspaceSettingsProvider(project: Project) : BeanConfigurable<KtorSettings>(
    KtorSettings.getInstance(project),
    KtorStarterBundle.message("ktor.name")
), AutoImportOptionsProvider {
    init {
        checkBox(
            KtorStarterBundle.message("add.imports.automatically"),
            { instance.autoAddImports },
            { instance.autoAddImports = it.also { KtorFusCollectors.KTOR_FUS_SETTINGS_ADD_AUTO_IMPORTS.log(it) } }
        )
    }
}
