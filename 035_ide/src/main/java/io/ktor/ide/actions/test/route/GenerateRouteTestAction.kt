package io.ktor.ide.actions.test.route

import com.intellij.openapi.module.Module

/**
 * Writes a test for one route into a test class of the module.
 */
interface GenerateRouteTestAction {
  /**
   * Generates the test named [testName] for [method] [url] in [testClassName] of package [testPackage], the tested code
   * being in [srcPackage]; returns whether a test was written.
   */
  fun generateTestForRoute(
    testClassName: String,
    testName: String,
    module: Module,
    srcPackage: String,
    testPackage: String,
    url: String,
    method: String,
    silent: Boolean,
  ): Boolean
}
