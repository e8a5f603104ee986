package unnamed;

/**
 * Callback that receives a PictureElement2.
 */
public interface EventHandler {
   void handle(PictureElement2 element);
}
