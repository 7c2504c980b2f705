/*
 * Stores the project's set of persistence units under the PersistenceUnitSettings entry of
 * jpa.xml, alongside the other project settings in that file. The storages marked deprecated are
 * read to pick up data from the older .jpb files, and new saves go only to jpa.xml. State is saved
 * and restored the same way as the other project config: getState exposes this instance, and
 * loadState copies fields onto it.
 */
package com.intellij.jpa.jpb.model.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil
import com.intellij.util.xmlb.annotations.XCollection

@Service(Service.Level.PROJECT)
@State(
    name = "PersistenceUnitSettings",
    storages = [Storage("jpa.xml"),
        Storage(value = "../.jpb/jpb-settings.xml", deprecated = true),
        Storage(value = "../.jpb/persistence-units.xml", deprecated = true)]
)
class PersistenceUnitConfig : PersistentStateComponent<PersistenceUnitConfig>, PgKeepClassMembers {

    /**
     * PersistenceUnit does not override equals, so the set compares by identity, and two units
     * with equal names can both be present.
     */
    @XCollection(propertyElementName = "persistence-units")
    var persistenceUnits: MutableSet<PersistenceUnit> = mutableSetOf()

    override fun getState() = this

    override fun loadState(state: PersistenceUnitConfig) {
        XmlSerializerUtil.copyBean(state, this)
    }

    /**
     * Returns the first unit in the set's iteration order whose name matches exactly, or null when
     * none does, including when the set is empty.
     */
    fun findByName(name: String) = persistenceUnits.firstOrNull { it.name == name }

    companion object {
        @JvmStatic
        fun getInstance(project: Project) = project.service<PersistenceUnitConfig>()
    }
}
