/*
 * Turns the RDF/XML text of a message back into an RdfMessage by loading it into a Jena model and
 * walking from the Message node to its Event body. Each created or deleted statement becomes one
 * Triple. Jabber treats any exception thrown here as a sign that the body is plain text.
 */
package p14.util;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.RDF;

import p14.vocabulary.WEBOP;

/**
 * Reads a message written as RDF/XML, in the form RdfCreator writes, back into an RdfMessage.
 */
public class RdfParser {

    public static RdfMessage parse(String str) throws ParseException {
        Model model = ModelFactory.createDefaultModel();
        model.read(new StringReader(str), WEBOP.getURI());

        // Picks a subject typed webop:Message, which the typed element that RdfCreator writes
        // declares; with none, nextResource throws.
        Resource message = model.listSubjectsWithProperty(RDF.type, WEBOP.Message).nextResource();
        // A date not in DATE_FORMAT throws ParseException.
        RdfMessage m = new RdfMessage(message.getProperty(WEBOP.from).getString(), message.getProperty(WEBOP.to).getString(),
                new SimpleDateFormat(RdfCreator.DATE_FORMAT).parse(message.getProperty(WEBOP.date).getString()));

        Resource event = message.getProperty(WEBOP.body).getResource();
        // All created statements are added before all deleted ones, whatever their order in the
        // text.
        for (Property statement : new Property[]{WEBOP.createdStmt, WEBOP.deletedStmt}) {
            for (StmtIterator it = event.listProperties(statement); it.hasNext();) {
                Resource s = it.nextStatement().getResource();
                String predicate = s.getProperty(RDF.predicate).getResource().getURI();
                // This undoes RdfCreator's expansion, so "hasTopic" comes back as a bare local
                // name, while "atom:title" stays prefixed as written.
                if (predicate.startsWith(WEBOP.getURI())) {
                    predicate = predicate.substring(WEBOP.getURI().length());
                }
                RDFNode object = s.getProperty(RDF.object).getObject();
                m.getTriples().add(new Triple(s.getProperty(RDF.subject).getResource().getURI(), predicate,
                        object.isLiteral() ? object.asNode().getLiteralLexicalForm() : ((Resource) object).getURI(),
                        statement.getLocalName()));
            }
        }
        return m;
    }
}
