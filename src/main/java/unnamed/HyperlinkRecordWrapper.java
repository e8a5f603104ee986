/*
 * Externalizable wrapper that holds one Hyperlink. writeExternal writes the base state, then a
 * version long, then the hyperlink, and readExternal reads them back in that order.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class HyperlinkRecordWrapper extends BindingNode {
   private static final long serialVersionUID = 1859024904053160607L;
   private Hyperlink hyperLink;
   private static final long VERSION = 1859024904053160607L;

   public HyperlinkRecordWrapper() {
   }

   public HyperlinkRecordWrapper(Hyperlink hyperLink) {
      this.hyperLink = hyperLink;
   }

   public Hyperlink getHyperLink() {
      return this.hyperLink;
   }

   @Override
   public void readExternal(ObjectInput input) throws IOException {
      super.readExternal(input);
      // The version is checked before the hyperlink object is read. It sits right after the base
      // state, so reordering the writes breaks reading.
      ObjectStreamUtil.checkVersion(VERSION, this, input);
      this.hyperLink = (Hyperlink)ObjectStreamUtil.readObject(input);
   }

   @Override
   public void writeExternal(ObjectOutput output) throws IOException {
      super.writeExternal(output);
      output.writeLong(VERSION);
      output.writeObject(this.hyperLink);
   }
}
