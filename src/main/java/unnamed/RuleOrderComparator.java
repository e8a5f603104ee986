/*
 * Orders EscherShape objects by ascending getShapeId(); it never returns 0, so two equal ids
 * compare as 1 in both orders.
 */
package unnamed;

import java.util.Comparator;

class RuleOrderComparator implements Comparator {

   public int compareConditionalRules(EscherShape o1, EscherShape o2) {
      return o1.getShapeId() < o2.getShapeId()?-1:1;
   }

   @Override
   public int compare(Object o1, Object o2) {
      EscherShape shape1 = (EscherShape)o1;
      EscherShape shape2 = (EscherShape)o2;
      return this.compareConditionalRules(shape1, shape2);
   }
}
