package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import java.io.File

/** Brings files written outside the IDE into its virtual file system, in the background. */
@Service(Service.Level.PROJECT)
class IoFileSynchronizationHelper {
    fun scheduleSynchronization(file: File) {
        // The caller does not wait; the file found is not used.
        ApplicationManager.getApplication().executeOnPooledThread {
            LocalFileSystem.getInstance().refreshAndFindFileByIoFile(file)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): IoFileSynchronizationHelper = project.service()
    }
}
