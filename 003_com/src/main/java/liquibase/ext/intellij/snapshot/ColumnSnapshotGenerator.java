/*
 * Supplies table columns and their datatypes from the entity model rather than from a live
 * database. While a table is being snapshotted, the generator asks for the attributes of the
 * entities being processed that map to that table. It creates one column per distinct column name,
 * sets the table and the attribute comment on it, fills in its datatype and adds it to the table.
 * Snapshotting a single column by example either reuses the matching column of an already
 * snapshotted table or fills in the example's datatype. Both paths resolve the type with the same
 * helper at the end.
 */
package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.reference.TableAttributesInfo;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.openapi.util.text.StringUtil;

import java.util.HashSet;
import java.util.Set;

import liquibase.database.Database;
import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.LiquibaseUtils;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.InvalidExampleException;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.Relation;
import liquibase.structure.core.Schema;
import liquibase.structure.core.Table;
import liquibase.util.BooleanUtil;

public class ColumnSnapshotGenerator extends IntellijSnapshotGenerator {
    public ColumnSnapshotGenerator() {
        super(Column.class, new Class[]{
                Table.class,
        });
    }

    @Override
    public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
        // Sits five below the priority the parent computes for the same type.
        return super.getPriority(objectType, database) - 5;
    }

    @Override
    protected DatabaseObject snapshotObject(DatabaseObject example, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        Column column = (Column) example;
        // Computed or descending columns are returned as given, without any type lookup.
        if (BooleanUtil.isTrue(column.getComputed()) || BooleanUtil.isTrue(column.getDescending())) {
            return example;
        }

        // Only a column without a type needs work; a column that already has one is returned as it
        // is.
        if (column.getType() == null) {

            if (column.getRelation() == null) {
                throw new InvalidExampleException("No relation set on " + column);
            }

            // If the table is already in the snapshot, its column with the same name, ignoring
            // case, is returned so that callers share that instance; otherwise the example itself
            // gets its type filled in.
            Relation relation = snapshot.get(column.getRelation());
            if (relation != null) {
                for (Column columnSnapshot : relation.getColumns()) {
                    if (columnSnapshot.getName().equalsIgnoreCase(column.getName())) {
                        return columnSnapshot;
                    }
                }
            }

            snapshotColumn((Column) example, snapshot);
        }
        return example;
    }

    @Override
    protected void addTo(DatabaseObject foundObject, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        if (!(foundObject instanceof Table)) {
            return;
        }

        Table foundTable = (Table) foundObject;

        IntellijDatabase database = ((IntellijDatabase) snapshot.getDatabase());
        String tableName = foundObject.getName();
        Schema schema = foundTable.getSchema();
        // A default schema is passed as null, so the table is looked up without a schema
        // qualifier.
        String schemaName = schema == null || schema.isDefault() ? null : schema.getName();

        TableAttributesInfo attributesInfo = database.getLiquibaseGenerator().getTableAttributes(schemaName,
                tableName, database.getEntitiesToProcess());

        // No attribute info means no processed entity maps to this table, so the table gets no
        // columns.
        if (attributesInfo == null) {
            return;
        }

        LiquibaseModelObjectFactory dbObjectFactory = database.getDbObjectFactory();
        Set<String> processedColumnNames = new HashSet<>();
        Entity entity = attributesInfo.getEntity();
        for (EntityAttribute attribute : attributesInfo.getAttributes()) {
            String attrColumnName = attribute.getColumn(entity);
            if (StringUtil.isEmpty(attrColumnName)) {
                continue;
            }
            Column column = dbObjectFactory.createColumn(attrColumnName);
            String columnName = column.getName();
            // Duplicates are detected by the name the factory produced, so when two attributes
            // both map to ID, only the first adds a column and supplies its remarks.
            if (!processedColumnNames.add(columnName)) {
                continue;
            }
            column.setRelation(foundTable);
            column.setRemarks(attribute.getComment());

            // The type is set before the column joins the table, so the table never holds an
            // untyped column from this path.
            snapshotColumn(column, snapshot);
            foundTable.getColumns().add(column);
        }
    }

    /**
     * Used by both snapshot paths. It expects the snapshot's database to be an IntellijDatabase,
     * because the cast throws ClassCastException for any other database.
     */
    protected static void snapshotColumn(Column column, DatabaseSnapshot snapshot) throws DatabaseException {
        IntellijDatabase database = ((IntellijDatabase) snapshot.getDatabase());
        LiquibaseUtils.setColumnDatatype(column, database);
    }
}
