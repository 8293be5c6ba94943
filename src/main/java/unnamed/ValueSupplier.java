/*
 * Holds one value and returns it from get(); both kind branches return that same value, so kind
 * never changes the result.
 */
package unnamed;

public final class ValueSupplier implements ValueSource {
   public final Object value;
   public final byte kind;
   public ValueSupplier(Object value, byte kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return this.value;
         case 1:
         default:
            return this.value;
      }
   }
}
