package app.editor;

public class NestedConditionBinding {
}
