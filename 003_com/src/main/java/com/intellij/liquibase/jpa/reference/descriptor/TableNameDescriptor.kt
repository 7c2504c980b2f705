/*
 * Connects table-name references to XML attribute values whose attribute name is one of
 * LiquibaseConstant.ALL_TABLE_ATTR_NAMES. A new DasTableNameReferenceProvider supplies the
 * references.
 */
package com.intellij.liquibase.jpa.reference.descriptor

import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.reference.XmlLiquibaseReferenceProvider
import com.intellij.patterns.XmlAttributeValuePattern

class TableNameDescriptor : XmlLiquibaseReferenceProvider {
  override fun getReferenceElementPattern(): XmlAttributeValuePattern {
    // The spread passes each array entry as a vararg, so names added to that constant are matched
    // without changes here.
    return attributeNamePattern(*LiquibaseConstant.ALL_TABLE_ATTR_NAMES)
  }

  override fun createReferenceProvider(): DasTableNameReferenceProvider {
    return DasTableNameReferenceProvider()
  }
}
