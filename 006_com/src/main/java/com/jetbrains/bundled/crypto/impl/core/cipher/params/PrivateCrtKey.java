package com.jetbrains.bundled.crypto.impl.core.cipher.params;

/** A private RSA key with its CRT parts; the engine reads them by reflection. */
public class PrivateCrtKey extends RsaKey {
}
