/*
 * Saves the model to data/p2pbm.xml and reloads it through the Main singleton, building the state
 * with Sender first. Before each test the file is deleted and loadData is called, so each test
 * starts from what loading with no file gives: a single root topic whose author is the owner. The
 * singletons are shared across tests, so this reset is what keeps the tests independent of their
 * order.
 */
package p14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;

import p14.util.RdfMessage;
import p14.util.Triple;

/**
 * Main.saveData and Main.loadData, in the data folder of the tests' working directory.
 */
public class SaveLoadTest {

    Main main = Main.getInstance();
    Sender sender = Sender.getInstance();

    @Before
    public void nothingSaved() {
        // The result of delete is ignored, so a missing file is no error and loadData then takes
        // its no-file path.
        new File("data/p2pbm.xml").delete();
        main.loadData();
    }

    @Test
    public void nothingSavedGivesTheOwnersRootTopic() {
        assertEquals(1, main.getTopics().size());
        assertSame(main.getOwner(), main.topicsIterator().next().getAuthor());
    }

    @Test
    public void loadBringsBackTheSavedLinks() {
        Topic root = main.getTopic(1);
        Topic a = sender.addTopic(root, "A");
        Post p = sender.addPost("P", "http://example.org/", root);
        sender.attach(p, a);
        sender.subscribeUser(root, User.duplicate("bob@localhost"));
        sender.excludeUser(a, User.duplicate("carol@localhost"));
        main.saveData();
        // This topic is added after the save, so the count of 2 after loading proves that loadData
        // replaces the in-memory model instead of merging into it.
        sender.addTopic(root, "not saved");
        main.loadData();

        assertEquals(2, main.getTopics().size());
        // Loading builds new objects, so every reference is fetched again, and assertSame checks
        // that the links join those same reloaded instances.
        root = main.getTopic(1);
        a = main.getTopic(2);
        p = main.getPost(p.getUri());
        assertSame(root, a.getParents().iterator().next());
        // The post's topics come back in attachment order: root first, then A.
        Iterator<Topic> topics = p.getTopics().iterator();
        assertSame(root, topics.next());
        assertSame(a, topics.next());
        assertSame(p, root.getPosts().iterator().next());
        assertSame(p, a.getPosts().iterator().next());
        // The reloaded user list holds the owner and the two users named in the subscribe and
        // exclude calls, in this order.
        assertEquals("[alice@localhost, bob@localhost, carol@localhost]", main.getUsers().toString());
        assertSame(main.getUser("bob@localhost"), root.getSubscribers().iterator().next());
        assertSame(main.getUser("carol@localhost"), a.getExcludes().iterator().next());

        sender.detach(p, a);
        assertFalse(p.containsTopic(a) || a.containsPost(p));
    }

    @Test
    public void aReceivedTopicKeepsItsAuthorAndTheOwnerHisId() {
        // The message comes from another user and grants the owner access to that user's root
        // topic; execute applies it to the model as a received change would.
        String bobsRoot = "webop://bob@localhost#Topic/1";
        RdfMessage m = new RdfMessage("bob@localhost", "alice@localhost", new Date());
        m.setTriples(new Triple(bobsRoot, "accessibleBy", "alice@localhost", "createdStmt"));
        m.execute();
        main.saveData();
        assertEquals("alice@localhost", main.getOwner().getId());
        main.loadData();

        assertEquals("alice@localhost", main.getOwner().getId());
        assertEquals("[alice@localhost, bob@localhost]", main.getUsers().toString());
        // Topic number 1 keeps the owner's URI, while the received topic is stored under its own
        // URI and keeps its author and subscriber.
        assertEquals("webop://alice@localhost#Topic/1", main.getTopic(1).getUri());
        Topic t = main.getTopic(bobsRoot);
        assertSame(main.getUser("bob@localhost"), t.getAuthor());
        assertEquals("[alice@localhost]", t.getSubscribers().toString());
    }
}
