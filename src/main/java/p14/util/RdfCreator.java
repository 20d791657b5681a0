package p14.util;

import java.text.SimpleDateFormat;

import com.hp.hpl.jena.vocabulary.RDF;

import p14.vocabulary.WEBOP;

/**
 * Writes a message of triples as RDF/XML: a webop:Message with from, to, date and a body whose
 * Event holds one rdf:Statement per triple, under webop:createdStmt or webop:deletedStmt.
 */
public class RdfCreator {

    /**
     * The date as messages write it, such as 2004-05-18T23:10:13-0500.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * from, to and date must be set. A text message never gets here, because RdfMessage.toString
     * returns its text.
     */
    public static String parse(RdfMessage m) {
        StringBuffer rdf = new StringBuffer();
        rdf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        rdf.append("<rdf:RDF xmlns:rdf=\"" + RDF.getURI() + "\" xmlns:webop=\"" + WEBOP.getURI() + "\">\n");
        rdf.append("<webop:Message>\n");
        rdf.append("  <webop:from>" + escape(m.getFrom()) + "</webop:from>\n");
        rdf.append("  <webop:to>" + escape(m.getTo()) + "</webop:to>\n");
        // Seconds precision only. The milliseconds are lost, and the offset is written as in
        // -0500.
        rdf.append("  <webop:date>" + new SimpleDateFormat(DATE_FORMAT).format(m.getDate()) + "</webop:date>\n");
        rdf.append("  <webop:body><webop:Event>\n");
        for (Triple t : m.getTriples()) {
            // The statement name becomes an element name, for example <webop:createdStmt>, so it
            // is not escaped.
            rdf.append("    <webop:" + t.getStatement() + "><rdf:Statement>\n");
            rdf.append("      <rdf:subject rdf:resource=\"" + escape(t.getSubject()) + "\"/>\n");
            // A bare local name (hasTopic) is a term of WEBOP; a prefixed name (atom:title) stays as it is.
            String predicate = (t.getPredicate().indexOf(':') == -1) ? WEBOP.getURI() + t.getPredicate() : t.getPredicate();
            rdf.append("      <rdf:predicate rdf:resource=\"" + escape(predicate) + "\"/>\n");
            // Topics and posts are resources; titles, JIDs, URLs and dates are literals.
            if (t.getObject().startsWith("webop://")) {
                rdf.append("      <rdf:object rdf:resource=\"" + escape(t.getObject()) + "\"/>\n");
            } else {
                rdf.append("      <rdf:object>" + escape(t.getObject()) + "</rdf:object>\n");
            }
            rdf.append("    </rdf:Statement></webop:" + t.getStatement() + ">\n");
        }
        rdf.append("  </webop:Event></webop:body>\n");
        rdf.append("</webop:Message>\n");
        rdf.append("</rdf:RDF>\n");
        return rdf.toString();
    }

    private static String escape(String s) {
        // "&" goes first so the entities added after it are not escaped again; "a<b" becomes
        // "a&lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
