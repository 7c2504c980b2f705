package com.intellij.liquibase.common;

import com.intellij.jpa.jpb.model.core.es.BuildVersion;
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlFileDbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.dbdrivers.DbDriversManager;
import com.intellij.liquibase.common.config.DatabaseMigrationConfig;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import kotlin.Pair;
import liquibase.command.CommandResults;
import liquibase.command.CommandScope;
import liquibase.command.core.InternalSnapshotCommandStep;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.OfflineConnection;
import liquibase.database.jvm.JdbcConnection;
import liquibase.diff.DiffGeneratorFactory;
import liquibase.diff.DiffResult;
import liquibase.diff.compare.CompareControl;
import liquibase.diff.output.DiffOutputControl;
import liquibase.ext.intellij.command.HDiffToChangeLog;
import liquibase.ext.intellij.command.JpaSnapshotCommandStep;
import liquibase.lockservice.LockServiceFactory;
import liquibase.resource.ClassLoaderResourceAccessor;
import liquibase.resource.CompositeResourceAccessor;
import liquibase.resource.DirectoryResourceAccessor;
import liquibase.serializer.SnapshotSerializerFactory;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.EmptyDatabaseSnapshot;
import liquibase.snapshot.SnapshotControl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs Liquibase for the project: in the IDE's process (diff, init changelog and snapshot through
 * JDBC, with the JPA model as a database behind "jpab?" URLs), and gives what a command-line run of
 * the project's own Liquibase library needs (its version and jar, the changelog's class path, the
 * JDBC driver).
 */
@Service(Service.Level.PROJECT)
public final class LiquibaseCommandManager {
  /**
   * The number after "liquibase-core:" or "liquibase-core-" is taken, so
   * "liquibase-core-4.20.0.jar" gives "4.20.0".
   */
  private static final Pattern LIBRARY_VERSION = Pattern.compile("liquibase-core[:\\-](\\d+(?:\\.\\d+)*)");

  private final Project project;

  public LiquibaseCommandManager(@NotNull Project project) {
    this.project = project;
  }

  public static LiquibaseCommandManager getInstance(@NotNull Project project) {
    return project.getService(LiquibaseCommandManager.class);
  }

  /** A command could not be built or run for the project, for the reason in the message. */
  public static class LiquibaseProjectCommandException extends RuntimeException {
    public LiquibaseProjectCommandException(String message) {
      super(message);
    }

    public LiquibaseProjectCommandException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /** Where a changelog is for Liquibase: its path below a class-path root, and that root. */
  public static final class ChangeLogInfo {
    private final String changeLogPath;
    private final String changeLogClassPath;

    public ChangeLogInfo(String changeLogPath, String changeLogClassPath) {
      this.changeLogPath = changeLogPath;
      this.changeLogClassPath = changeLogClassPath;
    }

    public String getChangeLogPath() {
      return changeLogPath;
    }

    public String getChangeLogClassPath() {
      return changeLogClassPath;
    }
  }

  // The project's Liquibase library and version

  /** The first library of the project's modules that is liquibase-core. */
  public @Nullable LibraryOrderEntry getLiquibaseLibrary() {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      for (OrderEntry entry : ModuleRootManager.getInstance(module).getOrderEntries()) {
        // Modules are scanned in order, so when modules use different versions the first module
        // with the library decides.
        if (entry instanceof LibraryOrderEntry libraryEntry && libraryEntry.getLibraryName() != null
            && libraryEntry.getLibraryName().contains("liquibase-core")) {
          return libraryEntry;
        }
      }
    }
    return null;
  }

  /** The local path of the library's first jar. */
  public @Nullable String getLibraryPath(@Nullable Library library) {
    if (library == null) return null;
    VirtualFile[] files = library.getFiles(OrderRootType.CLASSES);
    if (files.length == 0) return null;
    // A class root inside a jar maps to the jar file on disk. A directory root is used as it is.
    VirtualFile jar = VfsUtil.getVirtualFileForJar(files[0]);
    return (jar != null ? jar : files[0]).getPath();
  }

  /** The version of the project's liquibase-core library, as its name gives it, e.g. "4.20.0". */
  public @Nullable String findAutoDetectLiquibaseVersion() {
    LibraryOrderEntry library = getLiquibaseLibrary();
    if (library == null) return null;
    // find() lets the version sit anywhere after "liquibase-core" in the name.
    Matcher matcher = LIBRARY_VERSION.matcher(library.getLibraryName());
    return matcher.find() ? matcher.group(1) : null;
  }

  /** The version set in the settings, else the project's library version, else the version the IDE runs. */
  public @NotNull BuildVersion getLiquibaseVersion() {
    String version = DatabaseMigrationConfig.getInstance(project).getState().getLiquibaseVersion();
    // A blank setting means auto-detect from the project's library.
    if (StringUtil.isEmptyOrSpaces(version)) version = findAutoDetectLiquibaseVersion();
    BuildVersion parsed = parseVersion(version);
    // Neither source giving a digit-led version falls back to the IDE's own.
    return parsed != null ? parsed : getBundledVersion();
  }

  /** The project's version, but no newer than the one the IDE runs, whose schemas and features it knows. */
  public @NotNull BuildVersion getLiquibaseSupportedVersion() {
    BuildVersion version = getLiquibaseVersion();
    BuildVersion bundled = getBundledVersion();
    // For example, with 4.33.0 bundled, 4.25.1 stays and 5.0.0 becomes 4.33.0. An equal version
    // gives the bundled one.
    return version.isGreaterOrEqualThan(bundled.getMajor(), bundled.getMinor(), bundled.getPatch()) ? bundled : version;
  }

  private static @NotNull BuildVersion getBundledVersion() {
    BuildVersion version = parseVersion(liquibase.util.LiquibaseUtil.getBuildVersion());
    // This is used when the running Liquibase reports a version that does not start with a digit.
    return version != null ? version : new BuildVersion("4.33.0", 4, 33, 0);
  }

  /** The version that the text starts with, e.g. "4.20.0"; null when it doesn't start with a number. */
  static @Nullable BuildVersion parseVersion(@Nullable String text) {
    if (text == null) return null;
    String version = text.trim();
    // An empty text or one like "DEV" gives null, so BuildVersion.parse only ever sees digit-led
    // text.
    return version.isEmpty() || !Character.isDigit(version.charAt(0)) ? null : BuildVersion.parse(version);
  }

  // Command-line runs

  /** The changelog's path below its source root, which the run puts on the class path; the file's folder without one. */
  public @Nullable ChangeLogInfo resolveChangeLogInfo(@NotNull VirtualFile changeLogFile) {
    // Under a source root the path is relative to it, e.g. "db/changelog.xml", and the root goes
    // on the class path. Otherwise the file's folder is the root and the path is the bare name.
    VirtualFile root = ProjectFileIndex.getInstance(project).getSourceRootForFile(changeLogFile);
    if (root == null) root = changeLogFile.getParent();
    // Only a file with no parent gets here with no root.
    if (root == null) return null;
    String relativePath = VfsUtilCore.getRelativePath(changeLogFile, root, '/');
    return relativePath == null ? null : new ChangeLogInfo(relativePath, root.getPath());
  }

  /** The JDBC driver class of the connection, when the project's libraries hold it. */
  public @Nullable String getDbPropertiesDriverFromProject(@NotNull DbProperties dbProperties) {
    String driver = dbProperties.getDriver();
    if (driver == null) return null;
    // All scopes include libraries, so the driver counts when any dependency holds the class.
    // Otherwise the result is null.
    return JavaPsiFacade.getInstance(project).findClass(driver, GlobalSearchScope.allScope(project)) != null ? driver : null;
  }

  /** Releases the changelog lock of an HSQLDB file database that an earlier run left locked. */
  public void cleanDbChangeLogLock(@NotNull HsqlFileDbProperties dbProperties) {
    // The processor closes the database after the release, also when the release throws.
    runLiquibaseDbCommandProcessor(dbProperties, (database, connection) -> {
      try {
        LockServiceFactory.getInstance().getLockService(database).forceReleaseLock();
      }
      catch (Exception e) {
        // Failures are wrapped so callers see one exception type, with the cause kept.
        throw new LiquibaseProjectCommandException("Cannot release the changelog lock: " + e.getMessage(), e);
      }
    });
  }

  // In-process Liquibase

  /** Opens a JDBC connection with the driver the IDE loads for it, and Liquibase's database on it; an empty offline one for a mock. */
  public @NotNull Pair<Database, Connection> createDatabase(@NotNull DbProperties dbProperties) {
    try {
      if (dbProperties instanceof MockDbProperties) {
        // A mock has no server, so Liquibase works offline for the DBMS of the type, with a URL
        // like "offline:<dbms>".
        OfflineConnection offline = new OfflineConnection("offline:" + DbType.Companion.getLiquibaseDbmsId(dbProperties.getType()), createFileOpener(dbProperties));
        Database database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(offline);
        // The empty snapshot makes the offline database read as one with no objects.
        offline.setSnapshot(new EmptyDatabaseSnapshot(database));
        // A mock has no JDBC connection, so the second element is null and processors must allow
        // for it.
        return new Pair<>(database, null);
      }
      String driver = dbProperties.getDriver();
      // The driver is loaded first so that DriverManager finds it for the URL. Without a driver
      // name, DriverManager picks one by the URL alone.
      if (driver != null) DbDriversManager.getInstance(project).loadDriver(driver);
      Connection connection = DriverManager.getConnection(dbProperties.getUrl(), dbProperties.getUser(), dbProperties.getPassword());
      // Liquibase picks its database implementation to match the opened connection.
      Database database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(connection));
      return new Pair<>(database, connection);
    }
    catch (Exception e) {
      // The message names the URL but not the user or password.
      throw new LiquibaseProjectCommandException("Cannot connect to " + dbProperties.getUrl() + ": " + e.getMessage(), e);
    }
  }

  /** Opens Liquibase's database for the URL; a "jpab?generationContext=…" URL opens the JPA model of that context. */
  public @NotNull Database createDatabase(@NotNull CompositeResourceAccessor fileOpener, @NotNull String url, @Nullable String driver,
                                          @Nullable String username, @Nullable String password, @Nullable DbType dbType) {
    try {
      // Here Liquibase opens the connection itself from the URL and driver name. Any failure is
      // wrapped with the URL.
      return DatabaseFactory.getInstance().openDatabase(url, username, password, driver, fileOpener);
    }
    catch (Exception e) {
      throw new LiquibaseProjectCommandException("Cannot open the database " + url + ": " + e.getMessage(), e);
    }
  }

  /** The resources Liquibase may read: the plug-in's own, and the files under the base path when one is given. */
  public @NotNull CompositeResourceAccessor createFileOpener(@Nullable DbProperties dbProperties, @Nullable String basePath) {
    // Plug-in resources are always readable. Files are added only when a base directory exists.
    CompositeResourceAccessor accessor = new CompositeResourceAccessor(new ClassLoaderResourceAccessor(getClass().getClassLoader()));
    // Without a base path, the project's directory is used.
    String base = basePath != null ? basePath : project.getBasePath();
    // A missing or non-directory base is skipped, which leaves only the class-path resources.
    if (base != null && new File(base).isDirectory()) {
      try {
        accessor.addResourceAccessor(new DirectoryResourceAccessor(new File(base)));
      }
      catch (IOException e) {
        throw new LiquibaseProjectCommandException("Cannot read " + base, e);
      }
    }
    return accessor;
  }

  public @NotNull CompositeResourceAccessor createFileOpener(@Nullable DbProperties dbProperties) {
    return createFileOpener(dbProperties, null);
  }

  /** Opens the database, hands it and its connection to the processor, and closes them afterwards. */
  public void runLiquibaseDbCommandProcessor(@NotNull DbProperties dbProperties, @NotNull BiConsumer<Database, Connection> processor) {
    // Liquibase's service lookups see the plug-in's extensions only under its class loader, which
    // is restored afterwards.
    LiquibaseCommandsKt.runWithPluginClassLoader(() -> {
      Pair<Database, Connection> database = createDatabase(dbProperties);
      try {
        processor.accept(database.getFirst(), database.getSecond());
      }
      finally {
        // The database is closed even when the processor throws, and closing it also closes its
        // JDBC connection.
        close(database.getFirst());
      }
      return null;
    });
  }

  /** Writes to the file the changelog that turns the target database into the reference one. */
  public void generateDiffChangeLog(@NotNull String changeLogFilePath, @NotNull Database referenceDatabase, @Nullable Database targetDatabase) {
    try {
      // Without a target the reference is compared with an empty snapshot of its own kind, so the snapshot
      // generators are always asked about a database.
      SnapshotControl referenceControl = new SnapshotControl(referenceDatabase);
      SnapshotControl targetControl = targetDatabase == null ? referenceControl : new SnapshotControl(targetDatabase);
      DiffResult diffResult =
        DiffGeneratorFactory.getInstance().compare(referenceDatabase, targetDatabase, referenceControl, targetControl, CompareControl.STANDARD);
      // Catalog, schema and tablespace are left out, so the changes name objects without them.
      DiffOutputControl outputControl = new DiffOutputControl(false, false, false, null);
      new HDiffToChangeLog(diffResult, outputControl, referenceDatabase).print(changeLogFilePath);
    }
    catch (Exception e) {
      throw new LiquibaseProjectCommandException("Cannot generate the changelog: " + e.getMessage(), e);
    }
  }

  /** The changelog of all objects of the database, as the root tag of a changelog file. */
  public @Nullable XmlTag generateInitChangeLogTag(@NotNull DbProperties dbProperties) {
    // Without a target, every object of the database gets a change.
    return generateChangeLogTag(dbProperties, null);
  }

  /** The changelog that turns the target database into the source one, as the root tag of a changelog file. */
  public @Nullable XmlTag generateDiffChangeLogTag(@NotNull DbProperties sourceDbProperties, @NotNull DbProperties targetDbProperties) {
    return generateChangeLogTag(sourceDbProperties, targetDbProperties);
  }

  private @Nullable XmlTag generateChangeLogTag(@NotNull DbProperties source, @Nullable DbProperties target) {
    File changeLogFile = createTempChangeLogFile();
    String changeLogPath = changeLogFile.getAbsolutePath();
    runLiquibaseDbCommandProcessor(source, (reference, referenceConnection) -> {
      if (target == null) {
        generateDiffChangeLog(changeLogPath, reference, null);
      }
      else {
        // The target opens inside the source's processor. Both stay open during the diff, and the
        // target closes first.
        runLiquibaseDbCommandProcessor(target, (compared, comparedConnection) -> generateDiffChangeLog(changeLogPath, reference, compared));
      }
    });
    // The file is read back only after both databases are closed. The result is null when nothing
    // was written or the file is not read as XML.
    return getChangeLogTag(changeLogFile);
  }

  private static File createTempChangeLogFile() {
    try {
      File file = File.createTempFile("liquibase-change-log-", ".xml");
      // This deletes at JVM exit whatever changelog ends up at this path.
      file.deleteOnExit();
      // Only the unique name is kept. The file is removed so the changelog is written as a new
      // file at that path.
      Files.delete(file.toPath());
      return file;
    }
    catch (IOException e) {
      throw new LiquibaseProjectCommandException("Cannot create a temporary changelog file", e);
    }
  }

  /** The root tag of the changelog file. */
  public @Nullable XmlTag getChangeLogTag(@NotNull File changeLogFile) {
    // The refresh makes the IDE see a file written outside it just now, where a plain lookup could
    // miss it.
    VirtualFile file = LocalFileSystem.getInstance().refreshAndFindFileByIoFile(changeLogFile);
    if (file == null) return null;
    PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    return psiFile instanceof XmlFile xmlFile ? xmlFile.getRootTag() : null;
  }

  /** Takes the snapshot of the database; of the JPA model with its types resolved, for a model database. */
  public @NotNull SnapshotCommandResult generateSnapshot(@NotNull Database database) {
    try {
      CommandResults results = new CommandScope(JpaSnapshotCommandStep.EX_COMMAND_NAME)
        .addArgumentValue(InternalSnapshotCommandStep.DATABASE_ARG, database)
        .execute();
      // "snapshot" is the command's result key. A missing result becomes a null snapshot, not an
      // error.
      return new SnapshotCommandResult((DatabaseSnapshot)results.getResult("snapshot"));
    }
    catch (Exception e) {
      throw new LiquibaseProjectCommandException("Cannot take the snapshot: " + e.getMessage(), e);
    }
  }

  /** Takes the snapshot of the database and writes it as JSON to the file. */
  public void generateSnapshot(@NotNull String outputFile, @NotNull Database database) {
    saveSnapshot(generateSnapshot(database), outputFile);
  }

  /** Takes the snapshot of the database of the connection and writes it as JSON to the file. */
  public void generateSnapshot(@NotNull String outputFile, @NotNull DbProperties dbProperties) {
    runLiquibaseDbCommandProcessor(dbProperties, (database, connection) -> generateSnapshot(outputFile, database));
  }

  /** Writes the snapshot as JSON to the file; nothing when there is no snapshot. */
  public void saveSnapshot(@NotNull SnapshotCommandResult snapshot, @NotNull String outputFile) {
    if (snapshot.getSnapshot() == null) return;
    // true asks for pretty-printed JSON.
    String json = SnapshotSerializerFactory.getInstance().getSerializer("json").serialize(snapshot.getSnapshot(), true);
    try {
      java.nio.file.Path path = new File(outputFile).toPath();
      // Missing parent folders are created. A bare file name has no parent and resolves against
      // the working directory.
      if (path.getParent() != null) Files.createDirectories(path.getParent());
      // An existing file is overwritten.
      Files.writeString(path, json, StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new LiquibaseProjectCommandException("Cannot write " + outputFile, e);
    }
  }

  private static void close(Database database) {
    try {
      database.close();
    }
    catch (Exception ignored) {
      // the connection is gone already
    }
  }
}
