package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.qo.logger.Log;

import java.util.ArrayList;

/**
 * This class tries to resolve the file name of attachment uris provided by
 * several mail apps: Blur, Android email, K9, Inbox, Borqs, Remoba and
 * QuickOffice.
 */

public class AttachmentNameResolver {
  /**
   * Tries to find the correct displayname for an attachment Uri and passes it
   * through the encoded word decoder.
   * 
   * @param context
   *          Your current activity from wich you were calling
   * @param uri
   *          The uri wihich you want to find the displayname for
   * @return The decoded name of the attachment
   */
  public static final String getDisplayName(Context context, Uri uri) {
    // Check for the string part here and wrap the rawname
    String rawName = queryDisplayName(context, uri);
    // When no name was resolved, "" is what gets decoded.
    return EncodedWordDecoder.decode(rawName);
  }

  private static int findIdPos(String joined, String id) {
    String key = id + "|";
    int pos = joined.indexOf(key);
    while (pos > 0) {
      char prev = joined.charAt(pos - 1);
      if (!Character.isLetterOrDigit(prev) && prev != '.')
        break;
      pos = joined.indexOf(key, pos + 1);
    }
    return pos;
  }

  public static final boolean isQuickOfficeUri(Uri uri) {
    // A plain substring test on the whole uri string.
    return uri.toString().contains("//com.quickoffice.mx/");
  }

  /**
   * The checks run in sequence. A later matching branch overwrites filename unless an earlier one
   * returned. Null is mapped to "" at the end.
   */
  private static final String queryDisplayName(Context context, Uri uri) {
    String filename = "";
    String uriStr = uri.toString();

    // The context must be an Activity, or the cast throws ClassCastException.
    Activity actiContext = ((Activity) context);
    Intent intent = actiContext.getIntent();

    if (uriStr.contains("/bodyparts/")) {
      filename = intent.getStringExtra("com.motorola.blur.email.attachment.extra.FILENAME");
      // For body parts, a missing filename extra ends the lookup with "" and no other check runs.
      if (filename == null)
        return "";
    }

    if (uriStr.contains("/mail/part") || uriStr.contains("/mail/easparts")) {
      ContentResolver contentResolver = context.getContentResolver();
      Cursor cursor = contentResolver.query(uri, null, null, null, null);
      if (cursor != null) {
        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        if (nameIndex != -1) {
          // Only the first row is read.
          if (cursor.moveToFirst())
            filename = cursor.getString(nameIndex);
        }

        cursor.close();
      }
    }

    // In case of the K9 attachment provider we need to retrieve the
    // displayname
    if (uriStr.contains("com.android.email.attachmentprovider")
        || uriStr.contains("com.moxier.mail.providers.email")
        || uriStr.contains("com.sec.android.app.email.attachmentprovider")) {
      filename = intent.getStringExtra("VIEW_REQUEST");
      // The "VIEW_REQUEST" extra takes priority over querying the provider.
      if (filename != null)
        return filename;

      String[] projection = new String[] { MediaStore.MediaColumns.DISPLAY_NAME };
      Cursor cursor;
      try {
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
      } catch (SecurityException e) {
        // Refused access yields "" without trying the remaining checks.
        return "";
      }

      if (cursor != null) {
        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        if (nameIndex != -1) {
          filename = cursor.moveToFirst() ? cursor.getString(nameIndex) : "";
        }

        cursor.close();
        // Once the cursor exists this branch returns, skipping all later checks.
        return filename;
      } else {
        Log.error("Failed to get K9 _display_name info");
      }
    }

    // Inbox attachment app
    int endPos = uriStr.lastIndexOf("/attachments");
    if (endPos != -1) {
      String parentUriStr = uriStr.substring(0, endPos);
      Uri inboxUri = Uri.parse(parentUriStr);

      Cursor c = context.getContentResolver().query(inboxUri, null, null, null, null);
      if (c != null) {
        int columnIndex = c.getColumnIndex("joinedAttachmentInfos");
        if (columnIndex != -1 && c.moveToFirst()) {
          String joinedString = c.getString(columnIndex);

          // deduce the id
          int idStart = endPos + "/attachments".length() + 1;
          int bestPos = uriStr.lastIndexOf("/BEST");
          // For ".../attachments/7/BEST" the id is "7". In "7|report.pdf|x" the name is then
          // "report.pdf".
          if (bestPos >= idStart && idStart < uriStr.length()) {
            String id = uriStr.substring(idStart, bestPos);
            int idPos = findIdPos(joinedString, id);
            if (idPos != -1) {
              joinedString = joinedString.substring(id.length() + idPos + 1);

              int end = joinedString.indexOf('|');
              filename = end != -1 ? joinedString.substring(0, end) : joinedString;
            }
          }
        }
        c.close();
      }
    }

    // Borqs mail
    if (uriStr.contains("borqs-mail/messages")) {
      String[] projection = new String[] { "_filename" };
      Cursor cursor;
      cursor = context.getContentResolver().query(uri, projection, null, null, null);

      if (cursor != null) {
        int nameIndex = cursor.getColumnIndex("_filename");
        if (nameIndex != -1) {
          if (cursor.moveToFirst())
            filename = cursor.getString(nameIndex);
        }

        cursor.close();
      }
    }

    if (uriStr.contains("com.remoba.eas.AttachmentProvider")) {
      // The id is the last path segment. parseInt throws NumberFormatException if it is not an
      // integer.
      int dotPos = uriStr.lastIndexOf('/');
      String IDStr = uriStr.substring(dotPos + 1);
      int ID = Integer.parseInt(IDStr);

      String[] projection = new String[] { "ID", "ATT_NAME" };
      Cursor cursor;
      cursor = context.getContentResolver().query(uri, projection, null, null, null);

      if (cursor != null) {
        int nameIndex = cursor.getColumnIndex("ATT_NAME");
        int idIndex = cursor.getColumnIndex("ID");
        if (nameIndex != -1 && idIndex != -1) {
          cursor.moveToFirst();
          // Iterate over the rows until we find our ID
          for (int i = 0; i < cursor.getCount(); ++i) {
            int currentID = cursor.getInt(idIndex);
            if (currentID == ID) {
              filename = cursor.getString(nameIndex);
              break;
            }

            cursor.moveToNext();
          }
        }

        cursor.close();
      }
    }

    // QuickOffice uris make use of the
    // "com.quickoffice.android.DisplayedDocumentName" extra
    // if present. If there is no such extra, the file name is taken from the
    // Uri
    if (isQuickOfficeUri(uri)) {
      // The displayed-name extra takes priority over the last path segment.
      filename = intent.getStringExtra("com.quickoffice.android.DisplayedDocumentName");
      if (filename != null)
        return filename;

      filename = uri.getLastPathSegment();

      String mimeType = null;
      try {
        mimeType = context.getContentResolver().getType(uri);
        if (null == mimeType) {
          // A null or failing type lookup falls back to "text/plain".
          mimeType = "text/plain";
        }
      } catch (Exception e) {
        Log.error("Can't get content type, trying text/plain: ", e);

        if (null == mimeType) {
          mimeType = "text/plain";
        }
      }
      final ArrayList<String> possibleExtensions = FileUtils.getExtensionsForMime(context, mimeType);
      // An extension is appended only when the current one is not among those known for the mime
      // type. ".txt" is used when none are known, otherwise the first one.
      if (null != filename && !possibleExtensions.contains(FileUtils.getExtension(filename).toLowerCase())) {
        if (0 == possibleExtensions.size()) {
          filename += ".txt";
        } else {
          filename += possibleExtensions.get(0);
        }
      }

    }

    // Return "" if no name could be resolved
    if (filename == null) {
      filename = "";
    }

    return filename;
  }
}
