package app.editor;

public class BindingCondition {
}
