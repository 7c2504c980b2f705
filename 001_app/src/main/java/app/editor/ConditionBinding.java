package app.editor;

public class ConditionBinding {
}
