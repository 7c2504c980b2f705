package app.editor;

public class CaptionSelect {
}
