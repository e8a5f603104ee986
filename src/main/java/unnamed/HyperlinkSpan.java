/*
 * Underlined, clickable text span that holds a URL. A click opens the URL with an ACTION_VIEW
 * intent. Drawing uses purple once the link is visited, or the custom color otherwise. State is
 * saved and restored through Externalizable, with a bit mask telling which fields follow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qo.logger.Log;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.regex.Pattern;

public class HyperlinkSpan extends ClickableSpan implements Duplicable, Externalizable {
    private static final long serialVersionUID = 34523464561L;
    private static final Pattern SCHEME_PATTERN = Pattern.compile("^(\\w+\\:).*");
    private String url;
    private boolean isVisited;
    private int notVisitedColor;

    public HyperlinkSpan() {
        isVisited = false;
        notVisitedColor = 0;
    }

    public static HyperlinkSpan fromUrl(String url) {
        if (!SCHEME_PATTERN.matcher(url).find()) {
            url = "http://" + url;
        }
        HyperlinkSpan span = new HyperlinkSpan();
        span.url = url;
        return span;
    }

    public int getLinkColor() {
        // 0 means no custom color is set.
        int color = notVisitedColor;
        if (isVisited) {
            // A visited link reports opaque purple whatever notVisitedColor holds.
            color = 0xFF800080;
        }
        return color;
    }

    public void setNotVisitedColor(int color) {
        notVisitedColor = color;
    }

    public void setVisited(boolean visited) {
        isVisited = visited;
    }

    @Override
    public Object clone() {
        // Copies all three fields into a fresh span; the String is shared, which is harmless
        // because strings are immutable.
        HyperlinkSpan span = new HyperlinkSpan();
        span.url = url;
        span.isVisited = isVisited;
        span.notVisitedColor = notVisitedColor;
        return span;
    }

    @Override
    public void onClick(View widget) {
        try {
            Uri uri = Uri.parse(url);
            Context context = widget.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Tags the intent with this app's package name.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            Log.error("No activity found to handle link ", e);
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // The version long that writeExternal writes first is checked before any field is read.
        ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
        int i = in.readInt();
        // Bit 1 means visited, 2 means url and 4 means color; fields whose bit is clear keep their
        // constructor values. A mask of 6 reads the url, then the color.
        if (i != 0) {
            if ((i & 1) != 0) {
                isVisited = in.readBoolean();
            }
            if ((i & 2) != 0) {
                url = in.readUTF();
            }
            if ((i & 4) != 0) {
                notVisitedColor = in.readInt();
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);

        if (isVisited) {
            // The visited color wins, and a custom color of 0 leaves the paint's color unchanged.
            ds.setColor(0xFF800080);
        } else if (notVisitedColor != 0) {
            ds.setColor(notVisitedColor);
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Sets a bit for each field worth writing: an unvisited link with a url and no color gives
        // mask 2, followed by only the UTF string.
        int i = 0;
        if (isVisited)
            i |= 1;
        if (url != null)
            i |= 2;
        if (notVisitedColor != 0)
            i |= 4;
        // The order must mirror readExternal: the version long, then the mask, then the boolean,
        // url and color in bit order.
        out.writeLong(serialVersionUID);
        out.writeInt(i);
        if (i != 0) {
            if ((i & 1) != 0) {
                out.writeBoolean(isVisited);
            }
            if ((i & 2) != 0) {
                out.writeUTF(url);
            }
            if ((i & 4) != 0) {
                out.writeInt(notVisitedColor);
            }
        }
    }
}
