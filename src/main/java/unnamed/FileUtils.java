/*
 * Static helpers for a file browser. They translate between real storage paths and display labels,
 * sort files into types by extension, pick file icons, check and de-duplicate file names, and keep
 * MediaStore and the recent-files list in step after moves and copies. Shared static state
 * connects them: parallel storage arrays filled by initStorageNames; an icon cache and MIME
 * mapping list filled once by initIcons through loadMimeTypes; and a StartupCallback, set by
 * setDataSource, that supplies the extension list for each type. Call setDataSource and
 * initStorageNames before the type checks and path translators.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class FileUtils
{
    /**
     * Forbidden characters. validateFileName rejects a name containing any of them, and
     * replaceInvalidChars turns each one into a space.
     */
    private static final String[] invalidChars = {"\\", "/", ":", "*", "?", "\"", "<", ">", "|", "	"};
    /**
     * Compared case-insensitively against the whole name, so "con" is rejected but "CON.txt"
     * passes.
     */
    private static final String[] reservedNames = {"CON", "PRN", "AUX", "NUL", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9"};
    /**
     * Display labels, index-parallel with storagePaths; entries 0 and 1 are replaced with
     * localized strings by initStorageNames.
     */
    public static String[] storageLabels = {"Recent documents", "Memory card", "Phone memory", "tests", "res", "Internal storage", "Phone storage"};
    /**
     * Root paths without a leading slash. Index 0 also marks the recents pseudo-folder. Indexes 1
     * and 5 start out equal, so prefix scans stop at 1.
     */
    public static String[] storagePaths = new String[FileUtils.storageLabels.length];
    /**
     * Null until initStorageNames fills each slot with "/" plus the matching storagePaths entry;
     * toStoragePath and toMediaPath depend on this.
     */
    public static String[] absoluteStoragePaths = new String[FileUtils.storagePaths.length];
    public static String[] absoluteStorageLabels = new String[FileUtils.storageLabels.length];
    private static final ArrayList wildcardExtensions;
    /**
     * Keys are built-in names ("doc", "folder", "unknown", ...) plus undotted extensions from the
     * MIME table. Extension entries start with a null icon that getFileIcon fills on demand.
     */
    private static final Hashtable<String, IconEntry> iconCache;
    /**
     * One entry per mime-mapping element, rebuilt on each loadMimeTypes call; read by
     * getKnownExtensions and getExtensionsForMime.
     */
    private static final ArrayList<IconEntry> mimeMappings;
    /**
     * Supplies every extension list used by the type checks, which fail if it has not been set.
     */
    private static StartupCallback dataSource;
    
    static {
        FileUtils.storagePaths[0] = "recents";
        FileUtils.storagePaths[1] = "sdcard";
        FileUtils.storagePaths[2] = "data";
        FileUtils.storagePaths[3] = "tests";
        FileUtils.storagePaths[4] = "res";
        FileUtils.storagePaths[5] = "sdcard";
        FileUtils.storagePaths[6] = "emmc";
        wildcardExtensions = new ArrayList();
        FileUtils.wildcardExtensions.add("*");
        iconCache = new Hashtable();
        mimeMappings = new ArrayList();
    }
    
    /**
     * The file's name takes priority over s whenever a file is given. The type checks run before
     * the directory check, so a folder named "notes.doc" gets the document icon.
     */
    public static Drawable getFileIcon(final Context context, final File file, String s) {
        if (file != null) {
            s = file.getName();
        }
        // Reduced to a lowercase dotted extension, such as ".docx", which the type checks below
        // expect.
        s = getExtension(s);
        // Makes sure the built-in icons and MIME entries exist before any cache lookup.
        initIcons(context);
        IconEntry iconEntry = null;
        Drawable drawable2;
        if (isWordDocument(s)) {
            drawable2 = FileUtils.iconCache.get("doc").icon;
        }
        else if (isExcelDocument(s)) {
            drawable2 = FileUtils.iconCache.get("xls").icon;
        }
        else if (isPresentation(s)) {
            drawable2 = FileUtils.iconCache.get("ppt").icon;
        }
        else if (isTextFile(s)) {
            drawable2 = FileUtils.iconCache.get("txt").icon;
        }
        else if (isArchive(s)) {
            drawable2 = FileUtils.iconCache.get("zip").icon;
        }
        else if (isPdf(s)) {
            drawable2 = FileUtils.iconCache.get("pdf").icon;
        }
        else if (file != null && file.isDirectory()) {
            drawable2 = FileUtils.iconCache.get("folder").icon;
        }
        else {
            String key = "";
            // Needs at least one character after the dot; "" and "." fall through to the unknown
            // icon.
            if (s.length() > 1) {
                key = s.substring(1);
                iconEntry = FileUtils.iconCache.get(key);
            }
            if (iconEntry != null) {
                Drawable icon;
                if ((icon = iconEntry.icon) == null) {
                    // For a type known only from the MIME table, the icon is taken from the first
                    // activity that can VIEW that MIME type.
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setComponent(null);
                    Uri fromFile = null;
                    if (file != null) {
                        fromFile = Uri.fromFile(file);
                    }
                    intent.setDataAndType(fromFile, iconEntry.label);
                    final PackageManager packageManager = context.getPackageManager();
                    try {
                        // get(0) throws when no activity matches; the catch then caches the
                        // unknown icon, so each extension is resolved at most once.
                        icon = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER).get(0).loadIcon(packageManager);
                        iconEntry.icon = icon;
                    }
                    catch (Exception ex) {
                        icon = FileUtils.iconCache.get("unknown").icon;
                        iconEntry.icon = icon;
                    }
                    FileUtils.iconCache.put(key, iconEntry);
                }
                drawable2 = icon;
            }
            else {
                drawable2 = FileUtils.iconCache.get("unknown").icon;
            }
        }
        return drawable2;
    }
    
    /**
     * str is compared with a dotted extension, so it must include the dot. Example: (".docx",
     * "report") returns "report.docx"; (".docx", "report.txt") shows a dialog and returns null;
     * (".DOCX", "a.docx") returns "a.docx".
     */
    public static String keepOriginalExtension(final Context context, final String str, final String message) {
        final String extension = getExtension(message);
        String string = null;
        if (extension.equals("")) {
            string = message + str;
        }
        else if (!str.equalsIgnoreCase(extension)) {
            final String string2 = context.getString(ResourceHelper.getStringId("Bad_extension"));
            UiUtils.createHelper(context).setMessage(string2 + " " + extension + "!").setPositiveButton(android.R.string.ok, new CancelOnClickListener()).create().show();
            string = null;
        }
        else {
            string = message;
        }
        return string;
    }
    
    /**
     * Takes everything from the last dot, dot included, and lowercases it: "a.tar.GZ" gives ".gz",
     * and a name with no dot gives "". The whole string is searched, so a dot in a directory name
     * counts too.
     */
    public static String getExtension(String substring) {
        final int lastIndex = substring.lastIndexOf(".");
        String substring2;
        if (lastIndex != -1) {
            substring2 = substring.substring(lastIndex);
        }
        else {
            substring2 = "";
        }
        substring = substring2;
        return substring.toLowerCase();
    }
    
    /**
     * n == -1 clears the path and n >= 1000 swaps the first matching storage-path prefix for its
     * label; any other n leaves s unchanged. Example with the static defaults: ("sdcard/x", 1000)
     * gives "Memory card/x".
     */
    static String translatePath(final String s, final int n) {
        String s2 = s;
        if (n == -1) {
            s2 = "";
        }
        else if (n >= 1000) {
            s2 = s;
            for (int i = 0; i < FileUtils.storagePaths.length; ++i) {
                if (s.startsWith(FileUtils.storagePaths[i])) {
                    s2 = s.replaceFirst(FileUtils.storagePaths[i], FileUtils.storageLabels[i]);
                    break;
                }
            }
        }
        return s2;
    }
    
    /**
     * Returns a buffer whose position is 0 and whose limit is the file size. Only FileInputStream
     * is accepted because a FileChannel is required.
     */
    public static ByteBuffer mapStream(final InputStream inputStream) throws IOException {
        if (!(inputStream instanceof FileInputStream)) {
            Log.error("Mapping generic InputStream is not supported yet");
            throw new InvalidParameterException("InputStream not supported");
        }
        final FileChannel channel = ((FileInputStream)inputStream).getChannel();
        final long size = channel.size();
        // A ByteBuffer is indexed by int, so sizes above Integer.MAX_VALUE cannot be represented.
        if (size > 2147483647L) {
            throw new InvalidParameterException("Files larger 2GB not supported");
        }
        // Files under 1 MiB (1048576 bytes) are copied into a direct buffer; larger ones are
        // memory-mapped read-only.
        if (size < 1048576L) {
            final ByteBuffer allocateDirect = ByteBuffer.allocateDirect((int)size);
            channel.read(allocateDirect);
            ((Buffer)allocateDirect).rewind();
            return allocateDirect;
        }
        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
    }
    
    /**
     * Does nothing when context is null, which leaves the absolute arrays unfilled. Index 1 gets
     * the external storage path with its leading slash removed, so the "/" added below restores
     * it.
     */
    public static void initStorageNames(final Context context) {
        if (context != null) {
            FileUtils.storagePaths[1] = Environment.getExternalStorageDirectory().getPath().substring(1);
            FileUtils.storageLabels[1] = context.getString(ResourceHelper.getStringId("memory_card"));
            FileUtils.storageLabels[0] = context.getString(ResourceHelper.getStringId("recent_documents"));
            for (int i = 0; i < FileUtils.absoluteStoragePaths.length; ++i) {
                FileUtils.absoluteStoragePaths[i] = "/" + FileUtils.storagePaths[i];
                FileUtils.absoluteStorageLabels[i] = "/" + FileUtils.storageLabels[i];
            }
        }
    }
    
    /**
     * Converts a label path back to a real path, then tries images, audio and video in that order,
     * stopping at the first table where a row is deleted.
     */
    public static void removeFromMediaStore(final Context context, final File file) {
        final String mediaPath = toMediaPath(file.getPath());
        final ContentResolver contentResolver = context.getContentResolver();
        if (!deleteMediaEntry(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaPath)) {
            if (!deleteMediaEntry(contentResolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaPath)) {
                deleteMediaEntry(contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaPath);
                return;
            }
        }
    }
    
    /**
     * Keeps every view of the file consistent across a rename. The recent entry is removed first
     * and re-added under the new path only if it existed. The adapter is updated before the disk
     * rename, then the media store is rescanned and the directory reloaded. Any exception is
     * logged and swallowed, so callers get no failure signal.
     */
    public static void moveFile(final VirtualFile virtualFile1, final FileListAdapter documentModel, final VirtualFile virtualFile2, final Context context, final SelectionModel selectionModel, final boolean b) {
        try {
            final boolean file = virtualFile1.isFile();
            boolean removeRecentFile = false;
            if (file) {
                removeRecentFile = RecentFilesManager.getInstance().removeRecentFile(virtualFile1.getPath(), context);
                selectionModel.removeFile(virtualFile1);
            }
            documentModel.applySelection();
            documentModel.replaceItem(virtualFile1, virtualFile2);
            if (b) {
                // When b is set, the rename goes through an intermediate name: the target path
                // with "1" appended.
                final VirtualFile virtualFile3 = new VirtualFile(virtualFile2.getPath() + "1");
                virtualFile1.renameTo(virtualFile3);
                virtualFile3.renameTo(virtualFile2);
            }
            else {
                virtualFile1.renameTo(virtualFile2);
            }
            if (!file) {
                // Only directory moves clear the whole selection; a file move removed just that
                // file above.
                selectionModel.clearSelection();
            }
            // The new path is scanned before the old row is deleted, then the listing is reloaded
            // from the new path.
            scanMediaFile(context, virtualFile2);
            removeFromMediaStore(context, virtualFile1);
            documentModel.loadDirectory(virtualFile2.getPath(), true);
            if (file && removeRecentFile) {
                RecentFilesManager.getInstance().addRecentFile(virtualFile2.getPath(), context);
            }
        }
        catch (Exception ex) {
            Log.error(ex);
        }
    }
    
    public static void setDataSource(final StartupCallback dataSource) {
        FileUtils.dataSource = dataSource;
    }
    
    /**
     * Copies a content URI into file, then records the file in recents under its storage-label
     * path. A missing source is logged and reported as a plain IOException.
     */
    public static void copyFromUri(final File file, final Uri uri, final Context context) throws IOException {
        final ContentResolver contentResolver = context.getContentResolver();
        InputStream openInputStream = null;
        try {
            openInputStream = contentResolver.openInputStream(uri);
        }
        catch (FileNotFoundException cause) {
            Log.error(cause);
        }
        if (openInputStream == null) {
            throw new IOException();
        }
        file.createNewFile();
        final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), OoxmlPackager.BUFFER_SIZE);
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream);
        // Copies one byte at a time; the buffered streams on both sides keep this from hitting the
        // underlying streams for every byte.
        while (true) {
            final int read = bufferedInputStream.read();
            if (read == -1) {
                break;
            }
            bufferedOutputStream.write(read);
        }
        bufferedOutputStream.close();
        bufferedInputStream.close();
        openInputStream.close();
        final String storagePath = toStoragePath(file.getPath());
        RecentFilesManager.getInstance().addRecentFile(storagePath, context);
    }
    
    /**
     * True until a data source is set and the icon cache holds entries, that is, until both
     * setDataSource and initIcons have run.
     */
    public static boolean isUninitialized() {
        boolean b = true;
        if (FileUtils.dataSource != null && FileUtils.iconCache.size() != 0) {
            b = false;
        }
        return b;
    }
    
    /**
     * Returns true only if a matching row was found and the delete removed at least one row.
     */
    private static boolean deleteMediaEntry(final ContentResolver contentResolver, final Uri uri, final String s) {
        final int queryMediaId = queryMediaId(contentResolver, uri, s);
        int delete;
        if (queryMediaId != -1) {
            delete = contentResolver.delete(Uri.withAppendedPath(uri, Integer.toString(queryMediaId)), (String)null, (String[])null);
        }
        else {
            delete = 0;
        }
        return delete > 0;
    }
    
    /**
     * Holds because getFileIcon returns the very drawable cached under "unknown" for every
     * unresolved type.
     */
    public static boolean isUnknownType(final Context context, final String s) {
        return getFileIcon(context, null, s).equals((Object)FileUtils.iconCache.get("unknown").icon);
    }
    
    /**
     * True only when the whole path equals the recents label, so files inside that folder are not
     * matched.
     */
    public static boolean isRecentsFolder(final File file) {
        return isRecentsPath(file.getPath());
    }
    
    /**
     * Sorts in place and returns the same array. n selects name (0), type (1), size (2) or date
     * (3), and b is passed to the comparator. Any other n, or the recents folder, leaves the order
     * unchanged.
     */
    public static File[] sortFiles(final int n, final File[] array, final boolean b, final File file) {
        if (!isRecentsFolder(file)) {
            switch (n) {
                case 0: {
                    Arrays.sort(array, new FileNameComparator(b));
                    break;
                }
                case 1: {
                    Arrays.sort(array, new FileTypeComparator(b));
                    break;
                }
                case 2: {
                    Arrays.sort(array, new FileSizeComparator(b));
                    break;
                }
                case 3: {
                    Arrays.sort(array, new FileDateComparator(b));
                    break;
                }
            }
        }
        return array;
    }
    
    private static int queryMediaId(final ContentResolver contentResolver, final Uri uri, final String str) {
        // Matches the _data path case-insensitively and returns the _id of the first row. It
        // returns -1 when there is no cursor, no _id column or no row.
        final Cursor query = contentResolver.query(uri, new String[] { "_id", "_data" }, "LOWER(_data) = LOWER(?)", new String[] { str.toLowerCase() }, (String)null);
        int int1 = -1;
        if (query != null) {
            final int columnIndex = query.getColumnIndex("_id");
            int1 = -1;
            if (columnIndex != -1) {
                final int count = query.getCount();
                if (count > 0) {
                    query.moveToFirst();
                    int1 = query.getInt(columnIndex);
                }
            }
            query.close();
        }
        return int1;
    }
    
    /**
     * Cuts at the last dot: "a.b.c" gives "a.b", ".profile" gives "" and "readme" is unchanged.
     */
    public static String removeExtension(final String str) {
        final int lastIndex = str.lastIndexOf(".");
        String substring = str;
        if (lastIndex != -1) {
            substring = str.substring(0, lastIndex);
        }
        return substring;
    }
    
    /** Dotted extensions of every type the MIME table names. */
    public static ArrayList<String> getKnownExtensions() {
        // Does not load the MIME table itself, so the list is empty until initIcons or
        // getExtensionsForMime has run.
        final ArrayList<String> list = new ArrayList<String>();
        for (final IconEntry iconEntry : FileUtils.mimeMappings) {
            list.add("." + iconEntry.description);
        }
        return list;
    }
    
    /** A type is enabled when the suite opens it. */
    public static boolean isExtensionEnabled(final String s) {
        // The result comes only from the data source's audio extension list.
        return isAudio(s);
    }
    
    /** Documents the suite opens go to the recent list; archives are browsed, not opened. */
    public static boolean isRecentType(final String s) {
        // The result is true when the extension is in the audio list and not in the archive list.
        return isAudio(s) && !isArchive(s);
    }
    
    /** An existing file that cannot be read. */
    public static boolean isRestricted(final Context context, final String path) {
        // Label paths are converted to real paths first; a file that does not exist is not
        // restricted.
        final File file = new File(toMediaPath(path));
        return file.exists() && !file.canRead();
    }
    
    public static ArrayList getFavoriteExtensions() {
        return FileUtils.dataSource.getFavoriteExtensions();
    }
    
    /**
     * Runs only while the cache is empty, so the first call loads the built-in icons and the MIME
     * table, and later calls do nothing. Built-in entries other than "unknown" start with an empty
     * MIME label.
     */
    public static void initIcons(final Context context) {
        if (FileUtils.iconCache.isEmpty()) {
            FileUtils.iconCache.put("folder", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("folder")), ""));
            FileUtils.iconCache.put("doc", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("doc")), ""));
            FileUtils.iconCache.put("xls", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("xls")), ""));
            FileUtils.iconCache.put("ppt", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("ppt")), ""));
            FileUtils.iconCache.put("txt", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("txt")), ""));
            FileUtils.iconCache.put("zip", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("zip")), ""));
            FileUtils.iconCache.put("pdf", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("pdf")), ""));
            FileUtils.iconCache.put("unknown", new IconEntry(context.getResources().getDrawable(ResourceHelper.getDrawableId("unknown")), "application/octetstream"));
            loadMimeTypes(context);
        }
    }
    
    public static void scanMediaFile(final Context context, final File file) {
        final String mediaPath = toMediaPath(file.getPath());
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.parse("file://" + mediaPath));
        context.sendBroadcast(intent);
    }
    
    /**
     * Checks run in order: forbidden characters, reserved names, empty base name, byte length. The
     * first failure shows a single dialog and returns false.
     */
    public static boolean validateFileName(final Context context, final String s) {
        int i = 0;
        boolean b = true;
        while (i < FileUtils.invalidChars.length) {
            if (s.contains(FileUtils.invalidChars[i])) {
                b = showErrorDialog(context, context.getString(ResourceHelper.getStringId("unsupported_character")) + " " + FileUtils.invalidChars[i]);
                break;
            }
            ++i;
        }
        if (b) {
            int j = 0;
            while (j < FileUtils.reservedNames.length) {
                if (s.equalsIgnoreCase(FileUtils.reservedNames[j])) {
                    b = showErrorDialog(context, context.getString(ResourceHelper.getStringId("forbidden_filename")) + " " + FileUtils.reservedNames[j]);
                    break;
                }
                ++j;
            }
        }
        // Rejects names whose part before the extension is blank, such as ".txt" or "  .doc".
        if (b && removeExtension(s).trim().length() == 0) {
            b = showErrorDialog(context, context.getString(ResourceHelper.getStringId("enter_name")));
        }
        // Measured in encoded bytes of the trimmed name. On Android the default charset is UTF-8,
        // so 112 two-byte characters make 224 bytes and are rejected.
        if (b && s.trim().getBytes().length > 223) {
            b = showErrorDialog(context, context.getString(ResourceHelper.getStringId("filename_too_long")));
        }
        return b;
    }
    
    /**
     * Searches the image, audio and video tables in that order and returns the content URI of the
     * first match, or null. The loop body runs once: it either returns or breaks.
     */
    public static Uri getMediaUri(final Context context, final File file) {
        final String mediaPath = toMediaPath(file.getPath());
        final ContentResolver contentResolver = context.getContentResolver();
        Uri uri2;
        final Uri uri = (uri2 = null);
        int queryMediaId = queryMediaId(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaPath);
        while (true) {
            if (queryMediaId != -1) {
                uri2 = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(queryMediaId));
            }
            else {
                queryMediaId = queryMediaId(contentResolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaPath);
                if (queryMediaId != -1) {
                    uri2 = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Integer.toString(queryMediaId));
                }
                else {
                    queryMediaId = queryMediaId(contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaPath);
                    uri2 = uri;
                    if (queryMediaId == -1) {
                        break;
                    }
                    uri2 = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.toString(queryMediaId));
                }
            }
            return uri2;
        }
        return uri2;
    }
    
    /**
     * Builds the folder under /sdcard named by the sdcard_path_to_store string; the sec_aries
     * model gets an extra "sd" directory level.
     */
    public static String getStoragePrefix(final Context context) {
        final String string = context.getString(ResourceHelper.getStringId("sdcard_path_to_store"));
        String str;
        if (Build.MODEL.equals("sec_aries")) {
            str = "/sdcard/sd/" + string + "/";
        }
        else {
            str = "/sdcard/" + string + "/";
        }
        return str;
    }
    
    public static ArrayList getSpreadsheetExtensions() {
        return FileUtils.dataSource.getSpreadsheetExtensions();
    }
    
    /**
     * Loads the MIME table if it is empty, then returns every dotted extension mapped to the MIME
     * type s, compared case-insensitively; one type can yield several.
     */
    public static ArrayList getExtensionsForMime(final Context context, final String s) {
        final ArrayList<String> list = new ArrayList<String>();
        if (FileUtils.mimeMappings.size() == 0) {
            loadMimeTypes(context);
        }
        for (final IconEntry iconEntry : FileUtils.mimeMappings) {
            if (iconEntry.label.equalsIgnoreCase(s)) {
                list.add("." + iconEntry.description);
            }
        }
        return list;
    }
    
    public static boolean isWordDocument(final String s) {
        // Unlike the other type checks, this one extracts the extension itself, so it accepts a
        // full file name as well as ".doc".
        return FileUtils.dataSource.getWordExtensions().contains(getExtension(s));
    }
    
    public static ArrayList getPresentationExtensions() {
        return FileUtils.dataSource.getPresentationExtensions();
    }
    
    /**
     * Parses the mimetypes XML resource. The latest text event is kept in text and copied into
     * extension or mimeType when their end tags arrive. On the end of mime-mapping, the pair
     * updates or creates the cache entry under the undotted extension and is appended to
     * mimeMappings. Values are not reset between mappings, so a mapping without its own extension
     * reuses the previous one.
     */
    private static void loadMimeTypes(final Context context) {
        String extension = "";
        final XmlResourceParser xml = context.getResources().getXml(ResourceHelper.getXmlId("mimetypes"));
        // Clearing first makes a reload replace the list instead of duplicating it.
        FileUtils.mimeMappings.clear();
        try {
            String mimeType = "";
            String text = "";
            // Event types: 1 = end of document, 3 = end tag, 4 = text
            for (int i = xml.getEventType(); i != 1; i = xml.next()) {
                switch (i) {
                    case 3: {
                        final String name = xml.getName();
                        if ("extension".equals(name)) {
                            extension = text;
                            break;
                        }
                        if ("mime-type".equals(name)) {
                            mimeType = text;
                            break;
                        }
                        if ("mime-mapping".equals(name)) {
                            if (extension != null && mimeType != null) {
                                IconEntry iconEntry = FileUtils.iconCache.get(extension);
                                if (iconEntry == null) {
                                    iconEntry = new IconEntry(null, mimeType);
                                }
                                else {
                                    // A built-in key such as "doc" keeps its bundled icon and
                                    // gains the MIME type from the table.
                                    iconEntry.label = mimeType;
                                }
                                FileUtils.iconCache.put(extension, iconEntry);
                                FileUtils.mimeMappings.add(new IconEntry(null, mimeType, extension));
                                break;
                            }
                            Log.error("Loading mimetype failed. Ext=" + extension + " type=" + mimeType);
                        }
                        break;
                    }
                    case 4: {
                        text = xml.getText();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        catch (Exception ex) {
            Log.error(ex);
        }
        finally {
            xml.close();
        }
    }
    
    /**
     * Always returns false, so validateFileName can show the error and record the failure in a
     * single assignment.
     */
    private static boolean showErrorDialog(final Context context, final String s) {
        UiUtils.createHelper(context).setMessage(s).setPositiveButton(android.R.string.ok, new CancelOnClickListener()).create().show();
        return false;
    }
    
    /**
     * Expects a lowercase dotted extension as returned by getExtension, not a full file name; the
     * same applies to the checks below.
     */
    public static boolean isExcelDocument(final String s) {
        return FileUtils.dataSource.getSpreadsheetExtensions().contains(s);
    }
    
    public static ArrayList getPdfExtensions() {
        return FileUtils.dataSource.getPdfExtensions();
    }
    
    public static boolean isPresentation(final String s) {
        return FileUtils.dataSource.getPresentationExtensions().contains(s);
    }
    
    public static ArrayList getAudioExtensions() {
        return FileUtils.dataSource.getAudioExtensions();
    }
    
    public static boolean isTextFile(final String s) {
        return FileUtils.dataSource.getTextExtensions().contains(s);
    }
    
    public static ArrayList getVideoExtensions() {
        return FileUtils.dataSource.getVideoExtensions();
    }
    
    public static boolean isPdf(final String s) {
        return FileUtils.dataSource.getPdfExtensions().contains(s);
    }
    
    public static boolean isArchive(final String s) {
        return FileUtils.dataSource.getArchiveExtensions().contains(s);
    }
    
    public static boolean isAudio(final String s) {
        return FileUtils.dataSource.getAudioExtensions().contains(s);
    }
    
    public static boolean isImage(final String s) {
        return FileUtils.dataSource.getImageExtensions().contains(s);
    }
    
    public static boolean isVideo(final String s) {
        return FileUtils.dataSource.getVideoExtensions().contains(s);
    }
    
    public static boolean isRecentsPath(final String str) {
        return str.equals(FileUtils.storageLabels[0]);
    }
    
    /**
     * Each forbidden character becomes a space, so "a/b:c" gives "a b c"; reserved names are not
     * touched.
     */
    public static String replaceInvalidChars(final String str) {
        String replaceAll = str;
        for (int i = 0; i < FileUtils.invalidChars.length; ++i) {
            if (replaceAll.contains(FileUtils.invalidChars[i])) {
                replaceAll = replaceAll.replace(FileUtils.invalidChars[i], " ");
            }
        }
        return replaceAll;
    }
    
    /**
     * Looks up the undotted, lowercased extension in the icon cache and falls back to
     * "application/octetstream". A built-in entry such as "doc" returns "" unless the MIME table
     * lists it.
     */
    public static String getMimeType(final String s) {
        String s2 = "application/octetstream";
        final int lastIndex = s.lastIndexOf(".");
        if (lastIndex != -1) {
            final IconEntry iconEntry = FileUtils.iconCache.get(s.substring(lastIndex + 1).toLowerCase());
            if (iconEntry != null) {
                s2 = iconEntry.label;
            }
        }
        return s2;
    }
    
    /**
     * Replaces the first matching absolute storage path with its label. For example, if external
     * storage is /mnt/sdcard, "/mnt/sdcard/a.doc" becomes the memory-card label plus "/a.doc". It
     * depends on initStorageNames having filled absoluteStoragePaths.
     */
    public static String toStoragePath(final String s) {
        String s2 = s;
        for (int i = 0; i < FileUtils.storagePaths.length; ++i) {
            if (s.startsWith(FileUtils.absoluteStoragePaths[i])) {
                s2 = s.replaceFirst(FileUtils.absoluteStoragePaths[i], FileUtils.storageLabels[i]);
                break;
            }
        }
        return s2;
    }
    
    /**
     * The reverse of toStoragePath. For each index it tries the bare label, then the label with a
     * leading slash, and swaps the first match for the absolute storage path. Paths that match
     * neither are returned unchanged.
     */
    public static String toMediaPath(final String str) {
        String replaceFirst = str;
        for (int i = 0; i < FileUtils.storageLabels.length; ++i) {
            if (str.startsWith(FileUtils.storageLabels[i])) {
                replaceFirst = str.replaceFirst(FileUtils.storageLabels[i], FileUtils.absoluteStoragePaths[i]);
                break;
            }
            if (str.startsWith(FileUtils.absoluteStorageLabels[i])) {
                replaceFirst = str.replaceFirst(FileUtils.absoluteStorageLabels[i], FileUtils.absoluteStoragePaths[i]);
                break;
            }
        }
        return replaceFirst;
    }
    
    /**
     * Exact, case-sensitive match against the dotted Office Open XML extensions, so ".doc" and
     * ".DOCX" return false.
     */
    public static boolean isOfficeExtension(final String str) {
        return str.equals(".docm") || str.equals(".docx") || str.equals(".xlsx") || str.equals(".pptx") || str.equals(".xlam") || str.equals(".xlsm") || str.equals(".xltm") || str.equals(".xltx") || str.equals(".dotm") || str.equals(".dotx") || str.equals(".ppam") || str.equals(".potm") || str.equals(".potx") || str.equals(".ppsm") || str.equals(".ppsx") || str.equals(".pptm");
    }
    
    /**
     * Appends -1, -2 and so on before the extension until no file exists. For example, when
     * "a.txt" and "a-1.txt" exist the result is "a-2.txt". The extension is lowercased in
     * generated names, so "A.TXT" becomes "A-1.txt".
     */
    public static String uniqueFileName(final String s) {
        final String extension = getExtension(s);
        final String removeExtension = removeExtension(s);
        File file = new File(s);
        String str = s;
        int i = 1;
        while (file.exists()) {
            str = removeExtension + "-" + i + extension;
            file = new File(str);
            i++;
        }
        return str;
    }
    
    /**
     * A case-sensitive prefix test only; the rest of the string is not parsed.
     */
    public static boolean isContentUri(final String s) {
        return s.startsWith("content://");
    }
}
