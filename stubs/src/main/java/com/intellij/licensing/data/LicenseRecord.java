// Stand-in for the host platform's LicenseRecord (called members only).
package com.intellij.licensing.data;

public class LicenseRecord {
}
