/*
 * Builds the tree nodes that list a database relation's columns while that relation is
 * reverse-engineered into an entity. createDbColumnNodes runs in a read action. It asks
 * ReverseEngineeringGenerator for the column and incoming-reference attribute models and rebinds
 * their association types to entities that already exist. It then turns each model into a
 * DbColumnTreeNode. Each column node is matched against the existing entity, through the ORM
 * framework's mapping provider or through the PSI entity. A match makes the node existing,
 * disabled and checked. Embedded types recurse into child nodes. The helper is a project service
 * reached through getInstance.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.UnknownDatatype
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.SnapshotDeserializationException
import liquibase.structure.core.Relation
import liquibase.structure.core.Table
import liquibase.structure.core.View

@Service(Service.Level.PROJECT)
class ReColumnsTreeHelper(val project: Project) {

    /**
     * Read once at construction; createDbColumn takes mapReferencesToBasicType from here, while
     * replaceAssociationTypeWithExistingEntities fetches the config state again on each call.
     */
    private val projectConfigState = JpaPluginProjectConfig.getInstance(project).state

    /**
     * Returns column nodes split by whether they already map to an attribute, plus
     * incoming-reference nodes. On SnapshotDeserializationException an error dialog is shown and
     * the exception is rethrown, so the caller still sees the failure.
     */
    suspend fun createDbColumnNodes(
        relation: Relation,
        entity: Entity,
        ormEntity: OrmEntity?,
        dbType: DbType,
        allRelations: Collection<Relation>,
        allEntities: List<Entity>,
        ormFramework: OrmFramework
    ): DbColumnNodesStore {
        try {
            // The generator, PSI and model lookups below all run inside this read action, which
            // suspends until read access is granted.
            return readAction {
                val reGenerator = ReverseEngineeringGenerator(project, dbType, ormFramework)
                val migratedColumnNodes = mutableListOf<DbColumnTreeNode>()
                val newColumnNodes = mutableListOf<DbColumnTreeNode>()
                val columnAttributes = reGenerator.createAttributesWithProcessedId(relation, entity)
                val incomingRefAttributes = reGenerator.createIncomingRefAttributes(relation, entity, allRelations)
                // Rebinding happens before node creation so that createDbColumn sees the existing
                // Entity type, which drives javaType and embedded recursion.
                replaceAssociationTypeWithExistingEntities(columnAttributes, allEntities)
                replaceAssociationTypeWithExistingEntities(incomingRefAttributes, allEntities)
                columnAttributes.forEach {
                    val dbColumnNode = createDbColumn(it, entity, ormEntity, ormFramework)
                    // The split uses isExistingWithChildren on the finished node, after any
                    // embedded children have been built.
                    if (dbColumnNode.isExistingWithChildren()) {
                        migratedColumnNodes.add(dbColumnNode)
                    } else {
                        newColumnNodes.add(dbColumnNode)
                    }
                }
                val referenceColumns = incomingRefAttributes.map { createIncomingDbColumn(it, entity) }
                return@readAction DbColumnNodesStore().apply {
                    this.migratedColumnNodes = migratedColumnNodes
                    this.newColumnNodes = newColumnNodes
                    this.referenceColumns = referenceColumns
                }
            }
        } catch (e: SnapshotDeserializationException) {
            Messages.showErrorDialog(
                project, JpaModelBundle.message("snapshot.incorrect.message"), JpaModelBundle.message("snapshot.incorrect.title")
            )
            throw e
        }
    }

    /**
     * Does nothing when references are mapped to basic types. Otherwise each EntityModel type is
     * replaced in place by the first entity in allEntities whose table is equal. With several such
     * entities, list order decides. With none, the generated model stays.
     */
    private fun replaceAssociationTypeWithExistingEntities(
        attributes: List<EntityAttributeModel>,
        allEntities: List<Entity>
    ) {
        if (JpaPluginProjectConfig.getInstance(project).state.mapReferencesToBasicType) return
        attributes.forEach {
            val type = it.type
            if (type is EntityModel) {
                val newModelEntity = type
                val entity = allEntities.firstOrNull { entity -> entity.table == newModelEntity.table }
                if (entity != null) {
                    it.type = entity
                }
            }
        }
    }

    // Creates all db column nodes including embedded ones
    private fun createDbColumn(
        createdAttr: EntityAttributeModel,
        entity: Entity,
        ormEntity: OrmEntity?,
        ormFramework: OrmFramework
    ): DbColumnTreeNode {
        val node = DbColumnTreeNode(createdAttr)
        // For a composite key, the column of each key attribute is passed through trimEscapeQuotes
        // and the results are joined with ", ". Key attributes without a ddlManipulationColumn are
        // dropped by mapNotNull.
        val columns = if (createdAttr.isCompKeyType) {
            EntityDesignHelper.fetchCompKeyAttributes(createdAttr).mapNotNull { it.ddlManipulationColumn }
                .joinToString(", ") { escapedCols -> DbIdentifierHelper.trimEscapeQuotes(escapedCols, false) }
        } else if (createdAttr.isId && createdAttr.type is Entity) {
            EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(createdAttr).keys
                .joinToString(", ") { escapedCols -> DbIdentifierHelper.trimEscapeQuotes(escapedCols, false) }
        } else {
            createdAttr.ddlManipulationColumn
        }
        node.name = columns
        node.attributeName = createdAttr.name

        // Non-JPA ORM entities are searched through the framework's mapping provider. A JPA ORM
        // entity or a null ormEntity falls back to the PSI lookup. That lookup runs only for a
        // valid EntityPsi that has an EntityWriter; in every other case findAttribute is null and
        // the node stays new.
        val findAttribute = if (ormEntity != null && ormEntity !is AbstractJpaOrmEntity) {
            findOrmAttributeByColumnName(ormEntity, createdAttr, ormFramework)
        } else {
            (entity as? EntityPsi)?.takeIf { it.isValid }?.let { entityPsi ->
                EntityWriter.getInstance(entityPsi.psiClass)?.let { entityWriter ->
                    findAttributeByColumnName(entityWriter, entityPsi, createdAttr)
                }
            }
        }
        // A match means the column is already mapped. The node shows the existing attribute's
        // name, cannot be toggled, and ends up checked.
        if (findAttribute != null) {
            node.attributeName = findAttribute.name
            node.isEnabled = false
            node.isExisting = true
        }

        // Values from the found attribute win; each one falls back to the generated attribute only
        // when the found value is null.
        val isMapsId = findAttribute?.isMapsId ?: createdAttr.isMapsId
        val mappingType = findAttribute?.mappingType ?: createdAttr.mappingType
        val cardinality = findAttribute?.cardinality ?: createdAttr.cardinality
        val mapReferencesToBasicType = projectConfigState.mapReferencesToBasicType
        node.attrMappingType = when {
            createdAttr.additionalProperties["unmappedColumn"] != null || node.attribute.isTodoComment -> {
                AttrMappingType.Todo
            }

            cardinality == EntityAttribute.Cardinality.ONE_TO_ONE && mappingType == EntityAttribute.MappingType.ASSOCIATION &&
                    (!mapReferencesToBasicType || isMapsId) -> {
                AttrMappingType.OneToOne
            }

            cardinality == EntityAttribute.Cardinality.MANY_TO_ONE && mappingType == EntityAttribute.MappingType.ASSOCIATION &&
                    (!mapReferencesToBasicType || isMapsId) -> {
                AttrMappingType.ManyToOne
            }

            mappingType == EntityAttribute.MappingType.ENUM -> {
                AttrMappingType.Enum
            }

            // Tested before the plain isEmbedded branch, so an embedded id is never classified as
            // Nested.
            createdAttr.isId && createdAttr.isEmbedded -> {
                AttrMappingType.EmbeddedId
            }

            createdAttr.collectionType != null -> {
                AttrMappingType.Collection
            }

            createdAttr.isEmbedded -> {
                AttrMappingType.Nested
            }

            else -> {
                AttrMappingType.Basic
            }
        }


        // A non-blank converter class name becomes the Java type and skips the type lookup below.
        val converterFqn = createdAttr.converter?.typeClass?.qualifiedName
        node.javaType = if (converterFqn.isNullOrBlank()) {
            createdAttr.type?.let { type ->
                if (type is Entity && mapReferencesToBasicType && isMapsId.not()) {
                    type.getIdAttributeOrNull()?.type?.fqn ?: type.fqn
                } else {
                    type.fqn
                }
            }
        } else converterFqn
        // True only when a class with that name resolves in the project's all scope; a null
        // javaType gives false.
        node.isJavaTypeExists = node.javaType?.let { JavaPsiFacade.getInstance(project).findClass(it, GlobalSearchScope.allScope(project)) } != null

        // For an embedded entity type, each attribute of the component becomes a child built by
        // the same method, with the component as the entity.
        if (createdAttr.isEmbedded && node.attribute.type is EntityModel) {
            val compType = (findAttribute?.type as? Entity ?: createdAttr.type) as Entity
            // Children are matched against an ORM entity resolved from the found attribute's type
            // class. That is the framework's ORM entity, or an OrmPojoEntity wrapping the class
            // when there is none. With no found attribute it is null, so children use the PSI
            // path.
            val ormEntity: OrmEntity? = if (findAttribute == null) null else {
                findAttribute.type?.fqn?.let { Fqn.ofFullName(it).toPsiClass(project) }?.let { pc ->
                    OrmUtil.getOrmEntityForPsiClass(ormFramework, pc) ?: OrmUtil.OrmPojoEntity(pc)
                }
            }
            node.embeddedOrmEntity = ormEntity
            node.setChildren(compType.attributes.map { attr ->
                val attrModel = attr as? EntityAttributeModel ?: EntityAttributeModel(attr)
                createDbColumn(attrModel, compType, node.embeddedOrmEntity, ormFramework)
            })
        }

        // Only nodes that matched an existing attribute start checked.
        node.isChecked = node.isExisting
        return node
    }

    /**
     * Uses the first mapping provider registered for the framework and returns null when none
     * exists. The column name is looked up, falling back to the attribute name when the column is
     * null. The result is a new model carrying only a name and an UnknownDatatype built from the
     * ORM type's external full name.
     */
    private fun findOrmAttributeByColumnName(
        ormEntity: OrmEntity,
        columnAttribute: EntityAttributeModel,
        ormFramework: OrmFramework
    ): EntityAttribute? {
        val mappingProvider = OrmMappingProvider.EP_NAME.extensionList.firstOrNull { it.framework == ormFramework } ?: return null
        val ormAttribute = mappingProvider.findOrmAttributeForColumn(ormEntity, columnAttribute.column ?: columnAttribute.name) ?: return null
        return EntityAttributeModel().also {
            it.name = ormAttribute.name
            it.type = UnknownDatatype(ormAttribute.typeFqn.inner.externalFullName)
        }
    }

    /**
     * Tries four strategies in order. First comes the physical column name, accepted unless it is
     * an id with a different mapping type. Then come join columns and embedded columns. Last comes
     * a commented attribute in the class. The last two return the generated attribute itself,
     * which still marks the node existing.
     */
    private fun findAttributeByColumnName(
        entityWriter: EntityWriter,
        entity: EntityPsi,
        columnAttribute: EntityAttributeModel
    ): EntityAttribute? {
        val columnName = columnAttribute.column
        val attribute = columnName?.let { findAttributeByPhysicalColumnName(entity, it) }
        if (attribute != null && (!attribute.isId || attribute.mappingType == columnAttribute.mappingType)) {
            return attribute
        }

        val columnJoinColumns = columnAttribute.completedJoinColumns
        // A match needs equal join-column counts and an equal mapping type. Every generated
        // join-column key must also equal some attribute key under compareIdentifier. When both
        // maps are empty the checks pass trivially, so the first attribute of that mapping type
        // without join columns is returned.
        val foundAttr = entity.allAttributes.firstOrNull { entityAttribute ->
            val entityJoinColumns = entityAttribute.completedJoinColumns
            entityJoinColumns.size == columnJoinColumns.size && entityAttribute.mappingType == columnAttribute.mappingType &&
                    columnJoinColumns.keys.all { columnJc -> entityJoinColumns.keys.any { attrJc -> DbIdentifierHelper.compareIdentifier(attrJc, columnJc) } }
        }
        if (foundAttr == null && columnName != null && isEmbeddedAttr(entity, columnName)) {
            return columnAttribute
        }

        if (foundAttr == null && entityWriter.isCommentedAttr(entity.psiClass, columnAttribute)) {
            columnAttribute.isTodoComment = true
            return columnAttribute
        }

        return foundAttr
    }

    /**
     * Returns the first attribute, in allAttributes order, whose column equals columnName under
     * the physical naming strategy. An attribute override registered under the attribute's own
     * name replaces its column in the comparison.
     */
    fun findAttributeByPhysicalColumnName(entity: Entity, columnName: String): EntityAttribute? {
        val physicalNamingStrategy = PhysicalNamingStrategy.getInstance(project)
        for (attribute in entity.allAttributes) {
            val columnOverridden = attribute.getAttributeOverride(attribute.name)

            if (columnOverridden != null) {
                if (physicalNamingStrategy.compareLogicalWithPhysicalColumnNames(columnOverridden.column, columnName)) {
                    return attribute
                }
            } else if (physicalNamingStrategy.compareLogicalWithPhysicalColumnNames(attribute.column, columnName)) {
                return attribute
            }
        }
        return null
    }

    /**
     * True when any column key of the entity's resolved embedded attributes equals columnName
     * under compareIdentifier.
     */
    private fun isEmbeddedAttr(entity: Entity, columnName: String): Boolean {
        val designHelper = EntityDesignHelper.getInstance(project)
        val resolvedEmbeddedAttributes = designHelper.fetchEmbeddedAttributes(entity)
        if (resolvedEmbeddedAttributes.isEmpty()) return false
        return resolvedEmbeddedAttributes.entries.any { DbIdentifierHelper.compareIdentifier(it.key, columnName) }
    }

    /**
     * The name and attribute name both come from the attribute name. The mapping comes from the
     * attribute's own cardinality: ONE_TO_ONE and MANY_TO_MANY map directly, anything else gives
     * OneToMany. A related attribute found on the other side overrides this. Its ONE_TO_ONE gives
     * OneToOne and its MANY_TO_ONE gives OneToMany; any other value keeps the first choice.
     * Incoming nodes always start unchecked.
     */
    private fun createIncomingDbColumn(createdAttr: EntityAttributeModel, entity: Entity): DbColumnTreeNode {
        val relatedAttributeManager = ReRelatedAttributeManager(project, entity)
        val relatedAttr = relatedAttributeManager.findRelatedAttr(createdAttr)
        val node = DbColumnTreeNode(createdAttr)
        val cardinality = createdAttr.cardinality
        val createdAttrType = createdAttr.type
        node.name = createdAttr.name

        node.attributeName = createdAttr.name
        node.attrMappingType = when (cardinality) {
            EntityAttribute.Cardinality.ONE_TO_ONE -> {
                AttrMappingType.OneToOne
            }

            EntityAttribute.Cardinality.MANY_TO_MANY -> {
                AttrMappingType.ManyToMany
            }

            else -> {
                AttrMappingType.OneToMany
            }
        }
        relatedAttr?.let {
            node.attrMappingType = when (it.cardinality) {
                EntityAttribute.Cardinality.ONE_TO_ONE -> {
                    AttrMappingType.OneToOne
                }

                EntityAttribute.Cardinality.MANY_TO_ONE -> {
                    AttrMappingType.OneToMany
                }

                else -> {
                    node.attrMappingType
                }
            }
            node.hasRelatedAttr = true
        }
        node.javaType = createdAttrType?.fqn
        node.isJavaTypeExists = node.javaType?.let { JavaPsiFacade.getInstance(project).findClass(it, GlobalSearchScope.allScope(project)) } != null
        node.isChecked = false
        return node
    }

    companion object {
        fun getInstance(project: Project): ReColumnsTreeHelper = project.service<ReColumnsTreeHelper>()

        /**
         * True for any view and for a table whose primary key is missing or has no columns; null
         * or any other relation gives false.
         */
        fun isViewOrNoPk(relation: Relation?): Boolean {
            return when (relation) {
                is View -> true
                is Table -> relation.primaryKey?.columns.isNullOrEmpty()
                else -> false
            }
        }
    }
}
