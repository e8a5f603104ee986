/*
 * Manages temporary storage for serialized objects and raw streams, plus small pid and object
 * files in the app's private storage. Initialization picks a temp directory on internal storage,
 * or on the card when internal storage lacks free space, and records the base paths and an
 * activity prefix; isInited then guards most other methods. Stored objects are serialized to files
 * named by key index, and each File and its SHA-256 digest are kept in two tables under that
 * index. Loading checks the in-memory tempObjectsStore first, then reads the file, verifies the
 * digest and deserializes it. After the first failed object write, sdcardStorageFull stops all
 * later object writes.
 */
package com.qo.android.filesystem;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.qo.logger.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.LinkedList;

import unnamed.OpcPackage;
import unnamed.StorageWriterThread;
import unnamed.ByteBufferCache;
import unnamed.OoxmlPackager;
import unnamed.TempObjectKey;
import unnamed.ChecksumOutputStream;

/**
 * This class allows temporary objects
 * storage management using either internal 
 * or external storage (SDCard).
 */
public final class StorageHelper {

    /**
     * Directory under the external storage root that holds the card temp folder; cleanup and
     * getExtTempDir append "/temp" to it.
     */
    private static final String              HIDDEN_QUICKOFFICE_DIR            = "/.quickoffice";
    /**
     * In-memory objects keyed by Integer index; loadObject looks here before the files, and each
     * successful file store removes the entry under its index.
     */
    public static final Hashtable            tempObjectsStore                  = new Hashtable();

    /**
     * Chosen once in initWithoutDaemonStorageCleaner; null until then.
     */
    private static String                    tempStoragePath                   = null;
    private static boolean                   isInited                          = false;
    private static String                    intStorageBase                    = null;
    private static String                    extStorageBase                    = null;
    /**
     * Maps a key index to the File its object was written to; cleared by cleanup.
     */
    private static final Hashtable           sdcardFiles                       = new Hashtable();
    /**
     * Maps a key index to the SHA-256 digest of the bytes written to that file; loadObjectSdcard
     * refuses to deserialize a file without a matching entry here.
     */
    private static final Hashtable           sdcardDigests                     = new Hashtable();
    /**
     * Suffix counter for storeStream file names; cleanup resets it to 0, so names restart, e.g.
     * prefix "qo" gives qo0, qo1 again.
     */
    private static int                       recordNumber                      = 0;
    private static String                    activityPrefix                    = null;
    private static final int                 THREAD_BUFFER_SIZE                = 1024 * 16;                   // 16kbytes
    /**
     * 100 MiB, 104,857,600 bytes; a location qualifies only if its free space is strictly greater.
     */
    private static final int                 REQUIRED_TEMP_SPACE               = 1024 * 1024 * 100;           //in bytes
    private static final String              CAN_T_STORE_TEMP_FILE_OUTPUT      = "Can't store temp file output: ";
    /**
     * Index source for nextKey; unlike recordNumber, cleanup does not reset it.
     */
    private static int                       uniKey                            = 0;
    private static final StorageWriterThread storageThread                     = new StorageWriterThread();
    public static final LinkedList           storageFIFO                       = new LinkedList();
    private static final ThreadLocal         threadBuffer                      = new ByteBufferCache();
    /**
     * Set on the first IOException in either object store method; no code here clears it.
     */
    private static boolean                   sdcardStorageFull                 = false;

    public static char[] allocateChars(final int size) {
        return null;
    }

    /**
     * Post-increment, so the first key has index 0, the next index 1, and so on.
     */
    public static TempObjectKey nextKey() {
        return new TempObjectKey(3000L, uniKey++);
    }

    public static void init(Context context, final String prefix) {
        initStorage(context, prefix, false);
    }

    /**
     * Does nothing once initialized, so a later call with runCleaner true does not start the
     * cleaner thread; that matters because a Thread may be started only once.
     */
    public static void initStorage(Context context, final String prefix, boolean runCleaner) {
        if (!isInited) {
            initWithoutDaemonStorageCleaner(context, prefix);
            if (runCleaner) {
                runDaemonStorageCleaner();
            }
        }
    }

    /**
     * Reads the 4-byte int written by storePid for the same prefix; returns -1 when not
     * initialized, when the file is missing, or when reading fails. Whenever the file exists it is
     * deleted after the read attempt, even if the read failed, so each pid can be read once.
     */
    public static int readPid(String name) {
        if (!isInited) return -1;
        int pid = -1;
        File file = new File(intStorageBase + "/" + name + ".pid");
        if (!file.exists()) {
            return -1;
        }
        DataInputStream input = null;
        try {
            input = new DataInputStream(new FileInputStream(file));
            pid = input.readInt();
        } catch (Exception e) {
            Log.error("Can't load pid file:", e);
            pid = -1;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
        // the pid file is deleted once it has been read
        file.delete();
        return pid;
    }

    /**
     * Writes this process's id as a big-endian int to <internal files dir>/<prefix>.pid, which
     * readPid(prefix) reads back.
     */
    public static void storePid() {
        if (!isInited) return;
        int pid = android.os.Process.myPid();
        File file = new File(intStorageBase + "/" + activityPrefix + ".pid");
        DataOutputStream output = null;
        try {
            output = new DataOutputStream(new FileOutputStream(file));
            output.writeInt(pid);
        } catch (Exception e) {
            Log.error("Can't store pid file:", e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static int readChars(char[] dest, int offset, int len) {
        return -1;
    }

    public static String lookupString(final int resId) {
        return null;
    }

    /**
     * Reads from the app-private files area; any failure, including a missing file or a class that
     * cannot be resolved, yields null, the same as a stored null.
     */
    public static Object readObjectFile(String name, Context context) {
        // read object file from internal storage
        try {
            ObjectInputStream istream = new ObjectInputStream(new BufferedInputStream(context.openFileInput(name), 8096));
            Object obj = istream.readObject();
            istream.close();
            return obj;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name; failures are only logged.
     */
    public static void writeObjectFile(String name, Context context, Object obj) {
        // write object to internal storage file
        try {
            final ObjectOutputStream ostream = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE), 8096));
            ostream.writeObject(obj);
            ostream.close();
        } catch (final Exception ex) {
            Log.error(ex);
        }
    }

    /**
     * Initialize the storage and choose the temp directory.
     */
    private static void initWithoutDaemonStorageCleaner(Context context, final String prefix) {
        if (!isInited) {
            intStorageBase = context.getFilesDir().getAbsolutePath();
            extStorageBase = Environment.getExternalStorageDirectory().getAbsolutePath();

            final StatFs sdStorage = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            // The block count is widened to long before multiplying so large partitions do not
            // overflow int; e.g. 30,000 free blocks of 4,096 bytes is 122,880,000 bytes, above the
            // threshold, so internal storage is chosen.
            long intFree = (long) sdStorage.getAvailableBlocks() * sdStorage.getBlockSize();
            long extFree = 0;
            final boolean mounted = isMedialMounted();
            if (mounted) {
                final StatFs extStorage = new StatFs(extStorageBase);
                extFree = (long) extStorage.getAvailableBlocks() * extStorage.getBlockSize();
            }

            // Internal storage wins whenever it has room; the card is used only if it is mounted
            // and has room, and otherwise internal storage is used anyway.
            if (intFree > REQUIRED_TEMP_SPACE) {
                tempStoragePath = intStorageBase + "/temp";
            } else if (mounted && (extFree > REQUIRED_TEMP_SPACE)) {
                tempStoragePath = extStorageBase + "/.quickoffice/temp";
            } else {
                //if there's not enough space anywhere, fall back to internal storage
                tempStoragePath = intStorageBase + "/temp";
            }

            // Both mkdirs and mkdir are tried and their results ignored; a directory that already
            // exists is simply kept.
            final File dir = new File(tempStoragePath);
            if (dir.mkdirs()) {
                //Let's we exhaust all possibilities to create the dir
            }
            dir.mkdir();
            activityPrefix = prefix;
            // The flag is set once the paths and prefix are assigned, so every method guarded by
            // isInited, cleanup included, sees them.
            isInited = true;
            // Only the "qo" prefix wipes temp data at init, and cleanup empties both the internal
            // and the card temp folders, not just the chosen one.
            if ("qo".equals(prefix)) {
                cleanup();
            }
        }
    }

    /**
     * True only for the exact MEDIA_MOUNTED state, so a read-only card counts as not mounted.
     */
    private static boolean isMedialMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Empties both temp folders but keeps the folders themselves; tempObjectsStore, uniKey and
     * sdcardStorageFull are left as they are. Keys stored before the call then load as null,
     * because their index is no longer in sdcardFiles.
     */
    public static void cleanup() {
        if (isInited) {
            deleteRecursively(new File(intStorageBase + "/temp"));
            deleteRecursively(new File(extStorageBase + HIDDEN_QUICKOFFICE_DIR + "/temp"));
            sdcardFiles.clear();
            sdcardDigests.clear();
            recordNumber = 0;
        }
    }

    /**
     * Deletes the contents of a directory recursively.
     * 
     * @param file - directory to empty
     * @return always true
     */
    public static boolean deleteRecursively(File file) {
        // A null or non-directory argument deletes nothing; subdirectories are emptied first
        // because File.delete removes only empty directories.
        if (null != file && file.isDirectory()) {
            File[] flist = file.listFiles();
            if (null != flist) {
                for (File file2 : flist) {
                    if (file2.isDirectory()) {
                        deleteRecursively(file2);
                    }
                    file2.delete();
                }
            }
        }
        return true;
    }

    /**
     * The argument is a key index; the result is null when the object is neither in memory nor
     * loadable from a verified file.
     */
    public static Serializable loadObject(Integer tKey) {
        Serializable ret = null;
        try {
            ret = (Serializable) tempObjectsStore.get(tKey);
            if (ret == null) {
                ret = loadObjectSdcard(tKey);
            }
        } catch (Exception ex) {
            Log.error("Can't open temp file input: ", ex);
            ret = null;
        }
        return ret;
    }

    public static int readLength(String path) {
        return -1;
    }

    /**
     * Copies the stream to a new temp file and returns its path, or "" when not initialized or on
     * an IOException. The input stream is not closed here.
     */
    public static String storeStream(InputStream input) {
        if (!isInited) {
            return "";
        }

        // The counter advances even if the write then fails, so a failed name is never reused
        // before cleanup.
        String path = tempStoragePath + "/" + activityPrefix + recordNumber++;
        final byte[] buf = new byte[OoxmlPackager.BUFFER_SIZE];
        int len = 0;
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(new File(path));
            while (true) {
                len = input.read(buf);
                if (len <= 0) {
                    break;
                }
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
            Log.error(CAN_T_STORE_TEMP_FILE_OUTPUT, e);
            path = "";
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
        return path;
    }

    /**
     * Creates a temp object key from the object's hash code.
     */
    public static TempObjectKey createKey(Serializable o) {
        // Two objects with equal hash codes get the same index and therefore the same file name;
        // the later store replaces the earlier file.
        return new TempObjectKey(3000L, o.hashCode());
    }

    public static InputStream openTempInput(final String path) {
        if (!isInited) {
            return null;
        }
        de.schlichtherle.io.FileInputStream fileInput;
        try {
            // The path is opened through the archive-aware File type with
            // OpcPackage.ARCHIVE_DETECTOR, and the stream is wrapped in a 64 KiB buffer; null is
            // returned if not initialized or not found.
            final de.schlichtherle.io.File jarFile = new de.schlichtherle.io.File(path, OpcPackage.ARCHIVE_DETECTOR);
            fileInput = new de.schlichtherle.io.FileInputStream(jarFile);
        } catch (final FileNotFoundException e) {
            Log.error("Can't open temp file input: ", e);
            return null;
        }
        return new BufferedInputStream(fileInput, 65536);
    }

    /** Obtains a new key and stores the object in a temp file under it.
     * @param o -- object to store
     * @return the key, or a key of -1 if storing failed
     */
    public static TempObjectKey storeObject(Serializable o) {
        return storeObjectFile(o, nextKey());
    }

    /**
     * Store object in file
     * @param o -- object to store
     * @param key -- use key to store
     * @return the key, or a new key of -1 if storing failed
     */
    public static TempObjectKey storeObjectFile(Serializable o, final TempObjectKey key) {
        TempObjectKey result;
        if (!sdcardStorageFull) {
            try {
                //evaluate checksum of the resource, and use the checksum as the resource id
                final File f = new File(tempStoragePath + "/" + key.getIndex());
                // Bytes flow from ObjectOutputStream through ChecksumOutputStream and
                // DigestOutputStream to the file, so the digest covers exactly the bytes written
                // to disk.
                final FileOutputStream outputStream = new FileOutputStream(f);
                final MessageDigest digest = newDigest();
                final DigestOutputStream digestStream = new DigestOutputStream(outputStream, digest);
                final ChecksumOutputStream checksumOutStream = new ChecksumOutputStream(digestStream, OoxmlPackager.BUFFER_SIZE);
                final ObjectOutputStream out = new ObjectOutputStream(checksumOutStream);
                out.writeObject(o);
                out.flush();
                out.close();
                checksumOutStream.close();
                outputStream.close();
                // Only the key's value is replaced, by the stream's checksum; the index, which
                // names the file and the table entries, stays the same.
                key.setValue(checksumOutStream.getChecksum());
                sdcardFiles.put(key.getIndex(), f);
                sdcardDigests.put(key.getIndex(), digest.digest());
                // Dropping the memory copy makes later loads go through the verified file.
                tempObjectsStore.remove(key.getIndex());
                result = key;
            } catch (IOException e) {
                Log.error(CAN_T_STORE_TEMP_FILE_OUTPUT, e);
                //storage is full, so don't try to write to it again
                sdcardStorageFull = true;
                // A failed store returns index -1 and value 0, which callers can test for.
                result = new TempObjectKey(0L, -1);
            }
        } else {
            result = new TempObjectKey(0L, -1);
        }
        return result;
    }

    public static void storeObjectInternal(Serializable o) {
        storeObjectInternalSdcard(o);
    }

    private static void storeObjectInternalSdcard(Serializable o) {
        if (sdcardStorageFull) {
            return;
        }
        // The index comes from hashCode, so the caller gets no key back and must rebuild it with
        // createKey on an equal object to load it.
        final TempObjectKey key = createKey(o);
        final int keyVal = key.getIndex();
        try {
            final File f = new File(tempStoragePath + "/" + keyVal);
            final FileOutputStream outputStream = new FileOutputStream(f);
            final MessageDigest digest = newDigest();
            final DigestOutputStream digestStream = new DigestOutputStream(outputStream, digest);
            // A plain buffer is used instead of the checksum stream because no key value is
            // returned here; the digest is still recorded for verification.
            final BufferedOutputStream buffStream = new BufferedOutputStream(digestStream, OoxmlPackager.BUFFER_SIZE);
            final ObjectOutputStream out = new ObjectOutputStream(buffStream);
            out.writeObject(o);
            out.flush();
            out.close();
            buffStream.close();
            outputStream.close();
            sdcardFiles.put(keyVal, f);
            sdcardDigests.put(keyVal, digest.digest());
            tempObjectsStore.remove(keyVal);
        } catch (IOException e) {
            Log.error(CAN_T_STORE_TEMP_FILE_OUTPUT, e);
            Log.error("Failed obj = " + o);
            sdcardStorageFull = true;
        }
    }

    /**
     * Reads the whole file into memory, compares its SHA-256 with the recorded digest using
     * MessageDigest.isEqual, and deserializes from that same byte array, so the bytes checked are
     * the bytes parsed. Any failure is logged and gives null.
     */
    private static Serializable loadObjectSdcard(Integer tKey) {
        Serializable ret = null;
        try {
            final File f = (File) sdcardFiles.get(tKey);
            if (null == f) {
                throw new IOException("loadObject: key=" + tKey + " not found in sdcard files");
            }
            final byte[] expected = (byte[]) sdcardDigests.get(tKey);
            if (null == expected) {
                throw new IOException("loadObject: key=" + tKey + " has no recorded digest");
            }
            final FileInputStream str = new FileInputStream(f);
            final ByteArrayOutputStream content = new ByteArrayOutputStream();
            try {
                final byte[] buf = new byte[OoxmlPackager.BUFFER_SIZE];
                int len;
                // read returns -1 at end of file, which ends the loop.
                while ((len = str.read(buf)) > 0) {
                    content.write(buf, 0, len);
                }
            } finally {
                str.close();
            }
            final byte[] data = content.toByteArray();
            if (!MessageDigest.isEqual(expected, newDigest().digest(data))) {
                throw new IOException("loadObject: key=" + tKey + " file content changed");
            }
            final ObjectInputStream obstr = new ObjectInputStream(new ByteArrayInputStream(data));
            ret = (Serializable) obstr.readObject();
            obstr.close();
        } catch (Exception ex) {
            Log.error("Can't open temp file input: ", ex);
            ret = null;
        }
        return ret;
    }

    private static void runDaemonStorageCleaner() {
        // Called only from initStorage on its first call, so this Thread is started at most once.
        storageThread.start();
    }

    /**
     * A fresh MessageDigest is returned on each call because an instance carries running state. A
     * missing algorithm becomes an IOException, so the store methods' handlers catch it and set
     * sdcardStorageFull.
     */
    private static MessageDigest newDigest() throws IOException {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            final IOException ioe = new IOException("SHA-256 not available");
            ioe.initCause(e);
            throw ioe;
        }
    }

    public static String getExtTempDir() {
        // The temp folder of the card mounted now (cleanup empties the one of the card at init),
        // whichever temp path init chose, so what is put here lies on the card the browser shows.
        final String tDir = Environment.getExternalStorageDirectory().getAbsolutePath() + HIDDEN_QUICKOFFICE_DIR + "/temp";
        final File dir = new File(tDir);
        if (dir.mkdirs()) {
            //Let's we exhaust all possibilities to create the dir
        }
        dir.mkdir();
        return tDir;
    }

    public static String getTempStoragePath() {
        // Null until initialization has run.
        return tempStoragePath;
    }

    public static String getPrototypesDir() {
        // A single mkdir suffices because the internal files directory already exists; an existing
        // prototypes directory is kept.
        String tDir = intStorageBase + "/prototypes";
        File dir = new File(tDir);
        dir.mkdir();
        return tDir;
    }
}
