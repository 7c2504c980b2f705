// Stand-in for the host's microservices plug-in: OasSchemaFormat, the formats that refine schema types.
package com.intellij.microservices.oas

enum class OasSchemaFormat { INT32, INT64, FLOAT, DOUBLE, BINARY, BYTE, DATE, DATE_TIME, UUID }
