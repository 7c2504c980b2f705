/*
 * Caches plugin descriptor lists per Ktor version in memory and mirrors each list to a JSON file
 * named after the version in a temp directory. The map is loaded from those files at construction.
 * checkForUpdates then refetches every offered version through updatePluginDescriptors, which runs
 * at most once per 24 hours across threads. Lookups take the read lock and updates take the write
 * lock, so a lookup waits while a list and its file are being replaced.
 */
package io.ktor.ide.plugins.add

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.util.io.FileUtilRt
import io.ktor.ide.getKtorServerVersion
import io.ktor.ide.initializr.KtorGeneratorWebAPI
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.utils.KtorVersionModel
import io.ktor.ide.utils.KtorVersionSuffix
import java.io.File
import java.nio.file.Files
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * This class is the main entry point of the subsystem describing all available [KtorPluginDescriptor] in different Ktor versions.
 */
@Service(Service.Level.APP)
class KtorPluginsService {
    private val lock = ReentrantReadWriteLock()

    private val pluginsSerializer = ListSerializer(KtorPluginDescriptor.serializer())

    private val cacheDirectory = File(PathManager.getTempPath(), "ktor-mp-plugins-new/")

    /**
     * Seeded from the directory's modification time, which java.io.File reports as 0 when the
     * directory is missing, so the first check then passes.
     */
    private var lastUpdatedTime = AtomicLong(cacheDirectory.lastModified())

    private val UPDATE_TIME_RATE = 24.toDuration(DurationUnit.HOURS)

    /**
     * Map [Ktor version to available Ktor plugins][KtorPluginDescriptor]
     */
    private val ktorPluginsMap: ConcurrentHashMap<String, List<KtorPluginDescriptor>>

    /**
     * Each readable entry's name is taken as a version and its text as a JSON list; a missing
     * directory gives an empty map, and unreadable or unparsable files are skipped.
     */
    init {
        val map = buildMap {
            val subDirectories = cacheDirectory.listFiles()?.asSequence().orEmpty()
            subDirectories.filter { it.canRead() }
                .forEach { file ->
                    val ktorVersion = file.name
                    try {
                        val descriptor = Json.decodeFromString(pluginsSerializer, file.readText())
                        put(ktorVersion, descriptor)
                    } catch (e: Throwable) {
                        return@forEach
                    }
                }
        }
        ktorPluginsMap = ConcurrentHashMap(map)
    }

    fun checkForUpdates() {
        // Returns early when under 24 hours have passed since the stored time or another thread
        // already claimed this round.
        if (isUpdateNeeded()) return

        val ktorGenerator = KtorGeneratorWebAPI.getInstance()
        val settingsTemplate = ktorGenerator.getSettingsTemplate() ?: return
        val ktorVersion = settingsTemplate.ktorVersion ?: return
        val allKtorVersions = ktorVersion.options ?: return

        // All versions are fetched before any is stored; index i pairs each result with
        // allKtorVersions[i].
        val allDescriptors = allKtorVersions.map { ktorGenerator.getPluginDescriptors(it.id) }

        allDescriptors.indices.forEach { i ->
            val descriptors = allDescriptors[i]
            val ktorVersion = allKtorVersions[i]
            updatePluginDescriptors(ktorVersion.id, descriptors)
        }
    }

    private fun isUpdateNeeded(): Boolean {
        val lastUpdatedValue = lastUpdatedTime.get()
        if (System.currentTimeMillis() - lastUpdatedValue < UPDATE_TIME_RATE.inWholeMilliseconds) return true
        // Only the caller whose compare-and-set succeeds gets false and proceeds; a racing caller
        // that read the same old value fails the swap and returns true.
        return !lastUpdatedTime.compareAndSet(lastUpdatedValue, System.currentTimeMillis())
    }

    private fun getAllKtorVersions(): List<String> {
        return Collections.list(ktorPluginsMap.keys())
    }

    fun getPluginDescriptors(ktorVersion: KtorVersionModel): List<KtorPluginDescriptor> {
        lock.read {
            val availablePlugins = ktorPluginsMap[ktorVersion.toString()]
            if (availablePlugins != null) return availablePlugins
            // Falls back to any cached key with the same baseVersion; unparsable keys never match,
            // map iteration order picks among several matches, and no match gives an empty list.
            return ktorPluginsMap.entries.firstOrNull { (version, _) ->
                val model = KtorVersionModel.parseVersion(version)
                model?.baseVersion == ktorVersion.baseVersion
            }?.value.orEmpty()
        }
    }

    fun updatePluginDescriptors(ktorVersion: String, descriptors: List<KtorPluginDescriptor>) {
        // Map entry and cache file change together under the write lock; the writer overwrites any
        // earlier file for this version.
        lock.write {
            ktorPluginsMap[ktorVersion] = descriptors

            val pluginsFile = File(cacheDirectory, ktorVersion)
            val pluginsJson = Json.encodeToString(pluginsSerializer, descriptors)
            FileUtilRt.createParentDirs(pluginsFile)
            Files.newBufferedWriter(pluginsFile.toPath()).use { it.write(pluginsJson) }
        }
    }

    companion object {
        fun getPluginDescriptors(module: Module): List<KtorPluginDescriptor> {
            val ktorVersion = module.getKtorServerVersion() ?: return emptyList()
            return getInstance().getPluginDescriptors(ktorVersion)
        }

        /**
         * Drops keys that don't parse or aren't releases; null when none remain, otherwise the
         * maximum by KtorVersionModel ordering.
         */
        fun getMaxAvailableKtorVersion() = getInstance().getAllKtorVersions()
            .mapNotNull { KtorVersionModel.parseVersion(it) }
            .filter { it.suffix.kind == KtorVersionSuffix.Kind.Release }
            .maxOrNull()

        fun getInstance(): KtorPluginsService = service()
    }

}
