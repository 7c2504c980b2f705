package com.intellij.jpa.jpb.model.help

/** The help topics of the plug-in's dialogs and settings pages. */
object JpaHelpConstants {
    /**
     * Each value must match a help page; helpUrlWithoutPrefix appends ".html", e.g.
     * jpa.settings.flyway gives jpa.settings.flyway.html.
     */
    object PluginDoc {
        const val databaseDrivers = "jpa.settings.databaseDrivers"
        const val flywaySettings = "jpa.settings.flyway"
        const val generalDifferentialScriptsGenerationFlow = "jpa.migration.differentialScripts"
        const val previewWindowActions = "jpa.migration.previewWindow"
        const val sqlCallbacks = "jpa.flyway.sqlCallbacks"
        const val ShowDdlAction = "jpa.ddl.showDdl"
        const val reverseEngineering = "jpa.reverseEngineering"
        const val addingAttributesToExistingEntities = "jpa.reverseEngineering.attributesFromDb"
        const val EntityDesignerSettings = "jpa.settings.entityDeclaration"
        const val liquibaseUpdate = "jpa.liquibase.update"
        const val customTypeMappings = "jpa.settings.customTypeMappings"
        const val namingStrategyAndMaxIdentifierSettings = "jpa.settings.namingStrategy"
        const val changelogTemplates = "jpa.settings.changelogTemplates"
    }

    object Flyway {
        const val javaBasedMigrations = "jpa.flyway.javaBasedMigrations"
    }
}
