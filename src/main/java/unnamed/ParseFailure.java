/*
 * Exception type whose four constructors pass message and cause unchanged to ReaderBaseException,
 * so callers can catch this case by type.
 */
package unnamed;

public class ParseFailure extends ReaderBaseException {

   public ParseFailure() {
      super();
   }

   public ParseFailure(final String string) {
      super(string);
   }

   public ParseFailure(final String string, final Throwable throwable) {
      super(string, throwable);
   }

   public ParseFailure(final Throwable throwable) {
      super(throwable);
   }

}
