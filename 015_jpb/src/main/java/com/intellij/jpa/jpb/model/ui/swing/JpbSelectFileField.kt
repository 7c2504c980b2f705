package com.intellij.jpa.jpb.model.ui.swing

import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JTextField

/** A file path with a browse button that chooses a file of the project. */
class JpbSelectFileField(project: Project) : JPanel(BorderLayout()) {
    private val browseField = TextFieldWithBrowseButton().apply {
        // Chooses a single file, and the chosen path goes into the text field.
        addBrowseFolderListener(project, FileChooserDescriptorFactory.createSingleFileDescriptor())
    }

    /**
     * The inner text field, for reading the path or listening to it.
     */
    val field: JTextField
        get() = browseField.textField

    init {
        add(browseField, BorderLayout.CENTER)
    }
}
