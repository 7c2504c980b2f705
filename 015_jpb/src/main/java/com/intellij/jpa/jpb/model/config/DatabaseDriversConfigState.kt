/*
 * Keeps an application-wide list of database driver entries, which the platform persists in
 * databaseDriversJpaBuddy.xml. getState hands the instance itself to the serializer, and loadState
 * copies loaded fields back onto it.
 */
package com.intellij.jpa.jpb.model.config

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.util.xmlb.XmlSerializerUtil
import com.intellij.util.xmlb.annotations.XCollection
import kotlin.jvm.JvmStatic

@Service(Service.Level.APP)
@State(name = "DatabaseDriversConfigState", storages = [Storage("databaseDriversJpaBuddy.xml")])
class DatabaseDriversConfigState : PersistentStateComponent<DatabaseDriversConfigState> {
    @XCollection(propertyElementName = "drivers")
    var drivers: MutableList<DbDriver> = ArrayList()

    override fun getState(): DatabaseDriversConfigState? {
        return this
    }

    override fun loadState(state: DatabaseDriversConfigState) {
        // copyBean copies the deserialized fields, including drivers, onto this service object, so
        // existing references to the service stay valid.
        XmlSerializerUtil.copyBean(state, this)
    }

    /**
     * Returns the first driver with a matching id. On a miss, it creates a driver with that id and
     * appends it, so the next call returns the same object, which is then persisted.
     */
    fun getOrCreateDriver(driverId: String): DbDriver {
        return drivers.firstOrNull { it.id == driverId } ?: DbDriver().apply {
            id = driverId
            drivers.add(this)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): DatabaseDriversConfigState =
            ApplicationManager.getApplication().getService(DatabaseDriversConfigState::class.java)
    }
}
