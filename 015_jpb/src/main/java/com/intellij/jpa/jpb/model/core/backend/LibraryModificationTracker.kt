package com.intellij.jpa.jpb.model.core.backend

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.util.SimpleModificationTracker

/** Changes whenever the project's roots (its libraries among them) change; caches of library classes depend on it. */
@Service(Service.Level.PROJECT)
class LibraryModificationTracker(project: Project) : SimpleModificationTracker() {
    init {
        // Subscribes once, when the service is created; every root change, not only library
        // changes, bumps the count and so invalidates the dependent caches.
        project.messageBus.connect().subscribe(ModuleRootListener.TOPIC, object : ModuleRootListener {
            override fun rootsChanged(event: ModuleRootEvent) = incModificationCount()
        })
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): LibraryModificationTracker = project.service()
    }
}
