/*
 * Builds Liquibase Table objects for a snapshot from the JPA entity model rather than from a live
 * database. When a Schema is found, addTo collects table names from the schema's entities, then
 * from their join tables, then from their collection tables. It skips any name the naming strategy
 * judges equal to one already seen, and passes each new name to addTableToSchema. That method
 * creates a bare Table and runs it through snapshotObject, which either keeps it or replaces it
 * with a Table built from the matching entity, carrying the schema and the entity's comment.
 */
package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.liquibase.common.StubLiquibaseModelObjectFactory;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.openapi.util.text.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.LiquibaseUtils;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.InvalidExampleException;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Schema;
import liquibase.structure.core.Table;

public class TableSnapshotGenerator extends IntellijSnapshotGenerator {

    /**
     * Schema is passed as the type this generator adds to, matching the instanceof Schema check in
     * addTo.
     */
    public TableSnapshotGenerator() {
        super(Table.class, new Class[]{Schema.class});
    }

    @Override
    protected DatabaseObject snapshotObject(DatabaseObject example, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {

        // An example that already carries a snapshot id has been snapshotted, so it is returned as
        // is instead of being rebuilt.
        if (example.getSnapshotId() != null) {
            return example;
        }
        final Entity entity = findEntity(example, snapshot);
        // Without a matching entity the example is returned unchanged rather than dropped.
        if (entity == null) {
            return example;
        }
        // Returning null, unlike the missing-entity case, reports that no table exists for this
        // example.
        if (!isEntityIncludedInContext(entity, snapshot)) {
            return null;
        }
        final IntellijDatabase intellijDatabase = LiquibaseUtils.getIntellijDatabase(snapshot);
        // Without an IntellijDatabase behind the snapshot the stub factory is used, so a table can
        // still be created.
        final LiquibaseModelObjectFactory dbObjectFactory = intellijDatabase == null ? StubLiquibaseModelObjectFactory.INSTANCE : intellijDatabase.getDbObjectFactory();

        // The table is rebuilt from the entity's table name, and only the schema and remarks are
        // copied onto it.
        final Table table = dbObjectFactory.createTable(entity.getTable());
        LOG.debug("Found table " + table.getName());
        table.setSchema(example.getSchema());
        table.setRemarks(entity.getComment());
        return table;
    }

    @Override
    protected void addTo(DatabaseObject foundObject, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        // Nothing is added when the snapshot control excludes tables.
        if (!snapshot.getSnapshotControl().shouldInclude(Table.class)) return;
        if (foundObject instanceof Schema schema) {
            final IntellijDatabase database = (IntellijDatabase) snapshot.getDatabase();
            final List<Entity> entities = database.getEntitiesToProcess(schema);
            final LiquibaseModelObjectFactory dbObjectFactory = database.getDbObjectFactory();
            final PhysicalNamingStrategy namingStrategy = dbObjectFactory.getNamingStrategy();
            // Shared by all three loops, so a name taken by an entity table is not added again as
            // a join or collection table; entity tables run first and so win.
            final Set<String> processedTableNames = new HashSet<>();
            for (Entity entity : entities) {
                final String tableName = entity.getTable();
                if (isTableToProcess(namingStrategy, processedTableNames, tableName)) {
                    addTableToSchema(snapshot, schema, database, dbObjectFactory, tableName);
                }
            }

            final LiquibaseGenerator liquibaseGenerator = database.getLiquibaseGenerator();
            // Join and collection tables are derived from the same entity list, so only relations
            // of this schema's entities yield extra tables.
            final Map<String, JoinTableAttribute> joinTables = liquibaseGenerator.getJoinTables(entities);
            for (String joinTableName : joinTables.keySet()) {
                if (isTableToProcess(namingStrategy, processedTableNames, joinTableName)) {
                    addTableToSchema(snapshot, schema, database, dbObjectFactory, joinTableName);
                }
            }
            List<CollectionTableAttribute> collectionTables = liquibaseGenerator.getCollectionTables(entities);
            for (CollectionTableAttribute collectionTableAttribute : collectionTables) {
                final String tableName = collectionTableAttribute.getTableName();
                if (isTableToProcess(namingStrategy, processedTableNames, tableName)) {
                    addTableToSchema(snapshot, schema, database, dbObjectFactory, tableName);
                }

            }
        }
    }

    /**
     * Returns false when any recorded name matches by the naming strategy's
     * logical-versus-physical comparison, otherwise records the raw name and returns true. The
     * name is recorded before addTableToSchema checks it for emptiness or ignore rules, so a later
     * duplicate of an ignored name is skipped too. Each call scans every recorded name.
     */
    private static boolean isTableToProcess(PhysicalNamingStrategy namingStrategy, Set<String> processedTableNames, String tableName) {
        if (processedTableNames.stream().anyMatch(processedTable -> namingStrategy.compareLogicalWithPhysicalTableNames(processedTable, tableName))) {
            return false;
        }
        processedTableNames.add(tableName);
        return true;
    }

    private void addTableToSchema(DatabaseSnapshot snapshot, Schema schema, IntellijDatabase database, LiquibaseModelObjectFactory dbObjectFactory, String tableName) throws DatabaseException, InvalidExampleException {
        // Empty names are skipped before any table is created.
        if (StringUtil.isEmpty(tableName)) return;
        // The ignore check uses the name converted by the project's physical naming strategy, not
        // the raw name.
        if (database.getGenerationContext().isIgnoreTableName(PhysicalNamingStrategy.getInstance(database.getProject()).toTableName(tableName))) return;
        final Table table = dbObjectFactory.createTable(tableName);
        table.setSchema(schema);
        LOG.debug("Found table " + table.getName());
        // The bare table goes through snapshotObject, which keeps it when no entity matches or
        // returns a new Table built from the entity; that result is what the schema receives.
        schema.addDatabaseObject(snapshotObject(table, snapshot));
    }
}
