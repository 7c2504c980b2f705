/*
 * Finds JDBC data sources declared in Spring property sources, turns them into project data
 * stores, and keeps their credentials in the IDE password safe. getDetectedDataStores loads every
 * property source and treats each key ending in url, jdbcUrl or jdbc-url as one data source. It
 * reads the username, password and driver keys that share that key's prefix. SpringDataSourceInfo
 * resolves ${...} placeholders two ways, once with their defaults and once from system properties
 * or environment variables. Results are deduplicated and given names unique among existing custom
 * stores. Credentials are stored under the store id; lookup falls back to the URL.
 */
package com.intellij.jpa.jpb.model.backend.ds

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import com.intellij.credentialStore.generateServiceName
import com.intellij.ide.passwordSafe.PasswordSafe
import com.intellij.jpa.jpb.model.backend.props.SpringPropertiesConfiguration
import com.intellij.jpa.jpb.model.config.DataSourceInfo
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.properties.PropertySource
import com.intellij.jpa.jpb.model.properties.SpringProperty
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.text.UniqueNameGenerator
import java.util.UUID
import java.util.regex.Pattern

@Service(Service.Level.PROJECT)
class DataSourceLoader(val project: Project) {

    /**
     * Fetched once when the service is created and reused by every detection call.
     */
    private val propertiesConfiguration: SpringPropertiesConfiguration = SpringPropertiesConfiguration.getInstance(project)

    companion object {
        // Matches ${name} or ${name:default}
        val SPEL_PATTERN: Pattern = Pattern.compile("\\$\\{(\\w+?)(?:\\:(\\S+?))?\\}")
        const val JDBC_START_PREFIX: String = "jdbc:"

        @JvmStatic
        fun getInstance(project: Project): DataSourceLoader = project.service<DataSourceLoader>()
    }

    fun getReverseEngineeringDataStores(ormFramework: OrmFramework = JpaOrmFramework): List<DataStore> {
        return DbDriversManagerExtension.getInstance().getReverseEngineeringDataStores(project, ormFramework)
    }

    fun getCustomDataStores(): List<DataStore> {
        return DbDriversManagerExtension.getInstance().getCustomDataStores(project)
    }

    /**
     * Only custom stores that are AbstractRdbmsStore instances are searched, and the first one
     * with an equal id is returned.
     */
    fun findDataStoreById(dataStoreId: String?): AbstractRdbmsStore? {
        if (dataStoreId == null) return null
        return getCustomDataStores().filterIsInstance<AbstractRdbmsStore>().firstOrNull { it.id == dataStoreId }
    }

    fun getDetectedDataStores(): List<CustomDataStore> {
        val allPropertySources = propertiesConfiguration.loadAllPropertySources()
        val detectedDataStores = allPropertySources.flatMap { findDataStores(it) }
        // Keeps the first store for each dbProperties value, so for one URL key the defaults
        // variant, created first, wins over the resolved one.
        val distinctByPropertiesDataStores = detectedDataStores.distinctBy { it.dbProperties }
        // Names are assigned after deduplication, so dropped duplicates never reserve a name.
        initUniqueDataStoreName(distinctByPropertiesDataStores)
        return distinctByPropertiesDataStores
    }

    private fun initUniqueDataStoreName(dataStores: List<CustomDataStore>) {
        val customDataStores = getCustomDataStores()
        dataStores.forEach { dataStore ->
            val databaseName = dataStore.dbProperties.databaseName
            // Compares by identity to exclude only the current store. Names change inside this
            // loop, so each later store is checked against names already given to earlier ones.
            val allDsWithoutCurr = customDataStores.union(dataStores.filter { it !== dataStore })
            val names = allDsWithoutCurr.mapNotNull { it.name }
            dataStore.name = UniqueNameGenerator.generateUniqueName(databaseName, names)
        }
    }

    private fun findDataStores(propertySource: PropertySource): Collection<CustomDataStore> {
        val allProperties = propertySource.properties
        val urlProperties = allProperties.filter {
            // The suffix test ignores case, so "spring.datasource.URL" also counts; the sibling
            // keys below must match exactly.
            it.key.endsWith(".url", true) || it.key.endsWith(".jdbcUrl", true) || it.key.endsWith(".jdbc-url", true)
        }
        return urlProperties.flatMap { createDataStores(allProperties, it) }
    }

    private fun createDataStores(allProperties: List<SpringProperty>, urlProperty: SpringProperty): List<CustomDataStore> {
        val jdbcUrl = urlProperty.value
        // For "spring.datasource.hikari.jdbc-url" the prefix is "spring.datasource.hikari", and
        // the other keys are looked up under it.
        val dataSourceKeyPrefix = urlProperty.key.substringBeforeLast(".")
        
        val username = findPropertyValue(allProperties, dataSourceKeyPrefix, "username")
        val password = findPropertyValue(allProperties, dataSourceKeyPrefix, "password")
        // The camel-case key is tried before the kebab-case one.
        val driverClassName = findPropertyValue(allProperties, dataSourceKeyPrefix, "driverClassName", "driver-class-name")

        // One variant uses the placeholder defaults, the other resolves placeholders from system properties / environment
        val infos = listOfNotNull(
            SpringDataSourceInfo.create(jdbcUrl, username, password, driverClassName, false),
            SpringDataSourceInfo.create(jdbcUrl, username, password, driverClassName, true)
        )

        // When a URL has no placeholders, or both resolutions agree, the two variants are equal
        // and only one store is made.
        val springDataSources = infos.distinctBy { it.url }
        return springDataSources.mapNotNull {
            // A fresh random id is made on every call, so repeated detection never reuses ids.
            val dataStore = CustomDataStore(project, UUID.randomUUID().toString(), dataSourceKeyPrefix)
            dataStore.dbProperties = DbProperties.create(it.url, it.driverClassName).setPassword(it.pass).setUser(it.username)
            // URLs whose database type can't be recognised yield no store.
            if (dataStore.dbProperties.type == DbType.UNKNOWN) return@mapNotNull null
            return@mapNotNull dataStore
        }
    }

    private fun findPropertyValue(allProperties: List<SpringProperty>, dataSourceKeyPrefix: String, vararg keyPostfixes: String): String? {
        for (keyPostfix in keyPostfixes) {
            // Only an exact key match counts, and the first matching property wins.
            val property = allProperties.firstOrNull { it.key == "$dataSourceKeyPrefix.$keyPostfix" }?.value
            if (property != null) {
                return property
            }
        }
        return null
    }

    /**
     * The id-keyed entry takes priority; the URL-keyed entry is only a fallback.
     */
    fun getCredentials(info: DataSourceInfo): Credentials? {
        val passwordSafe = PasswordSafe.instance
        val credentials = passwordSafe.get(createCredentialAttributes(info.id))
        if (credentials != null) return credentials
        return passwordSafe.get(createCredentialAttributes(info.url))
    }

    fun saveCredentials(dataStore: DataStore) {
        // Non-RDBMS stores, or stores without db properties, are ignored silently.
        val store = dataStore as? AbstractRdbmsStore ?: return
        val dbProperties = store.getDbProperties() ?: return
        val id = store.id
        val credentialAttributes = createCredentialAttributes(id)
        val credentials = Credentials(dbProperties.user, dbProperties.password)
        PasswordSafe.instance.set(credentialAttributes, credentials)
    }

    fun removeCredentials(dataStore: DataStore) {
        val store = dataStore as? AbstractRdbmsStore ?: return
        val id = store.id
        val credentialAttributes = createCredentialAttributes(id)
        // Setting null removes only the id-keyed entry; any URL-keyed entry read by getCredentials
        // stays.
        PasswordSafe.instance.set(credentialAttributes, null)
    }

    private fun createCredentialAttributes(key: String): CredentialAttributes {
        // Ids and URLs share the same "DataSource" service-name space.
        return CredentialAttributes(generateServiceName("DataSource", key))
    }

    data class SpringDataSourceInfo(
        val url: String,
        val username: String?,
        val pass: String?,
        val driverClassName: String?
    ) {
        companion object {
            /**
             * Returns null when the URL can't be fully resolved or doesn't start with "jdbc:"
             * (case-sensitive). The other fields may each resolve to null on their own.
             */
            fun create(
                url: String,
                username: String?,
                pass: String?,
                driverClassName: String?,
                restoreByVar: Boolean
            ): SpringDataSourceInfo? {
                val processedUrl = processSpelExpression(url, restoreByVar)
                if (processedUrl == null || !processedUrl.startsWith(JDBC_START_PREFIX)) {
                    return null
                }
                return SpringDataSourceInfo(
                    processedUrl,
                    processSpelExpression(username, restoreByVar),
                    processSpelExpression(pass, restoreByVar),
                    processSpelExpression(driverClassName, restoreByVar)
                )
            }

            private fun processSpelExpression(value: String?, restoreByVar: Boolean): String? {
                if (value == null) return null
                val matcher = SPEL_PATTERN.matcher(value)
                if (!matcher.find()) return value
                val replacementValue = if (restoreByVar) {
                    val envVariable = matcher.group(1)
                    // A system property with the same name is preferred over the environment
                    // variable.
                    System.getProperty(envVariable) ?: System.getenv(envVariable)
                } else {
                    // A placeholder without a default yields null here, so the defaults variant
                    // discards the value.
                    matcher.group(2)
                }
                if (replacementValue == null) return null
                val replacedValue = value.replaceRange(matcher.start(0), matcher.end(0), replacementValue)
                return processSpelExpression(replacedValue, restoreByVar)
            }
        }
    }
}
