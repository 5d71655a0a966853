/*
 * Helpers: reading a resource of the MIDlet's jar whole, splitting text, and handing an address to
 * the phone.
 */
package unnamed;

import bbs.framework.starter.BBSStarter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public final class MathUtil {
    // path is taken from the jar's root.
    public static byte[] readResource(GameHost host, String path) {
        InputStream in = host.getClass().getResourceAsStream("/" + path);
        if (in == null)
            throw new RuntimeException("no resource " + path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            for (int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + path);
        }
        return out.toByteArray();
    }

    // Every piece between separators is kept, empty ones too.
    public static String[] split(String text, String sep) {
        Vector parts = new Vector();
        int start = 0;
        for (int end; (end = text.indexOf(sep, start)) >= 0; start = end + sep.length())
            parts.addElement(text.substring(start, end));
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    // A phone that cannot handle the address leaves it unopened.
    public static void openUrl(BBSStarter starter, String url) {
        try {
            starter.platformRequest(url);
        } catch (ConnectionNotFoundException ignore) {
        }
    }
}
