package p14.util;

import java.io.IOException;

/**
 * A store of objects, each under a key.
 */
public interface Database {

    /**
     * Everything saved in one call comes back as one object from loadObject under the same key.
     */
    public void saveObject(String key, Object o) throws IOException;

    /**
     * @return the object saved under the key, or null when there is none
     */
    public Object loadObject(String key) throws IOException;

    public void close();
}
