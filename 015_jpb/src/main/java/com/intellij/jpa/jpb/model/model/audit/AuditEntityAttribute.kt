/*
 * Presents an attribute of an Envers-audited entity as a model attribute by wrapping an
 * `EntityAttributePsi` and passing most properties straight through. Table-related methods change
 * what they forward: collection and join table names get the Envers audit prefix and suffix unless
 * an Envers annotation on the member declares a name. Collection and join tables also gain a join
 * column named after the revision field. `getType` swaps referenced entity types for their audit
 * counterparts, using `EnversService` project properties read at each call.
 */
package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateEnversAnnotation
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel
import com.intellij.jpa.jpb.model.model.CollectionTable
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.service.EnversService
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.psi.PsiElement

/**
 * Instances are created only through `getInstance`; the Envers service is looked up once per
 * wrapper from the wrapped member's project.
 */
internal class AuditEntityAttribute private constructor(val auditedAttribute: EntityAttributePsi) : EntityAttributeModel() {
  private val enversService: EnversService = EnversService.getInstance(auditedAttribute.member.project)

  override fun isPersistent(): Boolean = true

  override fun isId(): Boolean = auditedAttribute.isId

  override fun getName(): String = auditedAttribute.name

  override fun getColumn(): String? = auditedAttribute.column

  override fun getLength(): String? = auditedAttribute.length

  override fun getProcessedLength(): Int? = auditedAttribute.processedLength

  override fun getPsiElement(): PsiElement? = auditedAttribute.psiElement

  /**
   * Only id attributes count as mandatory, whatever the audited attribute's own mandatory flag
   * says.
   */
  override fun isMandatory(): Boolean = isId

  override fun isEmbedded(): Boolean = auditedAttribute.isEmbedded

  override fun isElementCollection(): Boolean = auditedAttribute.isElementCollection

  override fun getMappingType(): EntityAttribute.MappingType? = auditedAttribute.mappingType

  override fun getCardinality(): EntityAttribute.Cardinality? = auditedAttribute.cardinality

  override fun getReferencedColumnName(): String? = auditedAttribute.referencedColumnName

  override fun isEnum(): Boolean = auditedAttribute.isEnum

  override fun getEnumType(): EntityAttribute.EnumType? {
    return auditedAttribute.enumType
  }

  override fun getJdbcTypeCode(): Int? = auditedAttribute.jdbcTypeCode

  override fun getConverter(): CustomTypeModel? = auditedAttribute.converter

  override fun isGenericType(): Boolean = auditedAttribute.isGenericType

  /**
   * The column definition is resolved against the audited entity behind an `AuditEntity`; any
   * other entity, or null, gives null.
   */
  override fun getColumnDefinition(entity: Entity?): String? {
    (entity as? AuditEntity)?.auditedEntity?.let {
      return auditedAttribute.getColumnDefinition(it)
    }
    return null
  }

  /**
   * Attributes that are not element collections have no audit collection table.
   */
  override fun getCollectionTable(): String? {
    if (!auditedAttribute.isElementCollection) {
      return null
    }

    //non-null
    val auditedCollectionTable = auditedAttribute.collectionTable ?: return null

    // A `name` declared on the collection-audit-table annotation replaces the audited table name
    // before prefix and suffix are added, e.g. table `tags` with prefix empty and suffix `_AUD`
    // gives `tags_AUD`.
    val name = auditedCollectionTable.let {
      StudioAnnotationUtil.getDeclaredStringAttributeValue(auditedAttribute.member, HibernateEnversAnnotation.CollectionAuditTable, "name") ?: it
    }
    val enversProperties = enversService.actualEnversProperties
    return enversProperties.auditTablePrefix + name + enversProperties.auditTableSuffix
  }

  override fun getCollectionTable(ownerEntity: Entity?): CollectionTable? {
    //non-null
    val ownerAuditEntity = ownerEntity as? AuditEntity ?: return null

    //non-null
    val auditedCollectionTable = auditedAttribute.getCollectionTable(ownerAuditEntity.auditedEntity) ?: return null

    val enversProperties = enversService.actualEnversProperties

    // The owner-independent name from `getCollectionTable()` is preferred; the prefix-plus-suffix
    // fallback uses the owner-resolved table name only when that call returns null.
    val collectionTableName = collectionTable ?: run {
      enversProperties.auditTablePrefix + auditedCollectionTable.name + enversProperties.auditTableSuffix
    }


    //add join column rev
    val joinColumns: List<JoinColumn> = auditedCollectionTable.joinColumns + listOf(JoinColumn(enversProperties.revisionFieldName, enversProperties.revisionFieldName))


    // Because `collectionTable` re-reads the service, both calls apply the same current prefix and
    // suffix.
    return CollectionTable(collectionTableName, joinColumns)
  }

  override fun getJoinTable(): JoinTable {
    // With a null owner the cast below fails, so this overload always returns
    // `JoinTable.NULL_ANNOTATION`.
    return getJoinTable(null)
  }
  override fun getJoinTable(ownerEntity: Entity?): JoinTable {
    //non-null
    val ownerAuditEntity = ownerEntity as? AuditEntity ?: return JoinTable.NULL_ANNOTATION

    //non-null
    val auditedJoinTable = auditedAttribute.getJoinTable(ownerAuditEntity.auditedEntity)

    // Attributes without a join table are passed on unchanged, with no revision column added.
    if (auditedJoinTable == JoinTable.NULL_ANNOTATION) {
      return auditedJoinTable
    }

    val enversProperties = enversService.actualEnversProperties

    //add join column rev
    val joinColumns = auditedJoinTable.joinColumns + listOf(JoinColumn(enversProperties.revisionFieldName, enversProperties.revisionFieldName))

    // An explicit audit-join-table name is used as is; otherwise the audited join table name is
    // wrapped in prefix and suffix.
    val name = StudioAnnotationUtil.getDeclaredStringAttributeValue(auditedAttribute.member, HibernateEnversAnnotation.AuditJoinTable, "name")
            ?: (enversProperties.auditTablePrefix + auditedJoinTable.name + enversProperties.auditTableSuffix)

    // Inverse join columns are kept exactly as on the audited join table.
    return JoinTable(name, joinColumns, auditedJoinTable.inverseJoinColumns)
  }

  override fun getCollectionType(): Datatypes.CollectionDatatype? = auditedAttribute.collectionType

  override fun getCollectionTypeFqn(): String? = auditedAttribute.collectionTypeFqn

  /**
   * No join columns are reported here; audit collection join columns come from
   * `getCollectionTable(ownerEntity)`.
   */
  override fun getCollectionTableJoinColumns(): MutableList<JoinColumn> = mutableListOf()

  override fun getType(): Datatype {
    val type = auditedAttribute.type
    if (type is EntityPsi) {
      // Embeddables are wrapped together with this attribute instead of being looked up as audit
      // entities.
      if (type.isEmbeddable) {
        //wrapped embeddable!
        return EmbeddableAuditEntity(type, auditedAttribute)
      }
      // When `AuditEntity.getInstance` yields null, an owning or many-to-many attribute throws
      // unless its `targetAuditMode` is declared `NOT_AUDITED`; other attributes fall back to the
      // plain entity type.
      return AuditEntity.getInstance(type)
              ?: if ((auditedAttribute.isOwner || cardinality == EntityAttribute.Cardinality.MANY_TO_MANY) && StudioAnnotationUtil.getDeclaredEnumStringValue(auditedAttribute.member, HibernateEnversAnnotation.Audited, "targetAuditMode") != "NOT_AUDITED") {
                //check modifier
                throw IllegalArgumentException("Cannot audit ${auditedAttribute.name} because ${type.className} is not audited")
              } else {
                type
              }
    }
    // Non-entity types, such as basic datatypes, are returned unchanged.
    return type
  }

  companion object {

    fun getInstance(auditedAttribute: EntityAttributePsi): AuditEntityAttribute {
      return AuditEntityAttribute(auditedAttribute)
    }
  }

}
