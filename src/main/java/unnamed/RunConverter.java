package unnamed;

import java.io.IOException;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;

/**
 * Carries text runs between a .doc paragraph and a model paragraph. Reading (setRun, convertRun)
 * adds a run's visible text to a WordParagraph with its character properties: a field shows its
 * result, not its code, and a HYPERLINK field's result becomes a link. Writing (convert) appends a
 * model text run to the .doc paragraph being written.
 */
public class RunConverter extends StyledContentConverter
{
    /** Set by the table converters; runs of a table cell are read the same way. */
    protected boolean inTable;

    private PropertyRun run;
    /** Field nesting: while a field's code is read, code holds it. */
    private int fieldDepth;
    private StringBuilder code;
    private String linkUrl;

    private WordParagraph paragraph;
    private DocumentStyles layout;

    public RunConverter(WordDocumentModel converter, ConversionContext context)
    {
        super(converter, context, null);
    }

    public RunConverter(WordDocumentModel converter, ConversionContext context, WordParagraph paragraph,
            DocumentStyles layout)
    {
        super(converter, context, null);
        this.paragraph = paragraph;
        this.layout = layout;
    }

    public void setRun(PropertyRun run)
    {
        this.run = run;
    }

    /** Adds the current run's visible text, if it has any, to the paragraph. */
    public void convertRun(WordParagraph wp)
    {
        String text = run.getText();
        StringBuilder visible = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case 0x13: // field begin
                    flush(wp, visible);
                    fieldDepth++;
                    code = new StringBuilder();
                    break;
                case 0x14: // field separator: the result follows
                    if (code != null)
                    {
                        linkUrl = parseHyperlink(code.toString());
                        code = null;
                    }
                    break;
                case 0x15: // field end
                    flush(wp, visible);
                    fieldDepth = Math.max(fieldDepth - 1, 0);
                    code = null;
                    linkUrl = null;
                    break;
                case '\r':
                case '\u0007':
                    break;
                default:
                    if (code != null)
                    {
                        code.append(c);
                    }
                    else if (run.isFlagK() && c == 1)
                    {
                        flush(wp, visible);
                        addPicture(wp);
                    }
                    else if (!(run.isFlagK() && c == 8))
                    {
                        // drawn objects are marks of their own
                        visible.append(c);
                    }
                    break;
            }
        }
        flush(wp, visible);
    }

    private void flush(WordParagraph wp, StringBuilder visible)
    {
        if (visible.length() == 0)
        {
            return;
        }
        XCharacterProperties props = new XCharacterProperties();
        new RunPropertiesConverter(converter, context).convertRunProps(run.getParagraphProps(), props);
        WordTextRun textRun = new WordTextRun(props);
        textRun.setText(visible.toString());
        if (linkUrl != null)
        {
            Hyperlink link = new Hyperlink();
            link.setUrl(linkUrl);
            textRun.setHyperlinkIndex(wp.addHyperLink(link));
        }
        wp.addRun(textRun);
        visible.setLength(0);
    }

    /**
     * Adds the run's picture when the Data stream holds one at its offset: a picture run whose
     * size is the image's, scaled as the PICF says, or left to the image when its size is unknown.
     */
    private void addPicture(WordParagraph wp)
    {
        try
        {
            ShapePictureResolver pictures = context.getPictures();
            DocPicture picture = pictures.isEmbeddedPicture(run) ? pictures.getPicture(run, true) : null;
            if (picture == null || picture.getContent() == null)
            {
                return;
            }
            XCharacterProperties props = new XCharacterProperties();
            new RunPropertiesConverter(converter, context).convertRunProps(run.getParagraphProps(), props);
            WordTextRun pictureRun = new WordTextRun(props);
            pictureRun.setInternalObject(new InlinePicture(picture.getContent(),
                    emu(picture.getWidth(), picture.getAspectRatioX()),
                    emu(picture.getHeight(), picture.getAspectRatioY()), picture.suggestFileExtension(),
                    converter.getShapes()));
            pictureRun.setText("\u0001");
            wp.addRun(pictureRun);
        }
        catch (Exception e)
        {
            ConversionContext.LOGGER.error("Picture not read", e);
        }
    }

    /** Pixels at 96 dpi (9525 EMU each) scaled by a percentage, or -1 for an unknown size. */
    private static int emu(int pixels, int percent)
    {
        return pixels > 0 ? pixels * percent / 100 * 9525 : -1;
    }

    /** The address of a HYPERLINK field's code (HYPERLINK "url" or \l "anchor"), else null. */
    static String parseHyperlink(String fieldCode)
    {
        String codeText = fieldCode.trim();
        if (!codeText.toUpperCase().startsWith("HYPERLINK"))
        {
            return null;
        }
        int open = codeText.indexOf('"');
        int close = open < 0 ? -1 : codeText.indexOf('"', open + 1);
        if (open < 0 || close < 0)
        {
            String[] words = codeText.split("\\s+");
            return words.length > 1 ? words[1] : null;
        }
        String address = codeText.substring(open + 1, close);
        return codeText.substring(0, open).contains("\\l") ? "#" + address : address;
    }

    /** Appends a model text run (a page break as a form feed) to the .doc paragraph. */
    @Override
    public void convert(Object source) throws IOException
    {
        WordTextRun textRun = (WordTextRun) source;
        CharacterConverter chars = new CharacterConverter(converter, context, paragraph, textRun);
        chars.convert(textRun.getShading());
        String text = textRun.isHidden() ? "\f" : textRun.getText();
        if (text != null && text.length() > 0 && layout != null)
        {
            layout.insertAfter(text, chars.getCharacterProperties() != null ? chars.getCharacterProperties()
                    : new CharacterProperties());
        }
    }
}
