// Stand-in for the host's plug-in's JsonSchemaFileProvider.
package com.jetbrains.jsonSchema.extension;

public interface JsonSchemaFileProvider {
}
