/*
 * Holds per-project JPA tooling preferences that IntelliJ saves in jpa.xml and restores on project
 * open. The platform calls getState to serialize this same instance and calls loadState with a
 * freshly deserialized copy, whose fields are then copied onto this instance. A field's
 * initializer is the value used whenever the stored XML lacks that entry. Callers reach the shared
 * instance through getInstance rather than constructing it.
 */
package com.intellij.jpa.jpb.model.config

import com.intellij.jpa.jpb.model.action.creation.entity.EntityCreator
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil
import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.XCollection
import org.jetbrains.annotations.Nls
import java.util.LinkedHashSet

@Service(Service.Level.PROJECT)
@State(name = "JpaBuddyIdeaProjectConfig", storages = [Storage("jpa.xml")])
class JpaBuddyIdeaProjectConfig : PersistentStateComponent<JpaBuddyIdeaProjectConfig?> {

    var defaultUnitInitialized = false
    var renamerInitialized = false
    var targetDbValue: String? = null
    var targetSnapshotValue: String? = null
    var reverseEngineeringLastDbConnectionId: String? = null
    var reLastEntityCreationPackage: String? = null

    /**
     * A LinkedHashSet keeps connection ids unique and in insertion order, and each id is written
     * as the id attribute of a dbConnection element.
     */
    @XCollection(propertyElementName = "reUseDbSnapshotConnections", elementName = "dbConnection", valueAttributeName = "id")
    var reUseDbSnapshotConnections: MutableSet<String> = LinkedHashSet()

    /**
     * The XML attribute name differs from the property name, so renaming the property keeps
     * existing saved files readable only if the annotation value stays the same.
     */
    @Attribute("ddlActionDbType")
    var ddlActionDbTypeId: String? = null

    @Attribute("migrateIndexesAndConstraints")
    var isMigrateIndexesAndConstraints = false

    @Attribute("migrateDefaultValues")
    var isMigrateDefaultValues = true

    @Attribute("reUseTableSchema")
    var reUseTableSchema = false

    /**
     * Stored as useNamedParameters, not under the property name, so keep this attribute name to
     * preserve saved values.
     */
    @Attribute("useNamedParameters")
    var useNamedParametersForQuery = true

    @Attribute("useNamedParametersForRepoQuery")
    var useNamedParametersForRepoQuery = false

    var newEntityIdType: EntityCreator.IdType? = null

    /**
     * New projects start with SEQUENCE, and a saved null replaces it when state is loaded.
     */
    var newEntityIdStrategy: EntityAttribute.GeneratedStrategy? = EntityAttribute.GeneratedStrategy.SEQUENCE

    var newEntitySequenceItemName: String? = null

    @Attribute("newRepositoryParent")
    @Nls
    var newRepositoryParent: String? = null

    @Attribute("isDiffGenerationLicenceAccepted")
    var isDiffGenerationLicenceAccepted = false

    @Attribute("isReverseEngineeringLicenceAccepted")
    var isReverseEngineeringLicenceAccepted = false

    /**
     * Unlike the set above, this list does not reject duplicate ids.
     */
    @XCollection(elementName = "ignoreDs", valueAttributeName = "id")
    var reIgnoreSlowDbConnections: MutableList<String> = mutableListOf()

    @Attribute("isSplitQueryAnnotation")
    var isSplitQueryAnnotation = true

    @Attribute("isModifyingTransactionalReadOnly")
    var isModifyingTransactionalReadOnly = false

    @Attribute("isShowBasicAttributesInEntityGraphTree")
    var isShowBasicAttributesInEntityGraphTree = true

    var tagDatabaseVersion = "v-1.0"
    var packageNameForExtractSuperclass: String? = null
    @Attribute("isInitGenerateDdl")
    var isInitGenerateDdl = false

    var sequenceNamingStrategy = SequenceNamingStrategyEnum.AUTO_DETECT

    /**
     * Returns the live instance, so every field's current value is what the platform writes out.
     */
    override fun getState(): JpaBuddyIdeaProjectConfig? {
        return this
    }

    override fun loadState(state: JpaBuddyIdeaProjectConfig) {
        // Copies field by field from the deserialized bean into this instance, keeping its
        // identity for anyone who already holds it from getInstance.
        XmlSerializerUtil.copyBean(state, this)
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project) = project.service<JpaBuddyIdeaProjectConfig>()
    }
}
