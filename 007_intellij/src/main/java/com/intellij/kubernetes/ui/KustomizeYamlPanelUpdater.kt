/*
 * Debounces refreshes of editor notifications for open YAML files. Each call to scheduleUpdates
 * cancels any pending run in the service's scope and waits one second. It then reads the open
 * files on the EDT and keeps the valid YAML ones under a read action. Finally, back on the EDT, it
 * updates notifications for the files that are still open. Nothing is scheduled in unit-test or
 * headless mode.
 */
package com.intellij.kubernetes.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.Project
import com.intellij.ui.EditorNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.yaml.YAMLFileType

@Service(Service.Level.PROJECT)
internal class KustomizeYamlPanelUpdater(
    private val project: Project,
    private val coroutineScope: CoroutineScope
) {

    fun scheduleUpdates() {
        val application = ApplicationManager.getApplication()
        when {
            application.isUnitTestMode || application.isHeadlessEnvironment -> return
            else -> {
                // Cancelling earlier children first means rapid repeated calls collapse into one
                // refresh, one second after the last call.
                coroutineScope.coroutineContext.cancelChildren()
                coroutineScope.launch {
                    delay(1000)
                    val openYamlFiles = withContext(Dispatchers.EDT) { FileEditorManager.getInstance(project).openFiles.asList() }
                        .let { openFiles ->
                            readAction {
                                openFiles.filter { file -> file.isValid && FileTypeManager.getInstance().isFileOfType(file, YAMLFileType.YML) }
                            }
                        }
                    // Open files are read again because editors may have closed during the read
                    // action, so only files that are both still open and found to be YAML get
                    // updated.
                    withContext(Dispatchers.EDT) {
                        FileEditorManager.getInstance(project).openFiles
                            .filter { openYamlFiles.contains(it) }
                            .forEach { file -> EditorNotifications.getInstance(project).updateNotifications(file) }
                    }
                }
            }
        }
    }
}
