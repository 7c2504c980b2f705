@file:JvmName("PsiTypeOasSchemas")

package com.intellij.microservices.jvm.oas

import com.intellij.microservices.oas.OasSchema
import com.intellij.psi.PsiType

/**
 * The OpenAPI schema of the type, with the schemas of the classes it uses when [generateSchemas] asks for them (by
 * class name); null for void and for no type.
 */
fun PsiType?.getOasSchemaForPsiType(generateSchemas: Boolean = false): Pair<OasSchema, Map<String, OasSchema>>? {
  if (this == null) return null
  val schemas = LinkedHashMap<String, OasSchema>()
  // schemas is passed on only when generateSchemas is set; otherwise nothing can fill it, and the
  // returned map stays empty.
  val schema = getDetailedOasSchema(if (generateSchemas) schemas else emptyMap()) ?: return null
  return schema to schemas
}
