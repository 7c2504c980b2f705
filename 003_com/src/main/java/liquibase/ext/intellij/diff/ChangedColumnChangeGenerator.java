/*
 * Turns a column that differs between a reference and a comparison database into Liquibase
 * changes, adjusting the base changed-column generator's output. fixChanged delegates to the base
 * class, which calls the nullable, type, default-value and auto-increment hooks overridden here.
 * When neither side resolves to an IntellijDatabase, ModifyDataTypeChange types are afterwards
 * re-rendered for the comparison database. With an IntelliJ side, type differences become a
 * drop-and-add, an in-place type change, or a copy through a temporary column. Default-value
 * differences that only differ in how the same value is written are suppressed. ColumnMigrator
 * carries per-column state that must be assigned field by field before collectChanges is called.
 */
package liquibase.ext.intellij.diff;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.dbdrivers.DbDriversManager;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.liquibase.common.DatatypeJavaType;
import com.intellij.liquibase.common.JavaType;
import com.intellij.liquibase.common.LiquibaseGenerationContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.ContainerUtil;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Driver;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import liquibase.change.AddColumnConfig;
import liquibase.change.Change;
import liquibase.change.core.AddAutoIncrementChange;
import liquibase.change.core.AddColumnChange;
import liquibase.change.core.AddNotNullConstraintChange;
import liquibase.change.core.DropColumnChange;
import liquibase.change.core.DropDefaultValueChange;
import liquibase.change.core.DropNotNullConstraintChange;
import liquibase.change.core.ModifyDataTypeChange;
import liquibase.change.core.OutputChange;
import liquibase.change.core.RawSQLChange;
import liquibase.change.core.RenameColumnChange;
import liquibase.database.Database;
import liquibase.datatype.DataTypeFactory;
import liquibase.datatype.LiquibaseDataType;
import liquibase.datatype.core.ClobType;
import liquibase.datatype.core.UnknownType;
import liquibase.diff.Difference;
import liquibase.diff.ObjectDifferences;
import liquibase.diff.output.DiffOutputControl;
import liquibase.diff.output.changelog.ChangeGeneratorChain;
import liquibase.ext.intellij.LiquibaseUtils;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.ext.intellij.snapshot.HSqlUtil;
import liquibase.statement.DatabaseFunction;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.DataType;
import liquibase.structure.core.PrimaryKey;
import liquibase.structure.core.Relation;
import liquibase.structure.core.Table;

import org.apache.commons.lang3.StringUtils;

public class ChangedColumnChangeGenerator extends liquibase.diff.output.changelog.core.ChangedColumnChangeGenerator {

    /**
     * Returns 50 for Column and any subclass of it, so this generator can win over lower-priority
     * column generators in the chain. The negative value for every other object type keeps it out
     * of the selection for those types.
     */
    @Override
    public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
        if (Column.class.isAssignableFrom(objectType)) {
            return 50;
        }
        return -1;

    }

    @Override
    public Change[] fixChanged(DatabaseObject changedObject,
                               ObjectDifferences differences,
                               DiffOutputControl control,
                               Database referenceDatabase,
                               Database comparisonDatabase,
                               ChangeGeneratorChain chain) {
        // The base result already includes whatever the overridden handle hooks below added for
        // this column.
        Change[] changes = super.fixChanged(changedObject, differences, control, referenceDatabase, comparisonDatabase, chain);
        IntellijDatabase intellijDatabase = LiquibaseUtils.getIntellijDatabase(referenceDatabase, comparisonDatabase);
        // Only without an IntelliJ side are the types rewritten here; with one,
        // handleTypeDifferences has already chosen the type strings itself.
        if (intellijDatabase == null) {
            for (Change change : changes) {
                updateChangeType(differences, comparisonDatabase, change);
            }
        }

        return changes;
    }

    /**
     * Rewrites only ModifyDataTypeChange entries; every other change kind passes through
     * untouched. The new type is the reference type as Liquibase renders it for the comparison
     * database. If the factory yields UnknownType, the value set by the base class is kept.
     */
    private static void updateChangeType(ObjectDifferences differences, Database comparisonDatabase, Change change) {
        DataTypeFactory dataTypeFactory = DataTypeFactory.getInstance();
        if (change instanceof ModifyDataTypeChange) {
            Difference typeDifference = differences.getDifference("type");
            if (typeDifference != null) {
                // Assumes the reference side of the "type" difference is a DataType; any other
                // object makes this cast throw ClassCastException.
                DataType referenceType = (DataType) typeDifference.getReferenceValue();
                LiquibaseDataType liquibaseDataType = dataTypeFactory.from(referenceType, comparisonDatabase);
                if (!(liquibaseDataType instanceof UnknownType)) {
                    ((ModifyDataTypeChange) change).setNewDataType(liquibaseDataType.toDatabaseDataType(comparisonDatabase).toString());
                }
            }
        }
    }

    /**
     * Lets the base class add the nullability changes first, then post-processes that shared list
     * in place. It removes entries only after the loop, because removing while iterating the same
     * list would throw ConcurrentModificationException.
     */
    @Override
    protected void handleNullableDifferences(Column column, ObjectDifferences differences, DiffOutputControl control, List<Change> changes, Database referenceDatabase, Database comparisonDatabase) {
        super.handleNullableDifferences(column, differences, control, changes, referenceDatabase, comparisonDatabase);
        List<Change> toRemoveChanges = new ArrayList<>();
        for (Change change : changes) {
            if (change instanceof AddNotNullConstraintChange){
                // AddNotNullConstraintChange is given the column type rendered for the comparison
                // database. When the factory returns null, the change keeps whatever type the base
                // class set.
                LiquibaseDataType ldt = DataTypeFactory.getInstance().from(column.getType(), comparisonDatabase);
                if(ldt == null) continue;
                ((AddNotNullConstraintChange) change).setColumnDataType(ldt.toDatabaseDataType(comparisonDatabase).toString());
            }
            else if (change instanceof DropNotNullConstraintChange) {
                // A DROP NOT NULL is discarded only for a column of a Table, not of a view or
                // other Relation, and only if the table's primary key lists that column.
                Relation relation = column.getRelation();
                if (relation instanceof Table) {
                    Table table = (Table) relation;
                    PrimaryKey relationPk = table.getPrimaryKey();
                    List<Column> relationPkColumns = relationPk == null ? null : relationPk.getColumns();
                    // Membership is decided by Column.equals, not by comparing names. A table with
                    // no primary key, or a key with no column list, keeps the change.
                    if (relationPkColumns != null && ContainerUtil.exists(relationPkColumns, pkColumn -> pkColumn.equals(column))) {
                        toRemoveChanges.add(change);
                    }
                }
            }
        }
        changes.removeAll(toRemoveChanges);
    }

    @Override
    protected void handleTypeDifferences(Column column,
                                         ObjectDifferences differences,
                                         DiffOutputControl control,
                                         List<Change> changes,
                                         Database referenceDatabase, Database comparisonDatabase) {
        // Without an IntelliJ side the base handling is used unchanged and none of the rules below
        // apply.
        IntellijDatabase intellijDatabase = LiquibaseUtils.getIntellijDatabase(referenceDatabase, comparisonDatabase);
        if (intellijDatabase == null) {
            super.handleTypeDifferences(column, differences, control, changes, referenceDatabase, comparisonDatabase);
            return;
        }

        Difference typeDifference = differences.getDifference("type");
        if (typeDifference == null) {
            return;
        }

        Object referenceValue = typeDifference.getReferenceValue();
        Object comparedValue = typeDifference.getComparedValue();

        // When either side of the difference is not a DataType, no change is added for the type at
        // all.
        if (referenceValue instanceof DataType && comparedValue instanceof DataType) {
            DataType referenceDataType = (DataType) referenceValue;
            DataType comparedDataType = (DataType) comparedValue;
            String catalogName = null;
            String schemaName = null;

            // Catalog and schema stay null unless the output control asks for them, which leaves
            // the generated changes unqualified.
            if (control.getIncludeCatalog()) {
                catalogName = column.getRelation().getSchema().getCatalog().getName();
            }
            if (control.getIncludeSchema()) {
                schemaName = column.getRelation().getSchema().getName();
            }

            String tableName = column.getRelation().getName();
            LiquibaseGenerationContext generationContext = intellijDatabase.getGenerationContext();
            // The CLOB path is taken on Oracle or DB2 when the reference renders as "clob" or the
            // compared type is named clob, in either letter case. A VARCHAR column whose target
            // renders as clob therefore goes through ColumnMigrator, which copies the data.
            if ((LiquibaseUtils.getDatabaseType(comparisonDatabase) == DbType.ORACLE || LiquibaseUtils.getDatabaseType(comparisonDatabase) == DbType.DB2) &&
                ("clob".equalsIgnoreCase(JavaType.render(referenceDataType, generationContext)) || "clob".equalsIgnoreCase(comparedDataType.getTypeName()))) {
                // Clob conversions go through a temporary column
                ColumnMigrator columnMigrator = new ColumnMigrator(column);
                // ColumnMigrator has no constructor arguments besides the column, so every field
                // it reads must be assigned here before collectChanges runs.
                columnMigrator.referenceDatabase = referenceDatabase;
                columnMigrator.referenceDataType = referenceDataType;
                columnMigrator.comparedDataType = comparedDataType;
                columnMigrator.catalogName = catalogName;
                columnMigrator.schemaName = schemaName;
                columnMigrator.tableName = tableName;
                columnMigrator.generationContext = generationContext;

                changes.addAll(columnMigrator.collectChanges());
            } else if (LiquibaseUtils.getDatabaseType(comparisonDatabase) == DbType.DB2 &&
                    "VARCHAR".equalsIgnoreCase(comparedDataType.getTypeName()) && comparedDataType.getColumnSize() > 0 &&
                    StringUtil.endsWithIgnoreCase(
                        JavaType.render(referenceDataType, generationContext), "varchar(" + comparedDataType.getColumnSize() / 4 + ")"
                    )) {
                // DB2 size is four times the rendered varchar length: the types match
            } else {
                // Reached unless the CLOB rule or the DB2 VARCHAR rule applied. For example, a DB2
                // VARCHAR of size 1020 matches a reference rendered as varchar(255), since 1020 /
                // 4 = 255. Integer division means a size of 1021 matches as well.
                if (!isConvertibleType(referenceDatabase, comparisonDatabase, referenceDataType, comparedDataType)) {
                    // A non-convertible type is replaced by dropping and re-adding the column.
                    // Unlike the CLOB path, no statement copies the old values into the new
                    // column.
                    DropColumnChange dropColumnChange = new DropColumnChange();
                    dropColumnChange.setCatalogName(catalogName);
                    dropColumnChange.setSchemaName(schemaName);
                    dropColumnChange.setTableName(tableName);
                    dropColumnChange.setColumnName(column.getName());
                    changes.add(dropColumnChange);
                    AddColumnChange addColumn = new AddColumnChange();
                    addColumn.setCatalogName(catalogName);
                    addColumn.setSchemaName(schemaName);
                    addColumn.setTableName(tableName);

                    // The config starts from the existing column's settings, and then its name and
                    // type are set explicitly; the type is the reference type as rendered by the
                    // generation context.
                    AddColumnConfig addColumnConfig = new AddColumnConfig(column);
                    addColumnConfig.setName(column.getName());
                    addColumnConfig.setType(JavaType.render(referenceDataType, generationContext));
                    // Null rather than false leaves the autoIncrement attribute unset when the
                    // column is not auto-increment.
                    addColumnConfig.setAutoIncrement(column.isAutoIncrement() ? true : null);
                    addColumn.addColumn(addColumnConfig);
                    changes.add(addColumn);
                } else {
                    // On SQL Server a column that has a default gets a DropDefaultValueChange,
                    // which is added before the type change so the default is already gone when
                    // the type is altered.
                    if (LiquibaseUtils.getDatabaseType(comparisonDatabase) == DbType.MSSQL && column.getDefaultValue() != null) {
                        DropDefaultValueChange dropDefaultValueChange = new DropDefaultValueChange();
                        dropDefaultValueChange.setCatalogName(catalogName);
                        dropDefaultValueChange.setSchemaName(schemaName);
                        dropDefaultValueChange.setTableName(tableName);
                        dropDefaultValueChange.setColumnName(column.getName());
                        changes.add(dropDefaultValueChange);
                    }

                    ModifyDataTypeChange change = new ModifyDataTypeChange();
                    change.setCatalogName(catalogName);
                    change.setSchemaName(schemaName);
                    change.setTableName(tableName);
                    change.setColumnName(column.getName());
                    // The new type is Liquibase's generic name for the reference type; it is not
                    // rendered for the comparison database the way updateChangeType does it.
                    LiquibaseDataType liquibaseDataType = DataTypeFactory.getInstance().from(referenceDataType, comparisonDatabase);
                    String newDataType = liquibaseDataType.toString();
                    // A ClobType from an IntelliJ reference is replaced by the context's own
                    // rendering, but only when the mapped JavaType is a DatatypeJavaType whose
                    // datatype is LobString.
                    if (referenceDatabase instanceof IntellijDatabase && liquibaseDataType instanceof ClobType) {
                        // keep the rendered type of LobString columns
                        JavaType javaType = generationContext.getType(referenceDataType.getTypeName());
                        if (javaType instanceof DatatypeJavaType) {
                            if (((DatatypeJavaType) javaType).getDatatype() == Datatypes.BasicDatatype.LobString) {
                                newDataType = javaType.render(generationContext);
                            }
                        }
                    }
                    change.setNewDataType(newDataType);
                    changes.add(change);
                }
            }
        }
    }

    /**
     * Asks the IntelliJ side's JavaType whether the other side's type name can be converted. The
     * reference side is checked first, so if both are IntelliJ databases the reference context
     * decides. The method throws if neither side is one.
     */
    private static boolean isConvertibleType(Database referenceDatabase, Database comparisonDatabase, DataType referenceDataType, DataType comparedDataType) {
        if (referenceDatabase instanceof IntellijDatabase) {
            LiquibaseGenerationContext generationContext = ((IntellijDatabase) referenceDatabase).getGenerationContext();
            JavaType type = generationContext.getType(referenceDataType.getTypeName());
            return type.isConvertibleType(comparedDataType.getTypeName(), generationContext);
        } else if (comparisonDatabase instanceof IntellijDatabase) {
            LiquibaseGenerationContext generationContext = ((IntellijDatabase) comparisonDatabase).getGenerationContext();
            JavaType type = generationContext.getType(comparedDataType.getTypeName());
            return type.isConvertibleType(referenceDataType.getTypeName(), generationContext);
        } else {
            throw new IllegalArgumentException("No found IntellijDatabase");
        }
    }

    @Override
    protected void handleDefaultValueDifferences(Column column, ObjectDifferences differences, DiffOutputControl control, List<Change> changes, Database referenceDatabase, Database comparisonDatabase) {
        // Without any IntelliJ side the base handling runs unchanged. With one, a difference whose
        // reference default is null returns at once, so no change is produced for it at all, not
        // even by the base class.
        if ((referenceDatabase instanceof IntellijDatabase) || (comparisonDatabase instanceof IntellijDatabase)) {
            Difference difference = differences.getDifference("defaultValue");
            if (difference != null && difference.getReferenceValue() == null) {
                return;
            }
            // The rules below only apply when the reference side is IntelliJ. Each rule that
            // matches returns early and suppresses the change; anything that matches no rule falls
            // through to the base class.
            if (referenceDatabase instanceof IntellijDatabase) {
                if (difference != null) {
                    DbType comparisonDatabaseType = LiquibaseUtils.getDatabaseType(comparisonDatabase);

                    Object referenceValue = difference.getReferenceValue();
                    Object comparedValue = difference.getComparedValue();

                    // Suppressed cases: reference false with no compared default; 0 or 1 against
                    // the matching boolean, in either order; or two database functions, whatever
                    // their text.
                    if ((referenceValue == Boolean.FALSE) && (comparedValue == null) ||
                        isSameBooleanExpr(referenceValue, comparedValue) ||
                        ((referenceValue instanceof DatabaseFunction) && (comparedValue instanceof DatabaseFunction))) {
                        return;
                    }
                    // On MySQL and MariaDB an empty-string reference default against no compared
                    // default counts as equal.
                    if (((comparisonDatabaseType == DbType.MYSQL) || (comparisonDatabaseType == DbType.MARIA)) &&
                        (referenceValue != null) && referenceValue.equals("") && (comparedValue == null)) {
                        return;
                    }
                    if (referenceValue instanceof Boolean) {
                        Boolean refValueBoolean = (Boolean) referenceValue;
                        // On SQL Server, MySQL and MariaDB a boolean reference is matched against
                        // the function text by looking for a digit anywhere in it. For example,
                        // true against "((1))" contains "1" and is suppressed.
                        if (((comparisonDatabaseType == DbType.MSSQL) || (comparisonDatabaseType == DbType.MYSQL) ||
                            (comparisonDatabaseType == DbType.MARIA)) && (comparedValue instanceof DatabaseFunction)) {
                            String value = ((DatabaseFunction) comparedValue).getValue();
                            if ((StringUtil.contains(value, "0") && !refValueBoolean) ||
                                (StringUtil.contains(value, "1") && refValueBoolean)) {
                                return;
                            }
                        }
                        // Oracle reports boolean defaults as numbers. BigDecimal.equals is
                        // scale-sensitive, so only a scale-0 zero maps to FALSE, while every other
                        // value, including 0.00, maps to TRUE.
                        if (comparisonDatabaseType == DbType.ORACLE && comparedValue instanceof BigDecimal) {
                            Boolean referenceConverted = (Boolean) referenceValue;
                            Boolean comparedConverted = comparedValue.equals(new BigDecimal(0)) ? Boolean.FALSE : Boolean.TRUE;

                            if (referenceConverted.equals(comparedConverted)) {
                                return;
                            }
                        }
                    }
                    // For example, a reference Time "12:30:00" against "TIME '12:30:00'" compares
                    // "12:30:00'" character by character. At index 8 the reference is used up, so
                    // the method returns. A compared value with no quote gives an empty string,
                    // the loop does nothing and the method continues.
                    if ((referenceValue instanceof Timestamp || referenceValue instanceof Date || referenceValue instanceof Time) && comparedValue != null) {
                        String refValueString = referenceValue.toString();
                        // Compare the quoted part of the compared value with the reference value
                        String comValueString = StringUtils.substringAfter(comparedValue.toString(), "'");
                        for (int i = 0; i < comValueString.length(); ++i) {
                            if (refValueString.length() == i)
                                return;
                            if (comValueString.charAt(i) == '\'')
                                return;
                            if (refValueString.charAt(i) != comValueString.charAt(i))
                                break;
                        }
                    }
                    // On HSQL, MySQL and MariaDB a numeric reference against a function default is
                    // suppressed without comparing their values.
                    if (((comparisonDatabaseType == DbType.HSQL) || (comparisonDatabaseType == DbType.MYSQL) ||
                        (comparisonDatabaseType == DbType.MARIA)) &&
                        (referenceValue instanceof Number) && (comparedValue instanceof DatabaseFunction)) {
                        return;
                    }
                    // As a last rule, the compared text after HSqlUtil.removeTypeCasts is compared
                    // with the reference text, ignoring case; a match suppresses the change.
                    if ((comparedValue != null) && (referenceValue != null) &&
                        HSqlUtil.removeTypeCasts(comparedValue.toString()).equalsIgnoreCase(referenceValue.toString())) {
                        return;
                    }
                }
            }
        }
        super.handleDefaultValueDifferences(column, differences, control, changes, referenceDatabase, comparisonDatabase);
    }

    /**
     * Only adds auto-increment. Any non-null reference value other than the Boolean.FALSE instance
     * counts as on, while an explicit Boolean.FALSE or a null reference is merely logged.
     */
    protected void handleAutoIncrementDifferences(Column column, ObjectDifferences differences, DiffOutputControl control, List<Change> changes, Database referenceDatabase, Database comparisonDatabase) {
        Difference difference = differences.getDifference("autoIncrement");
        if (difference != null) {
            Object referenceValue = difference.getReferenceValue();
            if ((referenceValue != null) && (referenceValue != Boolean.FALSE)) {
                // On the databases flagged by isInvalidDriver no change is produced, and nothing
                // is logged either.
                if (isInvalidDriver(referenceDatabase, comparisonDatabase)) {
                    return;
                }
                AddAutoIncrementChange change = new AddAutoIncrementChange();
                if (control.getIncludeCatalog()) {
                    change.setCatalogName(column.getRelation().getSchema().getCatalog().getName());
                }
                if (control.getIncludeSchema()) {
                    change.setSchemaName(column.getRelation().getSchema().getName());
                }
                change.setTableName(column.getRelation().getName());
                change.setColumnName(column.getName());
                // The column type is Liquibase's generic type string for the comparison database's
                // column type, taken from toString.
                change.setColumnDataType(DataTypeFactory.getInstance().from(column.getType(), comparisonDatabase).toString());
                changes.add(change);
            } else {
                Logger.getInstance(ChangedColumnChangeGenerator.class).info("ChangedColumnChangeGenerator cannot fix dropped auto increment values");
            }
        }
    }

    /**
     * Returns true for Oracle in every case. For Postgres it returns true only when the reference
     * is an IntelliJ database with a project, a Postgres driver is registered, and that driver's
     * major version is 9 or lower. For example, version 9 gives true and version 42 gives false.
     * Every other database type gives false.
     */
    private static boolean isInvalidDriver(Database referenceDatabase, Database comparisonDatabase) {
        DbType comparisonDatabaseType = LiquibaseUtils.getDatabaseType(comparisonDatabase);
        if (comparisonDatabaseType == DbType.ORACLE) {
            return true;
        } else if (comparisonDatabaseType == DbType.POSTGRES) {
            if (!(referenceDatabase instanceof IntellijDatabase)) {
                return false;
            }

            Project project = ((IntellijDatabase) referenceDatabase).getProject();
            if (project == null) {
                return false;
            }
            DbDriversManager dbDriversManager = DbDriversManager.getInstance(project);
            Driver postgresDriver = dbDriversManager.findDriver(DbType.POSTGRES);
            if (postgresDriver == null) {
                return false;
            }
            return postgresDriver.getMajorVersion() <= 9;
        }
        return false;
    }

    /**
     * Matches an Integer against a Boolean in either order. Any other pairing, including two
     * Integers or two Booleans, returns false.
     */
    private static boolean isSameBooleanExpr(Object referenceValue, Object comparedValue) {
        if (referenceValue instanceof Integer && comparedValue instanceof Boolean) {
            return isSameBooleanExpr(((Integer) referenceValue).intValue(), ((Boolean) comparedValue).booleanValue());
        } else if (comparedValue instanceof Integer && referenceValue instanceof Boolean) {
            return isSameBooleanExpr(((Integer) comparedValue).intValue(), ((Boolean) referenceValue).booleanValue());
        } else {
            return false;
        }
    }

    /**
     * Only 0 with false and 1 with true match; for example, 2 with true gives false.
     */
    private static boolean isSameBooleanExpr(int intValue, boolean boolValue) {
        return (intValue == 0 && !boolValue) || (intValue == 1 && boolValue);
    }

    /**
     * Holds the state for one CLOB conversion. The column is fixed at construction, and the other
     * fields are assigned by the caller before collectChanges is called.
     */
    private static class ColumnMigrator {
        private final Column column;

        private Database referenceDatabase;
        private DataType referenceDataType;
        private DataType comparedDataType;
        private String catalogName;
        private String schemaName;
        private String tableName;
        private LiquibaseGenerationContext generationContext;

        private ColumnMigrator(Column column) {
            this.column = column;
        }

        private List<Change> collectChanges() {
            List<Change> changes = new ArrayList<>();
            // The temporary column always gets this same name, and it is used unescaped in the
            // UPDATE text below.
            String tempColName = "TEMP_CLOB_CONVERT";
            OutputChange outputChange = new OutputChange();
            outputChange.setTarget("WARN");
            // Building the message requires generationContext to map the reference type name to a
            // non-null JavaType; otherwise it throws a NullPointerException before any change is
            // returned.
            outputChange.setMessage("Cannot convert directly from " + comparedDataType.getTypeName() + " to "
                    + generationContext.getType(referenceDataType.getTypeName()).toLiquibaseDataType(generationContext).getTypeName()
                    + ". Instead a new column will be created and the data transferred. This may cause unexpected side effects including constraint issues and/or table locks.");
            // The warning comes first so it is reported before any of the structural changes run.
            changes.add(outputChange);

            // Create and populate a temporary column
            AddColumnChange addColumn = new AddColumnChange();
            addColumn.setCatalogName(catalogName);
            addColumn.setSchemaName(schemaName);
            addColumn.setTableName(tableName);

            // The temporary column copies the original column's settings, then takes the temporary
            // name and the rendered reference type.
            AddColumnConfig addColumnConfig = new AddColumnConfig(column);
            addColumnConfig.setName(tempColName);
            addColumnConfig.setType(JavaType.render(referenceDataType, generationContext));

            List<AddColumnConfig> columns = new ArrayList<>();
            columns.add(addColumnConfig);
            addColumn.setColumns(columns);

            changes.add(addColumn);
            // The copy must come after the add and before the drop, or the data would be lost.
            // Table and column names are escaped with the reference database's rules, and the
            // table is not qualified by schema or catalog.
            changes.add(new RawSQLChange("UPDATE " + referenceDatabase.escapeObjectName(tableName, Table.class) +
                    " SET " + tempColName + "=" + referenceDatabase.escapeObjectName(column.getName(), Column.class)));

            // Delete the old column
            DropColumnChange dropColumnChange = new DropColumnChange();
            dropColumnChange.setCatalogName(catalogName);
            dropColumnChange.setSchemaName(schemaName);
            dropColumnChange.setTableName(tableName);
            dropColumnChange.setColumnName(column.getName());
            changes.add(dropColumnChange);

            // Rename the temp column
            RenameColumnChange renameColumnChange = new RenameColumnChange();
            renameColumnChange.setCatalogName(catalogName);
            renameColumnChange.setSchemaName(schemaName);
            renameColumnChange.setTableName(tableName);
            renameColumnChange.setOldColumnName(tempColName);
            renameColumnChange.setNewColumnName(column.getName());
            changes.add(renameColumnChange);
            // Always returns five changes, in this order: warning, add, copy, drop and rename. The
            // rename gives the converted column back its original name.
            return changes;
        }

    }

}
