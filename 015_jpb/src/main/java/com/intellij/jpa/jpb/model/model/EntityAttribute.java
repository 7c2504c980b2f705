package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.action.creation.entity.SequenceItem;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel;
import com.intellij.jpa.jpb.model.core.model.ConstantAttributeValue;
import com.intellij.jpa.jpb.model.model.constraint.Constraint;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * One attribute (field or property) of an entity: its Java type, its column mapping and the JPA,
 * Hibernate, validation and auditing settings written on it. EntityAttributePsi reads these from
 * source; EntityAttributeModel holds them in memory.
 */
public abstract class EntityAttribute extends UserDataHolderBase {
  /**
   * A shared empty array; it has no elements, so it cannot be changed.
   */
  public static final EntityAttribute[] EMPTY_ARRAY = new EntityAttribute[0];

  /** The strategies of Hibernate's GenericGenerator that draw ids from a database sequence. */
  public static final java.util.Set<String> GENERIC_GENERATOR_SEQUENCE_STRATEGIES = java.util.Set.of(
    "sequence", "seqhilo", "enhanced-sequence",
    "org.hibernate.id.SequenceGenerator", "org.hibernate.id.SequenceHiLoGenerator", "org.hibernate.id.enhanced.SequenceStyleGenerator");

  public abstract String getName();

  public abstract Datatype getType();

  /** The type as seen from the given owner entity; plain attributes have one type for every owner. */
  public Datatype getType(@Nullable Entity owner) {
    return getType();
  }

  public abstract String getGetterPropertyName();

  public abstract String getColumn();

  /** The column of the attribute in the owner entity: the owner's attribute override when it has one, else its own column. */
  public String getColumn(@Nullable Entity owner) {
    // A null owner, or an owner without an override for this attribute, gives the attribute's own
    // column.
    String overridden = owner == null ? null : owner.getOverrideColumn(this);
    return overridden != null ? overridden : getColumn();
  }

  /** The column name without quotes and with spaces as underscores (for names of constraints and indexes). */
  public String getClearValidColumnName() {
    return DbIdentifierHelper.convertToClearValidIdentifier(getColumn());
  }

  /** The explicit join columns joined with ", " (e.g. "order_id, order_line"); empty when there are none. */
  public String getConcatJoinColumns() {
    LinkedHashMap<String, String> joinColumns = getJoinColumns();
    // The referenced columns are dropped; the names keep the map's insertion order. A null map
    // gives "".
    return joinColumns == null ? "" : String.join(", ", joinColumns.keySet());
  }

  public abstract String getColumnPhysical();

  public abstract String getColumnDefinition();

  /** The column definition as seen from the given owner entity; plain attributes have one for every owner. */
  public String getColumnDefinition(@Nullable Entity owner) {
    return getColumnDefinition();
  }

  public abstract String getReferencedColumnName();

  public abstract String getDefaultValue();

  public abstract Integer getJdbcTypeCode();

  public abstract boolean isId();

  public abstract boolean isMapsId();

  public abstract String getMapsIdValue();

  public abstract boolean isEmbedded();

  public abstract boolean isElementCollection();

  public abstract boolean isEnum();

  public abstract boolean isDatatype();

  public abstract boolean isGenericType();

  public abstract boolean isUnknownType();

  public abstract boolean isSqlType();

  public abstract boolean isMandatory();

  public abstract boolean isUnique();

  public abstract boolean isPersistent();

  public abstract boolean isTransient();

  public abstract boolean isReadOnly();

  public abstract boolean isSystem();

  public abstract boolean isOwner();

  public abstract boolean isCreateField();

  public abstract boolean isVersion();

  public abstract boolean isLob();

  public abstract boolean isNationalized();

  public abstract boolean isNaturalId();

  public abstract boolean isOrphanRemoval();

  public abstract boolean isUpdatable();

  public abstract boolean isInsertable();

  public abstract boolean isTodoComment();

  public abstract String getLength();

  public abstract Integer getProcessedLength();

  public abstract int getPrecision();

  public abstract int getScale();

  public abstract String getOrderBy();

  public abstract OrderColumn getOrderColumn();

  public abstract String getMappedBy();

  public abstract String getTargetEntityFqn();

  public abstract Cardinality getCardinality();

  public abstract AssociationType getAssociationType();

  public abstract MappingType getMappingType();

  public abstract FetchType getFetchType();

  public abstract FetchMode getFetchMode();

  public abstract List<CascadeType> getCascadeTypes();

  public abstract OnDeleteAction getOnDeleteAction();

  public abstract EnumType getEnumType();

  public abstract TemporalType getTemporalType();

  public abstract TimeZoneStorageType getTimeZoneStorageType();

  public abstract String getTimeZoneColumn();

  public abstract String getCollectionTypeFqn();

  public abstract Datatypes.CollectionDatatype getCollectionType();

  public abstract String getCollectionTable();

  public abstract CollectionTable getCollectionTable(@Nullable Entity ownerEntity);

  public abstract List<JoinColumn> getCollectionTableJoinColumns();

  public abstract Datatype getMapKeyType();

  public abstract MapKeyColumn getMapKeyColumn();

  public abstract LinkedHashMap<String, String> getJoinColumns();

  public abstract JoinTable getJoinTable();

  public abstract JoinTable getJoinTable(@Nullable Entity ownerEntity);

  public abstract ForeignKeyModel getForeignKey();

  public abstract LinkedHashSet<AttributeOverride> getAttributeOverrides();

  public abstract GeneratedStrategy getGeneratedStrategy();

  public abstract String getGeneratorName();

  public abstract String getSequenceOrTableGeneratorName();

  public abstract SequenceItem getSequenceType();

  public abstract boolean isSequenceGeneratorOnAttribute();

  public abstract int getInitialValue();

  public abstract int getAllocationSize();

  public abstract CustomTypeModel getConverter();

  public abstract LinkedHashSet<Constraint> getConstraints();

  public abstract List<ConstantAttributeValue> getConstantAttributeValues();

  public abstract String getNumberFormat();

  public abstract NumberFormatStyle getNumberFormatStyle();

  public abstract boolean isCreatedDateAudit();

  public abstract boolean isCreatedByAudit();

  public abstract boolean isLastModifiedDateAudit();

  public abstract boolean isLastModifiedByAudit();

  public abstract boolean isHibernateEnversAudited();

  public abstract boolean isHibernateEnversNotAudited();

  public abstract boolean isRevisionNumber();

  public abstract boolean isRevisionTimestamp();

  public abstract boolean isLombokGetter();

  public abstract boolean isLombokSetter();

  public abstract boolean isLombokToStringInclude();

  public abstract Map<String, Object> getAdditionalProperties();

  public abstract Map<String, String> getUnknownAnnotations();

  public abstract Map<String, Map<String, String>> getAnnotationUnknownParams();

  /** The parameters of the named annotation that the model does not know, as written in source. */
  public Map<String, String> getAnnotationUnknownParams(String annotationName) {
    Map<String, String> params = getAnnotationUnknownParams().get(annotationName);
    // An annotation with no unknown parameters gives an empty, unmodifiable map, never null.
    return params == null ? Map.of() : params;
  }

  /** A copy of this attribute's values that no longer depends on source. */
  public EntityAttributeModel getModel() {
    // A new model on each call; later changes to it do not reach this attribute.
    return new EntityAttributeModel(this);
  }

  /** The source element of the attribute, or null when it is not backed by source. */
  @Nullable
  public PsiElement getPsiElement() {
    return null;
  }

  @Nullable
  public String getComment() {
    return null;
  }

  @Nullable
  public SoftDeleteModel getSoftDelete() {
    return null;
  }

  public boolean isIdentity() {
    // A null strategy counts as not identity.
    return getGeneratedStrategy() == GeneratedStrategy.IDENTITY;
  }

  /** True when a column name is set explicitly. */
  public boolean isColumnNameExist() {
    // An empty name counts as set; only null does not.
    return getColumn() != null;
  }

  /** Whether the column of this attribute can hold no null: mandatory attributes and ids. */
  public boolean isNotNullColumn(boolean embeddedEntity) {
    // For an embedded entity, an id counts only when it is also mandatory.
    return isMandatory() || (!embeddedEntity && isId());
  }

  /** The overrides of embedded attributes' columns (isAssociation false) or of associations' join columns (true). */
  public LinkedHashSet<AttributeOverride> getAttributeOverrides(boolean isAssociation) {
    LinkedHashSet<AttributeOverride> result = new LinkedHashSet<>();
    for (AttributeOverride override : getAttributeOverrides()) {
      // A new set on each call, in the order of getAttributeOverrides.
      if (override.isAssociation() == isAssociation) result.add(override);
    }
    return result;
  }

  /** The override for the attribute of this name (a dotted path for nested embeddables), or null. */
  public @Nullable AttributeOverride getAttributeOverride(String attributeName) {
    for (AttributeOverride override : getAttributeOverrides()) {
      // Names are compared exactly and the first match wins; an override with a null name would
      // throw here.
      if (override.getName().equals(attributeName)) return override;
    }
    return null;
  }

  /**
   * The columns the attribute maps to, each with the column it references: the explicit join columns, or else its one
   * column (the explicit or physical name; for an association without one, JPA's default name attribute_referenced id).
   */
  public LinkedHashMap<String, String> getCompletedJoinColumns() {
    LinkedHashMap<String, String> joinColumns = getJoinColumns();
    // The explicit join columns are returned as they are, not copied.
    if (joinColumns != null && !joinColumns.isEmpty()) return joinColumns;
    String referenced = getReferencedColumnName();
    // Without an explicit referenced column, the target entity's id column is used when the type
    // is an entity with an id.
    if (referenced == null && getType() instanceof Entity entity && entity.getIdAttributeOrNull() != null) {
      referenced = entity.getIdAttributeOrNull().getColumn();
    }
    // The explicit name wins over the physical one.
    String column = getColumn() != null ? getColumn() : getColumnPhysical();
    if (column == null) {
      // E.g. association "customer" to an id column "id" gives "customer_id"; with "code" it gives
      // "customer_code"; a basic attribute gives "customer".
      column = getMappingType() == MappingType.ASSOCIATION ? getName() + "_" + (referenced != null ? referenced : "id") : getName();
    }
    LinkedHashMap<String, String> result = new LinkedHashMap<>();
    // An unknown referenced column is stored as "", never null.
    if (column != null) result.put(column, referenced != null ? referenced : "");
    return result;
  }

  /** The column named explicitly for the attribute, as DDL uses it; empty or null when it has none. */
  public String getDdlManipulationColumn() {
    return getColumn();
  }

  /** Whether the attribute maps to the column, by its explicit or its physical column name. */
  public boolean compareColumn(String columnName) {
    return DbIdentifierHelper.compareIdentifier(getColumn(), columnName) || DbIdentifierHelper.compareIdentifier(getColumnPhysical(), columnName);
  }

  /** The column of this attribute of an embeddable id, as the owner's id attribute overrides it. */
  public String getEmbeddedColumnName(@Nullable EntityAttribute ownerIdAttribute) {
    AttributeOverride override = ownerIdAttribute == null ? null : ownerIdAttribute.getAttributeOverride(getName());
    // An override with an empty or null column falls back to this attribute's own column. E.g. an
    // id override "year" -> "order_year" gives "order_year".
    return override != null && override.getColumn() != null && !override.getColumn().isEmpty() ? override.getColumn() : getDdlManipulationColumn();
  }

  /** Whether the attribute is a to-many association. */
  public boolean isCardinalityMany() {
    Cardinality cardinality = getCardinality();
    // A null cardinality, as on a basic attribute, is not to-many.
    return cardinality != null && cardinality.isMany();
  }

  /** Whether the attribute's type is a class of the model (an entity or an embeddable). */
  public boolean isClass() {
    return getType() instanceof DataModelItem;
  }

  /** Whether the attribute refers to an entity whose id is an embeddable composite key. */
  public boolean isCompKeyType() {
    // An attribute whose type is not an entity gives false.
    return getType() instanceof Entity entity && entity.getCompKeyType() != null;
  }

  @Override
  public String toString() {
    return getName();
  }

  public enum Cardinality {
    ONE_TO_ONE(JpaAttributeAnnotation.OneToOne),
    ONE_TO_MANY(JpaAttributeAnnotation.OneToMany),
    MANY_TO_ONE(JpaAttributeAnnotation.ManyToOne),
    MANY_TO_MANY(JpaAttributeAnnotation.ManyToMany);

    private final JpaAttributeAnnotation annotation;

    Cardinality(JpaAttributeAnnotation annotation) {
      this.annotation = annotation;
    }

    public boolean isMany() {
      // One-to-one and many-to-one count as single-valued.
      return this == ONE_TO_MANY || this == MANY_TO_MANY;
    }

    /** The annotation that declares this cardinality, for the JPA flavour the module uses. */
    public String getFqn(Project project, @Nullable Module module) {
      return annotation.getFqn(project, module);
    }
  }

  public enum MappingType {
    DATATYPE,
    ENUM,
    ASSOCIATION,
    EMBEDDED,
    ELEMENT_COLLECTION
  }

  public enum FetchType {
    EAGER,
    LAZY;

    /** JPA's default fetch type for the cardinality: lazy for to-many, eager for to-one and basic attributes. */
    public static FetchType getDefault(@Nullable Cardinality cardinality) {
      // A null cardinality is treated as a basic attribute, so it gets EAGER.
      return cardinality != null && cardinality.isMany() ? LAZY : EAGER;
    }
  }

  public enum FetchMode {
    SELECT,
    JOIN,
    SUBSELECT
  }

  public enum CascadeType {
    ALL,
    PERSIST,
    MERGE,
    REMOVE,
    REFRESH,
    DETACH
  }

  public enum OnDeleteAction {
    NO_ACTION,
    CASCADE,
    RESTRICT,
    SET_NULL,
    SET_DEFAULT
  }

  public enum EnumType {
    ORDINAL,
    STRING
  }

  public enum TemporalType {
    DATE,
    TIME,
    TIMESTAMP
  }

  public enum TimeZoneStorageType {
    NATIVE,
    NORMALIZE,
    NORMALIZE_UTC,
    COLUMN,
    AUTO,
    DEFAULT
  }

  public enum GeneratedStrategy {
    AUTO,
    IDENTITY,
    SEQUENCE,
    TABLE,
    UUID
  }

  public enum NumberFormatStyle {
    DEFAULT,
    NUMBER,
    INTEGER,
    CURRENCY,
    PERCENT
  }
}
