/*
 * Holds changeset template settings that the XML serializer stores as attributes of a
 * liquibase-changeset-templates element, keeping two nullable flags so an unset value stays
 * distinct from false. Copying and value equality both cover the same four fields, so a copy made
 * through the copy constructor compares equal to its source until either one is changed.
 */
package com.intellij.liquibase.common.config

import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.Tag

@Tag("liquibase-changeset-templates")
class ChangesetTemplateConfig {
    @field:Attribute("objectQuotingStrategy")
    var name: String = ""

    /**
     * Null means not set; equals treats it as a value of its own, and hashCode hashes it to 0.
     */
    @field:Attribute("failOnError")
    var failOnError: Boolean? = null

    @field:Attribute("runOnChange")
    var runOnChange: Boolean? = null

    @field:Attribute("createPrecondition")
    var createPrecondition: Boolean = false

    // Default constructor for serialization
    constructor()

    constructor(name: String) {
        this.name = name
    }

    // Copy constructor
    constructor(other: ChangesetTemplateConfig) {
        copyFrom(other)
    }

    fun copyFrom(other: ChangesetTemplateConfig) {
        name = other.name
        failOnError = other.failOnError
        runOnChange = other.runOnChange
        createPrecondition = other.createPrecondition
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals an instance
     * of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChangesetTemplateConfig

        if (name != other.name) return false
        if (failOnError != other.failOnError) return false
        if (runOnChange != other.runOnChange) return false
        if (createPrecondition != other.createPrecondition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (failOnError?.hashCode() ?: 0)
        result = 31 * result + (runOnChange?.hashCode() ?: 0)
        result = 31 * result + createPrecondition.hashCode()
        return result
    }
}
