package com.intellij.jpa.jpb.model.ui.component

import com.intellij.ide.util.PackageChooserDialog
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.ui.components.JBTextField

/**
 * A package name field with a button that opens the package chooser. The package chosen last is kept under recentsKey
 * and offered when no package is given.
 */
class SPackageNameReferenceEditorCombo(
    packageName: String?,
    val project: Project,
    private val recentsKey: String,
    chooserTitle: String,
) : ComponentWithBrowseButton<JBTextField>(JBTextField(), null) {

    var text: String
        get() = childComponent.text
        set(value) {
            childComponent.text = value
        }

    init {
        // An explicit package wins, then the package remembered under recentsKey, else the field
        // is empty.
        text = packageName ?: PropertiesComponent.getInstance(project).getValue(recentsKey) ?: ""
        addActionListener {
            val chooser = PackageChooserDialog(chooserTitle, project)
            chooser.selectPackage(text)
            // Cancelling, or closing with no package chosen, keeps both the text and the
            // remembered package.
            if (chooser.showAndGet()) {
                chooser.selectedPackage?.let {
                    text = it.qualifiedName
                    // Only a package picked in the chooser is remembered; typed text never is.
                    PropertiesComponent.getInstance(project).setValue(recentsKey, it.qualifiedName)
                }
            }
        }
    }
}
