/*
 * Holds an editable, detached description of one JPA entity's mapping, such as its names, table,
 * inheritance and discriminator settings, keys, indexes, queries, audit, soft-delete and Lombok
 * flags. The description is served through the Entity getters without any backing PSI class. An
 * instance starts either from defaults (the no-argument constructor, optionally followed by a
 * class name and package) or from a snapshot of another Entity taken by copyFrom. Each field is
 * volatile, so a value written by one thread is seen by the next reader, but a group of setter
 * calls is not atomic and readers may see it half-applied. Some collections are copied element by
 * element while others are shared with the source entity.
 */
package com.intellij.jpa.jpb.model.model;

import com.google.common.base.Strings;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.SmartPsiElementPointer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Mutable Entity implementation whose getters return the stored fields as they are, apart from a
 * few derived values: getFqn, getParentFqn, getDiscriminatorLength and
 * getPrimaryKeyJoinColumnName.
 */
public class EntityModel extends Entity {
    protected volatile SmartPsiElementPointer<PsiClass> entityPsiPointer;
    protected volatile String packageName;
    /**
     * Set only through setModule; copyFrom leaves it as it was, so a copied model has no module
     * until one is set.
     */
    protected volatile com.intellij.openapi.module.Module module;
    @NlsSafe protected volatile String className;
    protected volatile String name;
    protected volatile String table;
    protected volatile String discriminator;
    protected volatile String idClassFqn;
    /**
     * Returned directly by getAttributes, so changes made through the returned list change this
     * model; copyFrom replaces it with a fresh list of EntityAttributeModel copies.
     */
    protected volatile List<EntityAttribute> attributes;
    protected volatile List<Method> methods;
    protected volatile boolean mappedSuperclass;
    protected volatile boolean persistentEntity;
    protected volatile boolean embeddable;
    protected volatile boolean abstractClass;
    protected volatile boolean immutable;
    protected volatile boolean isDbView;
    protected volatile InheritanceType inheritanceType;
    protected volatile String discriminatorColumnName;
    protected volatile DiscriminatorType discriminatorType;
    protected volatile String discriminatorLength;
    /**
     * Backs both the single-name and list getters; after setPrimaryKeyJoinColumnName it holds an
     * immutable List.of result, so callers must replace it through a setter instead of adding to
     * it.
     */
    protected volatile List<String> primaryKeyJoinColumnNames;
    protected volatile String primaryKeyReferencedColumnName;
    protected volatile String primaryKeyColumnDefinitionName;
    protected volatile Entity parent;
    protected volatile List<Index> indexes;
    /**
     * The only collection initialised at its declaration, so it is non-null even on the
     * Entity-copying constructor path before copyFrom replaces it.
     */
    protected volatile List<NamedQuery> namedQueries = new ArrayList<>();
    protected volatile List<HibernateCustomTypeModel> hibernateTypes;
    protected volatile List<Index> uniqueConstraints;
    protected volatile List<String> listeners;
    protected volatile boolean isLombokToString;
    protected volatile boolean isLombokAllArgsConstructor;
    protected volatile boolean isLombokNoArgsConstructor;
    protected volatile boolean isLombokBuilder;
    protected volatile boolean isLombokSuperBuilder;
    protected volatile boolean isLombokSetter;
    protected volatile boolean isLombokGetter;
    protected volatile boolean isLombokOnlyExplicitlyIncluded;
    protected volatile boolean isLombokData;
    protected volatile boolean isLombokEqualsAndHashCode;
    protected volatile boolean isLombokRequiredArgsConstructor;
    /**
     * A LinkedHashSet keeps overrides in insertion order and drops any that are equal to one
     * already present.
     */
    protected volatile LinkedHashSet<AttributeOverride> attributeOverrides;

    protected volatile String catalog;
    protected volatile String schema;
    protected volatile String comment;
    protected volatile SequenceGenerator sequenceGenerator;
    protected volatile GenericGenerator genericGenerator;
    /**
     * Stays false unless setNew is called; copyFrom does not carry it over from the source.
     */
    protected volatile boolean isNew = false;

    protected volatile boolean isAudited = false;
    protected volatile AuditTable auditTable;

    protected volatile List<EntityListener> entityListeners;
    protected volatile SoftDeleteModel softDeleteModel;
    protected volatile boolean isRevisionEntity = false;

    public EntityModel() {
        className = "";
        name = "";
        table = "";
        discriminator = "";
        primaryKeyJoinColumnNames = new ArrayList<>();
        attributes = new ArrayList<>();
        methods = new ArrayList<>();
        indexes = new ArrayList<>();
        hibernateTypes = new ArrayList<>();
        uniqueConstraints = new ArrayList<>();
        listeners = new ArrayList<>();
        attributeOverrides = new LinkedHashSet<>();
    }

    /**
     * Does not run the no-argument constructor, so only what copyFrom assigns is set; listeners,
     * module and entityListeners (if the source has none) remain null here.
     */
    public EntityModel(Entity entity) {
        copyFrom(entity);
    }

    /**
     * Runs the default constructor first so all lists exist, then sets the two names that getFqn
     * combines.
     */
    public EntityModel(String className, String packageName) {
        this();
        this.className = className;
        this.packageName = packageName;
    }

    @Override
    public com.intellij.openapi.module.Module getModule() {
        return module;
    }

    /**
     * Always null: this model is not tied to a PSI class, so callers that need source code must
     * resolve it some other way.
     */
    @Override
    public @Nullable PsiClass getPsiClass() {
        return null;
    }

    public void setModule(com.intellij.openapi.module.Module module) {
        this.module = module;
    }

    @Override
    public @Nullable String getCatalog() {
        return catalog;
    }

    @Override
    public @Nullable String getSchema() {
        return schema;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public @Nullable String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Not part of the Entity contract and not copied by copyFrom.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    public @Nullable SequenceGenerator getSequenceGenerator() {
        return sequenceGenerator;
    }

    public void setSequenceGenerator(SequenceGenerator sequenceGenerator) {
        this.sequenceGenerator = sequenceGenerator;
    }

    @Override
    public @Nullable GenericGenerator getGenericGenerator() {
        return genericGenerator;
    }

    public void setGenericGenerator(GenericGenerator genericGenerator) {
        this.genericGenerator = genericGenerator;
    }

    @Override
    public boolean isPersistentEntity() {
        return persistentEntity;
    }

    public void setPersistentEntity(boolean persistentEntity) {
        this.persistentEntity = persistentEntity;
    }

    @Override
    public boolean isMappedSuperclass() {
        return mappedSuperclass;
    }

    @Override
    public boolean isLombokToString() {
        return isLombokToString;
    }

    public void setLombokToString(boolean lombokToString) {
        isLombokToString = lombokToString;
    }

    @Override
    public boolean isLombokAllArgsConstructor() {
        return isLombokAllArgsConstructor;
    }

    public void setLombokAllArgsConstructor(boolean lombokAllArgsConstructor) {
        isLombokAllArgsConstructor = lombokAllArgsConstructor;
    }

    @Override
    public boolean isLombokNoArgsConstructor() {
        return isLombokNoArgsConstructor;
    }

    public void setLombokNoArgsConstructor(boolean lombokNoArgsConstructor) {
        isLombokNoArgsConstructor = lombokNoArgsConstructor;
    }

    @Override
    public boolean isLombokBuilder() {
        return isLombokBuilder;
    }

    @Override
    public boolean isLombokSuperBuilder() {
        return isLombokSuperBuilder;
    }

    public void setLombokSuperBuilder(boolean lombokSuperBuilder) {
        isLombokSuperBuilder = lombokSuperBuilder;
    }

    public void setLombokBuilder(boolean lombokBuilder) {
        isLombokBuilder = lombokBuilder;
    }

    @Override
    public boolean isLombokSetter() {
        return isLombokSetter;
    }

    public void setLombokSetter(boolean lombokSetter) {
        isLombokSetter = lombokSetter;
    }

    @Override
    public boolean isLombokGetter() {
        return isLombokGetter;
    }

    public void setLombokGetter(boolean lombokGetter) {
        isLombokGetter = lombokGetter;
    }

    @Override
    public boolean isLombokOnlyExplicitlyIncluded() {
        return isLombokOnlyExplicitlyIncluded;
    }

    public void setLombokOnlyExplicitlyIncluded(boolean lombokOnlyExplicitlyIncluded) {
        isLombokOnlyExplicitlyIncluded = lombokOnlyExplicitlyIncluded;
    }

    @Override
    public boolean isLombokData() {
        return isLombokData;
    }

    public void setLombokData(boolean lombokData) {
        isLombokData = lombokData;
    }

    @Override
    public boolean isLombokEqualsAndHashCode() {
        return isLombokEqualsAndHashCode;
    }

    public void setLombokEqualsAndHashCode(boolean lombokEqualsAndHashCode) {
        isLombokEqualsAndHashCode = lombokEqualsAndHashCode;
    }

    @Override
    public boolean isLombokRequiredArgsConstructor() {
        return isLombokRequiredArgsConstructor;
    }

    public void setLombokRequiredArgsConstructor(boolean lombokRequiredArgsConstructor) {
        isLombokRequiredArgsConstructor = lombokRequiredArgsConstructor;
    }

    public void setMappedSuperclass(boolean mappedSuperclass) {
        this.mappedSuperclass = mappedSuperclass;
    }

    @Override
    public boolean isImmutable() {
        return immutable;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    @Override
    public boolean isDbView() {
        return isDbView;
    }

    public void setDbView(boolean dbView) {
        isDbView = dbView;
    }

    @Override
    public InheritanceType getInheritanceType() {
        return inheritanceType;
    }

    public void setInheritanceType(InheritanceType inheritanceType) {
        this.inheritanceType = inheritanceType;
    }

    @Override
    public @NotNull String getDiscriminatorLength() {
        // Falls back to "31" when the stored length is null or empty, without writing it back;
        // e.g. a null length reads as "31", while "64" is returned unchanged.
        return StringUtil.isEmpty(discriminatorLength) ? "31": discriminatorLength;
    }

    public void setDiscriminatorLength(String discriminatorLength) {
        this.discriminatorLength = discriminatorLength;
    }

    @Override
    public String getDiscriminatorColumnName() {
        return discriminatorColumnName;
    }

    public void setDiscriminatorColumnName(String discriminatorColumnName) {
        this.discriminatorColumnName = discriminatorColumnName;
    }

    @Override
    public DiscriminatorType getDiscriminatorType() {
        return discriminatorType;
    }

    public void setDiscriminatorType(DiscriminatorType discriminatorType) {
        this.discriminatorType = discriminatorType;
    }

    @Override
    public LinkedHashSet<AttributeOverride> getAttributeOverrides() {
        // Returns the live set, so edits through it change this model.
        return attributeOverrides;
    }

    public void setAttributeOverrides(LinkedHashSet<AttributeOverride> attributeOverrides) {
        this.attributeOverrides = attributeOverrides;
    }

    @Override
    public String getPrimaryKeyJoinColumnName() {
        // Reports only the first of possibly several names; ["ID_A", "ID_B"] yields "ID_A" and an
        // empty list yields null.
        return primaryKeyJoinColumnNames.isEmpty() ? null : primaryKeyJoinColumnNames.get(0);
    }

    public void setPrimaryKeyJoinColumnName(String primaryKeyJoinColumnName) {
        // Null clears the list to an empty immutable list and a name becomes a one-element
        // immutable list, so setting "ORDER_ID" makes both getters report just that name.
        this.primaryKeyJoinColumnNames = primaryKeyJoinColumnName == null ? List.of() : List.of(primaryKeyJoinColumnName);
    }

    @Override
    public List<String> getPrimaryKeyJoinColumnNames() {
        return primaryKeyJoinColumnNames;
    }

    public void setPrimaryKeyJoinColumnNames(List<String> primaryKeyJoinColumnNames) {
        this.primaryKeyJoinColumnNames = primaryKeyJoinColumnNames;
    }

    @Override
    public String getPrimaryKeyReferencedColumnName() {
        return primaryKeyReferencedColumnName;
    }

    @Override
    public String getPrimaryKeyColumnDefinition() {
        return primaryKeyColumnDefinitionName;
    }

    public void setPrimaryKeyReferencedColumnName(String primaryKeyReferencedColumnName) {
        this.primaryKeyReferencedColumnName = primaryKeyReferencedColumnName;
    }

    public void setPrimaryKeyColumnDefinition(String primaryKeyColumnDefinitionName) {
        this.primaryKeyColumnDefinitionName = primaryKeyColumnDefinitionName;
    }

    public void setListeners(List<String> listeners) {
        this.listeners = listeners;
    }

    @Override
    public @NotNull List<Index> getIndexes() {
        return indexes;
    }

    @Override
    public @NotNull List<HibernateCustomTypeModel> getHibernateTypes() {
        return hibernateTypes;
    }

    public void setHibernateTypes(List<HibernateCustomTypeModel> hibernateTypes) {
        this.hibernateTypes = hibernateTypes;
    }


    public void setIndexes(List<Index> indexes) {
        this.indexes = indexes;
    }

    @Override
    public @NotNull List<NamedQuery> getNamedQueries() {
        return namedQueries;
    }

    public void setNamedQueries(List<NamedQuery> namedQueries) {
        this.namedQueries = namedQueries;
    }


    @Override
    public @NotNull List<Index> getUniqueConstraints() {
        return uniqueConstraints;
    }

    public void setUniqueConstraints(List<Index> uniqueConstraints) {
        this.uniqueConstraints = uniqueConstraints;
    }

    @Override
    public boolean isEmbeddable() {
        return embeddable;
    }

    public void setEmbeddable(boolean embeddable) {
        this.embeddable = embeddable;
    }

    /**
     * There is no setter; the list is replaced only by copyFrom or changed by mutating the
     * returned list.
     */
    @Override
    public @NotNull List<Method> getMethods() {
        return methods;
    }


    @Override
    public String getFqn() {
        // Joins package and class with a dot only when both are non-empty; package "com.acme" with
        // class "Order" gives "com.acme.Order", a null or empty package gives "Order", and an
        // empty class name gives "" whatever the package.
        return Strings.isNullOrEmpty(packageName) || Strings.isNullOrEmpty(className) ? className : packageName + "." + className;
    }

    @Override
    public @Nullable String getParentFqn() {
        // Delegates to the parent's own getFqn, so the parent's rules decide the result.
        return parent == null ? null : parent.getFqn();
    }

    @Override
    public @Nullable Entity getParent() {
        return parent;
    }

    public void setParent(Entity parent) {
        this.parent = parent;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Uses the bare class name, without the package, as the display label.
     */
    @Override
    public String getLabel() {
        return className;
    }

    @Override
    public @Nullable String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    @Override
    public String getDiscriminator() {
        return discriminator;
    }

    @Override
    public String getIdClassFqn() {
        return idClassFqn;
    }

    public void setIdClassFqn(String idClassFqn) {
        this.idClassFqn = idClassFqn;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    @Override
    public boolean isAbstractClass() {
        return abstractClass;
    }

    public void setAbstractClass(boolean abstractClass) {
        this.abstractClass = abstractClass;
    }

    @Override
    public @NotNull List<EntityAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<EntityAttribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns this same instance rather than a copy, so changes through the result change this
     * model.
     */
    @Override
    public EntityModel getModel() {
        return this;
    }

    @Override
    public boolean isAudited() {
        return isAudited;
    }

    public void setAudited(boolean audited) {
        isAudited = audited;
    }

    @Override
    public @Nullable AuditTable getAuditTable() {
        return auditTable;
    }

    public void setAuditTable(AuditTable auditTable) {
        this.auditTable = auditTable;
    }

    @Override
    public @Nullable List<EntityListener> getEntityListeners() {
        return entityListeners;
    }

    @Override
    public @Nullable SoftDeleteModel getSoftDelete() {
        return softDeleteModel;
    }

    public void setSoftDelete(SoftDeleteModel softDeleteModel) {
        this.softDeleteModel = softDeleteModel;
    }

    public void setEntityListeners(List<EntityListener> entityListeners) {
        this.entityListeners = entityListeners;
    }

    /**
     * Not an Entity override and not copied by copyFrom; it defaults to false.
     */
    public boolean isRevisionEntity() {
        return this.isRevisionEntity;
    }
    
    public void setRevisionEntity(boolean isRevisionEntity){
        this.isRevisionEntity = isRevisionEntity;
    }

    /**
     * Walks up the parent chain recursively: it is true if the direct parent equals root by
     * Objects.equals, otherwise it asks the parent the same question; for C extends B extends A,
     * C.isExtends(A) checks B, then B.isExtends(A) finds A.
     */
    @Override
    public boolean isExtends(Entity root) {
        var parent = getParent();
        // && binds tighter than ||, so the recursive call runs only when the direct parent does
        // not match and is non-null.
        return Objects.equals(root, parent) || parent != null && parent.isExtends(root);
    }

    /**
     * Overwrites this model with the source's values and returns this for chaining. Attribute
     * overrides, audit table, attributes, methods, indexes, named queries and unique constraints
     * are rebuilt as new objects. The parent, generators, Hibernate types, primary-key join column
     * list, entity listeners and soft-delete model are taken by reference and stay shared with the
     * source. Module, listeners, isNew and isRevisionEntity are not touched.
     */
    public EntityModel copyFrom(Entity entity) {
        setName(entity.getName());
        setClassName(entity.getClassName());
        // Setters are used for the scalar values; the derived collections at the end are assigned
        // to fields directly because some of them, such as methods, have no setter.
        setDiscriminator(entity.getDiscriminator());
        setIdClassFqn(entity.getIdClassFqn());
        setPackageName(entity.getPackageName());
        setTable(entity.getTable());
        setParent(entity.getParent());
        setDiscriminatorColumnName(entity.getDiscriminatorColumnName());
        setDiscriminatorType(entity.getDiscriminatorType());
        // Copied through the getter, so a source EntityModel with no length passes its "31"
        // fallback, which is then stored here as an explicit value.
        setDiscriminatorLength(entity.getDiscriminatorLength());
        // The same list object is shared, so an immutable list from the single-name setter on the
        // source stays immutable here.
        setPrimaryKeyJoinColumnNames(entity.getPrimaryKeyJoinColumnNames());
        setPrimaryKeyReferencedColumnName(entity.getPrimaryKeyReferencedColumnName());
        setPrimaryKeyColumnDefinition(entity.getPrimaryKeyColumnDefinition());
        setInheritanceType(entity.getInheritanceType());
        setPersistentEntity(entity.isPersistentEntity());
        setEmbeddable(entity.isEmbeddable());
        setMappedSuperclass(entity.isMappedSuperclass());
        setImmutable(entity.isImmutable());
        setDbView(entity.isDbView());
        setAbstractClass(entity.isAbstractClass());
        // Each override is copied, and the LinkedHashSet collector keeps the source's order, so
        // editing an override here does not change the source.
        setAttributeOverrides(StreamEx.of(entity.getAttributeOverrides()).map(AttributeOverride::copy)
                .collect(Collectors.toCollection(LinkedHashSet::new)));
        setSchema(entity.getSchema());
        setSequenceGenerator(entity.getSequenceGenerator());
        setGenericGenerator(entity.getGenericGenerator());
        setCatalog(entity.getCatalog());
        // Shared, not copied: changes to this list are visible in the source entity too.
        setHibernateTypes(entity.getHibernateTypes());
        setLombokGetter(entity.isLombokGetter());
        setLombokSetter(entity.isLombokSetter());
        setLombokToString(entity.isLombokToString());
        setLombokOnlyExplicitlyIncluded(entity.isLombokOnlyExplicitlyIncluded());
        setLombokAllArgsConstructor(entity.isLombokAllArgsConstructor());
        setLombokNoArgsConstructor(entity.isLombokNoArgsConstructor());
        setLombokBuilder(entity.isLombokBuilder());
        setLombokSuperBuilder(entity.isLombokSuperBuilder());
        setLombokData(entity.isLombokData());
        setLombokEqualsAndHashCode(entity.isLombokEqualsAndHashCode());
        setLombokRequiredArgsConstructor(entity.isLombokRequiredArgsConstructor());
        setAudited(entity.isAudited());
        var at = entity.getAuditTable();
        // Builds a new AuditTable from the source's value and schema, so this model does not share
        // the source's instance; null stays null.
        setAuditTable(at == null ? null : new AuditTable(at.getValue(), at.getSchema()));
        setEntityListeners(entity.getEntityListeners());
        setSoftDelete(entity.getSoftDelete());
        setComment(entity.getComment());
        // Wraps each source attribute in an EntityAttributeModel, then select keeps only elements
        // that are EntityAttribute instances, which also gives the list its element type.
        attributes = StreamEx.of(entity.getAttributes()).map(EntityAttributeModel::new).select(EntityAttribute.class).toList();
        // Each method is copied through Method's copy constructor, and the same pattern gives
        // indexes, named queries and unique constraints their own new lists.
        methods = StreamEx.of(entity.getMethods()).map(Method::new).toList();
        indexes = StreamEx.of(entity.getIndexes()).map(Index::new).toList();
        namedQueries = StreamEx.of(entity.getNamedQueries()).map(NamedQuery::new).toList();
        uniqueConstraints = StreamEx.of(entity.getUniqueConstraints()).map(Index::new).toList();
        return this;
    }
}
