package com.intellij.re.ui.bulk

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.re.ui.settings.EntityDeclarationConfigurable
import com.intellij.re.ui.settings.ReverseEngineeringConfigurable

/** A settings page offered under "Other settings" of the entities-from-DB dialog. */
interface ReverseEngineeringSettingsProvider {
    /**
     * The title under which the settings page is listed.
     */
    fun displayName(): String

    /**
     * May return null, and then no page is offered.
     */
    fun configurableInstance(project: Project): Configurable?

    companion object {
        // Implementations are registered under this id.
        val EP: ExtensionPointName<ReverseEngineeringSettingsProvider> = ExtensionPointName("com.intellij.re.settingsProvider")
    }
}

/** Offers the reverse engineering settings. */
class ReverseEngineeringSettings : ReverseEngineeringSettingsProvider {
    /**
     * Uses the same title as the settings page itself.
     */
    override fun displayName(): String = ReverseEngineeringConfigurable.DISPLAY_NAME

    override fun configurableInstance(project: Project): Configurable = ReverseEngineeringConfigurable(project)
}

/** Offers the entity declaration settings. */
class EntityDeclarationSettings : ReverseEngineeringSettingsProvider {
    override fun displayName(): String = EntityDeclarationConfigurable.DISPLAY_NAME

    override fun configurableInstance(project: Project): Configurable = EntityDeclarationConfigurable(project)
}
