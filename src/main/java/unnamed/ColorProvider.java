/*
 * Callback interface that receives a ColorValue through onEvent.
 */
package unnamed;

public interface ColorProvider {

   void onEvent(ColorValue o);
}
