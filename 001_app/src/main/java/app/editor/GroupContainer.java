package app.editor;

public class GroupContainer {
}
