package com.jetbrains.iteration.core.crypto.engine.cipher;

/** The cipher half of the key pair that an RSA signature verifier creates by reflection. */
public class CipherState {
}
