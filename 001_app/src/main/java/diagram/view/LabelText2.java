/*
 * An immutable holder whose string form is exactly the text it was given.
 */
package diagram.view;

final class LabelText2
{
  private final String text;
  LabelText2(String text)
  {
    this.text = text;
  }
  public String toString()
  {
    return text;
  }
}
