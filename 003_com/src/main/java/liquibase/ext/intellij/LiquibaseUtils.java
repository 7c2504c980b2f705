/*
 * Bridges Liquibase's database structure model and the IntelliJ entity model. The helpers pick the
 * IntelliJ-backed database out of a list or a snapshot, list the relations a structure object
 * touches, and map a product name to a DbType. setColumnDatatype fills a snapshot Column from its
 * matching entity attribute: it resolves table, then attribute, through the database's
 * LiquibaseGenerator. It then sets the type, default value and nullability, and auto-increment for
 * identity ids. The type is registered with the database's LiquibaseGenerationContext, whose id is
 * stored on the column.
 */
package liquibase.ext.intellij;

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.audit.AuditEntityAttribute;
import com.intellij.jpa.jpb.model.reference.TableAttributesInfo;
import com.intellij.liquibase.common.ColumnDefinitionType;
import com.intellij.liquibase.common.JavaType;
import com.intellij.liquibase.common.LiquibaseGenerationContext;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.ext.intellij.snapshot.HSqlUtil;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.statement.DatabaseFunction;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.DataType;
import liquibase.structure.core.ForeignKey;
import liquibase.structure.core.Index;
import liquibase.structure.core.PrimaryKey;
import liquibase.structure.core.Relation;
import liquibase.structure.core.Schema;
import liquibase.structure.core.UniqueConstraint;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiquibaseUtils {
    
    public static final String SEQUENCE_ATTR = "sequence";
    public static final String SEQUENCE_OWNED_ATTR = "owned";

    @Nullable
    public static IntellijDatabase getIntellijDatabase(@NotNull Database... databases) {
        // Skips databases that are not IntellijDatabase and those whose connection is not a
        // JdbcConnection. Returns the first that passes, or null when none does, including for an
        // empty array.
        return StreamEx.of(databases)
                .select(IntellijDatabase.class)
                .findFirst(d -> d.getConnection() instanceof JdbcConnection)
                .orElse(null);
    }

    @Nullable
    public static IntellijDatabase getIntellijDatabase(@NotNull DatabaseSnapshot snapshot) {
        final Database database = snapshot.getDatabase();
        // Null when the snapshot's database is not IntelliJ-backed.
        return database instanceof IntellijDatabase ? (IntellijDatabase) database : null;
    }

    public static List<Relation> getTables(DatabaseObject databaseObject) {
        if (databaseObject instanceof ForeignKey) {
            // A foreign key touches two relations, listed as the referencing table first and then
            // the referenced primary key table. Every other supported kind touches only its owning
            // relation.
            return Arrays.asList(
                    ((ForeignKey) databaseObject).getForeignKeyTable(),
                    ((ForeignKey) databaseObject).getPrimaryKeyTable());
        } else if (databaseObject instanceof Column) {
            return Arrays.asList(((Column) databaseObject).getRelation());
        } else if (databaseObject instanceof Relation) {
            return Collections.singletonList((Relation) databaseObject);
        } else if (databaseObject instanceof Index) {
            return Arrays.asList(((Index) databaseObject).getRelation());
        } else if (databaseObject instanceof PrimaryKey) {
            return Arrays.asList(((PrimaryKey) databaseObject).getTable());
        } else if (databaseObject instanceof UniqueConstraint) {
            return Arrays.asList(((UniqueConstraint) databaseObject).getRelation());
        } else {
            // Unsupported object kinds give an empty list, never null.
            return Collections.emptyList();
        }
    }

    public static DbType getDatabaseType(Database database) {
        String databaseProductName = database.getDatabaseProductName();
        if (databaseProductName == null) {
            // Callers must handle null both here and for unrecognized product names.
            return null;
        }
        // DB2 is matched by prefix, so any name starting with "DB2" qualifies. The other names
        // need an exact, case-sensitive match, so "mysql" returns null.
        if (databaseProductName.startsWith("DB2")) {
            return DbType.DB2;
        }
        switch (databaseProductName) {
            case "H2":
                return DbType.H2;
            case "HyperSQL":
                return DbType.HSQL;
            case "MySQL":
                return DbType.MYSQL;
            case "PostgreSQL":
                return DbType.POSTGRES;
            case "SQL Server":
                return DbType.MSSQL;
            case "Oracle":
                return DbType.ORACLE;
            case "MariaDB":
                return DbType.MARIA;
        }
        return null;
    }

    public static void setColumnDatatype(Column column, IntellijDatabase database) {
        final LiquibaseGenerator liquibaseGenerator = database.getLiquibaseGenerator();
        final Relation relation = column.getRelation();
        final String tableName = relation.getName();
        final Schema schema = relation.getSchema();
        // A missing or default schema is passed as null rather than by name.
        final String schemaName = schema == null || schema.isDefault() ? null : schema.getName();
        final TableAttributesInfo tableAttributesInfo = liquibaseGenerator.getTableAttributes(schemaName, tableName, database.getAllEntities());
        // Tables with no entity mapping are left untouched, as are columns with no matching
        // attribute below.
        if (tableAttributesInfo == null) {
            return;
        }
        final Entity entity = tableAttributesInfo.getEntity();
        final String columnName = column.getName();
        final EntityAttribute attribute = liquibaseGenerator.getAttributeByColumnName(entity, tableAttributesInfo.getAttributes(), columnName);
        if (attribute == null) {
            return;
        }
        final LiquibaseGenerationContext generationContext = database.getGenerationContext();
        final DataTypeInfo dataTypeInfo = toLiquibaseDataType(liquibaseGenerator, entity, attribute, generationContext);
        DataType dataType = dataTypeInfo.dataType;
        // The DataType is named by the JavaType id rather than a concrete SQL type, and
        // certainDataType is cleared further down.
        column.setType(dataType);
        // Stores the context id on the column; toLiquibaseDataType has already registered the
        // JavaType in that same context.
        column.setAttribute("generationContext", generationContext.getId());
        JavaType javaType = dataTypeInfo.javaType;
        String entityAttributeDefValue;
        // A ColumnDefinitionType's own default takes precedence over the attribute's default.
        if (javaType instanceof ColumnDefinitionType) {
            entityAttributeDefValue = ((ColumnDefinitionType) javaType).getDefaultValue();
        } else {
            entityAttributeDefValue = attribute.getDefaultValue();
        }
        if (StringUtil.isNotEmpty(entityAttributeDefValue)) {
            // Parsing uses the JavaType converted within the generation context, not the id-named
            // DataType set above.
            DataType parseType = javaType.toLiquibaseDataType(generationContext);
            String withoutCasts = HSqlUtil.removeTypeCasts(entityAttributeDefValue);
            // A plain literal, unchanged by cast removal and not ending in ")", is parsed as a
            // value of the column type. Anything else is kept verbatim as a DatabaseFunction, so a
            // default with a type cast, or a call such as now(), stays a function.
            if (entityAttributeDefValue.equals(withoutCasts) && !entityAttributeDefValue.endsWith(")")) {
                column.setDefaultValue(HSqlUtil.parseValue(database, entityAttributeDefValue, parseType));
            } else {
                column.setDefaultValue(new DatabaseFunction(entityAttributeDefValue));
            }
        }

        // Set the nullability
        if (javaType instanceof ColumnDefinitionType && ((ColumnDefinitionType) javaType).isNotNull()) {
            // A not-null column definition forces NOT NULL; otherwise the entity's override and
            // attribute rules decide.
            column.setNullable(false);
        } else {
            column.setNullable(!isNotNullColumn(entity, attribute));
        }
        column.setCertainDataType(false);
        final EntityAttribute idAttribute = entity == null ? null : entity.getIdAttributeOrNull();
        if (idAttribute != null) {
            final Datatype idType = idAttribute.getType();
            boolean isPrimaryKeyColumn;
            // An id typed as an entity can span several columns. The column counts as a key column
            // if any of them equals its name, ignoring case.
            if (idType instanceof Entity) {
                final List<String> columnNames = entity.getColumnNames(database.getProject(), idAttribute);
                isPrimaryKeyColumn = ContainerUtil.exists(columnNames, name -> StringUtil.equalsIgnoreCase(columnName, name));
            } else {
                final String idAttrColumnName = idAttribute.getColumn(entity);
                isPrimaryKeyColumn = DbIdentifierHelper.compareIdentifier(idAttrColumnName, columnName);
            }
            if (isPrimaryKeyColumn) {
                if (!(idType instanceof Entity)) {
                    // Auto-increment is not considered for a JOINED-inheritance entity that has a
                    // persistent parent.
                    if ((EntityDesignHelper.getInheritanceType(entity) != Entity.InheritanceType.JOINED || EntityDesignHelper.getPersistentParent(entity) == null)) {
                        // All four conditions must hold for auto-increment: IDENTITY strategy, a
                        // basic id type, that type supporting auto-increment, and the database
                        // supporting it.
                        final EntityAttribute.GeneratedStrategy generatedStrategy = idAttribute.getGeneratedStrategy();
                        //noinspection ConstantConditions
                        if (generatedStrategy == EntityAttribute.GeneratedStrategy.IDENTITY && (idType instanceof Datatypes.BasicDatatype) && ((Datatypes.BasicDatatype) idType).isSupportAutoIncrement() && database.supportsAutoIncrement()) {
                            Column.AutoIncrementInformation autoIncrementInformation = new Column.AutoIncrementInformation();
                            column.setAutoIncrementInformation(autoIncrementInformation);
                        }
                    }
                }
                // Any primary key column ends up non-nullable, overriding the nullability set
                // earlier.
                column.setNullable(false);
            }
        }
    }

    /**
     * An attribute override decides first, and only an explicit false from isNullable makes the
     * column not-null, so a null result leaves it nullable. Without an override, cached and audit
     * attributes use their mandatory flag. Any other attribute decides for itself, told whether
     * the entity is embeddable.
     */
    private static boolean isNotNullColumn(@Nullable Entity entity, EntityAttribute attribute) {
        if (entity != null) {
            final AttributeOverride attributeOverride = entity.getAttributeOverrideEx(attribute.getName());
            if (attributeOverride != null) {
                return Boolean.FALSE.equals(attributeOverride.isNullable());
            }
        }
        if (attribute instanceof CachedEntityAttributeModel || attribute instanceof AuditEntityAttribute) {
            return attribute.isMandatory();
        } else {
            return attribute.isNotNullColumn(entity != null && entity.isEmbeddable());
        }
    }

    /**
     * Keeps the JavaType next to the DataType built from it, so setColumnDatatype can still read
     * the default value and the not-null flag.
     */
    private static class DataTypeInfo {
        private final DataType dataType;
        private final JavaType javaType;

        public DataTypeInfo(DataType dataType, JavaType javaType) {
            this.dataType = dataType;
            this.javaType = javaType;
        }
    }

    @NotNull
    private static DataTypeInfo toLiquibaseDataType(LiquibaseGenerator liquibaseGenerator, @Nullable Entity entity, EntityAttribute attribute, LiquibaseGenerationContext generationContext) {
        // The type is registered in the context before the DataType is built, and the DataType
        // carries only the JavaType id.
        final JavaType javaType = liquibaseGenerator.getJavaType(entity, attribute);
        generationContext.registerType(javaType);
        DataType dataType = new DataType(javaType.getId());
        return new DataTypeInfo(dataType, javaType);
    }
}
