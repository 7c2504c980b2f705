// Stand-in for the host platform's data-sharing consent listener.
package com.intellij.ide.gdpr

interface DataSharingSettingsChangeListener {
  fun consentWritten()
}
