/*
 * Links YAML column-name positions to YamlDasTableColumnNameXmlReferenceProvider: scalars under
 * any attribute in ALL_COLUMN_ATTR_NAMES, or the name attribute of a column tag, get column
 * references.
 */
package com.intellij.liquibase.yaml.jpa

import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.yaml.reference.descriptor.YamlLiquibaseReferenceProvider
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns
import org.jetbrains.yaml.psi.YAMLScalar

class YamlTableColumnNameReferenceProvider : YamlLiquibaseReferenceProvider {

    override fun getReferenceElementPattern(): ElementPattern<YAMLScalar> {
        return StandardPatterns.or(
            attributeNamePattern(*LiquibaseConstant.ALL_COLUMN_ATTR_NAMES),
            tagWithAttributePattern("column", "name")
        )
    }

    /**
     * A new provider instance is built on each call.
     */
    override fun createReferenceProvider(): YamlDasTableColumnNameXmlReferenceProvider {
        return YamlDasTableColumnNameXmlReferenceProvider()
    }
}
