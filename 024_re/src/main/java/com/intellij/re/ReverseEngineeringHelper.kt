/*
 * Turns raw SQL table and column names into Java class and field names for reverse engineering,
 * guided by the project's JPA plugin settings. generateJavaIdentifier trims the name and strips
 * configured prefixes and suffixes through processSqlIdentifier, optionally drops a foreign-key id
 * marker, then either hands off to the custom naming service or camel-cases the snake_case form
 * itself. The result is repaired by convertToJavaIdentifier against the project's language level,
 * and class names may then be unpluralized. The helper is a project service and also hands out
 * child coroutine scopes.
 */
package com.intellij.re

import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.LanguageLevelProjectExtension
import com.intellij.openapi.util.text.StringUtil
import com.intellij.platform.util.coroutines.childScope
import com.intellij.psi.util.PsiUtil
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.lang3.RandomStringUtils
import org.apache.commons.lang3.StringUtils
import org.jetbrains.annotations.Contract
import java.util.Locale

open class ReverseEngineeringHelper(protected val project: Project, val coroutineScope: CoroutineScope) {
    enum class IdentifierType {
        CLASS, FIELD, ASSOCIATION_FIELD
    }

    /**
     * Scopes made here are cancelled together with coroutineScope.
     */
    fun childScope(name: String): CoroutineScope = coroutineScope.childScope(name)

    /**
     * A null input becomes an empty string, and a name left blank after trimming and affix
     * stripping is returned as is, so this yields empty rather than null for such input.
     */
    fun generateJavaIdentifier(initialSqlIdentifier: String?, identifierType: IdentifierType): String? {
        var sqlIdentifier = processSqlIdentifier(initialSqlIdentifier, identifierType)
        if (StringUtils.isBlank(sqlIdentifier)) {
            return sqlIdentifier
        }

        val mapReferencesToBasicType = JpaPluginProjectConfig.getInstance(project).state.mapReferencesToBasicType
        if (identifierType == IdentifierType.ASSOCIATION_FIELD && mapReferencesToBasicType.not()) {
            // Drop the trailing id marker of a foreign key column ("_ID" or camel-case "Id")
            val identifierLength = sqlIdentifier.length
            // CUSTOMER_ID becomes CUSTOMER and customerId becomes customer, while a bare Id is
            // kept; a bare _id shrinks to empty and later falls into the random-name branch.
            if (sqlIdentifier.uppercase(Locale.getDefault()).endsWith("_ID")) {
                sqlIdentifier = sqlIdentifier.substring(0, identifierLength - 3)
            } else if (sqlIdentifier.endsWith("Id") && identifierLength >= 3 && sqlIdentifier[identifierLength - 3].isLowerCase()) {
                sqlIdentifier = sqlIdentifier.substring(0, identifierLength - 2)
            }
        }

        val projectState = JpaPluginProjectConfig.getInstance(project).state
        // With the custom algorithm on, class and plain field names come straight from the naming
        // service, skipping camel-casing, keyword repair and unpluralizing; association fields
        // still take the default path.
        if (projectState.reEnableCustomNamingAlgorithm) {
            val reverseCustomNamingService = ReverseCustomNamingService.getInstance(project)

            if (identifierType == IdentifierType.CLASS) {
                return reverseCustomNamingService.toEntityName(sqlIdentifier)
            } else if (identifierType == IdentifierType.FIELD) {
                return reverseCustomNamingService.toAttributeName(sqlIdentifier)
            }
        }

        // An all-uppercase name is lowered first so a single word keeps no capitals: ORDERS
        // becomes orders.
        if (sqlIdentifier == sqlIdentifier.uppercase(Locale.getDefault())) {
            sqlIdentifier = sqlIdentifier.lowercase(Locale.getDefault())
        }
        val sb = StringBuilder()
        // Each part is capitalized with its rest lowered, and empty parts from doubled or edge
        // underscores are skipped: order_LINE_item becomes OrderLineItem, while a name without
        // underscores keeps its mixed case.
        if (sqlIdentifier.contains("_")) {
            val parts = sqlIdentifier.split("[_]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (part in parts) {
                if (StringUtils.isNotBlank(part)) {
                    sb.append(part[0].uppercaseChar())
                    sb.append(part.substring(1).lowercase(Locale.getDefault()))
                }
            }
        } else {
            sb.append(sqlIdentifier)
        }

        val isClassName = identifierType == IdentifierType.CLASS

        // Empty only when the name held nothing but underscores; the fallback is random, e.g.
        // underscoreXqtb, so the same input can give different names.
        if (sb.isEmpty()) {
            Logger.getInstance(ReverseEngineeringHelper::class.java)
                .warn("Generated identifier name is empty. Column name is \"$sqlIdentifier\"")
            var randomPart = RandomStringUtils.randomAlphabetic(4)
            randomPart = randomPart[0].uppercaseChar().toString() + randomPart.substring(1)
            sb.append(GENERATED_SUFFIX + randomPart)
        }

        // The first letter is cased by type: OrderLineItem stays for a class and becomes
        // orderLineItem for a field.
        var javaName: String? = (if (isClassName) sb[0].uppercaseChar() else sb[0].lowercaseChar()).toString() + sb.substring(1)
        javaName = convertToJavaIdentifier(project, javaName, identifierType)
        // Unpluralizing runs after keyword repair, and an empty unpluralize result falls back to
        // the repaired name.
        if (isClassName && javaName != null && projectState.unpluralizeTableName) {
            val unpluralizeClassName = StringUtil.unpluralize(javaName)
            if (StringUtil.isNotEmpty(unpluralizeClassName)) {
                return unpluralizeClassName
            }
        }

        return javaName
    }

    /**
     * Tables use the table prefix and suffix settings; fields and association fields use the
     * column ones.
     */
    private fun processSqlIdentifier(sqlIdentifier: String?, identifierType: IdentifierType): String {
        val sqlIdentifier = sqlIdentifier?.trim { it <= ' ' } ?: ""

        val projectState = JpaPluginProjectConfig.getInstance(project).state
        return if (identifierType == IdentifierType.CLASS) {
            processSqlIdentifier(
                sqlIdentifier,
                projectState.reExcludeTablePrefixes,
                projectState.reExcludeTableSuffixes
            )
        } else {
            processSqlIdentifier(
                sqlIdentifier,
                projectState.reExcludeColumnPrefixes,
                projectState.reExcludeColumnSuffixes
            )
        }
    }

    /**
     * At most one prefix and then one suffix are removed: the first matching entry, compared
     * case-insensitively in configured order, ends each search even when removal is refused
     * because only underscores would remain. With prefix tbl_, tbl_users becomes users while
     * tbl___ stays unchanged.
     */
    private fun processSqlIdentifier(
        sqlIdentifier: String,
        excludeDbIdentifierPrefixes: String?,
        excludeDbIdentifierSuffixes: String?
    ): String {
        val excludePrefixes = parseExcludePrefixes(excludeDbIdentifierPrefixes)
        var result = sqlIdentifier
        for (excludePrefix in excludePrefixes) {
            if (StringUtil.startsWithIgnoreCase(result, excludePrefix)) {
                val identifierWithoutPrefix = result.substring(excludePrefix.length)
                val identifierWithoutUnderscores = identifierWithoutPrefix.replace("_", "")
                if (!StringUtil.isEmpty(identifierWithoutPrefix)
                    && !StringUtil.isEmpty(identifierWithoutUnderscores)
                ) {
                    result = identifierWithoutPrefix
                }
                break
            }
        }

        val excludeSuffixes = parseExcludePrefixes(excludeDbIdentifierSuffixes)
        for (excludeSuffix in excludeSuffixes) {
            if (StringUtil.endsWithIgnoreCase(result, excludeSuffix)) {
                val identifierWithoutSuffix = result.substring(0, result.length - excludeSuffix.length)
                val identifierWithoutUnderscores = identifierWithoutSuffix.replace("_", "")
                if (!StringUtil.isEmpty(identifierWithoutSuffix)
                    && !StringUtil.isEmpty(identifierWithoutUnderscores)
                ) {
                    result = identifierWithoutSuffix
                }
                break
            }
        }

        return result
    }

    /**
     * Splits the comma list with empty entries dropped, trims each entry, and removes duplicates
     * while keeping the configured order.
     */
    private fun parseExcludePrefixes(prefixes: String?): Collection<String> {
        if (StringUtil.isEmpty(prefixes)) {
            return emptySet()
        }

        return StringUtil.split(prefixes!!, ",", true, true)
            .map { it.trim { c -> c <= ' ' } }
            .toSet()
    }

    companion object {
        /**
         * Leads the random name built when camel-casing yields nothing.
         */
        private const val GENERATED_SUFFIX = "underscore"

        fun getInstance(project: Project): ReverseEngineeringHelper =
            project.getService(ReverseEngineeringHelper::class.java)

        @Contract("_, null, _ -> null")
        fun convertToJavaIdentifier(project: Project, value: String?, identifierType: IdentifierType): String? {
            // Blank values come back unchanged, and so does any value that is already a legal
            // non-keyword identifier.
            if (value == null || StringUtils.isBlank(value)) {
                return value
            } else if (!isCorrectIdentifier(project, value)) {
                // Splits on non-word characters and joins in camel case with the first piece
                // untouched: order-item.no becomes orderItemNo, and an all-symbol value like ---
                // leaves an empty builder.
                val split = value.split("[\\W]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val correctName = StringBuilder()
                for ((i, splitWord) in split.withIndex()) {
                    correctName.append(if (i == 0) splitWord else StringUtil.capitalize(splitWord))
                }
                // A leading digit gets an underscore: 2fa becomes _2fa.
                if (correctName.isNotEmpty() && correctName[0].isDigit()) {
                    correctName.insert(0, '_')
                }
                // Still invalid, for instance a keyword like class or an empty builder, so a
                // suffix is added: Model for classes, the configured reserved-keyword suffix for
                // fields and association fields.
                if (!isCorrectIdentifier(project, correctName.toString())) {
                    if (identifierType == IdentifierType.CLASS) {
                        correctName.append("Model")
                    } else {
                        val reservedKeywordSuffix = JpaPluginProjectConfig.getInstance(project)
                            .state.reReservedKeywordSuffix
                        correctName.append(reservedKeywordSuffix)
                    }
                }
                return correctName.toString()
            }
            return value
        }

        /**
         * Keyword checks follow the project's language level, so a word that is a keyword only in
         * later Java levels passes or fails depending on that setting.
         */
        fun isCorrectIdentifier(project: Project, value: String): Boolean {
            return StringUtil.isJavaIdentifier(value) &&
                    !PsiUtil.isKeyword(value, LanguageLevelProjectExtension.getInstance(project).languageLevel)
        }
    }
}
