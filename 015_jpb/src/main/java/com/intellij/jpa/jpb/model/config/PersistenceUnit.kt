/*
 * Describes one persistence unit as a persistence-unit XML element, with its scalar settings as
 * attributes and its package and entity names as nested lists. @get: places each annotation on the
 * property getter, where the XML serializer reads it.
 */
package com.intellij.jpa.jpb.model.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.Tag
import com.intellij.util.xmlb.annotations.XCollection

@Tag("persistence-unit")
class PersistenceUnit : PgKeepClassMembers {

    @get:Attribute("name")
    var name = ""

    @get:Attribute("persistenceXmlPath")
    var persistenceXmlPath = ""

    @get:Attribute("constantClass")
    var constantClass = ""

    @get:Attribute("moduleName")
    var moduleName: String? = null

    @Attribute("defaultIncludeChangeLogFile")
    var defaultIncludeChangeLogFile: String? = null

    @Attribute("defaultSearchScope")
    var defaultSearchScope: String? = null

    /**
     * Serialized as a packages element that contains one package child per string, in list order.
     */
    @XCollection(propertyElementName = "packages", elementName = "package")
    var packages: MutableList<String> = mutableListOf()

    @XCollection(propertyElementName = "entities", elementName = "entity")
    var entities: MutableList<String> = mutableListOf()

    /**
     * String conversion yields only the unit name, so two units with the same name print
     * identically.
     */
    override fun toString() = name

    companion object {
        const val DEFAULT = "Default"
    }
}
