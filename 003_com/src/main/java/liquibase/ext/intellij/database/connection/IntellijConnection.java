package liquibase.ext.intellij.database.connection;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.liquibase.common.IntellijDatabaseManager;
import com.intellij.liquibase.common.LiquibaseGenerationContext;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.openapi.project.Project;
import liquibase.ext.intellij.database.IntellijDatabase;

import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * A connection to the JPA model of a generation context: it runs no SQL; Liquibase reads the model
 * through the snapshot generators, which reach the context, project and DBMS type here.
 */
public class IntellijConnection implements Connection {
  private final String url;
  private final LiquibaseGenerationContext generationContext;
  /**
   * Only flips the state; close and abort release nothing.
   */
  private boolean closed;
  /**
   * Starts true, as a fresh JDBC connection does; the flag is only stored.
   */
  private boolean autoCommit = true;

  public IntellijConnection(String url, LiquibaseGenerationContext generationContext) {
    this.url = url;
    this.generationContext = generationContext;
  }

  public LiquibaseGenerationContext getGenerationContext() {
    return generationContext;
  }

  public Project getProject() {
    return generationContext.getProject();
  }

  /** The DBMS the model is generated for. */
  public DbType getDbType() {
    return generationContext.getMainDbType();
  }

  public LiquibaseGenerator getLiquibaseGenerator() {
    // The generator for the main DBMS type of the context.
    return generationContext.getGenerator(getDbType());
  }

  public String getUrl() {
    return url;
  }

  /** Metadata that names the URL, the model "product" and its schemas; every other question gets an empty answer. */
  @Override
  public DatabaseMetaData getMetaData() {
    // A dynamic proxy answers the whole DatabaseMetaData interface with a few named answers and
    // defaults.
    return (DatabaseMetaData)Proxy.newProxyInstance(DatabaseMetaData.class.getClassLoader(), new Class<?>[]{DatabaseMetaData.class}, (proxy, method, args) -> {
      // Matched by method name only, so every overload of a name gets the same answer: getSchemas,
      // with or without a pattern, lists every schema.
      switch (method.getName()) {
        case "getURL": return url;
        // The enclosing connection, so a caller that reaches it through the metadata gets the
        // model context back.
        case "getConnection": return this;
        case "getDatabaseProductName": return "Intellij Psi Class Metadata";
        case "getDatabaseProductVersion":
        case "getDriverVersion": return "1.0";
        case "getDriverName": return IntellijDriver.class.getName();
        case "getUserName": return "";
        case "getDatabaseMajorVersion":
        case "getDriverMajorVersion":
        case "getJDBCMajorVersion": return 1;
        case "getIdentifierQuoteString": return "\"";
        case "getSQLKeywords": return "";
        case "getSchemas": return getSchemas();
        case "toString": return "IntellijDatabaseMetaData(" + url + ")";
        // hashCode and equals are by identity; in the default branch the proxy would return 0 and
        // false and not equal itself.
        case "hashCode": return System.identityHashCode(proxy);
        case "equals": return proxy == args[0];
      }
      // These defaults cover every primitive return type of DatabaseMetaData; a primitive answered
      // with null would make the proxy throw.
      Class<?> type = method.getReturnType();
      // A fresh empty row set, so callers iterate and find no rows instead of getting null.
      if (type == ResultSet.class) return RowSetProvider.newFactory().createCachedRowSet();
      if (type == boolean.class) return false;
      if (type == int.class) return 0;
      if (type == long.class) return 0L;
      return null;
    });
  }

  /** The model's schemas as JDBC lists them (TABLE_SCHEM, TABLE_CATALOG): the default one, then those its entities name. */
  private ResultSet getSchemas() throws SQLException {
    // Keeps the default schema first and drops duplicates: two entities in one schema give one
    // row.
    Set<String> names = new LinkedHashSet<>();
    names.add(IntellijDatabase.DEFAULT_SCHEMA);
    PhysicalNamingStrategy namingStrategy = PhysicalNamingStrategy.getInstance(getProject());
    for (Entity entity : IntellijDatabaseManager.getInstance(getProject()).collectEntitiesToProcess(this)) {
      // Entities with no or an empty schema are in the default one; others go through the naming
      // strategy.
      if (entity.getSchema() != null && !entity.getSchema().isEmpty()) names.add(namingStrategy.toSchemaName(entity.getSchema()));
    }
    RowSetMetaDataImpl columns = new RowSetMetaDataImpl();
    // JDBC columns count from 1, hence i - 1 into the array.
    columns.setColumnCount(2);
    String[] columnNames = {"TABLE_SCHEM", "TABLE_CATALOG"};
    for (int i = 1; i <= columnNames.length; i++) {
      columns.setColumnName(i, columnNames[i - 1]);
      columns.setColumnLabel(i, columnNames[i - 1]);
      columns.setColumnType(i, Types.VARCHAR);
    }
    CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
    rows.setMetaData(columns);
    for (String name : names) {
      // The CachedRowSet insert protocol: go to the insert row, fill it, insert, then return to
      // the current row before the next.
      rows.moveToInsertRow();
      rows.updateString(1, name);
      // Every schema is reported in the default catalog.
      rows.updateString(2, IntellijDatabase.DEFAULT_SCHEMA);
      rows.insertRow();
      rows.moveToCurrentRow();
    }
    // Back before the first row, so the caller's first next() lands on the first schema.
    rows.beforeFirst();
    return rows;
  }

  @Override
  public String getCatalog() {
    // Catalog and schema are always the default; the setters change nothing.
    return IntellijDatabase.DEFAULT_SCHEMA;
  }

  @Override
  public void setCatalog(String catalog) {
  }

  @Override
  public String getSchema() {
    return IntellijDatabase.DEFAULT_SCHEMA;
  }

  @Override
  public void setSchema(String schema) {
  }

  @Override
  public void close() {
    closed = true;
  }

  @Override
  public boolean isClosed() {
    return closed;
  }

  @Override
  public boolean isValid(int timeout) {
    // Valid until closed; with no server to reach, the timeout plays no part.
    return !closed;
  }

  @Override
  public boolean getAutoCommit() {
    return autoCommit;
  }

  @Override
  public void setAutoCommit(boolean autoCommit) {
    this.autoCommit = autoCommit;
  }

  /** Nothing is ever written, so there is nothing to commit or roll back. */
  @Override
  public void commit() {
  }

  @Override
  public void rollback() {
  }

  @Override
  public void rollback(Savepoint savepoint) {
  }

  @Override
  public boolean isReadOnly() {
    // Always read-only; setReadOnly doesn't change it.
    return true;
  }

  @Override
  public void setReadOnly(boolean readOnly) {
  }

  @Override
  public int getTransactionIsolation() {
    // The model has no transactions.
    return TRANSACTION_NONE;
  }

  @Override
  public void setTransactionIsolation(int level) {
  }

  @Override
  public String nativeSQL(String sql) {
    // Returned unchanged; no driver translates it.
    return sql;
  }

  @Override
  public SQLWarning getWarnings() {
    return null;
  }

  @Override
  public void clearWarnings() {
  }

  @Override
  public Map<String, Class<?>> getTypeMap() {
    return Collections.emptyMap();
  }

  @Override
  public void setTypeMap(Map<String, Class<?>> map) {
  }

  @Override
  public int getHoldability() {
    return 0;
  }

  @Override
  public void setHoldability(int holdability) {
  }

  @Override
  public void setClientInfo(String name, String value) throws SQLClientInfoException {
  }

  @Override
  public void setClientInfo(Properties properties) throws SQLClientInfoException {
  }

  @Override
  public String getClientInfo(String name) {
    return null;
  }

  @Override
  public Properties getClientInfo() {
    return new Properties();
  }

  @Override
  public void abort(Executor executor) {
    // Closes at once, without the executor.
    closed = true;
  }

  @Override
  public void setNetworkTimeout(Executor executor, int milliseconds) {
  }

  @Override
  public int getNetworkTimeout() {
    return 0;
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Only unwraps to types this class is; there is no driver connection beneath.
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("Not a wrapper for " + iface);
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) {
    return iface.isInstance(this);
  }

  // The model runs no SQL: statements and JDBC objects are not supported.

  @Override
  public Statement createStatement() throws SQLException {
    throw unsupported();
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    throw unsupported();
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw unsupported();
  }

  @Override
  public PreparedStatement prepareStatement(String sql) throws SQLException {
    throw unsupported();
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    throw unsupported();
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
    throws SQLException {
    throw unsupported();
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    throw unsupported();
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    throw unsupported();
  }

  @Override
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    throw unsupported();
  }

  @Override
  public CallableStatement prepareCall(String sql) throws SQLException {
    throw unsupported();
  }

  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    throw unsupported();
  }

  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
    throws SQLException {
    throw unsupported();
  }

  @Override
  public Savepoint setSavepoint() throws SQLException {
    throw unsupported();
  }

  @Override
  public Savepoint setSavepoint(String name) throws SQLException {
    throw unsupported();
  }

  @Override
  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    throw unsupported();
  }

  @Override
  public Clob createClob() throws SQLException {
    throw unsupported();
  }

  @Override
  public Blob createBlob() throws SQLException {
    throw unsupported();
  }

  @Override
  public NClob createNClob() throws SQLException {
    throw unsupported();
  }

  @Override
  public SQLXML createSQLXML() throws SQLException {
    throw unsupported();
  }

  @Override
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    throw unsupported();
  }

  @Override
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    throw unsupported();
  }

  private static SQLFeatureNotSupportedException unsupported() {
    // SQLFeatureNotSupportedException, so callers can tell an unsupported call from a failed one.
    return new SQLFeatureNotSupportedException("The JPA model database runs no SQL");
  }
}
