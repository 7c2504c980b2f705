/*
 * Lets the base generator build its changes for an unexpected column, then returns none when an
 * IntellijDatabase is part of the diff and the column's table maps to an audit entity.
 */
package liquibase.ext.intellij.diff;

import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.audit.AuditEntity;

import liquibase.change.Change;
import liquibase.database.Database;
import liquibase.diff.output.DiffOutputControl;
import liquibase.diff.output.changelog.ChangeGeneratorChain;
import liquibase.ext.intellij.LiquibaseUtils;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.Relation;

public class UnexpectedColumnChangeGenerator extends liquibase.diff.output.changelog.core.UnexpectedColumnChangeGenerator {

    @Override
    public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
        // Claims Column and its subtypes at priority 50; every other object type gets -1.
        return Column.class.isAssignableFrom(objectType) ? 50 : -1;
    }

    @Override
    public Change[] fixUnexpected(DatabaseObject unexpectedObject, DiffOutputControl control, Database referenceDatabase,
                                  Database comparisonDatabase, ChangeGeneratorChain chain) {
        // The base changes are computed first and returned as they are when no IntellijDatabase is
        // involved or the column has no relation.
        Change[] changes = super.fixUnexpected(unexpectedObject, control, referenceDatabase, comparisonDatabase, chain);
        IntellijDatabase intellijDatabase = LiquibaseUtils.getIntellijDatabase(referenceDatabase, comparisonDatabase);
        if (intellijDatabase == null) return changes;

        Relation table = ((Column) unexpectedObject).getRelation();
        if (table == null) return changes;

        Entity foundEntity = intellijDatabase.findEntityByTableName(table.getName());
        if (foundEntity instanceof AuditEntity) {
            // Ignore diff for audit views
            return new Change[0];
        }
        return changes;
    }
}
