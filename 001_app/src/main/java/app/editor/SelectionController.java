package app.editor;

import app.graph.ValueConverter;

/**
 * The number document of a slider's text field. With select all, the document carries the property
 * "selectAll" for the field to select its whole text when it gains the focus.
 */
class SelectionController extends NumberDocument {
    private final ValueConverter converter;

    SelectionController(ValueConverter converter) {
        this.converter = converter;
    }

    void setSelectAll(boolean selectAll) {
        // Stored on the document, so the text field reads it from its document rather than from
        // this object.
        putProperty("selectAll", Boolean.valueOf(selectAll));
    }
}
