package p14.util;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import p14.GUIv2;
import p14.Main;

/**
 * The IM link of one account. Received messages go to the queue of Main; a failure is printed,
 * so the program still works locally without a server.
 */
public class Jabber implements PacketListener {

    private String host;
    private int port;
    private String user;
    private String password;
    /**
     * Null until the first connect(). After a failed login it stays set but is not authenticated.
     */
    private XMPPConnection connection = null;

    public Jabber(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    /**
     * Opens the connection and logs in with the account.
     */
    public void connect() {
        try {
            connection = new XMPPConnection(host, port);
            connection.login(user, password);
        } catch (XMPPException e) {
            System.out.println("[jabber] cannot connect " + user + "@" + host + ":" + port + ": " + e.getMessage());
        }
    }

    /**
     * Connects as another account, given as login@hostname, on the same port.
     */
    public void connect(String jid, String password) {
        // For example, "carol@localhost" gives user "carol" and host "localhost". The port stays
        // the one from the settings.
        this.user = StringUtils.parseName(jid);
        this.host = StringUtils.parseServer(jid);
        this.password = password;
        connect();
    }

    public boolean isConnected() {
        // Only a logged-in connection counts as connected, so sendMessage drops messages after a
        // failed login.
        return connection != null && connection.isAuthenticated();
    }

    public void sendMessage(String to, String subject, String body) {
        if (!isConnected()) {
            System.out.println("[jabber] not connected, not sent to " + to + ": " + subject);
            return;
        }
        Message msg = new Message(to);
        msg.setSubject(subject);
        msg.setBody(body);
        connection.sendPacket(msg);
    }

    public void disconnect() {
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Starts receiving messages and returns.
     */
    public void run() {
        if (connection != null) {
            // Only Message packets reach processPacket.
            connection.addPacketListener(this, new PacketTypeFilter(Message.class));
        }
    }

    public void stop() {
        if (connection != null) {
            connection.removePacketListener(this);
        }
    }

    /**
     * A body in RDF becomes that message, any other body a text message from the sender, which
     * the window shows too.
     */
    public void processPacket(Packet packet) {
        String body = ((Message) packet).getBody();
        // A message without a body carries nothing to queue.
        if (body == null) {
            return;
        }
        RdfMessage m;
        try {
            // Any exception counts as "not RDF". That includes malformed XML, a missing property
            // and a bad date.
            m = RdfParser.parse(body);
        } catch (Exception e) {
            m = new RdfMessage(body);
            // The resource is cut off: "carol@localhost/Home" becomes "carol@localhost".
            m.setFrom(StringUtils.parseBareAddress(packet.getFrom()));
            // Only text messages go straight to the window. Both kinds are queued below.
            if (GUIv2.gui != null) {
                GUIv2.gui.addMessage(m);
            }
        }
        Main.getInstance().addMessages(m);
    }
}
