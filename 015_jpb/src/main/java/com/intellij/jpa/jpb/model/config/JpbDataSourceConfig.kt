package com.intellij.jpa.jpb.model.config

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil
import com.intellij.util.xmlb.annotations.MapAnnotation
import com.intellij.util.xmlb.annotations.XCollection

/** The DB connections the user added, and the connection each persistence unit uses by default. */
@Service(Service.Level.PROJECT)
@State(name = "JpbDataSourceConfig", storages = [Storage("jpb-settings.xml")])
class JpbDataSourceConfig : PersistentStateComponent<JpbDataSourceConfig> {
    @XCollection(propertyElementName = "customDataSources")
    var customDataSources: MutableList<DataSourceInfo> = ArrayList()

    /**
     * Written as unit entries with name and connection attributes; the linked map keeps units in
     * the order they were added.
     */
    @MapAnnotation(entryTagName = "unit", keyAttributeName = "name", valueAttributeName = "connection")
    var persistenceUnitConnections: MutableMap<String, String> = LinkedHashMap()

    /**
     * The component is its own state: its two annotated fields are what is written to the settings
     * file.
     */
    override fun getState(): JpbDataSourceConfig = this

    override fun loadState(state: JpbDataSourceConfig) {
        XmlSerializerUtil.copyBean(state, this)
    }

    /** The id of the unit's default connection; null when none was chosen. */
    fun findDbConnectionIdByPersistenceUnitName(persistenceUnitName: String): String? =
        persistenceUnitConnections[persistenceUnitName]?.ifEmpty { null }

    /** A null id keeps no default connection for the unit. */
    fun saveDefaultDbConnection(persistenceUnitName: String, dbConnectionId: String?) {
        // No choice is stored as an empty string, which findDbConnectionIdByPersistenceUnitName
        // turns back into null; the unit's entry stays in the map.
        persistenceUnitConnections[persistenceUnitName] = dbConnectionId ?: ""
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): JpbDataSourceConfig = project.service()
    }
}
