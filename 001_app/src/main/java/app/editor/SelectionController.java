package app.editor;

public class SelectionController {
}
