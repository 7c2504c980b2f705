package com.intellij.jpa.jpb.model.dbdrivers

/**
 * The driver files that can be downloaded for a JDBC driver class, by version; the last version of an
 * artifact is its default. The files come from Maven Central.
 */
class DatabaseArtifactsManager private constructor(private val artifacts: List<Artifact>) {

    data class Artifact(val driverClass: String, val versions: List<ArtifactVersion>)

    data class ArtifactVersion(val version: String, val items: List<Item>)

    data class Item(val name: String, val url: String, val type: Type) {
        enum class Type { JAR, NATIVE }
    }

    /**
     * Matches the class name exactly and returns the first such artifact; null when none matches.
     */
    fun findArtifactByDriverClass(driverClass: String): Artifact? = artifacts.firstOrNull { it.driverClass == driverClass }

    companion object {
        private const val MAVEN_CENTRAL = "https://repo1.maven.org/maven2/"

        /**
         * Each version gives the driver jar built for the named JRE and the x64 native library for
         * Windows authentication; e.g. 12.8.1 with jre11 gives mssql-jdbc-12.8.1.jre11.jar.
         */
        private fun mssqlVersion(version: String, jre: String) = ArtifactVersion(
            version,
            listOf(
                Item("mssql-jdbc", "${MAVEN_CENTRAL}com/microsoft/sqlserver/mssql-jdbc/$version.$jre/mssql-jdbc-$version.$jre.jar", Item.Type.JAR),
                Item("mssql-jdbc-win-auth", "${MAVEN_CENTRAL}com/microsoft/sqlserver/mssql-jdbc_auth/$version.x64/mssql-jdbc_auth-$version.x64.dll", Item.Type.NATIVE),
            )
        )

        /**
         * Keep versions in ascending order, since the last one is the default.
         */
        @JvmStatic
        val instance: DatabaseArtifactsManager = DatabaseArtifactsManager(
            listOf(Artifact("com.microsoft.sqlserver.jdbc.SQLServerDriver", listOf(mssqlVersion("11.2.3", "jre17"), mssqlVersion("12.8.1", "jre11"))))
        )
    }
}
