package com.jetbrains.kotlin.commonNative.gradle

import com.intellij.openapi.externalSystem.model.Key
import java.io.Serializable

/**
 * Imported data of one Kotlin/Native target of a Gradle module: the platform it targets, the ids of its source set
 * modules and the binaries it builds.
 */
class NativeTargetData(
  val targetPlatform: String,
  val moduleIds: Set<String>,
  val binaries: List<BinaryData>,
) : Serializable {
  /**
   * A module reached through a framework export only has to target [targetPlatform]; the module itself must build a
   * binary for it.
   */
  fun hasProperTarget(targetPlatform: String, shouldCheckExported: Boolean): Boolean =
    if (shouldCheckExported) this.targetPlatform == targetPlatform
    else binaries.any { it.targetPlatform == targetPlatform }
}

/**
 * A module can hold several nodes of this key, one per target, as the test's ":app" module has for
 * ios_arm64 and ios_x64.
 */
val NATIVE_TARGET_DATA_KEY: Key<NativeTargetData> = Key.create(NativeTargetData::class.java, 90)
