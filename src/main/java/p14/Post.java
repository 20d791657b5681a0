package p14;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

/**
 * A bookmark: a title and a URL by an author, attached to one or more topics.
 */
public class Post implements Serializable {

    private static final long serialVersionUID = 2803384623463318536L;
    /**
     * Each link is also kept on the Topic side. RdfMessage.execute always changes both sides
     * together.
     */
    private Collection<Topic> topics = new LinkedList<Topic>();
    private User author;
    private int id;
    private String title;
    private Date created;
    private String url;

    //<editor-fold defaultstate="collapsed" desc="** Attributs et fonctions **">
    public User getAuthor() {
        return this.author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int aId) {
        this.id = aId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    public Date getCreated() {
        return this.created;
    }

    public void setCreated(Date aCreated) {
        this.created = aCreated;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String aUrl) {
        this.url = aUrl;
    }

    /**
     * Accesss method for topics.
     *
     * @return the Collection of Topic object contained in topics
     */
    public Collection<Topic> getTopics() {
        return this.topics;
    }

    public void setTopics(Collection<Topic> value) {
        this.topics = value;
    }

    /**
     * Adds a Topic object to topics.
     *
     * @param element Topic object to add.
     */
    public boolean addTopic(Topic element) {
        return topics.add(element);
    }

    /**
     * Removes a Topic object from topics.
     *
     * @param element Topic object to remove.
     */
    public boolean removeTopic(Topic element) {
        return topics.remove(element);
    }

    /**
     * Checks if a Topic object is in topics.
     *
     * @return true is the object is in topics.
     */
    public boolean containsTopic(Topic element) {
        return topics.contains(element);
    }

    /**
     * calculate the next id for Post
     */
    public static int getNextId() {
        // One more than the highest id among Main's posts, or 1 when there are none.
        int nextId = 0;
        // Posts of other authors count too. For example, ids 2 (own) and 7 (carol's) give 8.
        for (Post p : Main.getInstance().getPosts()) {
            if (p.getId() > nextId) {
                nextId = p.getId();
            }
        }
        return nextId + 1;
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Constructeurs **">
    /**
     * Default constructor
     */
    public Post() {
    }

    /**
     * Constructor with parameters; nothing reads the last update, so it is not kept.
     */
    public Post(User author, int id, String title, Date created, Date lastUpdate, String url) {
        this.author = author;
        this.id = id;
        this.title = title;
        this.created = created;
        this.url = url;
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Fonctions divers **">
    public String getUri() {
        return "webop://" + author.getId() + "#Post/" + id;
    }
//</editor-fold>
}
