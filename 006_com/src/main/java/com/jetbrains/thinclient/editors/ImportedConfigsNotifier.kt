package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.connection.ThinClientStartupActivity

/**
 * Notifies about imported configs unless the project has already been disposed.
 */
class ImportedConfigsNotifier(private val project: Project, private val owner: ThinClientStartupActivity) {
    operator fun invoke() {
        if (!project.isDisposed) {
            owner.notifyAboutImportedConfigs(project)
        }
    }
}
