package com.jetbrains.iteration;

/** The RSA parameters that a signed key resolver reads from a certificate. */
public class CryptoParamsHolder {
}
