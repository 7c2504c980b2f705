/*
 * Compares columns the way the stock Liquibase column comparator does, but judges the column type
 * through the project's generation context when one is attached. Two helper attributes are kept
 * out of the generic comparison. The generation context is found through a UUID stored on either
 * column and resolved in the shared registry. When it is found, the parent's type difference is
 * replaced by one that asks the context whether the reference type has really changed.
 */
package liquibase.ext.intellij.diff.comparator;

import com.intellij.liquibase.common.JavaType;
import com.intellij.liquibase.common.LiquibaseGenerationContext;
import com.intellij.liquibase.common.LiquibaseGenerationContextRegistry;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import liquibase.database.Database;
import liquibase.diff.ObjectDifferences;
import liquibase.diff.compare.CompareControl;
import liquibase.diff.compare.DatabaseObjectComparatorChain;
import liquibase.diff.compare.core.ColumnComparator;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.DataType;

import one.util.streamex.StreamEx;

public class HColumnComparator extends ColumnComparator {

    @Override
    public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
        // Adding 5 to the parent's priority makes this comparator outrank the stock one for
        // columns, and -1 leaves other types to other comparators.
        if (Column.class.isAssignableFrom(objectType)) {
            return super.getPriority(objectType, database) + 5;
        } else {
            return -1;
        }
    }

    @Override
    public ObjectDifferences findDifferences(DatabaseObject databaseObject1,
                                             DatabaseObject databaseObject2,
                                             Database accordingTo,
                                             CompareControl compareControl,
                                             DatabaseObjectComparatorChain chain,
                                             Set<String> exclude) {
        // These are bookkeeping attributes on the columns, not schema properties, so comparing
        // them would report differences that do not exist. The caller's exclude set is modified in
        // place.
        exclude.add("generationContext");
        exclude.add("fillValue");
        ObjectDifferences differences = super.findDifferences(databaseObject1, databaseObject2, accordingTo, compareControl, chain, exclude);
        // The first column, in argument order, that carries a context id supplies the context; if
        // neither column has one, the parent's result is returned as it is.
        Optional<LiquibaseGenerationContext> maybeGenerationContext = StreamEx.of(databaseObject1, databaseObject2)
                .map(column -> column.getAttribute("generationContext", UUID.class))
                .nonNull()
                .map(LiquibaseGenerationContextRegistry.getInstance()::get)
                .findFirst();
        if (maybeGenerationContext.isEmpty()) return differences;
        LiquibaseGenerationContext generationContext = maybeGenerationContext.get();

        // The parent's plain type difference is dropped before recomputing it, so only the
        // context-aware verdict remains.
        differences.removeDifference("type");
        differences.compare("type", databaseObject1, databaseObject2, (referenceValue, compareToValue) -> {
            if (referenceValue == null && compareToValue == null) {
                return true;
            }
            // A type missing on exactly one side counts as a difference, and so does any pair of
            // values that are not both DataType.
            if (referenceValue == null || compareToValue == null) {
                return false;
            }
            if (referenceValue instanceof DataType && compareToValue instanceof DataType) {
                // The reference column's type name is mapped to a Java type, which decides whether
                // the compared DataType is a change; no change means the two types count as equal.
                JavaType type = generationContext.getType(((DataType) referenceValue).getTypeName());
                return !type.isTypeChanged((DataType) compareToValue, generationContext);
            }
            return false;
        });
        return differences;
    }
}
