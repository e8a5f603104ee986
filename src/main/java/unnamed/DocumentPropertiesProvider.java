package unnamed;

import com.qo.logger.Log;

import de.schlichtherle.io.ArchiveDetector;
import de.schlichtherle.io.FileInputStream;

import org.apache.poi.hpsf.MarkUnsupportedException;
import org.apache.poi.hpsf.NoPropertySetStreamException;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hpsf.UnexpectedPropertySetTypeException;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class DocumentPropertiesProvider implements NamedItem
{
    private File file;

    DocumentPropertiesProvider(File file)
    {
        this.file = file;
    }

    private static String cachedPath = null;
    private static PageInfo cachedProps = null;

    private static final ArchiveDetector archiveDetector = new ZipArchiveDetector("pptx|xlsx|docx|" +
            "docm|zip|pptx|xlam|xlsm|xltm|xltx|dotm|dotx|ppam|potm|potx|ppsm|ppsx|pptm");

    private static boolean isSupported(File file)
    {
        if (file != null)
        {
            String extension = FileUtils.getExtension(file.getName());
            return FileUtils.isWordDocument(extension) || FileUtils.isExcelDocument(extension) || FileUtils.isPresentation(extension);
        }

        return false;
    }

    private static void loadProperties(File file)
    {
        cachedPath = file.getAbsolutePath();
        cachedProps = null;

        if (FileUtils.isOfficeExtension(FileUtils.getExtension(file.getName())))
        {
            cachedProps = readCoreProps(file);
        }
        else
        {
            cachedProps = readSummaryInfo(file);
        }
    }

    private static PageInfo readCoreProps(File file)
    {
        String path = file instanceof ZipEntryFile ? ((ZipEntryFile)file).getZipPath() : file.getAbsolutePath();
        de.schlichtherle.io.File entry = new de.schlichtherle.io.File(path + "/docProps/core.xml", archiveDetector);
        DocumentProperties pageInfo = new DocumentProperties();
        try
        {
            FileInputStream in = new FileInputStream(entry);
            try
            {
                new GenericXmlDocumentReader().parseInto(in, pageInfo);
                pageInfo.init();
            }
            finally
            {
                IoUtils.closeInputQuietly(in);
            }
        }
        catch (FileNotFoundException e)
        {
            // ignored
        }
        return pageInfo;
    }

    private static boolean isDifferentFile(File file)
    {
        return (!file.getAbsolutePath().equals(cachedPath));
    }

    private static PageInfo readSummaryInfo(File file)
    {
        PageInfo pageInfo = null;

        File fileBuffer = new File(file.getAbsolutePath());

        InputStream   	  fis = null;
        FileChannel 	  fc  = null;
        DocumentInputStream dirBuffer = null;

        try
        {
            final java.io.FileInputStream fileInStream = new java.io.FileInputStream(fileBuffer);
            fis = fileInStream;
            fc = fileInStream.getChannel();

            MappedByteBuffer byteBuffer =
                    fc.map(FileChannel.MapMode.READ_ONLY, 0, fis.available());

            POIFSFileSystem fileSystem = new POIFSFileSystem(new DocumentStorage(byteBuffer));

            DocumentEntry entry = (DocumentEntry) fileSystem.getRoot().getEntry(
                    "\u0005SummaryInformation");

            dirBuffer = new DocumentInputStream(entry);

            SummaryInformation reader =
                    new SummaryInformation(PropertySetFactory.create(dirBuffer));

            pageInfo = new SummaryProperties(reader);
        }
        catch (IOException e)
        {
            Log.error(e);
        }
        catch (NoPropertySetStreamException e)
        {
            Log.error(e);
        }
        catch (MarkUnsupportedException e)
        {
            Log.error(e);
        }
        catch (UnexpectedPropertySetTypeException e)
        {
            Log.error(e);
        }
        finally
        {

            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    // ignored
                }
            }

            if (dirBuffer != null)
            {
                try
                {
                    dirBuffer.close();
                }
                catch (IOException e)
                {
                    // ignored
                }
            }
        }
        return pageInfo;
    }

    @Override
    public String getLabel()
    {
        String result;
        
        if (file != null && isSupported(file))
        {
            boolean reload = isDifferentFile(file);

            if (reload)
            {
                loadProperties(file);
            }
            if (cachedProps != null)
            {
                String title = cachedProps.getCreator();
                result = title == null ? "" : title;
            }
            else
            {
                result = "";
            }
        }
        else
        {
            result = "";
        }
        return result;
    }

    @Override
    public String getTooltip()
    {
        String result;

        if (file != null && isSupported(file))
        {
            boolean rebuild = isDifferentFile(file);

            if (rebuild)
            {
                loadProperties(file);
            }

            if (cachedProps != null)
            {
                String summary = cachedProps.getSubject();
                result = summary == null ? "" : summary;
            }
            else
            {
                result = "";
            }
        }
        else
        {
            result = "";
        }

        return result;
    }
}
