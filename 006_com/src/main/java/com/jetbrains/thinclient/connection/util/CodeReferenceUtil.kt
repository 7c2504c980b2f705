package com.jetbrains.thinclient.connection.util

import java.net.URI

/** The code reference (a place in the project, the link's fragment) to open once the connection runs. */
object CodeReferenceUtil {
  @Volatile
  var pending: String? = null
    private set

  fun prepare(uri: URI) {
    // Null when the URI has no fragment, which also clears an earlier pending reference.
    pending = uri.fragment
  }
}
