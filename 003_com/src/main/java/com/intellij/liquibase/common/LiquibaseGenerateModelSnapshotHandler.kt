/*
 * Writes a Liquibase snapshot to outputFile, built from a JpaLiquibaseGenerationContext rather
 * than a live connection. run() registers a fresh context in the application-wide registry, does
 * the work, and unregisters the context in finally. The work runs inside a cancellable progress,
 * or directly in unit-test mode. It builds a Liquibase Database whose URL carries only the context
 * id, so the context must stay registered for the whole call. The companion rebuilds a handler
 * from offline properties by reading persistenceUnit out of such a URL's query string.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.util.CanceledProgressAction
import com.intellij.jpa.jpb.model.core.util.HProgressManager
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.project.Project
import liquibase.database.Database
import java.io.IOException
import java.io.StringReader
import java.net.URLDecoder
import java.util.Properties

class LiquibaseGenerateModelSnapshotHandler(
  val project: Project,
  val dbmsType: DbType,
  val outputFile: String,
  val persistenceUnit: String? = null
) {

  private val testMode = ApplicationManager.getApplication().isUnitTestMode
  private val liquibaseCommandManager: LiquibaseCommandManager = LiquibaseCommandManager.getInstance(project)

  fun run() {

    val registry = LiquibaseGenerationContextRegistry.getInstance()
    // The empty supported list makes the context's supportedDbTypes just the main type of
    // dbmsType.
    val context = JpaLiquibaseGenerationContext(project, dbmsType, emptyList(), persistenceUnit)

    registry.registerContext(context)
    try {
      // In unit-test mode the work runs on the calling thread without a progress window, and the
      // return still passes through finally.
      if (testMode) {
        doRun(context)
        return
      }

      HProgressManager.getInstance(project)
        .runProcessWithCanceledProgressSynchronously(object : CanceledProgressAction<Unit> {

          private val progressTitle: String = LiquibaseResourceBundle.message("generate.liquibase.snapshot")

          override fun getProgressTitle(): String = progressTitle
          override fun compute() {
            doRun(context)
          }
        })
    }
    finally {
      registry.unregisterContext(context)
    }
  }

  private fun createDatabase(context: LiquibaseGenerationContext): Database {
    // The URL is "jpab?generationContext=" followed by the context's UUID, and driver, username
    // and password are all passed as null.
    val referenceUrl = "jpab?generationContext=" + context.id
    val referenceDriver: String? = null
    val referenceUsername: String? = null
    val referencePassword: String? = null

    return liquibaseCommandManager.createDatabase(liquibaseCommandManager.createFileOpener(null, null),
                                                 referenceUrl,
                                                 referenceDriver,
                                                 referenceUsername,
                                                 referencePassword,
                                                 context.mainDbType)
  }

  /**
   * The Database is created and the snapshot written inside one read action.
   */
  private fun doRun(context: JpaLiquibaseGenerationContext) = runReadAction {
    runWithPluginClassLoader {
      val intellijDatabase = createDatabase(context)
      liquibaseCommandManager.generateSnapshot(outputFile, intellijDatabase)
    }
  }

  companion object {

    fun fromOfflineDbProperties(
      project: Project,
      dbProperties: OfflineDbProperties,
      outputFile: String
    ): LiquibaseGenerateModelSnapshotHandler {

      // A null url throws NullPointerException here.
      val url: String = dbProperties.url!!
      // removePrefix leaves the string unchanged when it does not start with "jpab?", so the whole
      // url is then parsed.
      val params = url.removePrefix("jpab?")
      // For example, "jpab?persistenceUnit=main&x=1" becomes the lines "persistenceUnit=main" and
      // "x=1", giving "main"; with no such key the persistence unit is null.
      val properties = readProperties(params)
      val persistenceUnit = properties.getProperty("persistenceUnit")

      return LiquibaseGenerateModelSnapshotHandler(project, dbProperties.type, outputFile, persistenceUnit)
    }

    private fun readProperties(string: String): Properties {

      val properties = Properties()
      var url = string

      // each query parameter becomes one "key=value" line for Properties.load
      url = url.replace("&".toRegex(), System.getProperty("line.separator"))

      try {
        // Decoding runs after the split on '&', so an encoded "%26" stays inside its value instead
        // of starting a new line.
        url = URLDecoder.decode(url, "UTF-8")
        properties.load(StringReader(url))
        return properties
      }
      catch (ioe: IOException) {
        throw IllegalStateException("Failed to read properties from url", ioe)
      }

    }
  }
}
