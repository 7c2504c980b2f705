/*
 * Keeps the Liquibase diff from dropping unique constraints that the JPA entity model would itself
 * produce. A unique constraint reported as unexpected is checked only when an IntelliJ-backed
 * database is on one side of the diff. Its table is mapped to an entity, and no change is
 * generated when that entity yields a unique index of the same name, or when the constraint covers
 * exactly one column whose attribute is marked unique. Every other case goes to the stock
 * Liquibase generator.
 */
package liquibase.ext.intellij.diff;

import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.liquibase.common.ddl.model.JIndex;
import com.intellij.openapi.util.text.StringUtil;

import java.util.List;

import liquibase.change.Change;
import liquibase.database.Database;
import liquibase.diff.output.DiffOutputControl;
import liquibase.diff.output.changelog.ChangeGeneratorChain;
import liquibase.ext.intellij.LiquibaseUtils;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.Relation;
import liquibase.structure.core.UniqueConstraint;

import one.util.streamex.StreamEx;

public class UnexpectedUniqueConstraintChangeGenerator extends liquibase.diff.output.changelog.core.UnexpectedUniqueConstraintChangeGenerator {

    /**
     * Liquibase uses the generator with the highest priority for a type, so 50 lets this one take
     * unique constraints, and -1 marks every other type as not handled.
     */
    @Override
    public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
        if (UniqueConstraint.class.isAssignableFrom(objectType)) {
            return 50;
        } else {
            return -1;
        }
    }

    @Override
    public Change[] fixUnexpected(DatabaseObject unexpectedObject,
                                  DiffOutputControl control,
                                  Database referenceDatabase,
                                  Database comparisonDatabase,
                                  ChangeGeneratorChain chain) {
        IntellijDatabase intellijDatabase = LiquibaseUtils.getIntellijDatabase(referenceDatabase, comparisonDatabase);
        if (intellijDatabase != null && isLegalUniqueConstraint(unexpectedObject, intellijDatabase)) {
            // Returning null produces no change, so the constraint is kept rather than dropped.
            return null;
        } else {
            return super.fixUnexpected(unexpectedObject, control, referenceDatabase, comparisonDatabase, chain);
        }
    }

    private boolean isLegalUniqueConstraint(DatabaseObject unexpectedObject, IntellijDatabase intellijDatabase) {
        UniqueConstraint uc = (UniqueConstraint) unexpectedObject;
        Relation relation = uc.getRelation();
        // A constraint with no table, or on a table that no entity maps to, cannot be matched to
        // the model, so the default drop logic applies.
        if (relation == null) {
            return false;
        }
        Entity entity = intellijDatabase.findEntityByTableName(relation.getName());
        if (entity == null) {
            return false;
        }
        return hasUniqueIdxWithTheSameName(intellijDatabase, entity, uc) ||
                isUniqueConstraintFromEntityAttr(entity, uc);
    }

    public boolean hasUniqueIdxWithTheSameName(IntellijDatabase intellijDatabase, Entity entity, UniqueConstraint uc) {
        String ucName = uc.getName();
        // An empty or null name never matches. Otherwise it is compared, ignoring case, with the
        // indexes the generator derives from the entity, so uk_email matches a generated index
        // named UK_EMAIL.
        if (StringUtil.isEmpty(ucName)) {
            return false;
        }
        LiquibaseGenerator liquibaseGenerator = intellijDatabase.getLiquibaseGenerator();
        List<JIndex> indexes = liquibaseGenerator.generateIndexes(entity);
        return StreamEx.of(indexes).anyMatch(jIndex -> ucName.equalsIgnoreCase(jIndex.getName()));
    }

    private static boolean isUniqueConstraintFromEntityAttr(Entity entity, UniqueConstraint uc) {
        List<Column> columns = uc.getColumns();
        // Only single-column constraints are checked here, because a unique flag on one attribute
        // can account for one column only; a two-column constraint returns false even if both
        // attributes are unique.
        if (columns == null || columns.size() != 1) {
            return false;
        }
        EntityAttribute attribute = entity.getAttributeByColumnName(columns.get(0).getName(), true);
        return attribute != null && attribute.isUnique();
    }
}
