/*
 * Declares how to capture a value of type T from a project and apply it back.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project

interface ProjectDataStore<T> {
    fun storeData(project: Project): T
    fun applyData(project: Project, data: T)

    companion object {
        val DEFAULT: PanelBinding = PanelBinding.DEFAULT
    }
}
