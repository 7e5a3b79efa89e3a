package zw.co.afrosoft.instapay;

/**
 * Navigation state shared by MainActivity and the screens it shows in its content frame.
 */
public class GlobalDeclarations {
    /** The screen on show: 0 is home, so Back there closes the app; any other returns home. */
    public static int CurrentView = 0;
    /** The drawer position that opened the current screen: 0-Services ... 6-About Us. */
    public static int IntendedView = 0;
    public static boolean DrawerOpen = false;
    public static boolean ViewAccountDetails = false;
    public static boolean FirstTimeLaunch = true;
    public static boolean BundleExpired = false;
}
