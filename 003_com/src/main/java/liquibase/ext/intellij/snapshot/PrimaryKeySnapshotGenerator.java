/*
 * Builds a Liquibase primary key for each Table in a snapshot from the JPA model rather than from
 * a live database. addTo first looks for the entity mapped to the table. If one exists, its id
 * attributes become the key columns, and a unique backing index is added as well. Otherwise the
 * table is tried as a join table and then as a collection table, and the filtered attributes go to
 * addPkToTable, which adds no backing index. generateConstraintName supplies every key name from
 * the project's migration settings, and that name may be null.
 */
package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.jpa.jpb.model.model.SoftDeleteModel;
import com.intellij.jpa.jpb.model.model.audit.AuditEntity;
import com.intellij.jpa.jpb.model.model.audit.RevTypeAttribute;
import com.intellij.jpa.jpb.model.model.audit.SetOrdinalAttribute;
import com.intellij.jpa.jpb.model.reference.PossiblyPkTableEntityAttribute;
import com.intellij.jpa.jpb.model.service.JpabGeneratorManager;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.liquibase.common.config.DatabaseMigrationConfig;
import com.intellij.liquibase.common.config.DatabaseMigrationState;
import com.intellij.liquibase.common.config.PkConstraintName;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.InvalidExampleException;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Index;
import liquibase.structure.core.PrimaryKey;
import liquibase.structure.core.Table;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.Nullable;

/**
 * IntelliJ IDEA snapshot creator for primary keys.
 */
public class PrimaryKeySnapshotGenerator extends IntellijSnapshotGenerator {

    public PrimaryKeySnapshotGenerator() {
        // Registers the generator for PrimaryKey objects that are attached to Table objects.
        super(PrimaryKey.class, new Class[]{Table.class});
    }

    @Override
    protected DatabaseObject snapshotObject(DatabaseObject example, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        // The example is returned as is; the key is built later in addTo, when its table is added
        // to the snapshot.
        return example;
    }

    @Override
    protected void addTo(DatabaseObject foundObject, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        // If the snapshot control excludes primary keys, no key is attached to any table.
        if (!snapshot.getSnapshotControl().shouldInclude(PrimaryKey.class)) {
            return;
        }

        if (!(foundObject instanceof Table)) {
            return;
        }

        Table table = (Table)foundObject;

        Entity entity = findEntity(table, snapshot);
        // The cast requires the snapshot to run against an IntellijDatabase, which holds the
        // generator, the object factory and the entities to process.
        IntellijDatabase database = (IntellijDatabase)snapshot.getDatabase();
        LiquibaseGenerator liquibaseGenerator = database.getLiquibaseGenerator();
        LiquibaseModelObjectFactory dbObjectFactory = database.getDbObjectFactory();

        // With no mapped entity, the table is tried as a join table first and then as a collection
        // table; if neither matches, it gets no primary key.
        if (entity == null) {
            JoinTableAttribute joinTableAttribute = liquibaseGenerator.findJoinTableAttribute(foundObject.getName(), database.getEntitiesToProcess());
            if (joinTableAttribute != null) {
                Collection<EntityAttribute> joinTableAttributes = liquibaseGenerator.getJoinTableAttributes(joinTableAttribute);
                SoftDeleteModel softDeleteModel = joinTableAttribute.getAttribute().getSoftDelete();
                // A soft-delete column is always dropped. For an audit entity, every other column
                // except the rev type becomes a key column. Otherwise, plain attributes are kept,
                // and PossiblyPk attributes are kept only when flagged as key attributes.
                List<EntityAttribute> keys = StreamEx.of(joinTableAttributes)
                        .filter(it -> {
                            // Soft delete column is not part of the primary key
                            if (softDeleteModel != null && softDeleteModel.getColumnName().equals(it.getColumn())) {
                                return false;
                            }
                            if (joinTableAttribute.getEntity() instanceof AuditEntity) {
                                // For Audit rev join table: ignore rev type column
                                return !(it instanceof RevTypeAttribute);
                            }
                            return !(it instanceof PossiblyPkTableEntityAttribute) || ((PossiblyPkTableEntityAttribute)it).isPkAttribute();
                        })
                        .toList();

                String tableName = joinTableAttribute.getAttribute().getJoinTable().getName();
                // NULL_ANNOTATION marks a join table with no explicit annotation, so the snapshot
                // table's own name is used to build the constraint name.
                if (joinTableAttribute.getAttribute().getJoinTable() == JoinTable.NULL_ANNOTATION) {
                    tableName = table.getName();
                }
                addPkToTable(liquibaseGenerator, dbObjectFactory, table, tableName, keys);
            } else {
                CollectionTableAttribute collectionTableAttribute = liquibaseGenerator.findCollectionTableAttribute(foundObject.getName(), database.getEntitiesToProcess());
                if (collectionTableAttribute != null) {
                    Collection<EntityAttribute> collectionTableAttributes = liquibaseGenerator.getCollectionTableAttributes(collectionTableAttribute);
                    // Non-audit: only PossiblyPk attributes flagged as keys. Audit with an
                    // embeddable element type: every PossiblyPk attribute (flag ignored), plus rev
                    // type and set ordinal. Any other audit case: everything except rev type.
                    List<EntityAttribute> idAttributes = StreamEx.of(collectionTableAttributes).filter(idAttr -> {
                        if (!(collectionTableAttribute.getEntity() instanceof AuditEntity)) {
                            return idAttr instanceof PossiblyPkTableEntityAttribute && ((PossiblyPkTableEntityAttribute)idAttr).isPkAttribute();
                        }

                        Datatype attributeDatatype = collectionTableAttribute.getAttribute().getType();
                        if (attributeDatatype instanceof Entity) {
                            Entity entityType = (Entity)attributeDatatype;
                            if (entityType.isEmbeddable()) {
                                // Audited embeddable collection: key columns, rev type and set ordinal
                                return idAttr instanceof PossiblyPkTableEntityAttribute || idAttr instanceof RevTypeAttribute || idAttr instanceof SetOrdinalAttribute;
                            }
                        }

                        return !(idAttr instanceof RevTypeAttribute);
                    }).toList();

                    // The collection table's name, not the snapshot table's, feeds the constraint
                    // name.
                    addPkToTable(liquibaseGenerator, dbObjectFactory, table, collectionTableAttribute.getTableName(), idAttributes);
                }
            }
        } else {
            Project project = database.getProject();
            JpabGeneratorManager generatorManager = JpabGeneratorManager.getInstance(project);

            // Ids declared on mapped superclasses or the owner are preferred, with nulls removed;
            // entity.getIdAttributes() is the fallback when none are found.
            List<EntityAttribute> attributes = generatorManager.getMappedSuperClassAndOwnerAttributes(entity);
            List<EntityAttribute> idAttributes = StreamEx.of(attributes).nonNull().filter(EntityAttribute::isId).toList();
            if (idAttributes.isEmpty()) {
                idAttributes = entity.getIdAttributes();
            }
            if (idAttributes.isEmpty()) {
                return; // without PK Constraint
            }

            PrimaryKey pk = new PrimaryKey();

            // The name is derived from entity.getTable(), the mapped table name, rather than from
            // the snapshot Table object.
            pk.setName(generateConstraintName(liquibaseGenerator, entity.getTable()));
            pk.setTable(table);

            // One id attribute can map to several columns through getColumnNames; all of them are
            // flattened into the key in attribute order.
            StreamEx.of(idAttributes)
                    .flatMap(attr -> entity.getColumnNames(project, attr).stream())
                    .forEach(s -> pk.getColumns().add(dbObjectFactory.createColumn(s).setRelation(table)));
            LOG.info("Found primary key " + pk.getName());

            table.setPrimaryKey(pk);

            // The unique backing index reuses the key's column list and is named IDX_PREFIX plus
            // the key name, so a key named PK_ORDERS gets index IX_PK_ORDERS.
            Index index = new Index();
            index.setName(IDX_PREFIX + pk.getName());
            index.setRelation(table);
            index.setColumns(pk.getColumns());
            index.setUnique(true);

            pk.setBackingIndex(index);
            table.getIndexes().add(index);
        }
    }

    /**
     * Builds a key for join and collection tables. It does nothing when the list is empty, and
     * unlike the entity branch it adds no backing index.
     */
    private void addPkToTable(LiquibaseGenerator liquibaseGenerator,
                              LiquibaseModelObjectFactory dbObjectFactory,
                              Table table, String tableName,
                              Collection<EntityAttribute> idAttributes) {
        if (idAttributes.isEmpty()) {
            return; // without PK Constraint
        }

        PrimaryKey pk = new PrimaryKey();

        pk.setName(generateConstraintName(liquibaseGenerator, tableName));
        pk.setTable(table);

        idAttributes.forEach(entityAttribute -> {
            // An attribute without an explicit column falls back to its attribute name as the
            // column name.
            String columnName = entityAttribute.getColumn() != null ? entityAttribute.getColumn() : entityAttribute.getName();
            pk.getColumns().add(dbObjectFactory.createColumn(columnName).setRelation(table));
        });

        LOG.debug("Found primary key " + pk.getName());

        table.setPrimaryKey(pk);
    }

    @Nullable
    private String generateConstraintName(LiquibaseGenerator liquibaseGenerator, String tableName) {
        Project project = liquibaseGenerator.getProject();
        DatabaseMigrationState state = DatabaseMigrationConfig.getInstance(project).getState();
        PkConstraintName pkConstraintName = state.getPkConstraintName();

        if (pkConstraintName == null) {
            return null;
        }

        String pkName = liquibaseGenerator.generateConstraintName(pkConstraintName.getPrefix(), tableName, null, Collections.emptyList());
        String postfix = pkConstraintName.getPostfix();
        if (StringUtil.isNotEmpty(postfix)) {
            pkName += "_" + postfix;
        }
        return pkName;
    }

    /**
     * Prefix for the names of unique indexes that back entity primary keys.
     */
    public static final String IDX_PREFIX = "IX_";

}
