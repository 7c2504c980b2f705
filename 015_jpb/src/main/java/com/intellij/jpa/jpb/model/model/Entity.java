/*
 * Models an entity-like type in a data model: subclasses supply the raw mapping facts through the
 * abstract getters, and this base class derives lookups from them. Attribute, id and override
 * lookups search the entity's own data first and then walk the `getParent()` chain. Both walks
 * guard against cycles, one with a visited list and the other with `RecursionManager`. Column
 * names for an attribute are resolved by combining overrides, `JOINED` inheritance, composite keys
 * and `@MapsId` handling. Identity, ordering and hashing all rest on `getFqn()`, and the only
 * mutable state is a lazily cached set of class-name parts.
 */
package com.intellij.jpa.jpb.model.model;

import com.google.common.base.Strings;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.exceptions.SilentException;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.SCollectionUtilKt;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Entity extends UserDataHolderBase implements DataModelItem {
  /**
   * Shared zero-length array, so callers need not allocate a new empty one each time.
   */
  public static final Entity[] EMPTY_ARRAY = new Entity[0];

  public static final String IMPORTED = "imported";
  public static final String UNMAPPED_COLUMNS = "unmappedColumns";
  public static final String DB_VIEW = "dbView";

  public static final String PACKAGE_NAME = "packageName";
  public static final String CLASS_NAME = "className";
  public static final String NAME = "name";

  public static final String DATA_STORE = "dataStore";
  public static final String TABLE = "table";
  public static final String DISCRIMINATOR = "discriminator";
  public static final String PARENT = "parent";
  public static final String COMP_KEY_TYPE = "compKeyType";
  public static final String PARENT_PACKAGE = "parentPackage";
  public static final String PARENT_CLASS_NAME = "parentClassName";
  public static final String EMBEDDABLE = "embeddable";
  public static final String PERSISTENT_ENTITY = "persistentEntity";
  public static final String REPLACE_PARENT = "replaceParent";
  public static final String SYSTEM_LEVEL = "systemLevel";

  public static final String NAME_PATTERN = "namePattern";
  public static final String INHERITANCE_TYPE = "inheritanceType";
  public static final String DISCRIMINATOR_COL_NAME = "discriminatorColumnName";
  public static final String DISCRIMINATOR_TYPE = "discriminatorType";
  public static final String DISCRIMINATOR_LENGTH = "discriminatorLength";
  public static final String PRIMARY_KEY_JOIN_COL_NAME = "primaryKeyJoinColumnName";
  public static final String PRIMARY_KEY_REFERENCED_COL_NAME = "primaryKeyReferencedColumnName";
  public static final String MAPPED_SUPERCLASS = "mappedSuperclass";

  public static final String ATTRIBUTES = "attributes";
  public static final String VIEWS = "views";
  public static final String FQN = "fqn";
  public static final String GENERATE_DDL = "generateDdl";
  public static final String PUBLISH_EVENTS = "publishEvents";
  public static final String TRAITS = "traits";
  public static final int BIG_DECIMAL_NO_VALUE = -1;

  /**
   * Cache for `getNameParts()`: null means not yet computed. It is filled on first use and never
   * reset, so it reflects the class name as it was at that first call.
   */
  private Set<String> nameParts = null;

  public abstract com.intellij.openapi.module.Module getModule();

  @Nullable
  public abstract PsiClass getPsiClass();

  public abstract boolean isPersistentEntity();

  /**
   * True only when the type is none of the three kinds: mapped superclass, persistent entity or
   * embeddable.
   */
  public boolean isRegisterInMetaData() {
    return !isMappedSuperclass() && !isPersistentEntity() && !isEmbeddable();
  }

  public abstract boolean isMappedSuperclass();

  public abstract boolean isImmutable();

  public abstract boolean isDbView();

  public abstract boolean isLombokGetter();

  public abstract boolean isLombokSetter();

  public abstract boolean isLombokAllArgsConstructor();

  public abstract boolean isLombokNoArgsConstructor();

  public abstract boolean isLombokBuilder();

  public abstract boolean isLombokSuperBuilder();

  public abstract boolean isLombokToString();

  public abstract boolean isLombokOnlyExplicitlyIncluded();

  public abstract boolean isLombokData();

  public abstract boolean isLombokEqualsAndHashCode();

  public abstract boolean isLombokRequiredArgsConstructor();

  public abstract InheritanceType getInheritanceType();

  public abstract String getDiscriminatorColumnName();

  public abstract DiscriminatorType getDiscriminatorType();

  public abstract LinkedHashSet<AttributeOverride> getAttributeOverrides();

  @Deprecated
  public abstract String getPrimaryKeyJoinColumnName();

  public abstract List<String> getPrimaryKeyJoinColumnNames();

  public abstract String getPrimaryKeyReferencedColumnName();

  public abstract String getPrimaryKeyColumnDefinition();

  /**
   * @return list of all the indexes for the table where entity is bound to
   */
  @NotNull
  public abstract List<Index> getIndexes();

  @NotNull
  public abstract List<NamedQuery> getNamedQueries();

  @NotNull
  public abstract List<HibernateCustomTypeModel> getHibernateTypes();

  @NotNull
  public abstract List<Index> getUniqueConstraints();

  public abstract boolean isEmbeddable();

  @NotNull
  public abstract List<Method> getMethods();

  @Nullable
  public abstract String getParentFqn();

  @Nullable
  public abstract Entity getParent();

  @NlsSafe
  @Nullable
  public abstract String getName();

  /**
   * Splits the class name with `CAMEL_CASE_PATTERN` and collects the pieces into a set, so
   * repeated pieces collapse into one. A null class name yields an empty set, and that empty set
   * is cached as well.
   */
  public Set<String> getNameParts() {
    if (nameParts == null) {
      String name = this.getClassName();
      if (name != null) {
        nameParts = Arrays.stream(JpaUtils.CAMEL_CASE_PATTERN.split(name)).collect(Collectors.toSet());
      } else {
        nameParts = Collections.emptySet();
      }
    }
    return nameParts;
  }

  public abstract String getTable();

  public abstract String getDiscriminator();

  public abstract String getIdClassFqn();

  @NotNull
  public abstract String getDiscriminatorLength();

  public abstract boolean isAbstractClass();

  @NotNull
  public abstract List<EntityAttribute> getAttributes();

  public abstract boolean isExtends(Entity entity);

  @Nullable
  public abstract String getCatalog();

  @Nullable
  public abstract String getSchema();

  @Nullable
  public abstract String getComment();

  @Nullable
  public abstract SequenceGenerator getSequenceGenerator();

  @Nullable
  public abstract GenericGenerator getGenericGenerator();

  public abstract boolean isAudited();

  @Nullable
  public abstract AuditTable getAuditTable();

  public abstract List<EntityListener> getEntityListeners();

  @Nullable
  public abstract SoftDeleteModel getSoftDelete();

  public enum InheritanceType {
    SINGLE_TABLE,
    TABLE_PER_CLASS,
    JOINED;

    /**
     * `SINGLE_TABLE` is the fallback when no inheritance type is set.
     */
    public static InheritanceType getDefault() {
      return SINGLE_TABLE;
    }
  }

  /**
   * Each discriminator kind is tied to a basic datatype, and `getClassname()` delegates to that
   * datatype's class name.
   */
  public enum DiscriminatorType {
    STRING(Datatypes.BasicDatatype.String),
    CHAR(Datatypes.BasicDatatype.Character),
    INTEGER(Datatypes.BasicDatatype.Integer);

    private final Datatype datatype;

    public static DiscriminatorType getDefault() {
      return STRING;
    }

    DiscriminatorType(Datatype datatype) {
      this.datatype = datatype;
    }

    public String getClassname() {
      return datatype.getClassName();
    }

    public Datatype getDatatype() {
      return datatype;
    }
  }

  /**
   * Null-safe test used by `getIdAttributes()` to keep only attributes flagged as ids.
   */
  public static class IdPredicate implements com.google.common.base.Predicate<EntityAttribute> {

    @Override
    public boolean apply(@Nullable EntityAttribute input) {
      return input != null && input.isId();
    }
  }

  /**
   * Prefers the explicit name and falls back to the class name when the name is null or empty. For
   * example, name "" with class name "Owner" gives "Owner".
   */
  @Nullable
  public String getProcessedEntityName() {
    String name = getName();
    if (StringUtil.isNotEmpty(name)) {
      return name;
    }

    return getClassName();
  }

  /**
   * Indexes come first and unique constraints after them, with no de-duplication; the list is
   * presized to the combined count.
   */
  @NotNull
  public List<Index> getIndexesWithUniqueConstraints() {
    List<Index> indexes = getIndexes();
    List<Index> uniqueConstraints = getUniqueConstraints();

    List<Index> result = new ArrayList<>(indexes.size() + uniqueConstraints.size());
    result.addAll(indexes);
    result.addAll(uniqueConstraints);
    return result;
  }

  /**
   * Builds a new `EntityModel` wrapper on each call; nothing is cached.
   */
  public EntityModel getModel() {
    return new EntityModel(this);
  }

  /**
   * Searches only this entity's own overrides. `Objects.equals` lets a null name match an override
   * whose name is null.
   */
  @Nullable
  public AttributeOverride getAttributeOverride(String attributeName) {
    return StreamEx.of(getAttributeOverrides())
      .findFirst(attributeOverride -> Objects.equals(attributeName, attributeOverride.getName())).orElse(null);
  }

  /**
   * Same lookup as `getAttributeOverride`, but over the merged set from
   * `getAllAttributeOverrides()`, so ancestors' overrides are found too.
   */
  @Nullable
  public AttributeOverride getAttributeOverrideEx(String attributeName) {
    return StreamEx.of(getAllAttributeOverrides())
      .findFirst(attributeOverride -> Objects.equals(attributeName, attributeOverride.getName())).orElse(null);
  }

  @Nullable
  public String getOverrideColumn(EntityAttribute attribute) {
    AttributeOverride attributeOverride = getAttributeOverrideEx(attribute.getName());
    return attributeOverride == null ? null : attributeOverride.getColumn();
  }

  /**
   * Joins the resolved columns with ", ", so ["A","B"] becomes "A, B" and an empty list becomes
   * "".
   */
  public String getColumnName(Project project, EntityAttribute attribute) {
    return String.join(", ", getColumnNames(project, attribute));
  }

  /**
   * Resolves columns by precedence. First an override column, own or inherited. Next, for an id
   * under `JOINED` inheritance with a persistent parent, the primary key join columns, if any are
   * set. Then the columns of a composite key. Then the attribute's single column. Last, the
   * embedded id columns. Otherwise the result is empty.
   */
  public List<String> getColumnNames(Project project, EntityAttribute attribute) {
    String columnOverridden = getOverrideColumn(attribute);
    if (columnOverridden != null) {
      return Collections.singletonList(columnOverridden);
    }
    if (attribute.isId()) {
      InheritanceType inheritanceType = EntityDesignHelper.getInheritanceType(this);
      // Inheritance type and persistent parent come from `EntityDesignHelper`, not from the
      // abstract getters. An empty join-column list falls through to the later cases.
      if (inheritanceType == InheritanceType.JOINED && EntityDesignHelper.getPersistentParent(this) != null) {
        List<String> primaryKeyJoinColumnNames = getPrimaryKeyJoinColumnNames();
        if (!primaryKeyJoinColumnNames.isEmpty()) {
          return primaryKeyJoinColumnNames;
        }
      }
    }

    EntityAttribute.Cardinality cardinality = attribute.getCardinality();
    // A null cardinality counts as not-many, so a composite-key attribute with no cardinality
    // still expands into its component columns, and attributes with a null column are dropped.
    if (attribute.isCompKeyType() && (cardinality == null || !cardinality.isMany())) {
      List<EntityAttribute> compAttributes = EntityDesignHelper.fetchCompKeyAttributes(attribute);
      return StreamEx.of(compAttributes).map(EntityAttribute::getColumn).nonNull().toList();
    } else {
      if (StringUtils.isNotBlank(attribute.getColumn())) {
        List<EntityAttribute> allAttributes = this.getAllAttributes();
        // The `@MapsId` lookup scans all attributes, inherited ones included, because the mapping
        // attribute may live in any of them.
        Pair<EntityAttribute, String> overriddenIdAttrColumnNameViaMapsId = EntityDesignHelper.getOverriddenIdAttrColumnNameViaMapsId(allAttributes);
        String idColumnName = attribute.getDdlManipulationColumn();
        // A @MapsId-derived id column name takes precedence over this attribute's own DDL column.
        // This applies only to an id attribute with a non-blank column.
        if (overriddenIdAttrColumnNameViaMapsId != null && attribute.isId()) {
          idColumnName = overriddenIdAttrColumnNameViaMapsId.second;
        }
        return Collections.singletonList(idColumnName);
      } else if (attribute.isId() && attribute.isEmbedded() && attribute.getType() != null) {
        // Only reached when the column is blank; embedded column names have blanks dropped and
        // escape quotes trimmed.
        Set<String> embeddedColumns = EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(attribute).keySet();
        return StreamEx.of(embeddedColumns).filter(StringUtils::isNotBlank).map(columnName -> DbIdentifierHelper.trimEscapeQuotes(columnName, false)).toList();
      } else {
        return Collections.emptyList();
      }
    }
  }

  /**
   * Starts from a copy of this entity's overrides, then walks up the parents. A parent entry is
   * added only if no entry with that name is present yet, so own entries beat inherited ones and
   * nearer ancestors beat farther ones. For example, own {a}, parent {a,b} and grandparent {b,c}
   * give a (own), then b from the parent, then c from the grandparent.
   */
  public LinkedHashSet<AttributeOverride> getAllAttributeOverrides() {
    LinkedHashSet<AttributeOverride> attributeOverrides = new LinkedHashSet<>(getAttributeOverrides());
    Entity parent = getParent();
    List<Entity> visitedNodes = new ArrayList<>();
    // `visitedNodes.contains` uses `Entity.equals`, that is FQN equality, so the walk stops on a
    // cyclic parent chain or on a repeated FQN.
    while (parent != null && !visitedNodes.contains(parent)) {
      visitedNodes.add(parent);
      for (AttributeOverride parentAo : parent.getAttributeOverrides()) {
        if (!ContainerUtil.exists(attributeOverrides, attributeOverride -> Objects.equals(attributeOverride.getName(),
                                                                                          parentAo.getName()))) {
          // Inherited overrides are added as copies, so the merged set does not hold the
          // ancestors' own override objects.
          attributeOverrides.add(parentAo.copy());
        }
      }
      parent = parent.getParent();
    }
    return attributeOverrides;
  }

  /**
   * @return attributes with fields (to be generated as fields on Entity type)
   */
  @NotNull
  public List<EntityAttribute> getAttributesWithField() {
    // Keeps the order of `getAttributes()`.
    List<EntityAttribute> result = new ArrayList<>();
    for (EntityAttribute attr : getAttributes()) {
      if (attr.isTransient() && !attr.isCreateField()) {
        continue;    //transient attributes without a field don't get generated
      }
      result.add(attr);
    }
    return result;
  }

  @Contract("null -> null")
  @Nullable
  public EntityAttribute getAttributeEx(@Nullable String name) {
    return getAttributeEx(name, false);
  }

  @Contract("null, _ -> null")
  @Nullable
  public EntityAttribute getAttributeEx(@Nullable String name, boolean ignoreCase) {
    // Own attributes are checked first, so an own attribute shadows an inherited one with the same
    // name.
    EntityAttribute attribute = getAttribute(name, ignoreCase);
    if (attribute != null) {
      return attribute;
    }
    Predicate<EntityAttribute> predicate = ignoreCase ?
                                           attr -> StringUtil.equalsIgnoreCase(name, attr.getName()) :
                                           attr -> StringUtil.equals(name, attr.getName());
    return StreamEx.of(getInheritedAttributes()).findFirst(predicate).orElse(null);
  }

  @Contract("null -> null")
  @Nullable
  public EntityAttribute getAttribute(@Nullable String name) {
    return getAttribute(name, false);
  }

  @Contract("null, _ -> null")
  @Nullable
  public EntityAttribute getAttribute(@Nullable String name, boolean ignoreCase) {
    // Searches only this entity's own attributes and returns the first name match; an explicit
    // null check gives null for a null name.
    if (name == null) {
      return null;
    }
    Predicate<EntityAttribute> predicate = ignoreCase ?
                                           attr -> StringUtil.equalsIgnoreCase(name, attr.getName()) :
                                           attr -> StringUtil.equals(name, attr.getName());
    return StreamEx.of(getAttributes()).findFirst(predicate).orElse(null);
  }

  public String getClearValidTable() {
    // Derives a cleaned identifier from the table name through `DbIdentifierHelper`.
    return DbIdentifierHelper.convertToClearValidIdentifier(getTable());
  }

  /**
   * Attempts to find attribute for ID (either on self or inherited). Because this is not really always possible this method will throw SilentException
   * in such situation. Callers of this method must be prepared to handle such exception.
   */
  @NotNull
  public EntityAttribute getIdAttribute() {
    EntityAttribute attribute = getIdAttributeOrNull();

    if (attribute != null) {
      return attribute;
    }

    // The message carries the FQN, so the failing entity can be identified wherever the exception
    // is caught.
    throw new SilentException(String.format("Entity %s has no attribute applicable for table id column", this.getFqn()));
  }

  /**
   * Attempts to find attribute for ID (either on self or inherited). Returns null if there is none.
   */
  @Nullable
  public EntityAttribute getIdAttributeOrNull() {
    // When several id attributes exist, only the first is returned; the other ids are ignored
    // here.
    List<EntityAttribute> idAttributes = getIdAttributes();
    return idAttributes.isEmpty() ? null : idAttributes.get(0);
  }

  /**
   * An invalid entity yields no ids. Inherited ids are consulted only when the entity declares
   * none of its own, so own ids replace the inherited ones rather than being merged with them.
   */
  public List<EntityAttribute> getIdAttributes() {
    if (!isValid()) {
      return Collections.emptyList();
    }
    List<EntityAttribute> ids = StreamEx.of(getAttributes()).filter(new IdPredicate()).toList();
    if (ids.isEmpty()) {
      ids = StreamEx.of(getInheritedAttributes()).filter(new IdPredicate()).toList();
    }

    return ids;
  }

  @Nullable
  public Entity getCompKeyType() {
    EntityAttribute idAttr = this.getIdAttributeOrNull();
    if (idAttr != null && idAttr.getType() instanceof Entity) {
      Entity compKeyType = (Entity) idAttr.getType();
      return compKeyType.isEmbeddable() ? compKeyType : null;
    }

    return null;
  }

  /**
   * With an embeddable key, returns that type's own attributes, not its inherited ones. Otherwise
   * it returns the id attributes only when there are two or more, so a single plain id gives an
   * empty list.
   */
  public List<EntityAttribute> getCompKeyIdAttrs() {
    List<EntityAttribute> compKeyIdAttrs = new ArrayList<>();
    Entity compKeyType = this.getCompKeyType();
    if (compKeyType != null) {
      // the id is an embeddable composite key type
      compKeyIdAttrs.addAll(compKeyType.getAttributes());
    } else {
      List<EntityAttribute> idAttributes = this.getIdAttributes();

      if (idAttributes.size() > 1) {
        compKeyIdAttrs.addAll(idAttributes);
      }
    }

    return compKeyIdAttrs;
  }

  /**
   * An embeddable key with just one attribute counts as not complex. The result is a boxed
   * `Boolean`.
   */
  public Boolean isEntityWithComplexCompKey() {
    return this.getCompKeyIdAttrs().size() > 1;
  }

  /**
   * Matches methods by name only, so any overload named `equals` or `hashCode` satisfies the
   * check.
   */
  public boolean hasEqualsAndHashCode() {
    return getMethod("equals") != null && getMethod("hashCode") != null;
  }

  /**
   * Returns the first method with the given name, or null.
   */
  @Nullable
  public Method getMethod(final String methodName) {
    return ContainerUtil.find(getMethods(), method -> Objects.equals(methodName, method.getName()));
  }

  @NotNull
  public List<EntityAttribute> getInheritedAttributes() {
    if (!isValid()) {
      return Collections.emptyList();
    }
    final Entity parent = getParent();
    return parent == null || !isValid() || !parent.isValid() ? Collections.emptyList() : getInheritedAttributesRecursive(parent);
  }

  /**
   * The parent's inherited list is passed before its own attributes, so the farthest ancestor's
   * attributes come first. `RecursionManager` returns null on a re-entrant call for the same
   * entity, as happens on a cyclic parent chain, and that null becomes an empty list. The `false`
   * argument turns off memoization.
   */
  private List<EntityAttribute> getInheritedAttributesRecursive(Entity parent) {
    List<EntityAttribute> entityAttributes =
      RecursionManager.doPreventingRecursion(this, false, () -> SCollectionUtilKt.union(parent.getInheritedAttributes(),
                                                                                        parent.getAttributes()));
    return entityAttributes == null ? Collections.emptyList() : entityAttributes;
  }

  @NotNull
  public List<EntityAttribute> getAllAttributes() {
    List<EntityAttribute> attrs = new ArrayList<>(getInheritedAttributes());
    attrs.addAll(getAttributes());
    return attrs;
  }

  @Nullable
  public EntityAttribute getInheritedAttribute(String name) {
    for (EntityAttribute attr : getInheritedAttributes()) {
      if (name.equals(attr.getName())) {
        return attr;
      }
    }
    return null;
  }

  /**
   * Counts only own attributes that also create a field. Each attribute's name must be non-null,
   * as `getName().equals` is called on it.
   */
  public boolean hasAttribute(String name) {
    for (EntityAttribute attribute : getAttributes()) {
      if (attribute.getName().equals(name) && attribute.isCreateField()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int compareTo(Datatype o) {
    return ObjectUtils.compare(this.getFqn(), o.getFqn());
  }

  /**
   * The base class always reports valid. When `isValid()` returns false, `getIdAttributes` and
   * `getInheritedAttributes` return empty lists.
   */
  public boolean isValid() {
    return true;
  }

  @Nullable
  public EntityAttribute getAttributeByColumnName(@NotNull String columnName, boolean includeInheritance) {
    // With inheritance included, inherited attributes are checked before own ones, so on a clash
    // the inherited match wins.
    for (EntityAttribute attribute : includeInheritance ? getAllAttributes() : getAttributes()) {
      // at first check for AttributeOverride (because it overrides the attribute we are interested in)
      AttributeOverride columnOverridden = getAttributeOverride(attribute.getName());
      // Once an override exists for the attribute, only the override column is compared,
      // case-insensitively, and the attribute's own column is not consulted. Only own overrides
      // are considered, not inherited ones.
      if (columnOverridden != null) {
        if (columnName.equalsIgnoreCase(columnOverridden.getColumn())) {
          return attribute;
        }
      } else if (attribute.compareColumn(columnName)) {
        return attribute;
      }
    }
    return null;
  }

  @Override
  @NlsSafe
  public String toString() {
    String name = this.getName();
    String className = this.getClassName();
    if (Strings.isNullOrEmpty(name) && Strings.isNullOrEmpty(className)) {
      return "unnamed";
    } else if (Strings.isNullOrEmpty(name)) {
      return className;
    } else {
      return Strings.nullToEmpty(name);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !Entity.class.isAssignableFrom(o.getClass())) {
      return false;
    }

    Entity that = (Entity) o;

    return Objects.equals(this.getFqn(), that.getFqn());
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.getFqn());
  }

  /**
   * Each label is read from `JpaModelBundle` when the enum is initialised, and `toString()`
   * returns that localized text.
   */
  public enum EntityType {
    PERSISTENT(JpaModelBundle.message("EntityType.PERSISTENT")),
    EMBEDDABLE(JpaModelBundle.message("EntityType.EMBEDDABLE")),
    MAPPED_SUPERCLASS(JpaModelBundle.message("EntityType.MAPPED_SUPERCLASS"));

    @Nls
    private final String value;

    EntityType(@Nls String value) {
      this.value = value;
    }

    @Override
    @NlsSafe
    public String toString() {
      return value;
    }

    public static EntityType getDefault() {
      return PERSISTENT;
    }
  }
}
