package com.intellij.jpa.jpb.model.core

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The plug-in's parent disposable of a project: what is tied to it ends when the project closes. */
@Service(Service.Level.PROJECT)
class ParentDisposable : Disposable {
    /**
     * Nothing to release itself; the platform disposes the service with the project, and with it
     * everything registered under it.
     */
    override fun dispose() {}

    companion object {
        @JvmStatic
        fun getInstance(project: Project): ParentDisposable = project.service()
    }
}
