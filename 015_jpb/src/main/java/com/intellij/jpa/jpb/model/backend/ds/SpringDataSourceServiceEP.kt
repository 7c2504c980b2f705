package com.intellij.jpa.jpb.model.backend.ds

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiFile

/** Reads Spring data source settings from one kind of configuration file. */
interface SpringDataSourceServiceEP {
    /**
     * Several extensions may accept one file. The first registered one is used.
     */
    fun isApplicable(file: PsiFile): Boolean

    companion object {
        val EP_NAME: ExtensionPointName<SpringDataSourceServiceEP> = ExtensionPointName("com.intellij.jpa.springDataSourceService")

        /** The extension that reads the file, null when none does. */
        fun extensionForFile(file: PsiFile): SpringDataSourceServiceEP? = EP_NAME.extensionList.firstOrNull { it.isApplicable(file) }
    }
}
