package com.intellij.ide.account;

import com.intellij.licensing.data.LicenseRecord;

/** A licence record with further data. */
public class ExtendedLicenseRecord extends LicenseRecord {
}
