/*
 * Shows a colour wheel in a dialog, starting at the given colour, under either the given title or
 * the pick_color string. The wheel does not get the caller's listener; it gets a
 * DismissOnSelectListener built around this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qo.android.base.ResourceHelper;

public class ColorWheelDialog extends Dialog {
   /**
    * Package-visible with no accessor here; the constructors only store it, and onCreate hands the
    * wheel a listener holding this dialog rather than this field.
    */
   ColorSelectionListener colorListener;
   private int initialColor;
   private String title;

   public ColorWheelDialog(Context context, ColorSelectionListener colorListener, int initialColor) {
      // The title defaults to the pick_color string resource.
      this(context, colorListener, initialColor, context.getString(ResourceHelper.getStringId("pick_color")));
   }

   public ColorWheelDialog(Context context, ColorSelectionListener colorListener, int initialColor, String title) {
      super(context);
      this.colorListener = colorListener;
      this.initialColor = initialColor;
      this.title = title;
   }

   /**
    * Android calls onCreate when the dialog is first shown, so the views are built then; until
    * that point only the stored colour, listener and title exist.
    */
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      DismissOnSelectListener listener = new DismissOnSelectListener(this);
      ScrollView scrollView = new ScrollView(this.getContext());
      LinearLayout layout = new LinearLayout(this.getContext());
      // The color wheel sits centered in the row.
      layout.setGravity(Gravity.CENTER);
      layout.addView(new ColorWheelView(this.getContext(), listener, this.initialColor));
      // The layout fills the scroll view in both directions, so its centring places the wheel in
      // the middle of the full width.
      scrollView.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      // Padding is in pixels: 3 left and right, 7 at the bottom.
      scrollView.setPadding(3, 0, 3, 7);
      this.setContentView(scrollView);
      this.setTitle(this.title);
   }
}
