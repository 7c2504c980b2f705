package io.ktor.ide.configurations.meta.key.reference.value.module

/**
 * Whether a function can be a Ktor module listed in the configuration: an Application extension that is public or
 * internal and takes no parameters; otherwise why not.
 */
enum class KtorModuleCandidate {
  YES,
  /**
   * Refused without a reason more specific than the two below.
   */
  NO,
  PRIVATE_SCOPE,
  HAS_PARAMS,
}
