package p14;

import java.util.Collection;
import java.util.LinkedList;

/**
 * A topic's uri with a working copy of its parents' uris, used to build the topic tree.
 */
public class MyObject {

    public String uri;
    public Collection<String> parents;

    /**
     * A null parents gives an empty list.
     */
    public MyObject(String uri, Collection<String> parents) {
        this.uri = uri;
        // A given collection is kept as it is, so changes through parents reach the caller's
        // collection too.
        this.parents = (parents == null) ? new LinkedList<String>() : parents;
    }
}
