package unnamed;

/**
 * Class with helper methods for parsing text direction strings.
 */
public class TextDirectionParser
{
    /**
     * vert and eaVert give 1, vert270 gives 2, and anything else gives 0. Matching is
     * case-sensitive, and null throws NullPointerException.
     */
    public static int parseDirection(String directionValue)
    {
        int direction;
        if(directionValue.equals("vert") || directionValue.equals("eaVert"))
        {
            // vertical, top to bottom
            direction = 1;
        }
        else if(directionValue.equals("vert270"))
        {
            // vertical, bottom to top
            direction = 2;
        }
        else
        {
            // horizontal
            direction = 0;
        }
        return direction;
    }

}
