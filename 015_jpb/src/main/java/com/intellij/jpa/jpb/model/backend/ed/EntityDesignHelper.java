/*
 * Derives database names for JPA entity models (columns, tables, join tables, indexes and
 * constraints) and answers structural questions about entity hierarchies, relations and embedded
 * or composite-key columns. Naming conventions are abstract and reached through the project
 * service returned by getInstance. The static helpers walk parent chains under RecursionManager
 * guards or explicit cycle checks, and pair the two sides of an association by type FQN,
 * cardinality, ownership and mappedBy. Embedded resolution recurses through nested embeddables
 * while carrying the chain of enclosing attributes, so an override declared at an outer level
 * applies to inner columns. Results are column-keyed maps that are finally re-keyed by MapsId.
 */
package com.intellij.jpa.jpb.model.backend.ed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.ed.AttrColumnInfo;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityAttributePsi;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.EnumType;
import com.intellij.jpa.jpb.model.model.Method;
import com.intellij.jpa.jpb.model.model.SoftDeleteModel;
import com.intellij.jpa.jpb.model.model.audit.AuditEntity;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.QueryUtil;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.ClassInheritorsSearch;
import com.intellij.util.FilteredQuery;
import com.intellij.util.Query;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the project service; subclasses supply the naming conventions behind the abstract
 * generate methods, while the concrete methods here combine them with model lookups.
 */
public abstract class EntityDesignHelper {

    /**
     * Used for the debug message written when an embedded attribute's column name cannot be
     * derived.
     */
    protected static final Logger log = Logger.getInstance(EntityDesignHelper.class);

    /**
     * Matches one character that is not a word character (letter, digit or underscore).
     */
    public static final Pattern PATTERN_SPECIAL_SYMBOLS = Pattern.compile("[^\\w]");

    /**
     * Prefix handed to EntityUtil.calculateIndexName by generateIndexName.
     */
    @SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection"})
    public static final String INDEX_PREFIX = "IDX_";

    /**
     * Prefix handed to EntityUtil.calculateIndexName by generateConstraintName, which always
     * passes isUnique as false.
     */
    @SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection"})
    public static final String CONSTRAINT_PREFIX = "UC_";

    /**
     * Scope for the entity searches, PSI lookups and Hibernate check done by the instance methods.
     */
    protected final Project project;

    public EntityDesignHelper(Project project) {
        this.project = project;
    }

    /**
     * The class is abstract, so the project service container must have a concrete subclass
     * registered under this type.
     */
    public static EntityDesignHelper getInstance(Project project) {
        return project.getService(EntityDesignHelper.class);
    }

    @Nullable
    public abstract String generateEntityName(@NotNull String className);

    /**
     * A clash needs an entity found under that name whose class simple name differs from
     * className, so the class that already owns the name does not count against itself. Example:
     * name "Order" found on class Order gives false for className "Order" and true for className
     * "Purchase".
     */
    public boolean entityNameNotUnique(String entityName, String className) {
        final PsiClass duplicatePsiClass = EntitySearch.getInstance(project).findByName(entityName);
        return duplicatePsiClass != null && !Objects.equals(duplicatePsiClass.getName(), className);
    }

    /**
     * Looks among the entities returned for the FQN and stops at the first one that is not the
     * entity itself, is a persistent entity, and has a valid persistent entity somewhere above it
     * in its parent chain.
     */
    public static boolean existPersistentChild(Entity entity, Project currProject) {
        final Collection<PsiClass> childProjectEntities = EntitySearch.getInstance(currProject).getChildProjectEntities(entity.getFqn(), true);
        final Predicate<PsiClass> entityPredicate = entityClass -> {
            final Entity childEntity = EntityPsi.getInstance((entityClass));
            if (Objects.equals(entity.getFqn(), childEntity.getFqn()) || !childEntity.isPersistentEntity()) {
                return false;
            }
            return getPersistentParent(childEntity) != null;
        };
        return childProjectEntities.stream().anyMatch(entityPredicate);
    }

    public static void addEqualsAndHasCodeMethods(Entity entity) {
        Method equalsMethod = new Method();
        equalsMethod.setName("equals");
        final LinkedHashSet<String> annotations = new LinkedHashSet<>();
        annotations.add("Override");
        equalsMethod.setAnnotations(annotations);
        equalsMethod.setModifiers("public");
        // Parameter types and parameter names are parallel arrays matched by index.
        equalsMethod.setSignature(new String[]{"Object"});
        equalsMethod.setParamNames(new String[]{"o"});
        entity.getMethods().add(equalsMethod);


        Method hashCodeMethod = new Method();
        hashCodeMethod.setName("hashCode");
        final LinkedHashSet<String> hashCodeAnnotations = new LinkedHashSet<>();
        hashCodeAnnotations.add("Override");
        hashCodeMethod.setAnnotations(hashCodeAnnotations);
        hashCodeMethod.setModifiers("public");
        hashCodeMethod.setType("int");
        entity.getMethods().add(hashCodeMethod);
    }

    @Nullable
    public static Entity getParentWithStrategy(Entity entity) {
        if (entity == null) {
            return null;
        }

        Entity persistentParent = getPersistentParent(entity);
        // Stopping when the walk comes back to the starting entity keeps a cyclic parent chain
        // from looping forever.
        while (persistentParent != null
                && persistentParent.getInheritanceType() == null
                && !persistentParent.equals(entity)) {
            persistentParent = getPersistentParent(persistentParent);
        }
        return persistentParent;
    }

    @Nullable
    public String generateAttributeColumnName(EntityAttribute attr) {
        // Unpacks the attribute into name, mapping type, cardinality, type and owner flag and uses
        // the subclass's default converter.
        return generateAttributeColumnName(attr.getName(), attr.getMappingType(), attr.getCardinality(), attr.getType(), attr.isOwner());
    }


    @Nullable
    public String generateAttributeColumnName(String attributeName, EntityAttribute.MappingType mappingType, EntityAttribute.Cardinality cardinality, Datatype attrType, boolean isOwner) {
        // Only the converter differs from generateAttributeColumnNameWithoutUnderscore; the rest
        // of the naming is left to the abstract AttrColumnInfo overload.
        return generateAttributeColumnName(new AttrColumnInfo(attributeName, mappingType, cardinality, attrType, isOwner).withConverter(creteDefaultAttrColumnConverter()));
    }

    @Nullable
    public abstract @NlsSafe String generateAttributeColumnName(AttrColumnInfo columnInfo);

    public abstract Function<String, String> creteDefaultAttrColumnConverter();

    @Nullable
    public @NlsContexts.StatusText String generateAttributeColumnNameWithoutUnderscore(String attributeName, EntityAttribute.MappingType mappingType, EntityAttribute.Cardinality cardinality, Datatype attrType, boolean isOwner) {
        // Same inputs as the default overload, but the converter is String::toUpperCase rather
        // than the subclass's default converter.
        return generateAttributeColumnName(new AttrColumnInfo(attributeName, mappingType, cardinality, attrType, isOwner).withConverter(String::toUpperCase));
    }

    public static boolean isPersistent(Entity entity) {
        // True for any of entity, embeddable or mapped superclass.
        return entity.isPersistentEntity() || entity.isEmbeddable() || entity.isMappedSuperclass();
    }

    @Nullable
    public static Datatype getIdDataType(@Nullable Entity entity) {
        // Null when the entity is null or has no id attribute.
        if (entity == null) {
            return null;
        }
        EntityAttribute idAttr = entity.getIdAttributeOrNull();
        return idAttr == null ? null : idAttr.getType();
    }

    @Nullable
    public static EntityAttribute getAttributeByColumn(@Nullable Entity entity, String columnName, Collection<EntityAttribute> attributes) {
        // The override lookup is skipped for a null entity, which then falls through to plain
        // column comparison.
        Set<AttributeOverride> allAttributeOverrides = entity == null ? Collections.emptySet() : entity.getAllAttributeOverrides();
        if (entity == null || allAttributeOverrides.isEmpty()) {
            // Without overrides the first non-null attribute whose own column matches wins.
            return StreamEx.of(attributes).findFirst(it -> it != null && it.compareColumn(columnName)).orElse(null);
        }

        // An override with a non-empty column replaces the attribute's own column for the match.
        // Example: attribute street mapped to STREET with an override to HOME_STREET is found by
        // "HOME_STREET" and not by "STREET". Overrides are matched by simple attribute name only.
        return StreamEx.of(attributes).nonNull().findFirst(it -> {
            final AttributeOverride attrOverride = StreamEx.of(allAttributeOverrides)
                    .findFirst(attributeOverride -> StringUtil.isNotEmpty(attributeOverride.getColumn()) && Objects.equals(it.getName(), attributeOverride.getName()))
                    .orElse(null);
            if (attrOverride == null) {
                return it.compareColumn(columnName);
            } else {
                return DbIdentifierHelper.compareIdentifier(columnName, attrOverride.getColumn());
            }
        }).orElse(null);
    }

    /**
     * Only entity and enum types are checked for validity; every other datatype counts as valid.
     */
    public static boolean isValidAttribute(EntityAttribute attribute) {
        final Datatype attrType = attribute.getType();

        if (attrType instanceof Entity) {
            return ((Entity) attrType).isValid();
        } else if (attrType instanceof EnumType) {
            return ((EnumType) attrType).isValid();
        }

        return true;
    }

    @Nullable
    public static Entity getPersistentParent(Entity entity) {
        if (!entity.isValid()) {
            return null;
        }

        final Entity parent = entity.getParent();

        if (parent == null) {
            return null;
        }

        if (parent.isValid() && parent.isPersistentEntity()) {
            return parent;
        }

        // RecursionManager returns null if the same entity is re-entered, so a cyclic parent chain
        // yields null instead of overflowing the stack.
        return RecursionManager.doPreventingRecursion(entity, false, () -> getPersistentParent(parent));
    }

    @Contract(pure = true)
    public static @NotNull Entity.InheritanceType getInheritanceType(Entity entity) {
        Entity.InheritanceType inheritanceType = entity.getInheritanceType();
        if (inheritanceType != null) {
            return inheritanceType;
        }

        Entity parentEntity = entity.getParent();

        if (parentEntity != null) {
            final Entity.InheritanceType result = RecursionManager.doPreventingRecursion(entity, false, () -> getInheritanceType(parentEntity));
            return result == null ? Entity.InheritanceType.SINGLE_TABLE : result;
        } else {
            return Entity.InheritanceType.SINGLE_TABLE;
        }
    }

    @Nullable
    public abstract String generateTableName(@NotNull String className);

    public abstract String generateInverseJoinColumnName(EntityAttribute attribute, String table);

    /**
     * Index and constraint names differ only in prefix and in the unique flag, which constraints
     * always pass as false.
     */
    public String generateIndexName(Entity entity, List<String> columns, boolean isUnique) {
        return EntityUtil.calculateIndexName(INDEX_PREFIX, entity, columns, isUnique);
    }

    public String generateConstraintName(Entity entity, List<String> columns) {
        return EntityUtil.calculateIndexName(CONSTRAINT_PREFIX, entity, columns, false);
    }

    /**
     * Scans every entity in the project's global scope through EntityUtil.ra and returns true when
     * a class with a different simple name maps to exactly the same table string; the comparison
     * is case-sensitive.
     */
    public static boolean tableNameNotUnique(Project currProject, String tableName, String className) {
        final GlobalSearchScope globalScope = GlobalSearchScope.allScope(currProject);
        final EntitySearch entitySearch = EntitySearch.getInstance(currProject);
        return EntityUtil.ra(() -> entitySearch.getEntities(globalScope).stream().anyMatch(entityPsi -> !Objects.equals(entityPsi.getName(), className) && Objects.equals(EntityUtil.getTable(entityPsi), tableName)));
    }

    @Nullable
    public static Entity getHierarchyRoot(Entity entity) {
        if (entity == null) return null;
        Entity previous = entity;
        Entity parent = entity.getParent();
        if (parent == null || !parent.isValid()) return previous;
        final List<Entity> hierarchy = new ArrayList<>();
        hierarchy.add(entity);
        hierarchy.add(parent);
        while (parent != null && parent.isValid() && parent.isPersistentEntity() && !parent.equals(entity)) {
            previous = parent;
            parent = parent.getParent();
            // The check runs before the next iteration, so the repeated entity is appended first
            // and the message shows where the cycle closes.
            if (hierarchy.contains(parent)) {
                hierarchy.add(parent);
                throw new IllegalStateException("Cyclic inheritance: " + hierarchy);
            }
            hierarchy.add(parent);
        }

        // A mapped superclass does not end the hierarchy when some entity lies above it, so the
        // root search continues through it.
        if (parent != null && parent.isMappedSuperclass()) {
            if (!hasPersistentAncestor(parent)) {
                return previous;
            }
            return getHierarchyRoot(parent);
        }

        return previous;
    }

    /**
     * Invalid parents end the walk; the first valid persistent entity returns true.
     */
    private static boolean hasPersistentAncestor(Entity entity) {
        Entity parent = entity.getParent();
        while (parent != null && parent.isValid()) {
            if (parent.isPersistentEntity()) {
                return true;
            }
            parent = parent.getParent();
        }

        return false;
    }

    @Nullable
    public static EntityAttribute getInverseAttribute(Entity entity, Entity attributeType, String mappedBy) {
        for (EntityAttribute attribute : entity.getAttributes()) {
            final Datatype currAttrType = attribute.getType();
            if (attributeType.getFqn().equals(currAttrType.getFqn()) && mappedBy.equals(attribute.getMappedBy())) {
                return attribute;
            }
        }

        return null;
    }

    @Nullable
    public static EntityAttribute getRelatedAttr(Entity entity, EntityAttribute attr, EntityAttribute.Cardinality cardinality) {
        return getRelatedAttr(entity, attr, cardinality, false);
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Nullable
    public static EntityAttribute getRelatedAttr(Entity entity, EntityAttribute attr, EntityAttribute.Cardinality cardinality, boolean ignoreMappedBy) {
        // Searches the attribute's target entity for an attribute that points back to entity. The
        // cardinality must equal the argument exactly; no mirroring happens here. Non-entity types
        // give null.
        final Datatype datatype = attr.getType();

        if (datatype instanceof Entity) {
            final Entity type = (Entity) datatype;

            for (EntityAttribute relatedAttr : type.getAttributes()) {
                final Datatype relatedAttrType = relatedAttr.getType();
                if (!entity.getFqn().equals(relatedAttrType.getFqn())) {
                    continue;
                }

                if (relatedAttr.getCardinality() != cardinality) {
                    continue;
                }

                // For any cardinality other than many-to-many the first back-reference wins,
                // whichever side owns it.
                if (cardinality != EntityAttribute.Cardinality.MANY_TO_MANY) {
                    return relatedAttr;
                }

                // Owner flags and join tables decide the many-to-many pairing; the three checks
                // below are tried in order for each candidate.
                final boolean attrOwner = attr.isOwner();
                final boolean relatedOwner = relatedAttr.isOwner();
                final JoinTable attrJt = attr.getJoinTable();
                final JoinTable relatedJt = relatedAttr.getJoinTable();

                // both sides are owners of the same join table
                if (relatedOwner && attrOwner && Objects.equals(relatedJt.getName(), attrJt.getName())) {
                    return relatedAttr;
                }

                // related side is the owner (or both own and this side's join table is empty)
                if ((relatedOwner && !attrOwner || attrOwner && attrJt.isEmpty() && relatedOwner) && (ignoreMappedBy || Objects.equals(relatedAttr.getName(), attr.getMappedBy()))) {
                    // With ignoreMappedBy set, the name check is dropped and the first owning
                    // candidate of the right type is accepted.
                    return relatedAttr;
                }

                // this side is the owner, related side is not
                if (!relatedOwner && attrOwner && (ignoreMappedBy || Objects.equals(relatedAttr.getMappedBy(), attr.getName()))) {
                    // Example: Student.courses owns the join table and Course.students has
                    // mappedBy "courses"; called with Student.courses, the related side is not
                    // owner, its mappedBy equals "courses", and Course.students is returned.
                    return relatedAttr;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public abstract String generateJoinTableName(String sourceName, String targetName);

    public abstract String generateJoinColumnName(Entity entity, String attributeName);

    @NotNull
    public static String getTableName(@Nullable Entity entity) {
        if (entity != null) {
            if (!Strings.isNullOrEmpty(entity.getTable())) {
                return entity.getTable();
            }

            final String name = RecursionManager.doPreventingRecursion(entity, false, () -> getTableName(entity.getParent()));
            return name == null ? "" : name;
        } else {
            return "";
        }
    }

    /**
     * Audit entities answer for the entity they audit. Otherwise the hierarchy root and effective
     * inheritance type are computed and passed on.
     */
    public static boolean mustHaveDiscriminator(Entity entity, Project project) {
        if (entity instanceof AuditEntity) {
            return mustHaveDiscriminator(((AuditEntity) entity).getAuditedEntity(), project);
        }
        // don't need to add discr column for children in hierarchy
        final Entity root = getHierarchyRoot(entity);
        final Entity.InheritanceType entityInheritanceType = getInheritanceType(entity);
        return mustHaveDiscriminator(entity, root, entityInheritanceType, project);
    }

    /**
     * Only the root itself, compared by reference, can need a discriminator. JOINED needs one if a
     * column name is set or the project is not Hibernate; SINGLE_TABLE needs one if a column name
     * is set or a persistent child exists; TABLE_PER_CLASS never does. Example: a SINGLE_TABLE
     * root with no column name needs one only once an entity subclass exists.
     */
    public static boolean mustHaveDiscriminator(Entity entity, Entity root, Entity.InheritanceType inheritanceType, Project project) {
        final boolean isExistDiscrColumn = StringUtils.isNotBlank(entity.getDiscriminatorColumnName());
        return root == entity && (inheritanceType == Entity.InheritanceType.JOINED && (isExistDiscrColumn || !JpaUtils.isHibernateProject(project)) || inheritanceType == Entity.InheritanceType.SINGLE_TABLE && (isExistDiscrColumn || existPersistentChild(entity, project)));
    }

    /**
     * Guava's Collections2.filter returns a live view over the attribute collection; null entries
     * are dropped.
     */
    private static Collection<EntityAttribute> getEmbeddedAttributes(Entity entity) {
        return Collections2.filter(entity.getAttributes(), attribute -> attribute != null && attribute.isEmbedded());
    }

    /**
     * Merges the column maps of each embedded attribute in attribute order; a column produced
     * twice keeps the later entry.
     */
    public Map<String, AttributeOverrideStore> fetchEmbeddedAttributes(Entity entity) {
        Map<String, AttributeOverrideStore> attributes = new LinkedHashMap<>();
        for (EntityAttribute attr : getEmbeddedAttributes(entity)) {
            attributes.putAll(fetchEmbeddedAttributes(attr));
        }
        return attributes;
    }

    /**
     * Expands only composite-key relations that are single-valued (no cardinality or not a many
     * side) and owned here (no mappedBy).
     */
    public static List<EntityAttribute> fetchCompKeyAttributes(Entity entity) {
        List<EntityAttribute> attributes = new ArrayList<>();
        for (EntityAttribute attr : entity.getAttributes()) {
            EntityAttribute.Cardinality cardinality = attr.getCardinality();
            if (attr.isCompKeyType() && (cardinality == null || !cardinality.isMany()) && attr.getMappedBy() == null) {
                attributes.addAll(fetchCompKeyAttributes(attr));
            }
        }
        return attributes;
    }

    /*
     * Get a list of simple attributes if it is key from related entity
     */
    public static List<EntityAttribute> fetchCompKeyAttributes(EntityAttribute attribute) {
        // Join columns map this side's column name to the referenced column name, and the lookup
        // below finds the key for a referenced column.
        final LinkedHashMap<String, String> attrJoinColumns = attribute.getJoinColumns();
        if (!attribute.isCompKeyType() || attrJoinColumns.isEmpty()) {
            return Collections.emptyList();
        }

        // True when no join column names its referenced column, which enables matching by position
        // instead.
        final boolean noReferenceColumnNames = ContainerUtil.and(attrJoinColumns.values(), StringUtil::isEmpty);

        // The cast relies on isCompKeyType having passed above.
        final Entity attributeType = (Entity) attribute.getType();
        final List<EntityAttribute> compKeyIdAttrs = attributeType.getCompKeyIdAttrs();

        if (compKeyIdAttrs.isEmpty()) {
            return Collections.emptyList();
        }

        final List<EntityAttribute> result = new ArrayList<>();

        // Example: target id attributes orderId (ORDER_ID) and lineNo (LINE_NO) with join columns
        // {FK_ORDER: "", FK_LINE: ""}. No referenced name matches, so position i picks FK_ORDER
        // then FK_LINE. The index counts skipped id attributes too, so positions follow
        // getCompKeyIdAttrs order.
        for (int i = 0; i < compKeyIdAttrs.size(); i++) {
            final EntityAttribute embAttr = compKeyIdAttrs.get(i);
            final String embAttrColumnName = getEmbeddedAttrColumnName(attributeType, embAttr);

            if (embAttrColumnName == null) {
                continue;
            }

            String columnNameTmp = JpaUtils.getKeyFromValue(attrJoinColumns, embAttrColumnName);
            if (columnNameTmp == null && noReferenceColumnNames && i < attrJoinColumns.size()) {
                columnNameTmp = attrJoinColumns.keySet().stream().toList().get(i);
            }
            final String columnName = columnNameTmp;
            // Columns are de-duplicated ignoring case. Each copy keeps the target id attribute's
            // member data but takes the join column, the relation's mandatory flag, and is not
            // marked as id.
            if (StringUtils.isNotBlank(columnName) && !ContainerUtil.exists(result, attr -> columnName.equalsIgnoreCase(attr.getColumn()))) {
                EntityAttributeModel copyAttribute = new CachedEntityAttributeModel();
                copyAttribute.copyFromWithMemberReference(embAttr);
                copyAttribute.setColumn(columnName);
                copyAttribute.setMandatory(attribute.isMandatory());
                copyAttribute.setId(false);
                result.add(copyAttribute);
            }
        }
        return result;
    }

    @Nullable
    public static String getEmbeddedAttrColumnName(Entity attributeRefType, EntityAttribute embAttr) {
        String embAttrColumnName = embAttr.getDdlManipulationColumn();
        if (embAttr.isTransient() || StringUtils.isBlank(embAttrColumnName)) {
            return null;
        }

        final EntityAttribute typeIdAttr = attributeRefType.getIdAttributeOrNull();
        final AttributeOverride attributeOverride = typeIdAttr == null ? null : typeIdAttr.getAttributeOverride(embAttr.getName());
        if (attributeOverride != null && StringUtil.isNotEmpty(attributeOverride.getColumn())) {
            embAttrColumnName = attributeOverride.getColumn();
        }

        return embAttrColumnName;
    }

    public Map<String, AttributeOverrideStore> fetchEmbeddedAttributes(EntityAttribute attribute) {
        // Starts a fresh, empty chain of enclosing embedded attributes.
        return resolveEmbeddedAttributes(attribute, new LinkedList<>());
    }

    /**
     * Accepts embedded attributes and element collections of an entity type; anything else raises
     * IllegalArgumentException, and an embedded attribute whose type is not an Entity raises
     * IllegalStateException.
     */
    public static Entity getEmbeddedEntity(EntityAttribute embeddedAttribute) {
        final Datatype embeddedAttributeType = embeddedAttribute.getType();
        if (!embeddedAttribute.isEmbedded() && !(embeddedAttribute.getMappingType() == EntityAttribute.MappingType.ELEMENT_COLLECTION && embeddedAttributeType instanceof Entity)) {
            throw new IllegalArgumentException("Attribute is not embedded: " + embeddedAttribute.getName());
        }

        if (embeddedAttributeType instanceof Entity) {
            return (Entity) embeddedAttributeType;
        }

        throw new IllegalStateException("Cannot find embeddable entity, FQN: " + embeddedAttributeType.getFqn());
    }

    @Nullable
    private static AttributeOverride getAttributeOverride(LinkedList<EntityAttribute> embeddedHirerachy, EntityAttribute attr) {
        AttributeOverride result = null;
        String attrName = attr.getName();
        for (EntityAttribute curr : embeddedHirerachy) {
            final AttributeOverride attributeOverride = curr.getAttributeOverride(attrName);
            if (attributeOverride != null) {
                result = attributeOverride;
            }
            attrName = curr.getName() + "." + attrName;
        }
        return result;
    }

    /**
     * Pushes the attribute onto the front of the caller's list, which is therefore modified. Each
     * nested call gets a copy, so sibling branches do not see each other's entries. Returns a map
     * from column name to attribute store in declaration order.
     */
    public Map<String, AttributeOverrideStore> resolveEmbeddedAttributes(EntityAttribute attribute, LinkedList<EntityAttribute> embeddedHirerachy) {
        Map<String, AttributeOverrideStore> attributes = new LinkedHashMap<>();
        final Entity embedded = getEmbeddedEntity(attribute);
        embeddedHirerachy.addFirst(attribute);

        for (EntityAttribute attrOfEmbedded : embedded.getAllAttributes()) {
            if (attrOfEmbedded.isEmbedded()) {
                // An embedded attribute already on the chain is skipped, which stops an embeddable
                // that nests itself from recursing without end.
                if (!embeddedHirerachy.contains(attrOfEmbedded)) {
                    attributes.putAll(resolveEmbeddedAttributes(attrOfEmbedded, new LinkedList<>(embeddedHirerachy)));
                }
                continue;
            }
            // Non-persistent attributes produce no column.
            if (!attrOfEmbedded.isPersistent()) {
                continue;
            }
            // The natural-id flag comes from the outer embedded attribute, not from the inner one.
            final boolean isNaturalId = attribute.isNaturalId();
            final AttributeOverride attributeOverride = getAttributeOverride(embeddedHirerachy, attrOfEmbedded);
            if (attributeOverride != null) {
                // An override without a column gets the derived name written into the override
                // object itself, so later reads of that override see it.
                if (StringUtil.isEmpty(attributeOverride.getColumn())) {
                    String attributeOverrideColumnName = getAttributeOverrideColumnName(embedded, attrOfEmbedded);
                    if (StringUtil.isNotEmpty(attributeOverrideColumnName)) {
                        attributeOverride.setColumn(attributeOverrideColumnName);
                    }
                }
                // Overrides whose column is still empty after that step are dropped.
                if (StringUtil.isNotEmpty(attributeOverride.getColumn())) {
                    attributes.put(attributeOverride.getColumn(), new AttributeOverrideStore(attrOfEmbedded, attributeOverride, isNaturalId));
                }
            } else {
                String attributeOverrideColumnName = getAttributeOverrideColumnName(embedded, attrOfEmbedded);
                if (StringUtil.isNotEmpty(attributeOverrideColumnName)) {
                    attributes.put(attributeOverrideColumnName, new AttributeOverrideStore(attrOfEmbedded, null, isNaturalId));
                }
            }
        }

        return processEmbeddedColumnNameByMapsId(attribute, attributes); // MapsId relevant only for Id attributes
    }

    @Nullable
    private String getAttributeOverrideColumnName(Entity embedded, EntityAttribute attr) {
        if (!Strings.isNullOrEmpty(attr.getDdlManipulationColumn())) {
            return attr.getDdlManipulationColumn();
        }

        final String attrColumnName = generateAttributeColumnName(attr);
        if (attrColumnName == null) {
            log.debug("Studio cannot resolve embedded attribute '" + attr.getName() + "' of entity '" + embedded.getClassName() + "'");
            return null;
        }
        return attrColumnName;
    }

    /**
     * Applies only when the owner is an id attribute backed by a valid PSI attribute and columns
     * were found. Each entry whose attribute name equals some relation's MapsId value is re-keyed
     * to that relation's column, in the original order. Example: embedded customerId at
     * CUSTOMER_ID plus relation customer with MapsId "customerId" at CUST_FK gives key CUST_FK.
     * Without MapsId relations the map is returned unchanged.
     */
    private static Map<String, AttributeOverrideStore> processEmbeddedColumnNameByMapsId(EntityAttribute ownerAttribute, Map<String, AttributeOverrideStore> attributes) {
        if (ownerAttribute.isId() && (ownerAttribute instanceof EntityAttributePsi && ((EntityAttributePsi) ownerAttribute).isValid()) && !attributes.isEmpty()) {
            final EntityPsi ownerEntity = ((EntityAttributePsi) ownerAttribute).getEntity();
            final List<EntityAttribute> mapsIdAttrs = StreamEx.of(ownerEntity.getAttributes())
                    .filter(attr -> StringUtil.isNotEmpty(attr.getMapsIdValue())).toList();

            // replace column of embedded attribute to column of owner attribute mapped by MapsId annotation.
            if (!mapsIdAttrs.isEmpty()) {
                final Map<String, AttributeOverrideStore> result = new LinkedHashMap<>();
                for (Map.Entry<String, AttributeOverrideStore> entry : attributes.entrySet()) {
                    final AttributeOverrideStore embedAttr = entry.getValue();

                    EntityAttribute foundMapsIdAttr = StreamEx.of(mapsIdAttrs)
                            .findFirst(attr -> Objects.equals(attr.getMapsIdValue(), embedAttr.attribute.getName()))
                            .orElse(null);

                    if (foundMapsIdAttr == null) {
                        result.put(entry.getKey(), embedAttr);
                        continue;
                    }

                    result.put(foundMapsIdAttr.getColumn(), embedAttr);
                }

                return result;
            }
        }
        return attributes;
    }

    /**
     * Returns inherited plus declared attributes when table-per-class governs the entity,
     * otherwise a new list of declared attributes; an invalid entity gives an empty list.
     * Table-per-class applies when the root uses it as the nearest strategy and the entity
     * declares none, when the entity itself declares it and has a persistent parent, or when a
     * nearer non-root ancestor declares it.
     */
    public static List<EntityAttribute> getAttributesUseFromTablePerClass(Entity entity) {
        if (!entity.isValid()) {
            return Collections.emptyList();
        }
        final Entity root = getHierarchyRoot(entity);
        // Guava's checkNotNull throws NullPointerException carrying this message if no root is
        // found.
        Preconditions.checkNotNull(root, "Not found root entity for " + entity.getFqn());
        final Entity closestParentWithStrategy = getParentWithStrategy(entity);
        final Entity persistentParent = getPersistentParent(entity);
        final List<EntityAttribute> attributes;
        if (((persistentParent != null && root.getInheritanceType() == Entity.InheritanceType.TABLE_PER_CLASS && root == closestParentWithStrategy && entity.getInheritanceType() == null) || (persistentParent != null && entity.getInheritanceType() == Entity.InheritanceType.TABLE_PER_CLASS)) || (closestParentWithStrategy != null && root != closestParentWithStrategy && closestParentWithStrategy.getInheritanceType() == Entity.InheritanceType.TABLE_PER_CLASS)) {
            attributes = entity.getAllAttributes();
        } else {
            attributes = new ArrayList<>(entity.getAttributes());
        }
        return attributes;
    }

    /**
     * Declared primary key join columns take precedence; otherwise the id column is returned
     * alone, or an empty list when it has no column.
     */
    public static List<String> getPrimaryKeyJoinColumnName(Entity entity) {
        if (!entity.getPrimaryKeyJoinColumnNames().isEmpty()) {
            return entity.getPrimaryKeyJoinColumnNames();
        } else {
            final EntityAttribute id = entity.getIdAttribute();
            return id.getColumn() == null ? List.of() : List.of(id.getColumn());
        }
    }

    /**
     * Collects attributes from consecutive mapped-superclass ancestors and stops at the first
     * parent that is not one. Example: E under M1 (with soft delete) under M2 gives [soft-delete
     * attribute, M1 attributes, M2 attributes].
     */
    public static List<EntityAttribute> getMappedSuperClassAttributes(Entity entity) {
        List<EntityAttribute> entityAttributes = new ArrayList<>();
        final Entity parent = entity.getParent();

        if (parent == null || !parent.isMappedSuperclass()) {
            return entityAttributes;
        }

        // An audit entity takes its inherited attributes as given instead of walking parents.
        if (entity instanceof AuditEntity) {
            // inherit all audited attributes from audited entity
            entityAttributes.addAll(entity.getInheritedAttributes());
        } else {
            final SoftDeleteModel softDeleteModel = parent.getSoftDelete();
            if (softDeleteModel != null) {
                // The synthetic soft-delete attribute is placed before the parent's own
                // attributes.
                entityAttributes.add(0, softDeleteAttribute(softDeleteModel));
            }

            entityAttributes.addAll(parent.getAttributes());
            entityAttributes.addAll(getMappedSuperClassAttributes(parent));
        }

        return entityAttributes;
    }

    /**
     * Returns an empty list unless the effective inheritance type is SINGLE_TABLE or the class
     * cannot be resolved. Audit entities map the audited entity's children to their audit
     * counterparts, dropping non-PSI children and those without one.
     */
    public List<Entity> getChildEntitiesSingleTableStrategy(Entity entity) {
        if (getInheritanceType(entity) != Entity.InheritanceType.SINGLE_TABLE) {
            return Collections.emptyList();
        }

        if (entity instanceof AuditEntity) {
            return getChildEntitiesSingleTableStrategy(((AuditEntity) entity).getAuditedEntity()).stream()
                    .filter(it -> it instanceof EntityPsi)
                    .map(it -> AuditEntity.Companion.getInstance((EntityPsi) it))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }

        final GlobalSearchScope scope = GlobalSearchScope.allScope(project);
        final PsiClass entityClass;
        // Uses the model's own PSI class when it is valid PSI, otherwise looks the FQN up in the
        // project scope.
        if (entity instanceof EntityPsi && entity.isValid()) {
            entityClass = ((EntityPsi) entity).getPsiClass();
        } else {
            entityClass = JavaPsiFacade.getInstance(project).findClass(entity.getFqn(), scope);
        }

        if (entityClass == null) {
            return Collections.emptyList();
        }

        List<Entity> result = new ArrayList<>();

        // A deep inheritor search, so all subclass levels are returned; results are passed through
        // QueryUtil.uniqueByFqn and kept only if EntityUtil.isEntity accepts them.
        final Query<PsiClass> baseQuery = ClassInheritorsSearch.search(entityClass, scope, true, true, false);
        new FilteredQuery<>(QueryUtil.uniqueByFqn(baseQuery), candidate -> EntityUtil.isEntity(candidate)).forEach((Consumer<PsiClass>) psiClass -> result.add(EntityPsi.getInstance(psiClass)));
        return result;
    }

    /**
     * Renames a column across all indexes and unique constraints that contain it. A blank new name
     * removes the column, and the LinkedHashSet keeps order while merging duplicates. Example: {A,
     * B, C} with B renamed to "" gives {A, C}; with B renamed to A it also gives {A, C}.
     */
    public static void updateColumnInIndex(String prevColumn, String currColumn, Entity entity) {
        StreamEx.of(entity.getIndexes()).append(entity.getUniqueConstraints())
                .filter(index -> index.getAttributes().contains(prevColumn))
                .forEach(index -> {
                    LinkedHashSet<String> updatedAttrs = StreamEx.of(index.getAttributes()).map(attr -> Objects.equals(prevColumn, attr) ? StringUtil.nullize(currColumn, true) : attr).nonNull().collect(Collectors.toCollection(LinkedHashSet::new));
                    index.setAttributes(updatedAttrs);
                });
    }

    /**
     * Mirrors a cardinality for the opposite side of a relation; null stays null. Example:
     * ONE_TO_MANY becomes MANY_TO_ONE, while one-to-one and many-to-many map to themselves.
     */
    public static EntityAttribute.Cardinality getCardinalityForMappedBy(EntityAttribute.Cardinality cardinality) {
        if (cardinality == null) {
            return null;
        }

        return switch (cardinality) {
            case ONE_TO_ONE -> EntityAttribute.Cardinality.ONE_TO_ONE;
            case ONE_TO_MANY -> EntityAttribute.Cardinality.MANY_TO_ONE;
            case MANY_TO_ONE -> EntityAttribute.Cardinality.ONE_TO_MANY;
            case MANY_TO_MANY -> EntityAttribute.Cardinality.MANY_TO_MANY;
        };
    }

    /**
     * Lists dotted paths to all attributes, inherited ones included, whose type is relatedEntity
     * with exactly the given cardinality, and descends into embedded entity attributes with the
     * path extended. Example: Order embedding shipping, which holds a MANY_TO_ONE customer of type
     * Customer, yields "shipping.customer".
     */
    public static List<String> getMappedByAttributes(Entity relatedEntity, Entity referenceAttrType, @Nullable String parentAttrPath, EntityAttribute.Cardinality relatedCardinality) {
        final List<EntityAttribute> attributes = referenceAttrType.getAllAttributes();
        final List<String> newValues = new ArrayList<>();
        for (EntityAttribute attr : attributes) {
            final EntityAttribute.Cardinality currCardinality = attr.getCardinality();
            final Datatype attrType = attr.getType();
            if (relatedEntity.getFqn().equals(attrType.getFqn()) && currCardinality != null && currCardinality.equals(relatedCardinality)) {
                newValues.add(calculateAttributePath(parentAttrPath, attr));
            }
            if (attr.getMappingType() == EntityAttribute.MappingType.EMBEDDED && attrType instanceof Entity) {
                final String embeddedAttrPath = calculateAttributePath(parentAttrPath, attr);
                newValues.addAll(getMappedByAttributes(relatedEntity, (Entity) attrType, embeddedAttrPath, relatedCardinality));
            }
        }

        return newValues;
    }

    /**
     * Builds a mandatory datatype attribute whose name and column are both the soft-delete column
     * name.
     */
    public static EntityAttribute softDeleteAttribute(SoftDeleteModel softDeleteModel) {
        CachedEntityAttributeModel result = new CachedEntityAttributeModel(softDeleteModel.getColumnName(), softDeleteModel.getType(), EntityAttribute.MappingType.DATATYPE, softDeleteModel.getColumnName());
        result.setMandatory(true);
        return result;
    }

    private static String calculateAttributePath(String parentAttrPath, EntityAttribute attribute) {
        // A null parent path yields the bare attribute name.
        return (parentAttrPath == null ? "" : parentAttrPath + ".") + attribute.getName();
    }


    /**
     * Value object for one resolved embedded column: the inner attribute, its override if any, and
     * the natural-id flag of the outer embedded attribute.
     */
    public static class AttributeOverrideStore {
        private final EntityAttribute attribute;
        private final AttributeOverride attributeOverride;
        private final boolean isNaturalId;

        public AttributeOverrideStore(@NotNull EntityAttribute attribute, @Nullable AttributeOverride attributeOverride, boolean isNaturalId) {
            this.attribute = attribute;
            this.attributeOverride = attributeOverride;
            this.isNaturalId = isNaturalId;
        }

        @NotNull
        public EntityAttribute getAttribute() {
            return attribute;
        }

        @Nullable
        public AttributeOverride getAttributeOverride() {
            return attributeOverride;
        }

        public boolean isNaturalId() {
            return isNaturalId;
        }
    }

    /**
     * Needs an id attribute and a one-to-one MapsId relation with a non-empty column; otherwise
     * returns null. Example: id attribute id plus one-to-one user with MapsId at USER_ID gives the
     * pair (id, "USER_ID").
     */
    @Nullable
    //<id attribute, new column name>
    public static Pair<EntityAttribute, String> getOverriddenIdAttrColumnNameViaMapsId(List<EntityAttribute> attributes) {
        EntityAttribute idAttr = Iterables.find(attributes, new Entity.IdPredicate(), null);
        if (idAttr == null) {
            return null;
        }
        // Only the first one-to-one MapsId relation is considered.
        final EntityAttribute oneToOneMapsId = StreamEx.of(attributes)
                .findFirst(attr -> attr.isMapsId() && attr.getCardinality() == EntityAttribute.Cardinality.ONE_TO_ONE)
                .orElse(null);

        if (oneToOneMapsId == null) {
            return null;
        }

        final String columnName = oneToOneMapsId.getColumn();

        if (StringUtil.isEmpty(columnName)) {
            return null;
        }

        return Pair.create(idAttr, columnName);
    }
}
