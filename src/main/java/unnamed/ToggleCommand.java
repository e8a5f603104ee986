/*
 * Tracks a run of positions where matches holds and emits each run as a span through
 * ParagraphRenderer.spanWriter. update opens a run at the first matching i, emits and restarts the
 * run at i when isRelevant holds, and emits and closes the run at the first non-matching i. apply
 * emits any run still open at i and then calls reset. For example, matching at 2 and 3 and failing
 * at 5 yields one span from 2 to 5.
 */
package unnamed;

public abstract class ToggleCommand {
   private SpannableText text;
   private int start;

   protected ToggleCommand(SpannableText text) {
      // -1 marks that no run is open.
      this.start = -1;
      this.text = text;
   }

   public final void update(DocumentSettings settings, int i) {
      if (this.matches(settings)) {
         if (this.start == -1) {
            this.start = i;
         } else if (this.start != -1 && this.isRelevant(settings)) {
            // 33 = span flags passed through unchanged
            ParagraphRenderer.spanWriter.addRawSpan(this.getSource(), this.start, i, 33, this.text);
            // The emitted span ends at i and the next one starts at i, so adjacent spans share
            // that boundary position.
            this.start = i;
         }

         this.onMatched(settings);
      } else if (this.start != -1) {
         // The run is closed before onCleared runs, so the subclass sees start already reset to
         // -1.
         ParagraphRenderer.spanWriter.addRawSpan(this.getSource(), this.start, i, 33, this.text);
         this.start = -1;
         this.onCleared();
      }

   }

   protected abstract boolean matches(DocumentSettings settings);

   protected abstract boolean isRelevant(DocumentSettings settings);

   protected abstract void onMatched(DocumentSettings settings);

   protected abstract BindingNode getSource();

   protected abstract void onCleared();

   /**
    * Closes a run left open at the end of the input; start itself is not reset here, only through
    * what a subclass does in reset.
    */
   public final void apply(int i) {
      if (this.start != -1) {
         ParagraphRenderer.spanWriter.addRawSpan(this.getSource(), this.start, i, 33, this.text);
      }

      this.reset();
   }

   protected void reset() {
   }
}
