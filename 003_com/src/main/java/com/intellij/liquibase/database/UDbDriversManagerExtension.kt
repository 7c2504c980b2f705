/*
 * Connects the IDE's database driver and data source registry to the model's
 * DbDriversManagerExtension, with lookups first and the plug-in defaults appended.
 * getActualDriverURLs gathers classpath roots of matching IDE drivers, keeps existing jar files
 * and adds the default extension's URLs, with duplicates dropped. downloadDriversAndSaveState asks
 * the user, runs one modal task that downloads drivers for each type in turn, and then posts the
 * callback to the UI thread. The data store lists put data stores built from the IDE data sources
 * by DataStoreUtils before the default extension's entries.
 */
package com.intellij.liquibase.database

import com.intellij.database.dataSource.DataSourceStorage
import com.intellij.database.dataSource.DatabaseDriver
import com.intellij.database.dataSource.DatabaseDriverImpl
import com.intellij.database.dataSource.DatabaseDriverManager
import com.intellij.database.dataSource.validation.DatabaseDriverValidator
import com.intellij.jpa.jpb.model.backend.ds.DbDriversManagerExtension
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.PathUtil
import com.intellij.util.ui.classpath.SimpleClasspathElement
import java.io.File
import java.net.URL

@Suppress("unused")
class UDbDriversManagerExtension : DbDriversManagerExtension {
  /**
   * Order is kept and duplicates are removed across both sources by the LinkedHashSet, so if the
   * IDE yields a.jar and the defaults yield a.jar and b.jar, the result is [a.jar, b.jar]; an
   * unknown class gives only the default URLs.
   */
  override fun getActualDriverURLs(driverClassName: String): Array<URL> {
    val manager = DatabaseDriverManager.getInstance()
    // Gather the classes root URLs of all drivers with the given driver class:
    val roots = manager.drivers
      .filter { it.driverClass == driverClassName }
      .flatMap { getClasspathElements(it) }
      .flatMap { it.classesRootUrls }
      .distinct()
    // Only deal with plain URLs to existing jar files.
    return roots
             .map { PathUtil.toPresentableUrl(it) }
             .filter { StringUtil.endsWithIgnoreCase(it, ".jar") }
             .map { File(it) }
             .filter { it.exists() }
             .mapTo(LinkedHashSet()) { it.toURI().toURL() }
             // then the jars chosen on the plug-in's own Database Drivers page
             .apply { addAll(DbDriversManagerExtension.DefaultDbDriversManagerExtension.getActualDriverURLs(driverClassName)) }
             .toTypedArray()
  }

  /**
   * For DatabaseDriverImpl the additional and artifact element lists are joined instead of reading
   * classpathElements; any other driver type falls back to its classpathElements.
   */
  private fun getClasspathElements(it: DatabaseDriver): List<SimpleClasspathElement> {
    if (it is DatabaseDriverImpl) {
      return with(it) {
        additionalClasspathElements + artifactClasspathElements
      }
    }
    return it.classpathElements
  }

  override fun downloadDriversAndSaveState(project: Project, dbTypes: List<DbType>, successCallback: Runnable) {
    // One type with driver class X reads "class 'X'"; two read "classes 'X', 'Y'".
    val driverClassMsg = (if (dbTypes.size == 1) "class " else "classes ")+ dbTypes.joinToString(", ") {dbType -> driverClassLabel(dbType)}
    val answer = Messages.showYesNoDialog(project, JpaModelBundle.message("driver.0.not.found", driverClassMsg), JpaModelBundle.message("driver.files.not.found"),
                                       JpaModelBundle.message("download.driver.files"), Messages.getCancelButton(), Messages.getWarningIcon())
    // Cancel or closing the dialog returns without downloading and without running
    // successCallback.
    if (answer != Messages.YES) {
      return
    }
    // The third argument makes the modal task cancellable; queue() starts it.
    object: Task.Modal(project, JpaModelBundle.message("downloading.driver.files"), true) {
      override fun run(indicator: ProgressIndicator) {
        val app = ApplicationManager.getApplication()
        // Downloads run one after another on the shared indicator, each driven by a local data
        // source created just for that type.
        for (dbType in dbTypes) {
          val task = DatabaseDriverValidator.createDownloaderTask(DataStoreUtils.createLocalDataSource(dbType), null)
          task.run(indicator)
        }
        // Posted only after every downloader finished; if one throws, the loop stops and the
        // callback is never scheduled.
        app.invokeLater(successCallback)
      }
    }.queue()
  }

  /**
   * A type without a driver class is labelled with its implementation class name.
   */
  private fun driverClassLabel(dbType: DbType): CharSequence = "'${dbType.driverClass ?: dbType::class.java.name}'"

  override fun getCustomDataStores(project: Project) : List<DataStore> {
    // The IDE's data sources, then the connections the plug-in's own connection dialog saved
    return DataSourceStorage.getProjectStorage(project).dataSources.flatMap { DataStoreUtils.createDataStores(project, it) } +
           DbDriversManagerExtension.DefaultDbDriversManagerExtension.getCustomDataStores(project)
  }

  override fun getReverseEngineeringDataStores(project: Project, ormFramework: OrmFramework): List<DataStore> {
    // Each IDE data source is converted with the framework's supported types passed along, and the
    // default extension's stores follow.
    return DataSourceStorage.getProjectStorage(project).dataSources.flatMap { DataStoreUtils.createReverseEngineeringDataStores(project, it, ormFramework.supportedDbTypes) } +
           DbDriversManagerExtension.DefaultDbDriversManagerExtension.getReverseEngineeringDataStores(project, ormFramework)
  }
}
