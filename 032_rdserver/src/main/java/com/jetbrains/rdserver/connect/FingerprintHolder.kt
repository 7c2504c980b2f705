package com.jetbrains.rdserver.connect

import com.jetbrains.rd.platform.codeWithMe.connection.FingerprintSource
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.security.MessageDigest
import java.util.UUID

/** The fingerprint that identifies this host process to clients: a digest of an id made when the process started. */
object FingerprintHolder {
  /**
   * Made once per process, so the fingerprint changes on every restart.
   */
  private val hostId = UUID.randomUUID().toString()

  private val source = object : FingerprintSource {
    // SHA-256 gives 32 bytes. Each byte is two lower-case hex digits, so the value has 64
    // characters.
    override fun fingerprintValue(): String =
      MessageDigest.getInstance("SHA-256").digest(hostId.toByteArray()).joinToString("") { "%02x".format(it) }
  }

  private val state: IPropertyView<FingerprintSource> = Property(source)

  fun state(): IPropertyView<FingerprintSource> = state
}
