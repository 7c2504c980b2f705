/*
 * Holds one binary's build details (type, platform, output path, build task) as an immutable value
 * that Java serialization can write.
 */
package com.jetbrains.kotlin.commonNative.gradle

import java.io.Serializable
import org.jetbrains.plugins.gradle.model.ExternalDependency

data class BinaryData(
    val type: String,
    val targetPlatform: String,
    val executableName: String,
    val objcGenerics: Boolean,
    val exportDependencies: Set<ExternalDependency>,
    val artifactPath: String,
    val buildTaskPath: String
) : Serializable
