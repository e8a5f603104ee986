/*
 * Checked exception carrying only a message, usable within this package.
 */
package unnamed;

final class InvalidDataException extends Exception {

   public InvalidDataException( String s )
   {
      super(s);
   }
}
