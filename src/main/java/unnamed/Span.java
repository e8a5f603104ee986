/*
 * Holds an id, offset and length for a PropertySection, ordered by offset so that sorted spans
 * follow their position.
 */
package unnamed;

class Span implements Comparable {

   int           id;

   int           offset;

   int           length;

   final PropertySection owner;

   Span(PropertySection owner) {
      super();
      this.owner = owner;
   }

   @Override
   public int compareTo(Object object) {
      // Spans with equal offsets compare as 0 whatever their id or length; non-Span arguments
      // throw ClassCastException.
      if (!(object instanceof Span))
         throw new ClassCastException(object.toString());

      int otherOffset = ((Span) object).offset;
      return offset < otherOffset ? -1 : (offset == otherOffset ? 0 : 1);
   }

   @Override
   public String toString() {
      // Gives, e.g., unnamed.Span[id=3, offset=16, length=8], using the runtime class name.
      StringBuffer buffer = new StringBuffer();
      buffer.append(getClass().getName());
      buffer.append("[id=");
      buffer.append(id);
      buffer.append(", offset=");
      buffer.append(offset);
      buffer.append(", length=");
      buffer.append(length);
      buffer.append(']');

      return buffer.toString();
   }
}
