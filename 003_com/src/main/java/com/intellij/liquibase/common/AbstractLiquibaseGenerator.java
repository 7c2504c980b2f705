/*
 * Translates JPA entity models into what a Liquibase changelog needs: column types with their size
 * and scale, foreign keys, indexes, unique constraints, and the names of those constraints. Type
 * resolution starts at getJavaType. It tries the attribute's own mapping, then a resolved generic
 * type, then a byte array for serializable types, and finally an unknown type. Key, index and
 * constraint methods gather attributes across the inheritance hierarchy. They build names through
 * generateConstraintName, which shortens names to the context's identifier limit. Concrete
 * subclasses must supply the enum column length; project services, the naming strategy and
 * migration settings come from the project.
 */
package com.intellij.liquibase.common;

import com.google.common.base.CaseFormat;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.backend.ed.indexing.JpaConverterModel;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType;
import com.intellij.jpa.jpb.model.db.HibernateSqlType;
import com.intellij.jpa.jpb.model.db.VladmihalceaHibernateTypes;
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
import com.intellij.jpa.jpb.model.model.ForeignKeyModel;
import com.intellij.jpa.jpb.model.model.Index;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.jpa.jpb.model.model.MapDatatype;
import com.intellij.jpa.jpb.model.model.MapKeyColumn;
import com.intellij.jpa.jpb.model.model.audit.AuditEntity;
import com.intellij.jpa.jpb.model.model.audit.AuditEntityAttribute;
import com.intellij.jpa.jpb.model.model.audit.RevAttribute;
import com.intellij.jpa.jpb.model.model.constraint.Constraint;
import com.intellij.jpa.jpb.model.model.constraint.SizeConstraint;
import com.intellij.jpa.jpb.model.reference.TableAttributesInfo;
import com.intellij.jpa.jpb.model.service.EnversService;
import com.intellij.jpa.jpb.model.service.JpabGeneratorManager;
import com.intellij.jpa.jpb.model.util.AttributeUtil;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.liquibase.common.config.DatabaseMigrationConfig;
import com.intellij.liquibase.common.config.DatabaseMigrationState;
import com.intellij.liquibase.common.config.MappingType;
import com.intellij.liquibase.common.ddl.DbMappingSettings;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.liquibase.common.ddl.model.JForeignKey;
import com.intellij.liquibase.common.ddl.model.JIndex;
import com.intellij.liquibase.common.ddl.model.JTable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;
import com.intellij.util.containers.ContainerUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import liquibase.structure.core.ForeignKeyConstraintType;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance holds one project, one target database type and one generation context for its
 * lifetime. Every size, mapping and identifier-length decision below reads these, so an instance
 * serves a single database dialect.
 */
public abstract class AbstractLiquibaseGenerator implements LiquibaseGenerator {

	protected static final Logger log = Logger.getInstance(AbstractLiquibaseGenerator.class);
	public static final int HIBERNATE_LONG_LENGTH = 32600;
	/**
	 * Length used instead of the default 255 for ZoneOffset columns; see getColumnLength.
	 */
	public static final int DEFAULT_ZONE_OFFSET_LENGTH = 6;
	/**
	 * Length used instead of the default 255 for InetAddress columns; see getColumnLength.
	 */
	public static final int DEFAULT_INET_ADDRESS_LENGTH = 19;

	protected final Project project;
	protected final JpabGeneratorManager ddlGeneratorManager;
	private final DatabaseMigrationState dbMigrationState;
	protected final DbType dbType;
	/**
	 * Supplies the per-type SQL parameter rules, per-database mapping settings and the identifier
	 * length limit that constraint names are cut to.
	 */
	protected final LiquibaseGenerationContext context;
	private final EntitySearch entitySearch;

	/**
	 * Looks up the generator manager, the migration settings object and entity search once, so
	 * later calls share these project-level services. The create-index-for-FK flag used by
	 * generateIndexes is read from that settings object.
	 */
	public AbstractLiquibaseGenerator(Project project, DbType dbType, LiquibaseGenerationContext context) {
		this.project = project;
		this.ddlGeneratorManager = JpabGeneratorManager.getInstance(project);
		this.dbMigrationState = DatabaseMigrationConfig.getInstance(project).getState();
		this.context = context;
		this.dbType = dbType;
		this.entitySearch = EntitySearch.getInstance(project);
	}

	/**
	 * Tries mappings in order and returns the first valid in this context. First comes the
	 * attribute's own mapping. Next, for a generic attribute, the mapping of a copy with the type
	 * variable resolved. Then a byte array for serializable basic types. An UnknownType carrying
	 * the attribute is the last resort.
	 */
	@Override
	public JavaType getJavaType(@Nullable Entity entity, @NotNull EntityAttribute attribute) {
		JavaType javaType = _getJavaType(entity, attribute);
		if (javaType.isValid(context)) {
			return javaType;
		}
		// Only generic attributes get a second try: the type variable is resolved against the
		// owning entity class and the attribute is rebuilt before mapping again.
		EntityAttribute extractedAttr = tryToExtractGenericAttribute(entity, attribute);
		if (extractedAttr != null) {
			javaType = _getJavaType(entity, extractedAttr);
			if (javaType.isValid(context)) {
				return javaType;
			}
		}
		Datatype type = attribute.getType();
		// Serializable basic types with no valid mapping fall back to a byte array column, keeping
		// any JDBC type code from the attribute or its @JdbcType annotation.
		if (type instanceof Datatypes.BasicDatatype bt && bt.isSerializable()) {
			return new DatatypeJavaType(Datatypes.BasicDatatype.ByteArray, null, null, false, getJdbcTypeCode(attribute));
		}
		return createUnknownType(attribute);
	}

	@NotNull
	private PhysicalNamingStrategy getNamingStrategy() {
		return PhysicalNamingStrategy.getInstance(project);
	}

	private static UnknownType createUnknownType(@NotNull EntityAttribute attribute) {
		return new UnknownType(attribute);
	}

	/**
	 * Returns a copy of a generic attribute whose type variable is replaced by the concrete type
	 * seen from the entity class, or null when any step fails. Audit entities are resolved through
	 * the entity they audit, and a missing entity is taken from the attribute's owner. The member
	 * comes from PSI, from the audited attribute, or from a project lookup, depending on the
	 * attribute's kind.
	 */
	@Nullable
	private EntityAttribute tryToExtractGenericAttribute(@Nullable Entity entity, @NotNull EntityAttribute attribute) {
		if (!attribute.isGenericType()) {
			return null;
		}
		if (entity instanceof AuditEntity auditEntity) {
			entity = auditEntity.getAuditedEntity();
		}
		if (entity == null && attribute instanceof EntityAttributeModel ea) {
			entity = ea.getOwnerEntity();
		}
		if (entity == null) {
			return null;
		}

		PsiMember attrMember = null;
		if (attribute instanceof EntityAttributePsi ea && ea.isValid()) {
			attrMember = ea.getMember();
		} else if (attribute instanceof AuditEntityAttribute auditEntityAttribute) {
			attrMember = auditEntityAttribute.getAuditedAttribute().getMember();
		} else if (attribute instanceof EntityAttributeModel ea) {
			attrMember = ea.findMember(project);
		}
		if (attrMember == null) {
			return null;
		}

		PsiClass entityClass = EntityUtil.getPsiClass(entity, project);
		if (entityClass == null) {
			return null;
		}

		Datatype resolvedGenericAttrType = AttributeUtil.getResolvedGenericAttrType(entityClass, attrMember);
		if (resolvedGenericAttrType == null) {
			return null;
		}

		// The copy takes every setting of the original; the physical column is set from the
		// attribute's column and the type is replaced, so mapping sees the resolved type under the
		// same column.
		CachedEntityAttributeModel newAttr = new CachedEntityAttributeModel();
		newAttr.copyFrom(attribute);

		newAttr.setColumnPhysical(attribute.getColumn());
		newAttr.setType(resolvedGenericAttrType);

		// A resolved entity type changes how the copy is mapped: an embeddable becomes EMBEDDED,
		// any other entity an ASSOCIATION, so later code treats it like a declared relation.
		if (resolvedGenericAttrType instanceof Entity e) {
			if (e.isEmbeddable()) {
				newAttr.setMappingType(EntityAttribute.MappingType.EMBEDDED);
			}
			else {
				newAttr.setMappingType(EntityAttribute.MappingType.ASSOCIATION);
			}
		}
		return newAttr;
	}

	/**
	 * Maps one attribute to a column type by precedence: explicit column definition, converter,
	 * temporal type, offset or zoned time types, enum, LOB, then the plain datatype. Identifiers
	 * and associations bypass this chain and map by the key attribute they store.
	 */
	@NotNull
	protected JavaType _getJavaType(@Nullable Entity entity, @NotNull EntityAttribute attribute) {
		String columnDefinition = attribute.getColumnDefinition(entity);
		if (StringUtil.isNotEmpty(columnDefinition)) {
			return new ColumnDefinitionType(columnDefinition);
		}
		Datatype attrType = attribute.getType();
		CustomTypeModel converter = attribute.getConverter();
		// A converter whose class name is a known basic type maps as that type. If that type is
		// not valid in the context, a JPA converter maps by its declared database type. Any other
		// converter falls through to the attribute's own type.
		if (converter != null) {
			PsiClass converterClass = converter.getTypeClass();
			if (converterClass != null) {
				String qualifiedName = converterClass.getQualifiedName();
				if (qualifiedName != null) {
					Datatypes.BasicDatatype datatype = Datatypes.BasicDatatype.getInstance(qualifiedName);
					DatatypeJavaType javaType = createDatatypeJavaType(entity, attribute, datatype, true, true);
					if (javaType.isValid(context)) {
						return javaType;
					}
				}
			}
			if (converter instanceof JpaConverterModel jpa) {
				return getJpaConverterDatatype(entity, attribute, jpa);
			}
		}

		// Temporal DATE gets neither size nor scale; TIME and TIMESTAMP compute a column size but
		// no decimal digits.
		if (!attribute.isClass() && !attribute.isId()) {
			EntityAttribute.TemporalType temporalType = attribute.getTemporalType();
			if (temporalType == EntityAttribute.TemporalType.DATE) {
				return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.SqlDate, false, false);
			}
			if (temporalType == EntityAttribute.TemporalType.TIME) {
				return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.SqlTime, true, false);
			}
			if (temporalType == EntityAttribute.TemporalType.TIMESTAMP) {
				return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.SqlTimestamp, true, false);
			}

			// OffsetTime, OffsetDateTime and ZonedDateTime go to createZonedDateTimeDatatype,
			// where the time zone storage setting picks the JDBC type code.
			if (attrType != Datatypes.BasicDatatype.OffsetTime &&
					attrType != Datatypes.BasicDatatype.OffsetDateTime &&
					attrType != Datatypes.BasicDatatype.ZonedDateTime) {

				if (attrType instanceof EnumType et) {
					return createEnumDatatype(entity, attribute, et);
				}

				// Only plain datatype attributes can become LOBs. A LOB String becomes LobString
				// and a LOB byte array (primitive or boxed) becomes Blob, both without size or
				// scale.
				if (attribute.isDatatype()) {
					if (isLobStringDatatype(attribute, attrType)) {
						return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.LobString, false, false);
					}
					if (Datatypes.BasicDatatype.ByteArray.equalsWithPrimitive(attrType) && attribute.isLob()) {
						return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.Blob, false, false);
					}
				}
				return createDatatypeJavaType(entity, attribute, attrType, true, true);
			} else {
				return createZonedDateTimeDatatype(entity, attribute, attrType);
			}
		}
		// For an identifier or association, the column type is that of the key it stores. An
		// association uses the target's id unless referencedColumnName names another target
		// column; a join on the target's CODE column takes CODE's type.
		EntityAttribute pkAttr = getPrimaryKeyAttribute(attribute);
		if (attribute.isClass()) {
			String referencedColumnName = attribute.getReferencedColumnName();
			if (referencedColumnName != null) {
				// The cast holds because isClass is true on this path; a referenced column that
				// matches no target attribute leaves the id attribute in place.
				var referencedAttribute = getAttributeByColumnName((Entity)attribute.getType(), referencedColumnName);
				if (referencedAttribute != null) {
					pkAttr = referencedAttribute;
				}
			}
		}
		// The key attribute's own column definition wins over its datatype, the same precedence
		// used for the attribute itself above.
		columnDefinition = pkAttr.getColumnDefinition(entity);
		if (StringUtil.isNotEmpty(columnDefinition)) {
			return new ColumnDefinitionType(columnDefinition);
		}
		Datatype pkAttrType = pkAttr.getType();
		if (pkAttrType instanceof EnumType et) {
			return createEnumDatatype(entity, pkAttr, et);
		} else {
			// The datatype comes from the key attribute but size and scale are computed for this
			// attribute; getColumnSize then defers to the key's string length for ids and
			// associations.
			return createDatatypeJavaType(entity, attribute, pkAttrType, true, true);
		}
	}

	/**
	 * Keeps the default mapping when storage is unset, NORMALIZE or NORMALIZE_UTC. Any other
	 * storage type keeps datatype and length but sets the JDBC code: TIME_WITH_TIMEZONE for
	 * OffsetTime, TIMESTAMP_WITH_TIMEZONE for the other two. That path drops decimal digits and
	 * the nationalized flag.
	 */
	private DatatypeJavaType createZonedDateTimeDatatype(@Nullable Entity entity, @NotNull EntityAttribute attribute, Datatype attrType) {
		EntityAttribute.TimeZoneStorageType timeZoneStorageType = attribute.getTimeZoneStorageType();
		var type = createDatatypeJavaType(entity, attribute, attrType, true, true);
		if (timeZoneStorageType == null ||
				timeZoneStorageType == EntityAttribute.TimeZoneStorageType.NORMALIZE ||
				timeZoneStorageType == EntityAttribute.TimeZoneStorageType.NORMALIZE_UTC) {
			return type;
		}
		if (attrType == Datatypes.BasicDatatype.OffsetTime) {
			return new DatatypeJavaType(type.getDatatype(), type.getLength(), null, false, Types.TIME_WITH_TIMEZONE);
		}
		return new DatatypeJavaType(type.getDatatype(), type.getLength(), null, false, Types.TIMESTAMP_WITH_TIMEZONE);
	}

	/**
	 * STRING enums map to a sized String. ORDINAL enums map to Short in Hibernate 6 projects and
	 * Integer otherwise. An enum with neither setting maps as the enum datatype itself, with size
	 * and scale calculated.
	 */
	private DatatypeJavaType createEnumDatatype(@Nullable Entity entity, @NotNull EntityAttribute attribute, EnumType et) {
		EntityAttribute.EnumType enumType = attribute.getEnumType();
		if (enumType == EntityAttribute.EnumType.STRING) {
			return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.String, true, false);
		} else if (enumType == EntityAttribute.EnumType.ORDINAL) {
			if (JpaUtils.isHibernate6Project(project, null)) {
				return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.Short, true, false);
			}
			return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.Integer, true, false);
		} else {
			return createDatatypeJavaType(entity, attribute, et, true, true);
		}
	}

	/**
	 * Builds the column type from a chosen datatype. The two flags decide whether getColumnSize
	 * and getDecimalDigits run, and a false flag leaves that part null. The nationalized flag and
	 * JDBC type code come from the attribute, not from the chosen datatype.
	 */
	protected DatatypeJavaType createDatatypeJavaType(@Nullable Entity entity, @NotNull EntityAttribute attribute, @NotNull Datatype completedAttrType, boolean isCalculateColumnSize, boolean isCalculateDecimalDigits) {
		return new DatatypeJavaType(completedAttrType,
				isCalculateColumnSize ? getColumnSize(entity, attribute, completedAttrType) : null,
				isCalculateDecimalDigits ? getDecimalDigits(entity, attribute, completedAttrType) : null,
				attribute.isNationalized(),
				getJdbcTypeCode(attribute)
		);
	}

	/**
	 * Maps by the database-side type the converter declares; a converter to String on a LOB
	 * attribute yields LobString with no size.
	 */
	@NotNull
	protected DatatypeJavaType getJpaConverterDatatype(@Nullable Entity entity, @NotNull EntityAttribute attribute, JpaConverterModel converter) {
		Datatypes.BasicDatatype datatype = Datatypes.BasicDatatype.getInstance(converter.getDbTypeFqn());
		if (isLobStringDatatype(attribute, datatype)) {
			return createDatatypeJavaType(entity, attribute, Datatypes.BasicDatatype.LobString, false, false);
		}
		return createDatatypeJavaType(entity, attribute, datatype, true, true);
	}

	private static boolean isLobStringDatatype(@NotNull EntityAttribute attribute, Datatype attrType) {
		// A String marked as a LOB is treated as a LOB string.
		return attrType == Datatypes.BasicDatatype.String && attribute.isLob();
	}

	/**
	 * return first entity.id attribute
	 * entity.property.entity -> entity.property.entity.id
	 */
	@NotNull
	public EntityAttribute getPrimaryKeyAttribute(@NotNull EntityAttribute attribute) {
		// A non-association attribute is its own key.
		if (!attribute.isClass()) {
			return attribute;
		}
		Entity attrType = (Entity) attribute.getType();
		EntityAttribute idAttribute = attrType.getIdAttribute();
		Datatype idAttrType = idAttribute.getType();
		// An id whose type is a basic datatype but not a strictly known one may be a type
		// variable. It is resolved against the target entity; if that fails, the raw id attribute
		// is returned.
		if (idAttrType instanceof Datatypes.BasicDatatype) {
			Datatypes.BasicDatatype basicDatatype = Datatypes.BasicDatatype.getInstanceStrict(idAttrType.getFqn());
			if (basicDatatype == null) {
				EntityAttribute extractedGenericAttr = tryToExtractGenericAttribute(attrType, idAttribute);
				if (extractedGenericAttr != null) {
					return extractedGenericAttr;
				}
			}
		}
		return idAttribute;
	}

	/**
	 * Returns the length or precision for the column, or null when none applies. An attribute
	 * override on the entity replaces the attribute's column definition and precision. A column
	 * definition yields null because it already spells out the size. Ids and associations without
	 * a converter take the string length of the key they store.
	 */
	@Override
	public Integer getColumnSize(@Nullable Entity entity, EntityAttribute attribute, @NotNull Datatype completedAttrType) {
		AttributeOverride attributeOverride = entity == null ? null : entity.getAttributeOverrideEx(attribute.getName());
		String columnDefinition = (attributeOverride == null) ? attribute.getColumnDefinition() : attributeOverride.getColumnDefinition();
		if (StringUtil.isNotEmpty(columnDefinition)) {
			return null;
		}

		CustomTypeModel converter = attribute.getConverter();
		if ((attribute.isId() || attribute.isClass()) && converter == null) {
			return getPrimaryKeyDefinitionColumnSize(attribute);
		}

		// The context rule for this datatype, database and JDBC code picks between a length, a
		// precision, or nothing. With no rule, only length-capable attributes with an explicit
		// length, enums, and decimal types are sized.
		MappingType.SqlTypeParameter sqlTypeParameter = context.getSqlTypeParameter(completedAttrType, dbType, getJdbcTypeCode(attribute));
		int precision = (attributeOverride == null) ? attribute.getPrecision() : attributeOverride.getPrecision();
		if (sqlTypeParameter == null) {
			Datatype attributeType = attribute.getType();
			if (StringUtil.isNotEmpty(attribute.getLength()) && isCompatibleStringType(attribute)) {
				return getColumnLength(attribute, attributeOverride);
			} else if (attribute.isEnum()) {
				return getEnumAttributeLength(attribute);
			} else if (Datatypes.BasicDatatype.BigDecimal.equals(attributeType) || Datatypes.BasicDatatype.BigInteger.equals(attributeType) || hasDecimalJdbcCode(attribute)) {
				// BigInteger also takes a precision here, though getDecimalDigits gives it no
				// scale.
				return processPrecisionOrScaleValue(precision);
			}
		} else if (sqlTypeParameter == MappingType.SqlTypeParameter.LENGTH) {
			return getColumnLength(attribute, attributeOverride);
		} else if (sqlTypeParameter == MappingType.SqlTypeParameter.PRECISION_AND_SCALE) {
			return processPrecisionOrScaleValue(precision);
		}
		return null;
	}

	/**
	 * True when the explicit or annotated JDBC type code is DECIMAL or NUMERIC, so such attributes
	 * get precision and scale even when their Java type is not BigDecimal.
	 */
	private static boolean hasDecimalJdbcCode(EntityAttribute attribute) {
		Integer jdbcTypeCode = getJdbcTypeCode(attribute);
		return HibernateSqlType.DECIMAL.equalsByCode(jdbcTypeCode) || HibernateSqlType.NUMERIC.equalsByCode(jdbcTypeCode);
	}

	/**
	 * Zero or negative means unset and becomes null; precision 0 yields no size while 10 yields
	 * 10.
	 */
	private static Integer processPrecisionOrScaleValue(int value) {
		return value <= 0 ? null : value;
	}

	/**
	 * Returns the scale only where precision and scale apply: by context rule, or, with no rule,
	 * for BigDecimal or a DECIMAL or NUMERIC JDBC code. A column definition on the attribute or
	 * its override yields null.
	 */
	@Override
	public Integer getDecimalDigits(@Nullable Entity entity, EntityAttribute attribute, @NotNull Datatype completedAttrType) {
		AttributeOverride attributeOverride = entity == null ? null : entity.getAttributeOverrideEx(attribute.getName());
		String columnDefinition = (attributeOverride == null) ? attribute.getColumnDefinition() : attributeOverride.getColumnDefinition();
		if (StringUtil.isNotEmpty(columnDefinition)) {
			return null;
		}

		MappingType.SqlTypeParameter sqlTypeParameter = context.getSqlTypeParameter(completedAttrType, dbType, getJdbcTypeCode(attribute));
		if ((sqlTypeParameter == null && (Datatypes.BasicDatatype.BigDecimal.equals(attribute.getType()) || hasDecimalJdbcCode(attribute))) ||
				sqlTypeParameter == MappingType.SqlTypeParameter.PRECISION_AND_SCALE) {
			int scale = (attributeOverride == null) ? attribute.getScale() : attributeOverride.getScale();
			return processPrecisionOrScaleValue(scale);
		}
		return null;
	}

	/**
	 * If end with _LINK suffix -> remove suffix.
	 * Constraint can reference two column as one.
	 *
	 * @param joinTableName - the name of join table
	 * @return joinTableName  or joinTableName without link suffix
	 */
	private static String prepareJoinTableNameForConstraint(String joinTableName) {
		String result = joinTableName;
		// Matches link in any case at the end and cuts five characters, so ORDER_ITEM_LINK becomes
		// ORDER_ITEM before the acronym is built.
		if (StringUtils.endsWithIgnoreCase(result, "link")) {
			result = result.substring(0, result.length() - 5);
		}
		return result;
	}

	// entityHumanSimpleName -> ENTITY_HUMAN_SIMPLE_NAME
	protected String toUnderscore(String str) {
		return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, str);
	}

	/**
	 * Builds the foreign key from an element collection table back to the owning entity. For a map
	 * keyed by a non-embeddable entity it adds a second key from the map key column to that
	 * entity. Returns an empty list when no key can be built.
	 */
	@Override
	public List<JForeignKey> generateCollectionTableConstraints(Entity entity, EntityAttribute attribute) {
		// A collection of a persistent TABLE_PER_CLASS entity that has persistent children gets no
		// key, since owner rows are spread over several tables.
		if (attribute instanceof EntityAttributePsi entityAttributePsi) {
			if (entityAttributePsi.getEntity().isPersistentEntity() && entityAttributePsi.getEntity().getInheritanceType() == Entity.InheritanceType.TABLE_PER_CLASS) {
				if (EntityDesignHelper.existPersistentChild(entityAttributePsi.getEntity(), project)) {
					return Collections.emptyList();
				}
			}
		}
		// @ForeignKey in no-constraint mode suppresses the key; a missing collection table or an
		// owner without id attributes also yields an empty list.
		if (Optional.ofNullable(attribute.getForeignKey()).map(ForeignKeyModel::getNoConstraintMode).orElse(false)) {
			return Collections.emptyList();
		}
		CollectionTable collectionTable = attribute.getCollectionTable(entity);
		if (collectionTable == null) {
			return Collections.emptyList();
		}
		List<EntityAttribute> entityIdAttrs = entity.getIdAttributes();
		if (entityIdAttrs.isEmpty()) {
			return Collections.emptyList();
		}

		String collectionTableName = collectionTable.getName();
		// The name's column part is the entity class name in upper underscore form, used only when
		// @ForeignKey gives no explicit name.
		String postfixConstrainName = toUnderscore(entity.getClassName());
		String constraintName = foreignKeyConstraintName(collectionTableName, Collections.singletonList(postfixConstrainName), attribute);
		var namingStrategy = getNamingStrategy();

		// For audit entities the only key is the revision link from generateAuditTableConstraints;
		// the name computed above is not used.
		if (entity instanceof AuditEntity auditEntity) {
			return generateAuditTableConstraints(auditEntity, collectionTableName);
		}

		// Key from the collection table's join columns to every column of each owner id attribute;
		// the collection table gets the owner's catalog and schema, and on-delete comes from the
		// attribute.
		JForeignKey foreignKey = new JForeignKey(
				constraintName,
				JTable.create(project, entity),
				new JTable(collectionTableName, entity.getCatalog(), namingStrategy.toSchemaName(entity.getSchema())),
				convertOnDeleteAction(attribute.getOnDeleteAction())
		);
		foreignKey.getForeignKeyColumns().addAll(
				ContainerUtil.map(collectionTable.getJoinColumns(), JoinColumn::getName)
		);
		for (EntityAttribute entityIdAttr : entityIdAttrs) {
			foreignKey.getPrimaryKeyColumns().addAll(
					entity.getColumnNames(project, entityIdAttr)
			);
		}
		List<JForeignKey> result = new ArrayList<>();
		result.add(foreignKey);
		MapKeyColumn mapKeyColumn = attribute.getMapKeyColumn();
		Datatype attributeType = attribute.getType();
		// The map key key has no on-delete action; its name uses the key entity's class name, and
		// the collection table takes the key entity's catalog and schema.
		if (mapKeyColumn != null && attributeType instanceof MapDatatype mapDatatype) {
			Datatype mapKeyType = mapDatatype.getKeyType();
			if (mapKeyType instanceof Entity mapKeyEntity && !mapKeyEntity.isEmbeddable()) {
				postfixConstrainName = toUnderscore(mapKeyType.getClassName());
				constraintName = foreignKeyConstraintName(collectionTableName, Collections.singletonList(postfixConstrainName), attribute);
				JForeignKey mapKeyForeignKey = new JForeignKey(constraintName, JTable.create(project, mapKeyEntity), new JTable(collectionTableName, mapKeyEntity.getCatalog(), namingStrategy.toSchemaName(mapKeyEntity.getSchema())));
				mapKeyForeignKey.getForeignKeyColumns().add(mapKeyColumn.getName());
				for (EntityAttribute entityIdAttr : mapKeyEntity.getIdAttributes()) {
					mapKeyForeignKey.getPrimaryKeyColumns().addAll(mapKeyEntity.getColumnNames(project, entityIdAttr));
				}
				result.add(mapKeyForeignKey);
			}
		}
		return result;
	}

	/**
	 * Builds up to two foreign keys for a many-to-many join table: one from the join columns to
	 * the owning entity and one from the inverse join columns to the target entity. Join column
	 * maps are keyed by join table column with the referenced column as value. Returns an empty
	 * list when the attribute's type is not an entity.
	 */
	@Override
	public List<JForeignKey> generateJoinTableConstraints(Entity entity, EntityAttribute attribute) {
		JoinTable joinTable = attribute.getJoinTable(entity);
		Datatype attrType;
		// Generic attributes of PSI-backed entities resolve the type variable first so the inverse
		// entity is known.
		if (attribute.isGenericType() && attribute instanceof EntityAttributePsi ea && entity instanceof EntityPsi pe) {
			attrType = AttributeUtil.getResolvedGenericAttrType(pe.getPsiClass(), ea.getMember());
		}
		else {
			attrType = attribute.getType();
		}
		if (attrType instanceof Entity inverseEntity) {

			List<JForeignKey> constraints = new ArrayList<>();

			Map<String, String> joinColumnNames = joinTable.getMapJoinColumns();

			var namingStrategy = getNamingStrategy();
			String processedJoinTableName = namingStrategy.toTableName(joinTable.getName());
			// Names of 10 or more characters after the naming strategy are shortened. If that
			// gives order_item_link, the suffix is cut to order_item and the three-letter acronym
			// is ORDITE. Shorter names use the unprocessed join table name.
			String tableAcronym = processedJoinTableName.length() < 10 ? joinTable.getName() :
					getAcronym(prepareJoinTableNameForConstraint(processedJoinTableName), 3);

			boolean itselfAssociation = Objects.equals(entity.getFqn(), inverseEntity.getFqn());
			// When an entity joins to itself the entity name would repeat on both keys, so each
			// key's name uses its own join column names instead.
			List<String> postfixConstrainNames = itselfAssociation ? new ArrayList<>(joinColumnNames.keySet()) : Collections.singletonList(toUnderscore(entity.getClassName()));
			String constraintName = foreignKeyConstraintName(tableAcronym, postfixConstrainNames, attribute);

			// Audit join tables get only the revision key; the association keys are not created.
			if (entity instanceof AuditEntity auditEntity) {
				return generateAuditTableConstraints(auditEntity, processedJoinTableName);
			}

			// The owning-side key is skipped when the owner's rows may sit in several tables or
			// the join table's @ForeignKey is in no-constraint mode.
			if (isOnlyOneTablePossible(entity) && (joinTable.getForeignKey() == null || !joinTable.getForeignKey().getNoConstraintMode())) {
				JForeignKey foreignKey = new JForeignKey(
						constraintName,
						JTable.create(project, entity),
						new JTable(joinTable.getName(), entity.getCatalog(), namingStrategy.toSchemaName(entity.getSchema())),
						convertOnDeleteAction(attribute.getOnDeleteAction())
				);
				foreignKey.getForeignKeyColumns().addAll(joinColumnNames.keySet());
				foreignKey.getPrimaryKeyColumns().addAll(joinColumnNames.values());
				constraints.add(foreignKey);
			}

			List<EntityAttribute> inverseEntityIdAttrs = inverseEntity.getIdAttributes();
			if (!inverseEntityIdAttrs.isEmpty()) {
				// The inverse key needs target ids, a single possible target table, and an inverse
				// foreign key not in no-constraint mode. It is placed in the owner's catalog and
				// schema, like the owning key.
				if (isOnlyOneTablePossible(inverseEntity) && (joinTable.getInverseForeignKey() == null || !joinTable.getInverseForeignKey().getNoConstraintMode())) {
					Map<String, String> inverseJoinColumns = joinTable.getMapInverseJoinColumns();
					postfixConstrainNames = itselfAssociation ? new ArrayList<>(inverseJoinColumns.keySet()) : Collections.singletonList(toUnderscore(inverseEntity.getClassName()));
					constraintName = foreignKeyConstraintName(tableAcronym, postfixConstrainNames, attribute);
					JForeignKey inverseForeignKey = new JForeignKey(
							constraintName,
							JTable.create(project, inverseEntity),
							new JTable(joinTable.getName(), entity.getCatalog(), namingStrategy.toSchemaName(entity.getSchema()))
					);
					inverseForeignKey.getForeignKeyColumns().addAll(inverseJoinColumns.keySet());
					inverseForeignKey.getPrimaryKeyColumns().addAll(inverseJoinColumns.values());
					constraints.add(inverseForeignKey);
				}
			}

			return constraints;
		}

		return Collections.emptyList();
	}

	/**
	 * Returns one key from the table's revision column, named by the Envers settings, to the id
	 * column of the Envers revision entity. It is named after that revision field and has no
	 * on-delete action.
	 */
	private List<JForeignKey> generateAuditTableConstraints(AuditEntity entity, String tableName) {
		EnversService enversService = EnversService.Companion.getInstance(project);
		String revisionFieldName = enversService.getActualEnversProperties().getRevisionFieldName();
		JForeignKey foreignKey = new JForeignKey(
				foreignKeyConstraintName(tableName, Collections.singletonList(revisionFieldName), null),
				JTable.create(project, enversService.getRevisionEntity()),
				new JTable(tableName, entity.getCatalog(), getNamingStrategy().toSchemaName(entity.getSchema()))
		);
		foreignKey.getPrimaryKeyColumns().add(enversService.getRevisionEntity().getIdAttribute().getColumn(enversService.getRevisionEntity()));
		foreignKey.getForeignKeyColumns().add(revisionFieldName);
		return Collections.singletonList(foreignKey);
	}

	/**
	 * True unless the entity uses TABLE_PER_CLASS and its persistent children spread rows over
	 * several tables. For TABLE_PER_CLASS, a mapped superclass qualifies with exactly one
	 * persistent child and any other entity only with none; two children of a mapped superclass
	 * give false.
	 */
	private boolean isOnlyOneTablePossible(Entity entity) {
		if (EntityDesignHelper.getInheritanceType(entity) != Entity.InheritanceType.TABLE_PER_CLASS) {
			return true;
		}
		long childrenCount = entitySearch.getChildProjectEntities(entity.getFqn(), true).stream().filter(EntityUtil::isPersistentEntity).count();
		if (entity.isMappedSuperclass()) {
			return childrenCount == 1L;
		}
		return childrenCount < 1L;
	}

	/**
	 * Collects the entity's foreign keys: one per eligible association or embedded association.
	 * When joined inheritance applies, it adds a key from the child table to its parent.
	 */
	@Override
	public List<JForeignKey> generateForeignKeysConstraints(@NotNull Entity entity) {
		List<JForeignKey> cons = new ArrayList<>();
		Entity root = EntityDesignHelper.getHierarchyRoot(entity);
		Entity closestParentWithStrategy = EntityDesignHelper.getParentWithStrategy(entity);

		Entity persistentParent = EntityDesignHelper.getPersistentParent(entity);

		// The list is the entity's attributes as used under TABLE_PER_CLASS, plus those of
		// children stored in the same single table, mapped superclass attributes, and what the
		// manager returns as unidirectional one-to-many attributes.
		List<EntityAttribute> attributes = EntityDesignHelper.getAttributesUseFromTablePerClass(entity);
		List<Entity> hierarchyEntities = ddlGeneratorManager.getChildEntitiesHierarchyWithSingleTableStrategy(entity);
		for (Entity hierarchyEntity : hierarchyEntities) {
			attributes.addAll(hierarchyEntity.getAttributes());
		}
		attributes.addAll(EntityDesignHelper.getMappedSuperClassAttributes(entity));
		attributes.addAll(ddlGeneratorManager.getUnidirectionalO2MAttributes(entity));
		for (EntityAttribute attr : attributes) {
			// Audit tables only get keys for revision attributes.
			if (entity instanceof AuditEntity && !(attr instanceof RevAttribute)) {
				continue;
			}
			EntityAttribute processedFkAttr = tryToExtractGenericAttribute(entity, attr);
			if (processedFkAttr == null) {
				processedFkAttr = attr;
			}
			// @ForeignKey in no-constraint mode or a converter means the column is not a plain
			// reference, so no key is made.
			if (Optional.ofNullable(processedFkAttr.getForeignKey()).map(ForeignKeyModel::getNoConstraintMode).orElse(false) ||
					processedFkAttr.getConverter() != null) {
				continue;
			}
			// Only attributes that own a single-valued key column, name a target entity, or are
			// embedded go further; collections and inverse sides stop here.
			if (!isPersistenceClass(processedFkAttr) && processedFkAttr.getTargetEntityFqn() == null && !processedFkAttr.isEmbedded()) {
				continue;
			}
			Datatype attrType = processedFkAttr.getType();
			// A TABLE_PER_CLASS target with persistent children has no single table to reference,
			// so no key is made.
			if (attrType instanceof Entity && EntityDesignHelper.getInheritanceType((Entity) attrType) == Entity.InheritanceType.TABLE_PER_CLASS) {
				if (EntityDesignHelper.existPersistentChild((Entity) attrType, project)) {
					continue;
				}
			}
			List<JForeignKey> foreignKeyConstraint = generateForeignKeyConstraint(entity, processedFkAttr, null);
			if (foreignKeyConstraint != null) {
				cons.addAll(foreignKeyConstraint);
			}
		}
		// The parent key is added when the entity has a table and one of three cases holds. First,
		// a persistent parent whose JOINED root is also its closest strategy parent, with no
		// strategy of its own. Second, a persistent parent while declaring JOINED itself. Third, a
		// closest strategy parent other than the root that declares JOINED.
		if ((((persistentParent != null && root != null && root.getInheritanceType() == Entity.InheritanceType.JOINED &&
				root == closestParentWithStrategy && entity.getInheritanceType() == null)
				|| (persistentParent != null && entity.getInheritanceType() == Entity.InheritanceType.JOINED))
				|| (closestParentWithStrategy != null && (root != closestParentWithStrategy &&
				closestParentWithStrategy.getInheritanceType() == Entity.InheritanceType.JOINED))) &&
				!Strings.isNullOrEmpty(entity.getTable())) {
			cons.add(joinedInheritanceForeignKey(entity));
		}
		return cons;
	}

	@Override
	public List<JIndex> generateIndexes(Entity entity) {
		if (Strings.isNullOrEmpty(entity.getTable()) || !entity.isPersistentEntity()) {
			return Collections.emptyList();
		}
		List<JIndex> result = new ArrayList<>();

		for (Map.Entry<String, LinkedHashSet<String>> entry : getAnnotationIndexes(entity).entrySet()) {
			result.add(new JIndex(entry.getKey(), false, new ArrayList<>(entry.getValue())));
		}
		for (Map.Entry<String, LinkedHashSet<String>> entry : getUniqueIndexes(entity).entrySet()) {
			result.add(new JIndex(entry.getKey(), true, new ArrayList<>(entry.getValue())));
		}

		// Foreign key indexes draw on the same attribute sources as
		// generateForeignKeysConstraints, without the one-to-many attributes, and are skipped for
		// audit tables.
		if (dbMigrationState.isCreateIndexForFk() && !(entity instanceof AuditEntity)) {
			List<EntityAttribute> attributes = EntityDesignHelper.getAttributesUseFromTablePerClass(entity);
			List<Entity> hierarchyEntities = ddlGeneratorManager.getChildEntitiesHierarchyWithSingleTableStrategy(entity);
			for (Entity hierarchyEntity : hierarchyEntities) {
				attributes.addAll(hierarchyEntity.getAttributes());
			}
			attributes.addAll(EntityDesignHelper.getMappedSuperClassAttributes(entity));

			for (EntityAttribute attr : attributes) {
				if (!toCreateForeignKeyIndex(attr) && !attr.isEmbedded()) {
					continue;
				}
				result.addAll(generateForeignKeyIndex(entity, attr, null));
			}
		}

		return result;
	}

	/**
	 * Returns one index for a plain association. Embedded attributes are descended recursively,
	 * passing each part's override column name as the column, so a nested association yields its
	 * own index.
	 */
	protected List<JIndex> generateForeignKeyIndex(Entity entity, EntityAttribute refAttr, @Nullable String columnName) {
		if (refAttr.isEmbedded()) {
			List<JIndex> embeddedIndexes = new ArrayList<>();
			Map<String, EntityDesignHelper.AttributeOverrideStore> embeddedAttrs = EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(refAttr);
			for (Map.Entry<String, EntityDesignHelper.AttributeOverrideStore> entry : embeddedAttrs.entrySet()) {
				EntityAttribute embeddedAttr = entry.getValue().getAttribute();
				if (!toCreateForeignKeyIndex(embeddedAttr) && !embeddedAttr.isEmbedded()) {
					continue;
				}
				List<JIndex> indexes = generateForeignKeyIndex(entity, embeddedAttr, entry.getKey());
				embeddedIndexes.addAll(indexes);
			}
			return embeddedIndexes;
		} else {
			Preconditions.checkNotNull(entity.getTable(), "Table not found for " + entity.getFqn());
			final List<String> actualColumnNames = getColumnNames(refAttr, columnName);
			// The name is IDX_<table>_ON_<column part>, upper-cased. Assuming the identifier
			// helper keeps plain names unchanged, table ORDERS and column CUSTOMER_ID give
			// IDX_ORDERS_ON_CUSTOMER; uniqueness follows the attribute's unique flag.
			final String indexName = indexName(entity.getClearValidTable(), actualColumnNames).toUpperCase();
			return Collections.singletonList(new JIndex(indexName, refAttr.isUnique(), actualColumnNames));
		}
	}

	protected String indexName(String tableName, List<String> columnNames) {
		return generateConstraintName("IDX", tableName, "ON", columnNames);
	}

	protected Map<String, LinkedHashSet<String>> getAnnotationIndexes(Entity entity) {
		Map<String, LinkedHashSet<String>> annotationIndexes = new HashMap<>();
		if (StringUtils.isBlank(entity.getTable()) || entity instanceof BaseEntity) {
			return annotationIndexes;
		}
		for (Index idx : entity.getIndexes()) {
			if (idx.isUnique()) {
				continue;
			}
			LinkedHashSet<String> processedAttrs =
					idx.getAttributes().stream()
							.map(a -> DbIdentifierHelper.trimEscapeQuotes(a, false))
							.collect(Collectors.toCollection(LinkedHashSet::new));
			String idxName = idx.getNameNN(entity);
			annotationIndexes.put(idxName, processedAttrs);
		}
		return annotationIndexes;
	}

	/**
	 * Combines the entity's declared unique constraints with those derived from column-level
	 * unique flags and natural ids in its table attributes.
	 */
	@Override
	public List<Index> getUniqueConstraints(@NotNull Entity entity) {
		List<Index> result = new ArrayList<>(entity.getUniqueConstraints());
		List<EntityAttribute> tableAttributes = getTableAttributes(entity);
		result.addAll(getUniqueConstraints(entity.getClearValidTable(), tableAttributes, entity));
		return result;
	}

	/**
	 * Makes one single-column unique constraint per unique attribute with a column name, plus one
	 * composite constraint over natural ids when an entity is given.
	 */
	@Override
	public List<Index> getUniqueConstraints(String clearValidTableName, Collection<EntityAttribute> tableAttributes, @Nullable Entity entity) {
		List<Index> result = new ArrayList<>();
		for (EntityAttribute attr : tableAttributes) {
			// With an entity, id columns are skipped since the primary key already makes them
			// unique; without one, ids are checked like other columns.
			if (attr.isId() && entity != null) {
				continue;
			}

			AttributeOverride attributeOverride = entity == null ? null : entity.getAttributeOverrideEx(attr.getName());

			String columnName = attr.getColumn();
			boolean isUnique = attr.isUnique();
			if (attributeOverride != null) {
				String overrideColumnName = attributeOverride.getColumn();
				if (StringUtil.isNotEmpty(overrideColumnName)) {
					columnName = overrideColumnName;
				}
				// An override replaces the unique flag outright, even to false, but replaces the
				// column name only when it is non-empty.
				isUnique = attributeOverride.isUnique();
			}

			if (!Strings.isNullOrEmpty(columnName)) {
				if (isUnique) {
					LinkedHashSet<String> columnNames = new LinkedHashSet<>(
							Collections.singletonList(DbIdentifierHelper.trimEscapeQuotes(columnName, false))
					);
					// The constraint keeps the quote-stripped column, while its name is built from
					// the clear valid identifier as UC_<table>_<column part>.
					LinkedHashSet<String> columnNamesForIndexName = new LinkedHashSet<>(Collections.singletonList(
							DbIdentifierHelper.convertToClearValidIdentifier(columnName)
					));
					result.add(new Index(uniqueConstraintName(clearValidTableName, columnNamesForIndexName), columnNames, true, true));
				}
			}
		}

		if (entity != null) {
			Index naturalIdsUnqConstraint = createNaturalIdsUnqConstraint(clearValidTableName, tableAttributes, entity);
			if (naturalIdsUnqConstraint != null) {
				result.add(naturalIdsUnqConstraint);
			}
		}

		return result;
	}

	/**
	 * Returns one unique constraint over all natural id columns, with overrides applied, or null
	 * when there are no natural ids or none has a column. LinkedHashSet keeps declaration order
	 * and drops repeated columns.
	 */
	@Nullable
	private Index createNaturalIdsUnqConstraint(String clearValidTableName, Collection<EntityAttribute> tableAttributes, @NotNull Entity entity) {
		List<EntityAttribute> naturalIds = StreamEx.of(tableAttributes).filter(EntityAttribute::isNaturalId).toList();
		if (naturalIds.isEmpty()) {
			return null;
		}

		LinkedHashSet<String> columnNames = new LinkedHashSet<>();
		LinkedHashSet<String> columnNamesForIndexName = new LinkedHashSet<>();
		for (EntityAttribute naturalIdAttr : naturalIds) {
			AttributeOverride attributeOverride = entity.getAttributeOverrideEx(naturalIdAttr.getName());
			String columnName = naturalIdAttr.getColumn();
			if (attributeOverride != null) {
				String overrideColumnName = attributeOverride.getColumn();
				if (StringUtil.isNotEmpty(overrideColumnName)) {
					columnName = overrideColumnName;
				}
			}
			if (!Strings.isNullOrEmpty(columnName)) {
				columnNames.add(DbIdentifierHelper.trimEscapeQuotes(columnName, false));
				columnNamesForIndexName.add(DbIdentifierHelper.convertToClearValidIdentifier(columnName));
			}
		}
		return columnNames.isEmpty() ? null
				: new Index(uniqueConstraintName(clearValidTableName, columnNamesForIndexName), columnNames, true, true);
	}

	/**
	 * Unlike the per-column constraints above, builds one composite constraint over every unique
	 * attribute that has a column, using their DDL column names; null when none qualify.
	 */
	@Override
	@Nullable
	public Index getUniqueConstraint(String clearValidTableName, Collection<EntityAttribute> tableAttributes) {
		LinkedHashSet<String> columnNames = new LinkedHashSet<>();
		LinkedHashSet<String> columnNamesForIndexName = new LinkedHashSet<>();
		for (EntityAttribute attr : tableAttributes) {
			if (!Strings.isNullOrEmpty(attr.getColumn()) && attr.isUnique()) {
				columnNames.add(attr.getDdlManipulationColumn());
				columnNamesForIndexName.add(attr.getClearValidColumnName());
			}
		}
		if (!columnNames.isEmpty() && !columnNamesForIndexName.isEmpty()) {
			return new Index(uniqueConstraintName(clearValidTableName, columnNamesForIndexName), columnNames, true, true);
		}
		return null;
	}

	protected Map<String, LinkedHashSet<String>> getUniqueIndexes(Entity entity) {
		if (StringUtils.isBlank(entity.getTable())) {
			return Collections.emptyMap();
		}

		Map<String, LinkedHashSet<String>> uniqueIndexes = new HashMap<>();
		boolean isBaseEntity = entity instanceof BaseEntity;
		if (!isBaseEntity) {
			for (Index uc : entity.getIndexes()) {
				if (!uc.isUnique()) {
					continue;
				}
				LinkedHashSet<String> processedAttrs =
						uc.getAttributes().stream()
								.map(a -> DbIdentifierHelper.trimEscapeQuotes(a, false))
								.collect(Collectors.toCollection(LinkedHashSet::new));
				uniqueIndexes.put(uc.getNameNN(entity), processedAttrs);
			}
		}

		return uniqueIndexes;
	}

	/**
	 * A column counts as indexable if an attribute maps to it. Failing that, it counts if it is
	 * the discriminator column, when the entity needs one; a blank discriminator name defaults to
	 * DTYPE, compared ignoring case.
	 */
	@Override
	public boolean checkIndexAttribute(Entity entity, String indexAttribute, List<EntityAttribute> attributesForSearch) {
		if (EntityDesignHelper.getAttributeByColumn(entity, indexAttribute, attributesForSearch) != null) {
			return true;
		}
		if (EntityDesignHelper.mustHaveDiscriminator(entity, project)) {
			String discriminatorColumnName = entity.getDiscriminatorColumnName();
			if (StringUtils.isBlank(discriminatorColumnName)) {
				discriminatorColumnName = "DTYPE";
			}
			return discriminatorColumnName.equalsIgnoreCase(indexAttribute);
		}
		return false;
	}

	@Override
	public List<EntityAttribute> getTableAttributes(@NotNull Entity entity) {
		return ddlGeneratorManager.getTableAttributes(entity, dbType);
	}

	/**
	 * Returns the owning entity's attributes when an entity maps to the table, otherwise asks the
	 * manager for a join or collection table of that name.
	 */
	@Override
	@Nullable
	public TableAttributesInfo getTableAttributes(@Nullable String schemaName, @NotNull String tableName, List<Entity> entities) {
		Entity entity = findEntityByTable(schemaName, tableName, entities);
		if (entity != null) {
			return new TableAttributesInfo(entity, getTableAttributes(entity));
		}
		return ddlGeneratorManager.getJoinOrCollectionTableAttributesInfo(tableName, entities, true);
	}

	/**
	 * Picks the entity mapped to a table name, comparing names after the naming strategy. A single
	 * match is returned directly. When several share the table and all have different schemas, the
	 * schema decides. An empty requested schema matches entities with no schema or the database's
	 * default schema.
	 */
	@Nullable
	private Entity findEntityByTable(@Nullable String schemaName, @NotNull String tableName, List<Entity> entities) {
		var namingStrategy = PhysicalNamingStrategy.getInstance(project);
		Collection<Entity> theSameTableEntities = StreamEx.of(entities)
				.filter(entity -> DbIdentifierHelper.compareIdentifier(tableName, namingStrategy.toTableName(entity.getTable())))
				.toList();
		if (theSameTableEntities.isEmpty()) {
			return null;
		}
		Entity firstEntity = theSameTableEntities.iterator().next();
		if (theSameTableEntities.size() == 1) {
			return firstEntity;
		}
		if (isAllTablesHaveDiffSchema(namingStrategy, theSameTableEntities)) {
			Entity foundEntityBySchema = StreamEx.of(theSameTableEntities).findFirst(entity -> {
				if (StringUtil.isEmpty(schemaName)) {
					String entitySchema = entity.getSchema();
					return StringUtil.isEmpty(entitySchema) ||
							StringUtil.equalsIgnoreCase(entitySchema, dbType.getDefaultSchema());
				}
				return namingStrategy.compareSchema(entity.getSchema(), schemaName);
			}).orElse(null);
			if (foundEntityBySchema != null) {
				return foundEntityBySchema;
			}
		}
		// Otherwise prefers the entity that every other same-table entity extends, such as the
		// root of a single-table hierarchy; failing that, the first match.
		return StreamEx.of(theSameTableEntities).findFirst(rootEntity ->
				theSameTableEntities.stream().filter(childEntity -> !Objects.equals(childEntity.getFqn(), rootEntity.getFqn())).
						allMatch(childEntity -> childEntity.isExtends(rootEntity))
		).orElse(firstEntity);
	}

	/**
	 * True when no two entities share a schema after blank schemas become null and pass through
	 * the naming strategy; Set.add returns false on the first repeat and the check stops there.
	 */
	private static boolean isAllTablesHaveDiffSchema(PhysicalNamingStrategy namingStrategy, Collection<Entity> entities) {
		Set<String> existSchemaNames = new HashSet<>();
		return ContainerUtil.and(entities,
				entity -> existSchemaNames.add(namingStrategy.toSchemaName(StringUtil.nullize(entity.getSchema(), true)))
		);
	}

	@Override
	@Nullable
	public EntityAttribute getAttributeByColumnName(Entity entity, String columnName) {
		List<EntityAttribute> attributes = getTableAttributes(entity);
		return getAttributeByColumnName(entity, attributes, columnName);
	}

	@Override
	@Nullable
	public EntityAttribute getAttributeByColumnName(@Nullable Entity entity, Collection<EntityAttribute> tableAttributes, String columnName) {
		return ddlGeneratorManager.findAttributeByColumnName(entity, tableAttributes, columnName);
	}

	protected String uniqueConstraintName(String tableName, LinkedHashSet<String> columnNames) {
		return generateConstraintName("UC", tableName, null, columnNames);
	}

	/**
	 * Joins prefix, table, suffix and column part with underscores and upper-cases the result.
	 * Assuming the identifier helper keeps plain names unchanged, prefix FK, table orders, suffix
	 * ON and column customer_id give FK_ORDERS_ON_CUSTOMER.
	 */
	@Override
	@NotNull
	public String generateConstraintName(@Nullable String prefix, @NotNull String tableName, @Nullable String suffix, Collection<String> columnNames) {
		int identifierMaxLength = context.getIdentifierMaxLength();
		String result = "";
		if (StringUtil.isNotEmpty(prefix)) {
			result += prefix + "_";
		}
		result += DbIdentifierHelper.convertToClearValidIdentifier(tableName);

		if (!columnNames.isEmpty()) {
			result += "_";
		}

		if (suffix != null) {
			result += (suffix + "_");
		}

		result += processedAttrName(columnNames);
		// Above a positive limit the name is rebuilt by getShortName from the raw parts; a limit
		// of zero or less means no shortening.
		if (identifierMaxLength > 0 && identifierMaxLength < result.length()) {
			return getShortName(prefix, tableName, suffix, columnNames).toUpperCase(Locale.ROOT);
		}
		return result.toUpperCase(Locale.ROOT);
	}

	protected boolean toCreateForeignKeyIndex(EntityAttribute attr) {
		EntityAttribute.Cardinality cardinality = attr.getCardinality();
		return !attr.isTransient() && !attr.isMapsId() && attr.isClass() &&
				(cardinality == EntityAttribute.Cardinality.MANY_TO_ONE ||
						(cardinality == EntityAttribute.Cardinality.ONE_TO_ONE && attr.isOwner())) &&
				(cardinality != EntityAttribute.Cardinality.ONE_TO_ONE || attr.getJoinTable() == JoinTable.NULL_ANNOTATION);
	}

	/**
	 * Builds the key from a joined-inheritance child table's id columns to its persistent parent
	 * table. Throws when the entity has no parent.
	 */
	private JForeignKey joinedInheritanceForeignKey(Entity entity) {
		if (entity.getParent() == null) {
			throw new IllegalArgumentException("Parent entity is null");
		}

		EntityAttribute id = entity.getIdAttribute();
		List<String> joinColumns = new ArrayList<>();
		// Child columns come from @PrimaryKeyJoinColumn names if any, else from the id: the
		// columns of an entity-typed id or the id's own DDL column.
		if (!entity.getPrimaryKeyJoinColumnNames().isEmpty()) {
			joinColumns.addAll(entity.getPrimaryKeyJoinColumnNames());
		} else {
			Datatype idType = id.getType();
			if (idType instanceof Entity) {
				joinColumns.addAll(((Entity) idType).getColumnNames(project, id));
			} else {
				joinColumns.add(id.getDdlManipulationColumn());
			}
		}

		Entity persistentParent = getJoinedPersistenceParentEntity(entity);
		List<String> referencedColumns = new ArrayList<>();
		// Referenced columns prefer the child's referencedColumnName, then the parent's primary
		// key join columns, then the same id columns as the child.
		if (!Strings.isNullOrEmpty(entity.getPrimaryKeyReferencedColumnName())) {
			referencedColumns.add(entity.getPrimaryKeyReferencedColumnName());
		} else {

			List<String> parentPkJoinColumnNames = persistentParent.getPrimaryKeyJoinColumnNames();
			if (!parentPkJoinColumnNames.isEmpty()) {
				referencedColumns.addAll(parentPkJoinColumnNames);
			} else {
				Datatype idType = id.getType();
				if (idType instanceof Entity) {
					referencedColumns.addAll(((Entity) idType).getColumnNames(project, id));
				} else {
					referencedColumns.add(id.getDdlManipulationColumn());
				}
			}
		}

		// Audit tables key on id plus revision, so the revision column is added to both sides in
		// matching positions.
		if (entity instanceof AuditEntity) {
			String revisionFieldName = EnversService.Companion.getInstance(project).getActualEnversProperties().getRevisionFieldName();
			joinColumns.add(revisionFieldName);
			referencedColumns.add(revisionFieldName);
		}

		String constraintName = foreignKeyConstraintName(entity.getClearValidTable(), joinColumns, null).toUpperCase(Locale.ROOT);
		JForeignKey jForeignKey = new JForeignKey(constraintName, JTable.create(project, persistentParent), JTable.create(project, entity));
		jForeignKey.getPrimaryKeyColumns().addAll(referencedColumns);
		jForeignKey.getForeignKeyColumns().addAll(joinColumns);
		return jForeignKey;
	}

	/**
	 * Finds the parent table a joined child references. EclipseLink projects use the hierarchy
	 * root. Others walk up persistent parents, skipping any without a table. Throws when none is
	 * found.
	 */
	@NotNull
	private Entity getJoinedPersistenceParentEntity(@NotNull Entity entity) {
		Entity persistentParent;
		if (JpaUtils.isEclipseLinkProject(project)) {
			persistentParent = EntityDesignHelper.getHierarchyRoot(entity);
		}
		else {
			persistentParent = EntityDesignHelper.getPersistentParent(entity);
			while (persistentParent != null && Strings.isNullOrEmpty(persistentParent.getTable())) {
				persistentParent = EntityDesignHelper.getPersistentParent(persistentParent);
			}
		}
		if (persistentParent == null) {
			throw new IllegalStateException("Not found persistent parent for entity: " + entity.getFqn());
		}
		return persistentParent;
	}

	/**
	 * Returns the foreign keys for one association or embedded attribute, or null when its type,
	 * after any targetEntity override, is not an entity. Embedded attributes recurse into their
	 * parts, passing each part's override column name.
	 */
	protected List<JForeignKey> generateForeignKeyConstraint(Entity entity, EntityAttribute persistOrEmbeddedAttr, @Nullable String columnName) {
		Object type = persistOrEmbeddedAttr.getType();
		if (persistOrEmbeddedAttr.getTargetEntityFqn() != null) {
			type = entitySearch.findEntityByQualifiedName(persistOrEmbeddedAttr.getTargetEntityFqn());
		}
		if (persistOrEmbeddedAttr.isEmbedded()) {
			List<JForeignKey> embeddedConstraints = new ArrayList<>();
			Map<String, EntityDesignHelper.AttributeOverrideStore> embeddedAttrs = EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(persistOrEmbeddedAttr);
			for (Map.Entry<String, EntityDesignHelper.AttributeOverrideStore> entry : embeddedAttrs.entrySet()) {
				EntityAttribute embeddedAttr = entry.getValue().getAttribute();
				if (!isPersistenceClass(embeddedAttr) && !embeddedAttr.isEmbedded()) {
					continue;
				}
				List<JForeignKey> foreignKeyConstraint = generateForeignKeyConstraint(entity, embeddedAttr, entry.getKey());
				if (foreignKeyConstraint != null) {
					embeddedConstraints.addAll(foreignKeyConstraint);
				}
			}
			return embeddedConstraints;
		} else if (type instanceof Entity persistEntity) {
			// The table was checked by the caller path; this throws with the entity name rather
			// than failing later on a null table.
			Preconditions.checkNotNull(entity.getTable(), "Table not found for " + entity.getFqn());
			final List<String> columnNames = getColumnNames(persistOrEmbeddedAttr, columnName);
			String constraintName = foreignKeyConstraintName(entity.getClearValidTable(), columnNames, persistOrEmbeddedAttr).toUpperCase(Locale.ROOT);
			String attrTable = getAttributeTable(persistOrEmbeddedAttr);
			// On-delete comes from the attribute first. Otherwise it is CASCADE when the target
			// has an attribute mappedBy this one with CASCADE, and NO_ACTION if not. A parent's
			// mappedBy collection with cascade delete thus makes the child's reference cascade.
			EntityAttribute.OnDeleteAction onDeleteAction = EntityAttribute.OnDeleteAction.NO_ACTION;
			if (persistOrEmbeddedAttr.getOnDeleteAction() != null) {
				onDeleteAction = persistOrEmbeddedAttr.getOnDeleteAction();
			} else if (ContainerUtil.exists(persistEntity.getAttributes(),
					attr -> Objects.equals(attr.getMappedBy(), persistOrEmbeddedAttr.getName()) && attr.getOnDeleteAction() == EntityAttribute.OnDeleteAction.CASCADE)) {
				onDeleteAction = EntityAttribute.OnDeleteAction.CASCADE;
			}
			List<String> referencedColumnNames = getReferencedColumnNames(persistOrEmbeddedAttr, persistEntity);
			JForeignKey foreignKey = createForeignKey(constraintName, attrTable, persistEntity, entity, columnNames, referencedColumnNames, onDeleteAction);
			return Collections.singletonList(foreignKey);
		}
		return null;
	}

	/**
	 * The referenced side is the named target table with the target entity's catalog and schema;
	 * the referencing side is the table of the entity holding the columns.
	 */
	@NotNull
	private JForeignKey createForeignKey(String constraintName, String primaryKeyTableName, Entity primaryKeyEntity, Entity foreignKeyEntity,
	                                     List<String> foreignKeyColumnNames, List<String> referencedColumnNames, EntityAttribute.OnDeleteAction onDeleteAction) {
		JForeignKey foreignKey = new JForeignKey(
				constraintName,
				new JTable(primaryKeyTableName, primaryKeyEntity.getCatalog(), getNamingStrategy().toSchemaName(primaryKeyEntity.getSchema())),
				JTable.create(project, foreignKeyEntity),
				convertOnDeleteAction(onDeleteAction)
		);
		foreignKey.getPrimaryKeyColumns().addAll(referencedColumnNames);
		foreignKey.getForeignKeyColumns().addAll(foreignKeyColumnNames);
		return foreignKey;
	}

	/**
	 * An explicit column name, as passed for embedded parts, is used as given unless it matches
	 * the attribute's column, in which case the attribute's DDL form is used. Composite keys use
	 * their join column names; anything else uses the attribute's DDL column.
	 */
	public List<String> getColumnNames(EntityAttribute attribute, @Nullable String columnName) {
		if (columnName != null) {
			if (attribute != null && attribute.compareColumn(columnName)) {
				columnName = attribute.getDdlManipulationColumn();
			}
			return Collections.singletonList(columnName);
		} else if (attribute.isCompKeyType()) {
			return new ArrayList<>(attribute.getJoinColumns().keySet());
		}
		return Collections.singletonList(attribute.getDdlManipulationColumn());
	}

	/**
	 * Uses the referenced names declared on the join columns, ignoring null or empty ones; with
	 * none declared, falls back to the referenced entity's primary key columns.
	 */
	public List<String> getReferencedColumnNames(EntityAttribute attribute, @Nullable Entity referencedEntity) {
		List<String> explicitNames = attribute.getJoinColumns().values().stream()
				.filter(it -> it != null && !it.isEmpty()).toList();
		if (!explicitNames.isEmpty()) {
			return explicitNames;
		}
		return getPrimaryKeyColumns(referencedEntity);
	}

	/**
	 * Resolves the referenced table from targetEntity first, then the entity type, then an entity
	 * looked up by the type's name; a lookup that finds no entity throws.
	 */
	protected String getAttributeTable(@NotNull EntityAttribute attr) {
		if (StringUtils.isNotBlank(attr.getTargetEntityFqn())) {
			return getTableName(attr.getTargetEntityFqn());
		}
		Datatype attributeType = attr.getType();
		if (attributeType instanceof Entity) {
			return getTableName((Entity) attr.getType());
		}
		return getTableName(attr.getType().getFqn());
	}

	private String getTableName(String fqn) {
		Entity entity = entitySearch.findEntityByQualifiedName(fqn);
		if (entity == null) {
			throw new IllegalStateException("Cannot find entity " + fqn);
		}
		return getTableName(entity);
	}

	private static String getTableName(Entity entity) {
		String tableName = entity.getTable();
		Entity parent = entity.getParent();
		while (Strings.isNullOrEmpty(tableName) && parent != null) {
			tableName = parent.getTable();
			parent = parent.getParent();
		}
		if (StringUtils.isBlank(tableName)) {
			throw new IllegalStateException("Cannot find table for entity: " + entity.getFqn());
		}
		return tableName;
	}

	public List<String> getPrimaryKeyColumns(Entity entity) {
		Entity closestParentPersistent = EntityDesignHelper.getPersistentParent(entity);
		if (closestParentPersistent != null && ((EntityDesignHelper.getInheritanceType(closestParentPersistent) == Entity.InheritanceType.JOINED) || (
				EntityDesignHelper.getInheritanceType(entity) == Entity.InheritanceType.JOINED)) &&
				!entity.getPrimaryKeyJoinColumnNames().isEmpty()) {
			return entity.getPrimaryKeyJoinColumnNames();
		}
		if (closestParentPersistent != null && !closestParentPersistent.getPrimaryKeyJoinColumnNames().isEmpty() &&
				EntityDesignHelper.getInheritanceType(entity) == Entity.InheritanceType.SINGLE_TABLE) {
			return closestParentPersistent.getPrimaryKeyJoinColumnNames();
		}
		List<EntityAttribute> tableAttributes = getTableAttributes(entity);
		List<EntityAttribute> idAttrs = StreamEx.of(tableAttributes).filter(new Entity.IdPredicate()).toList();
		if (idAttrs.isEmpty()) {
			EntityAttribute idAttributeOrNull = entity.getIdAttributeOrNull();
			if (idAttributeOrNull != null) {
				idAttrs.add(idAttributeOrNull);
			}
		}
		if (idAttrs.isEmpty()) {
			throw new IllegalStateException("Id attribute is null for entity: " + entity.getFqn());
		}
		return StreamEx.of(idAttrs).flatMap(a ->
				entity.getColumnNames(project, a).stream()
		).toList();
	}

	protected String foreignKeyConstraintName(String tableName, List<String> columnNames, EntityAttribute attribute) {
		return Optional.ofNullable(attribute).map(EntityAttribute::getForeignKey).map(ForeignKeyModel::getName)
				.orElseGet(() -> generateConstraintName("FK", tableName, "ON", columnNames));
	}

	/**
	 * Returns short name for constraint or index
	 *
	 * @return constraint or index short name
	 */
	protected String getShortName(@Nullable String prefix, @Nullable String tableName, @Nullable String suffix, @NotNull Collection<String> columnNames) {
		List<String> nameElems = new ArrayList<>();
		if (StringUtils.isNotBlank(prefix)) {
			nameElems.add(prefix.replace("_", ""));
		}
		if (StringUtils.isNotBlank(tableName)) {
			nameElems.add(tableName);
		}
		if (StringUtils.isNotBlank(suffix)) {
			nameElems.add(suffix);
		}
		if (!columnNames.isEmpty()) {
			nameElems.add(processedAttrName(columnNames));
		}

		int identifierMaxLength = context.getIdentifierMaxLength();
		// First try: drop underscores inside every element. Then, while too long, cut one
		// character from each element that is as long as the longest. With limit 12 and parts FK,
		// ORDERS, ON, CUST, the lengths go 17, 16, 15, 13, 11, giving FK_OR_ON_CU.
		if (isInvalidIdentifierName(nameElems, identifierMaxLength)) {
			for (int i = 0; i < nameElems.size(); i++) {
				String elemName = nameElems.get(i);
				if (elemName.contains("_")) {
					nameElems.set(i, elemName.replace("_", ""));
				}
			}
		}
		while (isInvalidIdentifierName(nameElems, identifierMaxLength)) {
			int maxLength = StreamEx.of(nameElems)
					.map(String::length)
					.max(Integer::compareTo).orElse(0);
			for (int i = 0; i < nameElems.size(); i++) {
				String elemName = nameElems.get(i);
				int currElemLength = elemName.length();
				if (currElemLength >= maxLength) {
					nameElems.set(i, elemName.substring(0, currElemLength - 1));
				} else {
					nameElems.set(i, elemName);
				}
			}
		}

		StringBuilder sb = new StringBuilder(Joiner.on("_").skipNulls().join(nameElems));
		// A final hard cut keeps the joined name within the limit.
		if (sb.length() > identifierMaxLength) {
			sb.delete(identifierMaxLength, sb.length());
		}
		return sb.toString();
	}

	private static boolean isInvalidIdentifierName(List<String> nameElems, int identifierMaxLength) {
		return shortNameLength(nameElems) > identifierMaxLength;
	}

	/**
	 * Counts the length as if joined with single underscores: each element plus one, minus one for
	 * the missing trailing separator; FK and ORDERS count 9.
	 */
	private static int shortNameLength(List<String> name) {
		int length = 0;
		for (String elem : name) {
			length += elem.length() + 1; //+ delimiter size
		}
		return length - 1;
	}

	/**
	 * Builds the column part of a name from distinct clear valid identifiers. A single column
	 * loses an _ID ending, so CUSTOMER_ID becomes CUSTOMER. Several columns become a two-letter
	 * acronym, so FIRST_NAME and LAST_NAME become FINALANA.
	 */
	@NotNull
	protected String processedAttrName(Collection<String> columnNames) {
		if (columnNames.isEmpty()) {
			return "";
		}
		Collection<String> validColumnNames = StreamEx.of(columnNames)
				.map(DbIdentifierHelper::convertToClearValidIdentifier)
				.nonNull()
				.distinct()
				.toList();
		if (validColumnNames.size() == 1) {
			String columnName = validColumnNames.iterator().next();
			int idx = columnName.lastIndexOf('_');
			return StringUtil.endsWithIgnoreCase(columnName, "_ID") ? columnName.substring(0, idx) : columnName;
		}
		return getAcronym(StreamEx.of(validColumnNames).joining("_"), 2);
	}

	/**
	 * Takes up to the first acronymLength characters of each underscore-separated part, skipping
	 * empty parts, and upper-cases the result; order_item with length 3 gives ORDITE.
	 */
	protected String getAcronym(String name, int acronymLength) {
		StringBuilder acronym = new StringBuilder();
		for (String s : name.split("_")) {
			if (s.isEmpty()) {
				continue;
			}
			acronym.append(s.length() < acronymLength ? s : s.substring(0, acronymLength));
		}
		return acronym.toString().toUpperCase(Locale.ROOT);
	}

	protected boolean isPersistenceClass(EntityAttribute attribute) {
		EntityAttribute.Cardinality attrCardinality = attribute.getCardinality();
		return (StringUtils.isNotBlank(attribute.getColumn()) || (attribute.isCompKeyType() && StringUtils.isNotBlank(attribute.getConcatJoinColumns())))
				&& attribute.isClass() && !attribute.isCardinalityMany() &&
				!(attrCardinality == EntityAttribute.Cardinality.ONE_TO_ONE && attribute.getMappedBy() != null) &&
				!((attrCardinality == EntityAttribute.Cardinality.ONE_TO_ONE || attrCardinality == EntityAttribute.Cardinality.MANY_TO_ONE)
						&& attribute.getJoinTable() != JoinTable.NULL_ANNOTATION);
	}

	/**
	 * Only String ids and STRING enum ids give a key length to the referencing column; numeric and
	 * other keys yield null.
	 */
	@Nullable
	private Integer getPrimaryKeyDefinitionColumnSize(EntityAttribute attribute) {
		EntityAttribute pkAttr = getPrimaryKeyAttribute(attribute);
		Datatype pkAttrType = pkAttr.getType();
		if (Datatypes.BasicDatatype.String.equals(pkAttrType) ||
				(pkAttrType instanceof EnumType && pkAttr.getEnumType() == EntityAttribute.EnumType.STRING)) {
			return pkAttr.getProcessedLength();
		}
		return null;
	}

	@Override
	public Map<String, JoinTableAttribute> getJoinTables(Collection<? extends Entity> entities) {
		return ddlGeneratorManager.getJoinTables(entities, true);
	}

	@Override
	public List<CollectionTableAttribute> getCollectionTables(Collection<? extends Entity> entities) {
		return ddlGeneratorManager.getCollectionTables(entities);
	}

	@Nullable
	public Integer getColumnLength(EntityAttribute attribute, @Nullable AttributeOverride attributeOverride) {
		Integer jdbcTypeCode = getJdbcTypeCode(attribute);
		if (jdbcTypeCode != null) {
			Integer specificLength = context.getMappingSettings(dbType).getSpecificLengthByJdbcTypeCode(jdbcTypeCode);
			if (specificLength != null) {
				return specificLength;
			}
		}
		if (attributeOverride != null) {
			return attributeOverride.getLength();
		}
		Constraint sizeConstraint = ContainerUtil.find(attribute.getConstraints(), constraint -> constraint.isEnabled() && constraint instanceof SizeConstraint);
		if (sizeConstraint instanceof SizeConstraint) {
			Integer max = ((SizeConstraint) sizeConstraint).getMax();
			if (max != null && max != Integer.MAX_VALUE) {
				return max;
			}
		}
		Integer processedLength = attribute.getProcessedLength();
		if (Objects.equals(processedLength, 255)) {
			Datatype type = attribute.getType();
			if (Datatypes.BasicDatatype.ZoneOffset.equals(type)) {
				return DEFAULT_ZONE_OFFSET_LENGTH;
			}
			if (Datatypes.BasicDatatype.InetAddress.equals(type)) {
				return DEFAULT_INET_ADDRESS_LENGTH;
			}
		}
		return processedLength;
	}

	/**
	 * True when the column takes a length. A JDBC type code decides alone through the mapping
	 * settings. Otherwise it depends on the datatype, a JPA converter's database type, or another
	 * converter's type class.
	 */
	@Override
	public boolean isCompatibleStringType(@NotNull EntityAttribute attribute) {
		Integer jdbcTypeCode = getJdbcTypeCode(attribute);
		DbMappingSettings mappingSettings = context.getMappingSettings(dbType);
		if (jdbcTypeCode != null) {
			return mappingSettings.isJdbcTypeCodeLengthAvailable(jdbcTypeCode);
		}
		Datatype attrType = attribute.getType();
		if (isCompatibleStringType(mappingSettings, attrType)) {
			return true;
		}
		CustomTypeModel converter = attribute.getConverter();
		if (converter instanceof JpaConverterModel) {
			String dbTypeFqn = ((JpaConverterModel) converter).getDbTypeFqn();
			return isCompatibleStringType(mappingSettings, Datatypes.BasicDatatype.getInstance(dbTypeFqn));
		}
		return converter != null && isCompatibleStringByConverter(converter);
	}

	/**
	 * MySQL and MariaDB never take a length through a converter; elsewhere only the JsonStringType
	 * converter class counts.
	 */
	protected boolean isCompatibleStringByConverter(@NotNull CustomTypeModel converter) {
		if (dbType instanceof MysqlType || dbType == DbType.MARIA) {
			return false;
		}
		PsiClass typeClass = converter.getTypeClass();
		return typeClass != null &&
				Objects.equals(typeClass.getQualifiedName(), VladmihalceaHibernateTypes.getInstance(project).JsonStringType.getFqn());
	}

	/**
	 * String basic types, types the mapping settings treat as strings, and the registry's ZoneId
	 * type take a length.
	 */
	private boolean isCompatibleStringType(DbMappingSettings mappingSettings, Datatype attrType) {
		return (attrType instanceof Datatypes.BasicDatatype && (((Datatypes.BasicDatatype) attrType).isString() || mappingSettings.isCompatibleStringType(attrType))) ||
				attrType.equals(VladmihalceaHibernateTypes.getInstance(project).ZoneId);
	}

	@Override
	@Nullable
	public JoinTableAttribute findJoinTableAttribute(String tableName, List<Entity> projectEntities) {
		return ddlGeneratorManager.findJoinTableAttribute(tableName, projectEntities, true);
	}

	@Override
	@Nullable
	public CollectionTableAttribute findCollectionTableAttribute(String tableName, List<Entity> projectEntities) {
		return ddlGeneratorManager.findCollectionTableAttribute(tableName, projectEntities);
	}

	@Override
	public List<EntityAttribute> getCollectionTableAttributes(CollectionTableAttribute tableAttribute) {
		return ddlGeneratorManager.getCollectionTableAttributes(tableAttribute, project);
	}

	@Override
	public List<EntityAttribute> getJoinTableAttributes(@NotNull JoinTableAttribute joinTableAttribute) {
		return ddlGeneratorManager.getJoinTableAttributes(joinTableAttribute);
	}

	/**
	 * Column names are upper-cased but the table name is not: table orders, column status, value
	 * 'NEW' with isNull gives update orders set STATUS = 'NEW' where STATUS is null.
	 */
	@Override
	public String generateUpdateScript(String tableName, String columnName, String value, boolean isNull) {
		Preconditions.checkNotNull(tableName, "Table not found");
		Preconditions.checkNotNull(columnName, "column is null");
		String script = String.format("update %1$s set %2$s = %3$s", tableName, columnName.toUpperCase(Locale.ROOT), value);
		if (isNull) {
			script += " where " + columnName.toUpperCase(Locale.ROOT) + " is null";
		}
		return script;
	}

	/**
	 * Renders the column type a table column would get: finds the owning entity and the attribute
	 * for the column, then runs getJavaType; null when either is not found.
	 */
	@Override
	@Nullable
	public String getColumnDefinition(@Nullable String schemaName, @NotNull String tableName, @NotNull String columnName, List<Entity> entities) {
		TableAttributesInfo tableAttributes = getTableAttributes(schemaName, tableName, entities);
		if (tableAttributes == null) {
			return null;
		}
		Entity entity = tableAttributes.getEntity();
		EntityAttribute attribute = getAttributeByColumnName(entity, tableAttributes.getAttributes(), columnName);
		if (attribute == null) {
			return null;
		}
		JavaType javaType = getJavaType(entity, attribute);
		return javaType.render(context);
	}

	public abstract Integer getEnumAttributeLength(EntityAttribute attribute);

	@Override
	@NotNull
	public Project getProject() {
		return this.project;
	}

	private static Integer getJdbcTypeCode(EntityAttribute entityAttribute) {
		Integer jdbcTypeCode = entityAttribute.getJdbcTypeCode();
		if (jdbcTypeCode == null && (entityAttribute instanceof EntityAttributePsi || entityAttribute instanceof AuditEntityAttribute)) {
			return Optional.ofNullable((PsiMember) entityAttribute.getPsiElement())
					.map(it -> AnnotationUtil.findAnnotation(it, "org.hibernate.annotations.JdbcType"))
					.map(it -> StudioAnnotationUtil.getDeclaredReferenceFqnStringValue(it, "value"))
					.map(HibernateSqlType::findByJdbcTypeFqn)
					.map(HibernateSqlType::getSqlCode)
					.orElse(null);
		}
		return jdbcTypeCode;
	}

	/**
	 * Null stays null, so no on-delete rule is set; NO_ACTION and any other unlisted action map to
	 * importedKeyNoAction.
	 */
	private static ForeignKeyConstraintType convertOnDeleteAction(EntityAttribute.OnDeleteAction entityAttributeAction) {
		if (entityAttributeAction == null) {
			return null;
		}
		return switch (entityAttributeAction) {
			case CASCADE -> ForeignKeyConstraintType.importedKeyCascade;
			case RESTRICT -> ForeignKeyConstraintType.importedKeyRestrict;
			case SET_DEFAULT -> ForeignKeyConstraintType.importedKeySetDefault;
			case SET_NULL -> ForeignKeyConstraintType.importedKeySetNull;
			default -> ForeignKeyConstraintType.importedKeyNoAction;
		};
	}
}
