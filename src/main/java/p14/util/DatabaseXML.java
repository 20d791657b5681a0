package p14.util;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import p14.User;

/**
 * Saves each key as an XML document (java.beans) in the folder "data" of the working directory.
 * Objects referenced several times in one saved object come back as one object.
 */
public class DatabaseXML implements Database {

    /**
     * A relative path, resolved against the working directory each time it is used.
     */
    private static final File folder = new File("data");

    public void saveObject(String key, Object o) throws IOException {
        folder.mkdirs();
        // Key "p2pbm" gives data/p2pbm.xml. Opening the stream empties any earlier save.
        XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(new File(folder, key + ".xml"))));
        // A user is written as a new user, never as a change of another one (such as the owner that
        // a new Topic starts with): the encoder would carry that change out on the other one.
        encoder.setPersistenceDelegate(User.class, new DefaultPersistenceDelegate() {
            @Override
            protected boolean mutatesTo(Object oldInstance, Object newInstance) {
                // Users with equal ids (User.equals) count as the same user.
                return newInstance instanceof User
                        && (((User) newInstance).getId() == null || oldInstance.equals(newInstance));
            }
        });
        encoder.writeObject(o);
        // Closing finishes the document. Without it the file is left incomplete.
        encoder.close();
    }

    public Object loadObject(String key) throws IOException {
        File file = new File(folder, key + ".xml");
        if (!file.exists()) {
            // Taken by Main.loadData as nothing saved.
            return null;
        }
        XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)));
        // Only the first object is read, because saveObject writes exactly one.
        Object o = decoder.readObject();
        decoder.close();
        return o;
    }

    /**
     * Each call closes its own file, so there is nothing left to close.
     */
    public void close() {
    }
}
