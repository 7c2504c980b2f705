package com.intellij.re.ui

import com.intellij.ui.CheckedTreeNode

/** A node of the columns tree: a group (mapped columns, columns, references) or a column, shown by its name. */
open class ReverseEngineeringTreeNode(var name: String? = null) : CheckedTreeNode(name)
