package app.editor;

public class ConditionLink {
}
