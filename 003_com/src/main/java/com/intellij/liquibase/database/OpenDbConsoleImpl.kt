/*
 * Opens a database console for the project data source whose local URL and username match the
 * given pair, and adds the given text to it. The runner callback appends the text to the console's
 * document inside a write action and an undoable command, then opens the file and binds it to the
 * data source and namespace.
 */
package com.intellij.liquibase.database

import com.intellij.database.console.DatabaseRunners
import com.intellij.database.dataSource.DataSourceFun
import com.intellij.database.editor.DatabaseEditorHelper
import com.intellij.database.model.DasDataSource
import com.intellij.database.model.DasNamespace
import com.intellij.database.psi.DbElement
import com.intellij.database.script.PersistenceConsoleProvider
import com.intellij.database.util.DbUtil
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.service.OpenDbConsole
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import com.intellij.util.PairConsumer

class OpenDbConsoleImpl(val project: Project) : OpenDbConsole {
  override fun openConsole(url: String, username: String, text: String) {
    val dataSources = DbUtil.getDataSources(project)
    // first throws if nothing matches; both URL and username must be equal, and a data source with
    // no local form never matches.
    val dataSource = dataSources.first {
      val localDataSource = DataSourceFun.getLocalDataSource(it)
      localDataSource?.url == url && localDataSource?.username == username
    }
    val virtualFile = LightVirtualFile()
    virtualFile.setContent(null, text, false)
    val consumer = PairConsumer<DbElement, VirtualFile> { element, file ->
      val namespace = element as? DasNamespace
      val doc = FileDocumentManager.getInstance().getDocument(file)
      // Without a document the text is skipped, but the file is still opened and bound.
      if (doc != null) {
        ApplicationManager.getApplication().runWriteAction {
          CommandProcessor.getInstance().executeCommand(project, {
            val length: Int = doc.textLength
            // Appends at the end; an empty document gets the text as is, otherwise a newline goes
            // first so the text starts on its own line.
            doc.insertString(
                              length,
                              if (length == 0) text else "\n$text")
          }, LiquibaseResourceBundle.message("copy.query.to.console"), null)
        }
      }
      FileEditorManager.getInstance(project).openFile(file, true)
      DatabaseEditorHelper.openConsoleForFile(project, element.dataSource as DasDataSource, namespace, file)
    }
    // The callback receives the console file and passes the matched data source as the element.
    val runners = DatabaseRunners.createDataSourceConsolesRunner(dataSource) { consumer.consume(dataSource, it) }.subRunners
    val runner = runners[0] as PersistenceConsoleProvider.Runner
    // With sub-runners, only the one flagged as default runs; if none is flagged, nothing runs.
    if (runner.subRunners.isNotEmpty()) {
      val firstOrNull = runner.subRunners.firstOrNull { (it as PersistenceConsoleProvider.Runner).isDefaultSubRunner } as PersistenceConsoleProvider.Runner?
      firstOrNull?.run()
    }
    else {
      (runners[0] as PersistenceConsoleProvider.Runner).run()
    }
  }
}
