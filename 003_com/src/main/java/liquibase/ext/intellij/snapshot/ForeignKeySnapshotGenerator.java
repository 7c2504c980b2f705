/*
 * Builds Liquibase foreign keys for a table from the entity model instead of reading them from a
 * live database. When a table is snapshotted, its keys come from the mapped entity or, when there
 * is no entity, from a join-table or collection-table attribute whose table name matches. Each
 * generated key becomes a ForeignKey with newly created table and column objects. That key is
 * attached to the table's outgoing keys and registered in the schema. Registration feeds the name
 * check for later keys in the same schema, so name clashes are resolved in the order keys are
 * added.
 */
package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.liquibase.common.config.DatabaseMigrationConfig;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.liquibase.common.ddl.model.JForeignKey;
import com.intellij.liquibase.common.ddl.model.JTable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.Collections;
import java.util.List;

import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.InvalidExampleException;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.ForeignKey;
import liquibase.structure.core.ForeignKeyConstraintType;
import liquibase.structure.core.Schema;
import liquibase.structure.core.Table;

import org.apache.commons.lang3.RandomStringUtils;

public class ForeignKeySnapshotGenerator extends IntellijSnapshotGenerator {

    public ForeignKeySnapshotGenerator() {
        super(ForeignKey.class, new Class[] {
                Table.class,
        });
    }

    @Override
    protected DatabaseObject snapshotObject(DatabaseObject example, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {

        // Foreign keys are only created through addTo, so a lookup by example returns the example
        // unchanged.
        return example;
    }


    @Override
    protected void addTo(DatabaseObject foundObject, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {

        // The whole step is skipped when the snapshot control excludes foreign keys.
        if (!snapshot.getSnapshotControl().shouldInclude(ForeignKey.class)) {
            return;
        }

        if (foundObject instanceof Table) {
            Table table = (Table) foundObject;

            IntellijDatabase database = ((IntellijDatabase) snapshot.getDatabase());

            Entity entity = findEntity(foundObject, snapshot);

            LiquibaseGenerator liquibaseGenerator = database.getLiquibaseGenerator();
            LiquibaseModelObjectFactory dbObjectFactory = database.getDbObjectFactory();

            List<JForeignKey> foreignKeys;
            // A table with no entity may still be a join table or a collection table; if it is
            // neither, the empty list ends the method with nothing added.
            if (entity == null) {
                foreignKeys = generateForeignKeysByTableName(liquibaseGenerator, database, table.getName());
                if (foreignKeys.isEmpty()) {
                    return;
                }
            } else {
                foreignKeys = liquibaseGenerator.generateForeignKeysConstraints(entity);
            }

            Project project = database.getProject();
            for (JForeignKey foreignKey : foreignKeys) {
                ForeignKey fk = new ForeignKey();
                // The name is checked against keys already registered in the table's schema,
                // including keys added earlier in this loop.
                fk.setName(makeUniqueFkName(project, table.getSchema(), foreignKey.getName()));

                JTable jForeignKeyTable = foreignKey.getForeignKeyTable();
                // Both tables are new objects built from a name plus catalog and schema, not the
                // Table instance being snapshotted here.
                Table foreignKeyTable = dbObjectFactory.createTable(jForeignKeyTable.getName());
                foreignKeyTable.setSchema(jForeignKeyTable.getCatalog(), jForeignKeyTable.getSchema());

                JTable jPrimaryKeyTable = foreignKey.getPrimaryKeyTable();
                Table primaryKeyTable = dbObjectFactory.createTable(jPrimaryKeyTable.getName());
                primaryKeyTable.setSchema(jPrimaryKeyTable.getCatalog(), jPrimaryKeyTable.getSchema());

                fk.setPrimaryKeyTable(primaryKeyTable);
                fk.setForeignKeyTable(foreignKeyTable);

                foreignKey.getForeignKeyColumns().forEach(s -> {
                    // A null foreign-key column name fails at once, with the key and table names
                    // in the message; primary-key columns get no such check.
                    if (s == null) {
                        throw new IllegalArgumentException("Foreign key column is null" +
                                ", fkname = " + fk.getName() +
                                "; pktable = " + primaryKeyTable.getName() +
                                "; fktable = " + foreignKeyTable.getName());
                    }
                    fk.addForeignKeyColumn(dbObjectFactory.createColumn(s));
                });
                foreignKey.getPrimaryKeyColumns().forEach(s -> {
                    fk.addPrimaryKeyColumn(dbObjectFactory.createColumn(s));
                });

                // A missing action or NO ACTION leaves the delete rule unset, so only other
                // actions, such as cascade, are recorded.
                if (foreignKey.getOnDeleteAction() != null && foreignKey.getOnDeleteAction() != ForeignKeyConstraintType.importedKeyNoAction) {
                    fk.setDeleteRule(foreignKey.getOnDeleteAction());
                }
                ((Table) foundObject).getOutgoingForeignKeys().add(fk);
                // Registering the key in the schema is what lets makeUniqueFkName see it when
                // later names are checked.
                table.getSchema().addDatabaseObject(fk);
            }
        }
    }

    /**
     * Returns the name unchanged unless a key with the same name, ignoring case, is already in the
     * schema.
     */
    private static String makeUniqueFkName(Project project, Schema schema, String fkName) {
        List<ForeignKey> existsFks = schema.getDatabaseObjects(ForeignKey.class);
        boolean alreadyExists = existsFks.stream().anyMatch(foreignKey -> StringUtil.equalsIgnoreCase(foreignKey.getName(), fkName));
        if (!alreadyExists) {
            return fkName;
        }

        Integer maxIdentifierLength = DatabaseMigrationConfig.getInstance(project).getState().getMaxIdentifierLength();
        // When no maximum identifier length is configured, or it is -1, a clashing name is
        // returned as it is.
        if (maxIdentifierLength == null || maxIdentifierLength == -1) {
            return fkName;
        }

        // The name is cut to six less than the limit and six random letters or digits are
        // appended. With a limit of 30, a 40-character name keeps 24 characters and ends at 30,
        // while a 10-character name keeps all 10 and ends at 16.
        int maxLength = maxIdentifierLength - 6;
        String shortFkName = fkName.substring(0, Math.min(maxLength, fkName.length()));
        String randomStr = RandomStringUtils.randomAlphanumeric(6);
        return shortFkName + randomStr;
    }

    private static List<JForeignKey> generateForeignKeysByTableName(LiquibaseGenerator liquibaseGenerator,
                                                                    IntellijDatabase database,
                                                                    String tableName) {
        // Join tables are tried before collection tables, so a table name matching both yields
        // only the join-table constraints, and a name matching neither yields an empty list.
        JoinTableAttribute joinTableAttribute = liquibaseGenerator.findJoinTableAttribute(tableName,
                database.getEntitiesToProcess());
        if (joinTableAttribute != null) {
            return liquibaseGenerator.generateJoinTableConstraints(joinTableAttribute.getEntity(),
                    joinTableAttribute.getAttribute());
        }

        CollectionTableAttribute collectionTableAttribute = liquibaseGenerator.findCollectionTableAttribute(tableName,
                database.getEntitiesToProcess());
        if (collectionTableAttribute != null) {
            return liquibaseGenerator.generateCollectionTableConstraints(collectionTableAttribute.getEntity(),
                    collectionTableAttribute.getAttribute());
        }

        return Collections.emptyList();
    }
}
