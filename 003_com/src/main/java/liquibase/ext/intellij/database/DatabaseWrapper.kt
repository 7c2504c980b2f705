/*
 * Implements the Liquibase Database interface by passing each overridden call, with its arguments
 * unchanged, to the wrapped delegate and returning the delegate's result as is, while also
 * carrying an IntelliJ Project. The wrapper keeps no state of its own beyond those two properties.
 * Every setter here writes into the delegate and every getter reads back from it, so any other
 * holder of the same delegate sees those changes. Because the class is open, a subclass can
 * override single methods to change their behaviour and keep the pass-through for the rest.
 */
package liquibase.ext.intellij.database

import com.intellij.openapi.project.Project
import java.io.Writer
import java.math.BigInteger
import java.sql.Date
import java.sql.Time
import java.sql.Timestamp
import liquibase.CatalogAndSchema
import liquibase.change.Change
import liquibase.changelog.ChangeSet
import liquibase.changelog.DatabaseChangeLog
import liquibase.changelog.RanChangeSet
import liquibase.database.Database
import liquibase.database.DatabaseConnection
import liquibase.database.ObjectQuotingStrategy
import liquibase.exception.ValidationErrors
import liquibase.sql.visitor.SqlVisitor
import liquibase.statement.DatabaseFunction
import liquibase.statement.SqlStatement
import liquibase.structure.DatabaseObject

/**
 * Both constructor parameters are public read-only properties; the delegate does all the work, and
 * no method in this class reads the project, which is only exposed for callers and subclasses.
 */
open class DatabaseWrapper(val delegate: Database, val project: Project) : Database {
    override fun isCorrectDatabaseImplementation(conn: DatabaseConnection?): Boolean {
        return delegate.isCorrectDatabaseImplementation(conn)
    }

    override fun getDefaultDriver(url: String?): String? {
        return delegate.getDefaultDriver(url)
    }

    /**
     * The connection is read from and replaced on the delegate, so calling setConnection here
     * changes the connection for every user of that delegate.
     */
    override fun getConnection(): DatabaseConnection? {
        return delegate.getConnection()
    }

    override fun setConnection(conn: DatabaseConnection?) {
        delegate.setConnection(conn)
    }

    override fun requiresUsername(): Boolean {
        return delegate.requiresUsername()
    }

    override fun requiresPassword(): Boolean {
        return delegate.requiresPassword()
    }

    override fun getAutoCommitMode(): Boolean {
        return delegate.getAutoCommitMode()
    }

    override fun supportsDDLInTransaction(): Boolean {
        return delegate.supportsDDLInTransaction()
    }

    override fun getDatabaseProductName(): String? {
        return delegate.getDatabaseProductName()
    }

    override fun getDatabaseProductVersion(): String? {
        return delegate.getDatabaseProductVersion()
    }

    override fun getDatabaseMajorVersion(): Int {
        return delegate.getDatabaseMajorVersion()
    }

    override fun getDatabaseMinorVersion(): Int {
        return delegate.getDatabaseMinorVersion()
    }

    override fun getShortName(): String? {
        return delegate.getShortName()
    }

    /**
     * The default catalog and schema names are stored only on the delegate, so a set followed by a
     * get through this wrapper returns whatever the delegate keeps.
     */
    override fun getDefaultCatalogName(): String? {
        return delegate.getDefaultCatalogName()
    }

    override fun setDefaultCatalogName(defaultCatalogName: String?) {
        delegate.setDefaultCatalogName(defaultCatalogName)
    }

    override fun getDefaultSchemaName(): String? {
        return delegate.getDefaultSchemaName()
    }

    override fun getDefaultScaleForNativeDataType(nativeDataType: String?): Int? {
        return delegate.getDefaultScaleForNativeDataType(nativeDataType)
    }

    override fun setDefaultSchemaName(defaultSchemaName: String?) {
        delegate.setDefaultSchemaName(defaultSchemaName)
    }

    override fun getDefaultPort(): Int? {
        return delegate.getDefaultPort()
    }

    override fun getFetchSize(): Int? {
        return delegate.getFetchSize()
    }

    /**
     * The Liquibase catalog and schema pair is separate from the default catalog and schema pair
     * above, and both pairs are stored only on the delegate.
     */
    override fun getLiquibaseCatalogName(): String? {
        return delegate.getLiquibaseCatalogName()
    }

    override fun setLiquibaseCatalogName(liquibaseCatalogName: String?) {
        delegate.setLiquibaseCatalogName(liquibaseCatalogName)
    }

    override fun getLiquibaseSchemaName(): String? {
        return delegate.getLiquibaseSchemaName()
    }

    override fun setLiquibaseSchemaName(liquibaseSchemaName: String?) {
        delegate.setLiquibaseSchemaName(liquibaseSchemaName)
    }

    override fun supportsInitiallyDeferrableColumns(): Boolean {
        return delegate.supportsInitiallyDeferrableColumns()
    }

    override fun supportsSequences(): Boolean {
        return delegate.supportsSequences()
    }

    override fun supportsDropTableCascadeConstraints(): Boolean {
        return delegate.supportsDropTableCascadeConstraints()
    }

    override fun supportsAutoIncrement(): Boolean {
        return delegate.supportsAutoIncrement()
    }

    /**
     * There are three getDateLiteral overloads, taking a string, a java.sql.Date or a
     * java.util.Date. Kotlin picks one by the argument's static type, so a bare null argument is
     * ambiguous and must be cast.
     */
    override fun getDateLiteral(isoDate: String?): String? {
        return delegate.getDateLiteral(isoDate)
    }

    override fun getDateLiteral(date: Date?): String? {
        return delegate.getDateLiteral(date)
    }

    override fun getDateLiteral(date: java.util.Date?): String? {
        return delegate.getDateLiteral(date)
    }

    override fun getCurrentDateTimeFunction(): String? {
        return delegate.getCurrentDateTimeFunction()
    }

    override fun setCurrentDateTimeFunction(function: String?) {
        delegate.setCurrentDateTimeFunction(function)
    }

    override fun getLineComment(): String? {
        return delegate.getLineComment()
    }

    /**
     * All four arguments, including the nullable defaultOnNull flag, pass through untouched, and
     * any null handling is left to the delegate.
     */
    override fun getAutoIncrementClause(
        startWith: BigInteger?,
        incrementBy: BigInteger?,
        generationType: String?, defaultOnNull: Boolean?
    ): String? {
        return delegate.getAutoIncrementClause(startWith, incrementBy, generationType, defaultOnNull)
    }

    /**
     * The change log table name and the lock table name can be set on each instance; a name set
     * here is stored on the delegate and is what later getters return.
     */
    override fun getDatabaseChangeLogTableName(): String? {
        return delegate.getDatabaseChangeLogTableName()
    }

    override fun setDatabaseChangeLogTableName(tableName: String?) {
        delegate.setDatabaseChangeLogTableName(tableName)
    }

    override fun getDatabaseChangeLogLockTableName(): String? {
        return delegate.getDatabaseChangeLogLockTableName()
    }

    override fun setDatabaseChangeLogLockTableName(tableName: String?) {
        delegate.setDatabaseChangeLogLockTableName(tableName)
    }

    override fun getLiquibaseTablespaceName(): String? {
        return delegate.getLiquibaseTablespaceName()
    }

    override fun setLiquibaseTablespaceName(liquibaseTablespaceName: String?) {
        delegate.setLiquibaseTablespaceName(liquibaseTablespaceName)
    }

    /**
     * The spread operator is required because it passes the vararg array on as separate arguments;
     * passing values bare would not match the String? element type and would not compile.
     */
    override fun getConcatSql(vararg values: String?): String? {
        return delegate.getConcatSql(*values)
    }

    override fun setCanCacheLiquibaseTableInfo(canCacheLiquibaseTableInfo: Boolean) {
        delegate.setCanCacheLiquibaseTableInfo(canCacheLiquibaseTableInfo)
    }

    /**
     * This drops objects in the given schema through the delegate's connection, and the wrapper
     * adds no check or confirmation before the call.
     */
    override fun dropDatabaseObjects(schema: CatalogAndSchema?) {
        delegate.dropDatabaseObjects(schema)
    }

    /**
     * The deprecation mirrors the interface member, because without the annotation the Kotlin
     * compiler warns that a deprecated member is overridden. The same holds for doesTagExist, the
     * five-argument escapeColumnName and correctSchema below.
     */
    @Deprecated("Deprecated in Java")
    override fun tag(tagString: String?) {
        delegate.tag(tagString)
    }

    @Deprecated("Deprecated in Java")
    override fun doesTagExist(tag: String?): Boolean {
        return delegate.doesTagExist(tag)
    }

    override fun isSystemObject(example: DatabaseObject?): Boolean {
        return delegate.isSystemObject(example)
    }

    override fun isLiquibaseObject(databaseObject: DatabaseObject?): Boolean {
        return delegate.isLiquibaseObject(databaseObject)
    }

    override fun getViewDefinition(schema: CatalogAndSchema?, name: String?): String? {
        return delegate.getViewDefinition(schema, name)
    }

    override fun getTimeLiteral(time: Time?): String? {
        return delegate.getTimeLiteral(time)
    }

    override fun getDateTimeLiteral(date: Timestamp?): String? {
        return delegate.getDateTimeLiteral(date)
    }

    /**
     * Of the two escapeObjectName overloads, the four-argument form also takes catalog and schema,
     * while the two-argument form takes only the bare name. Each goes to the matching delegate
     * overload, so no qualification is added or dropped here.
     */
    override fun escapeObjectName(
        catalogName: String?,
        schemaName: String?,
        objectName: String?,
        objectType: Class<out DatabaseObject?>?
    ): String? {
        return delegate.escapeObjectName(catalogName, schemaName, objectName, objectType)
    }

    override fun escapeObjectName(objectName: String?, objectType: Class<out DatabaseObject?>?): String? {
        return delegate.escapeObjectName(objectName, objectType)
    }

    override fun escapeTableName(
        catalogName: String?,
        schemaName: String?,
        tableName: String?
    ): String? {
        return delegate.escapeTableName(catalogName, schemaName, tableName)
    }

    override fun escapeIndexName(
        catalogName: String?,
        schemaName: String?,
        indexName: String?
    ): String? {
        return delegate.escapeIndexName(catalogName, schemaName, indexName)
    }

    override fun getMaxFractionalDigitsForTimestamp(): Int {
        return delegate.getMaxFractionalDigitsForTimestamp()
    }

    override fun getDefaultFractionalDigitsForTimestamp(): Int {
        return delegate.getDefaultFractionalDigitsForTimestamp()
    }

    /**
     * The four-argument escapeColumnName and the deprecated five-argument form with
     * quoteNewColumnNames reach different delegate overloads, and the flag is passed on as given.
     */
    override fun escapeColumnName(
        catalogName: String?,
        schemaName: String?,
        tableName: String?,
        columnName: String?
    ): String? {
        return delegate.escapeColumnName(catalogName, schemaName, tableName, columnName)
    }

    @Deprecated("Deprecated in Java")
    override fun escapeColumnName(
        catalogName: String?, schemaName: String?, tableName: String?, columnName: String?,
        quoteNewColumnNames: Boolean
    ): String? {
        return delegate.escapeColumnName(catalogName, schemaName, tableName, columnName, quoteNewColumnNames)
    }

    override fun escapeColumnNameList(columnName: String?): String? {
        return delegate.escapeColumnNameList(columnName)
    }

    override fun supportsTablespaces(): Boolean {
        return delegate.supportsTablespaces()
    }

    override fun supportsCatalogs(): Boolean {
        return delegate.supportsCatalogs()
    }

    override fun getSchemaAndCatalogCase(): CatalogAndSchema.CatalogAndSchemaCase? {
        return delegate.getSchemaAndCatalogCase()
    }

    override fun supportsSchemas(): Boolean {
        return delegate.supportsSchemas()
    }

    override fun supportsCatalogInObjectName(type: Class<out DatabaseObject?>?): Boolean {
        return delegate.supportsCatalogInObjectName(type)
    }

    override fun generatePrimaryKeyName(tableName: String?): String? {
        return delegate.generatePrimaryKeyName(tableName)
    }

    override fun escapeSequenceName(
        catalogName: String?, schemaName: String?,
        sequenceName: String?
    ): String? {
        return delegate.escapeSequenceName(catalogName, schemaName, sequenceName)
    }

    override fun escapeViewName(catalogName: String?, schemaName: String?, viewName: String?): String? {
        return delegate.escapeViewName(catalogName, schemaName, viewName)
    }

    /**
     * Run status, ran records and ran dates for change sets all come from the delegate, so they
     * reflect whatever change log history the delegate has access to.
     */
    override fun getRunStatus(changeSet: ChangeSet?): ChangeSet.RunStatus? {
        return delegate.getRunStatus(changeSet)
    }

    override fun getRanChangeSet(changeSet: ChangeSet?): RanChangeSet? {
        return delegate.getRanChangeSet(changeSet)
    }

    /**
     * Marking and removing ran status write through to the delegate, which shares that state with
     * the change set queries around them.
     */
    override fun markChangeSetExecStatus(changeSet: ChangeSet?, execType: ChangeSet.ExecType?) {
        delegate.markChangeSetExecStatus(changeSet, execType)
    }

    override fun getRanChangeSetList(): MutableList<RanChangeSet?>? {
        return delegate.getRanChangeSetList()
    }

    override fun getRanDate(changeSet: ChangeSet?): java.util.Date? {
        return delegate.getRanDate(changeSet)
    }

    override fun removeRanStatus(changeSet: ChangeSet?) {
        delegate.removeRanStatus(changeSet)
    }

    /**
     * Commit and rollback act on the delegate's current connection, and the wrapper adds no
     * transaction handling of its own.
     */
    override fun commit() {
        delegate.commit()
    }

    override fun rollback() {
        delegate.rollback()
    }

    override fun escapeStringForDatabase(string: String?): String? {
        return delegate.escapeStringForDatabase(string)
    }

    /**
     * Closing passes straight to the delegate, so the delegate is closed for every holder of it
     * and not just for this wrapper.
     */
    override fun close() {
        delegate.close()
    }

    override fun supportsRestrictForeignKeys(): Boolean {
        return delegate.supportsRestrictForeignKeys()
    }

    override fun escapeConstraintName(constraintName: String?): String? {
        return delegate.escapeConstraintName(constraintName)
    }

    override fun isAutoCommit(): Boolean {
        return delegate.isAutoCommit()
    }

    /**
     * Auto-commit state is read and set on the delegate; isAutoCommit and getAutoCommitMode are
     * separate methods, and each goes to its own delegate method.
     */
    override fun setAutoCommit(b: Boolean) {
        delegate.setAutoCommit(b)
    }

    override fun isSafeToRunUpdate(): Boolean {
        return delegate.isSafeToRunUpdate()
    }

    /**
     * The execute methods run statements against the delegate, while the save methods only write
     * the generated SQL to the given writer. Each sqlVisitors list is passed as the same
     * reference, so any change the delegate makes to it is visible to the caller.
     */
    override fun executeStatements(change: Change?, databaseChangeLog: DatabaseChangeLog?, sqlVisitors: MutableList<SqlVisitor?>?) {
        delegate.executeStatements(change, databaseChangeLog, sqlVisitors)
    }

    override fun execute(statements: Array<out SqlStatement?>?, sqlVisitors: MutableList<SqlVisitor?>?) {
        delegate.execute(statements, sqlVisitors)
    }

    override fun saveStatements(change: Change?, sqlVisitors: MutableList<SqlVisitor?>?, writer: Writer?) {
        delegate.saveStatements(change, sqlVisitors, writer)
    }

    /**
     * Rollback statements come in two forms, built from a Change or given directly as statements,
     * and each goes to the delegate overload of the same shape.
     */
    override fun executeRollbackStatements(change: Change?, sqlVisitors: MutableList<SqlVisitor?>?) {
        delegate.executeRollbackStatements(change, sqlVisitors)
    }

    override fun executeRollbackStatements(statements: Array<out SqlStatement?>?, sqlVisitors: MutableList<SqlVisitor?>?) {
        delegate.executeRollbackStatements(statements, sqlVisitors)
    }

    override fun saveRollbackStatement(change: Change?, sqlVisitors: MutableList<SqlVisitor?>?, writer: Writer?) {
        delegate.saveRollbackStatement(change, sqlVisitors, writer)
    }

    override fun parseDate(dateAsString: String?): java.util.Date? {
        return delegate.parseDate(dateAsString)
    }

    override fun getDateFunctions(): MutableList<DatabaseFunction?>? {
        return delegate.getDateFunctions()
    }

    /**
     * This clears only the delegate's internal state, because the wrapper has none of its own to
     * reset.
     */
    override fun resetInternalState() {
        delegate.resetInternalState()
    }

    override fun supportsForeignKeyDisable(): Boolean {
        return delegate.supportsForeignKeyDisable()
    }

    /**
     * The Boolean from disableForeignKeyChecks is the delegate's, returned unchanged, while
     * enableForeignKeyChecks returns no result.
     */
    override fun disableForeignKeyChecks(): Boolean {
        return delegate.disableForeignKeyChecks()
    }

    override fun enableForeignKeyChecks() {
        delegate.enableForeignKeyChecks()
    }

    override fun isCaseSensitive(): Boolean {
        return delegate.isCaseSensitive()
    }

    override fun isReservedWord(string: String?): Boolean {
        return delegate.isReservedWord(string)
    }

    @Deprecated("Deprecated in Java")
    override fun correctSchema(schema: CatalogAndSchema?): CatalogAndSchema? {
        return delegate.correctSchema(schema)
    }

    override fun correctObjectName(objectName: String?, objectType: Class<out DatabaseObject?>?): String? {
        return delegate.correctObjectName(objectName, objectType)
    }

    override fun isFunction(string: String?): Boolean {
        return delegate.isFunction(string)
    }

    override fun getDataTypeMaxParameters(unmodifiableDataType: String?): Int {
        return delegate.getDataTypeMaxParameters(unmodifiableDataType)
    }

    override fun getDefaultSchema(): CatalogAndSchema? {
        return delegate.getDefaultSchema()
    }

    override fun dataTypeIsNotModifiable(typeName: String?): Boolean {
        return delegate.dataTypeIsNotModifiable(typeName)
    }

    override fun generateDatabaseFunctionValue(databaseFunction: DatabaseFunction?): String? {
        return delegate.generateDatabaseFunctionValue(databaseFunction)
    }

    /**
     * The quoting strategy is stored on the delegate, so setting it here changes it for every user
     * of that delegate. A caller that switches it temporarily must also restore it.
     */
    override fun getObjectQuotingStrategy(): ObjectQuotingStrategy? {
        return delegate.getObjectQuotingStrategy()
    }

    override fun setObjectQuotingStrategy(objectQuotingStrategy: ObjectQuotingStrategy?) {
        delegate.setObjectQuotingStrategy(objectQuotingStrategy)
    }

    override fun createsIndexesForForeignKeys(): Boolean {
        return delegate.createsIndexesForForeignKeys()
    }

    /**
     * Writing the default schema and writing the default catalog into output are two separate
     * flags, each read and set on the delegate.
     */
    override fun getOutputDefaultSchema(): Boolean {
        return delegate.getOutputDefaultSchema()
    }

    override fun setOutputDefaultSchema(outputDefaultSchema: Boolean) {
        delegate.setOutputDefaultSchema(outputDefaultSchema)
    }

    override fun isDefaultSchema(catalog: String?, schema: String?): Boolean {
        return delegate.isDefaultSchema(catalog, schema)
    }

    override fun isDefaultCatalog(catalog: String?): Boolean {
        return delegate.isDefaultCatalog(catalog)
    }

    override fun getOutputDefaultCatalog(): Boolean {
        return delegate.getOutputDefaultCatalog()
    }

    override fun setOutputDefaultCatalog(outputDefaultCatalog: Boolean) {
        delegate.setOutputDefaultCatalog(outputDefaultCatalog)
    }

    override fun supportsPrimaryKeyNames(): Boolean {
        return delegate.supportsPrimaryKeyNames()
    }

    override fun supportsNotNullConstraintNames(): Boolean {
        return delegate.supportsNotNullConstraintNames()
    }

    override fun supportsBatchUpdates(): Boolean {
        return delegate.supportsBatchUpdates()
    }

    override fun requiresExplicitNullForColumns(): Boolean {
        return delegate.requiresExplicitNullForColumns()
    }

    override fun getSystemSchema(): String? {
        return delegate.getSystemSchema()
    }

    /**
     * The collection is handed to the delegate as the same reference, and the wrapper neither
     * copies nor filters the words.
     */
    override fun addReservedWords(words: MutableCollection<String?>?) {
        delegate.addReservedWords(words)
    }

    override fun escapeDataTypeName(dataTypeName: String?): String? {
        return delegate.escapeDataTypeName(dataTypeName)
    }

    override fun unescapeDataTypeName(dataTypeName: String?): String? {
        return delegate.unescapeDataTypeName(dataTypeName)
    }

    override fun unescapeDataTypeString(dataTypeString: String?): String? {
        return delegate.unescapeDataTypeString(dataTypeString)
    }

    /**
     * Validation runs entirely in the delegate, so the returned errors describe the delegate, and
     * nothing about the wrapper or its project is checked.
     */
    override fun validate(): ValidationErrors? {
        return delegate.validate()
    }

    /**
     * This reports the delegate's priority unchanged, so the wrapper ranks the same as the
     * database it wraps wherever implementations are compared by priority.
     */
    override fun getPriority(): Int {
        return delegate.getPriority()
    }
}
