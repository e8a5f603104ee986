package unnamed;

import android.text.TextPaint;

public class StrikethroughSpan2 extends BindingNode {

  private static final long serialVersionUID = 5324563451L;

  @Override
  public Object clone() {

    return new StrikethroughSpan2();
  }

  /**
   * The class holds no state, so any two instances are equal and clone can return a new one.
   */
  @Override
  public boolean equals(Object obj) {
    
    return obj instanceof StrikethroughSpan2;
  }
  
  @Override
  public void updateDrawState(TextPaint ds) {
    
    ds.setStrikeThruText(true);
  }
}
