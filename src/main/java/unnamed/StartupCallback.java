package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The suite's file type lists, as dotted lower-case extensions, that FileUtils answers from.
 * "audio" holds every type the suite opens (the file manager's filter), "image" the types browsed
 * like a folder, "video" the types a viewer may open another file of, "favorite" the word
 * processor's types (text included).
 */
public class StartupCallback
{
    private static final ArrayList<String> WORD = list(".doc", ".docx", ".docm", ".dotx", ".dotm");
    private static final ArrayList<String> TEXT = list(".txt");
    private static final ArrayList<String> SPREADSHEET = list(".xls", ".xlsx", ".xlsm", ".xltx", ".xltm", ".xlam");
    private static final ArrayList<String> PRESENTATION = list(".ppt", ".pptx", ".pptm", ".potx", ".potm", ".ppsx",
            ".ppsm", ".ppam");
    private static final ArrayList<String> PDF = list(".pdf");
    private static final ArrayList<String> ARCHIVE = list(".zip");

    private final ArrayList<String> wordProcessor = new ArrayList<String>();
    private final ArrayList<String> documents = new ArrayList<String>();
    private final ArrayList<String> all = new ArrayList<String>();

    public StartupCallback(Context context)
    {
        wordProcessor.addAll(WORD);
        wordProcessor.addAll(TEXT);
        documents.addAll(wordProcessor);
        documents.addAll(SPREADSHEET);
        documents.addAll(PRESENTATION);
        documents.addAll(PDF);
        all.addAll(documents);
        all.addAll(ARCHIVE);
    }

    private static ArrayList<String> list(String... extensions)
    {
        return new ArrayList<String>(Arrays.asList(extensions));
    }

    public ArrayList<String> getWordExtensions()
    {
        return WORD;
    }

    public ArrayList<String> getTextExtensions()
    {
        return TEXT;
    }

    public ArrayList<String> getSpreadsheetExtensions()
    {
        return SPREADSHEET;
    }

    public ArrayList<String> getPresentationExtensions()
    {
        return PRESENTATION;
    }

    public ArrayList<String> getPdfExtensions()
    {
        return PDF;
    }

    public ArrayList<String> getArchiveExtensions()
    {
        return ARCHIVE;
    }

    public ArrayList<String> getImageExtensions()
    {
        return ARCHIVE;
    }

    public ArrayList<String> getAudioExtensions()
    {
        return all;
    }

    public ArrayList<String> getVideoExtensions()
    {
        return documents;
    }

    public ArrayList<String> getFavoriteExtensions()
    {
        return wordProcessor;
    }
}
