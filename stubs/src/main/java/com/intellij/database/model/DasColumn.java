// Stand-in for the host's database plug-in: DasColumn, a column (a document field) of a table.
package com.intellij.database.model;

public interface DasColumn extends DasObject {
}
