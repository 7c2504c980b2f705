package org.jetbrains.idea.maven.ext.javaee.web

private const val OVERLAYS_DIR_NAME: String = "overlays"

private const val WAR_PACKAGING = "war"

/**
 * Default overlay file name pattern, e.g. artifactId "lib", version "1.0", extension "war" gives
 * "lib-1.0.war".
 */
private const val DEFAULT_FILE_NAME_MAPPING: String = "@{artifactId}@-@{version}@.@{extension}@"

private const val DEFAULT_FILE_NAME_MAPPING_CLASSIFIER: String = "@{artifactId}@-@{version}@-@{classifier}@.@{extension}@"
