package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton

/** A path field whose browse button chooses files of the project with the descriptor. */
abstract class AbstractProjectBrowseFileField(project: Project, descriptor: FileChooserDescriptor) : TextFieldWithBrowseButton() {
    init {
        addBrowseFolderListener(project, descriptor)
    }
}
