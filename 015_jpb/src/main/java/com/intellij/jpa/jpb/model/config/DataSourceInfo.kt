package com.intellij.jpa.jpb.model.config

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.util.xmlb.annotations.Tag

/** A DB connection the user added, as it is stored: the password goes to the password safe, not here. */
@Tag("dataSource")
class DataSourceInfo() {
    var id: String = ""
    var name: String? = null
    var url: String = ""
    var driverClass: String? = null
    var user: String? = null

    /**
     * The id is set only here; copyFrom leaves it alone, so an entry stays tied to its store when
     * updated.
     */
    constructor(dataStore: AbstractRdbmsStore) : this() {
        id = dataStore.id
        copyFrom(dataStore)
    }

    /** Takes the name, URL, driver and user of the store; the id stays. */
    fun copyFrom(dataStore: AbstractRdbmsStore) {
        name = dataStore.name
        // Without DB properties the URL is empty, not null, while driver and user become null.
        url = dataStore.dbProperties?.url.orEmpty()
        driverClass = dataStore.dbProperties?.type?.driverClass
        user = dataStore.dbProperties?.user
    }
}
