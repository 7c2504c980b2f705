package com.jetbrains.bundled.crypto.impl.core.cipher.params;

import com.jetbrains.bundled.crypto.impl.core.cipher.Parameters;

/** Parameters wrapped around other parameters; the engine unwraps them by reflection. */
public class WrappedParameters implements Parameters {
}
