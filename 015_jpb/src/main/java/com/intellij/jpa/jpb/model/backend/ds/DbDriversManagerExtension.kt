package com.intellij.jpa.jpb.model.backend.ds

import com.intellij.jpa.jpb.model.config.DatabaseDriversConfigState
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.io.File
import java.net.URL

/**
 * Where JDBC drivers and the user's DB connections come from. An IDE with its own database support
 * registers an extension; without one the plug-in's settings are used (DefaultDbDriversManagerExtension).
 */
interface DbDriversManagerExtension {
    /** The driver files to load the driver class from. */
    fun getActualDriverURLs(driverClassName: String): Array<URL>

    /** Fetches the missing drivers of the types, then runs the callback. */
    fun downloadDriversAndSaveState(project: Project, dbTypes: List<DbType>, successCallback: Runnable)

    /**
     * Connections the user defined, as opposed to ones the IDE found.
     */
    fun getCustomDataStores(project: Project): List<DataStore>

    /** The connections that reverse engineering can read for the framework. */
    fun getReverseEngineeringDataStores(project: Project, ormFramework: OrmFramework): List<DataStore>

    /** The plug-in's own drivers and connections: driver libraries from the driver settings, connections from the project settings. */
    object DefaultDbDriversManagerExtension : DbDriversManagerExtension {
        // The driver setting is matched by id equal to the class name. An unknown driver, or
        // libraries missing on disk, give fewer or no URLs, never an error.
        override fun getActualDriverURLs(driverClassName: String): Array<URL> =
            DatabaseDriversConfigState.getInstance().drivers.firstOrNull { it.id == driverClassName }?.libraries.orEmpty()
                .map { File(it) }
                .filter { it.exists() }
                .map { it.toURI().toURL() }
                .toTypedArray()

        /** Nothing is downloaded: the driver libraries are the ones chosen in the driver settings. */
        override fun downloadDriversAndSaveState(project: Project, dbTypes: List<DbType>, successCallback: Runnable) {
            // The callback runs at once on the caller's thread, whatever types were asked for.
            successCallback.run()
        }

        // A new CustomDataStore wraps each configured source on every call.
        override fun getCustomDataStores(project: Project): List<DataStore> =
            JpbDataSourceConfig.getInstance(project).customDataSources.map { CustomDataStore(project, it) }

        // Keeps only relational stores the framework can work with.
        override fun getReverseEngineeringDataStores(project: Project, ormFramework: OrmFramework): List<DataStore> =
            getCustomDataStores(project).filter { it is AbstractRdbmsStore && OrmUtil.isOrmFrameworkCompatibleWithDataStore(ormFramework, it) }
    }

    companion object {
        val EP_NAME: ExtensionPointName<DbDriversManagerExtension> = ExtensionPointName("com.intellij.jpa.dbDriversManagerExtension")

        /**
         * Only the first registered extension is used; any later ones are ignored. The default is
         * used only when none is registered.
         */
        @JvmStatic
        fun getInstance(): DbDriversManagerExtension = EP_NAME.extensionList.firstOrNull() ?: DefaultDbDriversManagerExtension
    }
}
