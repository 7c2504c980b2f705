/*
 * Tracks where Kubernetes specification files come from and whether each one is usable, then
 * prepares them for model loading. prepareSpecs runs on the IO dispatcher. Under a shared lock it
 * cancels any running download job and clears the availability state. It then resolves every
 * source through UserDefinedSpecInfos, points the modification listener at the resolved local
 * files and records availability per source. If no URL needs downloading and the cluster spec is
 * not wanted, the returned promise is resolved at once; otherwise the collected state goes to a
 * closure run under withBackgroundProgress.
 */
package com.intellij.kubernetes

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.model.ExternalSpecInfo
import com.intellij.kubernetes.ui.createModelLoadingErrorNotification
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.util.Url
import com.intellij.util.Urls
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.concurrency.AsyncPromise

internal val LOG = logger<KubernetesSpecManager>()

/**
 * Downloads or updates files containing Kubernetes specification
 * data and manages [SpecModificationListener] listening to the modifications of these files.
 */
class KubernetesSpecManager(internal val project: Project,
                            private val coroutineScope: CoroutineScope) {

    internal val listener = SpecModificationListener(project)
    // Guards currentDownloadJob, the listener updates and the availability resets that
    // prepareSpecs performs together.
    internal val lock = Object()
    internal var currentDownloadJob: Job? = null
    // Keyed by spec source string; for a missing file the key is the resolved absolute path rather
    // than the source as given.
    private val externalSpecAvailabilityInfo = ConcurrentHashMap<String, AvailabilityInfo>()
    var clusterSpecAvailabilityInfo: AvailabilityInfo? = null
        internal set

    class SpecResults(val mainSpec: ExternalSpecInfo?, val auxSpecs: List<ExternalSpecInfo>, val withErrors: Boolean)

    enum class AvailabilityStatus {
        /**
         * A spec is in place.
         */
        AVAILABLE,

        /**
         * A spec is not available, possibly, broken.
         */
        UNAVAILABLE
    }

    class AvailabilityInfo(val status: AvailabilityStatus, val error: Throwable? = null) {

        /**
         * Null when there is no error; an unknown-host failure gets an explicit prefix in front of
         * its message.
         */
        val errorMessage: String?
            get() = when (error) {
                is UnknownHostException -> "Unknown host: ${error.message}"
                else -> error?.localizedMessage
            }
    }

    /**
     * Returns true if the cluster spec or any external spec is unavailable.
     */
    internal val specErrorsReported: Boolean
        get() {
            // A null cluster info (not yet determined, or reset by prepareSpecs) does not count as
            // an error.
            if (clusterSpecAvailabilityInfo?.status == AvailabilityStatus.UNAVAILABLE) {
                return true
            }
            if (externalSpecAvailabilityInfo.values.any { it.status == AvailabilityStatus.UNAVAILABLE }) {
                return true
            }
            return false
        }

    internal fun setExternalSpecAvailabilityStatus(sourceSpec: String, e: Throwable?) {
        externalSpecAvailabilityInfo[sourceSpec] = makeAvailabilityInfo(e)
    }

    // A null throwable yields AVAILABLE with no error; any throwable yields UNAVAILABLE and is
    // kept so errorMessage can render it.
    internal fun makeAvailabilityInfo(e: Throwable?): AvailabilityInfo {
        val status = when {
            e != null -> AvailabilityStatus.UNAVAILABLE
            else -> AvailabilityStatus.AVAILABLE
        }
        return AvailabilityInfo(status, e)
    }

    // Returns null for a source that has no recorded status since the last prepareSpecs cleared
    // the map.
    fun getSpecErrorStatus(specSource: String): AvailabilityInfo? = externalSpecAvailabilityInfo[specSource]

    /**
     * Updates all specs from [specSources] and, if [getSpecFromCluster] is true, gets the spec from the cluster
     * in a background task.
     */
    fun prepareSpecs(getSpecFromCluster: Boolean, specSources: List<String>, reportToEventLog: Boolean = true): AsyncPromise<SpecResults> {
        val result = AsyncPromise<SpecResults>()
        coroutineScope.launch(Dispatchers.IO) {
            val specInfos = UserDefinedSpecInfos(specSources)
            // The old job is cancelled and every status cleared before the new sources are
            // analysed. The listener is emptied first, then given only the new local files.
            synchronized(lock) {
                currentDownloadJob?.let {
                    it.cancel()
                    currentDownloadJob = null
                }
                clusterSpecAvailabilityInfo = null
                externalSpecAvailabilityInfo.clear()
                listener.update(emptyList())

                specInfos.analyzeSpecs()

                listener.update(specInfos.listenableFiles)

                // URL sources that still need downloading get no entry here; update(url) later
                // marks them available.
                specInfos.invalidSpecs.forEach { setExternalSpecAvailabilityStatus(it, Exception("File does not exist")) }
                specInfos.validSpecs.forEach { setExternalSpecAvailabilityStatus(it, null) }
            }
            // The notification lists the missing paths one per line after the bundle message.
            if (reportToEventLog && specInfos.invalidSpecs.isNotEmpty()) {
                val message =
                    KubernetesBundle.message("KubernetesModelProvider.model.loading.missing.files.error") + specInfos.invalidSpecs.joinToString("\n")
                createModelLoadingErrorNotification(message).notify(project)
            }
            // Fast path with no background task: there is no main spec and only already-local
            // files are returned.
            if (!getSpecFromCluster && specInfos.urlsToDownload.isEmpty()) {
                result.setResult(SpecResults(null, specInfos.extractExternalSpecInfos(), specErrorsReported))
                return@launch
            }
            // Passed to the background closure along with the promise; whatever settles the
            // promise happens inside that closure.
            val mainApiSpec = AtomicReference<ExternalSpecInfo?>()
            val mainCrdSpec = AtomicReference<ExternalSpecInfo?>()
            val title = KubernetesBundle.message("KubernetesModelProvider.model.loading.background.task.title")
            withBackgroundProgress(project, title, true,
                                   KubernetesSpecManagerPrepareSpecsClosure1x2(this@KubernetesSpecManager, getSpecFromCluster, result,
                                                                               mainApiSpec, mainCrdSpec, specInfos, reportToEventLog))
        }.invokeOnCompletion { throwable ->
            if (result.isDone) {
                return@invokeOnCompletion
            }
            // Runs only if nothing settled the promise. A real failure is logged and propagated; a
            // cancellation, or finishing without a result, cancels the promise so callers never
            // wait forever.
            if (throwable != null && throwable !is CancellationException) {
                LOG.error("Unhandled download state", throwable)
                result.setError(throwable)
            }
            else {
                result.cancel()
            }
        }
        return result
    }

    // For a plain local file, url is null and isUpToDate is true. For a URL, localFile is null
    // until a download exists.
    private class LocalFileInfo(val localFile: VirtualFile?,
                    val isUpToDate: Boolean,
                    val url: Url?)

    // Built fresh per prepareSpecs call. Being inner, it uses the manager's project and writes
    // into its availability map.
    internal inner class UserDefinedSpecInfos(specSources: List<String>) {
        /**
         * A list of a pairs "spec source to refs of info".
         * Keeps the original list of given specs and their final state.
         */
        private val sourceSpecInfos = specSources.distinct().map { Pair(it, Ref<LocalFileInfo>(null)) }

        /**
         * Spec sources found to exist
         */
        private val _validSpecs = ArrayList<String>()
        val validSpecs: Collection<String>
            get() = _validSpecs

        /**
         * Specs with paths to non-existing files
         */
        private val _invalidSpecs = ArrayList<String>()
        val invalidSpecs: Collection<String>
            get() = _invalidSpecs

        /**
         * URLs of the specs to be downloaded
         */
        private val _urlsToDownload = ArrayList<Url>()
        val urlsToDownload: Collection<Url>
            get() = _urlsToDownload

        private val _listenableFiles = ArrayList<VirtualFile>()
        val listenableFiles: Collection<String>
            get() = _listenableFiles.map(VirtualFile::getPath)

        /**
         * Must run before the lookup methods, since they dereference the refs it fills. Routing:
         * an up-to-date downloaded URL is valid but not watched; a stale or never-downloaded URL
         * is queued for download; an existing local file is valid and watched; anything else is
         * invalid. A project without a base path fails here.
         */
        fun analyzeSpecs() {
            sourceSpecInfos.forEach { specInfo ->
                val absolutePathOrUrl = toAbsolutePathOrUrl(project.basePath!!, specInfo.first)!!
                val localFileInfo = getLocalFileInfo(absolutePathOrUrl)
                specInfo.second.set(localFileInfo)
                when {
                    localFileInfo.url != null -> when (localFileInfo.isUpToDate) {
                        true  -> _validSpecs.add(specInfo.first)
                        false -> _urlsToDownload.add(localFileInfo.url)
                    }

                    localFileInfo.localFile != null -> {
                        _validSpecs.add(specInfo.first)
                        _listenableFiles.add(localFileInfo.localFile)
                    }

                    else -> _invalidSpecs.add(absolutePathOrUrl)
                }
            }
        }

        /**
         * After a download, it refreshes the record whose URL matches and marks that source
         * available. A URL matching no record is ignored.
         */
        fun update(url: Url) {
            val localFileInfo = getLocalFileInfo(url)
            when (localFileInfo) {
                null -> LOG.warn("Missing just downloaded file for url: $url")
                else -> findSpecSourceRecordByUrl(url)?.let { pair ->
                    pair.second.set(localFileInfo)
                    setExternalSpecAvailabilityStatus(pair.first, null)
                }
            }
        }

        fun findSpecSourceByUrl(url: Url): String? {
            return findSpecSourceRecordByUrl(url)?.first
        }

        private fun findSpecSourceRecordByUrl(url: Url): Pair<String, Ref<LocalFileInfo>>? {
            // First match wins; records resolved from plain files have a null url and never match.
            return sourceSpecInfos.firstOrNull { it.second.get().url == url }
        }

        /**
         * Skips missing files and URLs with no downloaded content, pairing each local file with
         * its original source string.
         */
        fun extractExternalSpecInfos(): List<ExternalSpecInfo> {
            return sourceSpecInfos.mapNotNull { kubernetesSpecInfo ->
                kubernetesSpecInfo.second.get().localFile?.let { ExternalSpecInfo(it, kubernetesSpecInfo.first) }
            }
        }

        /**
         * Both branches may yield null (an unparsable URL or a file not found), which falls back
         * to an all-empty record that analyzeSpecs classifies as invalid.
         */
        private fun getLocalFileInfo(pathOrUrl: String): LocalFileInfo {
            val info = when {
                isUrl(pathOrUrl) -> getLocalFileInfo(Urls.parse(pathOrUrl, false))
                else             -> getLocalFileInfo(LocalFileSystem.getInstance().findFileByIoFile(File(pathOrUrl)))
            }
            return info ?: LocalFileInfo(null, false, null)
        }

        private fun getLocalFileInfo(url: Url?): LocalFileInfo? {
            url ?: return null
            // No record from DownloadManager means nothing was downloaded yet, so the result is a
            // stale entry without a local file, which forces a download.
            val downloadFileInfo = DownloadManager.getInstance().getLocalFileInfo(url)
            return when (downloadFileInfo) {
                null -> LocalFileInfo(null, false, url)
                else -> LocalFileInfo(downloadFileInfo.contentFile, downloadFileInfo.isUpToDate, url)
            }
        }

        /**
         * Local files need no download, so they count as up to date and carry no URL.
         */
        private fun getLocalFileInfo(file: VirtualFile?): LocalFileInfo? {
            return when (file) {
                null  -> null
                else  -> LocalFileInfo(file, true, null)
            }
        }
    }
}
