package com.intellij.clouds.docker.gateway.ui

import kotlinx.serialization.Serializable

/**
 * One launch entry of a backend's product-info.json: the system and architecture it runs on.
 */
@Serializable
internal data class LaunchInfo(val os: String, val arch: String)
