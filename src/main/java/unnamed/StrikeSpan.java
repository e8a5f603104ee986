/*
 * Text span that turns on strike-through when the paint is prepared. It has no state, so every
 * `StrikeSpan` equals every other one, and `clone` just creates a new instance.
 */
package unnamed;

import android.text.TextPaint;

public class StrikeSpan extends BindingNode {

  private static final long serialVersionUID = 5324563451L;

  @Override
  public Object clone() {

    return new StrikeSpan();
  }

  @Override
  public boolean equals(Object obj) {
    
    return obj instanceof StrikeSpan;
  }
  
  @Override
  public void updateDrawState(TextPaint ds) {
    
    ds.setStrikeThruText(true);
  }
}
