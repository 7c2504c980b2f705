package com.intellij.jpa.jpb.model.help

/** The help topics of the plug-in's dialogs and settings pages. */
object JpaHelpConstants {
    object PluginDoc {
        const val databaseDrivers = "jpa.settings.databaseDrivers"
    }
}
