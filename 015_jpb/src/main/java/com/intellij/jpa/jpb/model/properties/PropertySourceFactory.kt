package com.intellij.jpa.jpb.model.properties

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

/** Reads the property sources of one kind of configuration file. */
interface PropertySourceFactory {
    fun isApplicable(file: PsiFile): Boolean

    /**
     * One file may hold several sources; an empty list means the file gives none.
     */
    fun getPropertySources(file: PsiFile): List<PropertySource>

    companion object {
        // Factories are tried in registration order, and the first whose isApplicable is true
        // reads the file.
        val EP_NAME: ExtensionPointName<PropertySourceFactory> = ExtensionPointName("com.intellij.jpa.propertySourceFactory")

        /** The factory for the file, null for a file no registered factory reads. */
        fun getInstance(project: Project, file: PsiFile): PropertySourceFactory? = EP_NAME.extensionList.firstOrNull { it.isApplicable(file) }
    }
}
