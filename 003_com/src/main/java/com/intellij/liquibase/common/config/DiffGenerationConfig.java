package com.intellij.liquibase.common.config;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StoragePathMacros;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.xmlb.XmlSerializerUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The user's own choices in the changelog, snapshot, update and DDL dialogs, remembered per project
 * in the workspace, and the changeset author.
 */
@Service(Service.Level.PROJECT)
@State(name = "DiffGenerationConfig", storages = @Storage(StoragePathMacros.WORKSPACE_FILE))
public final class DiffGenerationConfig implements PersistentStateComponent<DiffGenerationConfig> {
  /** The author of generated changesets when none is set: "alice (generated)", or "diff-generated" without a user name. */
  public static final String defaultChangeSetAuthor = getDefaultChangeSetAuthor();

  /**
   * Empty, not null, until an author is set.
   */
  private String liquibaseAuthor = "";
  private boolean snapshotDb;
  private String snapshotDbValue;
  private String snapshotDbTypeId;
  private String snapshotDbTypeVersion;
  private String snapshotModelValue;
  private boolean snapshotScratchFile;
  private String snapshotDirValue;
  private String updateChangeLogPath;
  private String updateDbConnectionName;
  /**
   * Null until a level is chosen; saved by the enum constant's name.
   */
  private LogLevel updateLogLevel;
  private String flywayDirectory;
  private boolean initGenerateDdl;
  private String targetDbValue;
  private String sourceModelValue;

  public static DiffGenerationConfig getInstance(@NotNull Project project) {
    return project.getService(DiffGenerationConfig.class);
  }

  public static String getDefaultChangeSetAuthor() {
    // The property can be missing or empty, and both give "diff-generated". A user "alice" gives
    // "alice (generated)".
    String author = System.getProperty("user.name");
    return StringUtil.isEmpty(author) ? "diff-generated" : author + " (generated)";
  }

  @Override
  public DiffGenerationConfig getState() {
    // The service is its own state, so every getter and setter pair below is saved to the
    // workspace file. Adding a pair adds a saved value; the static author is not saved.
    return this;
  }

  @Override
  public void loadState(@NotNull DiffGenerationConfig state) {
    // Loaded values are copied onto this instance, so anyone already holding the service sees
    // them.
    XmlSerializerUtil.copyBean(state, this);
  }

  /** The set author; empty when none is set. */
  public String getLiquibaseAuthor() {
    return liquibaseAuthor;
  }

  public void setLiquibaseAuthor(String liquibaseAuthor) {
    this.liquibaseAuthor = liquibaseAuthor;
  }

  public boolean isSnapshotDb() {
    return snapshotDb;
  }

  public void setSnapshotDb(boolean snapshotDb) {
    this.snapshotDb = snapshotDb;
  }

  public String getSnapshotDbValue() {
    return snapshotDbValue;
  }

  public void setSnapshotDbValue(String snapshotDbValue) {
    this.snapshotDbValue = snapshotDbValue;
  }

  public @Nullable DbType getSnapshotDbType() {
    // Stored as two strings. A null id means no type, whatever the version; the version alone may
    // be null.
    return snapshotDbTypeId == null ? null : DbType.Companion.parse(snapshotDbTypeId, snapshotDbTypeVersion);
  }

  public void setSnapshotDbType(@Nullable DbType dbType) {
    // Writes both fields together, clearing both for null; the id and version accessors below read
    // and write the same two fields.
    snapshotDbTypeId = dbType == null ? null : dbType.getId();
    snapshotDbTypeVersion = dbType == null ? null : dbType.getDbmsVersion();
  }

  public String getSnapshotDbTypeId() {
    return snapshotDbTypeId;
  }

  public void setSnapshotDbTypeId(String snapshotDbTypeId) {
    this.snapshotDbTypeId = snapshotDbTypeId;
  }

  public String getSnapshotDbTypeVersion() {
    return snapshotDbTypeVersion;
  }

  public void setSnapshotDbTypeVersion(String snapshotDbTypeVersion) {
    this.snapshotDbTypeVersion = snapshotDbTypeVersion;
  }

  public String getSnapshotModelValue() {
    return snapshotModelValue;
  }

  public void setSnapshotModelValue(String snapshotModelValue) {
    this.snapshotModelValue = snapshotModelValue;
  }

  public boolean isSnapshotScratchFile() {
    return snapshotScratchFile;
  }

  public void setSnapshotScratchFile(boolean snapshotScratchFile) {
    this.snapshotScratchFile = snapshotScratchFile;
  }

  public String getSnapshotDirValue() {
    return snapshotDirValue;
  }

  public void setSnapshotDirValue(String snapshotDirValue) {
    this.snapshotDirValue = snapshotDirValue;
  }

  public String getUpdateChangeLogPath() {
    return updateChangeLogPath;
  }

  public void setUpdateChangeLogPath(String updateChangeLogPath) {
    this.updateChangeLogPath = updateChangeLogPath;
  }

  public String getUpdateDbConnectionName() {
    return updateDbConnectionName;
  }

  public void setUpdateDbConnectionName(String updateDbConnectionName) {
    this.updateDbConnectionName = updateDbConnectionName;
  }

  public LogLevel getUpdateLogLevel() {
    return updateLogLevel;
  }

  public void setUpdateLogLevel(LogLevel updateLogLevel) {
    this.updateLogLevel = updateLogLevel;
  }

  public String getFlywayDirectory() {
    return flywayDirectory;
  }

  public void setFlywayDirectory(String flywayDirectory) {
    this.flywayDirectory = flywayDirectory;
  }

  public boolean isInitGenerateDdl() {
    return initGenerateDdl;
  }

  public void setInitGenerateDdl(boolean initGenerateDdl) {
    this.initGenerateDdl = initGenerateDdl;
  }

  public String getTargetDbValue() {
    return targetDbValue;
  }

  public void setTargetDbValue(String targetDbValue) {
    this.targetDbValue = targetDbValue;
  }

  public String getSourceModelValue() {
    return sourceModelValue;
  }

  public void setSourceModelValue(String sourceModelValue) {
    this.sourceModelValue = sourceModelValue;
  }
}
