package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

/**
 * The resource path the PropertyKey annotation checks keys against; both must stay equal.
 */
private const val BUNDLE: String = "messages.CodeWithMeUnattendedHostBundle"

/** Messages of the unattended host. */
object CodeWithMeUnattendedHostBundle : DynamicBundle(CodeWithMeUnattendedHostBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): @Nls String = getMessage(key, *params)
}

/** Whether the backend's UI is frozen, as the launcher asks. */
object UnattendedHostUiDiagnosticsService {
  @Volatile
  var backendUnresponsive: Boolean = false
}
