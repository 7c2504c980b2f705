/*
 * Builds the ordered column lists that a schema generator needs for an entity's own table, its
 * join tables and its element-collection tables. Entity tables go through getTableAttributes. It
 * flattens mapped-superclass, single-table child, embedded and composite-key attributes, filters
 * out attributes that own no column, adds soft-delete, discriminator, inherited primary key, audit
 * revision and time-zone columns, and drops repeated column names. Join and collection tables are
 * first found by table name among project-wide maps. Their columns are then assembled from the
 * owner's id attributes, join columns, map keys, order columns and value types. The service keeps
 * only the project and two per-project helpers, and cached results are rebuilt after any PSI
 * modification.
 */
package com.intellij.jpa.jpb.model.service;

import com.google.common.base.Strings;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.core.CacheKeyStore;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager;
import com.intellij.jpa.jpb.model.core.util.RecursionGuard;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.BaseEntity;
import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel;
import com.intellij.jpa.jpb.model.model.CollectionTable;
import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityAttributePsi;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.EnumType;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.jpa.jpb.model.model.MapDatatype;
import com.intellij.jpa.jpb.model.model.MapKeyColumn;
import com.intellij.jpa.jpb.model.model.OrderColumn;
import com.intellij.jpa.jpb.model.model.SoftDeleteModel;
import com.intellij.jpa.jpb.model.model.UnknownDatatype;
import com.intellij.jpa.jpb.model.model.audit.AuditEntity;
import com.intellij.jpa.jpb.model.model.audit.RevAttribute;
import com.intellij.jpa.jpb.model.model.audit.RevTypeAttribute;
import com.intellij.jpa.jpb.model.model.audit.SetOrdinalAttribute;
import com.intellij.jpa.jpb.model.reference.PossiblyPkTableEntityAttribute;
import com.intellij.jpa.jpb.model.reference.TableAttributesInfo;
import com.intellij.jpa.jpb.model.util.AttributeUtil;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.SCollectionUtilKt;
import com.intellij.jpa.jpb.model.util.annotation.AnnotationDefaults;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One instance exists per project and is reached through getInstance; its fields are final, so
 * each result is derived from the entity model and from the PSI-bound caches used below.
 */
@Service(Service.Level.PROJECT)
public final class JpabGeneratorManager {
    /**
     * Used only to warn when an element collection's entity type is not embeddable.
     */
    private static final Logger log = Logger.getInstance(JpabGeneratorManager.class);
    private final Project project;
    private final EntityDesignHelper entityDesignHelper;
    private final EntitySearch entitySearch;

    /**
     * Looks up the per-project helpers once, so later calls reuse the same design helper and
     * entity search.
     */
    public JpabGeneratorManager(Project project) {
        this.project = project;
        this.entityDesignHelper = EntityDesignHelper.getInstance(project);
        this.entitySearch = EntitySearch.getInstance(project);
    }

    /**
     * Resolved on each call rather than stored in a field, so callers get whatever instance the
     * project currently provides.
     */
    public PhysicalNamingStrategy getNamingStrategy() {
        return PhysicalNamingStrategy.getInstance(project);
    }

    public static JpabGeneratorManager getInstance(Project project) {
        return project.getService(JpabGeneratorManager.class);
    }

    /**
     * For PSI-backed entities the list is cached on the PsiClass. The key combines the qualified
     * name and the dialect id, so each dialect keeps a separate result, and the entry is dropped
     * on any PSI modification. An entity whose class has no qualified name yields an empty list.
     * Entities that are not EntityPsi are recomputed on every call. Callers that hold the cached
     * list share it until PSI changes.
     */
    public List<EntityAttribute> getTableAttributes(@NotNull Entity entity, @Nullable DbType dbType) {
        if (entity instanceof EntityPsi) {
            PsiClass entityClass = ((EntityPsi) entity).getPsiClass();
            String entityFqn = entityClass.getQualifiedName();
            if (StringUtil.isEmpty(entityFqn)) {
                return Collections.emptyList();
            }
            // The literal text "null" keys the no-dialect case separately from every real dialect
            // id.
            String dbTypeId = (dbType != null) ? dbType.getId() : "null";
            Key<CachedValue<List<EntityAttribute>>> key = CacheKeyStore.getInstance(project).getKey("LiquibaseGeneratorManager#getTableAttributes:" + entityFqn + ";dbType=" + dbTypeId);
            return CachedValuesManager.getManager(project).getCachedValue(
                    entityClass, key, () -> {
                        List<EntityAttribute> result = getNoCacheTableAttributes(entity, dbType);
                        return CachedValueProvider.Result.create(result,
                                PsiModificationTracker.MODIFICATION_COUNT);
                    }, false);
        }
        return getNoCacheTableAttributes(entity, dbType);
    }

    @NotNull
    private List<EntityAttribute> getNoCacheTableAttributes(Entity entity, @Nullable DbType dbType) {
        List<EntityAttribute> attributes = new ArrayList<>(getAttributesForTable_(entity));
        // include softDeleteAttribute into attributes list
        SoftDeleteModel softDeleteModel = entity.getSoftDelete();
        Entity.InheritanceType inheritanceType;
        // Only an entity without a persistent parent gets the soft-delete column, so a subclass
        // table in a hierarchy does not repeat it.
        if (softDeleteModel != null && EntityDesignHelper.getPersistentParent(entity) == null) {
            attributes.add(0, EntityDesignHelper.softDeleteAttribute(softDeleteModel));
        }

        // When the id is first, which getAttributesForTable_ ensures whenever an id exists, the
        // discriminator goes directly after it. Otherwise it is appended at the end.
        if (discriminatorToCreate(entity, attributes)) {
            EntityAttribute idAttr = findIdAttr(attributes);
            if (idAttr != null && attributes.indexOf(idAttr) == 0) {
                attributes.add(1, discriminatorAttribute(entity));
            }
            else {
                attributes.add(discriminatorAttribute(entity));
            }
        }

        inheritanceType = EntityDesignHelper.getInheritanceType(entity);
        // A child table in a JOINED or TABLE_PER_CLASS hierarchy needs its own copy of the key.
        // The first primary-key join column name picks an inherited attribute by column. If none
        // matches, the id attribute is used, copied and renamed when its column differs. Example:
        // parent id column "id" and a join column name "person_id" give a copy whose column is
        // person_id.
        if ((inheritanceType == Entity.InheritanceType.JOINED || inheritanceType == Entity.InheritanceType.TABLE_PER_CLASS) && EntityDesignHelper.getPersistentParent(entity) != null) {
            List<String> primaryKeyReferencedColumnNames = EntityDesignHelper.getPrimaryKeyJoinColumnName(entity);
            String primaryKeyReferencedColumnName = primaryKeyReferencedColumnNames.isEmpty() ? null : primaryKeyReferencedColumnNames.get(0);
            EntityAttribute idAttribute = EntityDesignHelper.getAttributeByColumn(entity, primaryKeyReferencedColumnName, entity.getInheritedAttributes());
            if (idAttribute == null) {
                idAttribute = entity.getIdAttribute();
                if (!idAttribute.compareColumn(primaryKeyReferencedColumnName)) {
                    EntityAttributeModel copyIdAttribute = new CachedEntityAttributeModel();
                    copyIdAttribute.copyFromWithMemberReference(idAttribute);
                    copyIdAttribute.setColumn(primaryKeyReferencedColumnName);
                    idAttribute = copyIdAttribute;
                }
            }
            // For an embedded id, all flattened key columns are prepended and renamed in order
            // from the join column names. processEmbeddedAttrs throws if a non-empty name list has
            // a different size than the flattened map.
            if (idAttribute.getType() instanceof Entity && idAttribute.isEmbedded()) {
                attributes.addAll(0, processEmbeddedAttrs(entityDesignHelper.fetchEmbeddedAttributes(idAttribute), primaryKeyReferencedColumnNames));
            } else {
                attributes.add(0, idAttribute);
            }
            // Inserted after the key columns, so for audit tables the revision column ends up
            // ahead of the id.
            if (entity instanceof AuditEntity) {
                attributes.add(0, new RevAttribute(project));
            }
        }
        // Runs after every column is in place, so each companion lands directly behind its source
        // column. It also runs before deduplication, so a companion whose name clashes with an
        // earlier column is dropped.
        addTimeZoneColumnAttributes(attributes, dbType);

        removeDuplicateColumnsByName(attributes);

        return attributes;
    }

    /**
     * The module comes from the first attribute's PSI element; an empty list gives a null module.
     * The step applies only to Hibernate 6 projects with a known dialect. A column is added for
     * timezone storage COLUMN, or for AUTO when the dialect lacks native time-zone support. The
     * default name appends "_tz", so "created_at" becomes "created_at_tz", stored as Integer.
     */
    private void addTimeZoneColumnAttributes(List<EntityAttribute> attributes, @Nullable DbType dbType) {
        Module module = attributes.stream().findFirst().map(EntityAttribute::getPsiElement).map(ModuleUtilCore::findModuleForPsiElement).orElse(null);
        if (!JpaUtils.isHibernate6Project(project, module) || (dbType == null)) {
            return;
        }
        for (int i = 0; i < attributes.size(); ++i) {
            EntityAttribute attribute = attributes.get(i);
            EntityAttribute.TimeZoneStorageType timeZoneStorageType = attribute.getTimeZoneStorageType();
            if ((timeZoneStorageType == EntityAttribute.TimeZoneStorageType.COLUMN) ||
                ((timeZoneStorageType == EntityAttribute.TimeZoneStorageType.AUTO) && !dbType.hasNativeTimeZoneSupport())) {
                String timeZoneColumn = attribute.getTimeZoneColumn();
                if (Strings.isNullOrEmpty(timeZoneColumn)) {
                    timeZoneColumn = attribute.getColumn() + "_tz";
                }
                // The pre-increment places the companion right after its source and moves i onto
                // it. The loop's own increment then skips to the next original attribute, so a
                // companion is never examined again even though the list grows.
                attributes.add(++i, new CachedEntityAttributeModel(
                        timeZoneColumn, Datatypes.BasicDatatype.Integer, EntityAttribute.MappingType.DATATYPE, timeZoneColumn));
            }
        }
    }

    /**
     * This methods performs "flatten your object" job - finds all persistent properties which should be persisted into target table
     *
     * @return a list of entity attributes to be persisted into target table
     */
    private List<EntityAttribute> getAttributesForTable_(Entity entity) {
        // SINGLE_TABLE children share this table, so their attributes are merged in. Their
        // embedded values are flattened, and composite-key parts of the entity and of those
        // children are added before filtering.
        List<EntityAttribute> attributes = new ArrayList<>(getMappedSuperClassAndOwnerAttributes(entity));
        List<Entity> childHierarchyEntities = entityDesignHelper.getChildEntitiesSingleTableStrategy(entity);
        for (Entity hierarchyEntity : childHierarchyEntities) {
            attributes.addAll(hierarchyEntity.getAttributes());
        }

        Map<String, EntityDesignHelper.AttributeOverrideStore> embeddedAttributes = new LinkedHashMap<>();
        // Children that are BaseEntity instances contribute their plain attributes above but no
        // flattened embedded columns.
        for (Entity hierarchyEntity : childHierarchyEntities) {
            if (!(hierarchyEntity instanceof BaseEntity)) {
                embeddedAttributes.putAll(entityDesignHelper.fetchEmbeddedAttributes(hierarchyEntity));
            }
        }
        // An empty name list makes each flattened column keep the name that is its map key.
        attributes.addAll(processEmbeddedAttrs(embeddedAttributes, List.of()));

        attributes.addAll(fetchCompKeyAttributesWithChildren(entity));

        // remove attributes that are not related to the table
        attributes.removeIf(curAttr -> {
            // The filter drops several kinds of attributes. It drops embedded containers, whose
            // flattened copies were already added, and element collections and to-many
            // associations, which live in other tables. It also drops attributes with no column
            // and @MapsId attributes. Finally it drops inverse one-to-one sides and to-one
            // associations mapped through a join table, since neither owns a column here.
            EntityAttribute.Cardinality attrCardinality = curAttr.getCardinality();
            return curAttr.isEmbedded() || curAttr.getMappingType() == EntityAttribute.MappingType.EMBEDDED ||
                    (curAttr.getMappingType() == EntityAttribute.MappingType.ELEMENT_COLLECTION) ||
                    curAttr.isCardinalityMany() ||
                    Strings.isNullOrEmpty(curAttr.getColumn()) ||
                    curAttr.isMapsId() ||
                    (attrCardinality == EntityAttribute.Cardinality.ONE_TO_ONE && curAttr.getMappedBy() != null) ||
                        (attrCardinality == EntityAttribute.Cardinality.ONE_TO_ONE || attrCardinality == EntityAttribute.Cardinality.MANY_TO_ONE)
                            && curAttr.getJoinTable() != JoinTable.NULL_ANNOTATION;
        });

        // remove, one at a time, attributes whose join columns are all already mapped by other attributes
        boolean removed = true;
        // Removing one attribute per pass matters. If A and B both map column owner_id through
        // join columns, removing both at once would lose the column. One at a time, A goes first,
        // and then B no longer has another attribute with owner_id, so B stays. The loop ends when
        // a pass removes nothing.
        while (removed) {
            removed = SCollectionUtilKt.removeFirstIf(attributes, curAttr -> !curAttr.getJoinColumns().isEmpty() &&
                    ContainerUtil.and(curAttr.getJoinColumns().keySet(), joinColumnName->
                            ContainerUtil.exists(attributes, attr->attr!=curAttr && joinColumnName.equals(attr.getColumn())))
            );
        }

        // Moves the first id attribute to the front; discriminator placement in
        // getNoCacheTableAttributes depends on this.
        EntityAttribute idAttr = findIdAttr(attributes);
        if (idAttr != null && attributes.indexOf(idAttr) != 0) {
            attributes.remove(idAttr);
            attributes.add(0, idAttr); // move id attribute to list start
        }
        // These synthesized foreign keys from other entities' one-to-many mappings are appended
        // after filtering, so neither the filter nor the join-column loop ever sees them.
        attributes.addAll(getUnidirectionalO2MAttributes(entity));
        return attributes;
    }

    /**
     * Column names are compared ignoring case, and the first occurrence is kept. Example: with
     * "ID" then "id", the second is removed. Attributes with an empty or null column name are
     * always removed.
     */
    private static void removeDuplicateColumnsByName(List<EntityAttribute> attributes) {
        Set<String> existColumns = new HashSet<>();
        attributes.removeIf(curAttr-> {
            String currColumnName = curAttr.getColumn();
            boolean toRemove = StringUtil.isEmpty(currColumnName) || existColumns.stream().anyMatch(s -> StringUtil.equalsIgnoreCase(s, currColumnName));
            existColumns.add(currColumnName);
            return toRemove;
        });
    }

    /**
     * Collects the attributes that map to this entity's own table, including those taken over from
     * TABLE_PER_CLASS parents. Each embedded attribute among them adds flattened copies at the
     * end. The embedded container itself stays in the list, and getAttributesForTable_ filters it
     * out later.
     */
    public List<EntityAttribute> getMappedSuperClassAndOwnerAttributes(Entity entity) {
        List<EntityAttribute> attributes = new ArrayList<>();

        attributes.addAll(EntityDesignHelper.getMappedSuperClassAttributes(entity));
        attributes.addAll(EntityDesignHelper.getAttributesUseFromTablePerClass(entity));

        Map<String, EntityDesignHelper.AttributeOverrideStore> embeddedAttributes = new LinkedHashMap<>();
        for (EntityAttribute mscAttr : attributes) {
            if (mscAttr.isEmbedded()) {
                embeddedAttributes.putAll(entityDesignHelper.fetchEmbeddedAttributes(mscAttr));
            }
        }
        attributes.addAll(processEmbeddedAttrs(embeddedAttributes, List.of()));

        // Runs after flattening, so an id that appears only among flattened attributes can still
        // be renamed.
        processOneToOneMapsIdAttribute(attributes);

        return attributes;
    }

    private static void processOneToOneMapsIdAttribute(List<EntityAttribute> attributes) {
        Pair<EntityAttribute, String> overriddenIdAttrColumnNameViaMapsId = getOverriddenIdAttrColumnNameViaMapsId(attributes);
        if (overriddenIdAttrColumnNameViaMapsId == null) {
            return;
        }

        EntityAttribute idAttr = overriddenIdAttrColumnNameViaMapsId.first;
        String columnName = overriddenIdAttrColumnNameViaMapsId.second;
        int idAttrIdx = attributes.indexOf(idAttr);
        if (idAttrIdx == -1) {
            // ID attr is missed
            return;
        }
        EntityAttributeModel newIdAttr = new CachedEntityAttributeModel();
        newIdAttr.copyFromWithMemberReference(idAttr);
        newIdAttr.setColumn(columnName);
        attributes.set(idAttrIdx, newIdAttr);
    }

    /**
     * @return pair of non-primary key id attr with @MapsId overridden and its DB column name
     */
    @Nullable
    public static Pair<EntityAttribute, String> getOverriddenIdAttrColumnNameViaMapsId(List<EntityAttribute> attributes) {
        return EntityDesignHelper.getOverriddenIdAttrColumnNameViaMapsId(attributes);
    }

    /**
     * Pairs the entity that declares a one-to-many attribute with that attribute, so the target
     * side can name its back-reference column after the declaring class.
     */
    static class UnidirectionalAttributeInfo {
        private final Entity entity;
        private final EntityAttribute attribute;

        public UnidirectionalAttributeInfo(Entity entity, EntityAttribute attribute) {
            this.entity = entity;
            this.attribute = attribute;
        }
    }

    /**
     * Scans the project-wide list for one-to-many attributes whose type FQN equals this entity's
     * FQN. An owning side with a column becomes a MANY_TO_ONE attribute in this table. Example:
     * Order declaring a one-to-many of Item with column order_id gives Item's table an attribute
     * "order" on column order_id. Nullability, uniqueness, updatability and definition are copied
     * from the declaring attribute.
     */
    public Collection<? extends EntityAttribute> getUnidirectionalO2MAttributes(Entity entity) {
        List<EntityAttribute> result = new ArrayList<>();
        Collection<UnidirectionalAttributeInfo> unidirectionalO2MAttributes = getAllUnidirectionalO2MAttributes(project);
        for (UnidirectionalAttributeInfo info : unidirectionalO2MAttributes) {
            EntityAttribute attribute = info.attribute;
            //noinspection ConstantConditions
            if (Objects.equals(attribute.getType().getFqn(), entity.getFqn())) {
                if (StringUtil.isEmpty(attribute.getMappedBy()) && StringUtil.isNotEmpty(attribute.getColumn())) {
                    String columnName = attribute.getColumn();
                    Entity scopeEntity = info.entity;
                    // Decapitalizes the declaring class name, so "PurchaseOrder" yields
                    // "purchaseOrder".
                    String attrName = StringUtil.decapitalize(scopeEntity.getClassName());
                    EntityAttributeModel assAttr = new CachedEntityAttributeModel(attrName, scopeEntity, EntityAttribute.MappingType.ASSOCIATION, columnName, EntityAttribute.Cardinality.MANY_TO_ONE);
                    assAttr.setMandatory(attribute.isMandatory());
                    assAttr.setUnique(attribute.isUnique());
                    assAttr.setUpdatable(attribute.isUpdatable());
                    assAttr.setColumnDefinition(attribute.getColumnDefinition());
                    result.add(assAttr);
                }
                // An order column is added for both owning and mappedBy entries, because the list
                // position is stored in the target's table.
                OrderColumn orderColumn = attribute.getOrderColumn();
                if (orderColumn != null) {
                    EntityAttributeModel orderColumnAttr = new EntityAttributeModel();
                    orderColumn.initAttribute(orderColumnAttr);
                    result.add(orderColumnAttr);
                }
            }
        }
        return result;
    }

    /**
     * Cached on the project and invalidated on any PSI modification, so this scan of every project
     * entity runs once per change. Owning one-to-many attributes with a column are kept, and
     * mappedBy attributes are kept only when they have an order column.
     */
    public static Collection<UnidirectionalAttributeInfo> getAllUnidirectionalO2MAttributes(Project project) {
        return CachedValuesManager.getManager(project).getCachedValue(project,
                () -> {
                    EntitySearch entitySearch = EntitySearch.getInstance(project);
                    Collection<Entity> projectEntities = entitySearch.getProjectWrapEntities();
                    List<UnidirectionalAttributeInfo> result = new ArrayList<>();

                    for (Entity scopeEntity : projectEntities) {
                        for (EntityAttribute attribute : scopeEntity.getAttributes()) {
                            if (attribute.getCardinality() == EntityAttribute.Cardinality.ONE_TO_MANY) {
                                // The check runs only when a one-to-many attribute is met. Its
                                // break then stops scanning all remaining attributes of that
                                // mapped superclass, because a superclass with no persistent child
                                // has no table to receive the column.
                                if (scopeEntity.isMappedSuperclass() && entitySearch.getChildEntities(scopeEntity.getFqn(), EntitySearch.SearchScope.ALL, true).stream().noneMatch(EntityUtil::isPersistentEntity)) {
                                    break;
                                }
                                boolean isOwningSide = StringUtil.isEmpty(attribute.getMappedBy());
                                if (isOwningSide && StringUtil.isNotEmpty(attribute.getColumn())) {
                                    result.add(new UnidirectionalAttributeInfo(scopeEntity, attribute));
                                } else if (!isOwningSide) {
                                    OrderColumn orderColumn = attribute.getOrderColumn();
                                    if (orderColumn != null) {
                                        result.add(new UnidirectionalAttributeInfo(scopeEntity, attribute));
                                    }
                                }
                            }
                        }
                    }
                    return CachedValueProvider.Result.create(result,
                            PsiModificationTracker.MODIFICATION_COUNT);
                }
        );
    }

    /**
     * Each map key is a flattened column name, and each value holds the source attribute and an
     * optional override. Every entry becomes a new copy, so source attributes are not modified. A
     * non-empty name list replaces names by position in map order. Example: keys {a_x, a_y} with
     * names [pk1, pk2] give a_x→pk1 and a_y→pk2.
     */
    private static List<? extends EntityAttribute> processEmbeddedAttrs(Map<String, EntityDesignHelper.AttributeOverrideStore> embeddedAttributes, List<String> newColumnNames) {
        if (!newColumnNames.isEmpty() && embeddedAttributes.size() != newColumnNames.size()) {
            throw new IllegalArgumentException("Embedded attributes size " + embeddedAttributes.keySet() + " doesn't correspond to new column names size " + newColumnNames);
        }

        // One iterator is shared across the mapping lambda; entries are visited in map order, so
        // names are consumed in that same order.
        Iterator<String> newColumnNamesIterator = newColumnNames.iterator();
        return ContainerUtil.map(embeddedAttributes.entrySet(), entry -> {
            EntityAttributeModel attribute = new CachedEntityAttributeModel();
            EntityDesignHelper.AttributeOverrideStore attributeOverrideStore = entry.getValue();
            attribute.copyFromWithMemberReference(attributeOverrideStore.getAttribute());
            attribute.setNaturalId(attributeOverrideStore.isNaturalId());
            // create new attribute to change column name
            attribute.setColumn(newColumnNames.isEmpty() ? entry.getKey() : newColumnNamesIterator.next());
            AttributeOverride attributeOverride = attributeOverrideStore.getAttributeOverride();
            if (attributeOverride != null) {
                // An override decides nullability, uniqueness, length, definition, precision and
                // scale; the length is stored as text.
                attribute.setMandatory(!attributeOverride.isNullable());
                attribute.setUnique(attributeOverride.isUnique());
                attribute.setLength(String.valueOf(attributeOverride.getLength()));
                attribute.setColumnDefinition(attributeOverride.getColumnDefinition());
                attribute.setPrecision(attributeOverride.getPrecision());
                attribute.setScale(attributeOverride.getScale());
            } else {
                // Without an override, the column is mandatory when the source attribute reports a
                // not-null column.
                attribute.setMandatory(attributeOverrideStore.getAttribute().isNotNullColumn(true));
            }
            return attribute;
        });
    }

    /**
     * Composite-key parts come from the entity and from its SINGLE_TABLE children; BaseEntity
     * children are skipped.
     */
    private List<EntityAttribute> fetchCompKeyAttributesWithChildren(Entity entity) {
        List<Entity> childHierarchyEntities = getChildEntitiesHierarchyWithSingleTableStrategy(entity);
        List<EntityAttribute> compKeyAttributes = new ArrayList<>(EntityDesignHelper.fetchCompKeyAttributes(entity));
        for (Entity hierarchyEntity : childHierarchyEntities) {
            if (hierarchyEntity instanceof BaseEntity) continue;
            compKeyAttributes.addAll(EntityDesignHelper.fetchCompKeyAttributes(hierarchyEntity));
        }
        return compKeyAttributes;
    }

    /**
     * Every child found by the search is wrapped as EntityPsi. Only SINGLE_TABLE children are
     * kept, skipping mapped superclasses without a persistent child, repeats and the root itself.
     * The list keeps search order.
     */
    public List<Entity> getChildEntitiesHierarchyWithSingleTableStrategy(Entity root) {
        List<EntityPsi> childrenEntities = ContainerUtil.map(
                entitySearch.getChildEntities(root.getFqn(), EntitySearch.SearchScope.ALL, true),
                childEntity -> EntityPsi.getInstance(childEntity)
        );
        List<Entity> hierarchyEntities = new ArrayList<>();
        for (Entity childEntity : childrenEntities) {
            if (EntityDesignHelper.getInheritanceType(childEntity) != Entity.InheritanceType.SINGLE_TABLE ||
                    (childEntity.isMappedSuperclass() && !EntityDesignHelper.existPersistentChild(childEntity, project)) || hierarchyEntities.contains(childEntity) || root.equals(childEntity)) {
                continue;
            }
            hierarchyEntities.add(childEntity);
        }
        return hierarchyEntities;
    }

    // first id attr
    private static EntityAttribute findIdAttr(List<EntityAttribute> attributes) {
        return StreamEx.of(attributes).findFirst(EntityAttribute::isId).orElse(null);
    }

    /**
     * The default name is DTYPE when the configured name is blank. If a table attribute already
     * uses that column, no discriminator is added. Otherwise mustHaveDiscriminator decides.
     */
    public boolean discriminatorToCreate(Entity entity, List<EntityAttribute> attributesForTable) {
        String discriminatorColumnName = entity.getDiscriminatorColumnName();
        String actualDiscriminatorColumnName = StringUtils.isBlank(discriminatorColumnName) ? "DTYPE" : discriminatorColumnName;
        if (ContainerUtil.exists(attributesForTable, attr -> attr.compareColumn(actualDiscriminatorColumnName))) {
            return false;
        }
        return EntityDesignHelper.mustHaveDiscriminator(entity, project);
    }

    /**
     * Shows a warning and throws IllegalStateException if any insertable or updatable attribute of
     * the entity maps the discriminator column. A read-only mapping of the same column is
     * accepted. The type comes from the discriminator type or the annotation default; CHAR fixes
     * the length at 1, and other types use the entity's discriminator length.
     */
    public EntityAttribute discriminatorAttribute(Entity entity) {
        String discriminatorColumnName = getDiscriminatorColumnName(entity);
        boolean hasSameColumn = ContainerUtil.or(entity.getAllAttributes(), attr -> attr.compareColumn(discriminatorColumnName) && (attr.isUpdatable() || attr.isInsertable()));
        if (hasSameColumn) {
            String message = JpaModelBundle.message("ExistingColumnNameValidator.discriminatorNameNotUnique", discriminatorColumnName, entity.getFqn());
            HNotificationManager.getInstance(project).showNotification(JpaModelBundle.message("AttributePropertiesPanel.warning.caption"), message, NotificationType.WARNING);
            throw new IllegalStateException(message);
        }
        Datatype type = entity.getDiscriminatorType() != null ? entity.getDiscriminatorType().getDatatype() : AnnotationDefaults.DISCRIMINATOR_COLUMN_TYPE;
        EntityAttributeModel attribute = new CachedEntityAttributeModel("discriminator", type, EntityAttribute.MappingType.DATATYPE, discriminatorColumnName);
        if (entity.getDiscriminatorType() == Entity.DiscriminatorType.CHAR) {
            attribute.setLength("1");
        } else {
            attribute.setLength(entity.getDiscriminatorLength());
        }
        return attribute;
    }

    @NotNull
    public String getDiscriminatorColumnName(Entity entity) {
        String column = entity.getDiscriminatorColumnName();
        if (Strings.isNullOrEmpty(column)) {
            column = "DTYPE";
        }
        return column;
    }

    @Nullable
    public EntityAttribute findAttributeByColumnName(@Nullable Entity entity, Collection<EntityAttribute> tableAttributes, String columnName) {
        Set<AttributeOverride> attributeOverrides = entity == null ? Collections.emptySet() : entity.getAttributeOverrides();
        PhysicalNamingStrategy namingStrategy = getNamingStrategy();
        for (EntityAttribute attribute : tableAttributes) {
            AttributeOverride columnOverridden = StreamEx.of(attributeOverrides)
                    .findFirst(attributeOverride -> Objects.equals(attributeOverride.getName(), attribute.getName()))
                    .orElse(null);
            if (columnOverridden != null && StringUtil.isNotEmpty(columnOverridden.getColumn())) {
                if (DbIdentifierHelper.compareIdentifier(columnName, namingStrategy.toColumnName(columnOverridden.getColumn()))) {
                    return attribute;
                }
            } else if (DbIdentifierHelper.compareIdentifier(columnName, namingStrategy.toColumnName(attribute.getColumn()))) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * Filters the cached project-wide map down to tables owned by the given entities, matched by
     * FQN. An empty map is returned as is.
     */
    public Map<String, JoinTableAttribute> getJoinTables(Collection<? extends Entity> entities, boolean includeAudit) {
        Map<String, JoinTableAttribute> allJoinTables = getAllJoinTables(project, includeAudit);
        if (allJoinTables.isEmpty()) {
            return allJoinTables;
        }
        // Matching uses FQNs rather than object identity, so wrapped and audit instances of the
        // same class match.
        Set<String> entityFqns = StreamEx.of(entities).map(Datatype::getFqn).toSet();
        return StreamEx.of(allJoinTables.entrySet())
                .filter(joinTableEntry -> {
                    Entity jtEntity = joinTableEntry.getValue().getEntity();
                    return entityFqns.contains(jtEntity.getFqn());
                })
                .toMap(Map.Entry::getKey, Map.Entry::getValue);
    }

    /**
     * Cached on the project under a key that includes the audit flag, so the two variants are
     * computed and stored separately. Only persistent entities contribute. Each entity, and its
     * audit counterpart when requested, gets a fresh RecursionGuard.
     */
    public static Map<String, JoinTableAttribute> getAllJoinTables(Project project, boolean includeAudit) {
        String keyValue = "LiquibaseGenerator#allJoinTables#" + includeAudit;
        Key<CachedValue<Map<String, JoinTableAttribute>>> key = CacheKeyStore.getInstance(project).getKey(keyValue);
        return CachedValuesManager.getManager(project).getCachedValue(
                project, key, () -> {
                    Map<String, JoinTableAttribute> map = new HashMap<>();
                    List<Entity> allWrapEntities = EntitySearch.getInstance(project).getAllWrapEntities();
                    for (Entity e : allWrapEntities) {
                        if (!e.isPersistentEntity()) {
                            continue;
                        }
                        collectJoinTables(map, e, e.getAllAttributes(), new RecursionGuard());
                        if ((e instanceof EntityPsi entityPsi) && includeAudit) {
                            AuditEntity auditEntity = AuditEntity.Companion.getInstance(entityPsi);
                            if (auditEntity != null) {
                                collectJoinTables(map, auditEntity, auditEntity.getAllAttributes(), new RecursionGuard());
                            }
                        }
                    }
                    return CachedValueProvider.Result.create(map, PsiModificationTracker.MODIFICATION_COUNT);
                }, false);
    }

    /**
     * Attributes with an unknown type are skipped. An attribute without a join table only matters
     * when it embeds an embeddable, whose attributes are scanned under the guard with the same
     * owner. Only association cardinalities register a table, and the one-to-many flag is kept for
     * later uniqueness rules.
     */
    private static void collectJoinTables(Map<String, JoinTableAttribute> map, Entity ownerEntity, List<EntityAttribute> attributes, RecursionGuard recursionGuard) {
        for (EntityAttribute attribute : attributes) {
            if (attribute.getType(ownerEntity) instanceof UnknownDatatype) continue;

            JoinTable attrJoinTable = attribute.getJoinTable(ownerEntity);
            if (attrJoinTable == JoinTable.NULL_ANNOTATION) {
                if (attribute.isEmbedded()) {
                    Datatype attrType = attribute.getType(ownerEntity);
                    if ((attrType instanceof Entity attrTypeEntity) && attrTypeEntity.isEmbeddable()) {
                        recursionGuard.runWithAssertionNoRecursion(attrType, () ->
                                collectJoinTables(map, ownerEntity, attrTypeEntity.getAllAttributes(), recursionGuard));
                    }
                }
                continue;
            }
            String attrJoinTableName = attrJoinTable.getName();
            // skip a join table already registered unless its owner entity extends the current owner entity
            JoinTableAttribute existingJT = map.entrySet().stream().filter(jtn -> StringUtil.equalsIgnoreCase(jtn.getKey(), attrJoinTableName)).findFirst().map(Map.Entry::getValue).orElse(null);
            if (existingJT != null && !existingJT.getEntity().isExtends(ownerEntity)) {
                continue;
            }
            EntityAttribute.Cardinality cardinality = attribute.getCardinality();
            boolean isOneToMany = cardinality == EntityAttribute.Cardinality.ONE_TO_MANY;
            if (isOneToMany || cardinality == EntityAttribute.Cardinality.MANY_TO_MANY || cardinality == EntityAttribute.Cardinality.ONE_TO_ONE || cardinality == EntityAttribute.Cardinality.MANY_TO_ONE) {
                JoinTableAttribute joinTableAttribute = new JoinTableAttribute(ownerEntity, attribute, isOneToMany);
                map.put(attrJoinTableName, joinTableAttribute);
            }
        }
    }

    /**
     * collect collection tables of all element collection attributes
     */
    public List<CollectionTableAttribute> getCollectionTables(Collection<? extends Entity> entities) {
        List<CollectionTableAttribute> result = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isPersistentEntity()) {
                continue;
            }
            collectCollectionTables(result, e, e.getAllAttributes());
        }
        return result;
    }

    /**
     * Only ELEMENT_COLLECTION attributes with a collection table register a table. Embedded
     * attributes recurse into their embeddable type, keeping the outer entity as owner.
     */
    private static void collectCollectionTables(List<CollectionTableAttribute> result, Entity ownerEntity, List<EntityAttribute> attributes) {
        for (EntityAttribute attribute : attributes) {
            CollectionTable collectionTable = attribute.getCollectionTable(ownerEntity);
            if (collectionTable != null && attribute.getMappingType() == EntityAttribute.MappingType.ELEMENT_COLLECTION) {
                String collectionTableName = collectionTable.getName();
                if (result.stream().noneMatch(cta -> cta.getTableName().equalsIgnoreCase(collectionTableName))) {
                    result.add(new CollectionTableAttribute(collectionTableName, ownerEntity, attribute));
                }
            }
            // embedded element collection
            else if (attribute.isEmbedded()) {
                Datatype attrType = attribute.getType(ownerEntity);
                if ((attrType instanceof Entity attrTypeEntity) && attrTypeEntity.isEmbeddable()) {
                    collectCollectionTables(result, ownerEntity, attrTypeEntity.getAllAttributes());
                }
            }
        }
    }

    @Nullable
    public JoinTableAttribute findJoinTableAttribute(String tableName, List<Entity> projectEntities, boolean includeAudit) {
        Map<String, JoinTableAttribute> joinTables = getJoinTables(projectEntities, includeAudit);
        PhysicalNamingStrategy namingStrategy = getNamingStrategy();
        return StreamEx.of(joinTables.entrySet())
                .findFirst(entry -> namingStrategy.compareLogicalWithPhysicalTableNames(entry.getKey(), tableName))
                .map(Map.Entry::getValue)
                .orElse(null);
    }

    @Nullable
    public CollectionTableAttribute findCollectionTableAttribute(String tableName, List<Entity> projectEntities) {
        PhysicalNamingStrategy namingStrategy = getNamingStrategy();
        return StreamEx.of(getCollectionTables(projectEntities))
                .findFirst(tableAttr -> namingStrategy.compareLogicalWithPhysicalTableNames(tableAttr.getTableName(), tableName))
                .orElse(null);
    }

    /**
     * return attributes representing collection table: key, foreign key to the entity, optional order column, value
     */
    public List<EntityAttribute> getCollectionTableAttributes(CollectionTableAttribute tableAttribute, Project project) {
        Entity entity = tableAttribute.getEntity();
        List<EntityAttribute> entityIdAttrs = entity.getIdAttributes();
        if (entityIdAttrs.isEmpty()) {
            return Collections.emptyList();
        }
        EntityAttribute attribute = tableAttribute.getAttribute();
        CollectionTable collectionTable = attribute.getCollectionTable(entity);
        if (collectionTable == null) {
            throw new IllegalStateException("CollectionTable is null for "+entity.getClassName() +"#"+attribute.getName()+" attribute");
        }
        Datatype attrType = attribute.getType();
        List<PossiblyPkTableEntityAttribute> joinColumnAttrs = new ArrayList<>();
        Collection<PossiblyPkTableEntityAttribute> compKeyAttrs = createJoinTableAttributes(collectionTable.getName(), entityIdAttrs, collectionTable.getJoinColumns());
        OrderColumn orderColumn = attribute.getOrderColumn();
        // A simple id becomes one foreign key copied from the first id attribute and renamed to
        // the table's first join column; this expects at least one join column. It is part of the
        // primary key only when an order column exists. Map keys set the flag later in
        // collectMapElementCollectionAttrs.
        if (compKeyAttrs.isEmpty()) {
            PossiblyPkTableEntityAttribute joinColumnAttr = new PossiblyPkTableEntityAttribute();
            joinColumnAttr.copyFromWithMemberReference(entityIdAttrs.get(0));
            joinColumnAttr.setUnique(false);
            joinColumnAttr.setOwnerEntityClass(entity.getPsiClass());
            joinColumnAttr.setColumn(collectionTable.getJoinColumns().get(0).getName());
            joinColumnAttr.setMandatory(true);
            joinColumnAttr.setPkAttribute(orderColumn != null);
            joinColumnAttrs.add(joinColumnAttr);
        } else {
            for (PossiblyPkTableEntityAttribute compKeyAttr : compKeyAttrs) {
                compKeyAttr.setOwnerEntityClass(entity.getPsiClass());
                compKeyAttr.setMandatory(true);
                joinColumnAttrs.add(compKeyAttr);
            }
        }

        // The list shares the foreign-key objects with joinColumnAttrs, so later flag changes on
        // them show in the result.
        List<EntityAttribute> result = new ArrayList<>(joinColumnAttrs);

        // An embeddable value type adds one renamed copy per flattened column. Any other entity
        // type is logged, and only the foreign-key columns are returned.
        if (attrType instanceof Entity) {
            if (!((Entity) attrType).isEmbeddable()) {
                log.warn("Incorrect attribute type for element collection attribute - " + entity.getClassName() + "#" + attribute.getName() + ". " + attrType.getFqn() + " no Embeddable entity!");
                return result;
            }
            Map<String, EntityDesignHelper.AttributeOverrideStore> embeddedAttributes = EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(attribute);
            for (Map.Entry<String, EntityDesignHelper.AttributeOverrideStore> entry : embeddedAttributes.entrySet()) {
                EntityAttributeModel embAttr = new CachedEntityAttributeModel();
                embAttr.copyFromWithMemberReference(entry.getValue().getAttribute());
                embAttr.setColumn(entry.getKey());
                result.add(embAttr);
            }
        } else if (attrType instanceof MapDatatype) {
            result.addAll(collectMapElementCollectionAttrs(attribute, (MapDatatype) attrType, joinColumnAttrs));
        } else {
            // A basic value is a copy of the collection attribute typed with the element type and
            // mapped as ENUM or DATATYPE.
            EntityAttributeModel targetAttribute = new EntityAttributeModel();
            targetAttribute.copyFromWithMemberReference(attribute);
            targetAttribute.setType(attrType);
            if (attrType instanceof EnumType) {
                targetAttribute.setMappingType(EntityAttribute.MappingType.ENUM);
            } else {
                targetAttribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
            }
            if (StringUtil.isEmpty(targetAttribute.getColumn())) {
                targetAttribute.setColumn(attribute.getColumn());
            }
            result.add(targetAttribute);
        }
        // Audit tables get a revision-type column. Embeddable values also get an ordinal column,
        // and the RevTypeAttribute flag differs between the two cases.
        if (entity instanceof AuditEntity) {
            if ((attrType instanceof Entity) && ((Entity) attrType).isEmbeddable()) {
                result.add(new RevTypeAttribute(project, true));
                result.add(new SetOrdinalAttribute());
            } else {
                result.add(new RevTypeAttribute(project, false));
            }
        }
        if (orderColumn != null) {
            addOrderColumn(result, orderColumn);
        }
        SoftDeleteModel softDeleteModel = attribute.getSoftDelete();
        if (softDeleteModel != null) {
            // Added last at index 0, so the soft-delete column comes first.
            result.add(0,EntityDesignHelper.softDeleteAttribute(softDeleteModel));
        }

        return result;
    }

    /**
     * Builds columns in this order: map key, owner foreign key, inverse foreign key, order column
     * and audit revision type. It then sorts by column name, clears uniqueness for many-to-many,
     * and puts soft-delete first. Example for PK flags: a Set many-to-many makes both foreign keys
     * PK. A List without an order column makes neither PK. A List with an order column makes the
     * owner key and the order column PK.
     */
    public List<EntityAttribute> getJoinTableAttributes(@NotNull JoinTableAttribute joinTableAttribute) {
        EntityAttribute jtAttribute = joinTableAttribute.getAttribute();
        Entity jtEntity = joinTableAttribute.getEntity();
        JoinTable joinTable = jtAttribute.getJoinTable(jtEntity);
        List<EntityAttribute> idAttributes = jtEntity.getIdAttributes();
        if (idAttributes.isEmpty()) {
            return Collections.emptyList();
        }
        List<EntityAttribute> result = new ArrayList<>();
        List<JoinColumn> joinColumns = joinTable.getJoinColumns();
        // Composite ids split into one column per part, prefixed with the owner's name when no
        // join column references the part.
        Collection<PossiblyPkTableEntityAttribute> compKeyAttrs = createJoinTableAttributes(jtEntity.getName(), idAttributes, joinColumns);
        MapKeyColumn mapKeyColumn = jtAttribute.getMapKeyColumn();
        // An embeddable key adds each of its attributes as a mandatory PK column. An entity key
        // adds a copy of that entity's id renamed to the map key column. Any other key is built
        // from the map key column alone.
        if (mapKeyColumn != null) {
            Datatype mapKeyType = jtAttribute.getMapKeyType();
            if (mapKeyType instanceof Entity) {
                Entity entity = (Entity) mapKeyType;
                if (entity.isEmbeddable()) {
                    entity.getAttributes().forEach(it -> {
                        PossiblyPkTableEntityAttribute entityAttribute = new PossiblyPkTableEntityAttribute(it);
                        entityAttribute.setPkAttribute(true);
                        entityAttribute.setMandatory(true);
                        result.add(entityAttribute);
                    });
                } else {
                    EntityAttribute refEntityIdAttribute = entity.getIdAttribute();
                    PossiblyPkTableEntityAttribute joinAttr = new PossiblyPkTableEntityAttribute();
                    joinAttr.copyFromWithMemberReference(refEntityIdAttribute);
                    joinAttr.setOwnerEntityClass(entity.getPsiClass());

                    copyMapKeyColumnToAttribute(refEntityIdAttribute.getType(), mapKeyColumn, joinAttr);

                    joinAttr.setPkAttribute(true);
                    result.add(joinAttr);
                }
            } else {
                PossiblyPkTableEntityAttribute mapKeyAttribute = new PossiblyPkTableEntityAttribute();

                copyMapKeyColumnToAttribute(mapKeyType, mapKeyColumn, mapKeyAttribute);
                mapKeyAttribute.setPkAttribute(true);
                result.add(mapKeyAttribute);
            }
        }

        Datatypes.CollectionDatatype collectionType = jtAttribute.getCollectionType();
        OrderColumn orderColumn = jtAttribute.getOrderColumn();
        boolean isPkCollectionType = collectionType == Datatypes.CollectionDatatype.Set || collectionType == Datatypes.CollectionDatatype.Map || orderColumn != null;

        EntityAttribute.Cardinality jtAttributeCardinality = jtAttribute.getCardinality();
        boolean isAnyToOneAttr = jtAttributeCardinality == EntityAttribute.Cardinality.ONE_TO_ONE || jtAttributeCardinality == EntityAttribute.Cardinality.MANY_TO_ONE;
        // The owner foreign key is PK for Set, Map or ordered collections. It is also PK for a
        // non-collection to-one attribute, where each owner row appears once.
        boolean isJoinAttrPk = isPkCollectionType || (collectionType == null && isAnyToOneAttr);
        if (!compKeyAttrs.isEmpty()) {
            compKeyAttrs.forEach(it -> {
                if (it != null) {
                    it.setPkAttribute(isJoinAttrPk);
                }
            });
            result.addAll(compKeyAttrs);
        } else if (!joinColumns.isEmpty()) {
            PossiblyPkTableEntityAttribute joinAttr = new PossiblyPkTableEntityAttribute();
            joinAttr.copyFromWithMemberReference(idAttributes.get(0));
            joinAttr.setOwnerEntityClass(jtEntity.getPsiClass());
            // Quotes are trimmed first. An empty name throws IllegalArgumentException naming the
            // join table and the attribute.
            String joinColumnName = DbIdentifierHelper.trimEscapeQuotes(joinColumns.get(0).getName(), false);
            // it is possible there are no join columns because of invalid JoinTable annotation
            if (StringUtil.isEmpty(joinColumnName)) {
                throw new IllegalArgumentException("Join column from '" + joinTable.getName() + "' join table is empty.\nEntity Attribute: " + jtEntity.getClassName() + "#" + jtAttribute.getName());
            }
            joinAttr.setColumn(joinColumnName);
            joinAttr.setMandatory(true);
            joinAttr.setPkAttribute(isJoinAttrPk);
            joinAttr.setGeneratedStrategy(EntityAttribute.GeneratedStrategy.IDENTITY);
            result.add(joinAttr);
        }


        List<JoinColumn> inverseJoinColumns = joinTable.getInverseJoinColumns();
        Datatype inverseTypeEntity;
        // A generic attribute type is resolved against the owner's class, so an attribute declared
        // with a type variable in a superclass gets the concrete target type here.
        if (jtAttribute.isGenericType() && jtAttribute instanceof EntityAttributePsi && jtEntity instanceof EntityPsi) {
            inverseTypeEntity = AttributeUtil.getResolvedGenericAttrType(((EntityPsi) jtEntity).getPsiClass(), ((EntityAttributePsi) jtAttribute).getMember());
        } else {
            inverseTypeEntity = jtAttribute.getType();
        }
        // A non-entity target has no ids, so no inverse column is produced.
        List<EntityAttribute> inverseEntityIdAttrs = (inverseTypeEntity instanceof Entity) ? ((Entity) inverseTypeEntity).getIdAttributes() : Collections.emptyList();

        compKeyAttrs = createJoinTableAttributes(jtAttribute.getName(), inverseEntityIdAttrs, inverseJoinColumns);
        // The inverse key joins the PK only without a map key column or order column, and only for
        // Set, Map or ordered types; this leaves Set, or Map without a key column.
        boolean isPkInverseAttr = mapKeyColumn == null && orderColumn == null;
        if (!compKeyAttrs.isEmpty()) {
            compKeyAttrs.forEach(it -> {
                if (it != null) {
                    it.setPkAttribute(isPkInverseAttr && isPkCollectionType);
                }
            });
            result.addAll(setUniqueCompKeyAttrs(compKeyAttrs, joinTableAttribute));
        } else if (!inverseJoinColumns.isEmpty() && !inverseEntityIdAttrs.isEmpty()) {
            PossiblyPkTableEntityAttribute inverseJoinAttr = new PossiblyPkTableEntityAttribute();
            inverseJoinAttr.copyFromWithMemberReference(inverseEntityIdAttrs.get(0));
            if (inverseTypeEntity instanceof Entity) {
                inverseJoinAttr.setOwnerEntityClass(((Entity) inverseTypeEntity).getPsiClass());
            }
            String inverseJoinColumnName = DbIdentifierHelper.trimEscapeQuotes(inverseJoinColumns.get(0).getName(), false);
            if (StringUtil.isEmpty(inverseJoinColumnName)) {
                throw new IllegalArgumentException("Inverse join column from '" + joinTable.getName() + "' join table is empty.\nEntity Attribute: " + jtEntity.getClassName() + "#" + jtAttribute.getName());
            }
            inverseJoinAttr.setColumn(inverseJoinColumnName);
            // Optional for to-one mappings, where the inverse row may be absent. Unique for
            // one-to-many, so each target row belongs to at most one owner.
            inverseJoinAttr.setMandatory(!isAnyToOneAttr);
            inverseJoinAttr.setUnique(joinTableAttribute.isOneToMany());
            inverseJoinAttr.setPkAttribute(isPkInverseAttr && isPkCollectionType);
            inverseJoinAttr.setGeneratedStrategy(EntityAttribute.GeneratedStrategy.IDENTITY);
            result.add(inverseJoinAttr);
        }

        if (orderColumn != null) {
            addOrderColumn(result, orderColumn);
        }

        if (jtEntity instanceof AuditEntity) {
            result.add(new RevTypeAttribute(project, false));
        }

        // Sorted by natural String order of column names, so uppercase names sort before lowercase
        // ones.
        result.sort(Comparator.comparing(EntityAttribute::getColumn));

        // For many-to-many, uniqueness copied from id attributes is cleared, because each side's
        // key repeats across rows.
        result.forEach(attr-> {if(attr instanceof EntityAttributeModel && jtAttributeCardinality == EntityAttribute.Cardinality.MANY_TO_MANY) {((EntityAttributeModel)attr).setUnique(false);} });

        SoftDeleteModel softDeleteModel = jtAttribute.getSoftDelete();
        if (softDeleteModel != null) {
            result.add(0,EntityDesignHelper.softDeleteAttribute(softDeleteModel));
        }

        return result;
    }

    /**
     * @param tableName table name may be logical or physical
     */
    @Nullable
    public TableAttributesInfo getJoinOrCollectionTableAttributesInfo(@NotNull String tableName, List<Entity> entities, boolean includeAudit) {
        JoinTableAttribute joinTableAttribute = findJoinTableAttribute(tableName, entities, includeAudit);
        if (joinTableAttribute != null) {
            return new TableAttributesInfo(null, getJoinTableAttributes(joinTableAttribute));
        }
        // collection table
        CollectionTableAttribute collectionTableAttribute = findCollectionTableAttribute(tableName, entities);
        if (collectionTableAttribute != null) {
            return new TableAttributesInfo(null, getCollectionTableAttributes(collectionTableAttribute, project));
        }
        return null;
    }


    /**
     * @param tableName table name may be logical or physical
     * collect attributes of join table or collection table for table with given name or return an empty list if there is no such table
     */
    public List<EntityAttribute> getJoinOrCollectionTableAttributes(String tableName, boolean includeAudit) {
        if (tableName.isEmpty()) {
            return Collections.emptyList();
        }
        List<Entity> entities = entitySearch.getAllWrapEntities();
        TableAttributesInfo attributesInfo = getJoinOrCollectionTableAttributesInfo(tableName, entities, includeAudit);
        if (attributesInfo == null) {
            return Collections.emptyList();
        }
        return attributesInfo.getAttributes();
    }

    /**
     * @param tableName join table name, may be logical or physical
     *
     * return names of columns for given join table as physical names
     */
    public List<String> getJoinOrCollectionTableColumnNames(String tableName) {
        List<String> result = new ArrayList<>();
        PhysicalNamingStrategy namingStrategy = getNamingStrategy();
        for (EntityAttribute attribute : getJoinOrCollectionTableAttributes(tableName, true)) {
            String attrColumnName = attribute.getColumn();
            if (StringUtil.isEmpty(attrColumnName)) {
                continue;
            }
            String columnName = namingStrategy.toColumnName(attrColumnName);
            result.add(columnName);
        }
        return result;
    }

    /**
     * An order column always joins the primary key of its join or collection table.
     */
    private static void addOrderColumn(List<EntityAttribute> result, OrderColumn orderColumn) {
        PossiblyPkTableEntityAttribute orderColumnAttr = new PossiblyPkTableEntityAttribute();
        orderColumn.initAttribute(orderColumnAttr);
        orderColumnAttr.setPkAttribute(true);
        result.add(orderColumnAttr);
    }

    /**
     * Changes the given attributes in place and returns the same collection; the one-to-many flag
     * makes each composite part unique.
     */
    private static Collection<PossiblyPkTableEntityAttribute> setUniqueCompKeyAttrs(Collection<PossiblyPkTableEntityAttribute> compKeyAttrs, JoinTableAttribute joinTableAttribute) {
        for (EntityAttributeModel compKeyAttr : compKeyAttrs) {
            compKeyAttr.setUnique(joinTableAttribute.isOneToMany());  // uniq id for OneToMany relation
        }
        return compKeyAttrs;
    }

    /**
     * Returns empty when there are no ids, or when the only id has a non-entity type; callers then
     * build a single column themselves. A single entity-typed id is an embedded id, so its
     * attributes are split. Several ids are used as they are.
     */
    private static Collection<PossiblyPkTableEntityAttribute> createJoinTableAttributes(String ownerName, List<EntityAttribute> idAttributes, List<JoinColumn> joinColumns) {
        if (idAttributes.isEmpty()) {
            return Collections.emptyList();
        }
        List<EntityAttribute> compositionIdAttributes;
        if (idAttributes.size() == 1) {
            Datatype idAttrType = idAttributes.get(0).getType();
            if (!(idAttrType instanceof Entity)) {
                return Collections.emptyList();
            } else {
                compositionIdAttributes = ((Entity) idAttrType).getAttributes();
            }
        } else {
            compositionIdAttributes = idAttributes;
        }
        List<PossiblyPkTableEntityAttribute> result = new ArrayList<>();
        for (EntityAttribute embAttr : compositionIdAttributes) {
            // A part's name is its embedded column relative to the single id, or its DDL column
            // when there are several ids.
            String embAttrColumnName = idAttributes.size() == 1 ? embAttr.getEmbeddedColumnName(idAttributes.get(0)) : embAttr.getDdlManipulationColumn();
            if (StringUtils.isBlank(embAttrColumnName)) {
                continue;
            }
            // A join column whose referenced column matches the part supplies the name. Otherwise
            // the name is ownerName plus "_" plus the part's column, e.g. "Order_line_no". A
            // RevAttribute without a matching join column is skipped.
            JoinColumn foundJoinColumn = StreamEx.of(joinColumns).findFirst(joinColumn ->
                    DbIdentifierHelper.compareIdentifier(joinColumn.getReferencedColumnName(), embAttrColumnName)).orElse(null);
            String columnName;
            if (foundJoinColumn != null) {
                columnName = DbIdentifierHelper.trimEscapeQuotes(foundJoinColumn.getName(), false);
            } else if (embAttr instanceof RevAttribute) {
                continue;
            } else {
                columnName = ownerName + "_" + embAttrColumnName;
            }
            PossiblyPkTableEntityAttribute joinAttr = new PossiblyPkTableEntityAttribute();
            joinAttr.copyFromWithMemberReference(embAttr);
            joinAttr.setColumnPhysical(columnName);
            joinAttr.setMandatory(true);
            result.add(joinAttr);
        }
        return result;
    }

    /**
     * The value column or columns are added before the key columns. An embeddable key, or a key
     * with a map key column, marks the caller's foreign keys as PK as well. Those are the same
     * objects already in the caller's result list.
     */
    private List<EntityAttribute> collectMapElementCollectionAttrs(EntityAttribute attribute, MapDatatype attrType,
                                                                   List<PossiblyPkTableEntityAttribute> joinColumnAttrs) {
        List<EntityAttribute> result = new ArrayList<>();
        Datatype valueType = attrType.getValueType();
        if (valueType instanceof Entity && ((Entity) valueType).isEmbeddable()) {
            collectCollectionTableEmbeddedAttrs(result, (Entity) valueType, false);
        } else {
            EntityAttributeModel mapValueAttribute = new EntityAttributeModel(attribute);
            mapValueAttribute.setType(valueType);

            // Enum values without an explicit enum type default to ORDINAL.
            if (valueType instanceof EnumType) {
                mapValueAttribute.setMappingType(EntityAttribute.MappingType.ENUM);
                if (mapValueAttribute.getEnumType() == null) {
                    mapValueAttribute.setEnumType(EntityAttribute.EnumType.ORDINAL);
                }
            } else {
                mapValueAttribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
            }

            if (StringUtil.isEmpty(mapValueAttribute.getColumn())) {
                mapValueAttribute.setColumn(attribute.getColumn());
            }

            result.add(mapValueAttribute);
        }
        Datatype mapKeyType = attrType.getKeyType();
        if (mapKeyType instanceof Entity && ((Entity) mapKeyType).isEmbeddable()) {
            collectCollectionTableEmbeddedAttrs(result, (Entity) mapKeyType, true);
            joinColumnAttrs.forEach(a -> a.setPkAttribute(true));
        } else {
            MapKeyColumn mapKeyColumn = attribute.getMapKeyColumn();
            if (mapKeyColumn != null) {
                PossiblyPkTableEntityAttribute mapKeyAttribute = new PossiblyPkTableEntityAttribute();
                copyMapKeyColumnToAttribute(mapKeyType, mapKeyColumn, mapKeyAttribute);
                result.add(mapKeyAttribute);
                mapKeyAttribute.setPkAttribute(true);
                joinColumnAttrs.forEach(a -> a.setPkAttribute(true));
            }
        }
        return result;
    }

    /**
     * The map key column's name serves as both attribute name and physical column. Mapping type
     * follows the key type, with ASSOCIATION for entities and ENUM carrying the column's enum
     * type. The stored length is the column length as text.
     */
    private static void copyMapKeyColumnToAttribute(Datatype mapKeyType, MapKeyColumn mapKeyColumn, EntityAttributeModel mapKeyAttribute) {
        mapKeyAttribute.setName(mapKeyColumn.getName());
        mapKeyAttribute.setType(mapKeyType);
        if (mapKeyType instanceof Entity) {
            mapKeyAttribute.setMappingType(EntityAttribute.MappingType.ASSOCIATION);
        } else if (mapKeyType instanceof EnumType) {
            mapKeyAttribute.setMappingType(EntityAttribute.MappingType.ENUM);
            mapKeyAttribute.setEnumType(mapKeyColumn.getEnumType());
        } else {
            mapKeyAttribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
        }

        mapKeyAttribute.setColumnPhysical(mapKeyColumn.getName());
        mapKeyAttribute.setUnique(mapKeyColumn.isUnique());
        mapKeyAttribute.setMandatory(!mapKeyColumn.isNullable());
        mapKeyAttribute.setColumnDefinition(mapKeyColumn.getColumnDefinition());
        mapKeyAttribute.setLength(mapKeyColumn.getColumnDefinition());
        mapKeyAttribute.setLength(String.valueOf(mapKeyColumn.getLength()));
        mapKeyAttribute.setPrecision(mapKeyColumn.getPrecision());
        mapKeyAttribute.setScale(mapKeyColumn.getScale());
    }

    /**
     * Each embeddable attribute is copied with copyFrom, keeping its own column as the physical
     * name. Key parts are made mandatory and PK, and value parts keep their copied flags.
     */
    private static void collectCollectionTableEmbeddedAttrs(List<EntityAttribute> result, Entity embEntity, boolean isKeyValue) {
        for (EntityAttribute embAttr : embEntity.getAttributes()) {
            PossiblyPkTableEntityAttribute copyEmbAttr = new PossiblyPkTableEntityAttribute();
            copyEmbAttr.copyFrom(embAttr);
            copyEmbAttr.setColumnPhysical(embAttr.getColumn());
            if (isKeyValue) {
                copyEmbAttr.setMandatory(true);
                copyEmbAttr.setPkAttribute(true);
            }
            result.add(copyEmbAttr);
        }
    }
}
