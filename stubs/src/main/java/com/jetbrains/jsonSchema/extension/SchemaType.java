// Stand-in for the host's plug-in's SchemaType.
package com.jetbrains.jsonSchema.extension;

public enum SchemaType {
  schema, userSchema, remoteSchema, embeddedSchema
}
