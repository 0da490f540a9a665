/*
 * Global column size fields, plus the content server base read from the "content.server" system
 * property, which falls back to a loopback default when the property is unset.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other;

public class Utils {
    public static int columnWidth;
    public static int columnHeight;

    /**
     * The content server's base address, read from the app's setting "content.server", which the
     * start command and the tests point at the stand-in. The two arguments are not decoded.
     */
    public static String ap3ply34It(String packageName, String key) {
        return System.getProperty("content.server", "http://127.0.0.1:8080/");
    }
}
