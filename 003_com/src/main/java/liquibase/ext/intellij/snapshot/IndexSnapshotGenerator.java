/*
 * Supplies table indexes from the entity model. Looking up an index by example finds the entity's
 * generated index with the same name, and accepts it only when its column list also matches the
 * example. Adding to a table creates every index the entity generates, after checking that each
 * regular column already exists on the table. In both paths a soft-delete index gets its
 * soft-delete column appended last, with that column's name stored in the softDeleteColumn
 * attribute, and every built index is added to the table's index list.
 */
package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.liquibase.common.ddl.model.JIndex;
import com.intellij.liquibase.common.ddl.model.JSoftDeleteIndex;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.InvalidExampleException;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.ForeignKey;
import liquibase.structure.core.Index;
import liquibase.structure.core.Relation;
import liquibase.structure.core.Table;
import liquibase.structure.core.UniqueConstraint;

public class IndexSnapshotGenerator extends IntellijSnapshotGenerator {

    public IndexSnapshotGenerator() {
        super(Index.class, new Class[] {
                Table.class,
                ForeignKey.class,
                UniqueConstraint.class,
        });
    }

    @Override
    protected DatabaseObject snapshotObject(DatabaseObject example, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        if (example.getSnapshotId() != null) {  //already a snapshot
            return example;
        }

        Index exampleIndex = (Index) example;
        Relation table = exampleIndex.getRelation();
        // An index whose table maps to no entity is returned as given.
        Entity entity = findEntity(table, snapshot);
        if (entity == null) {
            return example;
        }

        IntellijDatabase database = ((IntellijDatabase) snapshot.getDatabase());
        LiquibaseGenerator liquibaseGenerator = database.getLiquibaseGenerator();
        LiquibaseModelObjectFactory dbObjectFactory = database.getDbObjectFactory();

        List<JIndex> indexes = liquibaseGenerator.generateIndexes(entity);
        for (JIndex prjIndex : indexes) {

            // Names are compared ignoring case, and generated indexes with other names are
            // skipped.
            if (!StringUtil.equalsIgnoreCase(exampleIndex.getName(), prjIndex.getName())) {
                continue;
            }

            Index index = new Index();
            index.setRelation(table);
            index.setName(prjIndex.getName());
            index.setUnique(prjIndex.isUnique());
            // Each index column is a new object tied to the example's relation, not looked up
            // among the table's columns.
            prjIndex.getColumns().forEach(s -> {
                index.getColumns().add(dbObjectFactory.createIndexColumn(s)
                        .setRelation(table));
            });
            if (prjIndex instanceof JSoftDeleteIndex) {
                String softDeleteColumnName = ((JSoftDeleteIndex) prjIndex).getSoftDeleteColumn();
                Column softDeleteColumn = dbObjectFactory.createIndexColumn(softDeleteColumnName)
                        .setRelation(table);
                index.addColumn(softDeleteColumn);
                index.setAttribute("softDeleteColumn", softDeleteColumn.getName());
            }

            // The whole column list, soft-delete column included, must match ignoring case. An
            // example on name alone does not match a generated index on name plus a soft-delete
            // column, so the loop moves on, and the example is returned if nothing matches.
            if (index.getColumnNames().equalsIgnoreCase(exampleIndex.getColumnNames())) {
                LOG.info("Found index " + index.getName());
                // The match is also added to the relation's index list, so the table carries the
                // resolved index.
                table.getIndexes().add(index);
                return index;
            }
        }
        return example;
    }

    @Override
    protected void addTo(DatabaseObject foundObject, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        // The step is skipped when the snapshot control excludes indexes, and only tables with a
        // mapped entity get indexes.
        if (!snapshot.getSnapshotControl().shouldInclude(Index.class)) {
            return;
        }

        if (foundObject instanceof Table) {
            Table table = (Table) foundObject;

            Entity entity = findEntity(foundObject, snapshot);
            if (entity == null) {
                return;
            }
            IntellijDatabase database = ((IntellijDatabase) snapshot.getDatabase());
            LiquibaseGenerator liquibaseGenerator = database.getLiquibaseGenerator();
            LiquibaseModelObjectFactory dbObjectFactory = database.getDbObjectFactory();

            List<JIndex> indexes = liquibaseGenerator.generateIndexes(entity);
            for (JIndex prjIndex : indexes) {
                Index index = new Index();
                index.setRelation(table);

                index.setName(prjIndex.getName());
                index.setUnique(prjIndex.isUnique());
                for (String column : prjIndex.getColumns()) {
                    Column indexColumn = dbObjectFactory.createIndexColumn(column)
                            .setRelation(table);
                    // Every regular index column must already be among the table's columns,
                    // compared ignoring case, so the table's columns have to be filled in before
                    // this runs; otherwise an IllegalStateException names the table and the
                    // column.
                    if (!ContainerUtil.exists(table.getColumns(), tableColumn ->
                            tableColumn.getName().equalsIgnoreCase(indexColumn.getName()))) {
                        throw new IllegalStateException("Column for index is not found. Table - " +
                                table.getName() + "; Column - " + indexColumn.getName());
                    }
                    index.getColumns().add(indexColumn);
                }
                // The soft-delete column is appended without that existence check.
                if (prjIndex instanceof JSoftDeleteIndex) {
                    String softDeleteColumnName = ((JSoftDeleteIndex) prjIndex).getSoftDeleteColumn();
                    Column softDeleteColumn = dbObjectFactory.createIndexColumn(softDeleteColumnName)
                            .setRelation(table);
                    index.addColumn(softDeleteColumn);
                    index.setAttribute("softDeleteColumn", softDeleteColumn.getName());
                }
                LOG.info("Found index " + index.getName());
                table.getIndexes().add(index);
            }
        }
    }
}
