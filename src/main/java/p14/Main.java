package p14;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import p14.util.Database;
import p14.util.DatabaseXML;
import p14.util.Jabber;
import p14.util.RdfMessage;

import test.XMLValueReader;

/**
 * The model of the program: the owner, his topics, posts and known users, the queue of received
 * messages and the IM link. The account comes from the settings file in the working directory.
 */
public class Main {

    /**
     * The settings file, read from the working directory.
     */
    private static final String SETTINGS = "config.xml";

    /**
     * The key under which topics, posts and users are saved together.
     */
    private static final String DATA_KEY = "p2pbm";

    /**
     * The single instance, made on the first call to getInstance. Every class reaches the model
     * through it.
     */
    private static Main me = null;
    private User owner;
    private Jabber im;
    private Collection<Topic> topics = new LinkedList<Topic>();
    private Collection<Post> posts = new LinkedList<Post>();
    private Collection<User> users = new LinkedList<User>();
    /**
     * Filled by Jabber.processPacket with each received message, whether RDF or text.
     */
    private Collection<RdfMessage> messages = new LinkedList<RdfMessage>();

    public static void main(String[] args) {
        GUIv2.getInstance().setVisible(true);
    }

    /**
     * Lazily creates the single instance.
     */
    public static Main getInstance() {
        if (me == null) {
            me = new Main();
        }
        return me;
    }

    /**
     * Reads the account from the settings; the IM link is made but not connected.
     */
    private Main() {
        // The keys read are server, user, port and password. A missing or non-numeric port makes
        // Integer.parseInt throw.
        Map<String, String> settings = XMLValueReader.read(SETTINGS);
        String server = settings.get("server");
        String user = settings.get("user");
        // For example, user "alice" on server "localhost" gives "alice@localhost". This is used as
        // both the id and the email of the owner.
        String jid = user + "@" + server;
        owner = new User(jid, "", jid, "");
        im = new Jabber(server, Integer.parseInt(settings.get("port")), user, settings.get("password"));
    }

    //<editor-fold defaultstate="collapsed" desc="** Attributs et fonctions **">
    public User getOwner() {
        return this.owner;
    }

    public Jabber getIM() {
        return this.im;
    }

    /**
     * The prefix of the owner's own URIs, completed by "Topic/" or "Post/" and an id.
     */
    public String getUri() {
        return "webop://" + owner.getId() + "#";
    }

    public Collection<Topic> getTopics() {
        return this.topics;
    }

    public Iterator<Topic> topicsIterator() {
        return topics.iterator();
    }

    public boolean addTopics(Topic element) {
        return topics.add(element);
    }

    public boolean removeTopics(Topic element) {
        return topics.remove(element);
    }

    /**
     * Finds a topic by its uri, or null.
     */
    public Topic getTopic(String uri) {
        for (Topic t : topics) {
            if (t.getUri().equals(uri)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Finds one of the owner's own topics by its id, or null.
     */
    public Topic getTopic(int id) {
        // Only the owner's own uri is built here, so another user's topic needs getTopic(String).
        return getTopic(getUri() + "Topic/" + id);
    }

    public Collection<Post> getPosts() {
        return this.posts;
    }

    public boolean addPosts(Post element) {
        return posts.add(element);
    }

    public boolean removePosts(Post element) {
        return posts.remove(element);
    }

    /**
     * Finds a post by its uri, or null.
     */
    public Post getPost(String uri) {
        for (Post p : posts) {
            if (p.getUri().equals(uri)) {
                return p;
            }
        }
        return null;
    }

    public Collection<User> getUsers() {
        return this.users;
    }

    public boolean addUsers(User element) {
        return users.add(element);
    }

    /**
     * Finds a user by his JID or by his uri, or null.
     */
    public User getUser(String idOrUri) {
        for (User u : users) {
            if (u.getId().equals(idOrUri) || u.getUri().equals(idOrUri)) {
                return u;
            }
        }
        return null;
    }

    public boolean addMessages(RdfMessage element) {
        return messages.add(element);
    }

    public boolean removeMessages(RdfMessage element) {
        return messages.remove(element);
    }

    public Iterator<RdfMessage> messagesIterator() {
        return messages.iterator();
    }

    public int messagesSize() {
        return messages.size();
    }

    public RdfMessage[] messagesToArray() {
        return messages.toArray(new RdfMessage[messages.size()]);
    }

    public void clearMessages() {
        messages.clear();
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Service **">
    /**
     * (Re)starts the IM session with the current account.
     */
    public void start() {
        // The listener and the old connection are dropped first, because connect() replaces the
        // connection with a new one.
        im.stop();
        im.disconnect();
        im.connect();
        im.run();
    }

    public void stop() {
        im.stop();
        im.disconnect();
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Load / Save **">
    /**
     * Saves topics, posts and users as one object graph, so the links between them stay shared.
     */
    public void saveData() {
        Database db = new DatabaseXML();
        try {
            // The order topics, posts, users is the order loadData reads back as indexes 0, 1 and
            // 2.
            db.saveObject(DATA_KEY, new Object[]{topics, posts, users});
            db.close();
        } catch (IOException e) {
            System.out.println("error on saving the data: " + e);
        }
    }

    /**
     * Replaces the model with the saved one; with nothing saved, the owner and his root topic.
     */
    @SuppressWarnings("unchecked")
    public void loadData() {
        Object[] data = null;
        Database db = new DatabaseXML();
        try {
            // The cast throws if the saved file holds something other than an array.
            data = (Object[]) db.loadObject(DATA_KEY);
            db.close();
        } catch (IOException e) {
            System.out.println("error on loading the data: " + e);
        }
        // data is null when nothing was saved or the load failed. A loaded model keeps its saved
        // users, and the owner is added only to a fresh one.
        if (data != null) {
            topics = (Collection<Topic>) data[0];
            posts = (Collection<Post>) data[1];
            users = (Collection<User>) data[2];
        } else {
            topics = new LinkedList<Topic>();
            posts = new LinkedList<Post>();
            users = new LinkedList<User>();
            users.add(owner);
            topics.add(new Topic(null, "Root", ""));
        }
    }
//</editor-fold>
}
