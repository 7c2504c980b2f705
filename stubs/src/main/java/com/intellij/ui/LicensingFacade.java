// Stand-in for the host platform's LicensingFacade (called members only).
package com.intellij.ui;

/** The licence facade the licensing code hands to its listeners. The stand-in host holds no licence. */
public class LicensingFacade {
}
