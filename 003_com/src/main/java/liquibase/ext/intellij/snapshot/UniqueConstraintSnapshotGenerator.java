/*
 * Attaches unique constraints to each Table in a snapshot, built from the JPA entity model. For a
 * table backed by an entity, the constraints come from the generator for that entity and their
 * columns are filtered against the entity's table attributes. For a table without an entity,
 * getUniqueConstraints looks it up by name as a join table and then as a collection table.
 * snapshotObject does no work, because addTo builds each constraint completely and adds it
 * straight to the table's list.
 */
package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.Index;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.InvalidExampleException;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Table;
import liquibase.structure.core.UniqueConstraint;

import org.jetbrains.annotations.Nullable;

public class UniqueConstraintSnapshotGenerator extends IntellijSnapshotGenerator {
    /**
     * Table is given as the container type, matching the instanceof Table check in addTo.
     */
    public UniqueConstraintSnapshotGenerator() {
        super(UniqueConstraint.class, new Class[]{Table.class});
    }

    @Override
    protected DatabaseObject snapshotObject(DatabaseObject example, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {

        // Constraints are created complete in addTo, so the example is already the final object.
        return example;
    }

    @Override
    protected void addTo(DatabaseObject foundObject, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        if (!snapshot.getSnapshotControl().shouldInclude(UniqueConstraint.class)) return;
        if (foundObject instanceof Table table) {
            // A null entity sends getUniqueConstraints down the join and collection table lookups.
            final @Nullable Entity entity = findEntity(foundObject, snapshot);
            final IntellijDatabase database = (IntellijDatabase) snapshot.getDatabase();
            final LiquibaseGenerator liquibaseGenerator = database.getLiquibaseGenerator();
            List<Index> uniqueConstraints = getUniqueConstraints(foundObject, entity, database, liquibaseGenerator);

            // Stops before fetching the factory or table attributes when no constraint applies.
            if (uniqueConstraints.isEmpty()) return;

            final LiquibaseModelObjectFactory dbObjectFactory = database.getDbObjectFactory();

            // Fetched once outside the loop; stays empty without an entity, where the unfiltered
            // branch is taken anyway.
            List<EntityAttribute> attributesForSearch = entity == null ? Collections.emptyList() : liquibaseGenerator.getTableAttributes(entity);
            for (Index constraint : uniqueConstraints) {
                UniqueConstraint uniqueConstraint = new UniqueConstraint();
                // getNameNN receives the entity even when it is null, as for join and collection
                // tables.
                uniqueConstraint.setName(constraint.getNameNN(entity));
                uniqueConstraint.setRelation(table);
                // Constraints from the model are always recorded as non-clustered.
                uniqueConstraint.setClustered(false);

                if (entity != null) {
                    // Names are kept only if checkIndexAttribute accepts them against the entity's
                    // table attributes, so a constraint can end with fewer columns than its
                    // definition, or none.
                    final List<String> attributes = new ArrayList<>(constraint.getAttributes());
                    uniqueConstraint.setColumns(attributes.stream()
                            .filter((columnName -> liquibaseGenerator.checkIndexAttribute(entity, columnName, attributesForSearch)))
                            .map(dbObjectFactory::createIndexColumn)
                            .collect(Collectors.toList()));
                } else {
                    // Without an entity there is nothing to check names against, so every
                    // attribute becomes a column.
                    uniqueConstraint.setColumns(constraint.getAttributes().stream()
                            .map(dbObjectFactory::createIndexColumn)
                            .collect(Collectors.toList()));
                }
                LOG.info("Found unique constraint " + uniqueConstraint);
                // Added directly to the table's list; snapshotObject returns nothing that carries
                // it.
                table.getUniqueConstraints().add(uniqueConstraint);
            }
        }
    }

    private static List<Index> getUniqueConstraints(DatabaseObject foundObject, @Nullable Entity entity, IntellijDatabase database, LiquibaseGenerator liquibaseGenerator) {
        List<Index> uniqueConstraints;
        // No entity means the table is treated as a join or collection table, found by its name
        // among all entities to process rather than one schema's.
        if (entity == null) {
            final String tableName = foundObject.getName();
            final List<Entity> entitiesToProcess = database.getEntitiesToProcess();
            final JoinTableAttribute joinTableAttribute = liquibaseGenerator.findJoinTableAttribute(tableName, entitiesToProcess);
            if (joinTableAttribute != null) {
                final List<Index> explicitConstraints = joinTableAttribute.getAttribute().getJoinTable().getUniqueConstraints();
                // Constraints declared on the join table win; otherwise one is derived from the
                // join table's attributes, named from the table name made a valid identifier.
                if (!explicitConstraints.isEmpty()) {
                    return explicitConstraints;
                }
                final Collection<EntityAttribute> tableAttributes = liquibaseGenerator.getJoinTableAttributes(joinTableAttribute);
                final Index uniqueConstraint = liquibaseGenerator.getUniqueConstraint(DbIdentifierHelper.convertToClearValidIdentifier(tableName), tableAttributes);
                // When none can be derived, control falls through to the collection table lookup
                // for the same name.
                if (uniqueConstraint != null) {
                    return Collections.singletonList(uniqueConstraint);
                }
            }
            final CollectionTableAttribute collectionTableAttribute = liquibaseGenerator.findCollectionTableAttribute(tableName, entitiesToProcess);
            if (collectionTableAttribute != null) {
                final List<EntityAttribute> tableAttributes = liquibaseGenerator.getCollectionTableAttributes(collectionTableAttribute);
                // Collection tables get the generator's full list of derived constraints, with
                // null passed as the third argument.
                return liquibaseGenerator.getUniqueConstraints(DbIdentifierHelper.convertToClearValidIdentifier(tableName), tableAttributes, null);
            }
            // A name matching neither kind of table yields no constraints, so addTo returns early.
            return Collections.emptyList();
        } else {
            uniqueConstraints = liquibaseGenerator.getUniqueConstraints(entity);
        }
        return uniqueConstraints;
    }
}
