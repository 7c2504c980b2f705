package com.jetbrains.codeWithMe.certpath;

import java.io.IOException;
import java.security.cert.CertPath;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;

/**
 * Holds a single certificate together with its corresponding certificate path
 * and exposes some extra properties of it.
 */
public class CertChecker {

    private final X509Certificate certificate;
    private final CertPath certPath;
    private final Map<String, Boolean> orgUnitCache = new ConcurrentHashMap<>();
    private static boolean enabled;

    static {
        if (!isDisabled()) {
            setEnabled(true);
        }
    }

    /**
     * @param certificate the certificate
     * @param certPath    the corresponding certificate path
     */
    public CertChecker(X509Certificate certificate, CertPath certPath) {
        this.certificate = certificate;
        this.certPath = certPath;
    }

    /**
     * @return the underlying certificate
     */
    public X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * @return true if the certificate is valid, considering start / end dates
     */
    public boolean isValid() {
        final var now = System.currentTimeMillis();
        final var start = certificate.getNotBefore().getTime();
        final var end = certificate.getNotAfter().getTime();
        return now <= end && start <= now;
    }

    /**
     * @param orgUnitValue the value to search for
     * @return true if the chain contains a CA certificate that has the given organizationUnit name
     */
    public boolean hasOrgUnit(String orgUnitValue) {
        // Results are cached per value, so the chain is scanned at most once for each distinct
        // value.
        return orgUnitCache.computeIfAbsent(orgUnitValue, (ignore) -> matchesOrgUnit(orgUnitValue, ignore));
    }

    /**
     * Only certificates with the keyCertSign bit set and a basic constraints value of 0 or more
     * count as CA certificates here; end entity certificates are skipped.
     */
    private Boolean matchesOrgUnit(String orgUnitValue, String ignore) {
        for (var c : certPath.getCertificates()) {
            if (c instanceof X509Certificate) {
                var x509Certificate = (X509Certificate) c;
                var keyUsage = x509Certificate.getKeyUsage();
                // 5 = keyCertSign
                boolean keyCertSign = keyUsage != null && keyUsage[5];
                int pathLength = x509Certificate.getBasicConstraints();
                // pathLength: -1 means end entity certificate, >= 0 the length of the allowed path
                if (keyCertSign && pathLength >= 0) {
                    try {
                        // The subject is re-parsed from its DER encoding so its OU attributes can
                        // be read one by one.
                        var subjectName = X500Name.getInstance(ASN1Primitive.fromByteArray(x509Certificate.getSubjectX500Principal().getEncoded()));
                        for (var ou : subjectName.getRDNs(BCStyle.OU)) {
                            for (var attr : ou.getTypesAndValues()) {
                                var any = attr.getValue();
                                // OU values that are not ASN.1 strings are ignored rather than
                                // compared.
                                if (any instanceof ASN1String) {
                                    var s = (ASN1String) any;
                                    // The comparison is exact and case-sensitive.
                                    if (orgUnitValue.equals(s.getString())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A parse failure is thrown as an unchecked exception and ends the whole
                        // lookup, so computeIfAbsent records no result for this value.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The parameter value becomes the enabled flag as it is: passing true enables.
     */
    public static void setEnabled(boolean disabled) {
        enabled = disabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
    public static boolean isDisabled() {
        return !isEnabled();
    }
}
