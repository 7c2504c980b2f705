/*
 * Builds and links the inverse side of entity associations for the entity held by this manager
 * during reverse engineering. createRelatedAttr turns a ONE_TO_MANY or ONE_TO_ONE attribute
 * carrying a JoinColumnsHolder into a new owning attribute that points back at that entity. It
 * returns nothing when findRelatedAttr finds an existing counterpart on a PSI-backed target.
 * processRelatedAttr works on the given attribute itself, setting mappedBy, ownership and the join
 * table from a found or freshly created counterpart. Naming and @MapsId detection share
 * findMapsIdByJoinColumns, which only handles a single join column matched against the target's
 * id.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.ReverseEngineeringHelper

/**
 * Every counterpart that is created or searched for has entity as its type, and matches are made
 * by its fqn.
 */
class ReRelatedAttributeManager(val project: Project, val entity: Entity) {

    /**
     * Returns null unless the attribute is ONE_TO_MANY or ONE_TO_ONE, holds a JoinColumnsHolder
     * and targets an Entity, so callers must treat null as "nothing to add".
     */
    fun createRelatedAttr(newAttr: EntityAttributeModel): EntityAttributeModel? {
        val joinColumns = newAttr.additionalProperties["joinColumns"]
        val cardinality = newAttr.cardinality
        if (joinColumns !is ReverseEngineeringGenerator.JoinColumnsHolder) {
            return null
        }
        if (cardinality != EntityAttribute.Cardinality.ONE_TO_MANY && cardinality != EntityAttribute.Cardinality.ONE_TO_ONE) {
            return null
        }
        val mapJoinColumns: MutableMap<String, String> = joinColumns.convertToMap()
        // The inverse of ONE_TO_MANY is MANY_TO_ONE, and ONE_TO_ONE stays ONE_TO_ONE, so the new
        // attribute always holds the foreign key, which is why isOwner is set to true below.
        val relatedAttrCardinality = if (cardinality == EntityAttribute.Cardinality.ONE_TO_ONE)
            EntityAttribute.Cardinality.ONE_TO_ONE else EntityAttribute.Cardinality.MANY_TO_ONE
        val attrType = newAttr.type
        if (attrType !is Entity) {
            // error state
            return null
        }


        if (attrType is EntityPsi && findRelatedAttr(newAttr)!=null) {
            return null
        }

        return EntityAttributeModel().apply {

            name = createRelatedAttrName(newAttr)

            this.cardinality = relatedAttrCardinality
            type = this@ReRelatedAttributeManager.entity
            mappingType = EntityAttribute.MappingType.ASSOCIATION
            isOwner = true
            // LAZY is only set when the project option is on; otherwise fetchType keeps the
            // model's default.
            if (JpaPluginProjectConfig.getInstance(this@ReRelatedAttributeManager.project).state.reUseLazyOnToOneAssociations) {
                fetchType = EntityAttribute.FetchType.LAZY
            }
        }.also { attr ->
            // fillRelatedAttr
            val mapsIdModel = findMapsIdByJoinColumns(attrType, mapJoinColumns)
            // A null mapsIdValue marks a join on the whole primary key, and a name marks one field
            // of an embedded id.
            if (mapsIdModel != null) {
                attr.isMapsId = true
                attr.mapsIdValue = mapsIdModel.attrName
            }
            // For example, a map of {"owner_id" -> …} gives columnPhysical "owner_id", while two
            // or more entries are copied into a LinkedHashMap that keeps the iteration order of
            // convertToMap.
            if (mapJoinColumns.size == 1) {
                attr.columnPhysical = mapJoinColumns.keys.first()
            } else {
                attr.joinColumns = LinkedHashMap(mapJoinColumns)
            }
        }
    }

    /**
     * With exactly one join column, the name comes from that column through
     * generateJavaIdentifier, unless the column maps to the target's id, in which case the
     * entity's class name is used. For an entity class named "OrderItem" that name would be
     * "orderItem", which is also the result for zero or several join columns.
     */
    fun createRelatedAttrName(attr: EntityAttributeModel): String? {
        val joinColumns = attr.additionalProperties["joinColumns"] as? ReverseEngineeringGenerator.JoinColumnsHolder
        if (joinColumns != null && joinColumns.joinColumns.size == 1) {
            val mapJoinColumns: MutableMap<String, String> = joinColumns.convertToMap()

            val joinColumnName = mapJoinColumns.keys.firstOrNull()
            if (joinColumnName != null) {
                val attrType = attr.type
                if (attrType is Entity) {
                    val mapsIdModel = findMapsIdByJoinColumns(attrType, mapJoinColumns)
                    if (mapsIdModel != null) {
                        val attrTypeId = attrType.idAttributeOrNull
                        if (attrTypeId != null) {
                            return StringUtil.decapitalize(entity.className)
                        }
                    }
                }

                return ReverseEngineeringHelper.getInstance(project).generateJavaIdentifier(joinColumnName,
                                                                                            ReverseEngineeringHelper.IdentifierType.ASSOCIATION_FIELD)
            }
        }

        return StringUtil.decapitalize(entity.className)
    }


    /**
     * Tries to find the counterpart EntityAttribute by join columns
     */
    fun findRelatedAttr(attr: EntityAttributeModel): EntityAttribute? {
        val attrType = attr.type
        // Existing attributes are only searched on PSI-backed entities, and any other type yields
        // null.
        if (attrType !is EntityPsi) {
            return null
        }
        val ownerEntityFqn = entity.fqn
        val joinColumns = attr.additionalProperties["joinColumns"]
        val cardinality = attr.cardinality

        // The counterpart is the first non-collection attribute of the target that is typed as the
        // owner entity and whose completed join columns cover every requested column under
        // compareIdentifier. An empty map on either side never matches.
        if (joinColumns is ReverseEngineeringGenerator.JoinColumnsHolder && (EntityAttribute.Cardinality.ONE_TO_MANY == cardinality || EntityAttribute.Cardinality.ONE_TO_ONE == cardinality)) {
            val mapJoinColumns: MutableMap<String, String> = joinColumns.convertToMap()

            return attrType.attributes.firstOrNull {
                it.type?.fqn == ownerEntityFqn && it.cardinality?.isMany != true
                        && mapJoinColumns.isNotEmpty() && run {
                    val attrCompletedJoinColumns = it.completedJoinColumns
                    attrCompletedJoinColumns.isNotEmpty() && mapJoinColumns.keys.all { columnName ->
                        attrCompletedJoinColumns.keys.any { jc ->
                            DbIdentifierHelper.compareIdentifier(jc, columnName)
                        }
                    }
                }
            }
        } else if (cardinality == EntityAttribute.Cardinality.MANY_TO_MANY) {
            // Many-to-many counterparts are matched only by join table name, so two such
            // associations sharing a table name cannot be told apart.
            val joinTable = attr.additionalProperties["joinTable"]
            if (joinTable is JoinTable) {
                return attrType.attributes.firstOrNull {
                    it.type?.fqn == ownerEntityFqn && it.cardinality == EntityAttribute.Cardinality.MANY_TO_MANY
                            && DbIdentifierHelper.compareIdentifier(it.joinTable.name, joinTable.name)
                }
            }
        }

        return null
    }


    /**
     * Updating a related attribute of another entity
     *
     * 1) in many-to-many relationship we need to know who will be the owner of the relationship
     * 2) to a one-to-many/one-to-one relationship, we need to write mappedBy
     */
    fun processRelatedAttr(attribute: EntityAttributeModel, createdAttributes: List<EntityAttribute> = listOf()) {
        val attrCardinality = attribute.cardinality
        // ONE_TO_ONE is treated as the mappedBy side only when it carries join columns. mappedBy
        // uses the counterpart's real name or else the name createRelatedAttr would generate, so
        // both sides agree.
        if (attrCardinality == EntityAttribute.Cardinality.ONE_TO_MANY || (attrCardinality == EntityAttribute.Cardinality.ONE_TO_ONE && attribute.additionalProperties["joinColumns"] != null)) {
            val foundRelatedAttr = findRelatedAttr(attribute)
            val name = foundRelatedAttr?.name ?: createRelatedAttrName(attribute)
            attribute.mappedBy = name
            if (EntityAttribute.Cardinality.ONE_TO_ONE == attrCardinality) {
                attribute.fetchType = null
            }
        } else if (attrCardinality == EntityAttribute.Cardinality.MANY_TO_MANY) {
            // many to many
            val foundRelatedAttr =
                    findRelatedAttr(attribute) ?: createdAttributes.firstOrNull {
                        // Attributes created earlier in the same pass can serve as the counterpart
                        // before they exist on the PSI entity.
                        it.type.fqn == entity.fqn
                    }

            // Whichever side finds no counterpart owns the join table, falling back to
            // NULL_ANNOTATION when none was recorded. The other side clears the table on both the
            // model and additionalProperties, so only the owner carries it.
            if (foundRelatedAttr == null) {
                attribute.isOwner = true
                attribute.mappedBy = null
                val table = attribute.additionalProperties["joinTable"]
                attribute.joinTable = if (table is JoinTable) table else JoinTable.NULL_ANNOTATION
            } else {
                attribute.isOwner = false
                attribute.joinTable = JoinTable.NULL_ANNOTATION
                val additionalProperties = attribute.additionalProperties
                additionalProperties["joinTable"] = JoinTable.NULL_ANNOTATION
                attribute.mappedBy = foundRelatedAttr.name
            }
        }
    }


    /**
     * Returns null unless the entity has an id and there is exactly one join column. With an
     * embedded id, a join column "order_id" matching the embedded column "order_id" of field
     * orderId gives MapsIdModel("orderId"), while a simple id gives MapsIdModel(null) when its own
     * column matches.
     */
    private fun findMapsIdByJoinColumns(entity: Entity, joinColumns: MutableMap<String, String>): MapsIdModel? {
        val idAttr = entity.idAttributeOrNull ?: return null

        if (joinColumns.size != 1) {
            return null
        }
        val joinColumnName = joinColumns.keys.first()

        if (idAttr.type is Entity) {
            for ((columnName, attr) in EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(idAttr)) {
                if (DbIdentifierHelper.compareIdentifier(joinColumnName, columnName)) {
                    return MapsIdModel(attr.attribute.name)
                }
            }
        } else if (idAttr.compareColumn(joinColumnName)) {
            // if MapsId doesn't specify the attribute, then it means that there is a primary key join
            return MapsIdModel(null)
        }
        return null
    }

    /**
     * Initialization of the mapsId field
     */
    fun initMapsIdValue(attribute: EntityAttributeModel) {
        // Only embedded ids are handled. Zero or several join columns get the whole id attribute
        // name, one column gets the matching embedded field name, and no match leaves mapsIdValue
        // unchanged.
        val idAttr = entity.idAttributeOrNull ?: return
        val attrJoinColumns = attribute.completedJoinColumns

        if (idAttr.type is Entity) {
            if (attrJoinColumns.size != 1) {
                attribute.mapsIdValue = idAttr.name
                return
            }

            val joinColumnName = attrJoinColumns.keys.first()

            val embeddedAttributes: MutableMap<String?, EntityDesignHelper.AttributeOverrideStore> = EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(idAttr)
            val entry: MutableMap.MutableEntry<String?, EntityDesignHelper.AttributeOverrideStore>? = embeddedAttributes.entries.find {
                DbIdentifierHelper.compareIdentifier(joinColumnName, it.key)
            }
            if (entry != null) {
                attribute.mapsIdValue = entry.value.attribute.name
            }
        }
    }

    data class MapsIdModel(val attrName: String?)
}
