/*
 * Live XMPP tests that log in to a public server. testJabber starts a p14.util.Jabber client and
 * polls for about a minute. It sends occasional random messages and answers, then discards, each
 * RdfMessage that appears in Main's shared message store. xtestSimple lacks the test prefix, so
 * JUnit 3 does not run it.
 */
package test;

import junit.framework.TestCase;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import p14.Main;
import p14.util.RdfMessage;

public class Jabber extends TestCase {

	public void testJabber() {
		p14.util.Jabber im = new p14.util.Jabber("jabber.fr", 5222, "demo.user", "PASSWORD");
		im.connect();
		im.run();
		// 600 passes with a 100 ms sleep each make the run last about 60 seconds.
		for (int i=0; i<600; i++) {
			try {
				Thread.sleep(100);
				// A 2% chance per pass sends about 12 messages over the whole run on average.
				if (Math.random() < 0.02) {
					im.sendMessage("demo.group@chat.example", "Ca va ?", "Hello! C'est pas top, hein ?");
				}

				if (Main.getInstance().messagesSize() > 0) {
					RdfMessage m = Main.getInstance().messagesIterator().next();
					im.sendMessage("demo.peer@chat.example", "Auto-reply", "You've just sent me: " + m);
					// Removing the answered message keeps the next pass from replying to it again.
					Main.getInstance().removeMessages(m);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		im.stop();
		im.disconnect();
		System.out.println("Stopped");
	}
	
	// Simple test: connect, then keep sending Howdy at random intervals
	public void xtestSimple() {
		try {
			XMPPConnection con = new XMPPConnection("jabber.fr");
			con.login("demo.user", "PASSWORD");
			Chat newChat = con.createChat("demo.group@chat.example");
			// The loop has no exit, so this method runs until the process is killed or a send
			// throws.
			while (true) {
				try {
					Thread.sleep(200);
					if (Math.random()<0.1) {
						newChat.sendMessage("Howdy!");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
}
