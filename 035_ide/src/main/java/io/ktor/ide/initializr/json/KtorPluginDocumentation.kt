package io.ktor.ide.initializr.json

/**
 * The documentation of a plugin is what the generator calls a feature's documentation.
 */
typealias KtorPluginDocumentation = KtorFeatureDocumentation
