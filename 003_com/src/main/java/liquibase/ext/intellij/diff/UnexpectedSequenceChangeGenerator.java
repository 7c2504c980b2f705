/*
 * Returns no changes for some unexpected sequences when the reference side is an IntellijDatabase:
 * the two named sequences (compared case-insensitively) and any sequence carrying an "owned"
 * attribute. All other cases go to the base generator.
 */
package liquibase.ext.intellij.diff;

import com.intellij.openapi.util.text.StringUtil;

import liquibase.change.Change;
import liquibase.database.Database;
import liquibase.diff.output.DiffOutputControl;
import liquibase.diff.output.changelog.ChangeGeneratorChain;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Sequence;

public class UnexpectedSequenceChangeGenerator extends liquibase.diff.output.changelog.core.UnexpectedSequenceChangeGenerator {

    @Override
    public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
        // Priority 50 for Sequence and its subtypes; -1 declines everything else.
        return Sequence.class.isAssignableFrom(objectType) ? 50 : -1;
    }

    @Override
    public Change[] fixUnexpected(DatabaseObject unexpectedObject, DiffOutputControl control,
                                  Database referenceDatabase, Database comparisonDatabase, ChangeGeneratorChain chain) {
        // Unlike the column generators, only the reference side is checked for IntellijDatabase.
        if (unexpectedObject instanceof Sequence && referenceDatabase instanceof IntellijDatabase) {
            String seqName = unexpectedObject.getName();
            if (StringUtil.equalsIgnoreCase(seqName, "hibernate_sequence") || StringUtil.equalsIgnoreCase(seqName, "seq_gen")) return new Change[0];

            // do not touch owned sequences
            if (unexpectedObject.getAttribute("owned", String.class) != null) return new Change[0];
        }
        // Sequences that are not filtered out, and all diffs without an IntelliJ reference, get
        // the base generator's changes.
        return super.fixUnexpected(unexpectedObject, control, referenceDatabase, comparisonDatabase, chain);
    }
}
