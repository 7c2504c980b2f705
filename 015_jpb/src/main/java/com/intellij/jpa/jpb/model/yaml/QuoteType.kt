package com.intellij.jpa.jpb.model.yaml

/** How a YAML scalar is written: plain, in single or in double quotes. */
enum class QuoteType(val quote: String) {
    /**
     * Plain scalars get no quote character on either side.
     */
    NONE(""),
    SINGLE("'"),
    DOUBLE("\"")
}
