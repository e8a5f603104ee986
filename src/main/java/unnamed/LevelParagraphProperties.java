/*
 * Paragraph properties tagged with an outline level, which also hold the character run properties
 * found among their children. init scans the parsed children, keeps the last
 * CharacterRunProperties child it meets, and then runs the parent's init.
 */
package unnamed;

import java.util.List;

import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class LevelParagraphProperties extends ParagraphProperties
{
    private final int paragraphLevel;
    private boolean isCharacterProps;
    /**
     * Starts as an empty CharacterRunProperties, so the getter has an object to return before init
     * or setCharacterProps replaces it.
     */
    private CharacterRunProperties characterProps = new CharacterRunProperties();

    public LevelParagraphProperties()
    {
        paragraphLevel = 0;
    }

    public LevelParagraphProperties(XmlPullParser parser, int pLevel)
    {
        super(parser);
        paragraphLevel = pLevel;
    }

    public int getParagraphLevel()
    {
        return paragraphLevel;
    }

    public void setCharacterProps(CharacterRunProperties prps)
    {
        characterProps = prps;
        isCharacterProps = true;
    }

    public CharacterRunProperties getCharacterProps()
    {
        return characterProps;
    }

    @Override
    public void init()
    {
        if (children != null)
        {
            // Each match overwrites the previous one, so the last CharacterRunProperties child
            // wins.
            for (XmlNode child: (List<XmlNode>) children)
            {
                if (child instanceof CharacterRunProperties)
                {
                    setCharacterProps((CharacterRunProperties)child);
                }
            }
        }
        super.init();
    }
}
