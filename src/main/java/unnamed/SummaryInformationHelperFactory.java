/*
 * Chooses a NamedItem implementation from the runtime type of the argument: a File, a PptDocument
 * or an OpenXmlPackage, checked in that order so the first match wins. Null or any other type
 * throws IllegalArgumentException.
 */
package unnamed;

import java.io.File;

public class SummaryInformationHelperFactory
{

    public static NamedItem createHelper(Object obj)
    {
        NamedItem helper;
        if (obj == null)
        {
            throw new IllegalArgumentException("obj can't be null");
        }
        if (obj instanceof File)
        {
            helper = new DocumentPropertiesProvider((File) obj);
        }
        else if (obj instanceof PptDocument)
        {
            helper = new TextSourceWrapper((PptDocument) obj);
        }
        else if (obj instanceof OpenXmlPackage)
        {
            helper = new NamedItemAdapter((OpenXmlPackage) obj);
        }
        else
        {
            throw new IllegalArgumentException("unsupported type " + obj.getClass().getName() + " for creating SummaryInformationHelper");
        }
        return helper;
    }

}
