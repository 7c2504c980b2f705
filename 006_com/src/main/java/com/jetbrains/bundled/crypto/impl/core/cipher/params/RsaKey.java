package com.jetbrains.bundled.crypto.impl.core.cipher.params;

import com.jetbrains.bundled.crypto.impl.core.cipher.Parameters;

/** An RSA key that the block engine is set up with; the engine reads its parts by reflection. */
public class RsaKey implements Parameters {
}
