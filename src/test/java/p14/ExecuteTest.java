/*
 * Applies single triples from carol to the shared Main and checks the topics, posts, users and
 * links that RdfMessage.execute leaves behind. Each test starts from the owner and his Root topic,
 * like loadData with nothing saved.
 */
package p14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import p14.util.RdfMessage;
import p14.util.Triple;

/**
 * RdfMessage.execute applying carol's changes, as received, to the owner's model.
 */
public class ExecuteTest {

    static final String TOPIC = "webop://carol@localhost#Topic/5";
    static final String PARENT = "webop://carol@localhost#Topic/4";
    static final String POST = "webop://carol@localhost#Post/7";
    Main main = Main.getInstance();

    /**
     * The model is shared by every test, so it is emptied and reseeded before each one.
     */
    @Before
    public void reset() {
        main.getTopics().clear();
        main.getPosts().clear();
        main.getUsers().clear();
        main.addUsers(main.getOwner());
        main.addTopics(new Topic(null, "Root", ""));
    }

    /**
     * Wraps one triple in a message from carol to alice and applies it at once.
     */
    static void execute(String statement, String subject, String predicate, String object) {
        RdfMessage m = new RdfMessage("carol@localhost", "alice@localhost", new Date());
        m.setTriples(new Triple(subject, predicate, object, statement));
        m.execute();
    }

    @Test
    public void topicTriples() {
        execute("createdStmt", TOPIC, "atom:title", "T");
        Topic t = main.getTopic(TOPIC);
        // The unknown topic is created from its uri, taking its author and its id 5 from it.
        assertEquals("T carol@localhost 5", t.getTitle() + " " + t.getAuthor() + " " + t.getId());
        execute("createdStmt", TOPIC, "atom:title", "T2");
        assertEquals("T2", t.getTitle());
        // Root plus T: the second title only renames the topic.
        assertEquals(2, main.getTopics().size());

        execute("createdStmt", TOPIC, "subTopicOf", PARENT);
        // Repeated on purpose: containsParent keeps the link single, and the unknown parent is
        // added with an empty title.
        execute("createdStmt", TOPIC, "subTopicOf", PARENT);
        assertEquals("", main.getTopic(PARENT).getTitle());
        assertEquals(1, t.parentsSize());
        assertSame(main.getTopic(PARENT), t.getParents().iterator().next());

        execute("createdStmt", TOPIC, "accessibleBy", "alice@localhost");
        // The repeated subscription must not be duplicated; bob becomes a known user, the same
        // object that the exclusion holds.
        execute("createdStmt", TOPIC, "accessibleBy", "alice@localhost");
        execute("createdStmt", TOPIC, "inaccessibleBy", "bob@localhost");
        assertEquals("[alice@localhost]", t.getSubscribers().toString());
        assertSame(main.getUser("bob@localhost"), t.getExcludes().iterator().next());

        // A text message carries no triples, so the three topics (Root, T and its parent) stay.
        new RdfMessage("hello").execute();
        assertEquals(3, main.getTopics().size());
        execute("deletedStmt", TOPIC, "atom:title", "T2");
        assertNull(main.getTopic(TOPIC));
        assertEquals(2, main.getTopics().size());
    }

    @Test
    public void postTriples() {
        // Milliseconds are dropped, as in 1234567 becoming 1234000, since Date.toString and the
        // parse in execute keep only whole seconds.
        Date issued = new Date(1000 * (System.currentTimeMillis() / 1000));
        execute("createdStmt", POST, "atom:title", "P");
        execute("createdStmt", POST, "atom:author", "carol@localhost");
        execute("createdStmt", POST, "atom:url", "http://example.org/");
        execute("createdStmt", POST, "atom:issued", issued.toString());
        execute("createdStmt", POST, "hasTopic", TOPIC);
        // Linking twice still gives one link on each side.
        execute("createdStmt", POST, "hasTopic", TOPIC);
        Post p = main.getPost(POST);
        Topic t = main.getTopic(TOPIC);
        assertEquals("P http://example.org/ carol@localhost 7", p.getTitle() + " " + p.getUrl() + " " + p.getAuthor() + " " + p.getId());
        assertEquals(issued, p.getCreated());
        assertEquals("", t.getTitle());
        assertEquals(1, p.getTopics().size());
        assertSame(t, p.getTopics().iterator().next());
        assertEquals(1, t.postsSize());
        assertSame(p, t.getPosts().iterator().next());

        execute("deletedStmt", POST, "hasTopic", TOPIC);
        assertTrue(p.getTopics().isEmpty() && t.getPosts().isEmpty());
        execute("createdStmt", POST, "hasTopic", TOPIC);
        // Removing the title removes the post from Main and from each of its topics.
        execute("deletedStmt", POST, "atom:title", "P");
        assertNull(main.getPost(POST));
        assertTrue(t.getPosts().isEmpty());
    }
}
