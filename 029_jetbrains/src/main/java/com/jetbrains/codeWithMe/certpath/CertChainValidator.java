package com.jetbrains.codeWithMe.certpath;

/**
 * The certificate-chain validator that a {@link ProviderValidator} keeps beside the standard validator.
 * Nothing calls into it beyond holding it.
 */
class CertChainValidator {
}
