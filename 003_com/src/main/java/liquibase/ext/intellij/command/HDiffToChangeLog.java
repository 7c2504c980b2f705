/*
 * Turns a Liquibase diff result into change sets, then rewrites that list in place through a fixed
 * series of passes. Before generation, objects that the generation context ignores are dropped
 * from the diff. Columns tagged with a generation context id are also given the data type that
 * context resolves. After the base class builds the change sets, the passes do the following:
 * remove unwanted change sets; merge change sets by group, by table or by matching index; map
 * column types; add, remove or reorder index, key and constraint changes for some database types;
 * and strip default schema names. All passes share the diff result, the output control and the
 * IntellijDatabase found in the snapshots, and each pass sees the list as the earlier passes left
 * it.
 */
package liquibase.ext.intellij.command;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.liquibase.common.IntellijDatabaseManager;
import com.intellij.liquibase.common.LiquibaseGenerationContext;
import com.intellij.liquibase.common.LiquibaseGenerationContextRegistry;
import com.intellij.liquibase.common.LiquibaseManager;
import com.intellij.liquibase.common.config.LiquibaseChange;
import com.intellij.liquibase.common.config.LiquibaseChangesConfig;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import liquibase.ContextExpression;
import liquibase.Scope;
import liquibase.change.AddColumnConfig;
import liquibase.change.Change;
import liquibase.change.ChangeFactory;
import liquibase.change.ChangeParameterMetaData;
import liquibase.change.ColumnConfig;
import liquibase.change.ConstraintsConfig;
import liquibase.change.DatabaseChange;
import liquibase.change.core.AddColumnChange;
import liquibase.change.core.AddForeignKeyConstraintChange;
import liquibase.change.core.AddNotNullConstraintChange;
import liquibase.change.core.AddPrimaryKeyChange;
import liquibase.change.core.AddUniqueConstraintChange;
import liquibase.change.core.CreateIndexChange;
import liquibase.change.core.CreateTableChange;
import liquibase.change.core.DropColumnChange;
import liquibase.change.core.DropIndexChange;
import liquibase.change.core.DropPrimaryKeyChange;
import liquibase.change.core.DropUniqueConstraintChange;
import liquibase.change.core.ModifyDataTypeChange;
import liquibase.changelog.ChangeSet;
import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.diff.DiffResult;
import liquibase.diff.ObjectDifferences;
import liquibase.diff.output.DiffOutputControl;
import liquibase.diff.output.changelog.ChangeGenerator;
import liquibase.diff.output.changelog.DiffToChangeLog;
import liquibase.diff.output.changelog.UnexpectedObjectChangeGenerator;
import liquibase.ext.intellij.LiquibaseUtils;
import liquibase.ext.intellij.database.DatabaseWrapper;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.ext.intellij.diff.UnexpectedIndexChangeGenerator;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.Index;
import liquibase.structure.core.Relation;
import liquibase.structure.core.View;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends the stock diff-to-changelog writer and keeps its own references to the diff, the output
 * control and the reference database, because the passes below read them directly.
 */
public class HDiffToChangeLog extends DiffToChangeLog {
    private final DiffResult diffResult;
    private final DiffOutputControl diffOutputControl;
    private final Database referenceDatabase;
    /**
     * Set once in the constructor to whichever snapshot database is an IntellijDatabase on a JDBC
     * connection; when it is null, the passes that depend on it return without changes.
     */
    @Nullable protected final IntellijDatabase intellijDatabase;

    public HDiffToChangeLog(DiffResult diffResult, DiffOutputControl diffOutputControl, Database referenceDatabase) {
        super(diffResult, diffOutputControl);
        this.diffResult = diffResult;
        this.diffOutputControl = diffOutputControl;
        this.referenceDatabase = referenceDatabase;
        // Must run after diffResult is assigned, since getIntellijDatabase reads both snapshots
        // from that field.
        this.intellijDatabase = getIntellijDatabase();
    }

    @Override
    protected String getChangeSetAuthor() {
        if (intellijDatabase != null) {
            IntellijDatabaseManager manager = intellijDatabase.getManager();
            if (manager != null && StringUtil.isNotEmpty(manager.getChangeSetAuthor())) {
                return manager.getChangeSetAuthor();
            }
        }
        Project project = getProject();
        if (project != null) {
            return LiquibaseManager.getInstance(project).getChangeSetAuthor();
        }
        return super.getChangeSetAuthor();
    }

    @Override
    public List<ChangeSet> generateChangeSets() {
        // Filtering first keeps ignored objects out of both the type fix-up below and the base
        // class generation.
        filterDiff();
        // Missing, changed and unexpected columns go into one set, so a column that appears in
        // more than one category has its type fixed once.
        Set<Column> columns = new HashSet<>(diffResult.getMissingObjects(Column.class));
        columns.addAll(diffResult.getChangedObjects(Column.class).keySet());
        columns.addAll(diffResult.getUnexpectedObjects(Column.class));
        LiquibaseGenerationContextRegistry contextRegistry = LiquibaseGenerationContextRegistry.getInstance();
        for (Column column : columns) {
            // Only columns tagged with a generation context id are retyped; the others keep the
            // type the snapshot gave them.
            UUID generationContextId = column.getAttribute("generationContext", UUID.class);
            if (generationContextId == null) {
                continue;
            }
            LiquibaseGenerationContext context = contextRegistry.get(generationContextId);
            String typeName = column.getType().getTypeName();
            // Looks up the registered context and resolves the column's type name through it, so
            // the generated change carries that context's Liquibase data type.
            column.setType(context.getType(typeName).toLiquibaseDataType(context));
        }
        // The passes below mutate this list in place and run in this exact order. Each pass sees
        // the merges, copies, removals and moves of the ones before it, so reordering them changes
        // which change sets exist when a later pass looks for matches.
        List<ChangeSet> changeSets = super.generateChangeSets();
        removeDbViewTables(changeSets);
        removeExcessAddForeignKeyConstraintChange(changeSets);
        removeEmptyAssociatedWith(changeSets);
        compactChangeSetsByGroup(changeSets);
        compactAddFKConstraintAndCreateIndexChangeSet(changeSets);
        compactDropColumnChangeSet(changeSets);
        compactAddColumnChangeSet(changeSets);
        modifyColumnType(changeSets);
        addDropIndexIfNeed(changeSets);
        removeDefaultSchemaName(changeSets);
        removeDropPkConstraintAndIndex(changeSets);
        removeDeleteCascade(changeSets);
        removeDropIndex(changeSets);
        removeHiddenChangesets(changeSets);
        sortDropIndexChanges(changeSets);
        reorderNotNullAndUniqueConstraints(changeSets);
        return changeSets;
    }

    /**
     * Sets associatedWith to null on every CreateIndexChange where it is an empty string; null and
     * non-empty values are left untouched.
     */
    private static void removeEmptyAssociatedWith(List<ChangeSet> changeSets) {
        changeSets.forEach(changeSet -> {
            if (changeSet.getChanges() != null) {
                changeSet.getChanges().forEach(change -> {
                    if (change instanceof CreateIndexChange indexChange) {
                        if (indexChange.getAssociatedWith() != null && indexChange.getAssociatedWith().isEmpty()) {
                            indexChange.setAssociatedWith(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * On the columns of add-column changes, a deleteCascade equal to Boolean.FALSE is reset to
     * null; TRUE and null stay as they are.
     */
    private static void removeDeleteCascade(List<ChangeSet> changeSets) {
        for (ChangeSet changeSet : changeSets) {
            for (Change change : changeSet.getChanges()) {
                if (!(change instanceof AddColumnChange)) {
                    continue;
                }
                for (AddColumnConfig columnConfig : ((AddColumnChange) change).getColumns()) {
                    ConstraintsConfig constraints = columnConfig.getConstraints();
                    if (constraints != null && constraints.isDeleteCascade() == Boolean.FALSE) {
                        constraints.setDeleteCascade((Boolean) null);
                    }
                }
            }
        }
    }

    /**
     * Runs only when the comparison database is DB2. For each table it records the first change
     * set with a unique constraint, plus every column named in unique constraints on that table
     * seen so far. A later not-null change on one of those columns has its change set moved just
     * before that first unique-constraint change set. Example: unique on T(A,B) in set 3 and
     * not-null on T.B in set 7 moves set 7 in front of set 3.
     */
    private void reorderNotNullAndUniqueConstraints(List<ChangeSet> changeSets) {
        DatabaseSnapshot comparisonSnapshot = diffResult.getComparisonSnapshot();
        Database comparisonDatabase = comparisonSnapshot.getDatabase();
        if (LiquibaseUtils.getDatabaseType(comparisonDatabase) != DbType.DB2) {
            return;
        }
        List<MoveChangeSetInfo> moveChangeSets = new ArrayList<>();
        Map<String, Pair<ChangeSet, Set<String>>> tableName2UniqueColumns = new HashMap<>();
        for (ChangeSet changeSet : changeSets) {
            List<Change> changes = changeSet.getChanges();
            for (Change change : changes) {
                if (change instanceof AddUniqueConstraintChange) {
                    String tableName = ((AddUniqueConstraintChange) change).getTableName();
                    String columnNames = ((AddUniqueConstraintChange) change).getColumnNames();
                    // Splits the comma-separated list and trims each name, so "A, B" yields A and
                    // B.
                    List<String> columnNameList = liquibase.util.StringUtil.splitAndTrim(columnNames, ",");
                    if (StringUtil.isNotEmpty(tableName) && !columnNameList.isEmpty()) {
                        // The pair keeps the first change set seen for the table; later unique
                        // constraints on the same table only add columns to its set.
                        Set<String> uniqueColumns = tableName2UniqueColumns.computeIfAbsent(tableName, k -> Pair.create(changeSet, new HashSet<>())).second;
                        uniqueColumns.addAll(columnNameList);
                    }
                    continue;
                }
                if (change instanceof AddNotNullConstraintChange) {
                    String tableName = ((AddNotNullConstraintChange) change).getTableName();
                    String columnName = ((AddNotNullConstraintChange) change).getColumnName();
                    // Only unique constraints met earlier in the list are known here, so a
                    // not-null change that comes before its unique constraint is not moved.
                    Pair<ChangeSet, Set<String>> uniqueColumns = tableName2UniqueColumns.get(tableName);
                    if (uniqueColumns != null && StringUtil.isNotEmpty(columnName) && uniqueColumns.second.contains(columnName)) {
                        moveChangeSets.add(new MoveChangeSetInfo(changeSet, uniqueColumns.first));
                    }
                }
            }
        }
        // Moves are applied after the scan so the list is not changed while it is being iterated.
        moveChangeSet(changeSets, moveChangeSets);
    }

    /**
     * Works against the indexes of the comparison snapshot. First it builds one model for each
     * change set that drops columns. Then, for each drop-index change whose index exists in the
     * snapshot and covers a column dropped from the same table, it either removes that drop-index
     * change set or moves it before the drop-column change set.
     */
    private void sortDropIndexChanges(List<ChangeSet> changeSets) {
        DatabaseSnapshot comparisonSnapshot = diffResult.getComparisonSnapshot();
        Database comparisonDatabase = comparisonSnapshot.getDatabase();
        Set<Index> indexes = comparisonSnapshot.get(Index.class);
        if (indexes == null || indexes.isEmpty()) {
            return;
        }
        List<DropColumnModel> dropColumnModels = StreamEx.of(changeSets)
            .map(changeSet -> {
                List<Change> setChanges = changeSet.getChanges();
                String tableName = null;
                Set<String> columnNames = new HashSet<>();
                for (Change setChange : setChanges) {
                    if (!(setChange instanceof DropColumnChange)) {
                        continue;
                    }
                    // The table name comes only from the first drop-column change; columns of
                    // later drops in the same change set are merged under it.
                    if (tableName == null) {
                        tableName = ((DropColumnChange) setChange).getTableName();
                    }
                    columnNames.addAll(collectDropColumnNames((DropColumnChange) setChange));
                }
                if (tableName == null || columnNames.isEmpty()) {
                    // Change sets without column drops map to null and are discarded by nonNull
                    // below.
                    return null;
                }
                DropColumnModel dropColumnModel = new DropColumnModel();
                dropColumnModel.changeSet = changeSet;
                dropColumnModel.tableName = tableName;
                dropColumnModel.columnNames = columnNames;
                return dropColumnModel;
            })
            .nonNull()
            .toList();
        if (dropColumnModels.isEmpty()) {
            return;
        }
        // Removals and moves are only collected during the scan and applied afterwards, so
        // changeSetIndex stays aligned with the list while looping.
        List<ChangeSet> toRemoveChangeSets = new ArrayList<>();
        List<MoveChangeSetInfo> moveChangeSets = new ArrayList<>();
        for (int changeSetIndex = 0; changeSetIndex < changeSets.size(); changeSetIndex++) {
            ChangeSet changeSet = changeSets.get(changeSetIndex);
            List<Change> changes = changeSet.getChanges();
            for (Change change : changes) {
                if (!(change instanceof DropIndexChange)) {
                    continue;
                }
                String indexName = ((DropIndexChange) change).getIndexName();
                String indexTableName = ((DropIndexChange) change).getTableName();
                // Index and table names are matched with compareIdentifier rather than plain
                // equality; an index without a relation never matches.
                Index foundIndex = StreamEx.of(indexes)
                    .findFirst(index -> {
                        Relation indexRelation = index.getRelation();
                        return indexRelation != null && DbIdentifierHelper.compareIdentifier(index.getName(), indexName) && DbIdentifierHelper.compareIdentifier(indexRelation.getName(), indexTableName);
                    })
                    .orElse(null);
                if (foundIndex == null) {
                    continue;
                }
                DropColumnModel foundDropColumnModel = findDropColumnModel(foundIndex, dropColumnModels);
                if (foundDropColumnModel == null) {
                    continue;
                }
                // Outside MSSQL, a change set whose only change drops a single-column index on a
                // dropped column is removed outright instead of being moved.
                if (LiquibaseUtils.getDatabaseType(comparisonDatabase) != DbType.MSSQL && foundIndex.getColumns().size() == 1 && changes.size() == 1) {
                    toRemoveChangeSets.add(changeSet);
                    continue;
                }
                // Only a drop index that comes after the matching drop-column change set is
                // scheduled to move in front of it; one that is already earlier stays put.
                if (changeSetIndex > changeSets.indexOf(foundDropColumnModel.changeSet)) {
                    moveChangeSets.add(new MoveChangeSetInfo(changeSet, foundDropColumnModel.changeSet));
                }
            }
        }
        // Removal runs first; a removed change set then has indexOf -1, so any move naming it as
        // target or anchor is skipped.
        changeSets.removeAll(toRemoveChangeSets);
        moveChangeSet(changeSets, moveChangeSets);
    }

    /**
     * Each target that comes after its anchor is removed and re-inserted at the anchor's index,
     * which leaves it just before the anchor. The moves are applied in list order, and anchors are
     * looked up again on each move, so earlier moves can shift later positions. If the anchor has
     * been removed, or an earlier move already put the target ahead of it, the move is skipped.
     */
    private static void moveChangeSet(List<ChangeSet> changeSets, List<MoveChangeSetInfo> moveChangeSetInfos) {
        for (MoveChangeSetInfo moveInfo : moveChangeSetInfos) {
            int anchorIdx = changeSets.indexOf(moveInfo.anchor);
            ChangeSet target = moveInfo.target;
            if (anchorIdx != -1 && changeSets.indexOf(target) > anchorIdx) {
                changeSets.remove(target);
                changeSets.add(anchorIdx, target);
            }
        }
    }

    @Nullable
    private static DropColumnModel findDropColumnModel(Index index, List<DropColumnModel> models) {
        // Returns the first model whose table matches the index's table and whose dropped columns
        // share at least one name with the index columns, comparing with compareIdentifier; null
        // when none does.
        return StreamEx.of(models)
            .findFirst(dropColumnModel -> DbIdentifierHelper.compareIdentifier(dropColumnModel.tableName, index.getRelation().getName()) &&
                index.getColumns().stream().anyMatch(indexColumn -> dropColumnModel.columnNames.stream().anyMatch(dropColumnName -> DbIdentifierHelper.compareIdentifier(indexColumn.getName(), dropColumnName))))
            .orElse(null);
    }

    /**
     * Holds one change set's column drops: the table of its first drop, the union of dropped
     * column names, and the change set itself, which serves as the move anchor.
     */
    private static class DropColumnModel {
        private String tableName;
        private Set<String> columnNames;
        private ChangeSet changeSet;
    }

    /**
     * Runs only on DB2. Removes whole change sets containing a drop index whose name exactly
     * equals the name of a unique constraint dropped anywhere in the list, even when those change
     * sets hold other changes.
     */
    private void removeDropIndex(List<ChangeSet> changeSets) {
        DatabaseSnapshot comparisonSnapshot = diffResult.getComparisonSnapshot();
        Database comparisonDatabase = comparisonSnapshot.getDatabase();
        if (LiquibaseUtils.getDatabaseType(comparisonDatabase) != DbType.DB2) {
            return;
        }
        Set<String> dropUniqueConstraintNames = StreamEx.of(changeSets)
            .flatMap(changeSet -> changeSet.getChanges().stream())
            .select(DropUniqueConstraintChange.class)
            .map(DropUniqueConstraintChange::getConstraintName)
            .nonNull()
            .toSet();
        if (dropUniqueConstraintNames.isEmpty()) {
            return;
        }
        List<ChangeSet> toRemoveChangeSets = StreamEx.of(changeSets)
            .filter(changeSet -> {
                List<Change> changes = changeSet.getChanges();
                return changes.stream().anyMatch(change -> change instanceof DropIndexChange && dropUniqueConstraintNames.contains(((DropIndexChange)change).getIndexName()));
            })
            .toList();
        if (toRemoveChangeSets.isEmpty()) {
            return;
        }
        changeSets.removeAll(toRemoveChangeSets);
    }

    /**
     * Removes change sets in which every change maps, by its tag name, to a configured change
     * marked hidden. A single change with no config entry, or one that is not hidden, keeps the
     * whole change set. Nothing is removed when no project can be found.
     */
    private void removeHiddenChangesets(List<ChangeSet> changeSets) {
        Project project = getProject();
        if (project == null) {
            return;
        }
        LiquibaseChangesConfig liquibaseChangesConfig = LiquibaseChangesConfig.getInstance(project);
        List<ChangeSet> toRemoveChangeSets = StreamEx.of(changeSets)
            .filter(changeSet -> {
                List<Change> changes = changeSet.getChanges();
                return changes.stream().allMatch(change -> {
                    // The tag name comes from the DatabaseChange annotation on the change class
                    // and is the key used to look the change up in the changes config.
                    String changeName = change.getClass().getAnnotation(DatabaseChange.class).name();
                    LiquibaseChange changeConfig = liquibaseChangesConfig.findChangeByTagName(changeName);
                    return changeConfig != null && liquibaseChangesConfig.isChangeHidden(changeConfig);
                });
            })
            .toList();
        changeSets.removeAll(toRemoveChangeSets);
    }

    /**
     * Handles add-primary-key changes together with a drop of the table's key, or with a create
     * index named after the new key. Matching changes are taken out of their change sets. On
     * MSSQL, a matching drop-primary-key is kept instead, and its change set is later moved before
     * the first change set that drops a column of that table. On Oracle, if a create index for the
     * key was removed, the key's forIndexName is cleared.
     */
    private void removeDropPkConstraintAndIndex(List<ChangeSet> changeSets) {
        List<AddPrimaryKeyChange> addPrimaryKeyChanges = StreamEx.of(changeSets)
            .flatMap(changeSet -> changeSet.getChanges().stream())
            .select(AddPrimaryKeyChange.class)
            .toList();
        if (addPrimaryKeyChanges.isEmpty()) {
            return;
        }
        DatabaseSnapshot comparisonSnapshot = diffResult.getComparisonSnapshot();
        Database comparisonDatabase = comparisonSnapshot.getDatabase();
        // On MSSQL the primary key drop stays in place; it is only remembered per table for the
        // reordering step at the end.
        boolean isRequiredDropConstraints = LiquibaseUtils.getDatabaseType(comparisonDatabase) == DbType.MSSQL;
        Map<String, ChangeSet> dropPkChangeSets = new HashMap<>();
        List<ChangeSet> toRemoveChangeSets = new ArrayList<>();
        for (int i = 0; i < changeSets.size(); i++) {
            ChangeSet changeSet = changeSets.get(i);
            List<Change> changes = changeSet.getChanges();
            for (AddPrimaryKeyChange addPrimaryKeyChange : addPrimaryKeyChanges) {
                boolean isCreateIndexDetected = false;
                for (Change change : changes) {
                    boolean isDropPkFromAddPk = isDropPkFromAddPk(change, addPrimaryKeyChange);
                    boolean isCreateIdxForAddPk = isCreateIdxForAddPk(change, addPrimaryKeyChange);
                    if (!isDropPkFromAddPk && !isCreateIdxForAddPk) {
                        continue;
                    }
                    if (isDropPkFromAddPk && isRequiredDropConstraints) {
                        // Keyed by table name, so when several change sets drop a key on the same
                        // table, only the last one recorded is moved.
                        dropPkChangeSets.put(addPrimaryKeyChange.getTableName(), changeSet);
                        continue;
                    }
                    // A change set with just this one change is removed whole; a larger one is
                    // replaced at position i by a copy without the change.
                    if (changes.size() <= 1) {
                        toRemoveChangeSets.add(changeSet);
                    } else {
                        // The copy replaces the change set, so further matches in this same pass
                        // start from the copy.
                        changeSet = copyChangeSetWithoutChange(changeSet, change);
                        changes = changeSet.getChanges();
                        changeSets.set(i, changeSet);
                    }
                    // Once a matching create index has been removed for this key, the flag stays
                    // true for the rest of the change set.
                    if (!isCreateIndexDetected) {
                        isCreateIndexDetected = isCreateIdxForAddPk;
                    }
                }
                // Clearing forIndexName only when a create index for the key was removed keeps the
                // key from pointing at the index whose creation was taken out.
                if (isCreateIndexDetected && LiquibaseUtils.getDatabaseType(comparisonDatabase) == DbType.ORACLE) {
                    addPrimaryKeyChange.setForIndexName(null);
                }
            }
        }
        // Removals are deferred until after the index loop, so position i keeps pointing at the
        // change set being processed.
        changeSets.removeAll(toRemoveChangeSets);
        // Each remembered MSSQL drop-primary-key change set is moved just before the first change
        // set that drops a column from the same table, with table names compared ignoring case. It
        // stays where it is when there is no such drop or when it already comes first.
        for (Map.Entry<String, ChangeSet> dropPkChangeSet : dropPkChangeSets.entrySet()) {
            String tableName = dropPkChangeSet.getKey();
            int anchorIdx = -1;
            for (int i = 0; i < changeSets.size(); i++) {
                ChangeSet changeSet = changeSets.get(i);
                if (changeSet.getChanges().stream().anyMatch(change -> change instanceof DropColumnChange && StringUtil.equalsIgnoreCase(((DropColumnChange)change).getTableName(), tableName))) {
                    anchorIdx = i;
                    break;
                }
            }
            if (anchorIdx < 0) {
                continue;
            }
            ChangeSet targetChangeSet = dropPkChangeSet.getValue();
            int targetIdx = changeSets.indexOf(targetChangeSet);
            if (targetIdx > anchorIdx) {
                changeSets.remove(targetChangeSet);
                changeSets.add(anchorIdx, targetChangeSet);
            }
        }
    }

    /**
     * Matches a create index on the key's table whose name equals the key constraint name, or that
     * name with an IX_ prefix, ignoring case. Example: key PK_ORDERS matches index PK_ORDERS or
     * ix_pk_orders.
     */
    private static boolean isCreateIdxForAddPk(Change change, AddPrimaryKeyChange addPrimaryKeyChange) {
        if (!(change instanceof CreateIndexChange)) {
            return false;
        }
        String addPkConstraintName = addPrimaryKeyChange.getConstraintName();
        String idxName = ((CreateIndexChange) change).getIndexName();
        return StringUtil.equalsIgnoreCase(addPrimaryKeyChange.getTableName(), ((CreateIndexChange) change).getTableName())
                && (StringUtil.equalsIgnoreCase(addPkConstraintName, idxName) || StringUtil.equalsIgnoreCase("IX_" + addPkConstraintName, idxName));
    }

    /**
     * Any drop-primary-key on the same table counts, whatever its constraint name; table names are
     * compared ignoring case.
     */
    private static boolean isDropPkFromAddPk(Change change, AddPrimaryKeyChange addPrimaryKeyChange) {
        return change instanceof DropPrimaryKeyChange && StringUtil.equalsIgnoreCase(addPrimaryKeyChange.getTableName(), ((DropPrimaryKeyChange) change).getTableName());
    }

    /**
     * Runs only when the comparison database has a non-empty default schema and is not set to
     * output it. For each change, it clears the schema property whose value equals that default.
     * Only the first listed schema property that the change's metadata declares is checked.
     */
    private void removeDefaultSchemaName(List<ChangeSet> changeSets) {
        DatabaseSnapshot comparisonSnapshot = diffResult.getComparisonSnapshot();
        Database comparisonDatabase = comparisonSnapshot.getDatabase();
        String defaultSchemaName = comparisonDatabase.getDefaultSchemaName();
        if (StringUtil.isEmpty(defaultSchemaName) || comparisonDatabase.getOutputDefaultSchema()) {
            return;
        }
        StreamEx.of(changeSets)
            .flatMap(changeSet -> changeSet.getChanges().stream())
            .forEach(change -> {
                // Property names are tried in this order, and the first one present in the
                // change's parameter metadata is the one compared, even if its value is null.
                ChangeParameterMetaData fieldMetaData = StreamEx.of("schemaName", "baseTableSchemaName", "referencedTableSchemaName", "existingTableSchemaName", "newTableSchemaName", "forIndexSchemaName")
                    .map(propName -> Scope.getCurrentScope().getSingleton(ChangeFactory.class).getChangeMetaData(change).getParameters().get(propName))
                    .nonNull()
                    .findFirst()
                    .orElse(null);
                if (fieldMetaData == null) {
                    return;
                }
                // The comparison is exact and case-sensitive, so a schema name that differs only
                // in case is kept.
                if (Objects.equals(fieldMetaData.getCurrentValue(change), defaultSchemaName)) {
                    fieldMetaData.setValue(change, null);
                }
            });
    }

    /**
     * Removes from the diff's unexpected, missing and changed objects every object the generation
     * context says to ignore. Each loop iterates a copy, so removing from the collection returned
     * by the diff result does not disturb the iteration. Nothing is filtered without an
     * IntellijDatabase.
     */
    private void filterDiff() {
        if (intellijDatabase == null) {
            return;
        }
        LiquibaseGenerationContext generationContext = intellijDatabase.getGenerationContext();
        for (DatabaseObject object : new ArrayList<>(diffResult.getUnexpectedObjects())) {
            if (generationContext.isIgnoreDatabaseObject(object)) {
                diffResult.getUnexpectedObjects().remove(object);
            }
        }
        for (DatabaseObject object : new ArrayList<>(diffResult.getMissingObjects())) {
            if (generationContext.isIgnoreDatabaseObject(object)) {
                diffResult.getMissingObjects().remove(object);
            }
        }
        // The iterator walks a HashMap copy of the changed objects; removals go straight to the
        // diff result's map, not through the iterator.
        for (Iterator<Map.Entry<DatabaseObject, ObjectDifferences>> iterator = new HashMap<>(diffResult.getChangedObjects()).entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<DatabaseObject, ObjectDifferences> entry = iterator.next();
            DatabaseObject object = entry.getKey();
            if (generationContext.isIgnoreDatabaseObject(object)) {
                diffResult.getChangedObjects().remove(object);
            }
        }
    }

    /**
     * Runs only on MSSQL. For each change set with an id that drops a named column, it gathers
     * every comparison-snapshot index that includes one of those columns. It then inserts a new
     * change set holding the generated drops for those indexes, at the original's position.
     * Example: change set 12 dropping column C, covered by index IX1, gets a change set
     * 12-drop-indexes placed right before it.
     */
    private void addDropIndexIfNeed(List<ChangeSet> changeSets) {
        DatabaseSnapshot comparisonSnapshot = diffResult.getComparisonSnapshot();
        Database comparisonDatabase = comparisonSnapshot.getDatabase();
        if (LiquibaseUtils.getDatabaseType(comparisonDatabase) != DbType.MSSQL) {
            return;
        }
        Map<String, Set<Index>> toCreateIndexes = new LinkedHashMap<>();
        for (ChangeSet changeSet : changeSets) {
            String changeSetId = changeSet.getId();
            if (StringUtil.isEmpty(changeSetId)) {
                continue;
            }
            for (Change change : changeSet.getChanges()) {
                if (!(change instanceof DropColumnChange)) {
                    continue;
                }
                // Only the change's columnName property is read here, compared with index columns
                // through compareIdentifier.
                String columnName = ((DropColumnChange) change).getColumnName();
                if (StringUtil.isEmpty(columnName)) {
                    continue;
                }
                Set<Index> indexes = comparisonSnapshot.get(Index.class);
                if (indexes == null) {
                    continue;
                }
                Set<Index> allIndexWithColumnName = StreamEx.of(indexes)
                    .filter(index -> index.getColumns().stream().anyMatch(column -> DbIdentifierHelper.compareIdentifier(column.getName(), columnName)))
                    .toSet();
                // Keys are change set ids, so a change set with several column drops collects the
                // indexes for all of its columns.
                toCreateIndexes.computeIfAbsent(changeSetId, k -> new HashSet<>()).addAll(allIndexWithColumnName);
            }
        }
        for (Map.Entry<String, Set<Index>> entry : toCreateIndexes.entrySet()) {
            // The position is looked up again for each entry because earlier insertions shift the
            // list.
            Pair<Integer, ChangeSet> foundChangeSet = findChangeSetIndexById(changeSets, entry.getKey());
            if (foundChangeSet == null) {
                continue;
            }
            // The copy keeps the original's author, contexts, labels and other settings but starts
            // with no changes.
            ChangeSet newChangeSet = copyChangeSet(foundChangeSet.second, foundChangeSet.second.getId() + "-drop-indexes");
            for (Index index : entry.getValue()) {
                // Checks the whole current list, including change sets inserted for earlier
                // entries, so an index is skipped when any change set already drops it by a
                // case-insensitive name match.
                if (changeSets.stream().anyMatch(otherChangeSet -> otherChangeSet.getChanges().stream().anyMatch(change -> change instanceof DropIndexChange && StringUtil.equalsIgnoreCase(((DropIndexChange)change).getIndexName(), index.getName())))) {
                    continue;
                }
                UnexpectedIndexChangeGenerator changeGenerator = new UnexpectedIndexChangeGenerator();
                // The unexpected-index generator builds the drop changes for the index; a null
                // result adds nothing.
                Change[] indexChanges = changeGenerator.fixUnexpected(index, diffOutputControl, diffResult.getReferenceSnapshot().getDatabase(), comparisonDatabase, null);
                if (indexChanges != null) {
                    for (Change indexChange : indexChanges) {
                        newChangeSet.addChange(indexChange);
                    }
                }
            }
            if (!newChangeSet.getChanges().isEmpty()) {
                // Inserting at the original's index places the new change set directly before it;
                // if no index drops were added, nothing is inserted.
                changeSets.add(foundChangeSet.first, newChangeSet);
            }
        }
    }

    @Nullable
    private static Pair<Integer, ChangeSet> findChangeSetIndexById(List<ChangeSet> changeSets, String changeSetId) {
        for (int i = 0; i < changeSets.size(); i++) {
            ChangeSet changeSet = changeSets.get(i);
            if (Objects.equals(changeSet.getId(), changeSetId)) {
                return Pair.create(i, changeSet);
            }
        }
        return null;
    }

    @Override
    protected List<Class<? extends DatabaseObject>> getOrderedOutputTypes(Class<? extends ChangeGenerator> generatorType) {
        List<Class<? extends DatabaseObject>> orderedOutputTypes = super.getOrderedOutputTypes(generatorType);
        if (UnexpectedObjectChangeGenerator.class.isAssignableFrom(generatorType)) {
            int indexIdx = orderedOutputTypes.indexOf(Index.class);
            if (indexIdx > 0) {
                Collections.swap(orderedOutputTypes, indexIdx, indexIdx - 1);
            }
        }
        return orderedOutputTypes;
    }

    @Nullable
    private IntellijDatabase getIntellijDatabase() {
        Database database = diffResult.getReferenceSnapshot().getDatabase();
        if (database instanceof IntellijDatabase && database.getConnection() instanceof JdbcConnection) {
            return (IntellijDatabase)database;
        }
        database = diffResult.getComparisonSnapshot().getDatabase();
        if (database instanceof IntellijDatabase && database.getConnection() instanceof JdbcConnection) {
            return (IntellijDatabase)database;
        }
        return null;
    }

    /**
     * Prefers the IntellijDatabase's project, then the project of a DatabaseWrapper in the
     * reference snapshot, then in the comparison snapshot. Returns null when none applies, which
     * turns off the author lookup and hidden-change removal that depend on it.
     */
    private Project getProject() {
        if (intellijDatabase != null) {
            return intellijDatabase.getProject();
        }
        if (diffResult.getReferenceSnapshot().getDatabase() instanceof DatabaseWrapper) {
            return ((DatabaseWrapper)diffResult.getReferenceSnapshot().getDatabase()).getProject();
        }
        if (diffResult.getComparisonSnapshot().getDatabase() instanceof DatabaseWrapper) {
            return ((DatabaseWrapper)diffResult.getComparisonSnapshot().getDatabase()).getProject();
        }
        return null;
    }

    /**
     * In create-table, add-column, add-not-null and modify-data-type changes, replaces each column
     * type with the definition the generator gives for that schema, table and column. Empty types
     * are left alone, and nothing happens without an IntellijDatabase.
     */
    private void modifyColumnType(List<ChangeSet> changeSets) {
        if (intellijDatabase == null) {
            return;
        }
        LiquibaseGenerator liquibaseGenerator = intellijDatabase.getLiquibaseGenerator();
        for (ChangeSet changeSet : changeSets) {
            for (Change change : changeSet.getChanges()) {
                if (change instanceof CreateTableChange) {
                    CreateTableChange createTableChange = (CreateTableChange) change;
                    modifyColumnType(liquibaseGenerator, createTableChange.getSchemaName(), createTableChange.getTableName(), createTableChange.getColumns());
                } else if (change instanceof AddColumnChange) {
                    AddColumnChange addColumnChange = (AddColumnChange) change;
                    modifyColumnType(liquibaseGenerator, addColumnChange.getSchemaName(), addColumnChange.getTableName(), addColumnChange.getColumns());
                } else if (change instanceof AddNotNullConstraintChange) {
                    AddNotNullConstraintChange addNotNullConstraintChange = (AddNotNullConstraintChange) change;
                    String columnDataType = addNotNullConstraintChange.getColumnDataType();
                    if (StringUtil.isNotEmpty(columnDataType)) {
                        String tableName = addNotNullConstraintChange.getTableName();
                        String schemaName = addNotNullConstraintChange.getSchemaName();
                        addNotNullConstraintChange.setColumnDataType(getProcessedColumnType(liquibaseGenerator, schemaName, tableName, addNotNullConstraintChange.getColumnName(), columnDataType));
                    }
                } else if (change instanceof ModifyDataTypeChange) {
                    ModifyDataTypeChange modifyDataTypeChange = (ModifyDataTypeChange) change;
                    String newDataType = modifyDataTypeChange.getNewDataType();
                    if (StringUtil.isNotEmpty(newDataType)) {
                        String tableName = modifyDataTypeChange.getTableName();
                        String columnName = modifyDataTypeChange.getColumnName();
                        String schemaName = modifyDataTypeChange.getSchemaName();
                        modifyDataTypeChange.setNewDataType(getProcessedColumnType(liquibaseGenerator, schemaName, tableName, columnName, newDataType));
                    }
                }
            }
        }
    }

    /**
     * Replaces each non-empty type in place on its column config; configs with no type are
     * skipped.
     */
    private void modifyColumnType(LiquibaseGenerator liquibaseGenerator, @Nullable String schemaName, String tableName, Collection<? extends ColumnConfig> columnConfigs) {
        for (ColumnConfig columnConfig : columnConfigs) {
            String columnType = columnConfig.getType();
            if (StringUtil.isNotEmpty(columnType)) {
                columnConfig.setType(getProcessedColumnType(liquibaseGenerator, schemaName, tableName, columnConfig.getName(), columnType));
            }
        }
    }

    @NotNull
    private String getProcessedColumnType(@NotNull LiquibaseGenerator liquibaseGenerator, @Nullable String schemaName, @NotNull String tableName, @NotNull String columnName, @NotNull String columnType) {
        // Asks the generator for the column definition against the entities held by the reference
        // database, cast here to IntellijDatabase. A null or empty result keeps the original type.
        String mappedType = liquibaseGenerator.getColumnDefinition(schemaName, tableName, columnName, ((IntellijDatabase)referenceDatabase).getEntitiesToProcess());
        if (StringUtil.isEmpty(mappedType)) {
            return columnType;
        }
        return mappedType;
    }

    /**
     * Returns the changeSetGroupId attribute only for a change set with exactly one change, and
     * null otherwise, so change sets with several changes never take part in grouping.
     */
    private String getSingleChangeGroupId(ChangeSet changeSet) {
        if (changeSet.getChanges().size() != 1) {
            return null;
        }
        Change singleChange = changeSet.getChanges().get(0);
        return singleChange.get("changeSetGroupId", String.class);
    }

    /**
     * Merges single-change change sets that share a group id into the first one of that group in
     * list order, and removes the merged ones. Example: group G at positions 1, 4 and 6 leaves one
     * change set at position 1 with three changes. The group id is read before merging, so the
     * first change set's growth does not stop its own inner loop.
     */
    private void compactChangeSetsByGroup(List<ChangeSet> changeSets) {
        for (int i = 0; i < changeSets.size(); i++) {
            ChangeSet currentChangeSet = changeSets.get(i);
            String groupId = getSingleChangeGroupId(currentChangeSet);
            if (StringUtils.isEmpty(groupId)) {
                continue;
            }
            for (int j = i + 1; j < changeSets.size(); j++) {
                ChangeSet mergeCandidate = changeSets.get(j);
                String mergeCandidateGroupId = getSingleChangeGroupId(mergeCandidate);
                if (groupId.equals(mergeCandidateGroupId)) {
                    currentChangeSet.addChange(mergeCandidate.getChanges().get(0));
                    changeSets.remove(j);
                    // Steps back so the element that shifts into position j after the removal is
                    // checked as well.
                    --j;
                }
            }
        }
    }

    /**
     * Adds the columns of each later add-column change for a table to the first such change for
     * that table. A source change set that is then empty is removed; one with other changes is
     * replaced by a copy without the folded change. Tables are matched by exact name.
     */
    private void compactAddColumnChangeSet(List<ChangeSet> changeSets) {
        Map<String, Set<String>> dropChanges = mapAllDropChanges(changeSets);
        Map<String, AddColumnChange> table2FirstAddColumnChange = new HashMap<>();
        List<ChangeSet> toRemoveChangeSets = new ArrayList<>();
        for (int i = 0; i < changeSets.size(); i++) {
            ChangeSet changeSet = changeSets.get(i);
            List<Change> changes = changeSet.getChanges();
            // compact add column change sets of the same table
            AddColumnChange currentAddColumnChange = findChange(changes, AddColumnChange.class);
            // Only the first add-column change in each change set is examined, and one that
            // carries a changeSetGroupId is left alone.
            if (currentAddColumnChange == null || currentAddColumnChange.get("changeSetGroupId", String.class) != null) {
                continue;
            }
            String tableName = currentAddColumnChange.getTableName();
            if (StringUtil.isEmpty(tableName)) {
                continue;
            }
            Set<String> dropColumns = dropChanges.get(tableName);
            List<AddColumnConfig> currAddColumns = currentAddColumnChange.getColumns();
            // An add whose column name equals a column dropped from the same table anywhere in the
            // list is skipped entirely; it is neither merged nor recorded as the table's first
            // add-column change.
            if (dropColumns != null && dropColumns.stream().anyMatch(dropColumnName ->
                currAddColumns.stream().anyMatch(addColumnConfig -> Objects.equals(addColumnConfig.getName(), dropColumnName))
            )) {
                continue;
            }
            AddColumnChange firstAddColumnChange = table2FirstAddColumnChange.get(tableName);
            if (firstAddColumnChange == null) {
                table2FirstAddColumnChange.put(tableName, currentAddColumnChange);
                continue;
            }
            // we found another add column change for existed add column changeset
            currAddColumns.forEach(firstAddColumnChange::addColumn);
            // remove duplicated changeset
            if (changes.size() <= 1) {
                toRemoveChangeSets.add(changeSet);
            } else {
                // Using set keeps the list size unchanged, so index i stays valid for the rest of
                // the loop.
                changeSets.set(i, copyChangeSetWithoutChange(changeSet, currentAddColumnChange));
            }
        }
        changeSets.removeAll(toRemoveChangeSets);
    }

    /**
     * Maps each table name to every column name dropped from it anywhere in the list, covering
     * both the single column name and the columns list of each drop.
     */
    private Map<String, Set<String>> mapAllDropChanges(List<ChangeSet> changeSets) {
        List<DropColumnChange> allDropChanges = StreamEx.of(changeSets)
            .flatMap(changeSet -> changeSet.getChanges().stream())
            .select(DropColumnChange.class)
            .toList();
        Map<String, Set<String>> result = new HashMap<>();
        for (DropColumnChange dropChange : allDropChanges) {
            String tableName = dropChange.getTableName();
            Set<String> dropColumns = result.computeIfAbsent(tableName, k -> new HashSet<>());
            dropColumns.addAll(collectDropColumnNames(dropChange));
        }
        return result;
    }

    /**
     * Unions the single columnName with the names in the columns list; the set is a HashSet, so a
     * null name is stored as a null entry.
     */
    private Set<String> collectDropColumnNames(DropColumnChange dropChange) {
        Set<String> dropColumns = new HashSet<>();
        dropColumns.add(dropChange.getColumnName());
        for (ColumnConfig column : dropChange.getColumns()) {
            dropColumns.add(column.getName());
        }
        return dropColumns;
    }

    /**
     * Moves each later drop-column change for a table into the change set that holds the first
     * such change. The emptied source is removed, or replaced by a copy when it has other changes.
     * Only the first drop-column change in each change set is examined, and tables are matched by
     * exact name.
     */
    private void compactDropColumnChangeSet(List<ChangeSet> changeSets) {
        Map<String, ChangeSet> table2FirstDropColumnChangeSet = new HashMap<>();
        List<ChangeSet> toRemoveChangeSets = new ArrayList<>();
        for (int i = 0; i < changeSets.size(); i++) {
            ChangeSet changeSet = changeSets.get(i);
            List<Change> changes = changeSet.getChanges();
            // compact [alter table + drop column] change sets
            DropColumnChange dropColumnChange = findChange(changes, DropColumnChange.class);
            if (dropColumnChange == null) {
                continue;
            }
            String tableName = dropColumnChange.getTableName();
            if (StringUtil.isEmpty(tableName)) {
                continue;
            }
            ChangeSet firstDropColumnChangeSet = table2FirstDropColumnChangeSet.get(tableName);
            if (firstDropColumnChangeSet == null) {
                table2FirstDropColumnChangeSet.put(tableName, changeSet);
                continue;
            }
            // we found another drop column change for existed drop column changeset
            firstDropColumnChangeSet.addChange(dropColumnChange);
            // remove duplicated changeset
            if (changes.size() <= 1) {
                toRemoveChangeSets.add(changeSet);
            } else {
                changeSets.set(i, copyChangeSetWithoutChange(changeSet, dropColumnChange));
            }
        }
        changeSets.removeAll(toRemoveChangeSets);
    }

    /**
     * Builds a copy with the same settings, holding, in their original order, all changes except
     * those equal to the given one.
     */
    private ChangeSet copyChangeSetWithoutChange(ChangeSet changeSet, Change theChange) {
        List<Change> newChanges = StreamEx.of(changeSet.getChanges())
            .filter(change -> !change.equals(theChange))
            .toList();
        ChangeSet newChangeSet = copyChangeSet(changeSet, null);
        for (Change change : newChanges) {
            newChangeSet.addChange(change);
        }
        return newChangeSet;
    }

    @NotNull
    private ChangeSet copyChangeSet(ChangeSet changeSet, @Nullable String newId) {
        ContextExpression contexts = changeSet.getContexts();
        // Contexts are joined back with commas; nullize turns an empty or blank result into null.
        String contextValue = contexts == null ? null : StreamEx.of(contexts.getContexts()).joining(",");
        // Keeps the original id unless a new one is given, and copies author, run flags, file
        // path, transaction flag and quoting strategy; creation time and labels are set just
        // after.
        ChangeSet newChangeSet = new ChangeSet(newId == null ? changeSet.getId() : newId, changeSet.getAuthor(), changeSet.isAlwaysRun(),
                changeSet.isRunOnChange(), changeSet.getFilePath(), StringUtil.nullize(contextValue, true), null, changeSet.isRunInTransaction(), changeSet.getObjectQuotingStrategy(), null);
        newChangeSet.setCreated(changeSet.getCreated());
        newChangeSet.setLabels(changeSet.getLabels());
        return newChangeSet;
    }

    /**
     * For each change set with a foreign key, finds the first change set that creates an index on
     * the same base table over the same column set, and moves that index creation into the foreign
     * key's change set. Example: a key on ORDERS(customer_id) pulls in an index on
     * ORDERS(CUSTOMER_ID).
     */
    private void compactAddFKConstraintAndCreateIndexChangeSet(List<ChangeSet> changeSets) {
        List<ChangeSet> toRemoveChangeSets = new ArrayList<>();
        for (ChangeSet changeSet : changeSets) {
            List<Change> changes = changeSet.getChanges();
            // compact [add fk + create index] change sets
            AddForeignKeyConstraintChange addForeignKeyConstraintChange = findChange(changes, AddForeignKeyConstraintChange.class);
            if (addForeignKeyConstraintChange == null) {
                continue;
            }
            String baseTableName = addForeignKeyConstraintChange.getBaseTableName();
            String baseColumnNames = addForeignKeyConstraintChange.getBaseColumnNames();
            if (StringUtil.isEmpty(baseTableName) || StringUtil.isEmpty(baseColumnNames)) {
                continue;
            }
            // Turns the comma-separated base column names into column configs so they can be
            // compared with the index columns.
            ColumnConfig[] columnConfigs = ColumnConfig.arrayFromNames(baseColumnNames);
            if (columnConfigs.length == 0) {
                continue;
            }
            Pair<ChangeSet, CreateIndexChange> foundIndex = findCreateIndexChange(changeSets, baseTableName, columnConfigs);
            if (foundIndex == null) {
                continue;
            }
            ChangeSet indexChangeSet = foundIndex.first;
            // An index creation that already sits in the foreign key's own change set is left
            // where it is.
            if (changeSet.equals(indexChangeSet)) {
                continue;
            }
            changeSet.addChange(foundIndex.second);
            // remove duplicated changeset
            if (indexChangeSet.getChanges().size() <= 1) {
                toRemoveChangeSets.add(indexChangeSet);
            } else {
                // Replaces the index change set at its current position with a copy without the
                // moved index creation; if it cannot be found in the list, it is queued for
                // removal.
                int indexChangeSetIdx = changeSets.indexOf(indexChangeSet);
                if (indexChangeSetIdx >= 0) {
                    changeSets.set(indexChangeSetIdx, copyChangeSetWithoutChange(indexChangeSet, foundIndex.second));
                } else {
                    toRemoveChangeSets.add(indexChangeSet);
                }
            }
        }
        changeSets.removeAll(toRemoveChangeSets);
    }

    @Nullable
    private static Pair<ChangeSet, CreateIndexChange> findCreateIndexChange(List<ChangeSet> changeSets, String baseTableName, ColumnConfig[] fkColumnConfigs) {
        for (ChangeSet changeSet : changeSets) {
            CreateIndexChange createIndexChange = findChange(changeSet.getChanges(), CreateIndexChange.class);
            if (createIndexChange == null || !Objects.equals(baseTableName, createIndexChange.getTableName())) {
                continue;
            }
            Set<String> indexColumns = StreamEx.of(createIndexChange.getColumns())
                .map(ColumnConfig::getName)
                .nonNull()
                .map(String::toLowerCase)
                .toSet();
            Set<String> fkColumns = StreamEx.of(fkColumnConfigs)
                .map(ColumnConfig::getName)
                .nonNull()
                .map(String::toLowerCase)
                .toSet();
            if (indexColumns.equals(fkColumns)) {
                return Pair.create(changeSet, createIndexChange);
            }
        }
        return null;
    }

    /**
     * Removes every change set that contains a create table whose name matches, ignoring case, a
     * view in the comparison snapshot. Nothing happens without an IntellijDatabase.
     */
    private void removeDbViewTables(List<ChangeSet> changeSets) {
        if (intellijDatabase == null) {
            return;
        }

        DatabaseSnapshot comparisonSnapshot = diffResult.getComparisonSnapshot();
        Set<View> views = comparisonSnapshot.get(View.class);
        if (views.isEmpty()) {
            return;
        }

        Set<String> allDbViews = StreamEx.of(views).map(Relation::getName).toSet();
        changeSets.removeIf(changeSet -> {
            for (Change change : changeSet.getChanges()) {
                if (change instanceof CreateTableChange && allDbViews.stream().anyMatch(
                        s -> s.equalsIgnoreCase(((CreateTableChange)change).getTableName()))) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Describes a scheduled move: target is the change set to relocate and anchor is the one it
     * must come before.
     */
    private static class MoveChangeSetInfo {
        private final ChangeSet target;
        private final ChangeSet anchor;

        public MoveChangeSetInfo(ChangeSet target, ChangeSet anchor) {
            this.target = target;
            this.anchor = anchor;
        }
    }

    /**
     * Collects the foreign key names declared inline in add-column constraints anywhere in the
     * list. It then removes change sets made of a single add-foreign-key change whose constraint
     * name is one of them, because the column definition already declares that key.
     */
    private static void removeExcessAddForeignKeyConstraintChange(List<ChangeSet> changeSets) {
        Set<String> existAddColumnConstraints = new HashSet<>();
        for (ChangeSet changeSet : changeSets) {
            for (Change change : changeSet.getChanges()) {
                if (change instanceof AddColumnChange) {
                    existAddColumnConstraints.addAll(getExistAddColumnConstraints((AddColumnChange) change));
                }
            }
        }
        if (existAddColumnConstraints.isEmpty()) {
            return;
        }
        changeSets.removeIf(changeSet -> {
            List<Change> changes = changeSet.getChanges();
            if (changes.size() != 1) {
                return false;
            }
            Change change = changes.get(0);
            if (!(change instanceof AddForeignKeyConstraintChange)) {
                return false;
            }
            return existAddColumnConstraints.contains(((AddForeignKeyConstraintChange)change).getConstraintName());
        });
    }

    /**
     * Returns the first change of the given type in list order, or null when there is none.
     */
    private static <T extends Change> T findChange(List<Change> changes, Class<T> changeClass) {
        return StreamEx.of(changes)
            .select(changeClass)
            .findFirst()
            .orElse(null);
    }

    /**
     * Gathers the non-empty foreign key names from the constraints of each added column; columns
     * without constraints are skipped.
     */
    private static Collection<? extends String> getExistAddColumnConstraints(AddColumnChange change) {
        Set<String> existAddColumnConstraints = new HashSet<>();
        for (AddColumnConfig column : change.getColumns()) {
            ConstraintsConfig constraints = column.getConstraints();
            if (constraints == null) {
                continue;
            }
            String foreignKeyName = constraints.getForeignKeyName();
            if (StringUtil.isNotEmpty(foreignKeyName)) {
                existAddColumnConstraints.add(foreignKeyName);
            }
        }
        return existAddColumnConstraints;
    }
}
