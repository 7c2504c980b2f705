/*
 * Builds a single-directory picker rooted at the project's guessed base directory and hands it to
 * the shared browse-field base class.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil

/**
 * Field with button to browse project directories
 */
class ProjectBrowseDirectoryField(project: Project) : AbstractProjectBrowseFileField(
    project,
    createFileChooser(project)
) {

    companion object {
        fun createFileChooser(project: Project): FileChooserDescriptor {
            // The flags allow choosing folders but not files, jars or jar contents, and only one
            // item at a time.
            val descriptor = FileChooserDescriptor(false, true, false, false, false, false)
            // The tree shows the project root itself and hides hidden files, and the IDE's own
            // chooser is forced instead of a native dialog.
            return descriptor.withRoots(ProjectUtil.guessProjectDir(project)).withShowHiddenFiles(false)
                .withTreeRootVisible(true)
                .also { it.isForcedToUseIdeaFileChooser = true }
        }
    }
}
