package com.jetbrains.codeWithMe.security

import java.io.ByteArrayInputStream
import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

/**
 * A licence key. Its format and the keys that sign it are hidden, so no key is read: every key counts as rejected for
 * every product.
 */
class LicenseKey(private val key: String) {
  /**
   * Both the key and productCode are ignored, so no input can turn a rejection into acceptance.
   */
  fun isRejected(productCode: String): Boolean = true
}

/** A certificate that a chain leads to one of the trusted roots. */
class ValidatedCertificate(val certificate: X509Certificate)

/**
 * Checks a licence server's certificate: its chain (through the intermediate certificates) must lead to one of the
 * trusted root certificates given (PEM or DER bytes).
 */
class CertificateValidator(private val trustedRoots: List<ByteArray>) {
  fun generateCertificate(certificate: ByteArray, intermediates: Collection<ByteArray>, checkValidityAtCurrentDate: Boolean): ValidatedCertificate {
    val factory = CertificateFactory.getInstance("X.509")
    fun read(bytes: ByteArray) = factory.generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
    // Roots that fail to parse are dropped rather than failing the call; only when none parses
    // does the require below throw IllegalArgumentException.
    val anchors = trustedRoots.mapNotNull { runCatching { TrustAnchor(read(it), null) }.getOrNull() }.toSet()
    require(anchors.isNotEmpty()) { "no trusted root certificate" }
    val leaf = read(certificate)
    // The leaf comes first, then the intermediates in the collection's order; PKIX expects each
    // certificate to be issued by the one after it.
    val path = factory.generateCertPath(listOf(leaf) + intermediates.map(::read))
    val parameters = PKIXParameters(anchors).apply {
      isRevocationEnabled = false
      // Without the current-date check the whole chain is judged at the leaf's notBefore, so a
      // leaf that has since expired still passes.
      if (!checkValidityAtCurrentDate) date = leaf.notBefore
    }
    // Any failure throws CertPathValidatorException, so reaching the return means the chain
    // validated.
    CertPathValidator.getInstance("PKIX").validate(path, parameters)
    return ValidatedCertificate(leaf)
  }
}
