/*
 * Mutable pair of a public name string and a public value string, both null until assigned.
 */
package unnamed;

public class NamedValue {

   public String  name;
   public String  value;

   public NamedValue() {
      super();
   }
}
