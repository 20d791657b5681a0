/*
 * JUnit tests for the RDF/XML message format. The first parses a fixed Message document with one
 * created statement and checks its sender and recipient. The second writes the parsed message back
 * out with RdfCreator, parses that text again and checks that the sender and recipient survive the
 * round trip. Both tests print the date and the first triple for manual inspection.
 */
package test;

import junit.framework.TestCase;

import p14.util.RdfCreator;
import p14.util.RdfMessage;
import p14.util.Triple;

public class RdfParser extends TestCase {

	/**
	 * Static because JUnit makes a new instance per test method. It stays null until testParser1
	 * has run, then holds the parsed message's text.
	 */
	public static String myOutput = null;

	public void testParser1() throws Exception {
		// Message
		String str = 
			"<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>" +
			"<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" " +
			"        xmlns:webop=\"http://purl.org/webop/1.0/\">" +
			"<webop:Message>" +
			"  <webop:from>u1#musi-club.fr</webop:from>" +
			"  <webop:to>u3#musi-club.fr</webop:to>" +
			"  <webop:date>2004-05-18T23:10:13-0500</webop:date>" +
			"  <webop:body><webop:Event>" +
			"    <webop:createdStmt><rdf:Statement>" +
			"      <rdf:subject rdf:resource=\"webop://u1#musi-club.fr/Classical\"/>" +
			"      <rdf:predicate rdf:resource=\"http://purl.org/webop/1.0/includesTopic\"/>" +
			"      <rdf:object rdf:resource=\"webop://u3#musi-club.fr/Composer\"/>" +
			"    </rdf:Statement></webop:createdStmt>" +
			"  </webop:Event></webop:body>" +
			"</webop:Message>" +
			"</rdf:RDF>";

		// The from and to values are the plain text of the webop:from and webop:to elements, which
		// is why they compare equal to those literals.
		RdfMessage m = p14.util.RdfParser.parse(str);
		assertEquals( m.getFrom(), "u1#musi-club.fr" );
		assertEquals( m.getTo(), "u3#musi-club.fr" );

		// RdfCreator.parse goes the other way, rendering a message object back into RDF/XML text.
		System.out.println(RdfCreator.parse(m));
		myOutput = m.toString();
		System.out.println("=========Test 1======================================");
		System.out.println("From " + m.getFrom() + " & to: " + m.getTo());
		System.out.println("Date " + m.getDate());
		// only the first triple is printed
		Triple t = m.getTriples().iterator().next();
		System.out.println("sujet  =  " + t.getSubject());
		System.out.println("predicat  =  " + t.getPredicate());
		System.out.println("objet  =  " + t.getObject());
	}

	public void testParser2() throws Exception {
		// Re-parse the output of the creator and check it matches
		String str1 =
			"<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>" +
			"<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" " +
			"        xmlns:webop=\"http://purl.org/webop/1.0/\">" +
			"<webop:Message>" +
			"  <webop:from>u1#musi-club.fr</webop:from>" +
			"  <webop:to>u3#musi-club.fr</webop:to>" +
			"  <webop:date>2004-05-18T23:10:13-0500</webop:date>" +
			"  <webop:body><webop:Event>" +
			"    <webop:createdStmt><rdf:Statement>" +
			"      <rdf:subject rdf:resource=\"webop://u1#musi-club.fr/Classical\"/>" +
			"      <rdf:predicate rdf:resource=\"http://purl.org/webop/1.0/includesTopic\"/>" +
			"      <rdf:object rdf:resource=\"webop://u3#musi-club.fr/Composer\"/>" +
			"    </rdf:Statement></webop:createdStmt>" +
			"  </webop:Event></webop:body>" +
			"</webop:Message>" +
			"</rdf:RDF>";
		// The message is parsed, serialised and parsed again. The checks below pass only if both
		// conversions keep from and to intact.
		String str2 = RdfCreator.parse(p14.util.RdfParser.parse(str1));
		RdfMessage m = p14.util.RdfParser.parse(str2);

		System.out.println("=========Test 2======================================");
		System.out.println("From " + m.getFrom() + " & to: " + m.getTo());
		System.out.println("Date " + m.getDate());
		// only the first triple is printed
		Triple t = m.getTriples().iterator().next();
		System.out.println("sujet  =  " + t.getSubject());
		System.out.println("predicat  =  " + t.getPredicate());
		System.out.println("objet  =  " + t.getObject());
		// These checks run after the printing, so the output appears even when they fail.
		assertEquals( m.getFrom(), "u1#musi-club.fr" );
		assertEquals( m.getTo(), "u3#musi-club.fr" );

	}

	public static void main(String[] args) {
	}
}
