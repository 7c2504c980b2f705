/*
 * Defines the dumb-aware Ktor run configuration type with a single factory, which
 * KtorRunConfigurationService reaches through getDefaultConfigurationFactory. The factory creates
 * KtorRunConfiguration templates with an empty name and KtorRunConfigurationOptions as their
 * stored state. It is applicable only in projects with the Ktor server library.
 */
package io.ktor.ide.run

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeBase
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.project.Project
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.KtorStarterIcons
import io.ktor.ide.hasKtorServerLibrary

internal class KtorRunConfigurationType : ConfigurationTypeBase(
    "KtorApplicationConfigurationType",
    KtorStarterBundle.message("ktor.run.configuration.name"),
    KtorStarterBundle.message("ktor.run.configuration.type.description"),
    KtorStarterIcons.Ktor
) {
    private val myFactory: ConfigurationFactory

    init {
        // The factory is built in init because it needs this type as its constructor argument.
        myFactory = object : ConfigurationFactory(this) {

            override fun getId(): String = "Ktor"

            override fun createTemplateConfiguration(project: Project): RunConfiguration =
                KtorRunConfiguration("", project, this)

            override fun isApplicable(project: Project): Boolean = project.hasKtorServerLibrary()

            // Configurations from this factory stay editable while indexes are still being built.
            override fun isEditableInDumbMode(): Boolean = true

            override fun getOptionsClass(): Class<out BaseState> = KtorRunConfigurationOptions::class.java
        }

        addFactory(myFactory)
    }

    override fun isDumbAware(): Boolean = true

    fun getDefaultConfigurationFactory(): ConfigurationFactory = myFactory
}
