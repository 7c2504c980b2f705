/*
 * Holds a required host plus optional connection settings as a serializable value.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be absent from serialized input; only host is required.
 */
@Serializable
data class ConnectionParams(
    val host: String,
    val user: String? = null,
    val secret: String? = null,
    val certificate: String? = null,
    val proxy: String? = null,
    val label: String? = null,
)
