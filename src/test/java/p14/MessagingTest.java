/*
 * Checks that an RdfMessage turned into text by RdfCreator and read back by RdfParser keeps its
 * sender, receiver, date and triples, and that the Jabber link reports connection failures through
 * isConnected instead of throwing. The round trip runs with no network, while the second test
 * needs a local XMPP server on port 5222.
 */
package p14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import p14.util.Jabber;
import p14.util.RdfCreator;
import p14.util.RdfMessage;
import p14.util.RdfParser;
import p14.util.Triple;

/**
 * The wire form of the messages, and the IM link's failures.
 */
public class MessagingTest {

    @Test
    public void everyKindOfTripleSurvivesTheWire() throws Exception {
        Date date = new Date();
        RdfMessage m = new RdfMessage("alice@localhost", "bob@localhost", date);
        // The triples cover quotes, an ampersand, angle brackets, a non-ASCII letter and
        // surrounding spaces in a title, a URL with a query string, and both statement kinds, so
        // escaping and trimming faults show up as mismatches.
        String[][] triples = {
            {"webop://alice@localhost#Post/3", "atom:title", " A \"title\" & <b>é</b> ", "createdStmt"},
            {"webop://alice@localhost#Post/3", "atom:author", "alice@localhost", "createdStmt"},
            {"webop://alice@localhost#Post/3", "atom:url", "http://example.org/?a=1&b=2", "createdStmt"},
            {"webop://alice@localhost#Post/3", "atom:issued", date.toString(), "createdStmt"},
            {"webop://alice@localhost#Post/3", "hasTopic", "webop://alice@localhost#Topic/2", "deletedStmt"},
            {"webop://alice@localhost#Topic/2", "subTopicOf", "webop://alice@localhost#Topic/1", "createdStmt"},
            {"webop://alice@localhost#Topic/2", "inaccessibleBy", "bob@localhost", "createdStmt"},
        };
        for (String[] t : triples) {
            m.getTriples().add(new Triple(t[0], t[1], t[2], t[3]));
        }

        RdfMessage back = RdfParser.parse(RdfCreator.parse(m));
        assertEquals("alice@localhost", back.getFrom());
        assertEquals("bob@localhost", back.getTo());
        // Dates are compared in whole seconds, so a sub-second difference passes: 5999 ms and 5000
        // ms both give 5.
        assertEquals(date.getTime() / 1000, back.getDate().getTime() / 1000);
        // One message can hold several triples; an RDF graph keeps no order among them.
        Set<String> sent = new HashSet<String>();
        for (String[] t : triples) {
            // Each triple is flattened into one space-joined string and collected in a set, so the
            // check ignores order; two identical triples would count once.
            sent.add(String.join(" ", t));
        }
        Set<String> got = new HashSet<String>();
        for (Triple t : back.getTriples()) {
            got.add(t.getSubject() + " " + t.getPredicate() + " " + t.getObject() + " " + t.getStatement());
        }
        assertEquals(sent, got);
    }

    @Test
    public void failuresArePrintedNotThrown() {
        // The port is right but the password is wrong, so connect must fail and leave the link
        // unconnected.
        Jabber wrongPassword = new Jabber("localhost", 5222, "bob", "wrong");
        wrongPassword.connect();
        assertFalse(wrongPassword.isConnected());
        wrongPassword.disconnect();

        // The test expects no server on 5299; run, sendMessage, stop and disconnect on this
        // unconnected link must all return normally, since any exception fails the test.
        Jabber noServer = new Jabber("localhost", 5299, "bob", "bob-secret");
        noServer.connect();
        noServer.run();
        assertFalse(noServer.isConnected());
        noServer.sendMessage("bob@localhost", "subject", "body");
        noServer.stop();
        noServer.disconnect();
    }
}
