/*
 * Lists PSI directories in a combo box, each wrapped in a directory-chooser item that supplies its
 * icon and project-relative path for display. setModel replaces the whole model and preselects the
 * entry whose directory matches the given one, and reading unwraps the selected item back to its
 * directory.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.ide.util.DirectoryChooser
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.psi.PsiDirectory
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.SimpleListCellRenderer

/**
 * Combo box with source root directories
 */
open class SourceRootComboBox(val project: Project) : ComboBox<DirectoryChooser.ItemWrapper>() {

    init {
        renderer = SimpleListCellRenderer.create { label, value, index ->
            if (value != null) {
                label.icon = value.icon
                label.text = value.relativeToProjectPath
            }
        }
    }

    open fun getSelectedDirectory(): PsiDirectory? = this.item?.directory

    fun setModel(directories: List<PsiDirectory>, selectedPsiDirectory: PsiDirectory? = null) {
        val dirs = directories.map { DirectoryChooser.ItemWrapper(it, "") }
        // If nothing matches, or no directory is given, select is null and no entry is
        // preselected.
        val select = dirs.firstOrNull { it.directory == selectedPsiDirectory }
        this.model = CollectionComboBoxModel(dirs, select)
    }
}
