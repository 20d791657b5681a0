package p14.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import p14.Main;
import p14.Post;
import p14.Topic;
import p14.User;
import p14.vocabulary.ATOM;
import p14.vocabulary.WEBOP;

/**
 * A message between two users: either triples, sent as RDF/XML, or a plain text.
 */
public class RdfMessage {

    private String from;
    private String to;
    private Date date;
    /**
     * Null marks a message of triples, and toString relies on it.
     */
    private String text = null;
    private Collection<Triple> triples = new LinkedList<Triple>();

    //<editor-fold defaultstate="collapsed" desc="** Constructeurs **">
    /**
     * A message of triples.
     */
    public RdfMessage(String from, String to, Date date) {
        this.from = from;
        this.to = to;
        this.date = date;
    }

    /**
     * A text message.
     */
    public RdfMessage(String text) {
        this.text = text;
        // The date is the receive time. from stays null until setFrom, and to stays null.
        this.date = new Date();
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Attributs et fonctions **">
    public String getFrom() {
        return this.from;
    }

    public void setFrom(String aFrom) {
        this.from = aFrom;
    }

    public String getTo() {
        return this.to;
    }

    public Date getDate() {
        return this.date;
    }

    /**
     * @return the text, or null for a message of triples
     */
    public String getText() {
        return this.text;
    }

    public Collection<Triple> getTriples() {
        return this.triples;
    }

    /**
     * The message then carries this one triple.
     */
    public void setTriples(Triple t) {
        // Any earlier triples are dropped.
        triples.clear();
        triples.add(t);
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Fonctions divers **">
    /**
     * What goes on the wire: the RDF/XML of the triples, or the text.
     */
    @Override
    public String toString() {
        if (text != null) {
            return text;
        }
        return RdfCreator.parse(this);
    }

    /**
     * Applies each triple to the model of Main, as the sender made the change on his side. A
     * topic or post that is not known yet is added first.
     */
    public void execute() {
        Main main = Main.getInstance();
        for (Triple t : triples) {
            String s = t.getSubject();
            String p = t.getPredicate();
            String o = t.getObject();
            // Any statement other than "createdStmt" counts as deleted.
            boolean created = t.getStatement().equals(WEBOP.createdStmt.getLocalName());

            // The title branches come first. A created title makes or renames the topic or post,
            // and a deleted title removes it.
            if (p.equals(ATOM.title) && created) {
                if (Topic.isTopic(s)) {
                    topic(s).setTitle(o);
                } else {
                    post(s).setTitle(o);
                }
            } else if (p.equals(ATOM.title) && Topic.isTopic(s)) {
                main.removeTopics(main.getTopic(s));
            } else if (p.equals(ATOM.title) && main.getPost(s) != null) {
                // The post leaves the model and each of its topics. Its own topics list is left as
                // it is.
                Post post = main.getPost(s);
                main.removePosts(post);
                for (Topic top : post.getTopics()) {
                    top.removePost(post);
                }
            } else if (p.equals(ATOM.author)) {
                // A deleted title of an unknown post matches no branch and does nothing. author,
                // url and issued are set whatever the statement.
                post(s).setAuthor(User.duplicate(o));
            } else if (p.equals(ATOM.url)) {
                post(s).setUrl(o);
            } else if (p.equals(ATOM.issued)) {
                try {
                    // This is the form of Date.toString(), with English names hence Locale.US. A
                    // bad date leaves created unchanged.
                    post(s).setCreated(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(o));
                } catch (ParseException e) {
                    System.out.println("error on reading the date " + o);
                }
            } else if (p.equals(WEBOP.hasTopic.getLocalName())) {
                Post post = post(s);
                Topic top = topic(o);
                // Both sides change together. A repeated created triple leaves a single link.
                if (!created) {
                    post.removeTopic(top);
                    top.removePost(post);
                } else if (!post.containsTopic(top)) {
                    post.addTopic(top);
                    top.addPost(post);
                }
            } else if (p.equals(WEBOP.subTopicOf.getLocalName()) && !topic(s).containsParent(topic(o))) {
                topic(s).addParent(topic(o));
            } else if (p.equals(WEBOP.accessibleBy.getLocalName()) && !topic(s).containsSubscribers(User.duplicate(o))) {
                topic(s).addSubscribers(User.duplicate(o));
            } else if (p.equals(WEBOP.inaccessibleBy.getLocalName()) && !topic(s).containsExcludes(User.duplicate(o))) {
                topic(s).addExcludes(User.duplicate(o));
            }
        }
    }

    /**
     * The topic of the uri, added with an empty title when it is not known yet.
     */
    private static Topic topic(String uri) {
        Topic t = Main.getInstance().getTopic(uri);
        return (t == null) ? Topic.duplicate(uri, "") : t;
    }

    /**
     * The post of the uri, added with an empty title when it is not known yet.
     */
    private static Post post(String uri) {
        Post p = Main.getInstance().getPost(uri);
        if (p == null) {
            p = new Post(User.duplicate(uri), Topic.parseId(uri), "", null, null, null);
            Main.getInstance().addPosts(p);
        }
        return p;
    }
//</editor-fold>
}
