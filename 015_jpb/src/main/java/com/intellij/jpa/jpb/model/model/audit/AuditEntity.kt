/*
 * Models the Hibernate Envers audit table derived from a JPA entity as an EntityModel, so that
 * audit data can be handled like any other entity. getInstance builds at most one AuditEntity per
 * entity class through the PSI cached-value mechanism, and returns null unless the project uses
 * Envers and the entity is either a mapped superclass or has audited content. Naming, table,
 * catalog and schema come from the audited entity, an @AuditTable annotation and the Envers
 * properties held by EnversService. Parents are resolved through getInstance, so an audited
 * hierarchy maps onto a hierarchy of audit entities, and own attribute lists are cached per fully
 * qualified name.
 */
package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateEnversAnnotation
import com.intellij.jpa.jpb.model.core.CacheKeyStore
import com.intellij.jpa.jpb.model.model.AttributeOverride
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.service.EnversService
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.RecursionManager
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker

/**
 * The constructor is protected, so outside code obtains instances only through the cached
 * getInstance.
 */
open class AuditEntity protected constructor(val auditedEntity: EntityPsi) : EntityModel() {
    protected val project: Project = auditedEntity.psiClass.project
    private val enversService = EnversService.getInstance(project)

    init {
        // Construction fails when the parent is persistent but getInstance returns null for it; a
        // caller of getInstance for such an entity gets this exception rather than null.
        if (auditedEntity.parent?.isPersistentEntity == true && getParent() == null) {
            throw IllegalStateException("Parent entity must be audited too")
        }
    }

    companion object {
        fun getInstance(auditedEntity: EntityPsi): AuditEntity? {
            return CachedValuesManager.getCachedValue(auditedEntity.psiClass) {
                val entity = when {
                    // Non-Envers projects never get an audit entity, while mapped superclasses get
                    // one even without any audit markers.
                    !JpaUtils.isHibernateEnversProject(auditedEntity.psiClass.project, null) ||
                            (!auditedEntity.isMappedSuperclass && !isNeedAuditTable(auditedEntity)) -> null
                    else -> AuditEntity(auditedEntity)
                }
                CachedValueProvider.Result.create(entity, auditedEntity.psiClass.navigationElement)
            }
        }

        /**
         * Either the whole class or at least one of its attributes must be marked as audited.
         */
        private fun isNeedAuditTable(auditedEntity: EntityPsi) =
            auditedEntity.isAudited || auditedEntity.attributes.any { it.isHibernateEnversAudited }
    }

    override fun getPackageName(): String = auditedEntity.packageName

    /**
     * For example, Order becomes OrderAudit.
     */
    override fun getClassName(): String = auditedEntity.className + "Audit"

    override fun getFqn(): String = auditedEntity.fqn + "Audit"

    override fun getLabel(): String = className

    override fun getModule(): Module = auditedEntity.module

    override fun isEmbeddable(): Boolean = auditedEntity.isEmbeddable

    override fun isMappedSuperclass(): Boolean = auditedEntity.isMappedSuperclass

    override fun isPersistentEntity(): Boolean = auditedEntity.isPersistentEntity

    /**
     * Goes through getParent, so this is null when the parent has no audit entity.
     */
    override fun getParentFqn(): String? = parent?.fqn

    override fun getName(): String? = auditedEntity.name?.let { "${it}Audit" }

    override fun getInheritanceType(): Entity.InheritanceType? = auditedEntity.inheritanceType

    override fun getDiscriminatorColumnName(): String? = auditedEntity.discriminatorColumnName

    override fun getDiscriminatorType(): Entity.DiscriminatorType? = auditedEntity.discriminatorType

    override fun getPrimaryKeyJoinColumnNames(): List<String> {
        val pkJoinColumnNames = auditedEntity.primaryKeyJoinColumnNames
        // The revision field is appended to the join columns, e.g. ["ID"] becomes ["ID",
        // revisionFieldName]. An empty list stays empty, so entities without join columns get
        // none.
        return if (pkJoinColumnNames.isEmpty()) pkJoinColumnNames else
            pkJoinColumnNames + enversService.actualEnversProperties.revisionFieldName
    }

    /**
     * RevAttribute may appear among the id attributes of the audit table, so it is skipped to
     * return the audited entity's own id.
     */
    override fun getIdAttributeOrNull(): EntityAttribute? =
        super.getIdAttributes().firstOrNull { it !is RevAttribute }

    override fun getParent(): AuditEntity? = auditedEntity.parent?.let { getInstance(it) }

    override fun getTable(): String? {
        val enversProperties = enversService.actualEnversProperties
        // An explicit @AuditTable value wins; otherwise prefix, table and suffix are concatenated,
        // e.g. "orders" with suffix "_AUD" gives "orders_AUD". The result is null when neither is
        // available.
        return (StudioAnnotationUtil.getDeclaredStringAttributeValue(auditedEntity.psiClass, HibernateEnversAnnotation.AuditTable, "value")
            ?: auditedEntity.table?.let { enversProperties.auditTablePrefix + it + enversProperties.auditTableSuffix })
    }

    /**
     * Precedence is the annotation, then the configured default, then the entity's own catalog.
     */
    override fun getCatalog(): String? =
        StudioAnnotationUtil.getDeclaredStringAttributeValue(auditedEntity.psiClass, HibernateEnversAnnotation.AuditTable, "catalog")
            ?: enversService.actualEnversProperties.defaultCatalog
            ?: auditedEntity.catalog

    override fun getSchema(): String? =
        StudioAnnotationUtil.getDeclaredStringAttributeValue(auditedEntity.psiClass, HibernateEnversAnnotation.AuditTable, "schema")
            ?: enversService.actualEnversProperties.defaultSchema
            ?: auditedEntity.schema

    /**
     * The key includes the fqn, so each audit entity has its own slot in the project-level cache.
     */
    override fun getAttributes(): List<EntityAttribute> = CachedValuesManager.getManager(project).getCachedValue(
        project,
        CacheKeyStore.getInstance(project).getKey("${getFqn()}#getAttributes"),
        {
            val result = mutableListOf<EntityAttribute>()
            val parent = getParent()
            // Revision attributes belong to the topmost audited entity that declares an id
            if ((parent == null || parent.attributes.none { it.isId }) && auditedEntity.attributes.any { it.isId }) {
                result += RevAttribute(project)
                result += RevTypeAttribute(project)
            }
            // An attribute is kept if it is an id, is explicitly audited, or belongs to an audited
            // class without being excluded. Version attributes are kept only when isAuditVersion
            // is set.
            for (attribute in auditedEntity.attributes) {
                if ((attribute.isId || attribute.isHibernateEnversAudited ||
                            (auditedEntity.isAudited && !attribute.isHibernateEnversNotAudited)) &&
                    (!attribute.isVersion || enversService.actualEnversProperties.isAuditVersion)
                ) {
                    addAuditAttributesForEntityAttribute(result, attribute)
                }
            }
            // Any PSI change in the project drops the list, since annotations on the parent or on
            // attributes elsewhere affect it.
            CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT)
        },
        false
    )

    override fun getInheritedAttributes(): List<EntityAttribute> {
        val parent = getParent() ?: return emptyList()
        // When this entity is re-entered during its own computation, doPreventingRecursion returns
        // null, which becomes an empty list instead of endless recursion.
        val mutableList = RecursionManager.doPreventingRecursion(this, false) {
            parent.getAttributes() + parent.getInheritedAttributes()
        }?.toMutableList() ?: mutableListOf()
        // Audit overrides are applied only when the parent is not a persistent entity, such as a
        // mapped superclass.
        if (!parent.isPersistentEntity) {
            val annotations = StudioAnnotationUtil.findAllJpbAnnotationsWithContainer(
                auditedEntity.psiClass, HibernateEnversAnnotation.AuditOverrides, HibernateEnversAnnotation.AuditOverride
            )
            for (annotation in annotations) {
                val fieldName = StudioAnnotationUtil.getStringAttributeValue(annotation, "name", "")
                // Override annotations without forClass are ignored.
                val forClass = StudioAnnotationUtil.getDeclaredReferenceFqnStringValue(annotation, "forClass") ?: continue
                // An attribute matches when the class containing its PSI element has the qualified
                // name forClass; attributes without a PSI element never match.
                fun EntityAttribute.matchesClass() =
                    psiElement?.let { SUastUtils.getContainingClass(it) }?.qualifiedName == forClass
                // A missing isAudited counts as audited; only an explicit false removes the field.
                if (StudioAnnotationUtil.getDeclaredBooleanAttributeValue(annotation, "isAudited") != false) {
                    // Searches the parent entity's full attribute list, so a field that is not
                    // audited there can still be added; when no field matches, the annotation is
                    // skipped.
                    val attribute = parent.auditedEntity.allAttributes.firstOrNull {
                        it.name == fieldName && it.matchesClass()
                    } ?: continue
                    addAuditAttributesForEntityAttribute(mutableList, attribute)
                } else {
                    // Both name and declaring class must match, so a same-named field from another
                    // class is kept.
                    mutableList.removeIf { it.name == fieldName && it.matchesClass() }
                }
            }
        }
        return mutableList
    }

    override fun getAttributeOverrides(): LinkedHashSet<AttributeOverride> = auditedEntity.attributeOverrides

    private fun addAuditAttributesForEntityAttribute(auditAttributes: MutableList<EntityAttribute>,
                                                     attribute: EntityAttribute) {
        // Attributes not backed by PSI produce no audit attributes.
        val attributePsi = attribute as? EntityAttributePsi ?: return
        auditAttributes += AuditEntityAttribute.getInstance(attributePsi)
        // Ids never get a modified flag. The global setting forces one; otherwise the member's
        // withModifiedFlag is used, falling back to the class-level @Audited.
        if (!attributePsi.isId &&
            (enversService.actualEnversProperties.globalWithModifiedFlag ||
                    (attributePsi.member.getWithModifiedFlag()
                        ?: auditedEntity.psiClass.getWithModifiedFlag()) == true)
        ) {
            auditAttributes += ModAttribute(attributePsi)
        }
    }

    private fun PsiModifierListOwner.getWithModifiedFlag(): Boolean? =
        StudioAnnotationUtil.findJpbAnnotation(this, HibernateEnversAnnotation.Audited)
            ?.let { StudioAnnotationUtil.getDeclaredBooleanAttributeValue(it, "withModifiedFlag") }

    /**
     * Boolean column that records whether the audited attribute changed in a revision.
     */
    private inner class ModAttribute(auditedAttribute: EntityAttributePsi) : EntityAttributeModel() {
        init {
            val columnName = StudioAnnotationUtil.getDeclaredStringAttributeValue(
                auditedAttribute.member, HibernateEnversAnnotation.Audited, "modifiedColumnName"
            ).orEmpty()
            // Without an explicit modifiedColumnName, column "price" and suffix "_MOD" give
            // "price_MOD"; the attribute name is used when the column is null.
            setColumn(columnName.ifEmpty {
                "${auditedAttribute.column ?: auditedAttribute.name}${enversService.actualEnversProperties.modifiedFlagSuffix}"
            })
            name = getColumn()
            setMappingType(EntityAttribute.MappingType.DATATYPE)
            type = Datatypes.BasicDatatype.Boolean
        }

        /**
         * Equality uses only name and type, so two flags for the same column compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModAttribute) return false
            if (name != other.name) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result += 31 * type.hashCode()
            return result
        }
    }
}
