package com.intellij.jpa.jpb.model.model

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.DataSourceInfo
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.openapi.project.Project

/**
 * A relational data store of the project's own: one the user added, or one found in the Spring
 * properties. customSchemaName, when set, is the schema to work in instead of the connection's default.
 */
open class CustomDataStore(val project: Project, private val storeId: String, name: String?) : AbstractRdbmsStore(name) {
    var customSchemaName: String? = null

    /** The database (catalog) of an IDE data source to work in, when it holds several; null for all. */
    var ideaDbName: String? = null

    /** The stored connection; the password is read from the password safe when it is first needed. */
    constructor(project: Project, info: DataSourceInfo) : this(project, info.id, info.name) {
        // The user is stored now; the password is not.
        dbProperties = DbProperties.create(info.url, info.driverClass)
            .setUser(info.user)
            .setPasswordProvider { DataSourceLoader.getInstance(project).getCredentials(info)?.getPasswordAsString() ?: "" }
    }

    /**
     * The id is the one given, or the data source info's id; it is never derived from the display
     * name.
     */
    override fun getId(): String = storeId
}
