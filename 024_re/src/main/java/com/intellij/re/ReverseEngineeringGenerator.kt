/*
 * Builds in-memory JPA entity models from a Liquibase database snapshot. Tables and views become
 * EntityModel instances whose attributes come from their columns, primary keys, foreign keys,
 * indexes and unique constraints. createEntity handles a whole relation through
 * createAttributesWithProcessedId, which adds id attributes first, then isMapsId associations for
 * key columns that are also foreign keys, then ordinary columns via createAttribute, and finally
 * renames clashing names. createAttribute chooses between an association and a basic mapping;
 * basic columns pass through processJavaType, processAttrSize and processAttrValidations in that
 * order. Referenced tables become attribute types through getOrCreateEntityType, and
 * createIncomingRefAttributes separately derives the inverse side of foreign keys that point at a
 * table. MongoDB snapshots take their own branch, which folds dotted column names into embedded
 * models.
 */
package com.intellij.re

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeService
import com.intellij.jpa.jpb.model.backend.ed.indexing.JpaConverterService
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoDbType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.ArrayDatatype
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.Datatypes.CollectionDatatype
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttribute.Cardinality
import com.intellij.jpa.jpb.model.model.EntityAttribute.OnDeleteAction
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.constraint.Constraint
import com.intellij.jpa.jpb.model.model.constraint.SizeConstraint
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.liquibase.common.mapping.ReMappingSettings
import com.intellij.liquibase.common.runWithPluginClassLoader
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.re.ReverseEngineeringHelper.IdentifierType
import com.intellij.re.ui.AttrMappingType
import com.intellij.re.ui.DbColumnTreeNode

import liquibase.statement.DatabaseFunction
import liquibase.structure.core.Column
import liquibase.structure.core.ForeignKey
import liquibase.structure.core.ForeignKeyConstraintType
import liquibase.structure.core.Relation
import liquibase.structure.core.Table
import liquibase.structure.core.View

/**
 * Holds project services and the mapping settings for one database type; dbType selects the Mongo
 * branch in createAttributes and drives identifier quoting, while ormFramework decides whether
 * composite keys may be generated.
 */
class ReverseEngineeringGenerator(
    val project: Project,
    val dbType: DbType,
    val ormFramework: OrmFramework = JpaOrmFramework
) {

    private val reverseEngineeringHelper: JpaReverseEngineeringHelper = JpaReverseEngineeringHelper.getInstance(project)
    private val entitySearch: EntitySearch = EntitySearch.getInstance(project)
    private val entityDesignHelper: EntityDesignHelper = EntityDesignHelper.getInstance(project)
    /**
     * Source of Java types, quote characters, the SQL dialect, column definitions and size limits
     * for this dbType; every type and quoting decision below reads from it.
     */
    val mappingSettings: ReMappingSettings = ReMappingSettings.getInstance(project, dbType)

    /**
     * Yields an empty list for views, for tables without a primary key and for a key whose column
     * list is null; otherwise the key columns go to the column-list overload.
     */
    fun createIdAttributes(relation: Relation, entity: Entity, idNodes: List<DbColumnTreeNode> = emptyList()): List<EntityAttributeModel> {
        val table = relation as? Table ?: return emptyList()
        val primaryKey = table.primaryKey ?: return emptyList()
        val columns = primaryKey.columns ?: return emptyList()
        return createIdAttributes(entity, columns, idNodes)
    }

    /**
     * No id attributes are produced for an empty column list or when any id node already has
     * suitableParentAttribute set. One column gives one basic attribute; several columns give
     * nothing when the framework lacks composite ids, otherwise an embedded id built by
     * createEmbeddedIdAttribute.
     */
    fun createIdAttributes(entity: Entity, columns: List<Column>, idNodes: List<DbColumnTreeNode> = emptyList()): List<EntityAttributeModel> {
        if (columns.isEmpty()) {
            return emptyList()
        }
        if (idNodes.any { it.suitableParentAttribute != null }) {
            return emptyList()
        }
        val idAttrs = if (columns.size == 1) {
            // For a single-column key the attribute comes from createAttribute, which also names
            // it ("id" unless the type is String) and picks the generation strategy.
            listOfNotNull(if (columns.size == 1) createAttribute(columns.first(), entity.packageName) else null)
        } else if (columns.size > 1 && !ormFramework.mappingFeatures.compositeId) {
            return emptyList()
        } else {
            val idNode = idNodes.firstOrNull()
            val embeddedAttribute = createEmbeddedIdAttribute(columns, entity, idNode)
            // With IdClass mapping the embeddable's attributes are returned one by one instead of
            // the embedded attribute, so the entity gets one id field per key column; the cast
            // holds because createEmbeddedIdAttribute always uses an EntityModel as the type.
            if (idNode?.attrMappingType == AttrMappingType.IdClass) {
                (embeddedAttribute.type as EntityModel).attributes.filterIsInstance<EntityAttributeModel>()
            } else {
                listOf(embeddedAttribute)
            }
        }
        // Needed for the IdClass path, where the inner attributes were built with isEmbeddedIdAttr
        // set and therefore never got isId from createAttribute.
        idAttrs.forEach { it.isId = true }
        return idAttrs
    }

    /**
     * Creates an embeddable key class named after the entity plus "Id" (Order gives OrderId) and
     * an EMBEDDED attribute pointing at it, named from the tree node or "id". Each key column
     * becomes an attribute of the embeddable through createAttribute with isEmbeddedIdAttr set, so
     * primary and foreign key handling is skipped for it.
     */
    private fun createEmbeddedIdAttribute(columns: List<Column>, entity: Entity, idColumn: DbColumnTreeNode?): EntityAttributeModel {
        val embdCompKeyEntity = EntityModel()
        embdCompKeyEntity.setClassName(entity.getClassName() + "Id")
        embdCompKeyEntity.isEmbeddable = true
        embdCompKeyEntity.setName(entityDesignHelper.generateEntityName(embdCompKeyEntity.getClassName()))

        val idAttr = EntityAttributeModel(
            idColumn?.attributeName ?: "id",
            embdCompKeyEntity,
            EntityAttribute.MappingType.EMBEDDED,
            idColumn?.name ?: "",
            null
        )
        idAttr.isId = true
        idAttr.isMandatory = true
        idAttr.isPersistent = true


        // The node's children are matched to columns by position, and only when their count equals
        // the column count; on a mismatch idNodes is null and every column keeps the generated
        // name and type.
        idColumn?.children()?.toList()
            ?.let { if (it.size != columns.size) null else it }
            .let { idNodes ->
                columns.forEachIndexed { i, column ->
                    val compIdAttr = createAttribute(column, embdCompKeyEntity.packageName, true) ?: return@forEachIndexed
                    val node = idNodes?.get(i)
                    (node as? DbColumnTreeNode)?.also { idNode ->
                        if (!idNode.isChecked) return@forEachIndexed
                        compIdAttr.setName(idNode.attributeName)
                        compIdAttr.column = idNode.name
                        // A Java type chosen on the node replaces the detected type, and
                        // getBasicDatatype also supplies a converter when the type is a known
                        // converter or custom type.
                        idNode.javaType?.also { idNodeJavaType ->
                            getBasicDatatype(idNodeJavaType).also {
                                compIdAttr.type = it.first
                                compIdAttr.converter = it.second
                            }
                        }
                    }
                    embdCompKeyEntity.attributes.add(compIdAttr)
                }
            }

        // Composite key classes are compared by value, so equals and hashCode are generated once
        // all key attributes are in place.
        EntityDesignHelper.addEqualsAndHasCodeMethods(embdCompKeyEntity)

        return idAttr
    }

    /**
     * Derives the inverse side of every foreign key in allRelations that references this table,
     * one attribute per key, skipping keys the entity already maps. Views produce an empty list,
     * and the work runs under runWithPluginClassLoader.
     */
    fun createIncomingRefAttributes(
        relation: Relation,
        entity: Entity,
        allRelations: Collection<Relation>
    ): List<EntityAttributeModel> =
        runWithPluginClassLoader {
            val table = relation as? Table ?: return@runWithPluginClassLoader emptyList()

            // Computed once per call and reused to test each candidate foreign key for duplicates.
            val existIncomingAttributes = findIncomingAttributes(entity)

            val result = ArrayList<EntityAttributeModel>()
            for (currTable in allRelations) {
                val currTable = currTable as? Table ?: continue
                val outgoingForeignKeys = currTable.outgoingForeignKeys

                outgoingForeignKeys
                    ?.filter {
                        // A non-ForeignKey element aborts the whole call with
                        // SnapshotDeserializationException instead of being skipped.
                        if (it !is ForeignKey) throw SnapshotDeserializationException("Incorrect Foreign key = $it")
                        // Only keys whose referenced table is this very table object are kept;
                        // keys from other tables to other targets are ignored.
                        it.primaryKeyTable == table
                    }
                    ?.mapNotNull { foreignKey ->
                        createIncomingAttr(foreignKey, entity, existIncomingAttributes)
                    }
                    ?.also(result::addAll)
            }
            result
        }

    /**
     * Builds a non-owning association (columnPhysical is null) whose type and cardinality come
     * from getTypeTableAndCardinality. Returns null when an existing attribute already covers the
     * same join columns or join table, so repeated runs do not duplicate relationships.
     */
    private fun createIncomingAttr(
        foreignKey: ForeignKey,
        entity: Entity,
        existIncomingAttributes: List<IncomingAttrModel>
    ): EntityAttributeModel? {
        return EntityAttributeModel().apply {
            this.isPersistent = true
            this.columnPhysical = null
            this.mappingType = EntityAttribute.MappingType.ASSOCIATION
            getTypeTableAndCardinality(foreignKey).also { typeTableModel ->
                this.cardinality = typeTableModel.cardinality
                reverseEngineeringHelper.initFetchType(this)
                val typeTable = typeTableModel.table
                // For a link table the type is the table on the other side of the link, not the
                // link table itself.
                this.type = getOrCreateEntityType(typeTable, entity.packageName)
                // The name comes from the related table: many-valued sides are pluralized and
                // typed as a Set (item gives items), single-valued sides are unpluralized, keeping
                // the original when unpluralize returns null.
                reverseEngineeringHelper.generateJavaIdentifier(typeTable.name, IdentifierType.ASSOCIATION_FIELD)?.also { attrName ->
                    if (typeTableModel.cardinality.isMany) {
                        this.name = StringUtil.pluralize(attrName)
                        this.collectionType = CollectionDatatype.Set
                    } else {
                        this.name = StringUtil.unpluralize(attrName) ?: attrName
                    }
                }
                if (typeTableModel.joinColumnsHolder != null) {
                    val containsJoinColumnsAttr = existIncomingAttributes.any {
                        it.containsAttrByJoinColumns(this, typeTableModel)
                    }
                    if (containsJoinColumnsAttr) {
                        return null
                    } else {
                        // The join columns are kept in additionalProperties under
                        // JOIN_COLUMNS_HOLDER so later consumers can emit the mapping from the
                        // attribute alone.
                        this.additionalProperties[JOIN_COLUMNS_HOLDER] = typeTableModel.joinColumnsHolder
                    }
                } else if (typeTableModel.joinTable != null) {
                    val containsJoinTableAttr = existIncomingAttributes.any {
                        it.containsAttrByJoinTable(this, typeTableModel)
                    }
                    if (containsJoinTableAttr) {
                        return null
                    } else {
                        // Same idea for link tables, stored under JOIN_TABLE.
                        this.additionalProperties[JOIN_TABLE] = typeTableModel.joinTable
                    }
                } else {
                    return null
                }
            }
        }
    }

    /**
     * Collects the entity's one-to-many, one-to-one and many-to-many attributes together with
     * their join columns or join table. Owning attributes supply these themselves; inverse ones
     * borrow them from the attribute named by mappedBy on the target entity.
     */
    private fun findIncomingAttributes(entity: Entity): List<IncomingAttrModel> {
        return entity.allAttributes.mapNotNull { attribute ->
            when (val attrCardinality: EntityAttribute.Cardinality? = attribute.cardinality) {
                EntityAttribute.Cardinality.ONE_TO_MANY,
                EntityAttribute.Cardinality.ONE_TO_ONE -> {
                    IncomingAttrModel(attribute).also {
                        if (attribute.isOwner) {
                            // The keys of completedJoinColumns are the foreign key column names
                            // used later for duplicate matching.
                            it.joinColumns = attribute.completedJoinColumns.keys.toList()
                        } else {
                            findMappedByAttr(attribute)?.completedJoinColumns?.keys?.also { columnNames ->
                                it.joinColumns = columnNames
                            }
                        }
                    }
                }
                EntityAttribute.Cardinality.MANY_TO_MANY -> {
                    IncomingAttrModel(attribute).also {
                        if (attribute.isOwner) {
                            it.joinTable = attribute.joinTable
                        } else {
                            findMappedByAttr(attribute)?.joinTable?.also { joinTable ->
                                it.joinTable = joinTable
                            }
                        }
                    }
                }
                else -> null
            }?.takeIf {
                // An attribute whose columns and join table could not be resolved cannot match any
                // foreign key, so it is dropped here.
                it.joinColumns.isNotEmpty() || it.joinTable != null
            }
        }
    }

    /**
     * Returns null when mappedBy is null or empty, when the attribute type is not an Entity, when
     * that entity is invalid, or when no attribute carries the mappedBy name.
     */
    private fun findMappedByAttr(attribute: EntityAttribute): EntityAttribute? {
        val mappedBy = attribute.mappedBy
        if (mappedBy.isNullOrEmpty()) {
            return null
        }

        val attrType = attribute.type as? Entity ?: return null
        if (!attrType.isValid) return null
        return attrType.allAttributes.firstOrNull { it.name == mappedBy }
    }

    /**
     * Treats a referencing table with exactly two outgoing foreign keys that together cover all
     * its columns as a link table: order_tag(order_id, tag_id) seen from order becomes
     * MANY_TO_MANY to tag, joined through order_tag. Any other referencing table becomes the type
     * itself, ONE_TO_ONE when the key columns are unique and ONE_TO_MANY otherwise.
     */
    private fun getTypeTableAndCardinality(foreignKey: ForeignKey): TypeTableModel {
        val foreignKeyTable = foreignKey.foreignKeyTable
        val fkTableOutgoingFks = foreignKeyTable.outgoingForeignKeys
        if (fkTableOutgoingFks.size == 2) {
            val allFkTableColumnsIsFk = foreignKeyTable.columns.all { column ->
                fkTableOutgoingFks.any { fk ->
                    fk.foreignKeyColumns.contains(column)
                }
            }
            if (allFkTableColumnsIsFk) {
                val refFk = fkTableOutgoingFks.first { it != foreignKey }
                return TypeTableModel(refFk.primaryKeyTable, Cardinality.MANY_TO_MANY).also {
                    // The join columns come from this key and the inverse join columns from the
                    // other key, matching the owning side's view of the link table.
                    it.joinTable = JoinTable(
                        foreignKeyTable.name,
                        foreignKey.foreignKeyColumns.createJoinColumns(),
                        refFk.foreignKeyColumns.createJoinColumns()
                    )
                }
            }
        }

        val attrCardinality: EntityAttribute.Cardinality =
            if (isUniqueFkColumns(foreignKeyTable, foreignKey.foreignKeyColumns)) Cardinality.ONE_TO_ONE else Cardinality.ONE_TO_MANY

        return TypeTableModel(foreignKeyTable, attrCardinality).also {
            // The foreign key name travels with the columns in the holder.
            it.joinColumnsHolder = JoinColumnsHolder(foreignKey.foreignKeyColumns.createJoinColumns(), foreignKey.name)
        }
    }

    /**
     * Only column names are known here, so referencedColumnName stays empty.
     */
    private fun List<Column>.createJoinColumns() = map { JoinColumn(it.name, "") }

    /**
     * Order matters: id attributes first, then isMapsId associations for key columns that are also
     * foreign keys, then every other column. Key columns are excluded from the last step only when
     * ids were produced; when composite ids are unsupported, they appear as ordinary attributes.
     */
    fun createAttributesWithProcessedId(relation: Relation, entity: Entity): List<EntityAttributeModel> {
        val result = ArrayList<EntityAttributeModel>()

        val idAttributes = createIdAttributes(relation, entity).also { result.addAll(it) }
        val primaryKeyColumns = (relation as? Table)?.primaryKey?.columns ?: emptyList()
        if (primaryKeyColumns != null && relation is Table) {
            createMapsIdAttributes(entity, relation, primaryKeyColumns).also { result.addAll(it) }
        }

        // Exclusion matches names exactly and case-sensitively.
        createAttributes(relation.columns, entity) { columnName ->
            !(primaryKeyColumns != null && idAttributes.isNotEmpty() && primaryKeyColumns.filterNotNull().any { it.name == columnName }
            ) }.also { result.addAll(it) }

        // Runs last so names produced by all three steps are checked against each other and
        // against the entity.
        makeUniqueAttrNames(entity, result)

        return result
    }

    /**
     * Converts columns to attributes, skipping those the predicate rejects. processedForeignKeys
     * is shared across the loop, so a multi-column foreign key gives one association:
     * createAttribute returns null for its later columns.
     */
    private fun createAttributes(
        columns: List<Column>,
        entity: Entity,
        columnNamePredicate: (String) -> Boolean = { true }
    ): List<EntityAttributeModel> {
        val packageName = entity.packageName
        val processedForeignKeys = LinkedHashSet<String>()
        val result = ArrayList<EntityAttributeModel>()
        val objectAttrs = LinkedHashMap<Column, MutableList<Column>>()
        columns.forEach { column ->
            if (!columnNamePredicate(column.name)) return@forEach

            // Mongo rules: _class is skipped; Object and list columns open a group, and later
            // columns named with the group name plus a dot join it; DBRef always, and ObjectId
            // except on _id, become references. A child joins its group only if the parent column
            // came earlier in the list.
            if (dbType is MongoDbType) {
                if (column.name == MONGO_CLASS_FIELD) return@forEach

                val objColEntry = objectAttrs.entries.firstOrNull { entry -> column.name.startsWith(entry.key.name + ".") }
                if (objColEntry != null) {
                    objColEntry.value.add(column)
                } else {
                    when (column.type?.typeName) {
                        MONGO_OBJECT_TYPE_NAME -> {
                            objectAttrs[column] = ArrayList()
                        }

                        MONGO_LIST_TYPE_NAME -> {
                            objectAttrs[column] = ArrayList()
                        }

                        MONGO_REF_TYPE_NAME, MONGO_OBJECT_ID_TYPE_NAME -> {
                            if (column.name != MONGO_ID_FIELD || column.type.typeName == MONGO_REF_TYPE_NAME) {
                                result.add(createMongoRefAttribute(column))
                            } else {
                                createAttribute(column, packageName)?.also(result::add)
                            }
                        }

                        else -> {
                            createAttribute(column, packageName)?.also(result::add)
                        }
                    }
                }
            } else {
                createAttribute(column, packageName, processedForeignKeys = processedForeignKeys)?.also(result::add)
            }
        }
        // Embedded attributes are appended after all plain ones, in the order their parent columns
        // first appeared.
        objectAttrs.forEach { objectColumn ->
            val attribute = createMongoInnerAttribute(objectColumn.toPair())
            result.add(attribute)
        }

        return result
    }

    /**
     * The name set starts with the entity's attribute names and grows as names are accepted. A
     * clash gets the smallest free numeric suffix from 1: with "name" already present, two
     * generated "name" attributes become "name1" and "name2".
     */
    private fun makeUniqueAttrNames(entity: Entity, attributes: List<EntityAttributeModel>) {
        val allAttrNames = entity.allAttributes.map { it.name }.toMutableSet()

        fun makeUniqueAttrName(name: String, idx: Int): String {
            val newName = "$name$idx"
            return if (allAttrNames.add(newName)) newName else makeUniqueAttrName(name, idx + 1)
        }

        attributes.forEach { attribute ->
            val attrName = attribute.name
            if (!allAttrNames.add(attrName)) {
                attribute.name = makeUniqueAttrName(attrName, 1)
            }
        }
    }

    /**
     * Picks key columns that some outgoing foreign key also contains (case-insensitive) and builds
     * them with isProcessedIdAsBasic false, so createAttribute maps them as associations with
     * isMapsId set. The shared set turns a composite key backed by one foreign key into a single
     * attribute; a null key throws.
     */
    private fun createMapsIdAttributes(
        entity: Entity,
        dbTable: Table,
        primaryKeyColumns: List<Column>
    ): Collection<EntityAttributeModel> {
        val processedForeignKeys = LinkedHashSet<String>()

        return primaryKeyColumns.filter { pkColumn ->
            dbTable.outgoingForeignKeys.any { fk ->
                if (fk == null) throw SnapshotDeserializationException("Foreign key is null")
                fk.foreignKeyColumns.any { it.name.equals(pkColumn.name, true) }
            }
        }
            .mapNotNull {
                createAttribute(
                    dbColumn = it,
                    typeEntityPackage = entity.packageName,
                    processedForeignKeys = processedForeignKeys,
                    isProcessedIdAsBasic = false
                )
            }
    }

    /**
     * A Mongo reference is an owning MANY_TO_ONE named after its field; no target type is set
     * here.
     */
    private fun createMongoRefAttribute(column: Column): EntityAttributeModel =
        EntityAttributeModel().also { result ->
            result.name = column.name
            result.column = column.name
            result.mappingType = EntityAttribute.MappingType.ASSOCIATION
            result.cardinality = EntityAttribute.Cardinality.MANY_TO_ONE
            result.isOwner = true
        }

    /**
     * Builds an EMBEDDED attribute for an object or list field with an embeddable type named by
     * capitalizing the field: address gives Address, and list fields get a List collection type.
     */
    private fun createMongoInnerAttribute(objectColumn: Pair<Column, List<Column>>): EntityAttributeModel =
        EntityAttributeModel().also { result ->
            val embeddedColumnName = objectColumn.first.name
            result.name = embeddedColumnName
            result.column = embeddedColumnName
            result.isPersistent = true
            result.mappingType = EntityAttribute.MappingType.EMBEDDED
            result.comment = objectColumn.first.remarks
            result.collectionType = if (objectColumn.first.type.typeName == MONGO_LIST_TYPE_NAME) Datatypes.CollectionDatatype.List
            else null
            EntityModel().also { model ->
                model.name = objectColumn.first.name.replaceFirstChar { it.uppercaseChar() }
                model.className = model.name
                model.isEmbeddable = true
                // The child Column objects are renamed in place, stripping surrounding quotes and
                // the parent prefix ("address.city" becomes "city"), so the recursive pass sees
                // direct field names and can group deeper levels the same way.
                objectColumn.second.forEach {
                    it.setName(it.name.removeSurrounding("\"").removePrefix("$embeddedColumnName."))
                }
                model.attributes = createAttributes(objectColumn.second, model)
                result.type = model
            }
        }

    /**
     * Builds one attribute from a column. Key columns stay basic ids unless isProcessedIdAsBasic
     * is false; other columns that belong to an outgoing foreign key become associations. Returns
     * null only when that foreign key was already used for an earlier column in
     * processedForeignKeys.
     */
    private fun createAttribute(
        dbColumn: Column,
        typeEntityPackage: String? = null,
        isEmbeddedIdAttr: Boolean = false,
        processedForeignKeys: MutableSet<String> = LinkedHashSet(),
        isProcessedIdAsBasic: Boolean = true
    ): EntityAttributeModel? {
        val columnName = dbColumn.name
        return EntityAttributeModel().apply {
            this.isPersistent = true
            // Quoted with the configured wrap character when the name needs it;
            // processAttrJoinColumns clears it again for multi-column keys.
            this.columnPhysical = calculateDbIdentifier(columnName)
            val dbTable = dbColumn.relation

            var isAssociationAttr = false
            var isId = false

            if (!isEmbeddedIdAttr && dbTable is Table) { // embeddable id already processed
                dbTable.primaryKey?.columns.orEmpty().also { pkColumns ->
                    isId = pkColumns.any { columnName.equals(it.name, true) }
                }

                // The foreign key lookup runs for non-key columns, or for key columns on the
                // isMapsId path; otherwise a key column that is also a foreign key stays a basic
                // id.
                if (!isId || !isProcessedIdAsBasic) {
                    dbTable.outgoingForeignKeys.find { fk ->
                        fk.foreignKeyColumns.any { columnName.equals(it.name, true) }
                    }?.also { fk ->
                        if (!processedForeignKeys.add(fk.name)) return null

                        isAssociationAttr = true
                        this.mappingType = EntityAttribute.MappingType.ASSOCIATION
                        val fkPrimaryKeyTable = fk.primaryKeyTable
                        this.type = getOrCreateEntityType(fkPrimaryKeyTable, typeEntityPackage)
                        this.isMapsId = isId

                        // The name is set here only for tables with a single-column key. It comes
                        // from the referenced table for multi-column keys or id columns, otherwise
                        // from the column (customer_id), and is filled later from the column name
                        // otherwise.
                        if (dbTable.primaryKey?.columns?.size == 1) {
                            reverseEngineeringHelper.generateJavaIdentifier(
                                if (fk.foreignKeyColumns?.size != 1 || isId) fkPrimaryKeyTable.name else columnName,
                                IdentifierType.ASSOCIATION_FIELD)
                                .also {
                                    this.name = it
                                }
                        }

                        processReferencedColumnName(fk, this)

                        // ONE_TO_ONE when the key columns exactly match a unique constraint or
                        // unique index of this table, MANY_TO_ONE otherwise.
                        this.cardinality =
                            if (isUniqueFkColumns(dbTable, fk.foreignKeyColumns)) Cardinality.ONE_TO_ONE else Cardinality.MANY_TO_ONE
                        reverseEngineeringHelper.initFetchType(this)

                        processAttrJoinColumns(this, fk)

                        // CASCADE is mapped for every project; restrict, set default and set null
                        // are mapped only for Hibernate 6.2 projects, and any other rule leaves no
                        // action.
                        this.onDeleteAction =
                            when {
                                fk.deleteRule == ForeignKeyConstraintType.importedKeyCascade -> OnDeleteAction.CASCADE
                                !JpaUtils.isHibernate_6_2_Project(project) -> null
                                else -> when (fk.deleteRule) {
                                    ForeignKeyConstraintType.importedKeyRestrict -> OnDeleteAction.RESTRICT
                                    ForeignKeyConstraintType.importedKeySetDefault -> OnDeleteAction.SET_DEFAULT
                                    ForeignKeyConstraintType.importedKeySetNull -> OnDeleteAction.SET_NULL
                                    else -> null
                                }
                            }
                    }
                }
            }

            if (!isAssociationAttr) processJavaType(dbColumn, this)

            // Must follow processJavaType, which may set columnDefinition; a non-null column with
            // a column definition is not marked mandatory.
            this.isMandatory = !dbColumn.isNullable && StringUtil.isEmpty(this.columnDefinition)
            // A String id is named from its column and any other id is named "id". The strategy is
            // SEQUENCE when the column carries a sequence attribute, otherwise IDENTITY for
            // auto-increment, otherwise AUTO for a UUID whose default is a database function, and
            // none at all otherwise.
            if (isId && !isEmbeddedIdAttr && !isAssociationAttr) {
                if (this.type == Datatypes.BasicDatatype.String) {
                    reverseEngineeringHelper.generateJavaIdentifier(columnName, IdentifierType.FIELD)
                        .also {
                            this.name = it
                        }
                } else {
                    name = "id"
                }
                this.isId = true

                (dbColumn.getAttribute("sequence", String::class.java))?.also { name ->
                    generatedStrategy = EntityAttribute.GeneratedStrategy.SEQUENCE
                    sequenceOrTableGeneratorName = name
                } ?: kotlin.run {
                    if (dbColumn.isAutoIncrement) {
                        generatedStrategy = EntityAttribute.GeneratedStrategy.IDENTITY
                    } else {
                        // UUID id generation
                        if (dbColumn.defaultValue is DatabaseFunction && this@apply.type == Datatypes.BasicDatatype.UUID) {
                            generatedStrategy = EntityAttribute.GeneratedStrategy.AUTO
                        }
                    }
                }
            } else {
                // Fallback naming for everything that got no name yet, including associations on
                // tables with composite keys.
                if (name.isNullOrBlank()) {
                    reverseEngineeringHelper.generateJavaIdentifier(
                        columnName,
                        if (isAssociationAttr) IdentifierType.ASSOCIATION_FIELD else IdentifierType.FIELD).also {
                        this.name = it
                    }
                }
            }

            // Columns of views are read-only.
            if (dbTable is View) {
                this.isReadOnly = true
            }
            this.defaultValue = dbColumn.defaultValue?.toString()
            this.comment = dbColumn.remarks
            // The raw SQL type name is kept for later use alongside the mapped Java type.
            this.additionalProperties["sqlType"] = dbColumn.type.typeName
            // Last step, because validations read isMandatory, isId, type and length set above.
            processAttrValidations(this)
        }
    }

    /**
     * Applies only to single-column keys: referencedColumnName is set when the referenced column
     * is not the referenced table's sole key column, which includes tables whose key has several
     * columns or none.
     */
    private fun processReferencedColumnName(fk: ForeignKey, attribute: EntityAttributeModel) {
        val primaryKeyColumns = fk.primaryKeyColumns
        val primaryKeyTable = fk.primaryKeyTable
        if (primaryKeyColumns?.size == 1) {
            val primaryTablePkColumn = primaryKeyTable?.primaryKey?.columns?.takeIf { it.size == 1 }?.firstOrNull()
            val fkTablePkColumn = primaryKeyColumns.first()
            if (primaryTablePkColumn != fkTablePkColumn) {
                attribute.referencedColumnName = fkTablePkColumn.name
            }
        }
    }

    /**
     * True when the columns match any unique constraint or any index flagged unique, using the
     * order- and case-insensitive comparison below.
     */
    private fun isUniqueFkColumns(
        dbTable: Table,
        foreignKeyColumns: List<Column>
    ): Boolean =
        (dbTable.uniqueConstraints ?: emptyList()).any { isEqualsColumns(it.columns, foreignKeyColumns) } ||
                dbTable.indexes?.filter { it.isUnique == true }.orEmpty().any { isEqualsColumns(it.columns, foreignKeyColumns) }

    /**
     * Compares column names after sorting, case-insensitively: [b, a] and [A, B] sort to [a, b]
     * and [A, B] and count as equal; null lists or different sizes never match.
     */
    private fun isEqualsColumns(columns1: List<Column>?, columns2: List<Column>?): Boolean {
        if (columns1 == null || columns2 == null) return false
        if (columns1.size != columns2.size) return false

        return getSortedColumnNames(columns1).zip(getSortedColumnNames(columns2)).all { (x, y) -> x.equals(y, true) }
    }

    private fun getSortedColumnNames(columns: List<Column>) = columns.filterNotNull().map { it.name }.sorted()

    /**
     * Only multi-column keys whose column counts match get explicit join columns; the map pairs
     * key columns with referenced columns by position, and the name is regenerated from the
     * referenced table, replacing any name set earlier.
     */
    private fun processAttrJoinColumns(attribute: EntityAttributeModel, foreignKey: ForeignKey) {
        val foreignKeyColumns = foreignKey.foreignKeyColumns
        val primaryKeyColumns = foreignKey.primaryKeyColumns

        foreignKeyColumns.size.let { fkColumnsSize ->
            if (fkColumnsSize <= 1 || fkColumnsSize != primaryKeyColumns.size) return
            attribute.columnPhysical = null
            attribute.joinColumns =
                LinkedHashMap((0 until fkColumnsSize).associate { i ->
                    foreignKeyColumns[i].name to primaryKeyColumns[i].name
                })

            attribute.name =
                reverseEngineeringHelper.generateJavaIdentifier(foreignKey.primaryKeyTable.name, IdentifierType.ASSOCIATION_FIELD)
        }
    }


    /**
     * Wraps the name in the configured quote character on both sides when identifierNeedsQuotes
     * says so, otherwise returns it unchanged.
     */
    private fun calculateDbIdentifier(columnName: String) =
        if (identifierNeedsQuotes(dbType, columnName)) mappingSettings.getWrapQuote(true) + columnName + mappingSettings.getWrapQuote(true) else columnName

    /**
     * True when the shared helper requires quoting or the dialect reserves the word; with no
     * dialect only the helper decides.
     */
    fun identifierNeedsQuotes(
        dbType: DbType,
        columnName: String
    ) = DbIdentifierHelper.identifierNeedsQuotes(dbType, columnName, false) || isReservedKeyword(columnName)

    private fun isReservedKeyword(keyword: String): Boolean {
        return mappingSettings.getDbDialect()?.isReservedKeyword(keyword) ?: false
    }

    /**
     * Finds a Java type for the column and applies it. A type that is not a known basic one and
     * not under java. is looked up as a JPA converter, then as a Hibernate custom type; a
     * converter contributes its Java type and becomes the attribute converter. Without a converter
     * the class must exist in the project, and each failed step marks the column as unmapped.
     */
    private fun processJavaType(dbColumn: Column, attribute: EntityAttributeModel) {
        val resultAttr = attribute
        // No Java type at all marks the column unmapped and leaves processJavaType at once.
        var javaType = mappingSettings.getJavaType(dbColumn) ?: run {
            makeUnmappedColumn(resultAttr, dbColumn)
            return
        }
        attribute.mappingType = EntityAttribute.MappingType.DATATYPE
        mappingSettings.getJdbcTypeCodeIfNeed(dbColumn.type)?.also {
            attribute.jdbcTypeCode = it.sqlCode
        }
        if (mappingSettings.isNationalizedType(dbColumn.type)) {
            attribute.isNationalized = true
        }

        var foundTypeModel: CustomTypeModel? = null
        javaType.fqn.takeIf {
            it != null && BasicDatatype.getInstanceStrict(it) == null
        }?.also { typeFqn ->
            if (typeFqn.startsWith("java.")) return@also

            val modelFromFqn = JpaConverterService.getInstance(project).getModelFromFqn(typeFqn)
            foundTypeModel = modelFromFqn ?: HibernateCustomTypeService.getInstance(project).getCustomTypeByFqn(typeFqn)

            if (foundTypeModel == null) {
                JavaPsiFacade.getInstance(project).findClass(typeFqn, GlobalSearchScope.allScope(project))
                    ?: run {
                        makeUnmappedColumn(resultAttr, dbColumn)
                        // This return leaves processJavaType, so the unmapped settings are final.
                        return
                    }

                javaType = BasicDatatype.createUnsafe(typeFqn)

                // Only the lambda ends here; the rest of processJavaType continues with the class
                // itself as the type.
                return@also
            }

            val typeModelAttrTypeFqn = mappingSettings.getConverterJavaType(foundTypeModel!!)
            if (typeModelAttrTypeFqn.isNullOrBlank()) {
                makeUnmappedColumn(resultAttr, dbColumn)
                return
            } else {
                javaType = BasicDatatype.getInstance(typeModelAttrTypeFqn) ?: BasicDatatype.createUnsafe(typeModelAttrTypeFqn)
                resultAttr.converter = foundTypeModel
            }
        }

        // Array types become a collection of the element type instead of a plain attribute type.
        javaType.let {
            if (it is ArrayDatatype) {
                resultAttr.collectionType = Datatypes.CollectionDatatype.getByFqn(javaType.fqn)
                resultAttr.setType(it.targetType)
            } else {
                resultAttr.type = it
            }
        }

        if (mappingSettings.useColumnDefinition(dbColumn.type.typeName)) {
            resultAttr.columnDefinition = mappingSettings.extractColumnDefinition(dbColumn)
        }

        // Receives the final javaType, so sizes follow the converter's Java type when one was
        // applied.
        processAttrSize(dbColumn, javaType, resultAttr)

        // Date and Calendar attributes also get the temporal type that matches the column type,
        // when the settings know one.
        if (BasicDatatype.Date == javaType || BasicDatatype.Calendar == javaType) {
            dbColumn.type.typeName?.also {
                mappingSettings.findTemporalTypeByColumnType(it)
                    ?.also { temporalType ->
                        resultAttr.temporalType = temporalType
                    }
            }
        }
    }


    /**
     * Does nothing unless the project opts in. Mandatory attributes that are neither ids nor
     * isMapsId get NotNull; String attributes get Size with the length as max. A length of
     * "Integer.MAX_VALUE" fails toLongOrNull, so unlimited strings get no Size.
     */
    private fun processAttrValidations(attribute: EntityAttributeModel) {
        val projectState = JpaPluginProjectConfig.getState(project)
        if (!projectState.reUseValidationAnnotation) return

        if (attribute.isMandatory && !attribute.isId && !attribute.isMapsId) {
            attribute.constraints.add(Constraint("NotNull", dbValidation = true))
        }

        val attrType = attribute.type
        val length = attribute.getLength()?.takeIf { BasicDatatype.String.isSame(attrType) }
        length?.toLongOrNull()?.takeIf { it < Int.MAX_VALUE }?.also { maxSize ->
            attribute.constraints.add(SizeConstraint("Size", dbValidation = true).also { sizeConstraint -> sizeConstraint.max = maxSize.toInt() })
        }
    }

    /**
     * Marks the attribute with UNMAPPED_COLUMN and the reason, types it as the generic object type
     * and keeps the column's own definition, so the column stays persistent without a Java
     * mapping.
     */
    private fun makeUnmappedColumn(attribute: EntityAttributeModel, dbColumn: Column) {
        attribute.additionalProperties[UNMAPPED_COLUMN] = "Unsupported SQL type"
        attribute.mappingType = EntityAttribute.MappingType.DATATYPE
        attribute.setType(EntityWriter.OBJECT_BASIC_TYPE)
        attribute.columnDefinition = mappingSettings.extractColumnDefinition(dbColumn)
    }

    /**
     * The class name is generated from the table identifier after quoting; attributes are added
     * before constraints are read.
     */
    fun createEntity(
        dbTable: Relation,
        entityPackage: String,
        isMigrateConstraints: Boolean = true
    ): EntityModel {
        return EntityModel().also { newEntity ->
            newEntity.table = calculateDbIdentifier(dbTable.name)
            newEntity.packageName = entityPackage
            newEntity.className = reverseEngineeringHelper.generateJavaIdentifier(newEntity.table, IdentifierType.CLASS)
            newEntity.setPersistentEntity(true)
            newEntity.attributes.addAll(createAttributesWithProcessedId(dbTable, newEntity))
            initEntityConstraints(newEntity, dbTable, isMigrateConstraints)
        }
    }

    /**
     * Indexes and unique constraints are copied only when isMigrateConstraints is true; otherwise
     * the entity keeps whatever it had.
     */
    fun initEntityConstraints(
        entity: EntityModel,
        dbTable: Relation,
        isMigrateConstraints: Boolean,
    ) {
        if (isMigrateConstraints) {
            entity.indexes = createIndexes(dbTable)
            entity.uniqueConstraints = createUniqueConstraints(dbTable)
        }
    }

    /**
     * Reuses an entity already mapped to the table in project production code; otherwise builds a
     * new model carrying only id attributes, setting the schema only when it is not the default
     * one.
     */
    private fun getOrCreateEntityType(typeTable: Table, entityPackage: String?): Entity {
        val tableName = typeTable.name
        val foundEntityClass = entitySearch.findByTableName(tableName, EntitySearch.SearchScope.PROJECT_PRODUCTION)

        if (foundEntityClass != null) return EntityPsi.getInstance(foundEntityClass)

        // create a new entity with id's
        return EntityModel().also {
            it.packageName = entityPackage ?: ""
            it.className = reverseEngineeringHelper.generateJavaIdentifier(tableName, IdentifierType.CLASS)
            it.setPersistentEntity(true)
            it.name = entityDesignHelper.generateEntityName(it.className)
            it.table = tableName
            it.attributes.addAll(createIdAttributes(typeTable, it))

            typeTable.schema?.takeIf { nonNullSchema -> !nonNullSchema.isDefault }?.also { nonDefaultSchema ->
                it.schema = nonDefaultSchema.name
            }
        }
    }

    /**
     * Arrays recurse into their element type. BigDecimal gets precision and scale, BigInteger
     * precision only, and strings a length: null for LOB strings, the column size when it lies
     * between 1 and Integer.MAX_VALUE - 1 (varchar(255) gives "255"), else the literal text
     * "Integer.MAX_VALUE".
     */
    private fun processAttrSize(
        column: Column,
        javaType: Datatype,
        attribute: EntityAttributeModel
    ) {
        val dataType = column.type
        val columnSize = dataType.columnSize
        val isLobString = mappingSettings.isLobStringType(dataType)

        if (javaType is ArrayDatatype) {
            val targetType = javaType.targetType
            if (targetType != null) {
                processAttrSize(column, targetType, attribute)
                return
            }
        }

        // For string type there is validation length instead precision/scale
        if (javaType !is BasicDatatype) return
        when {
            javaType == BasicDatatype.BigDecimal -> {
                attribute.precision = calculatePrecision(columnSize, attribute)
                // A null decimalDigits keeps the attribute's current scale.
                attribute.scale = dataType.decimalDigits?.toInt() ?: attribute.scale
            }
            javaType == BasicDatatype.BigInteger -> {
                attribute.precision = calculatePrecision(columnSize, attribute)
            }
            javaType.isString -> {
                attribute.length = when {
                    isLobString -> null
                    columnSize != null && columnSize > 0 && columnSize < Integer.MAX_VALUE ->
                        columnSize.toString()
                    else ->
                        "Integer.MAX_VALUE"
                }
            }
        }
        // LOB strings are flagged as LOB unless the converter is the Hibernate text type.
        if (javaType.isString && isLobString) {
            val textTypeFqn = attribute.converter?.typeClass?.qualifiedName
            if (textTypeFqn != HibernateTypes.textType.fqn) {
                attribute.isLob = true
            }
        }
    }

    /**
     * Uses the column size when it is below the dialect's maximum decimal precision, otherwise the
     * attribute's current precision; numeric(10,2) gives 10 whenever the maximum is above 10.
     */
    private fun calculatePrecision(columnSize: Int?, attribute: EntityAttributeModel): Int {
        return if (columnSize != null && columnSize < mappingSettings.getMaxDecimalPrecision()) columnSize
        else attribute.precision
    }

    /**
     * Keeps one index per name and drops names starting with SYS_ (any case), non-unique indexes
     * named like a unique constraint, indexes named like an outgoing foreign key (any case) and
     * indexes whose column set equals the primary key's. Column order is preserved, but the key
     * comparison ignores order.
     */
    fun createIndexes(relation: Relation): List<com.intellij.jpa.jpb.model.model.Index> {
        val table = relation as? Table ?: return emptyList()

        return table.indexes?.distinctBy { it.name }?.let { tableIndexes ->
            val tableConstraintNames = table.uniqueConstraints.orEmpty().map { it.name }
            val primaryKeyNames = table.primaryKey?.columns.orEmpty().map { it.name }.toSet()
            val foreignKeyNames = table.outgoingForeignKeys.orEmpty().map { it.name.lowercase() }.toSet()
            tableIndexes
                .filter {
                    val idxName = it.name
                    !idxName.startsWith("SYS_", true) &&
                            (it.isUnique || idxName !in tableConstraintNames) &&
                            idxName.lowercase() !in foreignKeyNames
                }
                .mapNotNull { idx ->
                    idx.columns?.let { tableIndexColumns ->
                        val entityIndexColumns = tableIndexColumns.mapNotNull { it.name }.toLinkedHashSet()
                        val idxName = idx.name
                        if (primaryKeyNames == entityIndexColumns) null
                        else com.intellij.jpa.jpb.model.model.Index(idxName, entityIndexColumns, idx.isUnique, false)
                    }
                }
        } ?: emptyList()
    }

    /**
     * Unique constraints named like a unique index are skipped, since createIndexes already emits
     * those as unique indexes.
     */
    fun createUniqueConstraints(table: Relation): List<com.intellij.jpa.jpb.model.model.Index> =
        table.uniqueConstraints.orEmpty().let { uniqueConstraints ->

            val uniqueTableIndexNames = table.indexes?.filter { it.isUnique }?.map { it.name }.orEmpty()
            uniqueConstraints.filter { it.name !in uniqueTableIndexNames }.mapNotNull { uc ->
                uc.columns?.let { entityIndexColumns ->
                    com.intellij.jpa.jpb.model.model.Index(uc.name, entityIndexColumns.mapNotNull { it.name }.toLinkedHashSet(), true, true)
                }
            }
        }

    /**
     * Drops nulls and duplicates while keeping first-seen order.
     */
    private fun <T> List<T?>.toLinkedHashSet(): LinkedHashSet<T> = LinkedHashSet(this.filterNotNull())


    /**
     * Known basic types come back with no converter. Otherwise a JPA converter or Hibernate custom
     * type supplies its Java type and itself; when none is found, or its Java type is blank, the
     * name becomes an unsafe datatype with no converter. Unlike processJavaType, no class lookup
     * happens.
     */
    fun getBasicDatatype(javaType: String): Pair<BasicDatatype, CustomTypeModel?> {
        BasicDatatype.getInstanceStrict(javaType)?.also {
            return it to null
        }

        val modelFromFqn = JpaConverterService.getInstance(project).getModelFromFqn(javaType)
        val foundTypeModel = modelFromFqn ?: HibernateCustomTypeService.getInstance(project).getCustomTypeByFqn(javaType)
        if (foundTypeModel == null) {
            return createUnsafeDatatype2Null(javaType)
        }

        val typeModelAttrTypeFqn = mappingSettings.getConverterJavaType(foundTypeModel)
        if (typeModelAttrTypeFqn.isNullOrBlank()) {
            return createUnsafeDatatype2Null(javaType)
        }
        return (BasicDatatype.getInstance(typeModelAttrTypeFqn) ?: BasicDatatype.createUnsafe(typeModelAttrTypeFqn)) to foundTypeModel
    }

    private fun createUnsafeDatatype2Null(javaType: String) = BasicDatatype.createUnsafe(javaType) to null

    companion object {

        /**
         * Keys under which attributes carry extra data in additionalProperties.
         */
        const val UNMAPPED_COLUMN = "unmappedColumn"
        const val JOIN_COLUMNS_HOLDER = "joinColumns"
        const val JOIN_TABLE = "joinTable"

        /**
         * Type names and field names as they appear in Mongo snapshots, compared exactly in
         * createAttributes.
         */
        private const val MONGO_OBJECT_TYPE_NAME = "Object"
        private const val MONGO_LIST_TYPE_NAME = "list"
        private const val MONGO_REF_TYPE_NAME = "DBRef"
        private const val MONGO_OBJECT_ID_TYPE_NAME = "ObjectId"
        private const val MONGO_ID_FIELD = "_id"
        private const val MONGO_CLASS_FIELD = "_class"

    }

    /**
     * Result of getTypeTableAndCardinality: the table used as the attribute type, the cardinality,
     * and either join columns or a join table.
     */
    private class TypeTableModel constructor(
        val table: Table,
        val cardinality: EntityAttribute.Cardinality,
    ) {
        // joinColumns and joinTables are must be mutual exclusive
        var joinColumnsHolder: JoinColumnsHolder? = null
        var joinTable: JoinTable? = null
    }

    /**
     * An existing attribute of the entity with the join columns or join table it maps, used to
     * detect duplicate incoming attributes.
     */
    private class IncomingAttrModel constructor(val attr: EntityAttribute) {
        // joinColumns and joinTables are must be mutual exclusive
        var joinColumns: Collection<String> = emptyList()
        var joinTable: JoinTable? = null

        /**
         * Matches when the target types are equal and every stored join column appears among the
         * new join columns; the new side may have more columns.
         */
        fun containsAttrByJoinColumns(targetAttr: EntityAttribute, typeTableModel: TypeTableModel): Boolean {
            return joinColumns.isNotEmpty() && attr.type == targetAttr.type && joinColumns.all { columnName ->
                typeTableModel.joinColumnsHolder?.joinColumns?.any {
                    DbIdentifierHelper.compareIdentifier(it.name, columnName)
                } ?: false
            }
        }

        /**
         * Matches when the target types are equal and the join table names compare equal under the
         * identifier rules.
         */
        fun containsAttrByJoinTable(targetAttr: EntityAttribute, typeTableModel: TypeTableModel): Boolean {
            joinTable ?: return false
            return (attr.type == targetAttr.type) && (DbIdentifierHelper.compareIdentifier(joinTable!!.name, typeTableModel.joinTable?.name))
        }
    }

    /**
     * Join columns of one foreign key together with that key's name.
     */
    class JoinColumnsHolder(
        val joinColumns: List<JoinColumn> = emptyList(),
        val fkName: String
    ) {

        /**
         * Maps each join column name to its referenced column, which is empty when built by
         * createJoinColumns; a repeated name keeps the last value.
         */
        fun convertToMap(): LinkedHashMap<String, String> {
            return joinColumns.associateTo(linkedMapOf()) {
                it.name to it.referencedColumnName
            }
        }

        @NlsSafe
        fun convertToColumnNames(): String {
            // Joins the column names with ", ", for example "order_id, line_no".
            return convertToMap().keys.joinToString(", ")
        }
    }

}
