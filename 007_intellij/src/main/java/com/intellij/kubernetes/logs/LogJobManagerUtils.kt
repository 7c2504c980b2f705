package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings

/**
 * The cache limit in bytes is read again on each access; toLong before multiplying avoids Int
 * overflow.
 */
internal val LOG_CACHE_MAX_SIZE_IN_BYTES: Long
get() = KubernetesApiGlobalSettings.getInstance().maxCacheLogSize.toLong() * 1024 * 1024
