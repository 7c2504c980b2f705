package app.editor;

public class DecimalConverter {
}
