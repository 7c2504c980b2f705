/*
 * Maps the root tag of a Liquibase changelog XML file onto an IntelliJ DOM interface. It exposes
 * the include, includeAll, changeSet and property child tags, along with helpers built on them: an
 * emptiness check, a classpath-relative path, and property lookup or creation.
 */
package com.intellij.liquibase.common.dom

import com.intellij.jpa.jpb.model.util.getClassPathRelativePath
import com.intellij.openapi.application.runReadAction
import com.intellij.util.xml.DomElement
import com.intellij.util.xml.SubTagList
import com.intellij.util.xml.SubTagsList

import liquibase.database.DatabaseList

interface DatabaseChangeLog : DomElement {

    @get:SubTagList("includeAll")
    val includedDirectories: List<IncludeAll>

    @get:SubTagList("include")
    val includedFiles: List<IncludeFile>

    @get:SubTagList("changeSet")
    val changeSets: List<ChangeSet>

    @SubTagList("changeSet")
    fun addChangeSet(): ChangeSet

    fun hasChangeSets(): Boolean {
        return !changeSets.isEmpty()
    }

    fun getPath(): String? {
        return this.xmlElement?.containingFile?.let {
            it.getClassPathRelativePath()
        }
    }

    @get:SubTagList("property")
    val properties: List<Property>

    @SubTagList("property")
    fun addProperty(): Property

    /**
     * Inserts a new property tag at an index counted over the property and changeSet tags
     * together, so a property can be placed ahead of the change sets.
     */
    @SubTagsList(value = ["property", "changeSet"], tagName = "property")
    fun addProperty(index: Int): Property

    /**
     * Reuses the first property with the same name whose dbms matches, comparing a missing dbms as
     * an empty string; otherwise it appends a new property carrying both values.
     */
    fun findOrCreateProperty(name: String, dbms: String): Property {
        return this.properties.find {
            it.name.value == name &&
                DatabaseList.definitionMatches(it.dbms.value ?: "", dbms, false)
        } ?: addProperty().apply {
            this.name.value = name
            this.dbms.value = dbms
        }
    }

    /**
     * Runs in a read action because it walks PSI. A tag with no file or virtual file gives false,
     * as does a file outside the local file system, such as one inside a jar.
     */
    fun isProjectChangeLog(): Boolean {
        return runReadAction {
            return@runReadAction this.xmlTag?.containingFile?.virtualFile?.isInLocalFileSystem ?: false
        }
    }
}
