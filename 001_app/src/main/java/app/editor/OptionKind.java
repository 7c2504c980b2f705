/*
 * Five distinct constants, compared by identity. The private constructor prevents other instances
 * from being created outside the class.
 */
package app.editor;

public final class OptionKind {

    public static final OptionKind FIRST  = new OptionKind();
    public static final OptionKind SECOND = new OptionKind();
    public static final OptionKind THIRD  = new OptionKind();
    public static final OptionKind FOURTH = new OptionKind();
    public static final OptionKind FIFTH  = new OptionKind();


    private OptionKind() {}
}
