/*
 * Manual driver that starts Main, subscribes a new user to topic 1, and uses Sender to add a topic
 * and to make topic 8 a parent of topic 1. After five seconds it snapshots the received messages,
 * reloads the data and replays each message with execute(). It then prints every topic with its
 * parents and stops.
 */
package test;

import java.util.Collection;
import java.util.LinkedList;

import p14.Main;
import p14.Sender;
import p14.Topic;
import p14.User;
import p14.util.RdfMessage;

public class TestModifyTopic {

	public static void main(String[] args) {
		Main m = Main.getInstance();
		m.loadData();
		m.start();

		User u = new User("demo.user@jabber.fr", "", "", "");
		m.addUsers(u);
		m.getTopic(1).addSubscribers(u);

		Sender.getInstance().addTopic(m.getTopic(1), "My test hello");
		Sender.getInstance().addTopicParent(m.getTopic(8), m.getTopic(1));

		try {
			// Gives the messages sent above time to arrive before the store is read.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Copies the messages into a list so the replay works on this snapshot before the store is
		// cleared.
		Collection<RdfMessage> receivedMessages = new LinkedList<RdfMessage>();
		for (RdfMessage msg : m.messagesToArray()) {
			System.out.println(msg);
			receivedMessages.add(msg);
		}
		// Reloading before replay applies the messages to freshly loaded topics, so the printed
		// parents show their effect.
		m.loadData();
		for (RdfMessage msg : receivedMessages) {
			msg.execute();
		}
		m.clearMessages();

		for (Topic t : m.getTopics()) {
			System.out.println(t + " --> parents: " + t.getParents());
		}

		m.stop();
	}
}
