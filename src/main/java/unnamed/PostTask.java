package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * After a zoom, puts the editor back at the cursor, on the page view's thread.
 */
class PostTask extends NamedTask
{
    final ZoomTask owner;

    PostTask( ZoomTask owner, String name )
    {
        super( name );
        this.owner = owner;
    }

    @Override
    public void execute()
    {
        owner.pageControl.post( new Runnable()
        {
            public void run()
            {
                PageControl.getEditorCursorOf( owner.pageControl ).updateEditorPosition();
            }
        } );
    }
}
