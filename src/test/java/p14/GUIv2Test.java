package p14;

import java.awt.event.ActionEvent;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The window's own dispatch of its buttons; it needs a display (xvfb-run on a machine without one).
 */
public class GUIv2Test {

    /**
     * The one window is shared by every test here, and Exit is pressed once after all of them.
     */
    static GUIv2 gui = GUIv2.getInstance();

    @AfterClass
    public static void exit() {
        press("Exit");
    }

    static void press(String command) {
        // Calls the window's listener directly with a button's command, so no real click is
        // needed.
        gui.actionPerformed(new ActionEvent(gui, ActionEvent.ACTION_PERFORMED, command));
    }

    /**
     * No tree node, post, included topic or user is selected yet: each of these buttons does nothing.
     */
    @Test
    public void buttonsWithNothingSelectedDoNothing() {
        press("RenameTopic");
        press("AttachPost");
        press("DetachPost");
        press("Send");
    }
}
