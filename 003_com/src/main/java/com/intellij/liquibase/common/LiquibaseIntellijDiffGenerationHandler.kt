/*
 * Builds a Liquibase diff changelog by comparing a reference database, whose URL carries a
 * registered generation context id, with a real database built from dbProperties, and returns the
 * changelog's root XML tag. run registers the context from createContext and runs doRun, either
 * directly in unit-test mode or under a synchronous cancelable progress. It then inserts any
 * collected Liquibase properties inside a write command and unregisters the context even on
 * failure. doRun keeps both databases open only inside a read action and the plugin class loader.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.util.CanceledProgressAction
import com.intellij.jpa.jpb.model.core.util.HProgressManager
import com.intellij.liquibase.common.dom.DatabaseChangeLog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.psi.xml.XmlTag
import com.intellij.util.ThrowableRunnable
import com.intellij.util.xml.DomManager
import java.io.File
import liquibase.database.Database
import liquibase.exception.DatabaseException
import liquibase.resource.CompositeResourceAccessor

/**
 * Base class for a handler that executes patch file generation action.
 */
abstract class LiquibaseIntellijDiffGenerationHandler constructor(
  protected val project: Project,
  protected val dbProperties: DbProperties,
  protected val changelogFilePath: String? = null,
) {

  protected val liquibaseCommandManager: LiquibaseCommandManager
  protected val contextRegistry: LiquibaseGenerationContextRegistry

  protected val testMode: Boolean

  /**
   * Services are fetched once per handler, and testMode decides whether run shows a progress
   * indicator.
   */
  init {
    this.liquibaseCommandManager = LiquibaseCommandManager.getInstance(project)
    this.contextRegistry = LiquibaseGenerationContextRegistry.getInstance()

    this.testMode = ApplicationManager.getApplication().isUnitTestMode
  }

  protected abstract fun createContext(): LiquibaseGenerationContext

  private val progressCaption: String = LiquibaseResourceBundle.message("generate.diff.changes")

  protected open fun getProgressCaption(): String = progressCaption

  /**
   * The context must be registered before doRun, because the reference database locates it by the
   * id in its URL; the finally block removes it whether generation returns or throws.
   */
  open fun run(): XmlTag? {
    val context = createContext()
    contextRegistry.registerContext(context)


    try {
      // In unit-test mode, generation runs on the calling thread with no progress UI.
      val changeLogFile: File = if (testMode) {
        doRun(context)
      } else {
        HProgressManager.getInstance(project).runProcessWithCanceledProgressSynchronously(object : CanceledProgressAction<File> {

          override fun getProgressTitle(): String {
            return progressTitle
          }

          override fun compute(): File {
            return doRun(context)
          }

          override fun completeIndicatorText(timerIdx: Int): String {
            return LiquibaseResourceBundle.message("generation.time", timerIdx)
          }

          // The caption is read once, when the progress object is constructed.
          private val progressTitle = getProgressCaption()
        })
      }

      val liquibaseProperties = context.getLiquibaseProperties()
      // Properties are inserted only when the context collected some, and the non-null assertion
      // expects the generated file to yield a changelog tag.
      if (liquibaseProperties.isNotEmpty()) {
        val changeLogTag: XmlTag = liquibaseCommandManager.getChangeLogTag(changeLogFile)!!
        WriteCommandAction.writeCommandAction(project).run<RuntimeException?>(ThrowableRunnable { insertProperties(changeLogTag, liquibaseProperties) })
      }

      // The result may be null if no changelog tag is found for the file.
      return liquibaseCommandManager.getChangeLogTag(changeLogFile)
    } finally {
      contextRegistry.unregisterContext(context)
    }
  }

  /**
   * With changelogFilePath set, the file is created if absent and the diff is written there.
   * Otherwise a temp file named with the current millis is used and marked for deletion on exit.
   */
  protected fun doRun(context: LiquibaseGenerationContext): File {
    return runReadAction {
      runWithPluginClassLoader {
        // The real database is the first element of the returned pair, and use rolls it back and
        // closes it after the diff.
        use(liquibaseCommandManager.createDatabase(dbProperties).first) { rdbmsDatabase: Database ->
          val intellijDatabase = createDatabase(context, liquibaseCommandManager.createFileOpener(dbProperties))

          val changeLogFile = if (changelogFilePath != null) {
            File(changelogFilePath).let {
              if (!it.exists()) it.createNewFile()
              it
            }
          } else {
            FileUtil.createTempFile("liquibase-change-log-${System.currentTimeMillis()}", ".xml", true)
          }

          liquibaseCommandManager.generateDiffChangeLog(changeLogFile.absolutePath, intellijDatabase, rdbmsDatabase)

          changeLogFile
        }
      }
    }
  }

  /**
   * Each property is appended at index properties.size, so the input's iteration order is kept; a
   * tag that is not a DatabaseChangeLog is left unchanged. Callers must be in a write command, as
   * run is.
   */
  protected open fun insertProperties(xmlTag: XmlTag, properties: Set<LiquibaseProperty>) {
    val domElement = DomManager.getDomManager(project).getDomElement(xmlTag)
    if (domElement !is DatabaseChangeLog) return
    for (property in properties) {
      domElement.addProperty(domElement.properties.size).apply {
        this.name.value = property.name
        this.value.value = property.value
        this.dbms.value = property.dbms
      }
    }
  }

  private fun createDatabase(context: LiquibaseGenerationContext, fileOpener: CompositeResourceAccessor): Database {
    // For example, a context id of 7 gives the URL "jpab?generationContext=7".
    val referenceUrl = "jpab?generationContext=${context.id}"
    return liquibaseCommandManager.createDatabase(
      fileOpener, referenceUrl, null, null, null, context.mainDbType
    )
  }

  /**
   * Both paths roll back and then close. A DatabaseException while closing is rethrown as
   * IllegalStateException, which replaces any exception thrown by action.
   */
  private fun <T> use(database: Database, action: (Database) -> T): T {
    var exception: Throwable? = null
    try {
      return action(database)
    } catch (e: Throwable) {
      exception = e
      throw e
    } finally {
      when (exception) {
        null -> try {
          database.rollback()
          database.close()
        } catch (e: DatabaseException) {
          throw IllegalStateException(LiquibaseResourceBundle.message("problem.closing.connection"))
        }

        else -> try {
          database.rollback()
          database.close()
        } catch (closeException: DatabaseException) {
          throw IllegalStateException(LiquibaseResourceBundle.message("problem.closing.connection"))
        }
      }
    }
  }
}
