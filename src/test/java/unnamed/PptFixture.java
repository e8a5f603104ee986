package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hslf.model.AutoShape;
import org.apache.poi.hslf.model.Picture;
import org.apache.poi.hslf.model.ShapeTypes;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.record.SSSlideInfoAtom;
import org.apache.poi.hslf.usermodel.RichTextRun;
import org.apache.poi.hslf.usermodel.SlideShow;

/**
 * Writes the test presentation with the library's own writer: three slides with a title and a
 * bold red bulleted text box; slide 1 also has an ellipse and a PNG picture and advances after
 * 3 s and has a text box with web, mail and phone links; slide 2 is hidden; slide 3 has a sun.
 */
public class PptFixture
{
    /** A 1x1 PNG. */
    static final byte[] PNG = {
        (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0,
        0, (byte) 0x90, 'w', 'S', (byte) 0xDE, 0, 0, 0, 12, 'I', 'D', 'A', 'T', 8, (byte) 0xD7, 99, (byte) 0xF8,
        (byte) 0xCF, (byte) 0xC0, 0, 0, 3, 1, 1, 0, 24, (byte) 0xDD, (byte) 0x8D, (byte) 0xB0, 0, 0, 0, 0, 'I', 'E',
        'N', 'D', (byte) 0xAE, 'B', 0x60, (byte) 0x82 };

    /** Slide show settings: time in ms and flags (4 hidden, 0x400 advance after the time). */
    static SSSlideInfoAtom slideInfo(int time, int flags)
    {
        byte[] b = new byte[24];
        b[2] = (byte) 0xF9;
        b[3] = 0x03;
        b[4] = 16;
        b[8] = (byte) time;
        b[9] = (byte) (time >> 8);
        b[18] = (byte) flags;
        b[19] = (byte) (flags >> 8);
        return new SSSlideInfoAtom(b, 0, b.length);
    }

    public static File write(File file) throws Exception
    {
        SlideShow ppt = new SlideShow();
        int picture = ppt.addPicture(PNG, Picture.PNG);
        for (int i = 1; i <= 3; i++)
        {
            Slide slide = ppt.createSlide();
            slide.addTitle().setText("Title " + i);
            TextBox body = new TextBox();
            body.setText("Point one\rPoint two");
            RichTextRun run = body.getTextRun().getRichTextRuns()[0];
            run.setBold(true);
            run.setFontColor(Color.RED);
            run.setBullet(true);
            run.setFontSize(20);
            body.setAnchor(new Rectangle(100, 150, 400, 100));
            slide.addShape(body);
            if (i == 1)
            {
                AutoShape ellipse = new AutoShape(ShapeTypes.Ellipse);
                ellipse.setAnchor(new Rectangle(500, 300, 100, 80));
                slide.addShape(ellipse);
                // web, mail and phone links, one a line, from (100, 400)
                TextBox link = new TextBox();
                link.setText("www.example.com\ra@example.com\r555-123-4567");
                link.setAnchor(new Rectangle(100, 400, 400, 80));
                slide.addShape(link);
                Picture pic = new Picture(picture);
                pic.setAnchor(new Rectangle(20, 300, 50, 50));
                slide.addShape(pic);
            }
            if (i == 3)
            {
                // a sun, whose small rays are drawn with their fill
                AutoShape sun = new AutoShape(ShapeTypes.Sun);
                sun.setAnchor(new Rectangle(210, 290, 120, 120));
                slide.addShape(sun);
            }
            slide.getSheetContainer().appendChildRecord(slideInfo(i == 1 ? 3000 : 0, i == 1 ? 0x400 : i == 2 ? 4 : 0));
        }
        FileOutputStream out = new FileOutputStream(file);
        ppt.write(out);
        out.close();
        return file;
    }
}
