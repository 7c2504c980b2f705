/*
 * Immutable pairing of an object with a one-byte tag, both set once in the constructor.
 */
package diagram.view;

final class TaggedValue
 {
   final Object value;

   final byte   tag;

   TaggedValue( Object value,
                byte tag )
    {
      this.value = value;
      this.tag = tag;
    }
 }
