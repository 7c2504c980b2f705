package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.FqnResolverManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** The JPA annotations put on attributes, plus the Hibernate time-zone ones that go with them. */
enum class JpaAttributeAnnotation(private val fixedFqn: String? = null) : AnnotationDescriptor {
  /**
   * getFqn appends the constant name, so every name must equal the annotation's simple class name.
   */
  AssociationOverride, AssociationOverrides, AttributeOverride, AttributeOverrides, Basic, CollectionTable, Column, Convert,
  ElementCollection, Embedded, EmbeddedId, Enumerated, GeneratedValue, Id, JoinColumn, JoinColumns, JoinTable, Lob, ManyToMany,
  ManyToOne, MapKey, MapKeyColumn, MapKeyEnumerated, MapKeyJoinColumn, MapsId, OneToMany, OneToOne, OrderBy, OrderColumn,
  SequenceGenerator, TableGenerator, Temporal, Transient, Version,
  /**
   * Only these two have a fixed Hibernate package. All the others follow the module's JPA package.
   */
  TimeZoneColumn("org.hibernate.annotations.TimeZoneColumn"),
  TimeZoneStorage("org.hibernate.annotations.TimeZoneStorage");

  override fun getFqn(project: Project?, module: Module?): String =
    fixedFqn ?: (FqnResolverManager.jpaPackage(project, module) + "." + name)
}

/** The JPA annotations put on entity classes. */
enum class JpaEntityAnnotation : AnnotationDescriptor {
  DiscriminatorColumn, DiscriminatorValue, Embeddable, Entity, EntityListeners, IdClass, Index, Inheritance, MappedSuperclass,
  NamedEntityGraph, NamedEntityGraphs, NamedQueries, NamedQuery, PrimaryKeyJoinColumn, Table, UniqueConstraint;

  /**
   * Same rule: the constant name is appended to the module's JPA package.
   */
  override fun getFqn(project: Project?, module: Module?): String = FqnResolverManager.jpaPackage(project, module) + "." + name
}

/** JPA classes and interfaces the model looks for. */
enum class JpaClass : FqnDescriptor {
  AttributeConverter, Converter;

  /**
   * Names must match the JPA class names, since they are appended to the package.
   */
  override fun getFqn(project: Project?, module: Module?): String = FqnResolverManager.jpaPackage(project, module) + "." + name
}

/** JPA enums whose constants appear in annotation parameters. */
enum class JpaEnum : FqnDescriptor {
  CascadeType, DiscriminatorType, FetchType, GenerationType, InheritanceType, EnumType, TemporalType;

  /**
   * The result is also the prefix getEnumEntryFqn adds constants to.
   */
  override fun getFqn(project: Project?, module: Module?): String = FqnResolverManager.jpaPackage(project, module) + "." + name

  /** The qualified constant, e.g. jakarta.persistence.GenerationType.AUTO. */
  fun getEnumEntryFqn(project: Project?, module: Module?, entry: String): String = getFqn(project, module) + "." + entry
}

/** The Bean Validation constraints, in the jakarta or javax flavour the module uses. */
enum class JpaConstraintAnnotation : AnnotationDescriptor {
  /**
   * Appended to the validation package, so the names must equal the constraint class names.
   */
  NotNull, Past, Future, Min, Max, DecimalMin, DecimalMax, Size, Pattern, Digits, Email, NotEmpty, NotBlank, Positive, PositiveOrZero,
  Negative, NegativeOrZero, PastOrPresent, FutureOrPresent;

  override fun getFqn(project: Project?, module: Module?): String = FqnResolverManager.validationPackage(project, module) + "." + name
}

/** The Hibernate Validator constraints. */
enum class HibernateConstraintAnnotation : AnnotationDescriptor {
  Length, CodePointLength, CreditCardNumber, Currency, DurationMin, DurationMax, Range, LuhnCheck, URL;

  /**
   * A fixed package, the same for every module.
   */
  override fun getFqn(project: Project?, module: Module?): String = "org.hibernate.validator.constraints.$name"
}

/** Spring Data's auditing annotations. */
enum class SpringAnnotation : AnnotationDescriptor {
  CreatedDate, CreatedBy, LastModifiedDate, LastModifiedBy;

  /**
   * A fixed package, the same for every module.
   */
  override fun getFqn(project: Project?, module: Module?): String = "org.springframework.data.annotation.$name"
}

/** Hibernate Envers' annotations. */
enum class HibernateEnversAnnotation : AnnotationDescriptor {
  Audited, NotAudited, AuditTable, AuditJoinTable, AuditOverride, AuditOverrides, CollectionAuditTable, RevisionEntity, RevisionNumber,
  RevisionTimestamp;

  /**
   * A fixed package, the same for every module.
   */
  override fun getFqn(project: Project?, module: Module?): String = "org.hibernate.envers.$name"
}
