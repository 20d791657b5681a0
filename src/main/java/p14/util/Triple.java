package p14.util;

/**
 * One statement of a message: subject, predicate and object, and whether it was created or
 * deleted (the local name of WEBOP.createdStmt or WEBOP.deletedStmt).
 */
public class Triple {

    private String subject;
    private String predicate;
    private String object;
    /**
     * "createdStmt" or "deletedStmt". RdfCreator writes it as an element name.
     */
    private String statement;

    public Triple(String subject, String predicate, String object, String statement) {
        this.subject = subject;
        this.predicate = predicate;
        this.object = object;
        this.statement = statement;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getPredicate() {
        return this.predicate;
    }

    public String getObject() {
        return this.object;
    }

    public String getStatement() {
        return this.statement;
    }

    /**
     * generates a string representation of the object
     */
    @Override
    public String toString() {
        return this.statement + ": <" + this.subject + "> " + this.predicate + " \"" + this.object + "\"";
    }
}
