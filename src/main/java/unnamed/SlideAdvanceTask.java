package unnamed;

/**
 * Timed step of a running slideshow: shows the given slide, or past the last one ends the show
 * (state 3), which leaves the "slideshow ended" screen on the last slide.
 */
public class SlideAdvanceTask implements Runnable
{
    final SlideshowController controller;
    final int pageNumber;

    public SlideAdvanceTask(SlideshowController controller, int pageNumber)
    {
        this.controller = controller;
        this.pageNumber = pageNumber;
    }

    @Override
    public void run()
    {
        if (pageNumber >= controller.pageSource.getCount())
        {
            controller.state = 3;
            // the message screen shows the end, not the last slide's number
            controller.slideshowView.showMessage(controller.slideshowView.getContext()
                .getString(com.qo.android.base.ResourceHelper.getStringId("slideshow_ended")));
            controller.slideshowView.refresh();
            return;
        }
        controller.slideshowView.advance();
    }
}
