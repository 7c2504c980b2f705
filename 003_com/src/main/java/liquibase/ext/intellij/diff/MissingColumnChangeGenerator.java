/*
 * Extends Liquibase's missing-column generator so that, when either side of the diff is an
 * IntellijDatabase, each generated AddColumnChange is followed by extra changes. Column types are
 * resolved before the base class runs. A not-null column is then added as nullable and followed by
 * a separate AddNotNullConstraintChange, or by an UpdateDataChange that fills a discriminator
 * column, or by a not-null change that carries the discriminator value as its default. On H2,
 * added columns that belong to the table's primary key are marked not null inline. The additional
 * changes are built before the H2 step, because building them clears the inline not-null flag.
 */
package liquibase.ext.intellij.diff;

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.service.JpabGeneratorManager;
import com.intellij.liquibase.common.config.DatabaseMigrationConfig;
import com.intellij.liquibase.common.config.DatabaseMigrationState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import liquibase.change.AddColumnConfig;
import liquibase.change.Change;
import liquibase.change.ColumnConfig;
import liquibase.change.ConstraintsConfig;
import liquibase.change.core.AddColumnChange;
import liquibase.change.core.AddNotNullConstraintChange;
import liquibase.change.core.UpdateDataChange;
import liquibase.database.Database;
import liquibase.diff.output.DiffOutputControl;
import liquibase.diff.output.changelog.ChangeGeneratorChain;
import liquibase.ext.intellij.LiquibaseUtils;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.PrimaryKey;
import liquibase.structure.core.Relation;
import liquibase.structure.core.Table;
import liquibase.structure.core.View;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MissingColumnChangeGenerator extends liquibase.diff.output.changelog.core.MissingColumnChangeGenerator {

    @Override
    public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
        // A priority of 50 claims Column and its subtypes; -1 declines every other object type.
        return Column.class.isAssignableFrom(objectType) ? 50 : -1;
    }

    @Override
    public Change[] fixMissing(DatabaseObject missingObject, DiffOutputControl control, Database referenceDatabase,
                               Database comparisonDatabase, ChangeGeneratorChain chain) {
        // May be null when neither database is an IntellijDatabase; in that case the base changes
        // are returned untouched after the type check.
        final IntellijDatabase intellijdatabase = LiquibaseUtils.getIntellijDatabase(referenceDatabase, comparisonDatabase);
        // Runs before the base class so that the AddColumnChange it builds sees a resolved column
        // type; it throws if no type can be found.
        checkColumnType(missingObject, intellijdatabase);
        final Change[] superChanges = super.fixMissing(missingObject, control, referenceDatabase, comparisonDatabase,
                chain);

        if (intellijdatabase == null) return superChanges;

        // The non-IntelliJ side is the real database whose DbType decides the dialect-specific
        // steps below.
        final Database rdbmsDatabase = intellijdatabase == referenceDatabase ? comparisonDatabase : referenceDatabase;
        final List<Change> result = new ArrayList<>();
        if (superChanges != null) {
            for (Change change : superChanges) {
                result.add(change);
                // Extra changes are inserted right after their AddColumnChange, so the column
                // exists before any update or constraint runs on it.
                if (change instanceof AddColumnChange) {
                    result.addAll(generateAdditionalChanges(intellijdatabase, rdbmsDatabase, control, (Column) missingObject,
                            (AddColumnChange) change));
                    // Must follow generateAdditionalChanges, which clears the nullable flag; on H2
                    // this puts it back for primary key columns, which get no separate not-null
                    // change.
                    addNotNullConstraintIfNeed(missingObject, rdbmsDatabase, (AddColumnChange) change);
                }
            }
        }
        // A null result from the base class becomes an empty array.
        return result.toArray(new Change[0]);
    }

    // on H2, mark added primary key columns as not null
    private void addNotNullConstraintIfNeed(DatabaseObject missingObject, Database rdbmsDatabase, AddColumnChange change) {
        // Only H2 targets are changed; every other database keeps the configs as they are.
        if (LiquibaseUtils.getDatabaseType(rdbmsDatabase) != DbType.H2) return;

        for (AddColumnConfig column : change.getColumns()) {
            if (isNeedNotNullConstraint(missingObject, column)) {
                ConstraintsConfig columnConstraints = column.getConstraints();
                // A column without constraints gets a new ConstraintsConfig, so nullable can be
                // set.
                if (columnConstraints == null) {
                    columnConstraints = new ConstraintsConfig();
                    column.setConstraints(columnConstraints);
                }
                columnConstraints.setNullable(false);
            }
        }
    }

    /**
     * True only when the config names the missing column (case-insensitive) and that name appears
     * in the primary key of its Table; for example, config "ID" with key columns [id] gives true.
     */
    private boolean isNeedNotNullConstraint(DatabaseObject missingObject, AddColumnConfig addColumnConfig) {
        if (missingObject instanceof Column) {
            Column column = (Column) missingObject;
            if (! StringUtil.equalsIgnoreCase(addColumnConfig.getName(), column.getName())) return false;
            Relation relation = column.getRelation();
            // Views and other relations have no primary key here, so they yield false.
            PrimaryKey primaryKey = relation instanceof Table ? ((Table) relation).getPrimaryKey() : null;
            if (primaryKey == null || primaryKey.getColumns() == null) return false;
            return StreamEx.of(primaryKey.getColumns())
                    .anyMatch(c -> StringUtil.equalsIgnoreCase(c.getName(), column.getName()));
        } else {
            return false;
        }
    }

    protected Collection<? extends Change> generateAdditionalChanges(@NotNull IntellijDatabase intellijDatabase,
                                                                     @NotNull Database rdbmsDatabase, @NotNull DiffOutputControl control,
                                                                     @NotNull Column column, @NotNull AddColumnChange addColumnChange) {
        String tableName = addColumnChange.getTableName();
        // Without a table name, no additional changes are produced.
        if (StringUtil.isEmpty(tableName)) return Collections.emptyList();

        // Yields at most one change per added column config; configs that need nothing map to null
        // and are dropped.
        return StreamEx.of(addColumnChange.getColumns())
                .map(addColumnConfig -> generateAdditionalColumnChange(intellijDatabase, rdbmsDatabase, control, column,
                        addColumnConfig))
                .nonNull()
                .toList();
    }

    @Nullable
    private Change generateAdditionalColumnChange(IntellijDatabase intellijDatabase, Database rdbmsDatabase,
                                                  DiffOutputControl control, Column column, AddColumnConfig addColumnConfig) {
        // The table name is taken from the column's relation, not from the AddColumnChange.
        String tableName = column.getRelation().getName();
        Pair<String, UpdateDataChange> updateDiscriminatorValue = createUpdateDiscriminatorValue(intellijDatabase,
                addColumnConfig, tableName);
        AddNotNullConstraintChange addNotNullConstraintChange = createAddNotNullConstraintChange(intellijDatabase,
                rdbmsDatabase, control, column, addColumnConfig);
        // When both a backfill and a not-null step exist, only the not-null change is returned.
        // Its default-null value is the discriminator value, so the separate update is not
        // emitted.
        if (addNotNullConstraintChange != null && updateDiscriminatorValue != null) {
            // Only the first column of the update is read, because createUpdateDiscriminatorValue
            // adds exactly one.
            addNotNullConstraintChange.setDefaultNullValue(updateDiscriminatorValue.second.getColumns().get(0).getValue());
            return addNotNullConstraintChange;
        } else {
            // Otherwise the one change that exists is returned, or null if neither does.
            return updateDiscriminatorValue != null ? updateDiscriminatorValue.second : addNotNullConstraintChange;
        }
    }

    // Two steps needed:
    // 1. addColumn 100% nullable
    // 2. Optional add updateData for first step
    @Nullable
    private AddNotNullConstraintChange createAddNotNullConstraintChange(IntellijDatabase intellijDatabase,
                                                                        Database rdbmsDatabase, DiffOutputControl control, Column column,
                                                                        AddColumnConfig addColumnConfig) {
        ConstraintsConfig constraints = addColumnConfig.getConstraints();
        // Only an explicit FALSE triggers the separate step; a nullable flag of null or TRUE
        // returns null.
        if (constraints != null && constraints.isNullable() == Boolean.FALSE) {
            // add not null constraint on step 2, if added column has not null attribute
            Relation columnRelation = column.getRelation();
            String tableName = columnRelation.getName();
            AddNotNullConstraintChange change = new AddNotNullConstraintChange();
            change.setTableName(tableName);
            change.setColumnName(addColumnConfig.getName());
            change.setConstraintName(constraints.getNotNullConstraintName());
            // Hook that returns null here; an overriding class can supply the value used to fill
            // existing null rows.
            change.setDefaultNullValue(getDefaultNullValue(intellijDatabase, column));
            // Catalog and schema names are set only when the diff control asks for them.
            if (control.getIncludeCatalog()) {
                change.setCatalogName(column.getRelation().getSchema().getCatalogName());
            }
            if (control.getIncludeSchema()) {
                change.setSchemaName(column.getRelation().getSchema().getName());
            }
            final DbType rdbmsDatabaseType = LiquibaseUtils.getDatabaseType(rdbmsDatabase);
            // The data type is passed when the target is MSSQL, MySQL or MariaDB, or when the
            // project's migration config has an enabled MSSQL or MySQL database.
            if (rdbmsDatabaseType == DbType.MSSQL || rdbmsDatabaseType == DbType.MYSQL || rdbmsDatabaseType == DbType.MARIA || isSupportedAnyDbType(intellijDatabase, DbType.MSSQL, DbType.MYSQL)) {
                change.setColumnDataType(addColumnConfig.getType());
            }

            // remove not null constraints because no need to generate together with add column
            constraints.setNullable((Boolean) null);
            constraints.setNotNullConstraintName(null);
            // If clearing the not-null fields left every field null, the constraints object is
            // removed from the add-column config.
            if (isEmptyConstraint(constraints)) {
                addColumnConfig.setConstraints(null);
            }

            // For a primary key column outside MSSQL and DB2, no separate change is returned, even
            // though the inline flag was cleared above.
            if (columnRelation instanceof Table && rdbmsDatabaseType != DbType.MSSQL && rdbmsDatabaseType != DbType.DB2) {
                PrimaryKey primaryKey = ((Table) columnRelation).getPrimaryKey();
                if (primaryKey != null && primaryKey.getColumns().contains(column)) return null;
            }

            return change;
        } else {
            return null;
        }
    }

    /**
     * True when any enabled database entry in the project's migration config has a DBMS id equal
     * to the id of one of the given types.
     */
    private static boolean isSupportedAnyDbType(IntellijDatabase database, DbType... dbTypes) {
        final Project project = database.getProject();
        final DatabaseMigrationConfig migrationConfig = DatabaseMigrationConfig.getInstance(project);
        final DatabaseMigrationState migrationConfigState = migrationConfig.getState();
        return StreamEx.of(migrationConfigState.getDatabaseInfos())
                .anyMatch(info -> info.isEnabled() && StreamEx.of(dbTypes).anyMatch(dbType -> dbType.getId().equals(info.getDbmsId())));
    }

    @Nullable
    protected String getDefaultNullValue(IntellijDatabase intellijDatabase, Column column) {
        return null;
    }

    /**
     * True only when every serializable field is null; an exception while reading fields gives
     * false, so the constraints object is kept.
     */
    private static boolean isEmptyConstraint(ConstraintsConfig constraints) {
        try {
            for (String serializableField : constraints.getSerializableFields()) {
                Object serializableFieldValue = constraints.getSerializableFieldValue(serializableField);
                if (serializableFieldValue != null) return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    private static Pair<String, UpdateDataChange> createUpdateDiscriminatorValue(IntellijDatabase database,
                                                                                 AddColumnConfig addColumnConfig, String tableName) {
        // Returns null unless the table maps to an entity, the added column is that entity's
        // discriminator column, the entity has a persistent child, and the generator manager
        // reports that the discriminator is to be created.
        final Entity foundEntity = database.findEntityByTableName(tableName);
        if (foundEntity == null) return null;
        final Project project = database.getProject();
        JpabGeneratorManager ddlGeneratorManager = JpabGeneratorManager.getInstance(project);
        String discriminatorColumnName = ddlGeneratorManager.getDiscriminatorColumnName(foundEntity);
        if (!DbIdentifierHelper.compareIdentifier(discriminatorColumnName, addColumnConfig.getName())) return null;

        if (!EntityDesignHelper.existPersistentChild(foundEntity, project)) return null;

        if (!ddlGeneratorManager.discriminatorToCreate(foundEntity, Collections.emptyList())) return null;

        UpdateDataChange updateDataChange = new UpdateDataChange();
        updateDataChange.setTableName(tableName);
        ColumnConfig updateColumnConfig = new ColumnConfig();
        updateColumnConfig.setName(discriminatorColumnName);
        // Fallback order: discriminator, then entity name, then class name; for example, a blank
        // discriminator and the name "Pet" give "Pet".
        String dtypeValue = StringUtils.isNotBlank(foundEntity.getDiscriminator()) ? foundEntity.getDiscriminator() : foundEntity.getName();
        if (StringUtils.isBlank(dtypeValue)) {
            dtypeValue = foundEntity.getClassName();
        }
        updateColumnConfig.setValue(dtypeValue);
        updateDataChange.addColumn(updateColumnConfig);
        // use where to have possibility to execute this scripts many times
        updateDataChange.setWhere(discriminatorColumnName + " is null");
        return Pair.create(discriminatorColumnName, updateDataChange);
    }

    private static void checkColumnType(DatabaseObject object, IntellijDatabase intellijdatabase) {
        if (object instanceof Column) {
            final Column column = (Column) object;
            // only table columns coming from a snapshot are checked
            if (column.getRelation() instanceof View || column.getRelation().getSnapshotId() == null) return;

            if (column.getType() == null) {
                // Tries to derive the missing type from the IntelliJ model; if it is still null,
                // the IllegalStateException names the table and column and aborts this diff step.
                LiquibaseUtils.setColumnDatatype(column, intellijdatabase);
                if (column.getType() == null) {
                    throw new IllegalStateException("The column type is undefined. Table - " + column.getRelation().getName()
                            + "; Column - " + column.getName());
                }
            }
        }
    }

}
