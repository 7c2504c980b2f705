package com.intellij.jpa.jpb.model.ed.annotation

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Keeps JPA annotations in their usual order when one is added: the new annotation goes after the
 * last present annotation that comes before it in that order.
 */
object JpaAnnotationComparator {
    /**
     * Position in this list is the rank; reordering it changes where new class annotations are
     * placed.
     */
    private val ENTITY_ORDER: List<AnnotationDescriptor> = listOf(
        JpaEntityAnnotation.Entity, JpaEntityAnnotation.Embeddable, JpaEntityAnnotation.MappedSuperclass, JpaEntityAnnotation.Table,
        JpaEntityAnnotation.Inheritance, JpaEntityAnnotation.DiscriminatorColumn, JpaEntityAnnotation.DiscriminatorValue,
        JpaEntityAnnotation.PrimaryKeyJoinColumn, JpaEntityAnnotation.IdClass, JpaEntityAnnotation.EntityListeners,
        JpaEntityAnnotation.NamedQueries, JpaEntityAnnotation.NamedQuery, JpaEntityAnnotation.NamedEntityGraphs, JpaEntityAnnotation.NamedEntityGraph,
    )

    /**
     * Position in this list is the rank; reordering it changes where new attribute annotations are
     * placed.
     */
    private val ATTRIBUTE_ORDER: List<AnnotationDescriptor> = listOf(
        JpaAttributeAnnotation.Id, JpaAttributeAnnotation.EmbeddedId, JpaAttributeAnnotation.MapsId, JpaAttributeAnnotation.GeneratedValue,
        JpaAttributeAnnotation.SequenceGenerator, JpaAttributeAnnotation.TableGenerator, JpaAttributeAnnotation.Basic,
        JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.OneToMany, JpaAttributeAnnotation.ManyToMany,
        JpaAttributeAnnotation.ElementCollection, JpaAttributeAnnotation.Embedded, JpaAttributeAnnotation.AttributeOverrides,
        JpaAttributeAnnotation.AttributeOverride, JpaAttributeAnnotation.AssociationOverrides, JpaAttributeAnnotation.AssociationOverride,
        JpaAttributeAnnotation.JoinColumns, JpaAttributeAnnotation.JoinColumn, JpaAttributeAnnotation.JoinTable, JpaAttributeAnnotation.CollectionTable,
        JpaAttributeAnnotation.MapKey, JpaAttributeAnnotation.MapKeyColumn, JpaAttributeAnnotation.MapKeyEnumerated, JpaAttributeAnnotation.MapKeyJoinColumn,
        JpaAttributeAnnotation.OrderBy, JpaAttributeAnnotation.OrderColumn, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.Lob,
        JpaAttributeAnnotation.Enumerated, JpaAttributeAnnotation.Temporal, JpaAttributeAnnotation.Convert, JpaAttributeAnnotation.Version,
        JpaAttributeAnnotation.Transient,
    )

    /** The class annotation to put the new one after; null puts it first. */
    fun getEntityAnchorAnnotation(annotationFqn: String, existingFqns: List<String>, project: Project, module: Module?): String? =
        anchor(annotationFqn, existingFqns, ENTITY_ORDER.map { it.getFqn(project, module) })

    /** The attribute annotation to put the new one after; null puts it first. */
    fun getAttributeAnchorAnnotation(annotationFqn: String, existingFqns: List<String>, project: Project, module: Module?): String? =
        anchor(annotationFqn, existingFqns, ATTRIBUTE_ORDER.map { it.getFqn(project, module) })

    /** Annotations outside the order come after all ordered ones. */
    private fun anchor(annotationFqn: String, existingFqns: List<String>, order: List<String>): String? {
        // Unlisted annotations rank after all listed ones.
        fun rank(fqn: String) = order.indexOf(fqn).let { if (it < 0) order.size else it }
        val rank = rank(annotationFqn)
        // Relies on existingFqns being in source order. The new annotation itself is skipped so it
        // never anchors to itself. Equal rank counts as before, so a new unlisted annotation goes
        // after existing unlisted ones. E.g. adding Column to Id, GeneratedValue, Lob gives
        // GeneratedValue as the anchor.
        return existingFqns.lastOrNull { it != annotationFqn && rank(it) <= rank }
    }
}
