package test;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

// Reads an XML file into a map of element name to its own text content, that of the elements
// inside it left out
public class XMLValueReader extends DefaultHandler {

	/**
	 * All state is static, so it is shared by every instance. The map also accumulates entries
	 * across calls to read().
	 */
	private static String elementName;

	private static String elementValue;

	// The text gathered so far by each element still open, the innermost first.
	private static LinkedList<String> openValues = new LinkedList<String>();

	private static Map<String, String> map = new HashMap<String, String>();

	public static Map<String, String> read(String fileName) {
		try {
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// External general and parameter entities are not loaded while parsing.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setContentHandler(new XMLValueReader());
			parser.parse(fileName);
		} catch (SAXException e) {
			System.out.println(fileName + " is not well-formed.");
		} catch (IOException e) {
			System.out.println("Due to an IOException, the parser could not check " + fileName);
		}
		// The shared map is returned even after a parse error, and may be partly filled.
		return map;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
	    elementName = localName;
	    openValues.push(elementValue);
	    elementValue = "";
	}

	public void endElement(String uri, String localName, String qName) {
		map.put(localName, elementValue);
		elementValue = openValues.pop();
	}

	public void characters(char ch[], int start, int length) {
		// The parser may deliver one element's text in several chunks, so the pieces are
		// concatenated.
		elementValue = elementValue.concat(new String(ch, start, length));
    }
	
}
