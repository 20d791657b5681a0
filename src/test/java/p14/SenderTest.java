/*
 * Drives each Sender job against Main's model and checks both the model change and the triples
 * that reach a second Jabber account through a local XMPP server. The owner's link and bob's
 * Jabber connect once per class, and after bob.run his incoming messages land in Main's queue,
 * which receive polls and then clears. Before each test the model is reset to one root topic with
 * bob as subscriber and the queue is emptied, so each expected count holds only for what the test
 * itself sends. Both links must be connected before any send, and bob is stopped before he
 * disconnects.
 */
package p14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import p14.util.Jabber;
import p14.util.RdfMessage;
import p14.util.Triple;

/**
 * Each job of the window through Sender and Main, signed in as the owner of config.xml (alice),
 * with the subscriber bob's own Jabber receiving from the local prosody into Main's queue.
 */
public class SenderTest {

    static Main main = Main.getInstance();
    static Sender sender = Sender.getInstance();
    /**
     * A second client on the same server, signed in as the subscriber, so sent triples make a real
     * round trip.
     */
    static Jabber bob = new Jabber("localhost", 5222, "bob", "bob-secret");
    Topic root;
    User subscriber;

    @BeforeClass
    public static void connect() {
        main.getIM().connect();
        bob.connect();
        bob.run();
        assertTrue(main.getIM().isConnected() && bob.isConnected());
    }

    @AfterClass
    public static void disconnect() {
        bob.stop();
        bob.disconnect();
        main.stop();
    }

    /**
     * A model of one root topic, to which bob subscribes, and an empty queue.
     */
    @Before
    public void reset() {
        // The collections are cleared and refilled directly, not through Sender, so building the
        // fresh root and its subscriber sends nothing.
        main.getTopics().clear();
        main.getPosts().clear();
        main.getUsers().clear();
        root = new Topic(null, "Root", "");
        main.addTopics(root);
        subscriber = User.duplicate("bob@localhost");
        root.addSubscribers(subscriber);
        // Drops anything left in the queue by an earlier test or by late delivery.
        main.clearMessages();
    }

    /**
     * Waits for bob's next n messages, and returns them as "statement subject predicate object"
     * lines, or "from : text" for a text message.
     */
    static List<String> receive(int n) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, then goes on even if fewer lines
        // arrived, so the count check below fails instead of hanging.
        for (int i = 0; i < 100 && main.messagesSize() < n; i++) {
            Thread.sleep(50);
        }
        List<String> lines = new LinkedList<String>();
        for (RdfMessage m : main.messagesToArray()) {
            if (m.getText() != null) {
                lines.add(m.getFrom() + " : " + m.getText());
            }
            for (Triple t : m.getTriples()) {
                lines.add(t.getStatement() + " " + t.getSubject() + " " + t.getPredicate() + " " + t.getObject());
            }
        }
        // Clearing here means the next call sees only messages sent after this one.
        main.clearMessages();
        // The check counts lines, not messages: one added post yields five triple lines.
        assertEquals(lines.toString(), n, lines.size());
        return lines;
    }

    /**
     * Nothing more reaches bob: a text sent now is the next message he gets.
     */
    static void assertNothingMore() throws InterruptedException {
        // The marker is sent last; if a broadcast had reached bob, the queue would hold more than
        // one line and receive(1) would fail.
        main.getIM().sendMessage("bob@localhost", "marker", "end");
        assertEquals("alice@localhost : end", receive(1).get(0));
    }

    @Test
    public void addTopicReachesInheritedSubscriber() throws Exception {
        Topic a = sender.addTopic(root, "A");
        // Adding a topic sends two triples, its title and its subTopicOf link, and these are
        // drained here.
        receive(2);
        // B sits under A, which has no subscriber of its own, so its triples reach bob only
        // through root; the title also checks that markup characters arrive unchanged.
        Topic b = sender.addTopic(a, "B & <C> \"d\"");
        assertSame(b, main.getTopic(b.getUri()));
        assertTrue(b.containsParent(a));
        List<String> got = receive(2);
        assertEquals("createdStmt " + b.getUri() + " atom:title B & <C> \"d\"", got.get(0));
        assertEquals("createdStmt " + b.getUri() + " subTopicOf " + a.getUri(), got.get(1));
    }

    @Test
    public void renameTopicSendsOnlyAChange() throws Exception {
        // Renaming to the current title sends nothing, so only the second rename yields a triple.
        sender.renameTopic(root, "Root");
        sender.renameTopic(root, "New");
        assertEquals("New", root.getTitle());
        assertEquals("createdStmt " + root.getUri() + " atom:title New", receive(1).get(0));
    }

    @Test
    public void removeTopic() throws Exception {
        Topic a = sender.addTopic(root, "A");
        receive(2);
        sender.removeTopic(a);
        assertNull(main.getTopic(a.getUri()));
        // Removing a topic sends only the deletion of its title triple.
        assertEquals("deletedStmt " + a.getUri() + " atom:title A", receive(1).get(0));
    }

    @Test
    public void addPost() throws Exception {
        Post p = sender.addPost("Title", "http://example.org/?a=1&b=2", root);
        assertSame(p, main.getPost(p.getUri()));
        assertTrue(p.containsTopic(root) && root.containsPost(p));
        // Five triples arrive: title, author, url, issued and hasTopic; issued holds a date
        // string, so only its prefix is checked.
        List<String> got = receive(5);
        assertEquals("createdStmt " + p.getUri() + " atom:title Title", got.get(0));
        assertEquals("createdStmt " + p.getUri() + " atom:author alice@localhost", got.get(1));
        assertEquals("createdStmt " + p.getUri() + " atom:url http://example.org/?a=1&b=2", got.get(2));
        assertTrue(got.get(3).startsWith("createdStmt " + p.getUri() + " atom:issued "));
        assertEquals("createdStmt " + p.getUri() + " hasTopic " + root.getUri(), got.get(4));
    }

    @Test
    public void renamePost() throws Exception {
        Post p = sender.addPost("Title", "http://example.org/", root);
        receive(5);
        sender.renamePost(p, "Other");
        assertEquals("Other", p.getTitle());
        assertEquals("createdStmt " + p.getUri() + " atom:title Other", receive(1).get(0));
    }

    @Test
    public void removePost() throws Exception {
        Post p = sender.addPost("Title", "http://example.org/", root);
        receive(5);
        sender.removePost(p);
        assertNull(main.getPost(p.getUri()));
        assertFalse(root.containsPost(p));
        assertEquals("deletedStmt " + p.getUri() + " atom:title Title", receive(1).get(0));
    }

    @Test
    public void attachAndDetachPost() throws Exception {
        Topic a = sender.addTopic(root, "A");
        Post p = sender.addPost("Title", "http://example.org/", root);
        // Two triples for the topic plus five for the post make seven.
        receive(7);
        sender.attach(p, a);
        assertTrue(p.containsTopic(a) && a.containsPost(p));
        assertEquals("createdStmt " + p.getUri() + " hasTopic " + a.getUri(), receive(1).get(0));
        sender.detach(p, a);
        assertFalse(p.containsTopic(a) || a.containsPost(p));
        assertEquals("deletedStmt " + p.getUri() + " hasTopic " + a.getUri(), receive(1).get(0));
    }

    @Test
    public void subscribeSendsTopicAndContent() throws Exception {
        // With no subscriber, the topic and post below send nothing; subscribing then sends
        // accessibleBy and the whole subtree: 1 + root title 1 + A's 2 + the post's 5 = 9, ending
        // with hasTopic.
        root.clearSubscribers();
        Topic a = sender.addTopic(root, "A");
        Post p = sender.addPost("Title", "http://example.org/", a);
        sender.subscribeUser(root, subscriber);
        assertEquals("[bob@localhost]", root.getAllSubscribersId().toString());
        List<String> got = receive(9);
        assertEquals("createdStmt " + root.getUri() + " accessibleBy bob@localhost", got.get(0));
        assertEquals("createdStmt " + root.getUri() + " atom:title Root", got.get(1));
        assertEquals("createdStmt " + a.getUri() + " atom:title A", got.get(2));
        assertEquals("createdStmt " + a.getUri() + " subTopicOf " + root.getUri(), got.get(3));
        assertEquals("createdStmt " + p.getUri() + " atom:title Title", got.get(4));
        assertEquals("createdStmt " + p.getUri() + " hasTopic " + a.getUri(), got.get(8));
    }

    @Test
    public void excludedUserGetsNoMoreBroadcasts() throws Exception {
        Topic a = sender.addTopic(root, "A");
        receive(2);
        // Excluding bob on A sends one inaccessibleBy triple, after which content added under A
        // reaches him no more.
        sender.excludeUser(a, main.getUser("bob@localhost"));
        assertEquals("createdStmt " + a.getUri() + " inaccessibleBy bob@localhost", receive(1).get(0));
        sender.addPost("Title", "http://example.org/", a);
        assertNothingMore();
        sender.excludeUser(root, main.getUser("bob@localhost"));
        // Exclusion keeps bob in root's subscriber set but filters him out of the ids that
        // broadcasts go to.
        assertTrue(root.containsSubscribers(subscriber) && root.getAllSubscribersId().isEmpty());
        assertEquals("createdStmt " + root.getUri() + " inaccessibleBy bob@localhost", receive(1).get(0));
        sender.addTopic(root, "A");
        sender.renameTopic(root, "New");
        assertNothingMore();
    }

    @Test
    public void textMessageReachesQueue() throws Exception {
        // A text with markup characters comes back unchanged, prefixed by the sender's id.
        main.getIM().sendMessage("bob@localhost", "short msg", "Hello <bob> & co");
        assertEquals("alice@localhost : Hello <bob> & co", receive(1).get(0));
    }
}
