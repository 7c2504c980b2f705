/*
 * Converts IntelliJ database model objects (schemas, tables, views, sequences) into Liquibase
 * structure objects. createRelations builds a Table or View for each DasTable. Columns are filled
 * first, then keys, foreign keys, indexes and db-type specific keys, because each later step finds
 * columns by name in the relation already built. Each foreign key first points at a separate
 * placeholder Table built from the referenced DasTable. postInitForeignKeys then swaps that
 * placeholder and its columns for the converted table of the same name, so it must run after all
 * relations exist. Sequence names come from owned-sequence metadata or are parsed out of column
 * defaults, and are stored as a column attribute.
 */
package com.intellij.liquibase.database.ext.intellij.das

import com.intellij.database.dialects.db2.model.Db2TableColumn
import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseLocalTableColumn
import com.intellij.database.model.DasColumn
import com.intellij.database.model.DasDataSource
import com.intellij.database.model.DasForeignKey
import com.intellij.database.model.DasNamespace
import com.intellij.database.model.DasTable
import com.intellij.database.model.DasTypedObject
import com.intellij.database.model.MultiRef
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicSchema
import com.intellij.database.model.basic.BasicSequence
import com.intellij.database.model.basic.BasicSourceAware
import com.intellij.database.util.DasUtil
import com.intellij.database.util.DbImplUtilCore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoDbType
import com.intellij.util.containers.JBIterable

import liquibase.database.Database
import liquibase.ext.intellij.snapshot.HSqlUtil
import liquibase.statement.DatabaseFunction
import liquibase.structure.core.Column
import liquibase.structure.core.DataType
import liquibase.structure.core.ForeignKey
import liquibase.structure.core.ForeignKeyConstraintType
import liquibase.structure.core.Index
import liquibase.structure.core.PrimaryKey
import liquibase.structure.core.Relation
import liquibase.structure.core.Schema
import liquibase.structure.core.Sequence
import liquibase.structure.core.Table
import liquibase.structure.core.UniqueConstraint
import liquibase.structure.core.View

object DasToDbObjectsConverter {
    /**
     * Walks only the objects DbImplUtilCore reports as visible, keeping those of SCHEMA kind that
     * are also DasNamespace instances.
     */
    fun getNonSystemSchemas(dataSource: DasDataSource): JBIterable<DasNamespace> {
        return DbImplUtilCore.traverseVisibleObjects(dataSource)
            .filter(DasUtil.byKind(ObjectKind.SCHEMA))
            .filter(DasNamespace::class.java)
    }

    /**
     * Returns tables of every kind, views included; createRelations later sorts them by kind.
     */
    fun getNonSystemTables(dataSource: DasDataSource): JBIterable<out DasTable> {
        return DbImplUtilCore.traverseVisibleObjects(dataSource)
            .filter(DasTable::class.java)
    }

    fun getNonSystemSequences(dataSource: DasDataSource): JBIterable<out BasicSequence> {
        return DbImplUtilCore.traverseVisibleObjects(dataSource)
            .filter(BasicSequence::class.java)
    }

    /**
     * Each sequence goes through the shared closure and the results land in a set, so results that
     * are equal as Sequence objects collapse into one.
     */
    fun createSequences(basicSequences: JBIterable<out BasicSequence>): Set<Sequence> {
        return basicSequences.map(DasToDbObjectsConverterCreateSequencesClosure).toSet()
    }

    /**
     * Kinds other than TABLE, VIEW and MAT_VIEW are dropped, and materialized views become plain
     * View objects. Foreign keys are only resolved after every relation is built, since a key may
     * point at a table converted later.
     */
    fun createRelations(dasTables: Iterable<DasTable>, dbType: DbType, database: Database?): Set<Relation> {
        val relations = dasTables.mapNotNull { dasTable ->
            when (dasTable.kind) {
                ObjectKind.TABLE -> createTable(dasTable, dbType, database)
                ObjectKind.VIEW, ObjectKind.MAT_VIEW -> createView(dasTable, dbType, database)
                else -> null
            }
        }.toSet()

        postInitForeignKeys(relations.filterIsInstance<Table>())

        return relations
    }

    /**
     * For each outgoing key, the placeholder referenced table is replaced by the first converted
     * Table with the same name, if there is one. Its referenced columns are then re-pointed to
     * that table's columns. Keys with no referenced table are left as they are. Matching uses only
     * the name, not the schema.
     */
    private fun postInitForeignKeys(tables: List<Table>) {
        for (table in tables) {
            for (foreignKey in table.outgoingForeignKeys) {
                val primaryKeyTable = foreignKey.primaryKeyTable ?: continue
                foreignKey.primaryKeyTable = findLiquibaseTable(tables, primaryKeyTable)
                foreignKey.primaryKeyColumns = findLiquibaseColumns(
                    foreignKey.primaryKeyTable, foreignKey.primaryKeyColumns
                )
            }
        }
    }

    /**
     * A column with no same-named match in the table is kept as it was, so the result always has
     * the same length and order as the input.
     */
    private fun findLiquibaseColumns(table: Table, columns: List<Column>): List<Column> {
        return columns.map { column ->
            table.columns.firstOrNull { it.name == column.name } ?: column
        }.toMutableList()
    }

    private fun findLiquibaseTable(
        tables: List<Table>,
        foreignKeyTable: Table
    ): Table {
        return tables.firstOrNull { it.name == foreignKeyTable.name } ?: foreignKeyTable
    }

    /**
     * When the table is not BasicSourceAware or has no source text, the view definition stays
     * null.
     */
    private fun createView(dasTable: DasTable, dbType: DbType, database: Database?): View {
        val view = View()

        initRelation(view, dasTable, dbType, database)

        val definition = (dasTable as? BasicSourceAware)?.sourceText?.toString()
            ?.let { definitionStr ->
                val singleLine = definitionStr.replace("\n", " ")
                // Searches a copy with newlines turned into spaces, so an "AS" at the start of a
                // line still matches. The index is used on the original text, which is safe
                // because each "\n" became exactly one space and lengths match. If no " as " is
                // found, the whole text is kept.
                val asIndex = singleLine.indexOf(" as ", ignoreCase = true)
                // Example: "create view v as\nselect 1;" becomes "create view v as select 1;",
                // where the first " as " starts at 13. The substring from 17 is "select 1;", and
                // with the semicolon removed the definition is "select 1".
                definitionStr.substring(if (asIndex >= 0) asIndex + 4 else 0).trim()
                    .removeSuffix(";")
            }

        view.definition = definition

        return view
    }

    /**
     * Order matters here. initKeys must run before initIndexes so the PK and unique-constraint
     * backing index names exist to be skipped. initForeignKeys must also run before initIndexes,
     * because the H2 index skip checks outgoingForeignKeys.
     */
    private fun createTable(dasTable: DasTable, dbType: DbType, database: Database?): Table {
        val table = Table()

        initRelation(table, dasTable, dbType, database)
        initKeys(table, dasTable)
        initForeignKeys(table, dasTable, database)
        initIndexes(table, dasTable, dbType)
        initDbTypeSpecific(table, dasTable, dbType)

        return table
    }

    private fun initRelation(
        relation: Relation,
        dasTable: DasTable,
        dbType: DbType,
        database: Database?
    ) {
        relation.name = dasTable.name
        // isDefault is true only when the schema object is a BasicSchema marked current; any other
        // schema object gives false.
        relation.schema = DasUtil.getCatalog(dasTable).let { catalog ->
            val schemaObject = DasUtil.getSchemaObject(dasTable)
            val schemaName = DasUtil.getName(schemaObject)
            Schema(catalog, schemaName).apply {
                isDefault = (schemaObject as? BasicSchema)?.isCurrent ?: false
            }
        }
        relation.remarks = dasTable.comment

        initColumns(dasTable, relation, dbType, database)
    }

    /**
     * Each key becomes a unique Index over the table's converted columns. A key naming a column
     * the table lacks is skipped entirely.
     */
    private fun initKeys(table: Table, dasTable: DasTable) {
        val dasKeys = DasUtil.getTableKeys(dasTable)
        for (dasKey in dasKeys) {
            val name = dasKey.name
            val columnsNames = dasKey.columnsRef
            val columns = getLiquibaseColumns(table, columnsNames) ?: continue

            val index = Index().apply {
                setRelation(table)
                this.columns = columns
                isUnique = true
            }

            if (dasKey.isPrimary) {
                val primaryKey = PrimaryKey().apply {
                    setName(name)
                }
                // The primary key backing index takes the key's name, so a database index named
                // exactly after the key is skipped by initIndexes.
                index.name = name

                primaryKey.table = table
                primaryKey.columns.addAll(columns)
                primaryKey.backingIndex = index
                // Should several keys be marked primary, each one overwrites the table's primary
                // key, so the last one is kept.
                table.primaryKey = primaryKey
            } else {
                val uc = UniqueConstraint().apply {
                    setName(name)
                }
                // reuse the name of an existing index over the same columns
                val existingIndex = DasUtil.getIndices(dasTable).find { dasIndex ->
                    val dasIndexColumns = dasIndex.columnsRef
                    // List equality requires the same columns in the same order. An index with an
                    // unknown column yields null and never matches.
                    getLiquibaseColumns(table, dasIndexColumns) == columns
                }
                // When no index matches, the key's own name is used. The backing index name always
                // equals a name initIndexes can compare against to skip the duplicate.
                index.name = existingIndex?.name ?: name

                uc.relation = table
                uc.columns = columns
                uc.setClustered(false)
                uc.backingIndex = index
                table.uniqueConstraints.add(uc)
            }
        }
    }

    /**
     * Database indexes are added only when they don't duplicate the primary key or a unique
     * constraint, matched by backing index name. An index using a column the table lacks is also
     * dropped.
     */
    private fun initIndexes(table: Table, dasTable: DasTable, dbType: DbType) {
        val dasIndexes = DasUtil.getIndices(dasTable)
        for (dasIndex in dasIndexes) {
            val columns = getLiquibaseColumns(table, dasIndex.columnsRef) ?: continue
            if (table.primaryKey?.backingIndex?.name == dasIndex.name) continue

            if (table.uniqueConstraints.any { it.backingIndex?.name == dasIndex.name }) continue

            // Matches a foreign key by exact column list. For example, on H2 an index named FK_A_1
            // on the same columns as foreign key FK_A is skipped.
            val fk = table.outgoingForeignKeys?.find { it.foreignKeyColumns == columns }
            // skip H2 indexes that are named after a foreign key on the same columns
            if (dbType == DbType.H2 && fk != null && dasIndex.name.startsWith(fk.name)) continue

            val index = Index().apply {
                name = dasIndex.name
                relation = table
                isUnique = dasIndex.isUnique
                this.columns = columns
            }
            table.indexes.add(index)
        }
    }

    /**
     * Foreign keys are skipped when a local column is missing or the referenced table name is null
     * or blank.
     */
    private fun initForeignKeys(table: Table, dasTable: DasTable, database: Database?) {
        table.outgoingForeignKeys.addAll(DasUtil.getForeignKeys(dasTable).mapNotNull { dasFk ->
            val fk = ForeignKey()
            fk.name = dasFk.name
            fk.foreignKeyTable = table

            val columns = getLiquibaseColumns(table, dasFk.columnsRef) ?: return@mapNotNull null
            fk.foreignKeyColumns = columns

            // skip foreign keys without a referenced table name
            val refTableName = dasFk.refTableName
            if (refTableName.isNullOrBlank()) return@mapNotNull null

            // The placeholder starts with the referencing table's schema. When the referenced
            // DasTable resolves, initRelation overwrites its name, schema and columns, and
            // initKeys adds its keys. This is done with DbType.UNKNOWN rather than the caller's
            // type, and the placeholder gets no foreign keys or indexes.
            val primaryTable = Table().setName(refTableName)
            primaryTable.schema = table.schema
            val refTable = dasFk.refTable
            if (refTable != null) {
                initRelation(
                    relation = primaryTable,
                    dasTable = refTable,
                    dbType = DbType.UNKNOWN,
                    database = database
                )
                initKeys(primaryTable, refTable)
            }
            fk.primaryKeyTable = primaryTable
            // The referenced columns are new Column objects attached only to the placeholder.
            // postInitForeignKeys later replaces them with the matching table's columns when it
            // can.
            fk.primaryKeyColumns = dasFk.refColumns.names().map { name ->
                Column(name).setRelation(primaryTable)
            }.toList()

            fk.deleteRule = convertDeleteRule(dasFk.deleteRule)

            fk
        })
    }

    /**
     * A null or unlisted rule gives null, leaving the Liquibase delete rule unset.
     */
    private fun convertDeleteRule(deleteRule: DasForeignKey.RuleAction?): ForeignKeyConstraintType? {
        return when (deleteRule) {
            DasForeignKey.RuleAction.CASCADE -> ForeignKeyConstraintType.importedKeyCascade
            DasForeignKey.RuleAction.RESTRICT -> ForeignKeyConstraintType.importedKeyRestrict
            DasForeignKey.RuleAction.SET_NULL -> ForeignKeyConstraintType.importedKeySetNull
            DasForeignKey.RuleAction.NO_ACTION -> ForeignKeyConstraintType.importedKeyNoAction
            DasForeignKey.RuleAction.SET_DEFAULT -> ForeignKeyConstraintType.importedKeySetDefault
            else -> null
        }
    }

    /**
     * Works all-or-nothing: one unknown name makes the whole result null. An empty reference gives
     * an empty list, not null.
     */
    private fun getLiquibaseColumns(
        table: Table,
        columnsRef: MultiRef<out DasTypedObject>
    ): List<Column>? {
        val columns = mutableListOf<Column>()
        for (columnName in columnsRef.names()) {
            val column = table.columns.firstOrNull { it.name == columnName } ?: return null
            columns.add(column)
        }
        return columns
    }

    /**
     * The mapping lambda never returns null, so every DAS column is added, in DasUtil's order.
     */
    private fun initColumns(
        dasTable: DasTable,
        relation: Relation,
        dbType: DbType,
        database: Database?
    ) {
        relation.columns.addAll(
            DasUtil.getColumns(dasTable)
                .mapNotNull { dasColumn ->
                    val column = Column()

                    column.name = dasColumn.name
                    column.relation = relation
                    column.type = createDataType(dasColumn)
                    column.defaultValue = createDefaultValue(dasColumn.default, column.type, database)
                    column.isNullable = !dasColumn.isNotNull
                    column.setCertainDataType(false)
                    column.autoIncrementInformation = null
                    if (DasUtil.isAutoGenerated(dasColumn)) {
                        column.autoIncrementInformation = Column.AutoIncrementInformation(1, 1)
                    } else {
                        getAutoIncrementInformation(dasColumn)?.let {
                            column.autoIncrementInformation = it
                        }
                    }
                    column.remarks = dasColumn.comment
                    // Runs after the default value is set, because the sequence name may be parsed
                    // out of that default.
                    initSequence(dasColumn, column, dbType)

                    column
                })
    }

    /**
     * With no default, the result is null. Example: "now()" ends with ")" and contains "(", so it
     * becomes DatabaseFunction("now()"). Without a Database, the cast-stripped text is returned as
     * a string, and no parsing into the column type happens.
     */
    private fun createDefaultValue(
        stringValue: String?,
        type: DataType,
        database: Database?
    ): Any? {
        val sqlDefault = stringValue ?: return null
        val stringValueWithoutCasts = HSqlUtil.removeTypeCasts(sqlDefault)
        if (stringValueWithoutCasts.endsWith(")") && stringValueWithoutCasts.contains("(")) {
            return DatabaseFunction(stringValueWithoutCasts)
        }
        if (database == null)
            return stringValueWithoutCasts
        return HSqlUtil.parseValue(database, stringValueWithoutCasts, type)
    }

    /**
     * Example: "timestamp without time zone" becomes "timestamp". A suffix is appended with one
     * leading space and only for "[]" or timestamp types, so "int4" with suffix "[]" gives "int4
     * []".
     */
    private fun createDataType(dasColumn: DasColumn): DataType {
        val ideaDataType = dasColumn.dasType.toDataType()
        val typeName = ideaDataType.typeName
            .replace(" without time zone", "", ignoreCase = true)

        // the type suffix is kept only for arrays and timestamps
        val suffix = ideaDataType.suffix?.let {
            if (it == "[]" || typeName.equals("timestamp", ignoreCase = true)) it else null
        }?.let { " ${it.trim()}" }.orEmpty()

        return DataType("$typeName$suffix").apply {
            // A negative length gives no column size, and only a scale above zero sets decimal
            // digits, so scale 0 yields null.
            columnSize = ideaDataType.length.takeIf { it >= 0 }
            decimalDigits = ideaDataType.scale.takeIf { it > 0 }
        }
    }

    fun getAutoIncrementInformation(dasColumn: DasColumn): Column.AutoIncrementInformation? {
        return when {
            dasColumn is PgGPlumBaseLocalTableColumn && dasColumn.sequenceRef != null ->
                Column.AutoIncrementInformation()

            else -> null
        }
    }

    /**
     * An owned sequence takes precedence over one parsed from the default. When neither exists, no
     * attribute is set.
     */
    private fun initSequence(dasColumn: DasColumn, column: Column, dbType: DbType) {
        val sequence = getOwnedSequence(dasColumn) ?: getSequenceByDefaultValue(column, dbType)
        ?: return

        column.setAttribute("sequence", sequence)
    }

    private fun getOwnedSequence(dasColumn: DasColumn): String? {
        return when (dasColumn) {
            is PgGPlumBaseLocalTableColumn -> dasColumn.sequence?.name
            is Db2TableColumn -> dasColumn.sequence?.name

            else -> null
        }
    }

    /**
     * The default's string form is lower-cased, so parsed names are always lower case. For
     * Postgres, "nextval('my_seq'::regclass)" yields "my_seq". For MSSQL, "next value for s1"
     * yields "s1", because a missing end marker keeps the rest of the text.
     */
    private fun getSequenceByDefaultValue(column: Column, dbType: DbType): String? {
        val defaultValue = column.defaultValue ?: return null
        val defaultValueStr = defaultValue.toString().lowercase()

        return when (DbType.getMainType(dbType)) {
            DbType.POSTGRES, DbType.HSQL -> {
                defaultValueStr.takeBetween("nextval('", "'")
            }

            DbType.MARIA -> {
                defaultValueStr.takeBetween("nextval(", ")")
            }

            DbType.MSSQL -> {
                defaultValueStr.takeBetween("next value for ", " ")
            }

            DbType.DB2, DbType.ORACLE, DbType.H2 -> {
                val sequenceName = defaultValueStr.removeSuffix(".nextval")
                // Without a ".nextval" suffix, the default does not name a sequence.
                if (sequenceName == defaultValueStr) return null

                return sequenceName
            }

            else -> null
        }
    }

    /**
     * For Mongo types, a primary key named "<table>_pk" is built over the columns named "_id";
     * with no such column the key has no columns. Any other type leaves the table unchanged.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun initDbTypeSpecific(table: Table, dasTable: DasTable, dbType: DbType) {
        when (dbType) {
            is MongoDbType -> {
                val idColumns = table.columns.filter { it.name == "_id" }.toTypedArray()
                val pk = PrimaryKey(
                    "${table.name}_pk", table.schema.catalogName, table.schema.name,
                    table.name, *idColumns
                )
                table.primaryKey = pk
            }
        }
    }

    /**
     * Returns null when start is absent, since substringAfter then returns the whole string.
     * Returns everything after start when end is absent. Example: "nextval(s)" with "nextval(" and
     * ")" gives "s".
     */
    private fun String.takeBetween(start: String, end: String): String? {
        val afterStart = substringAfter(start)

        if (this == afterStart) return null

        return afterStart.substringBefore(end)
    }
}
