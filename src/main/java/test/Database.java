/*
 * JUnit test that saves a Topic into an XML-backed database under a key, closes the store, then
 * loads by that key and expects an equal Topic.
 */
package test;

import junit.framework.TestCase;

import p14.Topic;
import p14.util.DatabaseXML;

public class Database extends TestCase {

public void testReadWrite3() throws Exception {
	p14.util.Database db = new DatabaseXML();
	Topic t = new Topic( null, "topic 1", "sjdbksjdbfkd" );
	System.out.println("Original: "+ t.getTitle());
	db.saveObject("mytest2", t);
	db.close();
	
	// The load runs after close(), so the test relies on the store still reading once closed.
	Topic t2 = (Topic)db.loadObject("mytest2");
	System.out.println("Restored: " + t2.getTitle());
    assertEquals( t, t2 );
}

	public static void main(String[] args) {
	}
}
