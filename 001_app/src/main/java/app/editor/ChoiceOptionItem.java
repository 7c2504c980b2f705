package app.editor;

public class ChoiceOptionItem {
}
