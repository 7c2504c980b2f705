package com.jetbrains.bundled.crypto.impl.core.cipher;

/** Parameters that set up the RSA block engine: a key, or a key wrapped with more parameters. */
public interface Parameters {
}
