package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.core.es.ExternalSystemInfo
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.StandInContainer
import java.nio.file.Files
import java.nio.file.Path

/** The version that the project's build declares. */
class ExternalSystemInfoTest {
    private class TestProject(private val dir: Path) : StandInContainer(), Project {
        override fun getName() = "test"
        override fun getBasePath() = dir.toString()
    }

    @Test
    fun `a pom's version is read without fetching the external entities it declares`(@TempDir dir: Path) {
        Files.writeString(dir.resolve("suffix.txt"), "-SNAPSHOT")
        Files.writeString(dir.resolve("pom.xml"), """<?xml version="1.0"?>
            <!DOCTYPE project [<!ENTITY suffix SYSTEM "${dir.resolve("suffix.txt").toUri()}">]>
            <project><version>1.2.3&suffix;</version></project>""".trimIndent())
        assertEquals("1.2.3", ExternalSystemInfo.findBuildVersion(TestProject(dir)).toString())
    }
}
