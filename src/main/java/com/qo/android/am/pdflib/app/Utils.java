/*
 * Static helpers shared by the viewer screens. They cover centered multi-line canvas text, package
 * version lookup, substring replacement for resource strings, several dialogs, a toast, and
 * normalizing link targets into URIs. The password dialog calls back into a RenderView: it either
 * reloads the current document with the typed password or closes it and finishes the activity. The
 * alert and password dialogs cast their Context to Activity when they finish it, so callers must
 * pass an Activity there.
 */
package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qo.android.base.ResourceHelper;
import com.qo.android.dialogs.menu.ExtMenuItemAction;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

public class Utils
{
  public static void drawMsg(Canvas dc, Rect bounds, String msg)
  {
    // Pattern.split discards trailing empty strings, so a message ending in newlines draws no
    // extra blank lines.
    String[] msgs = Pattern.compile("\n").split(msg);
    Paint paint = new Paint();
    paint.setColor(0xffcccccc);
    paint.setAntiAlias(true);
    paint.setTextAlign(Paint.Align.CENTER);
    float h = paint.getFontSpacing();

    float xPos = bounds.centerX();
    // Starts half the block height above center. With 3 lines and a spacing of 20, the baselines
    // land 30 above, 10 above and 10 below centerY.
    float yPos = bounds.centerY() - msgs.length * h / 2;
    for (int i = 0; i < msgs.length; i++)
      dc.drawText(msgs[i], xPos, yPos + i * h, paint);
  }

  public static int getAppVersionCode(Context context)
  {
    // Falls back to 1 when the package cannot be found.
    int code = 1;
    PackageInfo pinfo;
    try
    {
      pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      code = pinfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return code;
  }

  public static String getAppVersionName(Context context)
  {
    // Falls back to "?" when the package cannot be found.
    String version = "?";
    PackageInfo pinfo;
    try
    {
      pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      version = pinfo.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return version;
  }

  public static String getSDCardPath()
  {
    File externalStorage = Environment.getExternalStorageDirectory();
    return externalStorage.getPath();
  }
  
  /**
   * Looks up the string resource by name, then applies the replacement.
   */
  public static String replace(Context ctx, String resourceName, String target, String replacement)
  {
    Resources resources = ctx.getResources();
    String src = resources.getString(ResourceHelper.getStringId(resourceName));
    return replace(src, target, replacement);
  }
  
  public static String replace(String src, String target, String replacement)
  {
    // A null source yields an empty string rather than null.
    if (src == null)
      return "";
    int targetLen = target.length();
    StringBuffer result = new StringBuffer();
    int idx;
    int offset = 0;
    // Scans left to right and replaces non-overlapping occurrences. Scanning resumes after each
    // match, so text inserted by a replacement is never rescanned. For example, "a%sb%s" with "%s"
    // replaced by "x" becomes "axbx".
    while ((idx = src.indexOf(target, offset)) != -1)
    {
      result.append(src.substring(offset, idx));
      result.append(replacement);
      offset = idx + targetLen;
    }
    result.append(src.substring(offset));
    return result.toString();
  }

  public static void showAboutDlg(Context ctx)
  {
    ExtMenuItemAction menuitem = new ExtMenuItemAction(ctx);
    menuitem.processAbout();
  }

  public static void showAlertDlg(Context ctx, int msgId, final boolean finishActivity)
  {
    Resources resources = ctx.getResources();
    showAlertDlg(ctx, resources.getString(msgId), finishActivity);
  }

  public static void showAlertDlg(final Context ctx, String msg,
                                  final boolean finishActivity)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

    builder.setIcon(ResourceHelper.getDrawableId("cer_ic_app"));
    builder.setTitle(ResourceHelper.getStringId("cer_app_name"));
    builder.setMessage(msg);
    builder.setPositiveButton(ResourceHelper.getStringId("cer_misc_ok"),
                              new DialogInterface.OnClickListener()
                              {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                  dialog.cancel();
                                  // ctx must be an Activity when finishActivity is true, or the
                                  // cast throws.
                                  if (finishActivity == true)
                                    ((Activity)ctx).finish();
                                }
                              });
    builder.show();
  }

  public static void showPasswordDlg(final Context ctx, final RenderView rv)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    LayoutInflater inflater = LayoutInflater.from(ctx);
    View inputView = inflater.inflate(ResourceHelper.getLayoutId("cer_password"), null);
    final EditText passwordEdit = (EditText)inputView.findViewById(ResourceHelper.getViewId("cer_password_edit"));
    builder.setView(inputView);
    builder.setPositiveButton(ResourceHelper.getStringId("cer_misc_ok"),
                              new DialogInterface.OnClickListener()
                              {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                  // Retries opening the same path with the entered password. A
                                  // wrong password is left to loadDoc to handle.
                                  rv.loadDoc(rv.getRenderState().pathName, passwordEdit.getText().toString());
                                }
                              });
    builder.setNegativeButton(ResourceHelper.getStringId("cer_misc_cancel"),
                              new DialogInterface.OnClickListener()
                              {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                  // Cancelling closes the document and leaves the screen, since a
                                  // protected document cannot be shown without a password.
                                  rv.closeDoc(true);
                                  ((Activity)ctx).finish();
                                }
                              });

    final AlertDialog dlg = builder.create();

    passwordEdit.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View view, int keyCode, KeyEvent event)
      {
        boolean retVal = false;
        // Enter is acted on at key-up and Back at key-down. Both map onto the dialog's own
        // buttons, so the keyboard follows the same paths as tapping OK or Cancel.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER))
        {
          // android.R.id.button1 is the positive button of an AlertDialog. The null check simply
          // skips the click if the button is not found.
          Button b = (Button)dlg.findViewById(android.R.id.button1);
          if (b != null)
          b.performClick();
          // Returning true consumes the key so the EditText and dialog do not also handle it.
          retVal = true;
        }
        else if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
        {
          // android.R.id.button2 is the negative button, so Back behaves like Cancel.
          Button b = (Button)dlg.findViewById(android.R.id.button2);
          if (b != null)
            b.performClick();
          retVal = true;
        }
        return retVal;
      }
    });

    dlg.show();
  }

  /**
   * Needs renderState.pdfRender to be set, since every metadata getter is called on it.
   */
  public static void showPropertiesDlg(Context ctx, RenderState renderState, Uri uri)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    LayoutInflater inflater = LayoutInflater.from(ctx);
    View dialogView = inflater.inflate(ResourceHelper.getLayoutId("cer_properties"), null);
    TableLayout tableLayout = (TableLayout)dialogView.findViewById(ResourceHelper.getViewId("cer_prop_table"));
    // Lets the value column shrink so long metadata fits the table width.
    tableLayout.setColumnShrinkable(1, true);
    TextView utxt = (TextView)dialogView.findViewById(ResourceHelper.getViewId("cer_prop_title"));
    String title = renderState.pdfRender.getTitle();
    // A field whose metadata is null keeps whatever text the layout gives it.
    if (title != null) utxt.setText(title);
    utxt = (TextView)dialogView.findViewById(ResourceHelper.getViewId("cer_prop_author"));
    String author = renderState.pdfRender.getAuthor();
    if (author != null) utxt.setText(author);
    utxt = (TextView)dialogView.findViewById(ResourceHelper.getViewId("cer_prop_subject"));
    String subject = renderState.pdfRender.getSubject();
    if (subject != null) utxt.setText(subject);
    utxt = (TextView)dialogView.findViewById(ResourceHelper.getViewId("cer_prop_keywords"));
    String keywords = renderState.pdfRender.getKeywords();
    if (keywords != null) utxt.setText(keywords);
    utxt = (TextView)dialogView.findViewById(ResourceHelper.getViewId("cer_prop_modified"));
    GregorianCalendar modDate = renderState.pdfRender.getModDate();
    if (modDate != null)
    {
      Date modificationDate = new Date(modDate.getTimeInMillis());
      // Formats with a short date and medium time in the default locale.
      utxt.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(modificationDate));
    }
    builder.setTitle(ResourceHelper.getStringId("cer_menu_properties"));
    builder.setIcon(android.R.drawable.ic_dialog_info);
    builder.setView(dialogView);
    builder.show();
  }

  public static void showUpdatesDlg(Context ctx)
  {
    ExtMenuItemAction menuitem = new ExtMenuItemAction(ctx);
    menuitem.processUpdate();
  }

  public static void showWaitPageLoad(Context ctx)
  {
    Toast toast = Toast.makeText(ctx, ResourceHelper.getStringId("cer_wait_page_load"), Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * Turns a link target into a URI. URLs that already start with http:, https:, mailto: or tel:
   * (matched case-insensitively) are returned unchanged with their original case. Any other text
   * containing a colon gives null.
   */
  public static String verifyURIScheme(String url)
  {
    if (url.toLowerCase().startsWith("http:") == true)
      return url;
    if (url.toLowerCase().startsWith("https:") == true)
      return url;
    if (url.toLowerCase().startsWith("mailto:") == true)
      return url;
    if (url.toLowerCase().startsWith("tel:") == true)
      return url;

    if (url.indexOf(':') == -1)
    {
      // With no colon, any '@' is taken as an email address. For example, "user@host" becomes
      // "mailto:user@host".
      if (url.indexOf('@') != -1)
        return "mailto:" + url;
      else
      {
        // Assume digits with phone separators only is a phone number
        boolean allDigits = true;
        // Allows only digits, spaces and the characters - . ( ). An empty string passes this loop
        // and becomes "tel:".
        for (int c = 0, i = url.length(); c < i; c++)
        {
          char ch = url.charAt(c);
          if (!Character.isDigit(ch) && (ch != ' ') && (ch != '-') && (ch != '.') && (ch != '(') && (ch != ')'))
          {
            allDigits = false;
            break;
          }
        }
        if (allDigits)
          return "tel:" + url;
        else
          return "http://" + url;
      }
    }
    return null;
  }
}
