package org.jetbrains.idea.maven.ext.javaee

import com.intellij.openapi.util.Key

/** The artifacts that the Java EE configurators of one import share. */
internal val JAVAEE_ARTIFACTS_KEY: Key<JavaeeImporterArtifacts> = Key.create("maven.javaee.importer.artifacts")

/** The tasks that the Java EE configurators of one import leave to run after it. */
internal val JAVAEE_POST_TASKS_KEY: Key<MutableList<JavaeePostTask>> = Key.create("maven.javaee.importer.post.tasks")
