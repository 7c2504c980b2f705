package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.BooleanParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ReferenceParameter
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * OneToOne, OneToMany, ManyToOne or ManyToMany: written on an association of that cardinality,
 * with the fetch type when it is not the JPA default, mappedBy on the inverse side, the cascade
 * types, orphan removal and optional = false for a mandatory to-one.
 */
abstract class AbstractCardinalityAnnotation(
  val descriptor: AnnotationDescriptor,
  val cardinality: EntityAttribute.Cardinality,
) : Annotation() {

  override fun getFqn(project: Project?, module: Module?): String = descriptor.getFqn(project, module)

  /**
   * The cardinality must match exactly, so each subclass claims only its own kind of association.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean =
    insertCondition(attribute) && attribute.cardinality == cardinality

  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel {
    val module = entity?.module
    val builder = AnnotationModel.builder(getFqn(project, module))
    // These are the JPA defaults. fetch is written only when it differs, e.g. LAZY on a ManyToOne
    // but never LAZY on a OneToMany.
    val defaultFetch = if (cardinality.isMany) EntityAttribute.FetchType.LAZY else EntityAttribute.FetchType.EAGER
    val fetchType = attr.fetchType
    if (fetchType != null && fetchType != defaultFetch) {
      builder.add("fetch", ReferenceParameter(JpaEnum.FetchType.getEnumEntryFqn(project, module, fetchType.name)))
    }
    // optional belongs only to to-one annotations.
    if (!cardinality.isMany && attr.isMandatory) builder.add("optional", BooleanParameter(false))
    val mappedBy = attr.mappedBy
    // ManyToOne has no mappedBy in JPA, so it is skipped even on a non-owning side.
    if (!attr.isOwner && !mappedBy.isNullOrEmpty() && cardinality != EntityAttribute.Cardinality.MANY_TO_ONE) {
      builder.add("mappedBy", mappedBy)
    }
    val cascadeTypes = attr.cascadeTypes
    if (!cascadeTypes.isNullOrEmpty()) {
      val references = cascadeTypes.map { ReferenceParameter(JpaEnum.CascadeType.getEnumEntryFqn(project, module, it.name)) }
      // One cascade type is written bare, several as an array.
      builder.add("cascade", if (references.size == 1) references[0] else ArrayParameter(references))
    }
    // orphanRemoval exists only on OneToOne and OneToMany.
    if (attr.isOrphanRemoval && cardinality in ORPHAN_REMOVAL_CARDINALITIES) builder.add("orphanRemoval", BooleanParameter(true))
    return builder.build()
  }

  /**
   * Lists every parameter generateModel can write, whatever the cardinality.
   */
  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("fetch", "optional", "mappedBy", "cascade", "orphanRemoval")

  companion object {
    private val ORPHAN_REMOVAL_CARDINALITIES = setOf(EntityAttribute.Cardinality.ONE_TO_ONE, EntityAttribute.Cardinality.ONE_TO_MANY)

    /** An association attribute with a known cardinality. */
    @JvmStatic
    fun insertCondition(attribute: EntityAttribute): Boolean =
      attribute.mappingType == EntityAttribute.MappingType.ASSOCIATION && attribute.cardinality != null
  }
}
