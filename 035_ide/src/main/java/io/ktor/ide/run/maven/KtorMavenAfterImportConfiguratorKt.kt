/*
 * Names the POM property that holds the application's main class.
 */
package io.ktor.ide.run.maven

internal const val MAIN_CLASS_PROPERTY: String = "main.class"
