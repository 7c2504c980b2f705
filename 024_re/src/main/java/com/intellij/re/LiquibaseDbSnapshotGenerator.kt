/*
 * Loads the database structure for reverse engineering as a DbSnapshotModel of tables plus views
 * and of sequences, using Liquibase snapshots. loadModel takes a live snapshot under a cancellable
 * progress, and its action may save that snapshot as JSON to a temp file named after the data
 * store id when loading was slow. loadTablesFromSnapshot reads that cached file, generating it
 * first when it is missing or a refresh is requested. Both paths end in extractRelations, which
 * gives the empty model for a null snapshot.
 */
package com.intellij.re

import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.core.util.CanceledProgressAction
import com.intellij.jpa.jpb.model.core.util.HProgressManager
import com.intellij.liquibase.common.LiquibaseCommandManager
import com.intellij.liquibase.common.SnapshotCommandResult
import com.intellij.liquibase.common.runWithPluginClassLoader
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil

import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import liquibase.resource.FileSystemResourceAccessor
import liquibase.snapshot.DatabaseSnapshot
import liquibase.structure.core.Sequence
import liquibase.structure.core.Table
import liquibase.structure.core.View

@Service(Service.Level.PROJECT)
class LiquibaseDbSnapshotGenerator(val project: Project) : DbSnapshotGenerator {

    /**
     * Used by loadTablesFromSnapshot; the progress action fetches its own instance.
     */
    val liquibaseCommandManager = LiquibaseCommandManager.getInstance(project)

    /**
     * Blocks until the progress action finishes; the cast assumes the action's
     * SnapshotCommandResult comes back, and cancelling the progress surfaces as
     * CancellationException.
     */
    @Throws(CancellationException::class)
    override fun loadModel(dataStore: AbstractRdbmsStore): DbSnapshotModel {
        val progressManager = HProgressManager.getInstance(project)
        val liquibaseSnapshot: SnapshotCommandResult = progressManager.runProcessWithCanceledProgressSynchronously(
            SnapshotCanceledProgressAction(project, dataStore)
        ) as SnapshotCommandResult
        val snapshot = liquibaseSnapshot.snapshot
        return extractRelations(snapshot)
    }

    private fun extractRelations(snapshot: DatabaseSnapshot?): DbSnapshotModel {
        if (snapshot == null) {
            return DbSnapshotModel.EMPTY_MODEL
        }
        // Tables and views are merged into one relation collection; sequences stay separate.
        val relations = snapshot.get(Table::class.java) + snapshot.get(View::class.java)
        val sequences = snapshot.get(Sequence::class.java)
        return DbSnapshotModel(relations, sequences)
    }

    /**
     * With isRefreshSnapshot the cached file is ignored and a new one is generated; otherwise an
     * existing file is reused. If generation leaves no file, loadSnapshot returns null and the
     * empty model is returned.
     */
    fun loadTablesFromSnapshot(dataStore: AbstractRdbmsStore, isRefreshSnapshot: Boolean): DbSnapshotModel {
        val snapshotFile = getSnapshotFile(dataStore)
        var snapshot = if (isRefreshSnapshot) null else loadSnapshot(snapshotFile)
        if (snapshot == null) {
            liquibaseCommandManager.generateSnapshot(snapshotFile.absolutePath, dataStore.dbProperties)
            snapshot = loadSnapshot(snapshotFile)
        }
        return extractRelations(snapshot)
    }

    /**
     * Returns null when no file exists; otherwise parses the JSON file with
     * PluginJsonSnapshotParser, resolving it relative to the file's parent directory, inside a
     * cancellable progress run with the plugin class loader.
     */
    private fun loadSnapshot(snapshotFile: File): DatabaseSnapshot? {
        if (!snapshotFile.exists()) {
            return null
        }

        val progressManager = HProgressManager.getInstance(project)
        return progressManager.runProcessWithCanceledProgressSynchronously(object : CanceledProgressAction<DatabaseSnapshot> {

            override fun getProgressTitle(): String {
                return "Loading Snapshot Model..."
            }

            override fun compute(): DatabaseSnapshot {
                return runWithPluginClassLoader {
                    val fileSystemResourceAccessor = FileSystemResourceAccessor(snapshotFile.parentFile)
                    val parser = PluginJsonSnapshotParser()
                    parser.parse(snapshotFile.name, fileSystemResourceAccessor)
                }
            }
        }) as DatabaseSnapshot?
    }

    /**
     * Takes a live snapshot and, through the timer callback, notes whether loading was slow, which
     * decides whether the result is cached.
     */
    class SnapshotCanceledProgressAction(
        val project: Project,
        val store: AbstractRdbmsStore
    ) : CanceledProgressAction<SnapshotCommandResult> {

        /**
         * Written by completeIndicatorText and read by saveSnapshot, so caching depends on the
         * last timer tick before the snapshot completed.
         */
        private var isSlowLoadingDetected = false

        private val progressTitle: String = JpaModelBundle.message("loading.database.model")

        override fun compute(): SnapshotCommandResult {
            // Carries the snapshot out of the command callback; get() returns null if the callback
            // never ran.
            val snapshotResultRef = AtomicReference<SnapshotCommandResult>()
            val liquibaseCommandManager = LiquibaseCommandManager.getInstance(project)
            liquibaseCommandManager.runLiquibaseDbCommandProcessor(store.dbProperties) { database, _ ->
                val snapshot = liquibaseCommandManager.generateSnapshot(database)
                this.saveSnapshot(liquibaseCommandManager, snapshot)
                snapshotResultRef.set(snapshot)
            }

            return snapshotResultRef.get()
        }

        /**
         * Saves only when loading was slow, the store is not listed in reIgnoreSlowDbConnections,
         * and no file exists yet, so an existing cache is never overwritten here.
         */
        private fun saveSnapshot(liquibaseCommandManager: LiquibaseCommandManager, snapshot: SnapshotCommandResult) {
            if (!isSlowLoadingDetected) {
                return
            }
            val snapshotFile = getSnapshotFile(store)
            val config = JpaBuddyIdeaProjectConfig.getInstance(project)
            if (config.reIgnoreSlowDbConnections.contains(store.id) || snapshotFile.exists()) {
                return
            }
            liquibaseCommandManager.saveSnapshot(snapshot, snapshotFile.absolutePath)
        }

        override fun getProgressTitle(): String {
            return progressTitle
        }

        /**
         * The flag is reassigned on every tick, e.g. index 4 sets it true; it reflects the latest
         * tick.
         */
        override fun completeIndicatorText(timerIdx: Int): String? {
            // Once the timer index exceeds 3, mark the database loading as slow
            isSlowLoadingDetected = timerIdx > 3
            return JpaModelBundle.message("loading.time", timerIdx)
        }
    }

    companion object {
        /**
         * Both reading and saving use this path, the data store id plus ".json" inside the temp
         * snapshot directory, so one file serves each store.
         */
        fun getSnapshotFile(dataStore: AbstractRdbmsStore): File {
            return getTempDir().resolve(dataStore.getId() + ".json")
        }

        fun getTempDir(): File {
            return File(FileUtil.getTempDirectory()).resolve("jpa-buddy/db_snapshot")
        }

        fun getInstance(project: Project): LiquibaseDbSnapshotGenerator {
            return project.service<LiquibaseDbSnapshotGenerator>()
        }
    }
}
