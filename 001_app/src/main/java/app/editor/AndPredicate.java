package app.editor;

public class AndPredicate {
}
