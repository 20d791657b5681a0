/*
 * Applies the owner's changes to topics and posts, then broadcasts each change as RDF triples over
 * the Jabber connection to the users who resolve as subscribers of the affected topic. Each public
 * method follows the same order: change the model (Topic, Post or Main's lists), build Triples
 * tagged with the created or deleted statement name, then loop over recipients with a setTriples
 * call before every sendMessage. One shared instance comes from getInstance, and its fields from,
 * to and m are overwritten by several methods. Subscribing a user replays the topic's whole
 * subtree through sendTopicContent, which recurses into child topics.
 */
package p14;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

import p14.util.Jabber;
import p14.util.RdfMessage;
import p14.util.Triple;
import p14.vocabulary.WEBOP;

public class Sender {

    /**
     * Scratch fields shared across calls; renamePost, removePost and removeTopic overwrite from,
     * and several methods overwrite to and m, so their values only mean something inside the
     * method that last set them.
     */
    String from,
            to;
    RdfMessage m;
    /**
     * Field initializers run at construction, so Main's instance and its Jabber connection must be
     * available before the first getInstance call on this class.
     */
    Main main = Main.getInstance();
    Jabber im = main.getIM();
 private static Sender me=null;
 public static Sender getInstance(){
  // Created on the first call and returned unchanged afterwards.
  if (me==null){me=new Sender(); }
  return me;
 }


    /**
     * Creates a topic with exactly one parent and an empty description, registers it in Main, then
     * sends its title and its subTopicOf link to everyone who resolves as a subscriber of the
     * parent.
     */
    public Topic addTopic(Topic parent, String title) {
        System.out.println("[sender] addTopic");
        String description = "";
        Topic newTopic = new Topic(new Topic[]{parent}, title, description);
        main.addTopics(newTopic);

        Collection<User> subscribers = new LinkedList<User>();
        // Fills the list with the parent's subscribers and its ancestors' subscribers, without
        // duplicates, and drops users excluded along the way.
        parent.getAllSubscribers(subscribers);

        // send topic title and /subTopicOf/ relation
        for (User user : subscribers) {
            sendTopicInfo(newTopic, user, WEBOP.createdStmt.getLocalName());
            sendTopicRelation(newTopic, parent, user, WEBOP.createdStmt.getLocalName());
            System.out.println(user);
        }
        return newTopic;
    }


    public void renameTopic(Topic topic, String title) {
        System.out.println("[sender] renameTopic");
        // An unchanged title returns before anything is set or sent.
        if(topic.getTitle().equals(title)) return;
        topic.setTitle(title);

        Collection<User> subscribers = new LinkedList<User>();
        topic.getAllSubscribers(subscribers);

        // send the new title
        for (User user : subscribers) {
            // The new title goes out as a created title statement with the subject "rename topic",
            // not as a delete followed by a create.
            sendTopicInfo(topic, user, WEBOP.createdStmt.getLocalName(),"rename topic");
        }
    }

     /**
      * The author is always the owner, and both dates stay null on the local Post. The five
      * triples are built once and reused for every recipient.
      */
     public Post addPost(String title, String url, Topic top) {
       System.out.println("[sender] addPost");
       User auteur = main.getOwner();
       Date created = null;
       Date lastUpdate = null;
       Post newPost = new Post(auteur,Post.getNextId(), title, created, lastUpdate, url);

       main.addPosts(newPost);
       newPost.addTopic(top);
       top.addPost(newPost);

       Triple t1 = new Triple(newPost.getUri(),"atom:title",title,WEBOP.createdStmt.getLocalName());
       Triple t2 = new Triple(newPost.getUri(),"atom:author",auteur.getId(),WEBOP.createdStmt.getLocalName());
       Triple t3 = new Triple(newPost.getUri(),"atom:url",url,WEBOP.createdStmt.getLocalName());
       // The issued value is the time of this call, rendered by Date.toString.
       Triple t4 = new Triple(newPost.getUri(),"atom:issued",(new Date()).toString(),WEBOP.createdStmt.getLocalName());
	   Triple t5 = new Triple(newPost.getUri(),WEBOP.hasTopic.getLocalName(),top.getUri(),WEBOP.createdStmt.getLocalName());


       // Recipients are ids from the topic's resolved subscribers. A fresh message is made for
       // each recipient and carries all five sends.
       for (String email : top.getAllSubscribersId()) {
           m = new RdfMessage(auteur.getId(), email, new Date());

           m.setTriples(t1);
           im.sendMessage(email, "new Post (title)", m.toString());
           m.setTriples(t2);
           im.sendMessage(email, "new Post (author)", m.toString());
           m.setTriples(t3);
           im.sendMessage(email, "new Post (url)", m.toString());
           m.setTriples(t4);
           im.sendMessage(email, "new Post (issued)", m.toString());
           m.setTriples(t5);
           im.sendMessage(email, "new Post (hasTopic)", m.toString());
       }

       return newPost;
    }


    /**
     * Notifies the subscribers of every topic the post belongs to. A user reached through two of
     * those topics gets the message twice.
     */
    public void renamePost(Post rev, String title) {
        System.out.println("[sender] renamePost");
        // Here the sender is the owner's email, and the post uri is built from Main's uri instead
        // of rev.getUri().
        from = main.getOwner().getEmail();
	String URI = main.getUri() + "Post/" + rev.getId();
        rev.setTitle(title);
	Triple t = new Triple(URI,"atom:title",title,WEBOP.createdStmt.getLocalName());

        for (Topic topic : rev.getTopics()) {
            Collection<String> receptors = topic.getAllSubscribersId();
            for (String email : receptors) {
                to = email;
                m = new RdfMessage(from, to, new Date());
		m.setTriples(t);
                im.sendMessage(email, "change the review's name", m.toString());
            }
        }
    }

    /**
     * The post is removed from Main first. Then, for each of its topics, subscribers are notified
     * with a deleted title statement before the post is unlinked from that topic. The post's own
     * topic list is not changed, so the loop is not disturbed.
     */
    public void removePost(Post rev) {
        System.out.println("[sender] removePost");
        from = main.getOwner().getId();

            main.removePosts(rev);

		Triple t =  new Triple(rev.getUri(),"atom:title",rev.getTitle(),WEBOP.deletedStmt.getLocalName());

            for (Topic topic : rev.getTopics()) {
                Collection<String> receptors = topic.getAllSubscribersId();
                for (String email : receptors) {
                    to = email;
                    m = new RdfMessage(from, to, new Date());
		    m.setTriples(t);

                    im.sendMessage(email, "delete the review", m.toString());
                }
                topic.removePost(rev);
            }
        
    }

    /**
     * Removes the topic from Main before notifying. The topic's subscribers, excludes and parents
     * remain on the object, so subscriber resolution still works afterwards. Child topics and
     * posts are left as they are.
     */
    public void removeTopic(Topic topic) {
        System.out.println("[sender] removeTopic");
        from = main.getOwner().getId();
        main.removeTopics(topic);

	    Triple t = new Triple(topic.getUri(),"atom:title",topic.getTitle(),WEBOP.deletedStmt.getLocalName());

            Collection<User> subscribers = new LinkedList<User>();
            topic.getAllSubscribers(subscribers);
            for (User user : subscribers) {
                RdfMessage m = new RdfMessage(from, user.getId(), new Date());
                m.setTriples(t);
                im.sendMessage(user.getId(), "delete the topic", m.toString());
            }
       
    }

    /**
     * Links both sides first, then sends a created hasTopic triple to the subscribers that top
     * resolves to.
     */
    public void attach(Post rev, Topic top) {
        System.out.println("[sender] attach");

            rev.addTopic(top);
            top.addPost(rev);

		Triple t =  new Triple(rev.getUri(),WEBOP.hasTopic.getLocalName(),top.getUri(),WEBOP.createdStmt.getLocalName());

            Collection<User> subscribers = new LinkedList<User>();
            top.getAllSubscribers(subscribers);
            for (User user : subscribers) {
               RdfMessage m = new RdfMessage(main.getOwner().getId(), user.getId(), new Date());
               m.setTriples(t);
                im.sendMessage(user.getId(), "attach a review to a topic", m.toString());

        }
    }

    /**
     * Mirrors attach: it unlinks both sides and sends the same hasTopic triple tagged with the
     * deleted statement.
     */
    public void detach(Post rev, Topic top) {
        System.out.println("[sender] detach");

            rev.removeTopic(top);
            top.removePost(rev);

		Triple t = new Triple(rev.getUri(),WEBOP.hasTopic.getLocalName(),top.getUri(),WEBOP.deletedStmt.getLocalName());

            Collection<User> subscribers = new LinkedList<User>();
            top.getAllSubscribers(subscribers);
            for (User user : subscribers) {
               RdfMessage m = new RdfMessage(main.getOwner().getId(), user.getId(), new Date());
               m.setTriples(t);
                im.sendMessage(user.getId(), "detach a review from a topic", m.toString());

        }
    }

    /**
     * Only announces the subTopicOf link to the parent's subscribers; child's parent list is not
     * modified here. Every message shares one timestamp.
     */
    public void addTopicParent(Topic child, Topic parent) {
        System.out.println("[sender] addTopicParent");
        String from = main.getOwner().getId();
        Date date = new Date();
        String uriChild = main.getUri() + "Topic/" + child.getId();
        String uriParent = main.getUri() + "Topic/" + parent.getId();
        Collection<String> receptors = parent.getAllSubscribersId();
        Triple t1 = new Triple(uriChild,WEBOP.subTopicOf.getLocalName(),uriParent,WEBOP.createdStmt.getLocalName());

        for (String email : receptors) {
            m = new RdfMessage(from, email, date);
            m.setTriples(t1);
            im.sendMessage(email, "attach a topic to another",m.toString());
        }
    }


    /**
     * Adds the user as a direct subscriber. It then sends, in order, the accessibleBy acceptance,
     * the topic title, and all posts and descendant topics.
     */
    public void subscribeUser(Topic topic, User user) {
        System.out.println("[sender] subscribeUser");
        topic.addSubscribers(user);

        // send accept notification
        String from = main.getOwner().getId();
        String to = user.getId();
        Triple t = new Triple(topic.getUri(),WEBOP.accessibleBy.getLocalName(),to,WEBOP.createdStmt.getLocalName());
        RdfMessage m = new RdfMessage(from, to, new Date());
        m.setTriples(t);
        im.sendMessage(to, "subcription accepted", m.toString());

        //send topic title
        sendTopicInfo(topic, user, WEBOP.createdStmt.getLocalName());
        // send on topic content
        sendTopicContent(topic, user, WEBOP.createdStmt.getLocalName());
    }

    /**
     * Adding to excludes makes getAllSubscribers drop this user at this topic and its descendants.
     * The user stays in the subscriber list, and only an inaccessibleBy notice is sent.
     */
    public void excludeUser(Topic topic, User user) {
        System.out.println("[sender] excludeUser");
        topic.addExcludes(user);
        String from = main.getOwner().getId();
        String to = user.getId();
	Triple t = new Triple(topic.getUri(),WEBOP.inaccessibleBy.getLocalName(),to,WEBOP.createdStmt.getLocalName());
	RdfMessage m = new RdfMessage(from, to, new Date());
	m.setTriples(t);

       im.sendMessage(to, "exclude accepted", m.toString());
    }


    // send all post on topic and childs
    private void sendTopicContent(Topic topic, User user, String statement) {
        System.out.println("[sender] sendTopicContent " + topic);

        //send all post of topic
        for (Post p : topic.getPosts()) {
            // sendPostInfo
            sendPostInfo(p, user,statement);

            // send hasTopic
            sendPostRelation(p, topic, user,statement);
        }

        // send childs
        for (Topic tp : main.getTopics()) {
            // Children are found by scanning every topic in Main for one that lists this topic as
            // a parent. A topic reached through two parents inside the subtree is sent twice, and
            // a cycle of parents never ends.
            if (tp.containsParent(topic)) {
                sendTopicInfo(tp, user,statement); //send topic title
                sendTopicRelation(tp, topic, user, statement); //send relation /subTopicOf/
                sendTopicContent(tp, user,statement); // send topic posts and childs
            }
        }
    }

    /**
     * Sends the post's title, author id, url and issued time as four messages. Issued is the
     * current time, not when the post was created.
     */
    private void sendPostInfo(Post post, User user, String statement){
        System.out.println("[sender] sendPostInfo");

        Triple t1 = new Triple(post.getUri(),"atom:title",post.getTitle(),statement);
        Triple t2 = new Triple(post.getUri(),"atom:author",post.getAuthor().getId(),statement);
        Triple t3 = new Triple(post.getUri(),"atom:url",post.getUrl(),statement);
        Triple t4 = new Triple(post.getUri(),"atom:issued",(new Date()).toString(),statement);

        RdfMessage m = new RdfMessage(main.getOwner().getId(), user.getId(), new Date());

        m.setTriples(t1);
        im.sendMessage(user.getId(), "new Post", m.toString());
        m.setTriples(t2);
        im.sendMessage(user.getId(), "new Post", m.toString());
        m.setTriples(t3);
        im.sendMessage(user.getId(), "new Post", m.toString());
        m.setTriples(t4);
        im.sendMessage(user.getId(), "new Post", m.toString());
    }

    private void sendTopicInfo(Topic topic, User user, String statement) {
        System.out.println("[sender] sendTopicInfo");
        // Uses the default subject "new Topic".
        sendTopicInfo(topic, user,statement,"new Topic");
    }

    private void sendTopicInfo(Topic topic, User user, String statement, String subject) {
        System.out.println("[sender] sendTopicInfo");
        RdfMessage m = new RdfMessage(main.getOwner().getId(), user.getId(), new Date());

        Triple t1 = new Triple(topic.getUri(),"atom:title",topic.getTitle(),statement);
        m.setTriples(t1);
        im.sendMessage(user.getId(), subject, m.toString());
        
    }

    private void sendTopicRelation(Topic child, Topic parent, User user, String statement) {
        System.out.println("[sender] sendTopicRelation");
        RdfMessage m = new RdfMessage(main.getOwner().getId(), user.getId(), new Date());

                // The subject is the child and the object is the parent, matching the triple that
                // addTopicParent sends.
                Triple triple = new Triple(child.getUri(), WEBOP.subTopicOf.getLocalName(), parent.getUri(),statement);
                m.setTriples(triple);
                im.sendMessage(user.getId(), "subTopic", m.toString());
    }

    private void sendPostRelation(Post post, Topic topic, User user, String statement) {
        System.out.println("[sender] sendPostRelation");
        RdfMessage m = new RdfMessage(main.getOwner().getId(), user.getId(), new Date());

                // Links the post to the topic; sendTopicContent uses it after sendPostInfo for
                // each post.
                Triple triple = new Triple(post.getUri(),WEBOP.hasTopic.getLocalName(),topic.getUri(),statement);
                m.setTriples(triple);
                im.sendMessage(user.getId(), "hasTopic", m.toString());
    }
}
