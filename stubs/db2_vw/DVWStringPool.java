/*
 * Stand-in for the host program's string pool, which can't be had here. It answers each id with
 * the text stored under it in DVWStringPool.properties beside this class.
 */
package db2_vw;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Texts of the host program, looked up by their numeric id.
 */
public class DVWStringPool {

    private static final Properties STRINGS = new Properties();

    static {
        try (InputStream in = DVWStringPool.class.getResourceAsStream("DVWStringPool.properties")) {
            STRINGS.load(in);
        }
        catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Returns the text stored under the id, or null when there is none.
     */
    public static String get(int id) {
        return STRINGS.getProperty(Integer.toString(id));
    }
}
