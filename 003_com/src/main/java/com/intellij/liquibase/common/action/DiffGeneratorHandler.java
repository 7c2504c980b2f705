package com.intellij.liquibase.common.action;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.liquibase.common.LiquibaseConstant;
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle;
import com.intellij.liquibase.common.util.DiffGenerationNotificationsKt;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlTag;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.function.Supplier;

/**
 * Runs a changelog generation against a connection and shows its result: the preview of the
 * generated change sets, or a notification that there is no change.
 */
public abstract class DiffGeneratorHandler {
  /**
   * Null when the generation runs without an action event; it is only handed on to the preview.
   */
  protected final @Nullable AnActionEvent e;
  protected final @NotNull Project project;
  protected final @NotNull DbProperties dbProperties;
  /**
   * Null until a caller sets it; it is passed to the preview unchanged.
   */
  private @Nullable String persistenceUnitName;

  public DiffGeneratorHandler(@Nullable AnActionEvent e, @NotNull Project project, @NotNull DbProperties dbProperties) {
    this.e = e;
    this.project = project;
    this.dbProperties = dbProperties;
  }

  public @Nullable String getPersistenceUnitName() {
    return persistenceUnitName;
  }

  public void setPersistenceUnitName(@Nullable String persistenceUnitName) {
    this.persistenceUnitName = persistenceUnitName;
  }

  /**
   * Also the title of the no-changes notification; subclasses can override it.
   */
  public String getDiffDialogTitle() {
    return LiquibaseResourceBundle.message("diff.liquibase.changelog");
  }

  public abstract void showChangeLogPreviewDialog(@Nullable AnActionEvent e, @NotNull Project project, @NotNull XmlTag changeLogTag,
                                                  @NotNull DbProperties dbProperties, @Nullable String persistenceUnitName);

  /** Runs the generation; a changelog with change sets is previewed, an empty one is reported as no changes. */
  public void diffAndShow(@NotNull Supplier<XmlTag> generator) {
    // The generator runs right here, on the calling thread, before anything is shown.
    XmlTag changeLogTag = generator.get();
    // A null result counts as no changes. Only changeSet tags directly under the root are counted,
    // so a changelog holding only includes or properties is also reported as empty.
    if (changeLogTag == null || changeLogTag.findSubTags(LiquibaseConstant.Tag.CHANGE_SET).length == 0) {
      DiffGenerationNotificationsKt.showDiffGenerationGroupNotification(
        project, getDiffDialogTitle(), LiquibaseResourceBundle.message("no.changes.found"), NotificationType.INFORMATION);
      return;
    }
    showChangeLogPreviewDialog(e, project, changeLogTag, dbProperties, persistenceUnitName);
  }
}
