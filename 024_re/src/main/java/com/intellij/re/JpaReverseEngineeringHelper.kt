/*
 * Turns the reverse-engineering column tree into entity attribute models and creates the source
 * classes those attributes depend on. convertColumnNodesToAttributes walks enabled, checked
 * DbColumnTreeNode entries and sets cardinality, owner flag, fetch type and datatype or enum
 * mapping from each node's mapping type, recursing into nested nodes. validateDbColumnNode checks
 * the same tree for names, types and duplicates. createNewDatatypeObjects generates the referenced
 * entities, enum classes and embedded-id classes that cannot be found, and
 * processMappedByAttributes turns mappedBy links without a matching target attribute into owning
 * sides. Id-class and embedded-id generation briefly forces generateSerialVersionUID on in the
 * shared project config state and restores it afterwards.
 */
package com.intellij.re

import com.intellij.jpa.jpb.model.action.creation.entity.EntityCreator
import com.intellij.jpa.jpb.model.action.creation.entity.IdClassCreator
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle.message
import com.intellij.jpa.jpb.model.core.util.DirectoryUtil
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EmptyEnumModel
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttribute.Cardinality
import com.intellij.jpa.jpb.model.model.EntityAttribute.Cardinality.ONE_TO_ONE
import com.intellij.jpa.jpb.model.model.EntityAttribute.FetchType
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType.ASSOCIATION
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType.DATATYPE
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType.EMBEDDED
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType.ENUM
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.getSourceRoot
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project

import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Computable
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.ClassUtil
import com.intellij.psi.xml.XmlFile
import com.intellij.re.ui.AttrMappingType
import com.intellij.re.ui.DbColumnTreeNode
import com.intellij.re.ui.ReRelatedAttributeManager
import com.intellij.re.ui.bulk.ExistEntityModel
import kotlinx.coroutines.CoroutineScope
import liquibase.structure.core.Relation

/**
 * The result comes entirely from the project's PhysicalNamingStrategy, so a logical name can match
 * a physical table name that differs in form, as the configured naming rules decide.
 */
fun Relation.equalsByName(name: String, project: Project): Boolean {
    return PhysicalNamingStrategy.getInstance(project).compareLogicalWithPhysicalTableNames(name, this.name)
}

/**
 * Caches the project config state and JavaPsiFacade per instance; callers get it through
 * getInstance, which casts the base helper registered for the project.
 */
class JpaReverseEngineeringHelper(
    project: Project,
    coroutineScope: CoroutineScope,
) :
    ReverseEngineeringHelper(project, coroutineScope) {
    /**
     * Read by initFetchType each time it runs, so the lazy to-one option is taken from this state
     * object at call time.
     */
    private val projectConfigState = JpaPluginProjectConfig.getInstance(project).state
    /**
     * Used only to look up enum classes by fully qualified name before deciding whether to
     * generate one.
     */
    private val javaPsiFacade = JavaPsiFacade.getInstance(project)

    /**
     * Picks one of two generators: when the model names an idClassFqn, an id class is created from
     * it; otherwise the id attribute's type is generated as an entity only when that type is
     * itself an EntityModel, i.e. a composite embedded id. Nothing happens when there is no id
     * attribute or its type is some other kind.
     */
    fun createEmbeddedIdEntityFromIdAttrIfNeed(
        entityModel: EntityModel,
        targetDirectory: PsiDirectory,
        generationLanguage: SourceLanguage,
        configXml: XmlFile? = null,
    ) {
        if (entityModel.idClassFqn != null) {
            createIdClassIfNeed(entityModel, targetDirectory, generationLanguage, configXml)
        } else {
            // Example: a plain Long id has a type that is not an EntityModel, so the cast fails
            // and the function returns here.
            val idType = (entityModel.idAttributeOrNull?.type as? EntityModel) ?: return
            // The package is filled only when missing, so an explicitly set package on the id type
            // is kept.
            if (idType.packageName == null) {
                idType.packageName = entityModel.packageName
            }
            createEmbeddedIdEntityIfNeed(idType, targetDirectory, generationLanguage, configXml)
        }
    }

    /**
     * Generates the embedded id type through EntityCreator with serialVersionUID generation forced
     * on; because the flag lives in shared project config state, the previous value is restored in
     * finally even when creation throws.
     */
    private fun createEmbeddedIdEntityIfNeed(
        embeddedIdType: EntityModel,
        targetDirectory: PsiDirectory,
        generationLanguage: SourceLanguage,
        configXml: XmlFile? = null,
    ) {
        val projectConfigState = JpaPluginProjectConfig.getInstance(project).state
        val prevSerialState = projectConfigState.generateSerialVersionUID
        projectConfigState.generateSerialVersionUID = true
        try {
            EntityCreator.getInstance(project)
                .create(configXml, embeddedIdType, targetDirectory, generationLanguage)
        } finally {
            projectConfigState.generateSerialVersionUID = prevSerialState
        }
    }

    /**
     * Same save, force and restore pattern as createEmbeddedIdEntityIfNeed, here around
     * IdClassCreator.
     */
    private fun createIdClassIfNeed(
        entityModel: EntityModel,
        targetDirectory: PsiDirectory,
        generationLanguage: SourceLanguage,
        configXml: XmlFile? = null,
    ) {
        val projectConfigState = JpaPluginProjectConfig.getInstance(project).state
        val prevSerialState = projectConfigState.generateSerialVersionUID
        projectConfigState.generateSerialVersionUID = true
        try {
            IdClassCreator.create(
                entityModel,
                targetDirectory,
                generationLanguage
            )
        } finally {
            projectConfigState.generateSerialVersionUID = prevSerialState
        }
    }

    /**
     * Sets LAZY only for to-one associations and only when reUseLazyOnToOneAssociations is
     * enabled. A null cardinality gives null, which is not equal to false, so non-association
     * attributes are never touched; the inverse side of a one-to-one (mappedBy set) also keeps its
     * fetch type.
     */
    fun initFetchType(attribute: EntityAttributeModel) {
        if (attribute.cardinality?.isMany == false) {
            if (projectConfigState.reUseLazyOnToOneAssociations) {
                if (attribute.mappedBy != null && attribute.cardinality == Cardinality.ONE_TO_ONE) {
                    // the inverse side of a one-to-one keeps its fetch type
                } else {
                    attribute.fetchType = FetchType.LAZY
                }
            }
        }
    }

    /**
     * For each new attribute, creates whatever its type needs: a missing target entity for an
     * association to an EntityModel, the reverse-side attribute written into the existing class
     * for an association to an EntityPsi, an enum class when none is found by fqn, and the
     * embedded id class for an embedded id attribute. entityClass supplies both the source root
     * for package directories and the source language.
     */
    fun createNewDatatypeObjects(
        attributes: List<EntityAttributeModel>,
        entityClass: PsiClass,
        customDataStore: CustomDataStore?,
        relatedAttributeManager: ReRelatedAttributeManager
    ) {
        // allScope covers libraries as well as project sources, so an enum available from any
        // dependency is not regenerated.
        val allScope = GlobalSearchScope.allScope(project)
        attributes.forEach { newAttr ->
            val attrType = newAttr.type
            val mappingType = newAttr.mappingType
            if (mappingType == ASSOCIATION) {
                if (attrType is EntityModel) {
                    createAssociationDatatypeObjects(customDataStore, relatedAttributeManager, attrType, entityClass, newAttr)
                } else if (attrType is EntityPsi) {
                    // createRelatedAttr may return null, in which case nothing is written to the
                    // target class.
                    relatedAttributeManager.createRelatedAttr(newAttr)?.let {
                        // A target PSI that is no longer valid causes the related attribute to be
                        // dropped instead of written.
                        if (!attrType.isValid) return@let
                        val attrTypeClass = attrType.psiClass
                        EntityWriter.getInstance(attrTypeClass).addAttribute(attrType.model, attrTypeClass, it, -1)
                    }
                }
            }
            if (mappingType == ENUM && attrType is EnumType) {
                val foundEnumClass = javaPsiFacade.findClass(attrType.fqn, allScope)
                if (foundEnumClass == null) {
                    createEnumClass(entityClass, attrType)
                }
            }
            if (mappingType == EMBEDDED && attrType is EntityModel && newAttr.isId) {
                // The directory is resolved inside a read action; getDirectoryByPackageName may
                // itself create it under a write command.
                val entityDir = runReadAction { getDirectoryByPackageName(entityClass, attrType.packageName) }
                val sourceLanguage = SourceLanguage.from(entityClass.language)
                // The entity class must be in a language SourceLanguage.from maps, otherwise !!
                // throws here.
                createEmbeddedIdEntityIfNeed(attrType, entityDir, sourceLanguage!!)
            }
        }
    }

    private fun createAssociationDatatypeObjects(
        selectedDataStore: CustomDataStore?,
        relatedAttributeManager: ReRelatedAttributeManager,
        attrType: EntityModel,
        entityClass: PsiClass,
        newAttr: EntityAttributeModel
    ) {
        val entitySearch = EntitySearch.getInstance(project)
        val foundEntity = entitySearch.findByQualifiedName(attrType.fqn)
        if (foundEntity == null) {
            // Example: schema "" with a store whose custom schema is "sales" becomes "sales"; a
            // schema already set is kept, and with no store nothing changes.
            if (selectedDataStore != null && attrType.schema.isNullOrBlank()) {
                attrType.schema = selectedDataStore.customSchemaName
            }

            val entityDir = runReadAction { getDirectoryByPackageName(entityClass, attrType.packageName) }
            val sourceLanguage = SourceLanguage.from(entityClass.language)!!
            // Id types are generated before the entity that uses them.
            createEmbeddedIdEntityFromIdAttrIfNeed(attrType, entityDir, sourceLanguage)
            relatedAttributeManager.createRelatedAttr(newAttr)?.let { attrType.attributes.add(it) }
            val result = EntityCreator.getInstance(project).create(null, attrType, entityDir, sourceLanguage)
            val pc = result?.entity?.classes?.firstOrNull() ?: return
            postCreationAssociationDatatypeObject(entityClass, pc)
        }
    }

    /**
     * The enum class goes into the enum's package under the entity's source root; nothing is
     * created when no TemplateHelper exists for the entity class.
     */
    private fun createEnumClass(
        entityClass: PsiClass,
        enumType: EnumType
    ) {
        val dir = getDirectoryByPackageName(entityClass, enumType.packageName)
        val sourceLanguage = SourceLanguage.from(entityClass.language)
        TemplateHelper.getInstance(entityClass)?.createEnumClass(dir, enumType, sourceLanguage)
    }

    private fun postCreationAssociationDatatypeObject(entityClass: PsiClass, createdEntityClass: PsiClass) {
        val templateHelper = TemplateHelper.getInstance(entityClass) ?: return
        val commentText = message("todo.reverse.engineering")
        templateHelper.addCommentToEndOfClass(createdEntityClass, commentText)
    }

    /**
     * Finds or creates the package directory under the owner's source root inside a write command,
     * since creating directories changes the file system; when the owner has no source root, it
     * falls back to the owner file's own directory and packageName is not used.
     */
    private fun getDirectoryByPackageName(ownerClass: PsiClass, packageName: String): PsiDirectory {
        val sourceRoot = ownerClass.getSourceRoot() ?: return ownerClass.containingFile.containingDirectory
        return WriteCommandAction.runWriteCommandAction(project, Computable {
            DirectoryUtil.findOrCreatePackageDirectory(sourceRoot, packageName)
        })
    }

    /**
     * Drops disabled nodes, IdClass nodes and children of EmbeddedId nodes, and maps nodes that
     * are not checked with their children to null. Each kept node's own attribute object is
     * mutated and returned, so the tree's models change too. The mapping type then decides
     * cardinality and owner (associations), enum type, or basic datatype, and Nested nodes recurse
     * with the same dbType, migrateDefaultValues and createdAttributes.
     */
    fun convertColumnNodesToAttributes(
        dbColumnNodes: List<DbColumnTreeNode>,
        entity: Entity,
        dbType: DbType?,
        migrateDefaultValues: Boolean,
        createdAttributes: List<EntityAttribute> = emptyList()
    ): MutableList<EntityAttributeModel> {
        // One manager per call, bound to this entity; the recursion for Nested nodes builds its
        // own manager for the nested type.
        val relatedAttributeManager = ReRelatedAttributeManager(project, entity)
        return dbColumnNodes
            .filter { it.isEnabled && it.attrMappingType != AttrMappingType.IdClass && (it.parent as? DbColumnTreeNode)?.attrMappingType != AttrMappingType.EmbeddedId }
            .mapNotNullTo(mutableListOf()) { dbColumn ->
                if (!dbColumn.isCheckedWithChildren()) {
                    return@mapNotNullTo null
                }
                // The returned list holds these same attribute instances, not copies.
                val attribute = dbColumn.attribute.also {
                    it.name = dbColumn.attributeName?.trim()
                }
                if (dbColumn.attrMappingType == AttrMappingType.Todo) {
                    attribute.isTodoComment = true

                    return@mapNotNullTo attribute
                }
                val javaType = dbColumn.javaType?.trim()
                val attrType = attribute.type
                // A composite type takes its class name from the simple name of the edited Java
                // type and is forced into the entity's package, e.g. "a.b.OrderKey" gives
                // className "OrderKey".
                if (attrType is EntityModel && javaType != null) {
                    attrType.className = ClassUtil.extractClassName(javaType)
                    attrType.packageName = entity.packageName
                }
                dbColumn.attrMappingType?.let { attrMappingType ->
                    if (attrType is Entity) {
                        val joinColumns = attribute.additionalProperties["joinColumns"]
                        // OneToOne also clears collectionType, ManyToOne sets only cardinality,
                        // and OneToMany is never the owning side.
                        when (attrMappingType) {
                            AttrMappingType.OneToOne -> {
                                attribute.cardinality = ONE_TO_ONE
                                // A one-to-one is marked as owner only when no joinColumns entry
                                // is stored in additionalProperties.
                                attribute.isOwner = joinColumns == null
                                attribute.collectionType = null
                            }

                            AttrMappingType.ManyToOne -> {
                                attribute.cardinality = Cardinality.MANY_TO_ONE
                            }

                            AttrMappingType.OneToMany -> {
                                attribute.cardinality = Cardinality.ONE_TO_MANY
                                attribute.isOwner = false
                            }

                            else -> {}
                        }
                        // MapsId values are initialised only when the entity has a composite key
                        // type.
                        if (attribute.isMapsId && entity.compKeyType != null) {
                            relatedAttributeManager.initMapsIdValue(attribute)
                        }

                        relatedAttributeManager.processRelatedAttr(attribute, createdAttributes)
                        // Runs after cardinality is set above, because initFetchType decides from
                        // cardinality and mappedBy.
                        initFetchType(attribute)
                    }
                    // attrType is the type read before this block, so the choice follows the
                    // column's original datatype: a string basic datatype such as varchar gives
                    // STRING, anything else such as integer gives ORDINAL.
                    if (attrMappingType == AttrMappingType.Enum && javaType != null) {
                        attribute.type = EmptyEnumModel(javaType)
                        attribute.mappingType = ENUM
                        attribute.enumType =
                            if (attrType is Datatypes.BasicDatatype && attrType.isString) EntityAttribute.EnumType.STRING else EntityAttribute.EnumType.ORDINAL
                    }
                    // Basic and Collection nodes become plain datatypes unless already embedded:
                    // cardinality and fetch type are cleared, and datatype and converter come from
                    // a generator for the given dbType, or POSTGRES when it is null.
                    if (attrMappingType == AttrMappingType.Basic || attrMappingType == AttrMappingType.Collection) {
                        if (javaType != null && attribute.mappingType != EMBEDDED) {
                            attribute.mappingType = DATATYPE
                            attribute.cardinality = null
                            val reverseEngineeringGenerator =
                                ReverseEngineeringGenerator(project, dbType ?: DbType.POSTGRES)
                            val (datatype, converter) = reverseEngineeringGenerator
                                .getBasicDatatype(javaType)
                            attribute.type = datatype
                            attribute.converter = converter
                            attribute.fetchType = null

                            // A column under an IdClass node becomes an id attribute of this
                            // entity.
                            if ((dbColumn.parent as? DbColumnTreeNode)?.attrMappingType == AttrMappingType.IdClass) {
                                attribute.isId = true
                            }
                        }
                    }
                    // The nested type receives its attributes by recursion over the child nodes,
                    // with the nested type as the owning entity, so its own package is used for
                    // deeper composite types.
                    if (attrMappingType == AttrMappingType.Nested && attrType is EntityModel) {
                        attrType.attributes = convertColumnNodesToAttributes(
                            dbColumn.children().asSequence().filterIsInstance<DbColumnTreeNode>().toList(),
                            attrType,
                            dbType,
                            migrateDefaultValues,
                            createdAttributes
                        )
                    }
                }
                if (!migrateDefaultValues) {
                    attribute.defaultValue = null
                }

                attribute
            }
    }


    /**
     * Groups the checked children of an embedded node under node.embeddedOrmEntity, in insertion
     * order; a non-embedded node gives an empty map. Embedded children are flattened into the same
     * map by recursion, but only when this node has an embedded ORM entity, and putAll replaces
     * any list already stored under the same key.
     */
    fun createEmbeddedEntityAttributeModels(node: DbColumnTreeNode): Map<OrmEntity?, MutableList<EntityAttributeModel>> {
        if (!node.attribute.isEmbedded) return emptyMap()
        return LinkedHashMap<OrmEntity?, MutableList<EntityAttributeModel>>().apply {
            node.children().asSequence().forEach { childNode ->
                if (childNode is DbColumnTreeNode && childNode.isCheckedWithChildren()) {
                    if (childNode.attribute.isEmbedded && node.embeddedOrmEntity != null) {
                        putAll(createEmbeddedEntityAttributeModels(childNode))
                    }
                    if (childNode.isEnabled) {
                        // An enabled embedded child is also listed under its parent's key, besides
                        // the entries its own recursion added; the key may be null.
                        getOrPut(node.embeddedOrmEntity) { mutableListOf() } += childNode.attribute
                    }
                }
            }
        }
    }

    /**
     * Recursively fills empty or null packages of EntityModel types and of their nested attribute
     * models; packages already set are left alone, and only EntityAttributeModel children are
     * followed.
     */
    fun setDefaultPackage(attributes: List<EntityAttributeModel>, defaultPackage: String) {
        attributes.forEach { newAttr ->
            (newAttr.type as? EntityModel)?.let {
                if (it.packageName.isNullOrEmpty()) {
                    it.packageName = defaultPackage
                }
                setDefaultPackage(it.attributes.filterIsInstance<EntityAttributeModel>(), defaultPackage)
            }
        }
    }

    fun validateDbColumnNode(dbColumn: DbColumnTreeNode, existAttrNames: MutableSet<String?>): List<ValidationInfo> {
        if (!dbColumn.isChecked || !dbColumn.isEnabled) return emptyList()

        val columnName = dbColumn.name ?: return emptyList()
        val result = mutableListOf<ValidationInfo>()
        val attributeName = dbColumn.attributeName?.trim()
        if (attributeName.isNullOrBlank() || !ReverseEngineeringHelper.isCorrectIdentifier(project, attributeName)) {
            result.add(ValidationInfo(message("invalid.attribute.name", columnName, attributeName ?: "")))
        }

        val javaType = dbColumn.javaType?.trim()
        if (dbColumn.attrMappingType != AttrMappingType.Todo) {
            if (javaType.isNullOrBlank()) {
                result.add(ValidationInfo(message("java.type.is.empty", columnName)))
            }
        }
        if (dbColumn.attrMappingType == AttrMappingType.IdClass) {
            for (child in dbColumn.children()) {
                if (child is DbColumnTreeNode) {
                    result.addAll(validateDbColumnNode(child, existAttrNames))
                }
            }
        } else if (!existAttrNames.add(attributeName)) {
            result.add(ValidationInfo(message("duplicate.attribute.name", attributeName)))
        }
        if (dbColumn.attrMappingType == AttrMappingType.Nested || dbColumn.attrMappingType == AttrMappingType.EmbeddedId) {
            val childNodeNames = linkedSetOf<String?>()
            for (child in dbColumn.children()) {
                if (child is DbColumnTreeNode) {
                    result.addAll(validateDbColumnNode(child, childNodeNames))
                }
            }
        }
        return result
    }

    /**
     * For each attribute with mappedBy, looks for the named attribute on the target type: first
     * among the new entities, then among existing entities' current attributes, then among their
     * pending newAttrs. When none is found, the attribute becomes the owning side: mappedBy is
     * cleared, isOwner is set, and join columns are taken from a stored JoinColumnsHolder if there
     * is one.
     */
    fun processMappedByAttributes(
        newAttributeModels: List<EntityAttributeModel>,
        newEntities: List<Entity>,
        existEntities: List<ExistEntityModel>
    ) {
        newAttributeModels.forEach { attribute ->
            attribute.mappedBy?.let { mappedBy ->
                val mappedByEntityFqn = attribute.type.fqn
                val entity = newEntities.firstOrNull { it.fqn == mappedByEntityFqn }
                var mappedByAttribute: EntityAttribute? = entity?.getAttribute(mappedBy)
                if (mappedByAttribute == null) {
                    val model = existEntities.firstOrNull { it.entity.fqn == mappedByEntityFqn }
                    if (model != null) {
                        mappedByAttribute = model.entity.getAttribute(mappedBy)
                        if (mappedByAttribute == null) {
                            mappedByAttribute = model.newAttrs.values.flatten().firstOrNull { it.name == mappedBy }
                        }
                    }
                }
                if (mappedByAttribute == null) {
                    attribute.mappedBy = null
                    attribute.isOwner = true
                    // Without a holder the loop just moves to the next attribute; mappedBy and
                    // isOwner are already changed.
                    val joinColumnHolder = attribute.additionalProperties["joinColumns"] as? ReverseEngineeringGenerator.JoinColumnsHolder ?: return@forEach
                    // LinkedHashMap keeps the join column order; two columns with the same name
                    // keep the last referenced column.
                    attribute.joinColumns = LinkedHashMap<String, String>().apply {
                        joinColumnHolder.joinColumns.forEach { put(it.name, it.referencedColumnName) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The cast throws ClassCastException if the helper registered for the project is a
         * different subclass.
         */
        fun getInstance(project: Project): JpaReverseEngineeringHelper = ReverseEngineeringHelper.getInstance(project) as JpaReverseEngineeringHelper
    }
}
