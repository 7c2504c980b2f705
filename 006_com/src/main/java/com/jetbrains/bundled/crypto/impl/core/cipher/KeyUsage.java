package com.jetbrains.bundled.crypto.impl.core.cipher;

/** What an engine uses its key for; the engine reads the values from static fields by reflection. */
public class KeyUsage {
}
