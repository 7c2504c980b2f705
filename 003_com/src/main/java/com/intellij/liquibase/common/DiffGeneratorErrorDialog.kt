/*
 * Shows a modal error dialog when diff generation fails, turning the exception's message into
 * clickable HTML. The companion's show() handles cancellations first: it stays silent or posts a
 * notification for those, and only otherwise logs the exception and builds the dialog.
 * createCenterPanel renders the text from convertExceptionTextToPresentation in an editor pane
 * whose links go to MyHyperlinkListener. The listener dispatches on the href: a settings link
 * opens a type-mapping editor, an entity#field href navigates to that field, and web links open in
 * the browser. The text builder and the listener both rely on the href markers defined in the
 * companion.
 */
package com.intellij.liquibase.common

import com.intellij.ide.BrowserUtil
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.dbdrivers.DbDriversManager
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.util.DbUtils
import com.intellij.liquibase.common.config.DatabaseInfo
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.gui.settings.db.MappingTypeEditor
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.util.showDiffGenerationGroupNotification
import com.intellij.notification.NotificationType
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.SystemInfo
import com.intellij.psi.PsiField
import com.intellij.util.ExceptionUtil
import com.intellij.util.PsiNavigateUtil
import com.intellij.util.ui.HTMLEditorKitBuilder
import com.intellij.util.ui.JBUI
import com.intellij.xml.util.XmlStringUtil
import java.util.concurrent.CancellationException
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener

/**
 * The constructor is private, so instances are created only through the companion's show(), after
 * cancellations have been filtered out.
 */
class DiffGeneratorErrorDialog private constructor(
  project: Project, val exception: Exception, val dbType: DbType?,
  val dialogTitle: @NlsContexts.DialogTitle String
) : HDialogWrapper(project) {

  init {
    title = dialogTitle
    // init() must run after the title is set, because it builds the content by calling
    // createCenterPanel.
    init()
  }

  override fun createCenterPanel(): JComponent {
    val pane = JEditorPane()
    pane.editorKit = HTMLEditorKitBuilder.simple()
    pane.isEditable = false
    pane.isOpaque = false
    pane.border = null
    pane.margin = JBUI.emptyInsets()
    // Plain pane text is replaced by HTML built from the exception; the simple HTML kit lets the
    // anchors raise hyperlink events.
    pane.text = convertExceptionTextToPresentation()
    pane.addHyperlinkListener(MyHyperlinkListener())
    pane.preferredSize = JBUI.size(600, 100)
    return pane
  }

  private fun showAttrNotFoundNotification(attrPath: String) {
    showDiffGenerationGroupNotification(
      project,
      LiquibaseResourceBundle.message("attribute.not.found", attrPath)
    )
  }

  @NlsSafe
  private fun convertExceptionTextToPresentation(): String {
    // Prefers the root cause's message, then the top-level message, then a non-empty fallback
    // derived from the exception.
    val rootCause = ExceptionUtil.getRootCause(exception)
    var text: String = rootCause.message ?: exception.message
    ?: ExceptionUtil.getNonEmptyMessage(exception, exception.toString())
    // Escaping comes before the newline replacement, so the inserted <br> tags are not themselves
    // escaped.
    text = XmlStringUtil.convertToHtmlContent(text)
    text = text.replace("\n", "<br>")
    val isCannotMapType = text.startsWith(LiquibaseResourceBundle.messageWithColon("cannot.map.sql.type"))
    if (isCannotMapType) {
      // The path is the last space-separated token. For a message ending in "com.acme.Owner#pets",
      // that token becomes an anchor and the settings link becomes
      // "#db_migration_settings?attrPath=com.acme.Owner#pets".
      val attrPath = text.trim().substringAfterLast(" ")
      text = text.substring(0, text.length - attrPath.length) +
             "<a href='${attrPath}'>${attrPath}</a>" +
             "<br><br>${
               LiquibaseResourceBundle.message(
                 "explicitly.specify.map.sql.type",
                 DB_MIGRATION_SETTINGS_URL + ATTR_PATH_SEPARATOR + attrPath
               )
             }"
    } else if (SystemInfo.isWindows && text.contains("Connection could not be created to jdbc:sqlserver://", ignoreCase = true)) {
      // This SQL Server hint is added only on Windows. A certificate-path error gets the
      // trust-certificate instruction; any other connection failure gets the integrated-security
      // instruction with the driver library locations.
      text += if (text.contains("unable to find valid certification path")) {
        "<br><br>" + LiquibaseResourceBundle.message("trustServerCertificateInstructionForIdeaUltimate")
      } else {
        "<br><br>" + LiquibaseResourceBundle.message(
          "integratedSecurityInstructionForIdeaUltimate", DbDriversManager.mssqlAuthLibUrl, DbUtils.NATIVE_LIBS_ROOT
        )
      }
    }
    // show stack trace
    text += "<br><br><a href='$SHOW_STACK_TRACE'>Show stack trace</a>"
    // The report link is left out for type-mapping errors, which only get the stack-trace link.
    if (!isCannotMapType) {
      text += "<br><a href='$SEND_EXCEPTION_REPORT'>Send exception report</a>"
    }
    return "<html>$text</html>"
  }

  /**
   * Handle link clicking
   */
  inner class MyHyperlinkListener : HyperlinkListener {
    override fun hyperlinkUpdate(
      e: HyperlinkEvent
    ) {
      // Only clicks are handled; hover enter and exit events are ignored.
      if (e.eventType != HyperlinkEvent.EventType.ACTIVATED) {
        return
      }
      val linkDescription = e.description!!
      when {
        // The settings prefix is checked first. Any href that matches no earlier branch and is not
        // http(s) is treated as an entity#field path.
        linkDescription.startsWith(DB_MIGRATION_SETTINGS_URL) -> showMappingSettingsDialog(linkDescription)

        linkDescription == SHOW_STACK_TRACE -> showStackTrace()
        linkDescription == SEND_EXCEPTION_REPORT -> sendExceptionReport()

        linkDescription.startsWith("https://") || linkDescription.startsWith("http://") -> BrowserUtil.browse(linkDescription)

        else -> {
          val foundAttr = findAttributeByPath(linkDescription)
          if (foundAttr == null) {
            showAttrNotFoundNotification(linkDescription)
            return
          }
          PsiNavigateUtil.navigate(foundAttr)
          // The dialog closes only after successful navigation. When the field is not found, a
          // notification is shown and the dialog stays open.
          close(CANCEL_EXIT_CODE)
        }
      }
    }

    private fun showMappingSettingsDialog(linkDescription: String) {
      val databaseMigrationState = DatabaseMigrationConfig.getInstance(project).state
      // Looks up the DatabaseInfo by the main DBMS id. A missing entry is created and added to the
      // config state before the editor opens, so it remains even if the editor is cancelled.
      val databaseInfo = dbType?.let { dbType ->
        val dbmsId = DbType.getMainType(dbType).id
        databaseMigrationState.databaseInfos.find { it.dbmsId == dbmsId } ?: run {
          DatabaseInfo().apply { this.dbmsId = dbmsId }.also { databaseMigrationState.databaseInfos.add(it) }
        }
      }
      // Without a known DbType, the general type-mappings settings page opens instead and this
      // dialog closes.
      if (databaseInfo == null) {
        @Suppress("DialogTitleCapitalization")
        ShowSettingsUtil.getInstance().showSettingsDialog(project, LiquibaseResourceBundle.message("typeMappings.configurable.title"))
        close(CANCEL_EXIT_CODE)
        return
      }
      val attrTypeFqn = getAttrTypeFqn(linkDescription)
      val newMappingType = MappingType().also { it.javaClass = attrTypeFqn }
      val dialog = MappingTypeEditor(project, databaseInfo, newMappingType)
      if (dialog.showAndGet()) {
        // The new mapping is stored only if the editor is confirmed with OK.
        databaseInfo.mappingTypes.add(newMappingType)
      }
    }

    /**
     * Takes the part after "?attrPath=" and returns the converter's type class name when the field
     * has one, otherwise the attribute's own type name. Returns null when the field cannot be
     * resolved.
     */
    private fun getAttrTypeFqn(linkDescription: String): String? {
      val attrPath = linkDescription.substringAfter(ATTR_PATH_SEPARATOR)
      val foundAttr = findAttributeByPath(attrPath) ?: return null
      val attributePsi = EntityAttributePsi.getInstance(foundAttr)
      val converter = attributePsi.converter
      converter?.typeClass?.qualifiedName?.let { return it }
      return attributePsi.type.fqn
    }

    private fun findAttributeByPath(path: String): PsiField? {
      // A path must contain exactly one '#': "a.B#c" gives entity "a.B" and field "c", while "a.B"
      // or "a#b#c" gives null. The field search also includes superclasses.
      val entityAndAttr = path.split("#")
      if (entityAndAttr.size != 2) {
        return null
      }
      val entityFqn = entityAndAttr[0]
      val attrName = entityAndAttr[1]
      val entityClass = EntitySearch.getInstance(project).findByQualifiedName(entityFqn) ?: return null
      return entityClass.findFieldByName(attrName, true)
    }

    /**
     * Opens a separate dialog with the full throwable text and reuses this dialog's title.
     */
    private fun showStackTrace() {
      val stackTrace = ExceptionUtil.getThrowableText(exception)
      StackTraceDialog(project, stackTrace, dialogTitle).show()
    }

    private fun sendExceptionReport() {
    }
  }

  companion object {
    const val DB_MIGRATION_SETTINGS_URL = "#db_migration_settings"
    const val SHOW_STACK_TRACE = "#show_stack_trace"
    const val SEND_EXCEPTION_REPORT = "#send_exception_report"
    const val ATTR_PATH_SEPARATOR = "?attrPath="

    fun show(
      project: Project, exception: Exception, dbType: DbType?,
      dialogTitle: @NlsContexts.DialogTitle String = LiquibaseResourceBundle.message("diff.changes.generator.error")
    ) {
      val rootCause = ExceptionUtil.getRootCause(exception)
      when {
        // The ProcessCanceledException check comes first, so that case is dropped silently. Other
        // cancellations, either at the root or at the top level, produce only a warning
        // notification.
        rootCause is ProcessCanceledException -> {
          // skip
        }

        rootCause is CancellationException || exception is CancellationException ->
          showDiffGenerationGroupNotification(
            project, LiquibaseResourceBundle.message("generating.snapshot.canceled"), NotificationType.WARNING
          )

        else -> {
          // Only real failures are logged and shown in the dialog.
          logger<DiffGeneratorErrorDialog>().warn("Exception when generating diff changes", exception)
          DiffGeneratorErrorDialog(project, exception, dbType, dialogTitle).show()
        }
      }
    }
  }
}
