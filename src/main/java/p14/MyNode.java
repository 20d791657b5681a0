package p14;

/**
 * An entry of the tree and the lists of the window: the text shown and the uri of what it shows.
 */
public class MyNode {

    /**
     * Read directly by the code that handles a selection.
     */
    public String uri;
    private String text;

    public MyNode(String text, String uri) {
        this.text = text;
        this.uri = uri;
    }

    @Override
    public String toString() {
        // This text is what a Swing tree or list displays for the node.
        return this.text;
    }
}
