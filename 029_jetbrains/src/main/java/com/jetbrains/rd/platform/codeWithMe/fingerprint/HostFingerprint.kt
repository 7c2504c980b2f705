package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The fingerprint of this host and when it was last confirmed. */
data class HostFingerprint(val value: String, val timestamp: Long = System.currentTimeMillis())

/** Writes the host's session fingerprint as a small JSON file in the system folder, and keeps its time up to date. */
class FingerprintJsonManager(private val file: Path = PathManager.getSystemDir().resolve("hostFingerprint.json")) {
  fun writeSessionFingerprint(fingerprint: HostFingerprint) {
    // createDirectories does nothing when the folder exists, so every write can call it.
    Files.createDirectories(file.parent)
    // Replaces the whole file each time, e.g. value abc at 1000 gives
    // {"fingerprint":"abc","timestamp":1000}.
    Files.writeString(file, "{\"fingerprint\":\"${fingerprint.value}\",\"timestamp\":${fingerprint.timestamp}}")
  }

  /** Rewrites the file once a minute with the fingerprint that [update] gives; a failing update ends the updates. */
  fun startFingerprintTimeUpdates(update: () -> HostFingerprint) {
    // A daemon thread, so the timer never keeps the JVM alive at exit. Each call starts its own
    // thread and schedule.
    val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "host fingerprint updates").apply { isDaemon = true } }
    executor.scheduleAtFixedRate({
      try {
        writeSessionFingerprint(update())
      }
      catch (e: Throwable) {
        Logger.getInstance(FingerprintJsonManager::class.java).warn(e)
        // The exception is caught here, so the schedule would go on running; shutdown is what
        // stops it after the first failure.
        executor.shutdown()
      }
    }, 1, 1, TimeUnit.MINUTES)
  }
}
