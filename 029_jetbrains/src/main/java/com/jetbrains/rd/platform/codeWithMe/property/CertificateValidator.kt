package com.jetbrains.rd.platform.codeWithMe.property

import com.jetbrains.codeWithMe.connection.ConnectionParams
import java.security.cert.X509Certificate

/** The validator of a host's certificate chain ([certificates]) for the connection that [params] describe. */
class CertificateValidator(val certificates: List<X509Certificate>, val params: ConnectionParams)
