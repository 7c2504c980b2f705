/*
 * Lets Liquibase treat an IntelliJ project's JPA entity metadata as a database, so no real server
 * is involved. With an online JDBC connection, the wrapped IntellijConnection supplies the
 * project, database type, generator and entities, and entity lookups go through the project's
 * IntellijDatabaseManager. With an offline connection, the URL is parsed into a project and
 * database type that serve as fallbacks for getProject, getDbType and getLiquibaseGenerator.
 * Entity queries need the online connection and otherwise return null or an empty list.
 * setConnection must run before these accessors, because it fills the flag and offline fields they
 * read.
 */
package liquibase.ext.intellij.database;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.liquibase.common.IntellijDatabaseManager;
import com.intellij.liquibase.common.JpaLiquibaseGenerationContext;
import com.intellij.liquibase.common.LiquibaseGenerationContext;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.liquibase.common.LiquibaseModelObjectFactoryBean;
import com.intellij.liquibase.common.StubLiquibaseModelObjectFactory;
import com.intellij.liquibase.common.ddl.LiquibaseGenerator;
import com.intellij.liquibase.common.gui.DiffScope;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.ProjectUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import liquibase.database.AbstractJdbcDatabase;
import liquibase.database.DatabaseConnection;
import liquibase.database.OfflineConnection;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.database.connection.IntellijConnection;
import liquibase.ext.intellij.database.connection.IntellijDriver;
import liquibase.structure.core.Schema;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IntellijDatabase extends AbstractJdbcDatabase {

	public static final String PERSISTENCE_UNIT_PROP = "persistenceUnit";
	public static final String SHORT_NAME = "intellijPsiClass";
	/**
	 * Serves as both the catalog and the schema name, and entities declaring no schema are matched
	 * against it.
	 */
	public static final String DEFAULT_SCHEMA = "JPA_BUDDY";
	/**
	 * getDefaultDriver accepts any URL starting with this prefix, while
	 * isCorrectDatabaseImplementation requires the prefix followed by "?".
	 */
	public static final String URL_PREFIX = "jpab";

	/**
	 * Only setConnection sets this, and only when the online connection reports a MySQL-family or
	 * MariaDB type. createsIndexesForForeignKeys returns it.
	 */
	private boolean indexesForForeignKeys = false;
	/**
	 * Written only by tryParseOfflineConnection, which assigns this and offlineDbType together or
	 * leaves both null.
	 */
	private Project offlineProject;
	private DbType offlineDbType;

	public IntellijDatabase() {
		setDefaultCatalogName(DEFAULT_SCHEMA);
		setDefaultSchemaName(DEFAULT_SCHEMA);
		// Turning off default schema and catalog output keeps the constant name from qualifying
		// object names in generated output.
		setOutputDefaultSchema(false);
		setOutputDefaultCatalog(false);
	}

	@Override
	public boolean requiresPassword() {
		return false;
	}

	@Override
	public boolean requiresUsername() {
		return false;
	}

	@Override
	public String getDefaultDriver(String url) {
		if (url.startsWith(URL_PREFIX)) {
			return IntellijDriver.class.getName();
		}
		// Null means this class supplies no driver for URLs outside its own prefix.
		return null;
	}

	@Override
	public int getPriority() {
		return PRIORITY_DEFAULT;
	}

	@Override
	public void setConnection(DatabaseConnection conn) {
		super.setConnection(conn);
		if (conn instanceof JdbcConnection) {
			IntellijConnection intellijConnection = getIntellijConnection();
			if (intellijConnection != null) {
				DbType dbType = intellijConnection.getDbType();
				// The instanceof test covers every MysqlType, while MariaDB is matched by identity
				// with its constant.
				if ((dbType instanceof MysqlType) || (dbType == DbType.MARIA)) {
					indexesForForeignKeys = true;
				}
			}
		} else if (conn instanceof OfflineConnection) {
			tryParseOfflineConnection((OfflineConnection) conn);
		}
	}

	public LiquibaseGenerationContext getGenerationContext() {
		IntellijConnection intellijConnection = getIntellijConnection();
		return intellijConnection != null ? intellijConnection.getGenerationContext() : null;
	}

	//"offline:mysql?snapshot=<path to snapshot.json>&changeLogFile=migrations.xml"
	private void tryParseOfflineConnection(OfflineConnection offlineConnection) {
		// Clearing first means a URL that fails to parse leaves no offline state from an earlier
		// connection.
		offlineProject = null;
		offlineDbType = null;
		String url = offlineConnection.getURL();
		if (StringUtil.isEmpty(url)) return;
		// For "offline:mysql?snapshot=/p/s.json", group 1 is "mysql" and group 2 is
		// "snapshot=/p/s.json". The "?" is optional, so "offline:mysql" yields an empty group 2,
		// which trimToNull turns into null, ending the parse.
		Matcher matcher = Pattern.compile("offline:(\\w+)\\??(.*)").matcher(url);
		if (!matcher.matches()) return;

		// The name is lowercased and then compared exactly with each main type's Liquibase DBMS
		// name. The first match wins, and no match ends the parse.
		String databaseShortName = matcher.group(1).toLowerCase();
		if (StringUtil.isEmpty(databaseShortName)) return;
		DbType foundDbType = StreamEx.of(DbType.uniqueMainTypes)
				.findFirst(dbType -> dbType.getLiquibaseDbms().equals(databaseShortName))
				.orElse(null);
		if (foundDbType == null) return;

		String params = matcher.group(2);
		params = StringUtils.trimToNull(params);

		if (params == null) return;
		String[] keyValues = params.split("&");
		for (String param : keyValues) {
			String[] split = param.split("=");
			// Keys and values are URL-decoded as UTF-8, so an encoded path such as "%2Fp%2Fs.json"
			// becomes "/p/s.json".
			String key = URLDecoder.decode(split[0], StandardCharsets.UTF_8);
			String value = URLDecoder.decode(split[1], StandardCharsets.UTF_8);
			// Only the snapshot parameter is used. Others, such as changeLogFile, are read and
			// ignored.
			if ("snapshot".equals(key)) {
				// Picks the first open project whose guessed base directory strictly contains the
				// snapshot file. If none does, the offline fields stay null, and a later snapshot
				// parameter can overwrite an earlier match.
				Project defaultProject = StreamEx.of(ProjectManager.getInstance().getOpenProjects())
						.findFirst(prj -> {
							final VirtualFile projectVf = ProjectUtil.guessProjectDir(prj);
							if (projectVf == null) return false;
							// Passing false skips a refresh, so the snapshot is found only if the
							// virtual file system already knows the file.
							final VirtualFile snapshotVf = VfsUtil.findFileByIoFile(new File(value), false);
							return snapshotVf != null && VfsUtilCore.isAncestor(projectVf, snapshotVf, true);
						}).orElse(null);
				if (defaultProject != null) {
					offlineProject = defaultProject;
					offlineDbType = foundDbType;
				}
			}
		}
	}

	@Nullable
	public IntellijConnection getIntellijConnection() {
		DatabaseConnection connection = getConnection();
		// For an online connection the underlying connection is cast to IntellijConnection. Any
		// other connection kind, including offline, gives null.
		return connection instanceof JdbcConnection ? (IntellijConnection) ((JdbcConnection) connection).getUnderlyingConnection() : null;
	}

	@Override
	public boolean createsIndexesForForeignKeys() {
		return indexesForForeignKeys;
	}

	@Override
	public Integer getDefaultPort() {
		return 0;
	}

	@Override
	public boolean supportsInitiallyDeferrableColumns() {
		return false;
	}

	@Override
	public boolean supportsTablespaces() {
		return false;
	}

	@Override
	protected String getConnectionCatalogName() throws DatabaseException {
		// Catalog and schema come from the constant rather than from a query against the
		// connection.
		return getDefaultCatalogName();
	}

	@Override
	protected String getConnectionSchemaName() {
		return getDefaultSchemaName();
	}

	@Override
	public String getDefaultSchemaName() {
		return DEFAULT_SCHEMA;
	}

	@Override
	public String getDefaultCatalogName() {
		return DEFAULT_SCHEMA;
	}

	@Override
	public boolean isSafeToRunUpdate() throws DatabaseException {
		return true;
	}

	@Override
	public boolean isCaseSensitive() {
		return false;
	}

	@Override
	protected String getDefaultDatabaseProductName() {
		return "Intellij Psi Class Metadata";
	}

	@Override
	public boolean isCorrectDatabaseImplementation(DatabaseConnection conn) throws DatabaseException {
		// "jpab?x" qualifies, but "jpab:x" and "jpabx" do not.
		return conn.getURL().startsWith(URL_PREFIX + "?");
	}

	@Override
	public String getShortName() {
		return SHORT_NAME;
	}

	public Project getProject() {
		IntellijConnection intellijConnection = getIntellijConnection();
		// An online connection takes precedence, and the parsed offline project is used only when
		// there is none.
		return intellijConnection != null ? intellijConnection.getProject() : offlineProject;
	}

	public LiquibaseGenerator getLiquibaseGenerator() {
		IntellijConnection intellijConnection = getIntellijConnection();
		if (intellijConnection != null) {
			return intellijConnection.getLiquibaseGenerator();
		}
		if (offlineDbType != null && offlineProject != null) {
			// Each call builds a new context with an empty entity list, no fourth argument and the
			// AllPlaces scope, then asks it for the offline type's generator.
			return new JpaLiquibaseGenerationContext(offlineProject, offlineDbType, Collections.emptyList(), null, DiffScope.AllPlaces).getGenerator(offlineDbType);
		}
		return null;
	}

	public DbType getDbType() {
		IntellijConnection intellijConnection = getIntellijConnection();
		if (intellijConnection != null) {
			return intellijConnection.getDbType();
		}
		return offlineDbType;
	}

	@Nullable
	public IntellijDatabaseManager getManager() {
		Project project = getProject();
		// A null manager makes the entity lookups below return null or an empty list.
		return project == null ? null : IntellijDatabaseManager.getInstance(project);
	}

	@NotNull
	public LiquibaseModelObjectFactory getDbObjectFactory() {
		Project project = getProject();
		// Falling back to the stub factory when there is no project makes the result non-null, as
		// the annotation declares.
		return (project == null) ? StubLiquibaseModelObjectFactory.INSTANCE : LiquibaseModelObjectFactoryBean.getInstance(project);
	}

	@Nullable
	public Entity findEntityByTableName(@NotNull String tableName) {
		IntellijConnection intellijConnection = getIntellijConnection();
		IntellijDatabaseManager manager = getManager();
		return intellijConnection != null && manager != null ? manager.findEntityByTableName(intellijConnection, tableName) : null;
	}

	public List<Entity> getEntitiesToProcess() {
		IntellijConnection intellijConnection = getIntellijConnection();
		IntellijDatabaseManager manager = getManager();
		return intellijConnection != null && manager != null ? manager.collectEntitiesToProcess(intellijConnection) : Collections.emptyList();
	}

	public List<Entity> getAllEntities() {
		IntellijConnection intellijConnection = getIntellijConnection();
		IntellijDatabaseManager manager = getManager();
		return intellijConnection != null && manager != null ? manager.collectAllEntities(intellijConnection) : Collections.emptyList();
	}

	public Collection<String> getAllSchemaNames() {
		Project project = getProject();
		if (project == null) return Collections.emptyList();
		List<Entity> entities = getEntitiesToProcess();
		// Entities without a schema add nothing, not even the default name. Schema names are
		// mapped through the project's naming strategy, and the LinkedHashSet drops duplicates
		// while keeping first-seen order.
		return StreamEx.of(entities)
				.map(Entity::getSchema)
				.filter(StringUtil::isNotEmpty)
				.map(s -> PhysicalNamingStrategy.getInstance(project).toSchemaName(s))
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	public List<Entity> getEntitiesToProcess(@NotNull Schema schema) {
		String schemaName = schema.getName();
		PhysicalNamingStrategy physicalNamingStrategy = PhysicalNamingStrategy.getInstance(getProject());
		return StreamEx.of(getEntitiesToProcess())
				.filter(entity -> {
					String entitySchema = entity.getSchema();
					// An entity without a schema matches a request for "JPA_BUDDY" or for an empty
					// or null schema name. Otherwise the naming strategy's compareSchema decides
					// whether the entity's schema matches the requested name.
					return StringUtil.isEmpty(entitySchema) ? DEFAULT_SCHEMA.equals(schemaName) || StringUtil.isEmpty(schemaName) :
							physicalNamingStrategy.compareSchema(entitySchema, schemaName);
				}).toList();
	}
}
