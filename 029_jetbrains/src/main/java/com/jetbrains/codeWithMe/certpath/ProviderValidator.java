/*
 * A CertPathValidator built from the given SPI, provider and algorithm that also carries a
 * CertChainValidator in a package-visible field.
 */
package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

class ProviderValidator extends CertPathValidator {

    final CertChainValidator validator;

    ProviderValidator(CertChainValidator validator, CertPathValidatorSpi validatorSpi, Provider provider, String algorithm) {
        super(validatorSpi, provider, algorithm);
        this.validator = validator;
    }
}
