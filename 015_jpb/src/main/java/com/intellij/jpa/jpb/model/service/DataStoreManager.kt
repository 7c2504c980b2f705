package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The project's entry to its DB connections: it hands the work to the registered DataStoreManagerExtension. */
@Service(Service.Level.PROJECT)
class DataStoreManager(private val project: Project) {
    /**
     * Read on each access, and only the first registered extension is used. With none, every call
     * returns null.
     */
    private val extension: DataStoreManagerExtension?
        get() = DataStoreManagerExtension.EP_NAME.extensionList.firstOrNull()

    /** Lets the user create a connection; null when cancelled or when nothing can create one. */
    fun createDataStoreAction(): DataStore? = extension?.createDataStore(project)

    companion object {
        @JvmStatic
        fun getInstance(project: Project): DataStoreManager = project.service()
    }
}
