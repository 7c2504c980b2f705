package app.editor;

public class CycleAction {
}
