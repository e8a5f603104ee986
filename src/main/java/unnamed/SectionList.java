/*
 * Maps range indices to sections and hands out their drawers with this view's document set as
 * parent. addRange ties each entry index to the most recently added section, so a section has to
 * be added before its ranges. getElementAt and getElement resolve the range's section and ask it
 * for a raw or an ordinary element.
 */
package unnamed;

import java.util.ArrayList;

public class SectionList extends PageLayoutView implements Container {
   /**
    * Holds IndexEntry values, each pairing an entry index with a position in sections.
    */
   protected ArrayList ranges;
   protected ArrayList sections;

   public void clear() {
      this.ranges.clear();
      this.sections.clear();
   }

   public void addRange(int entryIndex) {
      // After two addSection calls, addRange(7) stores (7, 1); with no sections yet it stores part
      // index -1, and a later lookup then throws IndexOutOfBoundsException from ArrayList.get.
      this.ranges.add(new IndexEntry(entryIndex, this.sections.size() - 1));
   }

   public void addSection(Section section) {
      this.sections.add(section);
   }

   public int getRangeCount() {
      return this.ranges.size();
   }

   public int getRangeStart(int index) {
      return ((IndexEntry)this.ranges.get(index)).getIndex();
   }

   public int getSectionCount() {
      return this.sections.size();
   }

   /**
    * Returns null past the last range. The range picks the section, but that section is asked for
    * the drawer by the range index itself. A returned drawer gets this view's document.
    */
   public AbstractLayoutElement getElementAt(int index) {
      ContentDrawer result;
      // A negative index is not caught here and makes ArrayList.get throw.
      if (index >= this.ranges.size()) {
         result = null;
      } else {
         ContentDrawer content = ((Section)this.sections.get(((IndexEntry)this.ranges.get(index)).getPartIndex())).getRawElement(index);
         result = content;
         if (content != null) {
            content.setParent(this.document);
            result = content;
         }
      }

      return result;
   }

   /**
    * Works like getElementAt but asks the section for getElement rather than getRawElement.
    */
   public AbstractLayoutElement getElement(int index) {
      ContentDrawer result;
      if (index >= this.ranges.size()) {
         result = null;
      } else {
         ContentDrawer content = ((Section)this.sections.get(((IndexEntry)this.ranges.get(index)).getPartIndex())).getElement(index);
         result = content;
         if (content != null) {
            content.setParent(this.document);
            result = content;
         }
      }

      return result;
   }

   protected SectionList() {
      super(null, null, null, null, null, null);
   }
}
