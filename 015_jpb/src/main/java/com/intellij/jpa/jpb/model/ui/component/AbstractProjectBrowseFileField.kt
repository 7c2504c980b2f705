package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import java.io.File

/** A path field whose browse button chooses files of the project with the descriptor. */
abstract class AbstractProjectBrowseFileField(private val project: Project, private val descriptor: FileChooserDescriptor) : TextFieldWithBrowseButton() {
    init {
        addBrowseFolderListener(project, descriptor)
    }

    /** The path of the field, made absolute against the project folder when it is relative. */
    val directory: String
        get() = getAbsolutePath(project, text.trim())

    /** Completes the typed path with the files the browse button offers. */
    fun createFileTextField() {
        FileChooserFactory.getInstance().installFileCompletion(textField, descriptor, false, null)
    }

    companion object {
        /** The path itself when absolute, else the path under the project folder. */
        @JvmStatic
        fun getAbsolutePath(project: Project, path: String): String =
            if (File(path).isAbsolute) path else File(project.basePath, path).path
    }
}
