package com.jetbrains.iteration;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The licence-server client: a request is refused, because the calls it is made of are hidden (nothing is sent). */
class LicenseRequestsTest {

  @Test
  void aLicenceRequestIsRefused() {
    IllegalStateException refused = assertThrows(IllegalStateException.class,
        () -> LicenseRequests.obtainLicense((short) 1, "user", "host", 1, "product", '\1', 1L, 1, 1));
    assertTrue(refused.getMessage().contains("hidden"), refused.getMessage());
  }
}
