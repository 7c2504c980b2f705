/*
 * Takes a Liquibase snapshot for an IntellijDatabase and adjusts it to that database's generation
 * context, while any other database goes to the inherited snapshot step unchanged. The quoting
 * strategy is forced to quote all objects only for the snapshot call and is restored in finally,
 * even if the snapshot throws. The snapshot then gains dbms metadata, marked columns get new types
 * and, for H2, default schemas are renamed before it is added as the "snapshot" result.
 */
package liquibase.ext.intellij.command

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.liquibase.common.LiquibaseGenerationContext
import java.util.UUID
import liquibase.CatalogAndSchema
import liquibase.command.CommandResultsBuilder
import liquibase.command.core.InternalSnapshotCommandStep
import liquibase.database.Database
import liquibase.database.ObjectQuotingStrategy
import liquibase.ext.intellij.database.IntellijDatabase
import liquibase.snapshot.DatabaseSnapshot
import liquibase.snapshot.SnapshotControl
import liquibase.snapshot.SnapshotGeneratorFactory
import liquibase.snapshot.SnapshotListener
import liquibase.structure.core.Column
import liquibase.structure.core.Schema

class JpaSnapshotCommandStep : InternalSnapshotCommandStep() {
    companion object {
        /**
         * defineCommandNames returns this name, so a caller selects this step by running a command
         * with exactly this name.
         */
        const val EX_COMMAND_NAME = "jpaInternalSnapshot"
    }

    override fun defineCommandNames(): Array<Array<String>> {
        return arrayOf<Array<String>>(arrayOf<String>(EX_COMMAND_NAME))
    }

    override fun run(resultsBuilder: CommandResultsBuilder) {
        val commandScope = resultsBuilder.commandScope
        // A missing database argument is null, which fails the is-check and so also takes the
        // inherited path.
        val database = commandScope.getArgumentValue<Database?>(DATABASE_ARG)
        if (database !is IntellijDatabase) {
            super.run(resultsBuilder)
            return
        }
        val snapshotListener = commandScope.getArgumentValue<SnapshotListener?>(SNAPSHOT_LISTENER_ARG)

        var schemas = commandScope.getArgumentValue<Array<CatalogAndSchema>?>(SCHEMAS_ARG)

        val snapshotControl: SnapshotControl
        logUnsupportedDatabase(database, this.javaClass)
        snapshotControl = SnapshotControl(database)
        snapshotControl.snapshotListener = snapshotListener
        // With no schemas argument, only the database's default schema is snapshotted.
        if (schemas == null) {
            schemas = arrayOf(database.defaultSchema)
        }

        // Quote everything while snapshotting, then restore the caller's strategy
        val originalQuotingStrategy = database.objectQuotingStrategy
        database.objectQuotingStrategy = ObjectQuotingStrategy.QUOTE_ALL_OBJECTS
        val snapshot: DatabaseSnapshot
        try {
            snapshot = SnapshotGeneratorFactory.getInstance()
                .createSnapshot(schemas, database, snapshotControl)
        } finally {
            database.objectQuotingStrategy = originalQuotingStrategy
        }
        // Copies the inherited metadata into a new map so the original is not changed; with no
        // metadata it starts from an empty insertion-ordered map.
        val newSnapshotMetadata: MutableMap<String?, Any?> = snapshotMetadata?.toMutableMap() ?: LinkedHashMap()
        val generationContext: LiquibaseGenerationContext? = database.generationContext
        newSnapshotMetadata.put(
            "generationContext",
            mapOf("dbmsType" to generationContext!!.mainDbType.liquibaseDbms)
        )
        snapshot.metadata = newSnapshotMetadata
        for (column in snapshot.get<Column>(Column::class.java)) {
            // Only columns that carry a UUID under the generationContext attribute are retyped,
            // and the attribute is then cleared so it does not stay in the snapshot.
            if (column.getAttribute<UUID?>("generationContext", UUID::class.java) == null) continue

            column.setAttribute("generationContext", null)

            val type = generationContext.getType(column.getType().getTypeName())
            column.type = type.toLiquibaseDataType(generationContext)
        }

        // For H2 only, every schema flagged as default is renamed to PUBLIC; a null schema
        // collection is skipped.
        if (database.dbType == DbType.H2) {
            val snapshotSchemas = snapshot.get<Schema>(Schema::class.java)
            if (snapshotSchemas != null) {
                snapshotSchemas.filter { schema -> schema.isDefault }.forEach { s -> s.name = "PUBLIC" }
            }
        }

        resultsBuilder.addResult("snapshot", snapshot)
    }
}
