/*
 * Sends a raw byte payload through an OTLP span exporter to the given endpoint, but only while
 * FrontendBalloonIdsHolder's shared flag is unset.
 */
package com.jetbrains.thinclient.statistics

import com.intellij.platform.diagnostic.telemetry.exporters.OtlpSpanExporter
import kotlinx.coroutines.runBlocking

internal class BackendDataExport(private val endpoint: String, private val data: ByteArray) {
    fun export() {
        // runBlocking makes export() wait on the calling thread until the block finishes.
        runBlocking {
            if (!FrontendBalloonIdsHolder.isInitialized()) {
                val exporter = OtlpSpanExporter(endpoint)
                exporter.exportBackendData(data)
            }
        }
    }
}
