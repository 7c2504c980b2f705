package com.intellij.jpa.jpb.model.core.es

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

/** What the project's build (Maven or Gradle) declares. */
object ExternalSystemInfo {
    private val GRADLE_VERSION = Regex("""(?m)^\s*version\s*=?\s*['"]([^'"]+)['"]""")

    /** The version of the project: the version element of its pom.xml, or the version of its Gradle build; null without one. */
    @JvmStatic
    fun findBuildVersion(project: Project): BuildVersion? {
        val projectDir = ProjectUtil.guessProjectDir(project) ?: return null
        projectDir.findChild("pom.xml")?.let { pom ->
            val factory = DocumentBuilderFactory.newInstance().apply {
                setFeature("http://xml.org/sax/features/external-general-entities", false)
                setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            }
            val root = factory.newDocumentBuilder().parse(pom.contentsToByteArray().inputStream()).documentElement
            val children = root.childNodes
            val version = (0 until children.length).map { children.item(it) }.firstOrNull { it is Element && it.tagName == "version" }
            return version?.textContent?.trim()?.let { BuildVersion.parse(it) }
        }
        for (name in listOf("build.gradle.kts", "build.gradle")) {
            val gradle = projectDir.findChild(name) ?: continue
            val version = GRADLE_VERSION.find(String(gradle.contentsToByteArray(), Charsets.UTF_8))?.groupValues?.get(1) ?: return null
            return BuildVersion.parse(version)
        }
        return null
    }
}
