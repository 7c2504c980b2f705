/*
 * An IOException subtype built from a message that may be null.
 */
package com.jetbrains.rd.platform.codeWithMe.core

import java.io.IOException

class NetworkIOException(s : String?) : IOException(s)
