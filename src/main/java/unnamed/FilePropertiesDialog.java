/*
 * Builds and shows a dialog listing a file's or folder's properties. The constructor first builds
 * the content view, where each property becomes one bold-labelled line appended to a single
 * TextView, and then wraps that view in a dialog with an OK button; show does nothing until the
 * dialog exists. Every line goes through buildLine, which drops a property whose value is null or
 * empty, so a missing file or item simply shortens the list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;

public class FilePropertiesDialog
{
	/**
	 * Resource ids are looked up once when the class loads and turned into text on each call with
	 * the given Context.
	 */
	private static final int titleStringId = ResourceHelper.getStringId("dlg_properties");
	private static final int sizeUnitStringId = ResourceHelper.getStringId("size_KB");
	private static final int authorStringId = ResourceHelper.getStringId("dlg_file_author");
	private static final int sizeStringId = ResourceHelper.getStringId("dlg_file_size");
	private static final int nameStringId = ResourceHelper.getStringId("dlg_file_name");
	private static final int subjectStringId = ResourceHelper.getStringId("dlg_file_subject");
	private static final int pathStringId = ResourceHelper.getStringId("dlg_file_path");
	private static final int modifiedStringId = ResourceHelper.getStringId("dlg_file_last_modified");
	private static final int folderNameStringId = ResourceHelper.getStringId("dlg_folder_name");

	private Dialog dialog;

	public FilePropertiesDialog(Context context,
	                            VirtualFile file,
	                            NamedItem item,
	                            long fileSize,
	                            String fileName)
	{
		View contentView = createContentView(context, file, item, fileSize, fileName);
		createDialog(context, contentView);
	}

	private Spannable buildLine(String label, String value)
	{
		if (value == null)
			value = "";

		Spannable line;
		// An empty value yields an empty Spannable, so callers can append it without leaving a
		// blank line.
		if (value.equals(""))
		{
			line = new SpannableString("");
		}
		else
		{
			// the bold label gets a right-to-left mark in RTL layouts
			String boldLabel = RtlUtils.isRtl() ? "\u200F" + label : label;
			// Each non-empty line ends with its own newline, so lines appended in sequence stack
			// vertically.
			line = new SpannableString(boldLabel + " " + value + "\n");
			StyleSpan boldSpan
			= new StyleSpan(Typeface.DEFAULT_BOLD.getStyle());
			// Bold covers only the label, including any right-to-left mark, not the space or the
			// value.
			line.setSpan(boldSpan, 0, boldLabel.length(), 0);
		}

		return line;
	}

	protected Spannable sizeLine(Context context, long fileSize)
	{
		int kFileSize = FileItemViews.toKilobytes(fileSize);
		// The unit string follows the number with no space, and the result is never empty, so the
		// size line is always shown.
		String sizeStr = kFileSize + context.getString(sizeUnitStringId);
		return buildLine(context.getString(sizeStringId), sizeStr);
	}

	protected Spannable modifiedLine(Context context, VirtualFile file)
	{
		String modificationTime = file != null
				? FileItemViews.formatDateTime(context, file.lastModified())
				: "";

		return buildLine(context.getString(modifiedStringId), modificationTime);
	}

	protected Spannable pathLine(VirtualFile file, Context context)
	{
		// The folder that holds the file; without a file the line is omitted.
		return buildLine(context.getString(pathStringId), file != null ? file.getParent() : "");
	}

	protected Spannable authorLine(NamedItem item, Context context) 
	{
		return buildLine(context.getString(authorStringId),
		                 item != null ? item.getLabel() : "");
	}

	protected Spannable nameLine(String fileName, VirtualFile file, Context context)
	{
		// Directories are labelled with the folder-name string; anything else, including a null
		// file, gets the file-name string.
		String nameStringId = file != null && file.isDirectory() 
				? context.getString(folderNameStringId) 
				: context.getString(FilePropertiesDialog.nameStringId);

		return buildLine(nameStringId, fileName);
	}

	protected View createContentView(Context context,
	                                 VirtualFile file,
	                                 NamedItem item,
	                                 long fileSize,
	                                 String fileName)
	{
		View v = inflateLayout(context, "dlg_properties");
		SpannableStringBuilder builder = new SpannableStringBuilder();

		builder.append(nameLine(fileName, file, context));
		builder.append(pathLine(file, context));
		builder.append(sizeLine(context, fileSize));
		builder.append(modifiedLine(context, file));
		builder.append(authorLine(item, context));
		builder.append(subjectLine(item, context));

		TextView properties = (TextView) v.findViewById(ResourceHelper.getViewId("file_properties"));
		properties.setText(builder);
		properties.setGravity(Gravity.TOP | Gravity.LEFT);

		return v;
	}

	protected View inflateLayout(Context context, String layoutName)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutId = ResourceHelper.getLayoutId(layoutName);
		View v = inflater.inflate(layoutId, null);
		// Keeps the dialog content at least 280 pixels wide even when every line is short.
		v.setMinimumWidth(280);

		return v;
	}

	/**
	 * Show the dialog, if created successfully.
	 */
	public void show()
	{
		// dialog is only assigned in createDialog; if that left it null, show does nothing.
		if (dialog != null)
			dialog.show();
	}

	protected void createDialog(Context context, View view)
	{
		// The OK button's listener receives this object, and the finished dialog is then handed to
		// MediaStateReceiver.
		dialog = new AppDialogBuilder(context)
				.setTitle(context.getString(titleStringId))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogDismissListener(this))
				.create();

		MediaStateReceiver.setProgressDialog(dialog);
	}


	protected Spannable subjectLine(NamedItem item, Context context)
	{
		// The subject comes from the item's tooltip and the author from its label; a null item
		// drops both lines.
		String subject = item != null ? item.getTooltip() : "";
		return buildLine(context.getString(subjectStringId), subject);
	}
}
