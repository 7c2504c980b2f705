package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerTemplateTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Files are written into a "patch" folder, and their name decides whether they are patched.
   */
  private fun patch(name: String, text: String): String =
    DevcontainerTemplatePatcher().loadAndPatch(Files.createDirectories(dir.resolve("patch")).resolve(name).also { Files.writeString(it, text) })

  @Test
  fun `compose volumes that reach out of the template folder are commented out`() {
    val compose = """
      services:
        app:
          volumes:
            - ../..:/workspaces:cached
            - data:/data
          command: sleep infinity
    """.trimIndent()
    // Only the entry reaching outside, ../.., is commented out: "#" is put before its line as it
    // stands. The named volume data stays.
    assertEquals("""
      services:
        app:
          volumes:
      #      - ../..:/workspaces:cached
            - data:/data
          command: sleep infinity
    """.trimIndent(), patch("docker-compose.yml", compose))
  }

  @Test
  fun `a volumes key left without entries is commented out too, also at the end of the file`() {
    val compose = "services:\n  app:\n    image: python\n    volumes:\n      - ..:/workspace\n"
    // The volumes key is commented out too, and the trailing newline is gone from the result.
    assertEquals("services:\n  app:\n    image: python\n#    volumes:\n#      - ..:/workspace", patch("docker-compose.yml", compose))
  }

  @Test
  fun `service volumes followed by the top-level volumes key are kept`() {
    val compose = "services:\n  app:\n    volumes:\n      - data:/data\nvolumes:\n  data:"
    // A service volume entry that stays inside is kept, with the top-level volumes key that
    // follows it, unchanged.
    assertEquals(compose, patch("docker-compose.yml", compose))
  }

  @Test
  fun `other files are not patched`() {
    val text = "volumes:\n  - ../src:/src\n"
    // Only docker-compose.yml is patched; compose.yaml comes back unchanged.
    assertEquals(text, patch("compose.yaml", text))
  }

  @Test
  fun `template files are copied with their options and IDE customizations`() {
    val template = Files.createDirectories(dir.resolve("template"))
    Files.writeString(template.resolve(".devcontainer.json"), "{\n  \"name\": \"Python \${templateOption:version}\",\n  \"image\": \"python:\${templateOption:version}\"\n}")
    Files.writeString(template.resolve("devcontainer-template.json"), "{}")
    Files.writeString(template.resolve("docker-compose.yml"), "volumes:\n  - ..:/workspace\n")
    Files.writeString(Files.createDirectories(template.resolve("scripts")).resolve("setup.sh"), "echo \${templateOption:version}")
    val target = Files.createDirectories(dir.resolve("target"))

    DevcontainerTemplateModelProvider().copyFilesAndSubstituteOptions(
      template, target, mapOf("version" to "3.12"), TemplateData("ghcr.io/devcontainers/templates/python", "Python"), true)

    // .devcontainer.json is copied as devcontainer.json, and devcontainer-template.json is not
    // copied.
    val config = Files.readString(target.resolve("devcontainer.json"))
    assertTrue(config.contains("\"image\": \"python:3.12\""), config)
    // With the last argument true, the template's name "Python" adds PyCharm as backend.
    assertTrue(config.contains("\"backend\": \"PyCharm\""), config)
    assertFalse(Files.exists(target.resolve("devcontainer-template.json")))
    assertFalse(Files.exists(target.resolve(".devcontainer.json")))
    // Copying also patches the compose file, commenting out volumes that reach outside.
    assertEquals("#volumes:\n#  - ..:/workspace", Files.readString(target.resolve("docker-compose.yml")))
    assertEquals("echo 3.12", Files.readString(target.resolve("scripts/setup.sh")))
  }

  @Test
  fun `files of nested template folders are copied`() {
    Files.writeString(Files.createDirectories(dir.resolve("template/a/b")).resolve("x.sh"), "echo")
    val target = Files.createDirectories(dir.resolve("target"))
    DevcontainerTemplateModelProvider().copyFilesAndSubstituteOptions(dir.resolve("template"), target, emptyMap(), TemplateData("t", "T"), false)
    assertEquals("echo", Files.readString(target.resolve("a/b/x.sh")))
  }
}
