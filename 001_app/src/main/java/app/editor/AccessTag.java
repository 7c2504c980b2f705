package app.editor;

public class AccessTag {
}
