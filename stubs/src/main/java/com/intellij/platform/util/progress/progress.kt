// Stand-in for the host platform's progress reporting functions: they run the work and report nothing.
@file:JvmName("ProgressKt")

package com.intellij.platform.util.progress

suspend fun <T> reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T =
  action(object : ProgressReporter {})

suspend fun <T> reportSequentialProgress(size: Int = 100, action: suspend (reporter: SequentialProgressReporter) -> T): T =
  action(object : SequentialProgressReporter {})

fun internalCurrentStepAsSequential(size: Int): StepHandle = StepHandle(object : SequentialProgressReporter {})

suspend fun <T> Collection<T>.forEachWithProgress(action: suspend (T) -> Unit) {
  for (item in this) action(item)
}

fun internalCurrentStepAsRaw(): RawProgressReporterHandle = RawProgressReporterHandle(object : RawProgressReporter {})
