/*
 * Holds an editable, PSI-free snapshot of one persistence entity attribute: its column mapping,
 * association and collection settings, id generation, audit and Lombok flags, and raw annotation
 * data kept as maps. Values come in through the constructors, the setters, or copyFrom, which
 * reads the source attribute's getters and rebuilds its collection-valued fields as new
 * containers, so adding or removing entries on one side leaves the other's collections alone.
 * copyFromWithMemberReference does the same copy and also records the source's entity qualified
 * name and attribute name. findMember later resolves those names back to a PSI member through
 * EntitySearch. The owning entity class is held through a smart pointer, set by
 * setOwnerEntityClass and read back by getOwnerEntity, while equals and hashCode cover a shared
 * subset of fields.
 */
package com.intellij.jpa.jpb.model.model;

import com.google.common.primitives.Ints;
import com.intellij.jpa.jpb.model.action.creation.entity.SequenceItem;
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory;
import com.intellij.jpa.jpb.model.core.model.ConstantAttributeValue;
import com.intellij.jpa.jpb.model.model.constraint.Constraint;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;
import com.intellij.psi.SmartPsiElementPointer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Answers the EntityAttribute getters from fields stored in this object, so results reflect
 * whatever was last set or copied in, not live source code.
 */
public class EntityAttributeModel extends EntityAttribute {
    /**
     * Entity name plus attribute name of the attribute this one was copied from. It is written
     * only by copyFromWithMemberReference; the constructors leave it null, and findMember returns
     * null while it is.
     */
    @Nullable
    private EntityMemberReference memberRef;

    /**
     * Written by setOwnerEntityClass. getOwnerEntity dereferences it and yields null when it was
     * never set or the element no longer exists.
     */
    @Nullable
    private SmartPsiElementPointer<PsiClass> ownerEntityPointer;

    /**
     * Logical column name. setColumn changes only this field, while setColumnPhysical writes both
     * this and columnPhysical.
     */
    private String column;
    /**
     * The constructors that take a column store the same value here and in column, so both names
     * start out equal.
     */
    private String columnPhysical;
    private boolean id;
    private String collectionTypeFqn;
    private boolean elementCollection;
    private String collectionTable;
    /**
     * Starts as an empty list, so a fresh instance reports no join columns rather than null;
     * setCollectionTableJoinColumn swaps in the caller's list by reference.
     */
    private List<JoinColumn> collectionTableJoinColumns = new ArrayList<>();

    private boolean mandatory;
    private boolean unique;

    private boolean persistent;

    private boolean owner;
    private boolean system;
    private boolean transientField;
    private boolean createField;

    /**
     * Raw length text as written; setLength also tries to turn it into processedLength.
     */
    private String length;
    /**
     * Integer form of length, or null when none was parsed or set.
     */
    private Integer processedLength;
    private String orderBy;
    private String mappedBy;
    private int precision;
    private int scale;
    private EntityAttribute.FetchType fetchType;
    private EntityAttribute.FetchMode fetchMode;
    private EntityAttribute.EnumType enumType;
    private EntityAttribute.Cardinality cardinality;
    private AssociationType associationType;
    private EntityAttribute.MappingType mappingType;
    private EntityAttribute.TemporalType temporalType;
    private EntityAttribute.TimeZoneStorageType timeZoneStorageType;
    private String timeZoneColumn;
    private Datatypes.CollectionDatatype collectionType;
    private LinkedHashSet<AttributeOverride> attributeOverrides;
    private LinkedHashMap<String, String> joinColumns;
    private JoinTable joinTable;

    private boolean createdDateAudit;
    private boolean createdByAudit;
    private boolean lastModifiedDateAudit;
    private boolean lastModifiedByAudit;

    private boolean hibernateEnversAudited;
    private boolean hibernateEnversNotAudited;

    /**
     * These three maps start empty. Their setters store the caller's map by reference, while
     * copyFrom hands them fresh LinkedHashMap copies of the source's maps.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();
    private Map<String, String> unknownAnnotations = new LinkedHashMap<>();
    private Map<String, Map<String, String>> annotationUnknownParams = new LinkedHashMap<>();
    private ForeignKeyModel foreignKey;
    /**
     * Starts empty; copyFrom replaces it with a new ArrayList holding the source's values.
     */
    private List<ConstantAttributeValue> constantAttributeValues = new ArrayList<>();
    private boolean isSqlType;
    /**
     * Insertion-ordered set; copyFrom fills it with a copy of each source constraint made through
     * Constraint::createCopy.
     */
    private LinkedHashSet<Constraint> constraints = new LinkedHashSet<>();
    private String columnDefinition;

    private String numberFormat;
    private EntityAttribute.NumberFormatStyle numberFormatStyle;
    private SequenceItem sequenceType;

    private String targetEntityFqn;

    /**
     * Flag and value are set separately; neither setter touches the other field.
     */
    private boolean isMapsId = false;
    private String mapsIdValue;

    /**
     * Protected, so subclasses read these directly. name is "" rather than null after the
     * no-argument constructor.
     */
    protected Datatype type;
    protected String name;
    protected String getterPropertyName;
    protected boolean readOnly;

    private boolean version;
    private boolean lob;
    private boolean nationalized;
    private boolean orphanRemoval;

    /**
     * The same list object stays in place for the instance's life, because setCascadeTypes
     * replaces its contents, not the reference.
     */
    private List<EntityAttribute.CascadeType> cascadeTypes = new ArrayList<>();
    /**
     * Both default to true until set otherwise, and both take part in equals and hashCode.
     */
    private boolean updatable = true;
    private boolean insertable = true;

    private EntityAttribute.GeneratedStrategy generatedStrategy;
    private String generatorName;
    private String sequenceOrTableGeneratorName;
    private int initialValue = 1;
    private int allocationSize = 50;

    private CustomTypeModel converter;

    private boolean isLombokGetter;
    private boolean isLombokSetter;
    private boolean isLombokToStringInclude;
    private boolean isTodoComment;
    protected boolean isVersion;
    private Datatype mapKeyType;
    private boolean isSequenceGeneratorOnAttribute;
    private OrderColumn orderColumn;
    private String referencedColumnName;
    private EntityAttribute.OnDeleteAction onDeleteAction;
    private Integer jdbcTypeCode;
    private String defaultValue;
    private boolean naturalId;
    private boolean genericType;
    private String comment;
    private boolean isRevisionNumber = false;
    private boolean isRevisionTimestamp = false;

    /**
     * Sets the baseline that the field-taking constructors inherit by calling this() first: an
     * empty name, empty override and join-column containers, the JoinTable placeholder, and
     * createField switched on.
     */
    public EntityAttributeModel() {
        name = "";
        attributeOverrides = new LinkedHashSet<>();
        joinColumns = new LinkedHashMap<>();
        joinTable = JoinTable.NULL_ANNOTATION;
        createField = true;
    }

    /**
     * Minimal attribute: column, cardinality and length stay null until set.
     */
    public EntityAttributeModel(final String name,
                                final Datatype type,
                                final MappingType mappingType
    ) {
        this();
        this.name = name;
        this.mappingType = mappingType;
        this.type = type;
    }

    public EntityAttributeModel(final String name,
                                final Datatype type,
                                final MappingType mappingType,
                                final String column
    ) {
        this();
        this.name = name;
        this.mappingType = mappingType;
        this.type = type;
        this.column = column;
        this.columnPhysical = column;
    }

    public EntityAttributeModel(final String name,
                                final Datatype type,
                                final MappingType mappingType,
                                final String column,
                                EntityAttribute.Cardinality cardinality
    ) {
        this();
        this.name = name;
        this.type = type;
        this.column = column;
        this.columnPhysical = column;
        this.mappingType = mappingType;
        this.cardinality = cardinality;
    }

    /**
     * Length is assigned straight to the field instead of through setLength, so processedLength
     * stays null after this constructor, even for numeric text such as "255".
     */
    public EntityAttributeModel(final String name,
                                final Datatype type,
                                final MappingType mappingType,
                                final String column,
                                EntityAttribute.Cardinality cardinality,
                                final String length,
                                final boolean inherited
    ) {
        this();
        this.name = name;
        this.type = type;
        this.column = column;
        this.columnPhysical = column;
        this.mappingType = mappingType;
        this.cardinality = cardinality;
        this.length = length;
    }

    /**
     * The only constructor that sets temporalType, collectionType and mappedBy; the others leave
     * them null.
     */
    public EntityAttributeModel(final String name,
                                final Datatype type,
                                final MappingType mappingType,
                                final String column,
                                EntityAttribute.Cardinality cardinality,
                                EntityAttribute.TemporalType temporalType,
                                Datatypes.CollectionDatatype collectionType,
                                final String mappedBy) {
        this();
        this.type = type;
        this.name = name;
        this.column = column;
        this.columnPhysical = column;
        this.mappedBy = mappedBy;
        this.cardinality = cardinality;
        this.mappingType = mappingType;
        this.temporalType = temporalType;
        this.collectionType = collectionType;
    }

    /**
     * Skips the no-argument constructor, so name, overrides, join columns, joinTable and
     * createField come from the source through copyFrom. memberRef and the owner pointer stay
     * null.
     */
    public EntityAttributeModel(final EntityAttribute other) {
        copyFrom(other);
    }

    /**
     * Returns this instance rather than a copy, so changes made through the result change this
     * attribute.
     */
    @Override
    public EntityAttributeModel getModel() {
        return this;
    }

    @Override
    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    @Override
    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    public String getMappedBy() {
        return mappedBy;
    }

    public void setMappedBy(String mappedBy) {
        this.mappedBy = mappedBy;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public boolean isUnique() {
        return unique;
    }

    @Override
    public boolean isIdentity() {
        // Derived, not stored: true only when generatedStrategy is IDENTITY, so a null strategy
        // gives false.
        return getGeneratedStrategy() == GeneratedStrategy.IDENTITY;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    @Override
    public boolean isElementCollection() {
        return elementCollection;
    }

    public void setElementCollection(boolean elementCollection) {
        this.elementCollection = elementCollection;
    }

    @Override
    public String getCollectionTable() {
        return collectionTable;
    }

    public void setCollectionTable(String collectionTable) {
        this.collectionTable = collectionTable;
    }

    /**
     * Returns the stored list itself; callers that modify it modify this attribute.
     */
    @Override
    public List<JoinColumn> getCollectionTableJoinColumns() {
        return collectionTableJoinColumns;
    }

    /**
     * Stores the given list by reference. copyFrom passes a new ArrayList, so the source's list is
     * not shared.
     */
    public void setCollectionTableJoinColumn(List<JoinColumn> joinColumns) {
        collectionTableJoinColumns = joinColumns;
    }

    @Override
    public boolean isCreateField() {
        return createField;
    }

    public void setCreateField(boolean createField) {
        this.createField = createField;
    }

    @Override
    public Datatypes.CollectionDatatype getCollectionType() {
        return collectionType;
    }

    @Override
    public String getCollectionTypeFqn() {
        return collectionTypeFqn;
    }

    public void setCollectionTypeFqn(String collectionTypeFqn) {
        this.collectionTypeFqn = collectionTypeFqn;
    }

    public void setSqlType(boolean sqlType) {
        isSqlType = sqlType;
    }

    @Override
    public boolean isSqlType() {
        return isSqlType;
    }

    public void setCollectionType(Datatypes.CollectionDatatype collectionType) {
        this.collectionType = collectionType;
    }

    @Override
    public boolean isUnknownType() {
        // Derived from the stored type: true only for an UnknownDatatype instance, so a null type
        // reports false.
        return type instanceof UnknownDatatype;
    }

    @Override
    public boolean isTransient() {
        return transientField;
    }

    public void setTransient(boolean transientField) {
        this.transientField = transientField;
    }

    @Override
    public boolean isOrphanRemoval() {
        return orphanRemoval;
    }

    public void setOrphanRemoval(boolean orphanRemoval) {
        this.orphanRemoval = orphanRemoval;
    }

    @Override
    public List<CascadeType> getCascadeTypes() {
        return cascadeTypes;
    }

    /**
     * Refills the existing list instead of replacing it. clear runs first; then a non-null,
     * non-empty argument is copied in, and null or empty leaves the list empty. Because clearing
     * comes before copying, passing the list returned by getCascadeTypes leaves it empty, which is
     * why copyFrom hands over a new ArrayList.
     */
    public void setCascadeTypes(List<CascadeType> cascadeTypes) {
        this.cascadeTypes.clear();

        if (cascadeTypes != null && !cascadeTypes.isEmpty()) {
            this.cascadeTypes.addAll(cascadeTypes);
        }
    }

    @Override
    public OnDeleteAction getOnDeleteAction() {
        return onDeleteAction;
    }

    public void setOnDeleteAction(OnDeleteAction onDeleteAction) {
        this.onDeleteAction = onDeleteAction;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    @Override
    public boolean isSystem() {
        return system;
    }

    @Override
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    @Override
    public Map<String, String> getUnknownAnnotations() {
        return unknownAnnotations;
    }

    public void setUnknownAnnotations(Map<String, String> unknownAnnotations) {
        this.unknownAnnotations = unknownAnnotations;
    }

    @Override
    public Map<String, Map<String, String>> getAnnotationUnknownParams() {
        return annotationUnknownParams;
    }

    public void setAnnotationUnknownParams(Map<String, Map<String, String>> annotationUnknownParams) {
        this.annotationUnknownParams = annotationUnknownParams;
    }

    @Override
    public ForeignKeyModel getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(ForeignKeyModel foreignKey) {
        this.foreignKey = foreignKey;
    }

    @Override
    public List<ConstantAttributeValue> getConstantAttributeValues() {
        return constantAttributeValues;
    }

    public void setConstantAttributeValues(List<ConstantAttributeValue> constantAttributeValues) {
        this.constantAttributeValues = constantAttributeValues;
    }

    /**
     * isEnum, isDatatype and isEmbedded are all derived from mappingType by enum identity, so a
     * null mappingType makes each of them false.
     */
    @Override
    public boolean isEnum() {
        return mappingType == MappingType.ENUM;
    }

    @Override
    public boolean isDatatype() {
        return mappingType == MappingType.DATATYPE;
    }

    @Override
    public boolean isEmbedded() {
        return mappingType == MappingType.EMBEDDED;
    }

    @Override
    public boolean isLob() {
        return lob;
    }

    public void setLob(boolean lob) {
        this.lob = lob;
    }

    @Override
    public boolean isNationalized() {
        return nationalized;
    }

    public void setNationalized(boolean nationalized) {
        this.nationalized = nationalized;
    }

    @Override
    public TemporalType getTemporalType() {
        return temporalType;
    }

    public void setTemporalType(TemporalType temporalType) {
        this.temporalType = temporalType;
    }

    @Override
    public TimeZoneStorageType getTimeZoneStorageType() {
        return timeZoneStorageType;
    }

    public void setTimeZoneStorageType(TimeZoneStorageType timeZoneStorageType) {
        this.timeZoneStorageType = timeZoneStorageType;
    }

    @Override
    public String getTimeZoneColumn() {
        return timeZoneColumn;
    }

    public void setTimeZoneColumn(String timeZoneColumn) {
        this.timeZoneColumn = timeZoneColumn;
    }

    @Nullable
    @Override
    public Integer getProcessedLength() {
        return processedLength;
    }

    public void setProcessedLength(Integer processedLength) {
        this.processedLength = processedLength;
    }

    @Override
    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
        // Parsing runs only for non-blank text, through Ints.tryParse, which returns null instead
        // of throwing. "255" gives 255, while "10x" or a number beyond int range gives null. Blank
        // or null text leaves processedLength at its previous value.
        if (StringUtils.isNotBlank(length)) {
            final Integer processedLong = Ints.tryParse(length);
            setProcessedLength(processedLong);
        }
    }

    @Override
    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public MappingType getMappingType() {
        return mappingType;
    }

    public void setMappingType(MappingType mappingType) {
        this.mappingType = mappingType;
    }

    @Override
    public String getColumn() {
        return column;
    }

    @Nullable
    @Override
    public String getReferencedColumnName() {
        return referencedColumnName;
    }

    public void setReferencedColumnName(String referencedColumnName) {
        this.referencedColumnName = referencedColumnName;
    }

    @Nullable
    @Override
    public OrderColumn getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(OrderColumn orderColumn) {
        this.orderColumn = orderColumn;
    }

    @Nullable
    @Override
    public MapKeyColumn getMapKeyColumn() {
        return null;
    }

    @Nullable
    @Override
    public Datatype getMapKeyType() {
        return mapKeyType;
    }

    public void setMapKeyType(Datatype mapKeyType) {
        this.mapKeyType = mapKeyType;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    @Override
    public String getColumnPhysical() {
        return columnPhysical;
    }

    /**
     * Writes both names, so getColumn returns the same value afterwards. Call setColumn after this
     * if the logical name must differ.
     */
    public void setColumnPhysical(String columnPhysical) {
        this.columnPhysical = columnPhysical;
        setColumn(columnPhysical);
    }

    @Override
    public FetchType getFetchType() {
        return fetchType;
    }

    public void setFetchType(FetchType fetchType) {
        this.fetchType = fetchType;
    }

    @Nullable
    @Override
    public FetchMode getFetchMode() {
        return fetchMode;
    }

    public void setFetchMode(FetchMode fetchMode) {
        this.fetchMode = fetchMode;
    }

    @Nullable
    @Override
    public EnumType getEnumType() {
        return enumType;
    }

    public void setEnumType(EnumType enumType) {
        this.enumType = enumType;
    }

    @Override
    public AssociationType getAssociationType() {
        return associationType;
    }

    public void setAssociationType(AssociationType associationType) {
        this.associationType = associationType;
    }

    @Override
    public Cardinality getCardinality() {
        return cardinality;
    }

    public void setCardinality(Cardinality cardinality) {
        this.cardinality = cardinality;
    }

    public void setMapsId(boolean mapsId) {
        isMapsId = mapsId;
    }

    @Override
    public boolean isMapsId() {
        return isMapsId;
    }

    @Nullable
    @Override
    public String getMapsIdValue() {
        return mapsIdValue;
    }

    public void setMapsIdValue(String mapsIdValue) {
        this.mapsIdValue = mapsIdValue;
    }

    /**
     * Returns the live map, not a copy; entries the caller adds or removes change this attribute.
     */
    @Override
    public LinkedHashMap<String, String> getJoinColumns() {
        return joinColumns;
    }

    @Nullable
    @Override
    public CollectionTable getCollectionTable(@Nullable Entity ownerEntity) {
        return null;
    }

    public void setJoinColumns(LinkedHashMap<String, String> joinColumns) {
        this.joinColumns = joinColumns;
    }

    @Override
    public LinkedHashSet<AttributeOverride> getAttributeOverrides() {
        return attributeOverrides;
    }

    public void setAttributeOverrides(LinkedHashSet<AttributeOverride> attributeOverrides) {
        this.attributeOverrides = attributeOverrides;
    }

    @NotNull
    @Override
    public JoinTable getJoinTable() {
        return joinTable;
    }

    /**
     * The owner entity is not consulted; this returns the same stored join table as
     * getJoinTable().
     */
    @NotNull
    @Override
    public JoinTable getJoinTable(@Nullable Entity ownerEntity) {
        return joinTable;
    }

    public void setJoinTable(JoinTable joinTable) {
        this.joinTable = joinTable;
    }

    @Override
    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    @Override
    public String getGetterPropertyName() {
        return getterPropertyName;
    }

    public void setGetterPropertyName(String getterPropertyName) {
        this.getterPropertyName = getterPropertyName;
    }

    @Override
    public Datatype getType() {
        return type;
    }

    /**
     * The entity argument is not consulted; the stored type is returned as is.
     */
    @Override
    public Datatype getType(Entity model) {
        return type;
    }

    public void setType(Datatype type) {
        this.type = type;
    }

    @Override
    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    @Override
    public boolean isInsertable() {
        return insertable;
    }

    public void setInsertable(boolean insertable) {
        this.insertable = insertable;
    }

    @Override
    public boolean isCreatedDateAudit() {
        return createdDateAudit;
    }

    public void setCreatedDateAudit(boolean createdDateAudit) {
        this.createdDateAudit = createdDateAudit;
    }

    @Override
    public boolean isCreatedByAudit() {
        return createdByAudit;
    }

    public void setCreatedByAudit(boolean createdByAudit) {
        this.createdByAudit = createdByAudit;
    }

    @Override
    public boolean isLastModifiedDateAudit() {
        return lastModifiedDateAudit;
    }

    public void setLastModifiedDateAudit(boolean lastModifiedDateAudit) {
        this.lastModifiedDateAudit = lastModifiedDateAudit;
    }

    @Override
    public boolean isLastModifiedByAudit() {
        return lastModifiedByAudit;
    }

    public void setLastModifiedByAudit(boolean lastModifiedByAudit) {
        this.lastModifiedByAudit = lastModifiedByAudit;
    }

    @Override
    public boolean isHibernateEnversAudited() {
        return hibernateEnversAudited;
    }

    public void setHibernateEnversAudited(boolean hibernateEnversAudited) {
        this.hibernateEnversAudited = hibernateEnversAudited;
    }

    @Override
    public boolean isHibernateEnversNotAudited() {
        return hibernateEnversNotAudited;
    }

    public void setHibernateEnversNotAudited(boolean hibernateEnversNotAudited) {
        this.hibernateEnversNotAudited = hibernateEnversNotAudited;
    }

    @Override
    public boolean isLombokGetter() {
        return isLombokGetter;
    }

    public void setLombokGetter(boolean lombokGetter) {
        isLombokGetter = lombokGetter;
    }

    @Override
    public boolean isLombokSetter() {
        return isLombokSetter;
    }

    public void setLombokSetter(boolean lombokSetter) {
        isLombokSetter = lombokSetter;
    }

    @Override
    public boolean isLombokToStringInclude() {
        return isLombokToStringInclude;
    }

    public void setLombokToStringInclude(boolean lombokToStringInclude) {
        isLombokToStringInclude = lombokToStringInclude;
    }

    @Override
    public boolean isId() {
        return id;
    }

    public void setId(boolean id) {
        this.id = id;
    }

    @Override
    public boolean isVersion() {
        return version;
    }

    public void setVersion(boolean version) {
        this.version = version;
    }

    @Nullable
    @Override
    public GeneratedStrategy getGeneratedStrategy() {
        return generatedStrategy;
    }

    @Override
    public boolean isSequenceGeneratorOnAttribute() {
        return isSequenceGeneratorOnAttribute;
    }

    public void setSequenceGeneratorOnAttribute(boolean sequenceGeneratorOnAttribute) {
        isSequenceGeneratorOnAttribute = sequenceGeneratorOnAttribute;
    }

    public void setGeneratedStrategy(GeneratedStrategy generatedStrategy) {
        this.generatedStrategy = generatedStrategy;
    }

    @Nullable
    @Override
    public String getGeneratorName() {
        return generatorName;
    }

    public void setGeneratorName(String generatorName) {
        this.generatorName = generatorName;
    }

    @Nullable
    @Override
    public String getSequenceOrTableGeneratorName() {
        return sequenceOrTableGeneratorName;
    }

    public void setSequenceOrTableGeneratorName(String sequenceOrTableGeneratorName) {
        this.sequenceOrTableGeneratorName = sequenceOrTableGeneratorName;
    }

    @Override
    public int getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(int initialValue) {
        this.initialValue = initialValue;
    }

    @Override
    public int getAllocationSize() {
        return allocationSize;
    }

    @Override
    public CustomTypeModel getConverter() {
        return converter;
    }

    public void setConverter(CustomTypeModel converter) {
        this.converter = converter;
    }

    public void setAllocationSize(int allocationSize) {
        this.allocationSize = allocationSize;
    }

    @Override
    public boolean isTodoComment() {
        return isTodoComment;
    }

    public void setTodoComment(boolean todoComment) {
        isTodoComment = todoComment;
    }

    /**
     * After attr copy we need actualize member reference.
     */
    public void copyFromWithMemberReference(EntityAttribute otherAttr) {
        // Copies all values first, then clears memberRef, so a reference left from an earlier copy
        // never survives when the new source is not PSI-backed.
        copyFrom(otherAttr);
        memberRef = null;
        // Only a valid EntityAttributePsi has a member to point back to. Any other source, or one
        // whose PSI is no longer valid, leaves memberRef null. The pattern binds psiAttr for the
        // steps below.
        if (!(otherAttr instanceof EntityAttributePsi psiAttr && psiAttr.isValid())) {
            return;
        }
        PsiClass containingEntityClass = psiAttr.getMember().getContainingClass();
        // A member with no containing class cannot be addressed by entity name, so no reference is
        // recorded.
        if (containingEntityClass == null) {
            return;
        }

        String entityFqn = containingEntityClass.getQualifiedName();
        // PsiClass.getQualifiedName returns null for classes that lack one, such as anonymous or
        // local classes; their members get no reference.
        if (entityFqn == null) {
            return;
        }
        // Stores names rather than the PSI element, so findMember can look the member up again
        // later. otherAttr.getName() is the same name copyFrom just stored.
        memberRef = new EntityMemberReference(entityFqn, otherAttr.getName());
    }

    @Nullable
    public EntityMemberReference getMemberReference() {
        return memberRef;
    }

    /**
     * Resolves the stored names on every call. It finds the entity by qualified name through the
     * project's EntitySearch, then the attribute through getAttributeEx. If any step finds
     * nothing, the result is null.
     */
    @Nullable
    public PsiMember findMember(Project project) {
        EntityMemberReference memberReference = getMemberReference();
        if (memberReference == null) {
            return null;
        }
        EntitySearch entitySearch = EntitySearch.getInstance(project);
        Entity foundEntity = entitySearch.findEntityByQualifiedName(memberReference.getEntityFqn());
        if (foundEntity == null) {
            return null;
        }
        EntityAttribute foundAttr = foundEntity.getAttributeEx(memberReference.getAttrName());
        // Only a PSI-backed attribute carries a member; a model attribute found under that name
        // yields null.
        if (foundAttr instanceof EntityAttributePsi) {
            return ((EntityAttributePsi) foundAttr).getMember();
        }
        return null;
    }

    /**
     * Passing null clears the pointer. Otherwise the pointer is built inside EntityUtil.ra through
     * KotlinAsJavaSmartPointerFactory, so getOwnerEntity can reach the class later.
     */
    public void setOwnerEntityClass(@Nullable final PsiClass entityClass) {
        ownerEntityPointer = entityClass == null ? null : EntityUtil.ra(() -> KotlinAsJavaSmartPointerFactory.Companion.createPointer(entityClass));
    }

    /**
     * Returns null when no owner class was set or the pointed-to element is gone. Otherwise it
     * calls EntityPsi.getInstance with the class on each call.
     */
    @Nullable
    public Entity getOwnerEntity() {
        final PsiClass ownerEntityClass = ownerEntityPointer == null ? null : ownerEntityPointer.getElement();
        return ownerEntityClass == null ? null : EntityPsi.getInstance(ownerEntityClass);
    }

    @Nullable
    @Override
    public Integer getJdbcTypeCode() {
        return jdbcTypeCode;
    }

    public void setJdbcTypeCode(Integer jdbcTypeCode) {
        this.jdbcTypeCode = jdbcTypeCode;
    }

    @Override
    @Nullable
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean isNaturalId() {
        return naturalId;
    }

    /**
     * Takes a Boolean but stores a primitive, so auto-unboxing throws NullPointerException when
     * given null.
     */
    public void setNaturalId(Boolean naturalId) {
        this.naturalId = naturalId;
    }

    @Override
    public boolean isGenericType() {
        return genericType;
    }

    public void setGenericType(boolean genericType) {
        this.genericType = genericType;
    }

    @Nullable
    @Override
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Overwrites this object's settings with the source's and returns this for chaining. Scalars
     * and enums are assigned, and lists, maps, overrides, constraints and nested annotation maps
     * are rebuilt as new containers. Objects such as joinTable, foreignKey, converter, type and
     * sequenceType are stored by reference and so shared with the source. memberRef and the owner
     * pointer are left as they were.
     */
    public EntityAttribute copyFrom(final EntityAttribute other) {
        setMandatory(other.isMandatory());
        setUnique(other.isUnique());

        setSystem(other.isSystem());
        setTransient(other.isTransient());
        setCreateField(other.isCreateField());
        setId(other.isId());
        setPersistent(other.isPersistent());
        setReadOnly(other.isReadOnly());
        setJdbcTypeCode(other.getJdbcTypeCode());
        setDefaultValue(other.getDefaultValue());
        setNationalized(other.isNationalized());

        setCardinality(other.getCardinality());
        setCollectionType(other.getCollectionType());
        // Column is copied here only when the source reports a column name; either way,
        // setColumnPhysical further down writes column again.
        if (other.isColumnNameExist()) {
            setColumn(other.getColumn());
        }
        setColumnDefinition(other.getColumnDefinition());
        setFetchType(other.getFetchType());
        setFetchMode(other.getFetchMode());
        setEnumType(other.getEnumType());
        // setLength parses the source's length into processedLength, and the next line then
        // replaces that with the source's own processedLength. For a source with length "255" but
        // processedLength null, the copy ends with null, so the copy mirrors the source's stored
        // pair exactly.
        setLength(other.getLength());
        setProcessedLength(other.getProcessedLength());
        setOrderBy(other.getOrderBy());
        setMappedBy(other.getMappedBy());
        setMappingType(other.getMappingType());
        // Name is copied as is, so a null name from the source replaces the "" default.
        setName(other.getName());
        setGetterPropertyName(other.getGetterPropertyName());
        setTemporalType(other.getTemporalType());
        setTimeZoneStorageType(other.getTimeZoneStorageType());
        setTimeZoneColumn(other.getTimeZoneColumn());
        setType(other.getType());

        setPrecision(other.getPrecision());
        setScale(other.getScale());
        // Each override is copied through AttributeOverride::copy into a new LinkedHashSet,
        // keeping the source's order.
        setAttributeOverrides(StreamEx.of(other.getAttributeOverrides()).map(AttributeOverride::copy).collect(Collectors.toCollection(LinkedHashSet::new)));
        // New map with the same entries, so adding or removing join columns on either side does
        // not affect the other.
        setJoinColumns(new LinkedHashMap<>(other.getJoinColumns()));
        setJoinTable(other.getJoinTable());
        setOwner(other.isOwner());
        setOrphanRemoval(other.isOrphanRemoval());
        setNaturalId(other.isNaturalId());
        setGenericType(other.isGenericType());

        setCollectionTypeFqn(other.getCollectionTypeFqn());

        // A new ArrayList is passed because setCascadeTypes clears its own list before copying in.
        setCascadeTypes(new ArrayList<>(other.getCascadeTypes()));
        setAdditionalProperties(new LinkedHashMap<>(other.getAdditionalProperties()));
        setUnknownAnnotations(new LinkedHashMap<>(other.getUnknownAnnotations()));
        setConstantAttributeValues(new ArrayList<>(other.getConstantAttributeValues()));
        // Copies two levels: the outer map and each inner parameter map are new LinkedHashMaps, so
        // editing one annotation's parameters on the copy leaves the source's untouched.
        final Map<String, Map<String, String>> annotationUnknownParams = new LinkedHashMap<>();
        other.getAnnotationUnknownParams().forEach((key, value) -> annotationUnknownParams.put(key, new LinkedHashMap<>(value)));
        setAnnotationUnknownParams(annotationUnknownParams);
        setForeignKey(other.getForeignKey());
        setSqlType(other.isSqlType());
        setMapsId(other.isMapsId());
        setMapsIdValue(other.getMapsIdValue());
        // Each constraint is duplicated through Constraint::createCopy into an ordered set, rather
        // than shared.
        setConstraints(StreamEx.of(other.getConstraints()).map(Constraint::createCopy).toCollection(LinkedHashSet::new));

        setNumberFormat(other.getNumberFormat());
        setNumberFormatStyle(other.getNumberFormatStyle());
        setTargetEntityFqn(other.getTargetEntityFqn());
        setLombokGetter(other.isLombokGetter());
        setLombokSetter(other.isLombokSetter());
        setLombokToStringInclude(other.isLombokToStringInclude());
        setTodoComment(other.isTodoComment());
        setLob(other.isLob());
        setVersion(other.isVersion());
        setLob(other.isLob());
        setHibernateEnversAudited(other.isHibernateEnversAudited());
        setHibernateEnversNotAudited(other.isHibernateEnversNotAudited());
        setCreatedDateAudit(other.isCreatedDateAudit());
        setCreatedByAudit(other.isCreatedByAudit());
        setLastModifiedDateAudit(other.isLastModifiedDateAudit());
        setLastModifiedByAudit(other.isLastModifiedByAudit());
        setMapKeyType(other.getMapKeyType());

        setUpdatable(other.isUpdatable());
        setInsertable(other.isInsertable());
        setGeneratedStrategy(other.getGeneratedStrategy());
        setGeneratorName(other.getGeneratorName());
        setSequenceOrTableGeneratorName(other.getSequenceOrTableGeneratorName());
        setInitialValue(other.getInitialValue());
        setAllocationSize(other.getAllocationSize());
        setConverter(other.getConverter());

        // Runs after the conditional setColumn above and, through setColumnPhysical, also
        // overwrites column with the source's physical column name. As a result, column ends up
        // equal to columnPhysical.
        setColumnPhysical(other.getColumnPhysical());

        setCollectionTable(other.getCollectionTable());
        setElementCollection(other.isElementCollection());
        setSequenceGeneratorOnAttribute(other.isSequenceGeneratorOnAttribute());
        setSequenceType(other.getSequenceType());
        // A fresh list is passed, since setCollectionTableJoinColumn keeps whatever list it
        // receives.
        setCollectionTableJoinColumn(new ArrayList<>(other.getCollectionTableJoinColumns()));
        final OrderColumn orderColumn = other.getOrderColumn();
        setAssociationType(other.getAssociationType());
        // The order column is copied through OrderColumn's copying constructor only when present.
        // A null on the source leaves this object's existing order column in place.
        if (orderColumn != null) {
            setOrderColumn(new OrderColumn(orderColumn));
        }
        setReferencedColumnName(other.getReferencedColumnName());
        setComment(other.getComment());

        return this;
    }

    @Override
    public String getColumnDefinition() {
        return columnDefinition;
    }

    public void setColumnDefinition(String columnDefinition) {
        this.columnDefinition = columnDefinition;
    }

    @Override
    public String getTargetEntityFqn() {
        return targetEntityFqn;
    }

    public void setTargetEntityFqn(String targetEntityFqn) {
        this.targetEntityFqn = targetEntityFqn;
    }

    @Override
    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    @Override
    public NumberFormatStyle getNumberFormatStyle() {
        return numberFormatStyle;
    }

    public void setNumberFormatStyle(NumberFormatStyle numberFormatStyle) {
        this.numberFormatStyle = numberFormatStyle;
    }

    @Override
    public LinkedHashSet<Constraint> getConstraints() {
        return constraints;
    }

    public void setConstraints(LinkedHashSet<Constraint> constraints) {
        this.constraints = constraints;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * EntityAttributeModel. Type is compared by class name, package name and label rather than by
     * Datatype equality. Fields outside the list below, such as additionalProperties, constraints,
     * foreignKey, memberRef and the owner pointer, have no effect.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EntityAttributeModel attribute = (EntityAttributeModel) o;

        // The type parts are compared only when both types exist; the case where one is null and
        // the other is not is settled by the two type checks in the return expression.
        if (type != null && attribute.type != null) {
            // Each part is compared null-safely: two null class names match, while one null and
            // one non-null do not.
            if (type.getClassName() != null ? !type.getClassName().equals(attribute.type.getClassName()) : attribute.type.getClassName() != null) {
                return false;
            }
            if (type.getPackageName() != null ? !type.getPackageName().equals(attribute.type.getPackageName()) : attribute.type.getPackageName() != null) {
                return false;
            }
            if (type.getLabel() != null ? !type.getLabel().equals(attribute.type.getLabel()) : attribute.type.getLabel() != null) {
                return false;
            }
        }

        // If this type is null and the other's is not, the check "type != null || attribute.type
        // == null" fails, so the attributes differ even when every other field matches.
        // cascadeTypes is compared as a list, so the same cascade types in a different order make
        // the attributes unequal.
        return mandatory == attribute.mandatory
                && version == attribute.version
                && lob == attribute.lob
                && unique == attribute.unique
                && system == attribute.system
                && transientField == attribute.transientField
                && createField == attribute.createField
                && id == attribute.id
                && persistent == attribute.persistent
                && readOnly == attribute.readOnly
                && owner == attribute.owner
                && cardinality == attribute.cardinality
                && collectionType == attribute.collectionType
                && Objects.equals(column, attribute.column)
                && Objects.equals(columnDefinition, attribute.columnDefinition)
                && fetchType == attribute.fetchType
                && fetchMode == attribute.fetchMode
                && enumType == attribute.enumType
                && Objects.equals(length, attribute.length)
                && Objects.equals(orderBy, attribute.orderBy)
                && Objects.equals(mappedBy, attribute.mappedBy)
                && mappingType == attribute.mappingType
                && Objects.equals(name, attribute.name)
                && Objects.equals(getterPropertyName, attribute.getterPropertyName)
                && temporalType == attribute.temporalType
                && precision == attribute.precision
                && scale == attribute.scale
                && (type != null || attribute.type == null)
                && (type == null || attribute.type != null)
                && Objects.equals(attributeOverrides, attribute.attributeOverrides)
                && Objects.equals(joinTable, attribute.joinTable)
                && updatable == attribute.updatable
                && insertable == attribute.insertable
                && generatedStrategy == attribute.generatedStrategy
                && Objects.equals(generatorName, attribute.generatorName)
                && Objects.equals(sequenceOrTableGeneratorName, attribute.sequenceOrTableGeneratorName)
                && Objects.equals(cascadeTypes, attribute.getCascadeTypes())
                && Objects.equals(converter, attribute.getConverter())
                && isSequenceGeneratorOnAttribute == attribute.isSequenceGeneratorOnAttribute
                && initialValue == attribute.initialValue
                && allocationSize == attribute.allocationSize
                && isVersion == attribute.isVersion
                && orphanRemoval == attribute.orphanRemoval;
    }

    /**
     * Mixes in only fields that equals also compares, so equal attributes hash alike. Starting
     * from 0, each step multiplies by 31 and adds the next field's hash, with null counted as 0
     * and booleans as 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        // Type contributes its three compared parts only when present. With a null type, result is
        // still 0 when name is mixed in. For name "a" and a null getterPropertyName, the value
        // goes 97, then 31 * 97 + 0 = 3007.
        if (type != null) {
            result = type.getClassName() != null ? type.getClassName().hashCode() : 0;
            result = 31 * result + (type.getPackageName() != null ? type.getPackageName().hashCode() : 0);
            result = 31 * result + (type.getLabel() != null ? type.getLabel().hashCode() : 0);
        }

        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (getterPropertyName != null ? getterPropertyName.hashCode() : 0);
        result = 31 * result + (column != null ? column.hashCode() : 0);
        result = 31 * result + (columnDefinition != null ? columnDefinition.hashCode() : 0);
        result = 31 * result + (readOnly ? 1 : 0);
        result = 31 * result + (id ? 1 : 0);
        result = 31 * result + (version ? 1 : 0);
        result = 31 * result + (mandatory ? 1 : 0);
        result = 31 * result + (unique ? 1 : 0);
        result = 31 * result + (system ? 1 : 0);
        result = 31 * result + (transientField ? 1 : 0);
        result = 31 * result + (createField ? 1 : 0);
        result = 31 * result + (persistent ? 1 : 0);
        result = 31 * result + (owner ? 1 : 0);
        result = 31 * result + (isSequenceGeneratorOnAttribute ? 1 : 0);
        result = 31 * result + (length != null ? length.hashCode() : 0);
        result = 31 * result + (orderBy != null ? orderBy.hashCode() : 0);
        result = 31 * result + (mappedBy != null ? mappedBy.hashCode() : 0);
        result = 31 * result + (fetchType != null ? fetchType.hashCode() : 0);
        result = 31 * result + (fetchMode != null ? fetchMode.hashCode() : 0);
        result = 31 * result + (enumType != null ? enumType.hashCode() : 0);
        result = 31 * result + (cardinality != null ? cardinality.hashCode() : 0);
        result = 31 * result + (mappingType != null ? mappingType.hashCode() : 0);
        result = 31 * result + (temporalType != null ? temporalType.hashCode() : 0);
        result = 31 * result + (collectionType != null ? collectionType.hashCode() : 0);
        // The cascadeTypes list hash depends on element order, matching the order-sensitive list
        // comparison in equals.
        result = 31 * result + (cascadeTypes != null ? cascadeTypes.hashCode() : 0);
        result = 31 * result + precision;
        result = 31 * result + scale;
        result = 31 * result + (attributeOverrides != null ? attributeOverrides.hashCode() : 0);
        result = 31 * result + (joinTable != null ? joinTable.hashCode() : 0);
        result = 31 * result + (updatable ? 1 : 0);
        result = 31 * result + (generatedStrategy != null ? generatedStrategy.hashCode() : 0);
        result = 31 * result + (generatorName != null ? generatorName.hashCode() : 0);
        result = 31 * result + (sequenceOrTableGeneratorName != null ? sequenceOrTableGeneratorName.hashCode() : 0);
        result = 31 * result + initialValue;
        result = 31 * result + allocationSize;
        result = 31 * result + (isVersion ? 1 : 0);
        result = 31 * result + (orphanRemoval ? 1 : 0);
        result = 31 * result + (lob ? 1 : 0);
        result = 31 * result + (converter != null ? converter.hashCode() : 0);
        result = 31 * result + (insertable ? 1 : 0);

        return result;
    }

    @Override
    public SequenceItem getSequenceType() {
        return sequenceType;
    }

    public void setSequenceType(SequenceItem sequenceType) {
        this.sequenceType = sequenceType;
    }

    @Override
    public boolean isRevisionNumber() {
        return isRevisionNumber;
    }

    public void setRevisionNumber(boolean revisionNumber) {
        isRevisionNumber = revisionNumber;
    }

    @Override
    public boolean isRevisionTimestamp() {
        return isRevisionTimestamp;
    }

    public void setRevisionTimestamp(boolean revisionTimestamp) {
        isRevisionTimestamp = revisionTimestamp;
    }

    @Override
    public SoftDeleteModel getSoftDelete() {
        return null;
    }
}
