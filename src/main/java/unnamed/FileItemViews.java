package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Builds the rows of the file list (icon, name, size and date, selection box) and formats sizes
 * and dates for them and for the details dialog.
 */
public final class FileItemViews
{
    private static DateFormat dateFormat;
    private static DateFormat timeFormat;

    /** Drops the cached formats so that the next row follows a changed locale or clock setting. */
    public static void clearFormats()
    {
        dateFormat = null;
        timeFormat = null;
    }

    /** Bytes to whole kilobytes, rounded up: 1 byte gives 1, 1024 gives 1. */
    public static int toKilobytes(long size)
    {
        return (int) ((size + 1023) / 1024);
    }

    public static String formatDateTime(Context context, long time)
    {
        if (dateFormat == null || timeFormat == null)
        {
            dateFormat = android.text.format.DateFormat.getDateFormat(context);
            timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        }
        Date date = new Date(time);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    /**
     * The selection box's id is the row position, which SelectionModel.onClick reads back. Storage
     * roots and recent documents get no box, nor do rows while the list is loading.
     */
    public static View getView(Context context, View view, ViewGroup parent, File file, SelectionModel selection,
            int position)
    {
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("file_row"), parent, false);
            // The box's id becomes the row position below, so the row keeps the box itself.
            view.setTag(view.findViewById(ResourceHelper.getViewId("file_check")));
        }
        ImageView icon = (ImageView) view.findViewById(ResourceHelper.getViewId("file_icon"));
        TextView name = (TextView) view.findViewById(ResourceHelper.getViewId("file_name"));
        TextView details = (TextView) view.findViewById(ResourceHelper.getViewId("file_details"));
        CheckBox check = (CheckBox) view.getTag();

        if (file == null)
        {
            icon.setImageDrawable(null);
            name.setText(ResourceHelper.getStringId("loading"));
            details.setText("");
            check.setVisibility(View.GONE);
            return view;
        }
        icon.setImageDrawable(FileUtils.getFileIcon(context, file, null));
        name.setText(file.getName());
        boolean root = file instanceof VirtualFile && ((VirtualFile) file).getType() >= 1000;
        if (root || file.isDirectory())
        {
            details.setText("");
        }
        else
        {
            details.setText(toKilobytes(file.length()) + context.getString(ResourceHelper.getStringId("size_KB")) + "  "
                    + formatDateTime(context, file.lastModified()));
        }
        boolean selectable = !root && !(context instanceof QuickofficeFileManager
                && FileUtils.isRecentsPath(((QuickofficeFileManager) context).currentPath));
        check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        check.setOnClickListener(selection);
        check.setId(position);
        check.setChecked(selection.isChecked(position));
        return view;
    }
}
