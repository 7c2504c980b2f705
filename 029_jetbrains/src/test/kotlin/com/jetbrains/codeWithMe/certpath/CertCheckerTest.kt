package com.jetbrains.codeWithMe.certpath

import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.NoSuchElementException
import java.util.function.Function
import java.util.function.Predicate
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CertCheckerTest {
  private val day = 86_400_000L
  /**
   * Fixed once per test instance, so every validity window is relative to the same moment.
   */
  private val now = System.currentTimeMillis()
  private val caKeys = keys()
  private val leafKeys = keys()

  private fun keys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

  private fun certificate(subject: String, keys: KeyPair, issuer: String, signer: KeyPair, from: Long, to: Long,
                          keyCertSign: Boolean, ca: Boolean): X509Certificate {
    // The start time doubles as the serial number, so certificates with different start times get
    // different serials.
    val builder = JcaX509v3CertificateBuilder(X500Name(issuer), BigInteger.valueOf(from), Date(from), Date(to), X500Name(subject), keys.public)
    builder.addExtension(Extension.basicConstraints, true, BasicConstraints(ca))
    // Only the signing case sets keyCertSign; the others get digitalSignature alone.
    builder.addExtension(Extension.keyUsage, true, KeyUsage(if (keyCertSign) KeyUsage.keyCertSign else KeyUsage.digitalSignature))
    return JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder("SHA256withRSA").build(signer.private)))
  }

  private fun checker(leaf: X509Certificate, ca: X509Certificate) =
    CertChecker(leaf, CertificateFactory.getInstance("X.509").generateCertPath(listOf(leaf, ca)))

  @Test
  fun `a chain's organizational unit is found on its CA certificates only, and validity follows the dates`() {
    val caName = "CN=Root, OU=Remote Dev, O=Example"
    val ca = certificate(caName, caKeys, caName, caKeys, now - day, now + day, keyCertSign = true, ca = true)
    val leaf = certificate("CN=host, OU=Leaf Unit", leafKeys, caName, caKeys, now - day, now + day, keyCertSign = false, ca = false)
    val checker = checker(leaf, ca)
    assertTrue(checker.hasOrgUnit("Remote Dev"))
    // The leaf's unit does not count, because only CA certificates are searched.
    assertFalse(checker.hasOrgUnit("Leaf Unit"))
    // Unit names match case-sensitively.
    assertFalse(checker.hasOrgUnit("remote dev"))
    assertTrue(checker.isValid)

    // Expired: valid from three days ago to one day ago.
    val expired = certificate("CN=old", leafKeys, caName, caKeys, now - 3 * day, now - day, keyCertSign = false, ca = false)
    // Not yet valid: valid from one day ahead to two days ahead.
    val future = certificate("CN=new", leafKeys, caName, caKeys, now + day, now + 2 * day, keyCertSign = false, ca = false)
    assertFalse(checker(expired, ca).isValid)
    assertFalse(checker(future, ca).isValid)

    // Same name and CA flag, but without keyCertSign, so its unit is not counted.
    val notSigning = certificate(caName, caKeys, caName, caKeys, now - day, now + day, keyCertSign = false, ca = true)
    assertFalse(checker(leaf, notSigning).hasOrgUnit("Remote Dev"))
  }

  @Test
  fun `the chain's iterators filter, map and yield once`() {
    val filtered = FilteredIterator(listOf(1, 2, 3, 4).iterator(), Predicate<Any> { (it as Int) % 2 == 0 })
    assertTrue(filtered.hasNext())
    // A second hasNext must not skip an element.
    assertTrue(filtered.hasNext())
    assertEquals(2, filtered.next())
    assertEquals(4, filtered.next())
    assertFalse(filtered.hasNext())
    assertThrows<NoSuchElementException> { filtered.next() }

    val mapped = MappedIterator(listOf("a").iterator(), Function<Any, Any> { (it as String).uppercase() })
    assertEquals("A", mapped.next())
    assertThrows<NoSuchElementException> { mapped.next() }

    val single = SingleElementIterator("x")
    assertEquals("x", single.next())
    assertFalse(single.hasNext())
    // A null element yields nothing.
    assertFalse(SingleElementIterator(null).hasNext())
  }
}
