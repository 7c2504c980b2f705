// Stand-in for the host platform's StarterSettings: the build systems, languages and test runners starters share.
package com.intellij.ide.starters.shared

object StarterSettings {
  @JvmField val MAVEN_PROJECT = StarterProjectType("maven", "Maven")
  @JvmField val GRADLE_PROJECT = StarterProjectType("gradle", "Gradle")
  @JvmField val JAVA_STARTER_LANGUAGE = StarterLanguage("java", "Java", "JAVA")
  @JvmField val KOTLIN_STARTER_LANGUAGE = StarterLanguage("kotlin", "Kotlin", "kotlin")
  @JvmField val GROOVY_STARTER_LANGUAGE = StarterLanguage("groovy", "Groovy", "Groovy")
  @JvmField val JUNIT_TEST_RUNNER = StarterTestRunner("junit", "JUnit")
}
