/*
 * Maps a preset line-dash name to an integer code. The eight exact, case-sensitive names give 1 to
 * 8 in the order tested; null or any other string gives 0. For example, "dash" gives 4 and "Dash"
 * gives 0.
 */
package unnamed;

public class DashStyleParser {

    public static int parseDashStyle(String dashStyle)
    {
        int result = 0;

        if (dashStyle != null) {
            if (dashStyle.equals("sysDash")) {
                result = 1;
            } else if (dashStyle.equals("sysDot")) {
                result = 2;
            } else if (dashStyle.equals("sysDashDot")) {
                result = 3;
            } else if (dashStyle.equals("dash")) {
                result = 4;
            } else if (dashStyle.equals("dashDot")) {
                result = 5;
            } else if (dashStyle.equals("lgDash")) {
                result = 6;
            } else if (dashStyle.equals("lgDashDot")) {
                result = 7;
            } else if (dashStyle.equals("lgDashDotDot")) {
                result = 8;
            }
        }

        return result;
    }
}
