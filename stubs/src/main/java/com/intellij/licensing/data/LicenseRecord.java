// Stand-in for the host platform's LicenseRecord (called members only).
package com.intellij.licensing.data;

/** A licence record of the licence registry. */
public class LicenseRecord {
}
