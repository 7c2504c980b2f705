package com.intellij.jpa.jpb.model.dbdrivers

import com.intellij.jpa.jpb.model.backend.ds.DbDriversManagerExtension
import com.intellij.jpa.jpb.model.backend.events.ExceptionEvent
import com.intellij.jpa.jpb.model.config.DatabaseDriversConfigState
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager
import com.intellij.jpa.jpb.model.util.DbUtils
import com.intellij.notification.NotificationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.SystemInfo
import com.intellij.util.PathUtil
import java.net.URL
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.sql.Driver
import java.sql.DriverManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.path.absolutePathString
import kotlin.sequences.filterIsInstance

/**
 * Manager for database drivers.
 *
 * Our own class loader will be created for each driver class (or the current one will be re-created,
 * if its structure has changed), which all driver classes will use.
 */
@Service(Service.Level.PROJECT)
class DbDriversManager : Disposable {
    companion object {
        @JvmStatic
        fun getInstance(project: Project): DbDriversManager = project.service()

        const val NATIVE_LIB_MAX_DEPTH: Int = 6

        @JvmStatic
        fun findCurrentMssqlArtifactVersion(): DatabaseArtifactsManager.ArtifactVersion? {
            val dbTypesManager = DatabaseArtifactsManager.instance
            val mssqlDriverClass = DbType.MSSQL.driverClass ?: return null
            val artifact = dbTypesManager.findArtifactByDriverClass(mssqlDriverClass) ?: return null
            val dbDriver = DatabaseDriversConfigState.getInstance().drivers.find { it.id == mssqlDriverClass }

            // The last listed version is the default; this throws when the artifact lists no
            // versions.
            var artifactVersion = artifact.versions.last()
            if (dbDriver != null) {
                // The list is searched from the end, so if the configured version appears more
                // than once, the later entry wins. A configured version that is not listed falls
                // back to the last one.
                artifactVersion = artifact.versions.reversed().find {
                    dbDriver.version != null && it.version == dbDriver.version
                } ?: artifactVersion
            }
            return artifactVersion
        }

        @JvmStatic
        val mssqlAuthLibUrl: String get() {
            // An empty string means no MSSQL artifact or version could be resolved.
            val selectedVersion = findCurrentMssqlArtifactVersion() ?: return ""
            return selectedVersion.items.find {
                // Only a native item whose name contains "-win-auth", compared ignoring case, is
                // picked; with no match the result is also empty.
                it.type == DatabaseArtifactsManager.Item.Type.NATIVE && it.name.contains("-win-auth", true)
            }?.url.orEmpty()
        }
    }

    private val driverClassToClassLoaderMap = ConcurrentHashMap<String, MyURLClassLoader>()

    override fun dispose() {
        driverClassToClassLoaderMap.values.forEach {
            it.close()
        }
    }

    @Suppress("UnstableApiUsage")
    fun showNotification(@NlsContexts.NotificationContent message: String, type: NotificationType) {
        HNotificationManager.showNotification_(message, type)
    }

    /**
     * Returns a class loader that includes the required drivers.
     */
    fun getCompleteClassLoader(driverClassName: String): URLClassLoader {
        val foundClassLoader = driverClassToClassLoaderMap[driverClassName]

        val actualDriverURLs = getActualDriverURLs(driverClassName)
        if (foundClassLoader == null) {
            /* If it doesn't exist, then we will create one with all the current drivers. */
            driverClassToClassLoaderMap[driverClassName] = MyURLClassLoader(actualDriverURLs)
        } else if (isNeedRecreateClassLoader(foundClassLoader, actualDriverURLs)) {
            // The old loader is closed before the map entry is replaced, so classes already loaded
            // through it keep their definitions, but resources it had not yet opened can no longer
            // be read from it.
            foundClassLoader.close()

            val newClassLoader = MyURLClassLoader(actualDriverURLs)
            driverClassToClassLoaderMap[driverClassName] = newClassLoader

            /*
             * After recreating the class loader, we need to remove the old registered driver,
             * otherwise it will continue to be bound to the old class loader.
             */
            removeIllegalDriver(newClassLoader, driverClassName)
        } else {
            /* Add missing driver URLs */
            actualDriverURLs.forEach(foundClassLoader::addURL)
        }

        // Every branch above has stored an entry for this key, so the lookup is non-null here
        // unless another thread removes the entry in between.
        return driverClassToClassLoaderMap[driverClassName]!!
    }

    fun getActualDriverURLs(driverClassName: String): Array<URL> {
        val actualDriverURLs = DbDriversManagerExtension.getInstance().getActualDriverURLs(driverClassName)
        Logger.getInstance(DbDriversManager::class.java)
                .debug("Actual Driver URLs for $driverClassName: ${actualDriverURLs.joinToString(", ") { it.path }}")
        return actualDriverURLs
    }

    /**
     * Checks whether we need to recreate the class loader.
     *
     * We need to recreate it if the current class loader contains extra URLs.
     */
    private fun isNeedRecreateClassLoader(currClassLoader: MyURLClassLoader, actualURLs: Array<URL>): Boolean {
        // Only extra URLs force a new loader; URLs that are missing can still be appended with
        // addURL, but a URLClassLoader cannot drop a URL once added.
        return currClassLoader.urLs.any { it !in actualURLs }
    }

    fun hasDriver(dbType: DbType): Boolean {
        return try {
            // A type with no driver class counts as having a driver.
            val driverClassName = dbType.driverClass ?: return true
            // Only ClassNotFoundException is turned into false; other loading failures propagate
            // to the caller.
            loadDriver(driverClassName)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Finds a registered driver for the given database type, if its class loader is up to date.
     */
    fun findDriver(dbType: DbType): Driver? {
        val driverClassName = dbType.driverClass ?: return null

        val classLoader = driverClassToClassLoaderMap[driverClassName]
        if (classLoader != null &&
            getActualDriverURLs(driverClassName).toSet() == classLoader.urLs.toSet()
        ) {
            // Only a loader whose URL set exactly matches the current one counts as up to date;
            // otherwise null is returned even if a driver with this name is registered.
            return DriverManager.getDrivers().asSequence().find {
                // Registered drivers may be wrappers, so the name is compared on the inner
                // driver's class.
                val actualDriver = if (it is DriverWrapper) it.driver else it
                actualDriver.javaClass.name == driverClassName
            }
        }

        return null
    }

    @Throws(ClassNotFoundException::class)
    fun loadDriver(className: String): Class<*>? {
        val classLoader = driverClassToClassLoaderMap[className]
        if (classLoader != null &&
            getActualDriverURLs(className).toSet() == classLoader.urLs.toSet()
        ) {
            /*
             * Since the description of directories from which classes can be loaded doesn't need to be changed,
             * we can look for drivers in the already registered list.
             */
            val foundDriverClass = findCachedDriverClass(className)
            if (foundDriverClass != null) {
                return foundDriverClass
            }
        }

        // Initializing the class lets the driver run its own static registration; the wrapper
        // registered next is a separate entry in DriverManager.
        val driverClass = Class.forName(className, true, getCompleteClassLoader(className))

        if (isDriverNeedToWrap(className)) {
            registerDriverWrapper(driverClass)
        }
        return driverClass
    }

    /**
     * Removes inappropriate wrappers (we are trying to find all wrappers where the inner driver
     * cannot be loaded in a given class loader).
     */
    private fun removeIllegalDriver(classLoader: MyURLClassLoader, driverClassName: String) {
        DriverManager.getDrivers().asSequence().filterIsInstance<DriverWrapper>()
                .filter { it.driver.javaClass.name == driverClassName }
                .forEach { oldDriverWrapper ->
                    try {
                        // The new loader is used only to test whether the class name still
                        // resolves; initialize is false, so no static initializer runs and no
                        // driver registers itself.
                        Class.forName(driverClassName, false, classLoader)
                    } catch (e: ClassNotFoundException) {
                        // A wrapper is dropped only when its driver class can no longer be found
                        // on the new URLs, so a wrapper that still resolves stays registered.
                        DriverManager.deregisterDriver(oldDriverWrapper)
                    }
                }
    }

    /**
     * Tries to find the class of the driver that is already registered in the [DriverManager].
     */
    private fun findCachedDriverClass(className: String): Class<*>? {
        val driver = DriverManager.getDrivers().asSequence().find {
            val actualDriver = if (it is DriverWrapper) it.driver else it
            actualDriver.javaClass.name == className
        } ?: return null

        return when (driver) {
            is DriverWrapper -> driver.driver.javaClass
            else -> driver.javaClass
        }
    }

    private fun registerDriverWrapper(driverClass: Class<*>) {
        // Find DriverWrapper by inner driver name and deregister it.
        DriverManager.getDrivers().asSequence().filterIsInstance<DriverWrapper>()
                .find { it.driver.javaClass.name == driverClass.name }
                ?.let {
                    DriverManager.deregisterDriver(it)
                }

        // The driver class must have a public no-argument constructor and must implement Driver,
        // or this throws.
        val driver = driverClass.getDeclaredConstructor().newInstance() as Driver
        DriverManager.registerDriver(DriverWrapper(driver))
    }

    fun isDriverNeedToWrap(driverClassName: String) = true

    fun handleException(project: Project?, throwable: Throwable) {
        // Without a project, the error is shown as a notification, with the class name used when
        // the message is null.
        if (project == null) {
            showNotification(throwable.message ?: throwable.javaClass.name, NotificationType.ERROR)
        } else {
            ExceptionEvent(this, throwable, true, false).post(project)
        }
    }

    private class MyURLClassLoader(urls: Array<URL> = emptyArray()) :
        URLClassLoader(urls, DbDriversManagerExtension.getInstance().javaClass.classLoader) {

        public override fun addURL(url: URL?) {
            super.addURL(url)
        }

        override fun findLibrary(libname: String?): String? {
            // On platforms other than Windows, and when the native libs root is missing, the
            // standard lookup is used.
            if (!SystemInfo.isWindows) return super.findLibrary(libname)

            val nativeLibsRoot = DbUtils.NATIVE_LIBS_ROOT
            if (!nativeLibsRoot.exists()) {
                return super.findLibrary(libname)
            }

            // Files are matched by file name without extension ignoring case, up to NATIVE_LIB_MAX_DEPTH levels
            // below the root. The first match found is used, and with no match the standard lookup
            // applies.
            return Files.find(nativeLibsRoot.toPath(), NATIVE_LIB_MAX_DEPTH, { file: Path, attrs: BasicFileAttributes ->
                !attrs.isDirectory && PathUtil.getFileName(file.fileName.toString()).substringBeforeLast('.').equals(libname, true)
            })
                    .findFirst()
                    .orElse(null)
                    ?.absolutePathString()
                ?: super.findLibrary(libname)
        }
    }
}
