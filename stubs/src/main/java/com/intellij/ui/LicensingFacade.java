// Stand-in for the host platform's LicensingFacade (called members only).
package com.intellij.ui;

public class LicensingFacade {
}
