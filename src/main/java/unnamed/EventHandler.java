package unnamed;

/**
 * Callback that receives a RunPictureElement.
 */
public interface EventHandler {
   void handle(RunPictureElement element);
}
