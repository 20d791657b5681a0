package p14;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A topic in a parent hierarchy that may have several parents. It holds posts, direct subscribers
 * and excluded users, and its effective audience is worked out by walking up through the parents.
 */
public class Topic implements Serializable {

    /**
     * Fixed so serialized topics stay readable as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 7526474389522776147L;
    private Collection<Post> posts = new LinkedList<Post>();
    private Collection<User> subscribers = new LinkedList<User>();
    private Collection<Post> note = new LinkedList<Post>();
    private Collection<User> excludes = new LinkedList<User>();
    private User author;
    private Collection<Topic> parents = new LinkedList<Topic>();
    private Collection<String> sourceUri = new LinkedList<String>();
    private int id;
    private String title;
    private String description;

    //<editor-fold defaultstate="collapsed" desc="** Attributs et fonctions **">
    public User getAuthor() {
        return this.author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setParents(Collection<Topic> value) {
        this.parents = value;
    }

    /**
     * Accesss method for parents.
     *
     * @return the Collection of Topic object contained in parents
     */
    public Collection<Topic> getParents() {
        return this.parents;
    }

    /**
     * Iterator for parents.
     *
     * @return an Iterator over the Collection
     */
    public Iterator<Topic> parentsIterator() {
        return parents.iterator();

    }

    /**
     * Adds a Topic object to parents.
     *
     * @param element Topic object to add.
     */
    public boolean addParent(Topic element) {
        return parents.add(element);
    }

    /**
     * Removes a Topic object from parents.
     *
     * @param element Topic object to remove.
     */
    public boolean removeParent(Topic element) {
        return parents.remove(element);
    }

    /**
     * Indicate if parents contain no Topic object.
     *
     * @return true if the Collection contain no object
     */
    public boolean isParentsEmpty() {
        return parents.isEmpty();
    }

    /**
     * Clears the Collection parents.
     */
    public void clearParents() {
        parents.clear();
    }

    /**
     * Checks if a Topic object is in parents.
     *
     * @return true is the object is in parents.
     */
    public boolean containsParent(Topic element) {
        return parents.contains(element);
    }

    /**
     * Checks if all objects in the Collection elements are in parents.
     *
     * @return true is all objects in elements are in parents.
     */
    public boolean containsAllParents(Collection elements) {
        return parents.containsAll(elements);
    }

    /**
     * The number of Topic object in parents.
     */
    public int parentsSize() {
        return parents.size();
    }

    /**
     * Returns and Array representation of parents
     */
    public Topic[] parentsToArray() {
        return parents.toArray(new Topic[parents.size()]);
    }

    public boolean addSourceUri(String element) {
        return sourceUri.add(element);
    }

    public boolean removeSourceUri(String element) {
        return sourceUri.remove(element);
    }

    public boolean containsSourceUri(String element) {
        return sourceUri.contains(element);
    }

    /**
     * Access method for id.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Setter method for id.
     *
     * @param aId the new value for id
     */
    public void setId(int aId) {
        this.id = aId;
    }

    /**
     * calculate the next id for Topic
     */
    public static int getNextId() {
        // One more than the highest id among Main's topics, or 1 when there are none. With ids 2
        // and 7 it returns 8. Ids of topics duplicated from remote URIs take part as well.
        int nextId = 0;
        Main m = Main.getInstance();
        for (Topic t : m.getTopics()) {
            if (t.getId() > nextId) {
                nextId = t.getId();
            }
        }
        return nextId + 1;
    }

    /**
     * Access method for title.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Setter method for title.
     *
     * @param aTitle the new value for title
     */
    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    /**
     * Access method for description.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Setter method for description.
     *
     * @param aDescription the new value for description
     */
    public void setDescription(String aDescription) {
        this.description = aDescription;
    }

    /**
     * Accesss method for posts.
     *
     * @return the Collection of Post object contained in posts
     */
    public Collection<Post> getPosts() {
        return this.posts;
    }

    public void setPosts(Collection<Post> value) {
        this.posts = value;
    }

    /**
     * Adds a Post object to posts.
     *
     * @param element Post object to add.
     */
    public boolean addPost(Post element) {
        return posts.add(element);
    }

    /**
     * Removes a Post object from posts.
     *
     * @param element Post object to remove.
     */
    public boolean removePost(Post element) {
        return posts.remove(element);
    }

    /**
     * Clears the Collection posts.
     */
    public void clearPost() {
        posts.clear();
    }

    /**
     * Checks if a Post object is in posts.
     *
     * @return true is the object is in posts.
     */
    public boolean containsPost(Post element) {
        return posts.contains(element);
    }

    /**
     * Checks if all objects in the Collection elements are in posts.
     *
     * @return true is all objects in elements are in posts.
     */
    public boolean containsAllPosts(Collection elements) {
        return posts.containsAll(elements);
    }

    /**
     * The number of Post object in posts.
     */
    public int postsSize() {
        return posts.size();
    }

    /**
     * Returns and Array representation of posts
     */
    public Post[] postsToArray() {
        return posts.toArray(new Post[posts.size()]);
    }

    public void setNote(Collection<Post> value) {
        this.note = value;
    }

    /**
     * Iterator for note.
     *
     * @return an Iterator over the Collection
     */
    public Iterator noteIterator() {
        return note.iterator();

    }

    /**
     * Adds a Post object to note.
     *
     * @param element Post object to add.
     */
    public boolean addNote(Post element) {
        return note.add(element);
    }

    /**
     * Removes a Post object from note.
     *
     * @param element Post object to remove.
     */
    public boolean removeNote(Post element) {
        return note.remove(element);
    }

    /**
     * Indicate if note contain no Post object.
     *
     * @return true if the Collection contain no object
     */
    public boolean isNoteEmpty() {
        return note.isEmpty();
    }

    /**
     * Clears the Collection note.
     */
    public void clearNote() {
        note.clear();
    }

    /**
     * Checks if a Post object is in note.
     *
     * @return true is the object is in note.
     */
    public boolean containsNote(Post element) {
        return note.contains(element);
    }

    /**
     * Checks if all objects in the Collection elements are in note.
     *
     * @return true is all objects in elements are in note.
     */
    public boolean containsAllNote(Collection elements) {
        return note.containsAll(elements);
    }

    /**
     * The number of Post object in note.
     */
    public int noteSize() {
        return note.size();
    }

    /**
     * Returns and Array representation of note
     */
    public Post[] noteToArray() {
        return note.toArray(new Post[note.size()]);
    }

    public Collection<User> getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(Collection<User> value) {
        this.subscribers = value;
    }

    /**
     * Iterator for subscribers.
     *
     * @return an Iterator over the Collection
     */
    public Iterator subscribersIterator() {
        return subscribers.iterator();

    }

    /**
     * Adds a User object to subscribers.
     *
     * @param element User object to add.
     */
    public boolean addSubscribers(User element) {
        return subscribers.add(element);
    }

    /**
     * Removes a User object from subscribers.
     *
     * @param element User object to remove.
     */
    public boolean removeSubscribers(User element) {
        return subscribers.remove(element);
    }

    /**
     * Indicate if subscribers contain no User object.
     *
     * @return true if the Collection contain no object
     */
    public boolean isSubscribersEmpty() {
        return subscribers.isEmpty();
    }

    /**
     * Clears the Collection subscribers.
     */
    public void clearSubscribers() {
        subscribers.clear();
    }

    /**
     * Checks if a User object is in subscribers.
     *
     * @return true is the object is in subscribers.
     */
    public boolean containsSubscribers(User element) {
        return subscribers.contains(element);
    }

    /**
     * Checks if all objects in the Collection elements are in subscribers.
     *
     * @return true is all objects in elements are in subscribers.
     */
    public boolean containsAllSubscribers(Collection elements) {
        return subscribers.containsAll(elements);
    }

    /**
     * The number of User object in subscribers.
     */
    public int subscribersSize() {
        return subscribers.size();
    }

    /**
     * Returns and Array representation of subscribers
     */
    public User[] subscribersToArray() {
        return subscribers.toArray(new User[subscribers.size()]);
    }

    /**
     * Access method for excludes.
     *
     * @return the Collection of User object contained in excludes
     */
    public Collection<User> getExcludes() {
        return this.excludes;
    }

    public void setExcludes(Collection<User> value) {
        this.excludes = value;
    }

    /**
     * Iterator for excludes.
     *
     * @return an Iterator over the Collection
     */
    public Iterator excludesIterator() {
        return excludes.iterator();

    }

    /**
     * Adds a User object to excludes.
     *
     * @param element User object to add.
     */
    public boolean addExcludes(User element) {
        return excludes.add(element);
    }

    /**
     * Removes a User object from excludes.
     *
     * @param element User object to remove.
     */
    public boolean removeExcludes(User element) {
        return excludes.remove(element);
    }

    /**
     * Indicate if excludes contain no User object.
     *
     * @return true if the Collection contain no object
     */
    public boolean isExcludesEmpty() {
        return excludes.isEmpty();
    }

    /**
     * Clears the Collection excludes.
     */
    public void clearExcludes() {
        excludes.clear();
    }

    /**
     * Checks if a User object is in excludes.
     *
     * @return true is the object is in excludes.
     */
    public boolean containsExcludes(User element) {
        return excludes.contains(element);
    }

    /**
     * Checks if all objects in the Collection elements are in excludes.
     *
     * @return true is all objects in elements are in excludes.
     */
    public boolean containsAllExcludes(Collection elements) {
        return excludes.containsAll(elements);
    }

    /**
     * The number of User object in excludes.
     */
    public int excludesSize() {
        return excludes.size();
    }

    /**
     * Returns and Array representation of excludes
     */
    public User[] excludesToArray() {
        return excludes.toArray(new User[excludes.size()]);
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Constructeurs **">
    /**
     * Default constructor
     */
    public Topic() {
        // author must be set before getUri is called, since getUri dereferences it.
        author = Main.getInstance().getOwner();
        System.err.println("==new topic");
    }

    /**
     * Constructor with parameters.
     */
    public Topic(Topic[] parents, String title, String description) {
        this();
        if (parents != null) {
            for (Topic t : parents) {
                this.parents.add(t);
            }
        }
        // The id is computed before this topic is added to Main, so two topics built before either
        // is added get the same id.
        this.id = getNextId();
        this.title = title;
        this.description = description;
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Fonctions divers **">
    /**
     * return true if the uri represent a Topic
     */
    public static boolean isTopic(String uri) {
        // A plain substring test: any URI containing "Topic" anywhere, such as in an author id,
        // counts as a topic.
        if (uri.indexOf("Topic") != -1) {
            return true;
        }
        return false;

    }

   public Collection<String> getAllSubscribersId() {
      Collection<User> users = new LinkedList<User>();
      getAllSubscribers(users);
      Collection<String> emails = new LinkedList<String>();
      for(User u:users){ emails.add(u.getId());}
      return emails;
   }

    /**
     * Adds this topic's subscribers to the list without duplicates, recurses into each parent,
     * then removes this topic's excludes, so a user excluded here is left out even when a parent
     * has him. A cycle among parents never terminates.
     */
    public void getAllSubscribers(Collection<User> allSubscribers) {
        for (User u : subscribers) {
            if (!allSubscribers.contains(u)) {
                allSubscribers.add(u);
            }
        }

        if (parentsSize() > 0) {
            for (Topic parent : getParents()) {
                parent.getAllSubscribers(allSubscribers);
            }
        }

        allSubscribers.removeAll(excludes);
    }

    public String getUri() {
        return "webop://" + author.getId() + "#Topic/" + id;
    }

    public void update() {
    }

    /**
     * Topics are equal when their uris are, the identity every message uses.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Topic) && ((Topic) o).getUri().equals(getUri());
    }

    @Override
    public int hashCode() {
        return getUri().hashCode();
    }

    /**
     * generates a string representation of the object
     */
    @Override
    public String toString() {
        return "[ID=" + this.id + " " + getUri() + "] " + this.title + "\n";
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Duplicate Topic **">
    /** creates a local copy of a remote topic from its uri and title,
     * and adds it to the topics of Main
     */
    public static Topic duplicate(String uri, String title) {
        // The constructor first assigns a local next id and the local owner as author; both are
        // then replaced with values parsed from the URI. The id computed by the constructor is
        // thrown away.
        Topic newTop = new Topic(new Topic[]{}, title, "");
        newTop.setAuthor(User.duplicate(uri));
        newTop.setId(Topic.parseId(uri));

        Main.getInstance().addTopics(newTop);

        return newTop;
    }

    //--parse
    /* URI = webop://<@mail>#Topic/<id>
     * return the id
     */
    public static int parseId(String uri) {
        String nb = "";
        int id = 0;
        nb = uri.replaceAll("(webop://.*#.*/)", "");
        try {
            id = Integer.parseInt(nb);
        } catch (Exception e) {
            System.out.println("error on getting the id of the topic");

        }
        return id;
    }
//</editor-fold>
}
