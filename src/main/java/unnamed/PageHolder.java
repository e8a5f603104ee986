package unnamed;

/**
 * Named task that, when run, queues a page refresh through its ZoomTask.
 */
class PageHolder extends NamedTask {

   final ZoomTask zoomTask;

   PageHolder(ZoomTask zoomTask, String name) {
      super(name);
      this.zoomTask = zoomTask;
   }

   @Override
   public void execute() {
      // Hands a EditorCursorUpdateTask for this holder to zoomTask.pageControl instead of refreshing
      // here.
      zoomTask.pageControl.post(new EditorCursorUpdateTask(this));
   }
}
