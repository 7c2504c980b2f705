// Stand-in for the host platform's LicensingFacade (called members only).
package com.intellij.ui;

/** The licence facade the licensing code hands to its listeners. The stand-in host holds no licence. */
public class LicensingFacade {
  /** The facade of the licence the host holds: none here. */
  public static LicensingFacade getInstance() { return null; }

  /** The stamp that confirms a licence for the product: none. */
  public String getConfirmationStamp(String productCode) { return null; }
}
