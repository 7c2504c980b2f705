/*
 * Builds a ProjectSettings from a Gson JSON tree by reading six top-level string fields and
 * passing them in constructor order.
 */
package io.ktor.ide.initializr.json

import com.google.gson.JsonElement

fun parseProjectSettings(jsonRootElement: JsonElement): ProjectSettings {
    // A missing key makes get return null, so asString throws; a non-object root makes
    // asJsonObject throw.
    val projectName: String = jsonRootElement.asJsonObject.get("project_name").asString
    val companyWebsite: String = jsonRootElement.asJsonObject.get("company_website").asString
    val engine: String = jsonRootElement.asJsonObject.get("engine").asString
    val buildSystem: String = jsonRootElement.asJsonObject.get("build_system").asString
    val ktorVersion: String = jsonRootElement.asJsonObject.get("ktor_version").asString
    val kotlinVersion: String = jsonRootElement.asJsonObject.get("kotlin_version").asString
    return ProjectSettings(projectName, companyWebsite, engine, buildSystem, ktorVersion, kotlinVersion)
}
