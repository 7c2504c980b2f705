package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

internal class TimeoutFingerprintsLambda(private val project: Project) {

    // Yields null when the fingerprints are not ready within 10 seconds.
    suspend operator fun invoke(): FingerprintsData? {
        return withTimeoutOrNull(10.seconds) {
            FingerprintsLambda(project).invoke()
        }
    }
}
