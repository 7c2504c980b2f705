package io.ktor.ide.initializr

import io.ktor.ide.initializr.json.ProjectSettings

/**
 * What the new-project wizard has chosen so far for the Ktor project it builds.
 */
class KtorModuleBuilder {
  var projectSettings: ProjectSettings? = null
}
