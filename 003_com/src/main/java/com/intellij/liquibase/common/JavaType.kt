package com.intellij.liquibase.common

import liquibase.structure.core.DataType

/**
 * The type of a model column, registered in a [LiquibaseGenerationContext] under its [id]; the model's
 * snapshot names that id as the column's type, and the Java type turns it into the SQL type.
 */
interface JavaType {
  /**
   * The key the context registers this type under, which the snapshot gives as the column's type
   * name.
   */
  val id: String

  fun toLiquibaseDataType(context: LiquibaseGenerationContext): DataType

  fun isValid(context: LiquibaseGenerationContext): Boolean

  fun isConvertibleType(liquibaseTypeName: String, context: LiquibaseGenerationContext): Boolean

  fun isTypeChanged(liquibaseType: DataType, context: LiquibaseGenerationContext): Boolean

  /** The SQL text of the type, e.g. "VARCHAR(255)". */
  fun render(context: LiquibaseGenerationContext): String = toLiquibaseDataType(context).toString()

  companion object {
    /** The SQL text of a model column type: through the Java type registered under its name, or the type as it is. */
    @JvmStatic
    fun render(dataType: DataType, context: LiquibaseGenerationContext): String {
      // A name with no registered Java type, or a lookup that throws, falls back to the type's own
      // text.
      val javaType = runCatching { context.getType(dataType.typeName) }.getOrNull() ?: return dataType.toString()
      return javaType.render(context)
    }
  }
}
