/*
 * Builds and runs the Swing main window of a client that shares topics and posts between users
 * over an IM connection. It has tabs for a topic tree, all posts, users with a chat box, and
 * queued messages, all drawn from the static Main model. Every button and menu item registers this
 * frame as its ActionListener, and actionPerformed routes each click by its action command string
 * to a handler. The handler asks for input, passes the change to the Sender singleton or the IM
 * connection, and usually calls refresh to rebuild the views from Main. Widgets are created lazily
 * by get methods, and selection listeners record the selected tree topic that later topic commands
 * act on.
 */
package p14;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import p14.util.RdfMessage;

/**
 * One frame serves as both the window and the single ActionListener for all of its buttons and
 * menu items, so every command name used by a widget must match a branch in actionPerformed.
 */
public class GUIv2 extends JFrame implements ActionListener {

	/**
	 * Holds the instance made by getInstance; the public constructor does not set it, so frames
	 * built directly are not returned here.
	 */
	public static GUIv2 gui;

	/**
	 * Lazily creates the frame on the first call and returns the same object on every later call
	 * while the field stays non-null.
	 */
	public static GUIv2 getInstance() {
		if (GUIv2.gui == null)
			GUIv2.gui = new GUIv2();
		return GUIv2.gui;
	}

	/**
	 * Buttons and menu items without an explicit action command report their text instead, so
	 * "About", "Load", "Save", "Refresh", "Reset", "Exit" and "Send" come from labels. The About,
	 * Load and Save menu items and toolbar buttons therefore share one branch each. Unknown
	 * commands fall through with no effect.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		System.out.println("[DEBUG] " + command);

		if (command.equals("About")) {
			this.about();
		} else if (command.equals("Load")) {
			this.load();
		} else if (command.equals("Save")) {
			this.save();
		} else if (command.equals("Refresh")) {
			this.refresh();
		} else if (command.equals("SignIn")) {
			this.signIn();
		} else if (command.equals("Exit")) {
			this.quit();
		} else if (command.equals("Reset")) {
			this.reset();
		} else if (command.equals("AddTopic")) {
			// Topic commands act on panTopicsSelectedTopic, which the tree selection listener
			// updates, not on what the current tree model shows; after a refresh it still holds
			// the node picked before.
			this.addTopic(this.panTopicsSelectedTopic.uri);
		} else if (command.equals("RenameTopic")) {
			this.renameTopic(this.panTopicsSelectedTopic.uri);
		} else if (command.equals("RemoveTopic")) {
			this.removeTopic(this.panTopicsSelectedTopic.uri);
		} else if (command.equals("AddPost")) {
			this.addPost(this.panTopicsSelectedTopic.uri);
		} else if (command.equals("AddSubscriber")) {
			this.addSubscriber(this.panTopicsSelectedTopic.uri);
		} else if (command.equals("AddExclude")) {
			this.addExclude(this.panTopicsSelectedTopic.uri);
		} else if (command.equals("RenamePost")) {
			// Post commands read the selection of the "All posts list" at click time, so an empty
			// selection passes null and the handler decides what to do with it.
			this.renamePost(this.selectedUri(this.getPostList()));
		} else if (command.equals("AttachPost")) {
			this.attachPost(this.selectedUri(this.getPostList()), this.panTopicsSelectedTopic.uri);
		} else if (command.equals("DetachPost")) {
			// The topic comes from the "Included in topics" list of the selected post, not from
			// the topic tree, unlike AttachPost above.
			this.detachPost(this.selectedUri(this.getPostList()), this.selectedUri(this.getPostTopicsList()));
		} else if (command.equals("RemovePost")) {
			this.removePost(this.selectedUri(this.getPostList()));
		} else if (command.equals("Send")) {
			this.sendMessage();
		} else if (command.equals("Execute")) {
			this.execute();
		}

	}

	/**
	 * The uri of the entry selected in the list, or null when none is.
	 */
	private String selectedUri(JList list) {
		MyNode node = (MyNode) list.getSelectedValue();
		return node == null ? null : node.uri;
	}

	/**
	 * Rewrites the whole chat text with one line appended in the form "from : message", so earlier
	 * lines are kept and each message adds exactly one newline.
	 */
	public void addMessage(RdfMessage msg) {
		this.getJTextArea1().setText(this.getJTextArea1().getText() + msg.getFrom() + " : " + msg.toString() + "\n");
	}

	/**
	 * Runs from the Exit command and from the window-closing listener; it stops Main before
	 * disposing the frame, so the model shuts down even when the window is closed with the title
	 * bar button.
	 */
	private void quit() {
		System.out.println("quit");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		GUIv2.main.stop();
		this.dispose();
	}

	/**
	 * Shows a modal dialog with a list of names, one per line; nothing else changes.
	 */
	private void about() {
		System.out.println("author");
		JOptionPane.showMessageDialog(this, "Alice Martin\nBruno Lefort\nClara Vidal\nDenis Garnier");
	}

	/**
	 * Reloads the model through Main and then rebuilds every view, so anything changed in the
	 * window but not saved is replaced by the loaded data.
	 */
	private void load() {
		GUIv2.main.loadData();
		this.refresh();
	}

	/**
	 * Saves only; the views are not rebuilt because the model does not change.
	 */
	private void save() {
		GUIv2.main.saveData();
	}

	/**
	 * Restarts the model through Main.start and rebuilds the views so the window shows the state
	 * after the restart.
	 */
	private void reset() {
		GUIv2.main.start();
		this.refresh();
	}

	/**
	 * Rebuilds the topic tree, post list, user list and message list from Main in that order. The
	 * Topics tab's post list, the post detail pane and the subscribed-topics list are not rebuilt
	 * here; they refresh only when their selection changes.
	 */
	private void refresh() {
		this.displayTopics();
		this.displayPosts();
		this.displayUsers();
		this.displayMessages();

		// The title ends with the owner's toString, so after a successful sign-in the new id shows
		// there.
		this.setTitle("p2pBM - Syst\u00e8me pair-\u00e0-pair de partage de bookmarks - " + GUIv2.main.getOwner().toString());
		System.out.println(GUIv2.main.getTopics());
	}

	/**
	 * Asks for an id and a password in two dialogs; cancelling either one returns before the
	 * current connection is touched.
	 */
	private void signIn() {
		String userId = JOptionPane.showInputDialog(this, "JabberID (login@hostname)");
		String password = JOptionPane.showInputDialog(this, "Password ?");

		if (userId == null || password == null)
			return;

		// The old session is stopped and disconnected before the new connect, and run is called
		// only after connect, the same connect-then-run order initialize uses.
		GUIv2.main.getIM().stop();
		GUIv2.main.getIM().disconnect();
		GUIv2.main.getIM().connect(userId, password);
		GUIv2.main.getIM().run();

		// The owner id changes only when the new connection reports connected; on failure the old
		// id stays, yet the views are still refreshed.
		if (GUIv2.main.getIM().isConnected())
			GUIv2.main.getOwner().setId(userId);
		this.refresh();
	}

	/**
	 * Creates a child under the topic whose uri is given, normally the one selected in the tree,
	 * and adds it to the tree in place instead of calling refresh, which keeps the current tree
	 * expansion.
	 */
	private void addTopic(String parentUri) {
		System.out.println("Add topic");
		// Getting info
		this.TopicTitle = JOptionPane.showInputDialog(this, "Title ?");
		// A cancelled title dialog stops here, before the parent is looked up, so no "not found"
		// message is printed for a cancel.
		if (this.TopicTitle == null)
			return;
		if (GUIv2.main.getTopic(parentUri) == null) {
			System.err.println(parentUri + " not found");
			return;
		}
		// The returned topic supplies the uri stored in the new tree node, so later selections of
		// that node can look it up in Main.
		Topic newTopic = Sender.getInstance().addTopic(GUIv2.main.getTopic(parentUri), this.TopicTitle);
		// Update in GUI
		DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) this.topicTree.getLastSelectedPathComponent();
		// The node is added under the tree's last selected node, which is the node that set
		// panTopicsSelectedTopic, so the new child appears below the parent it was created for.
		currentNode.add(new DefaultMutableTreeNode(new MyNode(this.TopicTitle, newTopic.getUri())));
		// The tree model is not told about the inserted node, so updateUI repaints the tree to
		// make the new child visible.
		this.topicTree.updateUI();

	}

	/**
	 * Renames through Sender and then rebuilds all views, so the tree shows the new title but its
	 * expansion state is lost.
	 */
	private void renameTopic(String topicUri) {
		Topic t = GUIv2.main.getTopic(topicUri);
		if (t == null) {
			System.err.println(topicUri + " not found");
			return;
		}

		// The dialog starts with the current title, so pressing OK without editing sends the same
		// title again.
		String newTitle = JOptionPane.showInputDialog(this, "New title ?", t.getTitle());
		if (newTitle == null) {
			return;
		}

		Sender.getInstance().renameTopic(t, newTitle);
		this.refresh();
	}

	private void removeTopic(String topicUri) {
		Topic t = GUIv2.main.getTopic(topicUri);
		if (t == null) {
			System.err.println(topicUri + " not found");
			return;
		}
		// Removal goes through Sender and the rebuilt tree reflects whatever topics Main still
		// holds afterwards.
		Sender.getInstance().removeTopic(t);
		this.refresh();

	}


	/**
	 * Removes the post selected in the "All posts list"; a missing post only prints a message.
	 */
	private void removePost(String postUri) {
		Post p = GUIv2.main.getPost(postUri);
		if (p == null) {
			System.err.println(postUri + " not found");
			return;
		}
		Sender.getInstance().removePost(p);
		this.refresh();
	}

	/**
	 * Asks for a user id and subscribes that user to the topic unless containsSubscribers already
	 * reports it; the views are not refreshed afterwards.
	 */
	public void addSubscriber(String topicUri) {
		Topic t = GUIv2.main.getTopic(topicUri);
		if (t == null) {
			System.err.println(topicUri + " not found");
			return;
		}

		String userId = JOptionPane.showInputDialog(this, "Enter user JID");
		if (userId == null)
			return;
		// The user object is built with User.duplicate from the typed id, whereas addExclude
		// resolves the id through Main.getUser.
		User u = User.duplicate(userId);
		// Just checking
		if (t.containsSubscribers(u)) {
			System.err.println(u + " was subcribed before!");
			return;
		}
		Sender.getInstance().subscribeUser(t, u);
	}

	/**
	 * Asks for a user id and excludes that user from the topic unless containsExcludes already
	 * reports it; like addSubscriber it does not refresh the views.
	 */
	public void addExclude(String topicUri) {
		Topic t = GUIv2.main.getTopic(topicUri);
		if (t == null) {
			System.err.println(topicUri + " not found");
			return;
		}

		String userId = JOptionPane.showInputDialog(this, "Enter user JID");
		if (userId == null)
			return;
		// The id is resolved through Main's user table, so the exclusion refers to the user object
		// Main holds for that id.
		User u = GUIv2.main.getUser(userId);
		// Just checking
		if (t.containsExcludes(u)) {
			System.err.println(u + " was excluded before!");
			return;
		}
		Sender.getInstance().excludeUser(t, u);
	}

	public void removeSubscriber(String topicUri) {

	}
	/**
	 * Asks for a title and a URL and, only if both dialogs return text and the topic exists,
	 * creates the post in that topic through Sender; the views are not refreshed here.
	 */
	private void addPost(String topicUri) {
		System.out.println("Add review");
		// Getting info
		this.ReviewTitle = JOptionPane.showInputDialog(this, "title of the Post?");
		// Both dialogs are shown before the cancel check, so cancelling the title still brings up
		// the URL dialog.
		this.ReviewURL = JOptionPane.showInputDialog(this, "URL of the review?");
		if ((this.ReviewTitle == null) || (this.ReviewURL == null))
			return;

		// The topic is looked up again when calling Sender; both lookups go to Main with the same
		// uri.
		if (GUIv2.main.getTopic(topicUri) == null) {
			System.err.println(topicUri + " not found");
			return;
		}

		// The last title and URL typed stay in the ReviewTitle and ReviewURL fields after this
		// call.
		Sender.getInstance().addPost(this.ReviewTitle, this.ReviewURL, GUIv2.main.getTopic(topicUri));
	}

	/**
	 * Renames the post selected in the "All posts list" through Sender and rebuilds all views.
	 */
	private void renamePost(String postUri) {
		System.out.println("rename review");
		Post p = GUIv2.main.getPost(postUri);
		if (p == null) {
			System.err.println(postUri + " not found");
			return;
		}

		// The current title is the dialog's starting text, and a cancel leaves the post unchanged.
		String newTitle = JOptionPane.showInputDialog(this, "New title ?", p.getTitle());
		if (newTitle == null)
			return;

		Sender.getInstance().renamePost(p, newTitle);
		this.refresh();

	}

	/**
	 * Attaches the selected post to the topic selected in the tree. A null post or topic URI does
	 * nothing.
	 */
	private void attachPost(String postUri, String topicUri) {

		// With nothing selected in the post list, or no tree node selected yet, the uris are null
		// and the whole attach is skipped.
		if (postUri != null && topicUri != null) {
			if (GUIv2.main.getTopic(topicUri) == null) {
				System.err.println(topicUri + " not found");
				return;
			}
			// Only the topic is checked for existence; the post is passed to Sender as Main
			// returns it.
			Sender.getInstance().attach(GUIv2.main.getPost(postUri), GUIv2.main.getTopic(topicUri));
			this.refresh();
		}

	}

	/**
	 * Detaches the selected post from the topic selected in "Included in topics". A null post or
	 * topic URI does nothing.
	 */
	private void detachPost(String postUri, String topicUri) {
		System.out.println("Detach post");
		// Both uris must come from a selection; a post without any selected "Included in topics"
		// entry does nothing.
		if (postUri != null && topicUri != null) {
			if (GUIv2.main.getTopic(topicUri) == null) {
				System.err.println(topicUri + "not found");
				return;
			}
			// After detaching, refresh rebuilds the post list, but the post's "Included in topics"
			// list changes only when the post is selected again.
			Sender.getInstance().detach(GUIv2.main.getPost(postUri), GUIv2.main.getTopic(topicUri));
			this.refresh();
		}
	}

	/**
	 * Sends the text field contents to the user selected in the user list, using that entry's
	 * toString() as the address. The sender tag wraps the owner id, for example "[[me@host=>]]".
	 * The message is echoed locally only after sendMessage returns. With no user selected nothing is
	 * sent, and the text stays.
	 */
	private void sendMessage() {
		// Requires a selected entry in the user list; the field's text is left in place when
		// nothing is selected.
		if (this.getUserList().getSelectedValue() == null)
			return;
		RdfMessage msg = new RdfMessage(this.jTextField.getText());
		// The sender tag is built from the owner's id at send time, so after a sign-in it carries
		// the new id.
		msg.setFrom("[[" + GUIv2.main.getOwner().getId() + "=>]]");

		// The target address is the selected MyNode's toString, and the body is the whole
		// message's toString, not just the typed text.
		GUIv2.main.getIM().sendMessage(this.getUserList().getSelectedValue().toString(), "short msg", msg.toString());

		// The field is cleared before the local echo, so a failure inside addMessage still leaves
		// the field empty.
		this.jTextField.setText("");
		// The local echo uses the same tag as the sent message, so it appears as "[[id=>]] : text"
		// in the chat area.
		this.addMessage(msg);
	}

	/**
	 * Applies the queued messages in the order they came, then empties the queue.
	 */
	private void execute() {
		// messagesToArray gives a snapshot taken before any message runs, and each message's
		// execute applies its change to the model.
		for (RdfMessage msg : GUIv2.main.messagesToArray()) {
			msg.execute();
		}
		// The queue is cleared only after every message has executed, so a message that fails
		// mid-loop leaves the whole queue in place for another try.
		GUIv2.main.clearMessages();
		// Messages can change topics, posts and users, so every view is rebuilt and the
		// queued-message list empties.
		this.refresh();
	}

	/**
	 * Display methods
	 */
	public void displayTopics() {
		// The root node is the first topic from topicsIterator; every other topic is placed by
		// walking parent links down from it, so topics not reachable from this root never appear
		// in the tree.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new MyNode(GUIv2.main.topicsIterator().next().getTitle(),
				GUIv2.main.topicsIterator().next().getUri()));
		// branch starts empty and nothing adds to it, so the loop below it adds no nodes to the
		// root.
		Collection<DefaultMutableTreeNode> branch = new LinkedList<DefaultMutableTreeNode>();
		// listNodes holds every tree node created so far, not just the last level, and each pass
		// scans all of them.
		Collection<DefaultMutableTreeNode> listNodes = new LinkedList<DefaultMutableTreeNode>();
		listNodes.add(root);
		// Each MyObject pairs a topic uri with the uris of its parents; those parent lists are
		// consumed as links are placed in the tree.
		Collection<MyObject> moCollection = new LinkedList<MyObject>();
		for (Topic t : GUIv2.main.getTopics()) {
			MyObject mo = new MyObject(t.getUri(), null);
			for (Topic tp : t.getParents()) {
				mo.parents.add(tp.getUri());
			}
			moCollection.add(mo);
		}

		// flag records whether a pass placed any node; a pass that places none ends the loop
		// early.
		boolean flag = true;
		int level = 0;
		// The post-increment allows at most maxLevel passes, and each pass places nodes one level
		// deeper. Example with topics R, A (parent R) and B (parent A): pass 1 places A under R,
		// pass 2 places B under A, and pass 3 places nothing, so the loop stops after three passes
		// of the ten allowed.
		while ((level++ < this.maxLevel) && flag) {
			flag = false;
			// New nodes are collected apart and added after the scan, because adding to listNodes
			// while iterating it would raise a ConcurrentModificationException.
			Collection<DefaultMutableTreeNode> waitNodes = new LinkedList<DefaultMutableTreeNode>();
			for (DefaultMutableTreeNode node : listNodes) {
				// Is this node is participant of this level?
				String uri = ((MyNode) (node.getUserObject())).uri;
				// A topic with several parents gets one tree node under each parent, so the same
				// topic can appear more than once.
				for (MyObject mo : moCollection) {
					if (mo.parents.contains(uri)) {
						flag = true;
						Topic t = GUIv2.main.getTopic(mo.uri);
						// Removing the parent uri once it is placed stops the same link from being
						// placed again on a later pass, since listNodes still contains the parent
						// node on every pass.
						mo.parents.remove(uri);
						DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(new MyNode(t.getTitle(), t.getUri()));
						node.add(newNode);
						// The new node joins the scan on the next pass so its own children can be
						// placed one level lower.
						waitNodes.add(newNode);
					}
				}

			}
			listNodes.addAll(waitNodes);
		}

		for (DefaultMutableTreeNode node : branch) {
			root.add(node);
		}

		// A fresh model replaces the old one, so the previous expansion and selection in the tree
		// are lost, though panTopicsSelectedTopic keeps the last selected node's data.
		this.topicTree.setModel(new DefaultTreeModel(root));
	}

	/**
	 * Fills the "All posts list" with one entry per post in Main; each entry shows the title and
	 * keeps the uri that post commands and the list listener use for lookup.
	 */
	public void displayPosts() {
		DefaultListModel listModel = new DefaultListModel();
		// PostList
		for (Post p : GUIv2.main.getPosts()) {
			listModel.addElement(new MyNode(p.getTitle(), p.getUri()));
		}

		this.getPostList().setModel(listModel);
	}

	/**
	 * Fills the user list with one entry per user in Main, showing the user id and keeping the uri
	 * that the selection listener looks up.
	 */
	public void displayUsers() {
		DefaultListModel listModel = new DefaultListModel();

		// UserList
		System.out.println("User list: " + GUIv2.main.getUsers());
		for (User u : GUIv2.main.getUsers()) {
			// The entry's toString is also used as the address in sendMessage, so what the list
			// shows is what the chat sends to.
			listModel.addElement(new MyNode(u.getId(), u.getUri()));
		}

		this.getUserList().setModel(listModel);
	}

	/**
	 * Lists every queued message in Main's queue, labelled "new from" plus either its text or its
	 * first triple.
	 */
	public void displayMessages() {
		System.out.println(GUIv2.main.messagesSize() + " messages");
		DefaultListModel listModel = new DefaultListModel();
		String text;
		for (RdfMessage msg : GUIv2.main.messagesToArray()) {
			// When getText is null the label comes from the first triple, so such a message must
			// carry at least one triple.
			if (msg.getText() != null)
				text = msg.toString();
			else
				text = msg.getTriples().iterator().next().toString();

			// The MyNode's second slot holds the message date string here, not a uri, so this list
			// cannot be used for uri lookups.
			listModel.addElement(new MyNode("new from " + text, msg.getDate().toString()));
		}

		// The field is used directly, so getLstMessages must already have run through the content
		// pane before the first refresh.
		this.lstMessages.setModel(listModel);

	}

	/********************************** GUI Stuff **********************************/

	private JPanel jContentPane = null;

	private JMenu mnuFile = null;

	private JMenuBar jJMenuBar = null;

	private JMenuItem mnuFileSave = null;

	private JMenuItem mnuFileLoad = null;

	private JMenuItem mnuFileExit = null;

	private JMenu mnuTools = null;

	private JMenu mnuHelp = null;

	private JMenuItem mnuHelpAbout = null;

	private JTabbedPane jTabbedPane = null;

	private JPanel panelTopics = null;

	private JPanel panelUsers = null;

	private JPanel panelPosts = null;

	/**
	 * Filled by displayTopics on each refresh; its selection listener drives the topic info pane,
	 * the Topics tab's post list and panTopicsSelectedTopic.
	 */
	private JTree topicTree = null;

	/**
	 * Shows the topics that the user selected in the user list subscribes to; it is filled only by
	 * that list's listener.
	 */
	private JList topicSubscribed = null;

	private JList userList = null;

	/**
	 * Initialized when the class loads, before any frame exists, and shared by every instance; all
	 * model reads and writes go through it.
	 */
	private static Main main = Main.getInstance();

	/**
	 * Caps the number of passes in displayTopics, so tree levels deeper than ten below the root
	 * are not shown.
	 */
	private static final int maxLevel = 10;

	// Until a tree node is selected, its null uri makes the topic commands do nothing.
	private MyNode panTopicsSelectedTopic = new MyNode("", null);

	private MyNode panPostsSelectedPost;

	private MyNode panPostsSelectedTopic;

	private MyNode panUsersSelectedUser;

	/**
	 * Last topic title typed in addTopic, kept after the call.
	 */
	private String TopicTitle = null;

	/**
	 * Last post title typed in addPost; it is null after a cancelled title dialog.
	 */
	private String ReviewTitle = null;

	/**
	 * Last post URL typed in addPost; it is null after a cancelled URL dialog.
	 */
	private String ReviewURL = null;

	String txt;

	/**
	 * This is the default constructor
	 */
	public GUIv2() {
		// Builds the widgets, loads the model and opens the IM connection before returning, so
		// creating the frame has those side effects.
		super();
		this.initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(725, 533);
		// The content pane is built before load, because load calls refresh, which writes into the
		// tree and lists through their fields and needs them to exist.
		this.setContentPane(this.getJContentPane());
		this.setJMenuBar(this.getJJMenuBar());
		// Closing the window runs quit, which stops Main before the frame is disposed.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				GUIv2.this.quit();
			}
		});

		// The first load fills every view from Main before the connection starts.
		this.load();
		// The no-argument connect is used at startup; signIn later replaces this session with one
		// for the typed id.
		GUIv2.main.getIM().connect();
		GUIv2.main.getIM().run();
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Every get method below follows the same pattern: build the widget on the first call,
		// store it in its field, and return the stored one after that, so each widget is built
		// once and shared by later callers.
		if (this.jContentPane == null) {
			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new BorderLayout());
			this.jContentPane.add(this.getJToolBar(), BorderLayout.NORTH);
			this.jContentPane.add(this.getJTabbedPane(), BorderLayout.CENTER);
		}
		return this.jContentPane;
	}

	/**
	 * This method initializes mnuFile
	 *
	 * @return javax.swing.JMenu
	 */
	private JMenu getMnuFile() {
		// The File menu holds Load, Save and Exit, whose labels double as their action commands.
		if (this.mnuFile == null) {
			this.mnuFile = new JMenu();
			this.mnuFile.setText("File");
			this.mnuFile.add(this.getMnuFileLoad());
			this.mnuFile.add(this.getMnuFileSave());
			this.mnuFile.add(this.getMnuFileExit());
		}
		return this.mnuFile;
	}

	/**
	 * This method initializes jJMenuBar
	 *
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getJJMenuBar() {
		if (this.jJMenuBar == null) {
			this.jJMenuBar = new JMenuBar();
			this.jJMenuBar.add(this.getMnuFile());
			this.jJMenuBar.add(this.getMnuTools());
			this.jJMenuBar.add(this.getMnuHelp());
		}
		return this.jJMenuBar;
	}

	/**
	 * This method initializes mnuFileSave
	 *
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMnuFileSave() {
		if (this.mnuFileSave == null) {
			this.mnuFileSave = new JMenuItem();
			this.mnuFileSave.setText("Save");
			// getResource looks the icon up on the classpath, so the path must match a bundled
			// resource.
			this.mnuFileSave.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/save.png")));
			this.mnuFileSave.addActionListener(this);
		}
		return this.mnuFileSave;
	}

	/**
	 * This method initializes mnuFileLoad
	 *
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMnuFileLoad() {
		if (this.mnuFileLoad == null) {
			this.mnuFileLoad = new JMenuItem();
			this.mnuFileLoad.setText("Load");
			this.mnuFileLoad.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/db1.png")));
			this.mnuFileLoad.addActionListener(this);
		}
		return this.mnuFileLoad;
	}

	/**
	 * This method initializes mnuFileExit
	 *
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMnuFileExit() {
		if (this.mnuFileExit == null) {
			this.mnuFileExit = new JMenuItem();
			this.mnuFileExit.setText("Exit");
			this.mnuFileExit.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/button green alt.png")));
			this.mnuFileExit.addActionListener(this);
		}
		return this.mnuFileExit;
	}

	/**
	 * This method initializes mnuTools
	 *
	 * @return javax.swing.JMenu
	 */
	private JMenu getMnuTools() {
		if (this.mnuTools == null) {
			this.mnuTools = new JMenu();
			this.mnuTools.setText("Tools");
		}
		return this.mnuTools;
	}

	/**
	 * This method initializes mnuHelp
	 *
	 * @return javax.swing.JMenu
	 */
	private JMenu getMnuHelp() {
		if (this.mnuHelp == null) {
			this.mnuHelp = new JMenu();
			this.mnuHelp.setText("Help");
			this.mnuHelp.add(this.getMnuHelpAbout());
		}
		return this.mnuHelp;
	}

	/**
	 * This method initializes mnuHelpAbout
	 *
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMnuHelpAbout() {
		if (this.mnuHelpAbout == null) {
			this.mnuHelpAbout = new JMenuItem();
			this.mnuHelpAbout.setText("About");
			this.mnuHelpAbout.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/info.png")));
			this.mnuHelpAbout.addActionListener(this);
		}
		return this.mnuHelpAbout;
	}

	/**
	 * This method initializes jTabbedPane
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (this.jTabbedPane == null) {
			this.jTabbedPane = new JTabbedPane();
			this.jTabbedPane.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			this.jTabbedPane.setName("");
			// Tab order is Topics, Posts, Users, Queued messages; the tab titles do not affect
			// command routing.
			this.jTabbedPane.addTab("Topics", null, this.getPanelTopics(), null);
			this.jTabbedPane.addTab("Posts", null, this.getPanelPosts(), null);
			this.jTabbedPane.addTab("Users", null, this.getPanelUsers(), null);
			this.jTabbedPane.addTab("Queued messages", null, this.getPanelMessages(), null);
		}
		return this.jTabbedPane;
	}

	/**
	 * This method initializes panelTopics
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelTopics() {
		if (this.panelTopics == null) {
			this.panelTopics = new JPanel();
			this.panelTopics.setLayout(new BorderLayout());
			// A null constraint in BorderLayout places the split pane in the center, so it fills
			// the tab.
			this.panelTopics.add(this.getJSplitPane(), null);
		}
		return this.panelTopics;
	}

	/**
	 * This method initializes panelUsers
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelUsers() {
		if (this.panelUsers == null) {
			this.panelUsers = new JPanel();
			this.panelUsers.setLayout(new BorderLayout());
			this.panelUsers.add(this.getJSplitPane2());
		}
		return this.panelUsers;
	}

	/**
	 * This method initializes panelPosts
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelPosts() {
		if (this.panelPosts == null) {
			this.panelPosts = new JPanel();
			this.panelPosts.setLayout(new BorderLayout());
			this.panelPosts.add(this.getJSplitPane1(), null);
		}
		return this.panelPosts;
	}

	private JToolBar jToolBar = null;

	private JButton btnAbout = null;

	private JButton btnRefresh = null;

	private JButton btnSave = null;

	private JButton btnLoad = null;

	private JButton btnSignIn = null;

	private JSplitPane jSplitPane = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JButton btnAddTopic = null;

	private JButton btnAddPost = null;

	private JPanel jPanel2 = null;

	private JTextArea txtTopicInfo = null;

	private JScrollPane jScrollPane = null;

	private JList lstPosts = null;

	private JSplitPane jSplitPane1 = null;

	private JScrollPane jScrollPane1 = null;

	private JPanel jPanel4 = null;

	private JPanel jPanel5 = null;

	private JScrollPane jScrollPane2 = null;

	private JPanel jPanel6 = null;

	private JButton btnAttachPost = null;

	private JButton btnDetachPost = null;

	private JList postList = null;

	private JTextArea jTextArea = null;

	private JList postTopicsList = null;

	private JButton btnRenameTopic = null;

	private JButton btnRenamePost = null;

	private JButton btnAddSubscriber = null;

	private JButton btnRemoveTopic = null;

	private JButton btnRemovePost = null;

	private JSplitPane jSplitPane2 = null;

	private JPanel jPanel7 = null;

	private JPanel jPanel8 = null;

	/**
	 * Lists the queued messages; filled by displayMessages on each refresh.
	 */
	private JList lstMessages = null;

	/**
	 * The whole Queued messages tab scrolls, with the message list above and the Execute button
	 * below.
	 */
	private JScrollPane panelMessages = null;

	private JButton btnAddExclude = null;

	private JSplitPane jSplitPane3 = null;

	private JScrollPane jScrollPane3 = null;

	private JPanel jPanel3 = null;

	private JButton btnExecute = null;

	private JButton btnReset = null;

	/**
	 * Holds the chat text; sendMessage reads and then clears it.
	 */
	private JTextField jTextField = null;

	private JButton btnSendMessage = null;

	/**
	 * Chat history area; addMessage appends each sent message here.
	 */
	private JTextArea jTextArea1 = null;

	private JScrollPane jScrollPane5 = null;

	private JPanel jPanel9 = null;

	private JScrollPane jScrollPane6 = null;

	/**
	 * This method initializes topicTree
	 *
	 * @return javax.swing.JTree
	 */
	private JTree getTopicTree() {
		if (this.topicTree == null) {
			this.topicTree = new JTree();
			this.topicTree.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			// The preferred size fixes the tree's requested area at 200 by 300 pixels, so a deep
			// or wide tree is clipped rather than scrolled because it is not inside a scroll pane.
			this.topicTree.setPreferredSize(new java.awt.Dimension(200, 300));
			// Selecting a node stores its MyNode as panTopicsSelectedTopic and fills the topic
			// info pane and the topic's post list.
			this.topicTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
				public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
					// Clearing the selection, which also happens when displayTopics installs a new
					// model, gives a null node and the listener returns, leaving the previous
					// topic as the selection.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) GUIv2.this.topicTree.getLastSelectedPathComponent();
					if (node == null)
						return;

					/* Nous allons aller chercher les informations du node grâce à sa méthode getUserObject() */
					GUIv2.this.panTopicsSelectedTopic = (MyNode) node.getUserObject();
					// Every node in the tree carries a topic uri, so the lookup resolves in Main
					// as long as the topic still exists there.
					Topic t = GUIv2.main.getTopic(GUIv2.this.panTopicsSelectedTopic.uri);
					// The info text lists the direct subscribers and excludes plus
					// getAllSubscribersId, labelled as the subscriber ids including inherited
					// ones.
					GUIv2.this.txtTopicInfo.setText("URI: " + t.getUri() + "\nAuthor: " + t.getAuthor().getId() + "\nSubscriber(s): "
							+ t.getSubscribers() + "\nExcluder(s): " + t.getExcludes() + "\nAll subscriber(s) (with inherit): "
							+ t.getAllSubscribersId());

					DefaultListModel listModel = new DefaultListModel();
					// All posts in Main are scanned, and those for which containsTopic reports
					// this topic are listed.
					for (Post p : GUIv2.main.getPosts())
						if (p.containsTopic(t))
							listModel.addElement(new MyNode("[" + p.getTitle() + "] " + p.getUrl(), p.getUri()));

					// The entries show "[title] url" and keep the post uri, though no command
					// reads this list's selection.
					GUIv2.this.lstPosts.setModel(listModel);

				}
			});
		}
		return this.topicTree;
	}


	/**
	 * This method initializes topicSubscribed
	 *
	 * @return javax.swing.JList
	 */
	private JList getTopicSubscribed() {
		if (this.topicSubscribed == null) {
			this.topicSubscribed = new JList();
			this.topicSubscribed.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			this.topicSubscribed.setBackground(new java.awt.Color(238, 238, 238));
			this.topicSubscribed.setMinimumSize(new java.awt.Dimension(200, 100));
			this.topicSubscribed.setMaximumSize(new java.awt.Dimension(1000, 1000));
		}
		return this.topicSubscribed;
	}

	/**
	 * This method initializes userList
	 *
	 * @return javax.swing.JList
	 */
	private JList getUserList() {
		// The selection listener below fills the subscribed-topics list; the selected entry is
		// also the target of sendMessage.
		if (this.userList == null) {
			this.userList = new JList();
			this.userList.setName("User list");
			this.userList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			this.userList.setBackground(new java.awt.Color(238, 238, 238));
			// The user list is placed at the north of a BorderLayout, where its preferred height
			// is used, so these minimum and maximum sizes do not change how it is laid out there.
			this.userList.setMinimumSize(new java.awt.Dimension(200, 1000));
			this.userList.setMaximumSize(new java.awt.Dimension(500, 5000));
			// On each selection, the topics of Main for which containsSubscribers reports the
			// chosen user are listed, showing "[title] uri".
			this.userList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					MyNode node = (MyNode) GUIv2.this.userList.getSelectedValue();
					if (node == null)
						return;

					// Get user
					User u = GUIv2.main.getUser(node.uri);

					DefaultListModel listModel = new DefaultListModel();
					// Only containsSubscribers decides membership, so the result depends on
					// whatever that method counts for a topic.
					for (Topic t : GUIv2.main.getTopics())
						if (t.containsSubscribers(u)) {
							listModel.addElement(new MyNode("[" + t.getTitle() + "] " + t.getUri(), t.getUri()));
						}

					// The list is replaced rather than appended, so it always shows only the
					// current user's topics.
					GUIv2.this.topicSubscribed.setModel(listModel);

				}
			});
		}
		return this.userList;
	}

	/**
	 * This method initializes jToolBar
	 *
	 * @return javax.swing.JToolBar
	 */
	private JToolBar getJToolBar() {
		// Toolbar order: Sign in, then Load, Save and Refresh, then About and Reset, with
		// separators between the groups.
		if (this.jToolBar == null) {
			this.jToolBar = new JToolBar();
			this.jToolBar.add(this.getBtnSignIn());
			this.jToolBar.addSeparator();
			this.jToolBar.add(this.getBtnLoad());
			this.jToolBar.add(this.getBtnSave());
			this.jToolBar.add(this.getBtnRefresh());
			this.jToolBar.addSeparator();
			this.jToolBar.add(this.getBtnAbout());
			this.jToolBar.add(this.getBtnReset());
		}
		return this.jToolBar;
	}

	/**
	 * This method initializes btnAbout
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAbout() {
		if (this.btnAbout == null) {
			this.btnAbout = new JButton();
			this.btnAbout.setText("About");
			this.btnAbout.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/info.png")));
			this.btnAbout.addActionListener(this);
		}
		return this.btnAbout;
	}

	/**
	 * This method initializes btnRefresh
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRefresh() {
		if (this.btnRefresh == null) {
			this.btnRefresh = new JButton();
			this.btnRefresh.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/refresh.png")));
			this.btnRefresh.setText("Refresh");
			this.btnRefresh.addActionListener(this);
		}
		return this.btnRefresh;
	}

	/**
	 * This method initializes btnSave
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSave() {
		if (this.btnSave == null) {
			this.btnSave = new JButton();
			this.btnSave.setText("Save");
			this.btnSave.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/save.png")));
			this.btnSave.addActionListener(this);
		}
		return this.btnSave;
	}

	/**
	 * This method initializes btnLoad
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnLoad() {
		if (this.btnLoad == null) {
			this.btnLoad = new JButton();
			this.btnLoad.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/db1.png")));
			this.btnLoad.setText("Load");
			this.btnLoad.addActionListener(this);
		}
		return this.btnLoad;
	}

	/**
	 * This method initializes btnSignIn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSignIn() {
		if (this.btnSignIn == null) {
			this.btnSignIn = new JButton();
			this.btnSignIn.setText("Sign in");
			this.btnSignIn.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/user2.png")));
			// The label "Sign in" contains a space, so the explicit command "SignIn" is needed to
			// match the branch in actionPerformed.
			this.btnSignIn.setActionCommand("SignIn");
			this.btnSignIn.addActionListener(this);
		}
		return this.btnSignIn;
	}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (this.jSplitPane == null) {
			this.jSplitPane = new JSplitPane();
			// Topics tab layout: the tree on the left, and on the right the info pane, the topic's
			// post list and the command buttons.
			this.jSplitPane.setLeftComponent(this.getTopicTree());
			this.jSplitPane.setRightComponent(this.getJPanel());
		}
		return this.jSplitPane;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (this.jPanel == null) {
			this.jPanel = new JPanel();
			// Y_AXIS stacks the info box, the post list and the button row top to bottom.
			this.jPanel.setLayout(new BoxLayout(this.jPanel, BoxLayout.Y_AXIS));
			this.jPanel.add(this.getJPanel2(), null);
			this.jPanel.add(this.getJScrollPane(), null);
			this.jPanel.add(this.getJPanel1(), null);
		}
		return this.jPanel;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (this.jPanel1 == null) {
			this.jPanel1 = new JPanel();
			this.jPanel1.setMinimumSize(new java.awt.Dimension(186, 30));
			// The maximum height of 30 keeps the button row from growing when the BoxLayout
			// stretches the panel; the scrolling post list above takes the extra height.
			this.jPanel1.setMaximumSize(new java.awt.Dimension(32767, 30));
			this.jPanel1.add(this.getBtnAddTopic(), null);
			this.jPanel1.add(this.getBtnRenameTopic(), null);
			this.jPanel1.add(this.getBtnRemoveTopic(), null);
			this.jPanel1.add(this.getBtnAddPost(), null);
			this.jPanel1.add(this.getBtnAddSubscriber(), null);
			this.jPanel1.add(this.getBtnAddExclude(), null);
		}
		return this.jPanel1;
	}

	/**
	 * This method initializes btnAddTopic
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAddTopic() {
		if (this.btnAddTopic == null) {
			this.btnAddTopic = new JButton();
			this.btnAddTopic.setText("Add");
			this.btnAddTopic.setActionCommand("AddTopic");
			this.btnAddTopic.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/add.png")));
			this.btnAddTopic.addActionListener(this);
		}
		return this.btnAddTopic;
	}

	/**
	 * This method initializes btnAddPost
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAddPost() {
		if (this.btnAddPost == null) {
			this.btnAddPost = new JButton();
			// This button has no text, so without this command it would report an empty string and
			// match no branch.
			this.btnAddPost.setActionCommand("AddPost");
			this.btnAddPost.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/add-file.png")));
			this.btnAddPost.addActionListener(this);
		}
		return this.btnAddPost;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (this.jPanel2 == null) {
			this.jPanel2 = new JPanel();
			this.jPanel2.setLayout(new BorderLayout());
			this.jPanel2
					.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Topic info", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			// The text area sits at the north so it takes only the height its text needs.
			this.jPanel2.add(this.getTxtTopicInfo(), BorderLayout.NORTH);
		}
		return this.jPanel2;
	}

	/**
	 * This method initializes txtTopicInfo
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getTxtTopicInfo() {
		if (this.txtTopicInfo == null) {
			this.txtTopicInfo = new JTextArea();
			this.txtTopicInfo.setBackground(new java.awt.Color(238, 238, 238));
		}
		return this.txtTopicInfo;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (this.jScrollPane == null) {
			this.jScrollPane = new JScrollPane();
			this.jScrollPane.setBorder(
					javax.swing.BorderFactory.createTitledBorder(null, "Posts list", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			// The list of posts for the selected topic scrolls within its titled border.
			this.jScrollPane.setViewportView(this.getLstPosts());
		}
		return this.jScrollPane;
	}

	/**
	 * This method initializes lstPosts
	 *
	 * @return javax.swing.JList
	 */
	private JList getLstPosts() {
		if (this.lstPosts == null) {
			this.lstPosts = new JList();
			this.lstPosts.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			this.lstPosts.setBackground(new java.awt.Color(238, 238, 238));
		}
		return this.lstPosts;
	}

	/**
	 * This method initializes jSplitPane1
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane1() {
		if (this.jSplitPane1 == null) {
			this.jSplitPane1 = new JSplitPane();
			this.jSplitPane1.setLeftComponent(this.getJScrollPane1());
			this.jSplitPane1.setRightComponent(this.getJPanel4());
		}
		return this.jSplitPane1;
	}

	/**
	 * This method initializes jScrollPane1
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (this.jScrollPane1 == null) {
			this.jScrollPane1 = new JScrollPane();
			this.jScrollPane1.setBorder(
					javax.swing.BorderFactory.createTitledBorder(null, "All posts list", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			// Posts tab layout: every post on the left, and on the right the post details, its
			// topics and the post buttons.
			this.jScrollPane1.setViewportView(this.getPostList());
		}
		return this.jScrollPane1;
	}

	/**
	 * This method initializes jPanel4
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (this.jPanel4 == null) {
			this.jPanel4 = new JPanel();
			this.jPanel4.setLayout(new BoxLayout(this.jPanel4, BoxLayout.Y_AXIS));
			this.jPanel4.add(this.getJPanel5(), null);
			this.jPanel4.add(this.getJScrollPane2(), null);
			this.jPanel4.add(this.getJPanel6(), null);
		}
		return this.jPanel4;
	}

	/**
	 * This method initializes jPanel5
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		if (this.jPanel5 == null) {
			this.jPanel5 = new JPanel();
			this.jPanel5.setBorder(
					javax.swing.BorderFactory.createTitledBorder(null, "Post info", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			// The post info text area sits in a panel with the default FlowLayout, so it keeps the
			// width its text needs.
			this.jPanel5.add(this.getJTextArea(), null);
		}
		return this.jPanel5;
	}

	/**
	 * This method initializes jScrollPane2
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane2() {
		if (this.jScrollPane2 == null) {
			this.jScrollPane2 = new JScrollPane();
			this.jScrollPane2.setBorder(
					javax.swing.BorderFactory.createTitledBorder(null, "Included in topics", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			// This list's selection provides the topic for DetachPost.
			this.jScrollPane2.setViewportView(this.getPostTopicsList());
		}
		return this.jScrollPane2;
	}

	/**
	 * This method initializes jPanel6
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6() {
		if (this.jPanel6 == null) {
			this.jPanel6 = new JPanel();
			this.jPanel6.setMinimumSize(new java.awt.Dimension(186, 30));
			this.jPanel6.setMaximumSize(new java.awt.Dimension(32767, 30));
			// Detach comes first in the button row, then attach, rename and remove.
			this.jPanel6.add(this.getBtnDetachPost(), null);
			this.jPanel6.add(this.getBtnAttachPost(), null);
			this.jPanel6.add(this.getBtnRenamePost(), null);
			this.jPanel6.add(this.getBtnRemovePost(), null);
		}
		return this.jPanel6;
	}

	/**
	 * This method initializes btnAttachPost
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAttachPost() {
		if (this.btnAttachPost == null) {
			this.btnAttachPost = new JButton();
			this.btnAttachPost.setText("Add to topic");
			this.btnAttachPost.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/add-folder.png")));
			this.btnAttachPost.setActionCommand("AttachPost");
			this.btnAttachPost.addActionListener(this);
		}
		return this.btnAttachPost;
	}

	/**
	 * This method initializes btnDetachPost
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnDetachPost() {
		if (this.btnDetachPost == null) {
			this.btnDetachPost = new JButton();
			this.btnDetachPost.setText("Remove from topic");
			this.btnDetachPost.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/remove-folder.png")));
			this.btnDetachPost.setActionCommand("DetachPost");
			this.btnDetachPost.addActionListener(this);
		}
		return this.btnDetachPost;
	}

	/**
	 * This method initializes postList
	 *
	 * @return javax.swing.JList
	 */
	private JList getPostList() {
		if (this.postList == null) {
			this.postList = new JList();
			// Selecting a post shows its title, uri, URL and author id, and lists the topics it
			// belongs to.
			this.postList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					MyNode node = (MyNode) GUIv2.this.postList.getSelectedValue();
					if (node == null)
						return;

					// Get post choosen
					Post p = GUIv2.main.getPost(node.uri);
					// The author id is read from getAuthor, so each post shown must have an author
					// set.
					GUIv2.this.jTextArea.setText("Title: " + p.getTitle() + "\nURI: " + p.getUri() + "\nURL: "
							+ p.getUrl() + "\nAuthor: " + p.getAuthor().getId());

					DefaultListModel listModel = new DefaultListModel();
					// The topics come from the post itself, not from scanning Main's topics,
					// unlike the Topics tab's post list.
					for (Topic t : p.getTopics())
						listModel.addElement(new MyNode("[" + t.getTitle() + "] " + t.getUri(), t.getUri()));

					// Each entry keeps the topic uri, which DetachPost reads through selectedUri.
					GUIv2.this.postTopicsList.setModel(listModel);

				}
			});
		}
		return this.postList;
	}

	/**
	 * This method initializes jTextArea
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		if (this.jTextArea == null) {
			this.jTextArea = new JTextArea();
			this.jTextArea.setBackground(new java.awt.Color(238, 238, 238));
		}
		return this.jTextArea;
	}

	/**
	 * This method initializes postTopicsList
	 *
	 * @return javax.swing.JList
	 */
	private JList getPostTopicsList() {
		if (this.postTopicsList == null) {
			this.postTopicsList = new JList();
			this.postTopicsList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			this.postTopicsList.setBackground(new java.awt.Color(238, 238, 238));
		}
		return this.postTopicsList;
	}

	/**
	 * This method initializes btnRenameTopic
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRenameTopic() {
		if (this.btnRenameTopic == null) {
			this.btnRenameTopic = new JButton();
			this.btnRenameTopic.setText("Rename");
			this.btnRenameTopic.setActionCommand("RenameTopic");
			this.btnRenameTopic.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/edit.png")));
			this.btnRenameTopic.addActionListener(this);
		}
		return this.btnRenameTopic;
	}

	/**
	 * This method initializes btnRenamePost
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRenamePost() {
		if (this.btnRenamePost == null) {
			this.btnRenamePost = new JButton();
			this.btnRenamePost.setText("Rename");
			this.btnRenamePost.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/edit.png")));
			this.btnRenamePost.setActionCommand("RenamePost");
			this.btnRenamePost.addActionListener(this);
		}
		return this.btnRenamePost;
	}

	/**
	 * This method initializes btnAddSubscriber
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAddSubscriber() {
		if (this.btnAddSubscriber == null) {
			this.btnAddSubscriber = new JButton();
			this.btnAddSubscriber.setActionCommand("AddSubscriber");
			this.btnAddSubscriber.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/add-user.png")));
			this.btnAddSubscriber.addActionListener(this);
		}
		return this.btnAddSubscriber;
	}

	/**
	 * This method initializes btnRemoveTopic
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRemoveTopic() {
		if (this.btnRemoveTopic == null) {
			this.btnRemoveTopic = new JButton();
			this.btnRemoveTopic.setText("Remove");
			this.btnRemoveTopic.setActionCommand("RemoveTopic");
			this.btnRemoveTopic.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/remove.png")));
			this.btnRemoveTopic.addActionListener(this);
		}
		return this.btnRemoveTopic;
	}

	/**
	 * This method initializes btnRemovePost
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRemovePost() {
		if (this.btnRemovePost == null) {
			this.btnRemovePost = new JButton();
			this.btnRemovePost.setText("Remove");
			this.btnRemovePost.setActionCommand("RemovePost");
			this.btnRemovePost.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/remove.png")));
			this.btnRemovePost.addActionListener(this);
		}
		return this.btnRemovePost;
	}

	/**
	 * This method initializes jSplitPane2
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane2() {
		if (this.jSplitPane2 == null) {
			this.jSplitPane2 = new JSplitPane();
			this.jSplitPane2.setLeftComponent(this.getJPanel7());
			this.jSplitPane2.setRightComponent(this.getJPanel8());
		}
		return this.jSplitPane2;
	}

	/**
	 * This method initializes jPanel7
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel7() {
		if (this.jPanel7 == null) {
			this.jPanel7 = new JPanel();
			this.jPanel7.setLayout(new BorderLayout());
			// Users tab layout: the user list on the left; on the right the subscribed topics at
			// the top, the chat history in the center and the input row at the bottom.
			this.jPanel7.add(this.getUserList(), BorderLayout.NORTH);
		}
		return this.jPanel7;
	}

	/**
	 * This method initializes jPanel8
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel8() {
		if (this.jPanel8 == null) {
			this.jPanel8 = new JPanel();
			this.jPanel8.setLayout(new BorderLayout());
			// The center region takes all remaining height, so the chat history grows with the
			// window while the top and bottom keep their preferred heights.
			this.jPanel8.add(this.getJScrollPane6(), java.awt.BorderLayout.CENTER);
			this.jPanel8.add(this.getJPanel9(), java.awt.BorderLayout.SOUTH);
			this.jPanel8.add(this.getJScrollPane5(), java.awt.BorderLayout.NORTH);
		}
		return this.jPanel8;
	}

	/**
	 * This method initializes lstMessages
	 *
	 * @return javax.swing.JList
	 */
	private JList getLstMessages() {
		if (this.lstMessages == null) {
			this.lstMessages = new JList();
		}
		return this.lstMessages;
	}

	/**
	 * This method initializes panelMessages
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getPanelMessages() {
		if (this.panelMessages == null) {
			this.panelMessages = new JScrollPane();
			this.panelMessages.setViewportView(this.getJSplitPane3());
		}
		return this.panelMessages;
	}

	/**
	 * This method initializes btnAddExclude
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAddExclude() {
		if (this.btnAddExclude == null) {
			this.btnAddExclude = new JButton();
			this.btnAddExclude.setActionCommand("AddExclude");
			this.btnAddExclude.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/delete-user.png")));
			this.btnAddExclude.addActionListener(this);
		}
		return this.btnAddExclude;
	}

	/**
	 * This method initializes jSplitPane3
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane3() {
		if (this.jSplitPane3 == null) {
			this.jSplitPane3 = new JSplitPane();
			this.jSplitPane3.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
			// The divider sits 500 pixels from the top, leaving the Execute button below the
			// message list.
			this.jSplitPane3.setDividerLocation(500);
			this.jSplitPane3.setTopComponent(this.getJScrollPane3());
			this.jSplitPane3.setBottomComponent(this.getJPanel3());
		}
		return this.jSplitPane3;
	}

	/**
	 * This method initializes jScrollPane3
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane3() {
		if (this.jScrollPane3 == null) {
			this.jScrollPane3 = new JScrollPane();
			this.jScrollPane3.setViewportView(this.getLstMessages());
		}
		return this.jScrollPane3;
	}

	/**
	 * This method initializes jPanel3
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (this.jPanel3 == null) {
			this.jPanel3 = new JPanel();
			// The maximum height of 36 keeps the Execute panel a single row.
			this.jPanel3.setMaximumSize(new java.awt.Dimension(32767, 36));
			this.jPanel3.add(this.getBtnExecute(), null);
		}
		return this.jPanel3;
	}

	/**
	 * This method initializes btnExecute
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnExecute() {
		if (this.btnExecute == null) {
			this.btnExecute = new JButton();
			// The command matches the button text, so it would also route without this line.
			this.btnExecute.setActionCommand("Execute");
			this.btnExecute.setText("Execute");
			this.btnExecute.addActionListener(this);
		}
		return this.btnExecute;
	}

	/**
	 * This method initializes btnReset
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnReset() {
		if (this.btnReset == null) {
			this.btnReset = new JButton();
			this.btnReset.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/seal.png")));
			this.btnReset.setText("Reset");
			// No explicit command is set, so the text "Reset" is what actionPerformed matches.
			this.btnReset.addActionListener(this);
		}
		return this.btnReset;
	}

	/**
	 * This method initializes jTextField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (this.jTextField == null) {
			this.jTextField = new JTextField();
			this.jTextField.setPreferredSize(new java.awt.Dimension(400, 28));
			this.jTextField.setMinimumSize(new java.awt.Dimension(340, 28));
		}
		return this.jTextField;
	}

	/**
	 * This method initializes btnSendMessage
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSendMessage() {
		if (this.btnSendMessage == null) {
			this.btnSendMessage = new JButton();
			this.btnSendMessage.setText("Send");
			this.btnSendMessage.setIcon(new ImageIcon(this.getClass().getResource("/skin/icons/ok.png")));
			// The label "Send" is the command that reaches sendMessage.
			this.btnSendMessage.addActionListener(this);
		}
		return this.btnSendMessage;
	}

	/**
	 * This method initializes jTextArea1
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea1() {
		// Public so that code outside the frame can reach the chat history area; addMessage also
		// writes through this getter.
		if (this.jTextArea1 == null) {
			this.jTextArea1 = new JTextArea();
		}
		return this.jTextArea1;
	}

	/**
	 * This method initializes jScrollPane5
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane5() {
		if (this.jScrollPane5 == null) {
			this.jScrollPane5 = new JScrollPane();
			this.jScrollPane5.setViewportView(this.getTopicSubscribed());
		}
		return this.jScrollPane5;
	}

	/**
	 * This method initializes jPanel9
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel9() {
		if (this.jPanel9 == null) {
			this.jPanel9 = new JPanel();
			this.jPanel9.add(this.getJTextField(), null);
			this.jPanel9.add(this.getBtnSendMessage(), null);
		}
		return this.jPanel9;
	}

	/**
	 * This method initializes jScrollPane6
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane6() {
		if (this.jScrollPane6 == null) {
			this.jScrollPane6 = new JScrollPane();
			// The chat area scrolls, so long histories stay readable in the fixed center region.
			this.jScrollPane6.setViewportView(this.getJTextArea1());
		}
		return this.jScrollPane6;
	}

}
