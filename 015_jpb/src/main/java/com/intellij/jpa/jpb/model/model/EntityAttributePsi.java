/*
 * Presents one class member, a field or an accessor method, as an entity attribute model backed by
 * live source code rather than stored values. The member is held through a smart pointer and
 * resolved again on each call by getMember. Most getters pass the resolved member to the project's
 * EntityAttributeCacheProvider, some through its instance and some through its static methods. A
 * few getters derive their answer locally from the mapping type, the datatype or the member's
 * kind. Instances come from getInstance, and the only mutable state kept per object is the
 * additional-properties map.
 */
package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.action.creation.entity.ExistingItem;
import com.intellij.jpa.jpb.model.action.creation.entity.SequenceItem;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaConstraintAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel;
import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory;
import com.intellij.jpa.jpb.model.core.model.ConstantAttributeValue;
import com.intellij.jpa.jpb.model.model.constraint.Constraint;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.util.containers.ContainerUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An attribute view that stores no attribute data itself; every answer is computed from the
 * current member, so edits to the source show up on the next call.
 */
public class EntityAttributePsi extends EntityAttribute {

  /**
   * Pointer to the member, created with a filter that accepts only PsiMember elements; when it no
   * longer resolves, getMember and getPsiElement throw IllegalStateException.
   */
  private final SmartPsiElementPointer<PsiElement> memberPointer;

  /**
   * Looked up once per project in the constructor and shared by all getters that take the member
   * as an argument.
   */
  private final EntityAttributeCacheProvider cacheProvider;
  /**
   * Returned by reference from getAdditionalProperties, so entries that callers put in stay on
   * this object and are not derived from the member.
   */
  private final Map<String, Object> additionalProperties = new HashMap<>();

  /**
   * Reads the project from the member before creating the pointer, and builds the pointer through
   * EntityUtil.ra with the Kotlin-aware pointer factory so that light Java views of Kotlin
   * declarations can also be tracked.
   */
  public EntityAttributePsi(PsiMember member) {
    Project project = member.getProject();
    cacheProvider = EntityAttributeCacheProvider.getInstance(project);
    memberPointer = EntityUtil.ra(() -> KotlinAsJavaSmartPointerFactory.Companion.createPointer(member, it -> it instanceof PsiMember));
  }

  /**
   * Factory that builds the wrapper through EntityUtil.raPsiCached keyed on the given member,
   * instead of calling the constructor directly.
   */
  public static EntityAttributePsi getInstance(PsiMember member) {
    return EntityUtil.raPsiCached(member, () -> new EntityAttributePsi(member));
  }

  @Override
  @Nullable
  public PsiElement getPsiElement() {
    // Although declared nullable, this never returns null: an unresolvable pointer raises
    // IllegalStateException, and isValid is the non-throwing check.
    PsiMember member = (PsiMember)EntityUtil.ra(memberPointer::getElement);
    if (member == null) throw new IllegalStateException();
    return member;
  }

  @Override
  public int getPrecision() {
    return cacheProvider.getPrecision(getMember());
  }

  @Override
  public int getScale() {
    return cacheProvider.getScale(getMember());
  }

  @Override
  public String getMappedBy() {
    return cacheProvider.getMappedBy(getMember());
  }

  @Override
  public boolean isPersistent() {
    return cacheProvider.isPersistent(getMember());
  }

  @Override
  public boolean isMandatory() {
    return cacheProvider.isMandatory(getMember());
  }

  /**
   * Unlike most neighbours, this uses a static method of the cache provider; unknown annotations,
   * annotation parameters, constant values, constraints and the insertable and updatable flags are
   * read the same way.
   */
  @Override
  public boolean isUnique() {
    return EntityAttributeCacheProvider.isUnique(getMember());
  }

  @Override
  public boolean isVersion() {
    return cacheProvider.isVersion(getMember());
  }

  @Override
  public boolean isId() {
    return cacheProvider.isId(getMember());
  }

  @Override
  public boolean isElementCollection() {
    return cacheProvider.isElementCollection(getMember());
  }

  @Override
  public String getCollectionTable() {
    return cacheProvider.getCollectionTable(getMember());
  }

  @Override
  public List<JoinColumn> getCollectionTableJoinColumns() {
    return cacheProvider.getCollectionTableJoinColumns(getMember());
  }

  @Override
  public boolean isCreatedDateAudit() {
    return cacheProvider.isCreatedDateAudit(getMember());
  }

  @Override
  public boolean isCreatedByAudit() {
    return cacheProvider.isCreatedByAudit(getMember());
  }

  @Override
  public boolean isLastModifiedDateAudit() {
    return cacheProvider.isLastModifiedDateAudit(getMember());
  }

  @Override
  public boolean isLastModifiedByAudit() {
    return cacheProvider.isLastModifiedByAudit(getMember());
  }

  @Override
  public boolean isHibernateEnversAudited() {
    return cacheProvider.isHibernateEnversAudited(getMember());
  }

  @Override
  public boolean isHibernateEnversNotAudited() {
    return cacheProvider.isHibernateEnversNotAudited(getMember());
  }

  @Override
  public boolean isLombokGetter() {
    return cacheProvider.isLombokGetter(getMember());
  }

  @Override
  public boolean isLombokSetter() {
    return cacheProvider.isLombokSetter(getMember());
  }

  @Override
  public boolean isLombokToStringInclude() {
    return cacheProvider.isLombokToStringInclude(getMember());
  }

  @Override
  public boolean isOrphanRemoval() {
    return cacheProvider.isOrphanRemoval(getMember());
  }

  @Override
  public List<CascadeType> getCascadeTypes() {
    return cacheProvider.getCascadeTypes(getMember());
  }

  @Override
  public OnDeleteAction getOnDeleteAction() {
    return cacheProvider.getOnDeleteAction(getMember());
  }

  /**
   * True for any member that is not a method, so an attribute taken from a getter reports false
   * and a plain field reports true.
   */
  @Override
  public boolean isCreateField() {
    return !(getMember() instanceof PsiMethod);
  }

  @Override
  public Datatypes.CollectionDatatype getCollectionType() {
    // The collection kind and its fully qualified name come from EntityUtil directly rather than
    // from the cache provider.
    return EntityUtil.getCollectionType(getMember());
  }

  @Override
  public String getCollectionTypeFqn() {
    return EntityUtil.getCollectionTypeFqn(getMember());
  }

  @Override
  public boolean isSqlType() {
    return cacheProvider.isSqlType(getMember());
  }

  @Override
  public boolean isUnknownType() {
    // Goes through getType, so it sees the datatype resolved with caching allowed and without an
    // owner entity.
    return getType() instanceof UnknownDatatype;
  }

  @Override
  public boolean isTransient() {
    return cacheProvider.isTransient(getMember());
  }

  @Override
  public boolean isSystem() {
    // A PSI-backed attribute is never reported as a system attribute.
    return false;
  }

  @Override
  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  @Override
  public Map<String, String> getUnknownAnnotations() {
    return EntityAttributeCacheProvider.getUnknownAnnotations(getMember());
  }

  @Override
  public Map<String, Map<String, String>> getAnnotationUnknownParams() {
    return EntityAttributeCacheProvider.getAnnotationUnknownParams(getMember());
  }

  @Override
  public ForeignKeyModel getForeignKey() {
    return cacheProvider.getForeignKey(getMember());
  }

  @Override
  public List<ConstantAttributeValue> getConstantAttributeValues() {
    return EntityAttributeCacheProvider.getConstantAttributeValues(getMember());
  }

  @Override
  public boolean isEnum() {
    // The mapping type may be null, in which case this check, the DATATYPE check and the EMBEDDED
    // check below all return false.
    return getMappingType() == EntityAttribute.MappingType.ENUM;
  }

  @Override
  public boolean isDatatype() {
    return getMappingType() == EntityAttribute.MappingType.DATATYPE;
  }

  @Override
  public boolean isEmbedded() {
    return getMappingType() == EntityAttribute.MappingType.EMBEDDED;
  }

  @Override
  public boolean isLob() {
    return cacheProvider.isLob(getMember());
  }

  @Override
  public boolean isNaturalId() {
    return cacheProvider.isNaturalId(getMember());
  }

  @Override
  public boolean isGenericType() {
    return cacheProvider.isGenericType(getMember());
  }

  @Override
  public boolean isNationalized() {
    return cacheProvider.isNationalized(getMember());
  }

  @Override
  public TemporalType getTemporalType() {
    return cacheProvider.getTemporalType(getMember());
  }

  @Override
  public TimeZoneStorageType getTimeZoneStorageType() {
    return cacheProvider.getTimeZoneStorageType(getMember());
  }

  @Override
  public String getTimeZoneColumn() {
    return cacheProvider.getTimeZoneColumn(getMember());
  }

  @Nullable
  @Override
  public Integer getProcessedLength() {
    return cacheProvider.getProcessedLength(getMember());
  }

  @Nullable
  @Override
  public String getLength() {
    return cacheProvider.getLength(getMember());
  }

  @Override
  public String getOrderBy() {
    return cacheProvider.getOrderBy(getMember());
  }

  @Override
  @Nullable
  public MappingType getMappingType() {
    return cacheProvider.getMappingType(getMember());
  }

  @Override
  public String getColumn() {
    return cacheProvider.getColumnNameValue(getMember());
  }

  @Override
  @Nullable
  public String getReferencedColumnName() {
    return cacheProvider.getReferencedColumnName(getMember());
  }

  @Override
  @Nullable
  public OrderColumn getOrderColumn() {
    return cacheProvider.getOrderColumn(getMember());
  }

  @Override
  @Nullable
  public MapKeyColumn getMapKeyColumn() {
    return cacheProvider.getMapKeyColumn(getMember());
  }

  @Override
  @Nullable
  public Datatype getMapKeyType() {
    return cacheProvider.getMapKeyType(getMember());
  }

  @Override
  public String getColumnPhysical() {
    return cacheProvider.getColumnNamePhysical(getMember());
  }

  @Override
  public String getColumnDefinition() {
    return cacheProvider.getColumnDefinition(getMember());
  }

  @Override
  @Nullable
  public EnumType getEnumType() {
    return cacheProvider.getEnumType(getMember());
  }

  @Override
  public FetchType getFetchType() {
    return cacheProvider.getFetchType(getMember());
  }

  @Nullable
  @Override
  public FetchMode getFetchMode() {
    return cacheProvider.getFetchMode(getMember());
  }

  @Override
  public AssociationType getAssociationType() {
    return cacheProvider.getAssociationType(getMember());
  }

  @Override
  @Nullable
  public Cardinality getCardinality() {
    return cacheProvider.getCardinality(getMember());
  }

  @Override
  public boolean isMapsId() {
    return cacheProvider.isMapsId(getMember());
  }

  @Override
  @Nullable
  public String getMapsIdValue() {
    return cacheProvider.getMapsIdValue(getMember());
  }

  @Override
  public LinkedHashMap<String, String> getJoinColumns() {
    return cacheProvider.getJoinColumns(getMember());
  }

  @Override
  public LinkedHashSet<AttributeOverride> getAttributeOverrides() {
    return cacheProvider.getAttributeOverrides(getMember());
  }

  @NotNull
  @Override
  public JoinTable getJoinTable(@Nullable Entity ownerEntity) {
    return cacheProvider.getJoinTable(ownerEntity, getMember());
  }

  @NotNull
  @Override
  public JoinTable getJoinTable() {
    return cacheProvider.getJoinTable(getMember());
  }

  @Nullable
  @Override
  public CollectionTable getCollectionTable(@Nullable Entity ownerEntity) {
    return cacheProvider.getCollectionTable(ownerEntity, getMember());
  }

  @Override
  public boolean isOwner() {
    return cacheProvider.isOwner(getMember());
  }

  @Override
  public String getNumberFormat() {
    return cacheProvider.getNumberFormat(getMember());
  }

  @Override
  public NumberFormatStyle getNumberFormatStyle() {
    return cacheProvider.getNumberFormatStyle(getMember());
  }

  @Override
  public LinkedHashSet<Constraint> getConstraints() {
    return EntityAttributeCacheProvider.getConstraints(getMember());
  }

  @Override
  public boolean isReadOnly() {
    return cacheProvider.isReadOnly(getMember());
  }

  @Override
  @NlsContexts.Label
  public String getName() {
    return cacheProvider.getName(getMember());
  }

  @Override
  @Nullable
  public String getGetterPropertyName() {
    return cacheProvider.getGetterPropertyName(getMember());
  }

  @Override
  @NotNull
  public Datatype getType() {
    // The owner-less form passes true for allowCached and supplies no containing class as context.
    return cacheProvider.getDatatype(getMember(), true);
  }

  @Override
  public @NotNull Datatype getType(Entity owner) {
    // A null owner is passed on as a null class, which makes the call match the owner-less form
    // except that it goes through the three-argument overload.
    return cacheProvider.getDatatype(getMember(), (owner != null) ? owner.getPsiClass() : null, true);
  }

  @Nullable
  @Override
  public Integer getJdbcTypeCode() {
    return cacheProvider.getJdbcTypeCode(getMember());
  }

  @Nullable
  @Override
  public String getDefaultValue() {
    return cacheProvider.getDefaultValue(getMember());
  }

  /**
   * Lets callers pass false for allowCached to ask the provider for a freshly computed datatype;
   * the owner handling is the same as in getType(Entity).
   */
  public Datatype getType(Entity owner, boolean allowCached) {
    return cacheProvider.getDatatype(getMember(), (owner != null) ? owner.getPsiClass() : null, allowCached);
  }

  public EntityPsi getEntity() {
    // Wraps the member's containing class, so it inherits the IllegalStateException that
    // getPsiClass raises for a member without one.
    return EntityPsi.getInstance(getPsiClass());
  }

  @NotNull
  public PsiClass getPsiClass() {
    // The lookup runs inside EntityUtil.ra and throws when the member has no containing class,
    // which keeps the NotNull contract.
    var pc = EntityUtil.ra(() -> {
      PsiClass containingClass = getMember().getContainingClass();
      if (containingClass == null) throw new IllegalStateException();
      return containingClass;
    });
    return pc;
  }

  @NotNull
  public PsiMember getMember() {
    // Central resolver used by nearly every getter: a deleted or invalidated member makes any of
    // them throw IllegalStateException rather than return a default.
    PsiMember member = (PsiMember)EntityUtil.ra(memberPointer::getElement);
    if (member == null) throw new IllegalStateException();
    return member;
  }

  @Override
  public boolean isColumnNameExist() {
    return cacheProvider.isColumnNameExists(getMember());
  }

  @Override
  public boolean isInsertable() {
    return EntityAttributeCacheProvider.isInsertable(getMember());
  }

  @Override
  public boolean isUpdatable() {
    return EntityAttributeCacheProvider.isUpdatable(getMember());
  }

  @Override
  @Nullable
  public GeneratedStrategy getGeneratedStrategy() {
    return cacheProvider.getGeneratedStrategy(getMember());
  }

  @Override
  public boolean isSequenceGeneratorOnAttribute() {
    return cacheProvider.isSequenceGeneratorOnAttribute(getMember());
  }

  @Override
  @Nullable
  public String getGeneratorName() {
    return cacheProvider.getGeneratorName(getMember());
  }

  @Override
  @Nullable
  public String getSequenceOrTableGeneratorName() {
    return cacheProvider.getSequenceOrTableGeneratorName(getMember());
  }

  @Override
  public int getInitialValue() {
    // Initial value and allocation size are read through EntityUtil from the member, not through
    // the cache provider.
    return EntityUtil.getInitialValue(getMember());
  }

  @Override
  public int getAllocationSize() {
    return EntityUtil.getAllocationSize(getMember());
  }

  @Override
  public SequenceItem getSequenceType() {
    // The name comes from EntityUtil while the strategy comes from the cache provider; both must
    // agree for a result, so a TABLE strategy with a generator name, or SEQUENCE without a name,
    // yields null.
    String sequenceName = EntityUtil.getSequenceOrTableGeneratorName(getMember());
    // Wraps the resolved name as an existing sequence item, for example a SEQUENCE strategy with
    // generator name "seq" gives ExistingItem("seq").
    return (getGeneratedStrategy() == GeneratedStrategy.SEQUENCE && sequenceName != null) ? new ExistingItem(sequenceName) : null;
  }

  @Override
  public CustomTypeModel getConverter() {
    return cacheProvider.getConverter(getMember());
  }

  @Override
  public String getTargetEntityFqn() {
    return cacheProvider.getTargetEntityFqn(getMember());
  }

  @Override
  public @Nullable String getComment() {
    return EntityUtil.getComment(getMember());
  }

  @Override
  public boolean isRevisionNumber() {
    return cacheProvider.isRevisionNumber(getMember());
  }

  @Override
  public boolean isRevisionTimestamp() {
    return cacheProvider.isRevisionTimestamp(getMember());
  }

  @Override
  public @Nullable SoftDeleteModel getSoftDelete() {
    PsiMember psiMember = getMember();
    // Cached on the member itself, with the member's navigation element as the dependency, so the
    // soft-delete model is rebuilt once that element changes.
    return CachedValuesManager.getCachedValue(psiMember, () -> {
      SoftDeleteModel result = SoftDeleteModel.Companion.instanceOf(psiMember);
      return CachedValueProvider.Result.create(result, psiMember.getNavigationElement());
    });
  }

  public boolean isValid() {
    // Reads the pointer directly, without EntityUtil.ra and without throwing, so callers can test
    // for a stale member before calling getMember-based getters.
    return memberPointer.getElement() != null;
  }

  @Override
  public boolean isTodoComment() {
    return false;
  }

  @Override
  public boolean isNotNullColumn(boolean embeddedEntity) {
    // Three tiers decide the result: first, for a non-embedded owner, an enabled constraint whose
    // name matches NotNull returns true; then column or to-one annotations defer to isMandatory;
    // otherwise only a primitive basic type counts as not null.
    if (!embeddedEntity
        && ContainerUtil.exists(getConstraints(),
                                constraint -> constraint.isEnabled() && Objects.equals(constraint.getName(),
                                                                                       JpaConstraintAnnotation.NotNull.name()))) {
      return true;
    } else {
      PsiMember member = getMember();
      // The annotation presence check is computed per member through EntityUtil.raPsiCached, so
      // repeated calls reuse the answer for the same member.
      Boolean hasColumnSpecifics = EntityUtil.raPsiCached(
        member, () -> StudioAnnotationUtil.hasJpbAnnotation(
        member, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.JoinColumn, JpaAttributeAnnotation.JoinColumns,
        JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.ManyToOne));
      // With Column, JoinColumn, JoinColumns, OneToOne or ManyToOne present, nullability follows
      // the mandatory flag the provider derives, even for a primitive type.
      if (hasColumnSpecifics) {
        return isMandatory();
      } else {
        // Without those annotations the declared type decides: a field declared int gives true,
        // while Integer or String gives false, because only primitives can never hold null.
        Datatype type = getType();
        return type instanceof Datatypes.BasicDatatype && ((Datatypes.BasicDatatype)type).isPrimitive();
      }
    }
  }
}
