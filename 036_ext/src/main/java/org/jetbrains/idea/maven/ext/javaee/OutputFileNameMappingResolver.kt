package org.jetbrains.idea.maven.ext.javaee

import org.jetbrains.idea.maven.model.MavenArtifact

/**
 * File names of packed dependencies, as the Maven war and ear plug-ins name them.
 */
object OutputFileNameMappingResolver {
  /**
   * Matches @{name}@ or @{name?}@ where the name is letters only. Group 1 holds the name without
   * "?", so both spellings resolve alike.
   */
  private val TOKEN = Regex("@\\{([A-Za-z]+)\\??}@")

  /**
   * Fills the tokens of an outputFileNameMapping: `@{groupId}@`, `@{artifactId}@`, `@{version}@`, `@{baseVersion}@`,
   * `@{classifier}@`, `@{dashClassifier}@` (a dash and the classifier, or nothing; also written `@{dashClassifier?}@`),
   * `@{type}@` and `@{extension}@`. Unknown tokens stay as they are.
   */
  fun resolveOutputFileNameMapping(mapping: String, artifact: MavenArtifact): String {
    // With "@{artifactId}@-@{version}@@{dashClassifier}@.@{extension}@", artifact lib 1.0 of
    // extension jar gives "lib-1.0.jar", or "lib-1.0-tests.jar" with the classifier "tests". A
    // null classifier gives "".
    return TOKEN.replace(mapping) { match ->
      when (match.groupValues[1]) {
        "groupId" -> artifact.groupId
        "artifactId" -> artifact.artifactId
        "version" -> artifact.version
        "baseVersion" -> artifact.baseVersion
        "classifier" -> artifact.classifier.orEmpty()
        "dashClassifier" -> if (artifact.classifier.isNullOrEmpty()) "" else "-" + artifact.classifier
        "type" -> artifact.type
        "extension" -> artifact.extension
        else -> match.value
      }
    }
  }

  /**
   * The names of the ear plug-in before 3.0.0: "full" puts the groupId in front, "no-version" leaves the version out, the
   * default ("standard") is artifactId-version. A name conflict makes the name full.
   */
  fun resolveLegacyFileNameMapping(mapping: String, artifact: MavenArtifact, withConflict: Boolean): String {
    val name = when {
      // A conflict makes the name full even when the mapping is "no-version".
      withConflict || mapping == "full" -> "@{groupId}@-@{artifactId}@-@{version}@@{dashClassifier}@.@{extension}@"
      mapping == "no-version" -> "@{artifactId}@@{dashClassifier}@.@{extension}@"
      else -> "@{artifactId}@-@{version}@@{dashClassifier}@.@{extension}@"
    }
    return resolveOutputFileNameMapping(name, artifact)
  }
}
