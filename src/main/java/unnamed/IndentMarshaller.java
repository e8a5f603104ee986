/*
 * Writes a self-closing w:ind element to a byte stream and emits only the attributes whose values
 * are non-null. Attributes always appear in a fixed order: the absolute left, right, firstLine and
 * hanging values first, then their chars counterparts. Each value is written through string
 * concatenation, and the text is encoded with the platform default charset.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class IndentMarshaller extends NamespaceDeclarationWriter
{
    protected void writeIndent(ParagraphIndent indent, OutputStream outputStream) throws IOException
    {
        //  <w:ind w:left="1328" w:hanging="468"/>
        outputStream.write("<w:ind".getBytes());
        if (indent.getLeftObject() != null)
        {
            outputStream.write((" w:left=\"" + indent.getLeftObject() + "\"").getBytes());
        }

        if (indent.getRightObject() != null)
        {
            outputStream.write((" w:right=\"" + indent.getRightObject() + "\"").getBytes());
        }
        if (indent.getFirstLine() != null)
        {
            outputStream.write((" w:firstLine=\"" + indent.getFirstLine() + "\"").getBytes());
        }
        if (indent.getHangingObject() != null)
        {
            outputStream.write((" w:hanging=\"" + indent.getHangingObject() + "\"").getBytes());
        }


        // The character-unit attributes are separate values and are written independently of the
        // absolute ones, so both forms can appear together.
        if (indent.getLeftCharsObject() != null)
        {
            outputStream.write((" w:leftChars=\"" + indent.getLeftCharsObject() + "\"").getBytes());
        }
        if (indent.getRightCharsObject() != null)
        {
            outputStream.write((" w:rightChars=\"" + indent.getRightCharsObject() + "\"").getBytes());
        }
        if (indent.getFirstLineChars() != null)
        {
            outputStream.write((" w:firstLineChars=\"" + indent.getFirstLineChars() + "\"").getBytes());
        }

        if (indent.getHangingChars() != null)
        {
            outputStream.write((" w:hangingChars=\"" + indent.getHangingChars() + "\"").getBytes());
        }

        // With every value null the output is just "<w:ind/>".
        outputStream.write("/>".getBytes());
    }
}
