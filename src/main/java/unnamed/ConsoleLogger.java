/*
 * Prints each log message as one line made of the time, a level letter, the tag and the message.
 * Level 6 goes to standard error, and every other level goes to standard output.
 */
package unnamed;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsoleLogger extends QoLogger
{
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS");

    public ConsoleLogger() {
    }

    @Override
    protected void write(int loglevel, String tag, String message)
    {
        // An example line is "14:03:07.512 W Parser: bad token". Levels 3 to 6 print D, I, W and
        // E, and any other level prints V.
        PrintStream out = loglevel != 6 ? System.out : System.err;
        StringBuilder buffer = new StringBuilder();
        buffer.append(TIME_FORMAT.format(new Date(System.currentTimeMillis())));
        buffer.append(" ");
        switch(loglevel)
        {
            case 3:
                buffer.append("D");
                break;

            case 4:
                buffer.append("I");
                break;

            case 5:
                buffer.append("W");
                break;

            case 6:
                buffer.append("E");
                break;

            default:
                buffer.append("V");
                break;
        }
        buffer.append(" ").append(tag).append(": ").append(message);
        out.println(buffer);
    }
}
