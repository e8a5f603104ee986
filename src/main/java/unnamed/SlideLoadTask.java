package unnamed;

/**
 * Background load of a slide that must be drawn whether or not it is on screen (forced
 * rendering): reads its content, so the next draw finds it ready.
 */
public class SlideLoadTask implements Runnable
{
    final SlidePart slidePart;

    public SlideLoadTask(SlidePart slidePart)
    {
        this.slidePart = slidePart;
    }

    @Override
    public void run()
    {
        slidePart.getContent();
    }
}
