package p14;

import java.io.Serializable;

/**
 * A Jabber user: the owner, a subscriber or an excluded user. The id is the JID, and two users
 * with the same id are equal.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 3906117526419456741L;
    private String id;
    private String email;

    //<editor-fold defaultstate="collapsed" desc="** Attributs et fonctions **">
    public String getId() {
        return this.id;
    }

    public void setId(String aId) {
        this.id = aId;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String aEmail) {
        this.email = aEmail;
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Constructeurs **">
    /**
     * Default constructor
     */
    public User() {
    }

    /**
     * Constructor with parameters, the person fields of an atom:author; only the JID and the email
     * are kept, since nothing reads the name or the url.
     */
    public User(String id, String name, String email, String url) {
        this.id = id;
        this.email = email;
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="** Fonctions divers **">
    public String getUri() {
        return "webop://" + id;
    }

    /**
     * returns the known user of the JID in a webop uri (webop://<jid>#Topic/<id>) or a bare JID,
     * after adding him to the users of Main when he is new
     */
    public static User duplicate(String uri) {
        String jid = uri.replaceAll("^webop://", "").replaceAll("#.*$", "");
        Main m = Main.getInstance();
        User u = m.getUser(jid);
        if (u == null) {
            // A new user starts with an empty email.
            u = new User(jid, "", "", "");
            m.addUsers(u);
        }
        return u;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts. The id must not be null here or in hashCode.
        return (o instanceof User) && ((User) o).getId().equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * generates a string representation of the object
     */
    @Override
    public String toString() {
        return this.id;
    }
//</editor-fold>
}
