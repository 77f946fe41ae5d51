/*
 * Tests WebGate by standing in for its host page: a dynamic proxy answers getParameter from a map
 * and getDocumentBase from a settable URL string, and records each showDocument call as "url
 * target". Each test sets or changes that shared state, calls start() to build and init a fresh
 * applet, then drives the field and buttons by dispatching AWT events on the calling thread. It
 * then checks the labels and the recorded list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/*
 * Drives WebGate as a page's host does: the page's parameters and URL,
 * init(), then the events that AWT delivers from the field and buttons.
 */
public class WebGateTest {

    /**
     * Read on every getParameter call, so a test may change an entry before calling start() again;
     * a missing key answers null.
     */
    private final Map<String, String> params = new HashMap<String, String>();
    /**
     * Not cleared by start(), so a test that calls start() twice sees the calls of both applets
     * here.
     */
    private final List<String> shown = new ArrayList<String>();
    /**
     * Kept as a string and parsed on each getDocumentBase call, so a test can move the page to
     * another host before start().
     */
    private String documentBase = "http://localhost:8000/index.html";
    private WebGate gate;
    private Label prompt, invalid;
    private Button submit, reset;
    private TextField input;

    @Before
    public void setUp() {
	params.put("url", "pKQFXIgvZc<6$>6!,JVC@7UzSgE%>GFN>");
	params.put("password", "$4B} Y");
	params.put("target", "_self");
	params.put("prompt_message_text", "Password?");
	params.put("invalid_message_text", "Invalid!");
	params.put("submit_button_text", "Go");
	params.put("reset_button_text", "Clear");
	params.put("applet_bkgd_color", "#010101");
	// Colours alternate with and without a leading '#', and every value differs, so swapping two
	// parameters, or not reading one of the two forms, fails the colour test.
	params.put("prompt_message_text_color", "020202");
	params.put("prompt_message_bkgd_color", "#030303");
	params.put("invalid_message_text_color", "040404");
	params.put("invalid_message_bkgd_color", "#050505");
	params.put("submit_button_text_color", "060606");
	params.put("submit_button_color", "#070707");
	params.put("reset_button_text_color", "080808");
	params.put("reset_button_color", "#090909");
	params.put("input_box_text_color", "0A0A0A");
	params.put("input_box_color", "#0B0B0B");
    }

    private void start() {
	// One proxy serves as both AppletStub and AppletContext, and getAppletContext returns the
	// proxy itself, so showDocument calls reach this same handler.
	Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
		new Class<?>[] { AppletStub.class, AppletContext.class },
		(proxy, method, args) -> {
	    switch (method.getName()) {
	    case "getParameter": return params.get(args[0]);
	    case "getDocumentBase": return new URL(documentBase);
	    case "getAppletContext": return proxy;
	    case "showDocument": shown.add(args[0] + " " + args[1]); return null;
	    default: return null;
	    } // END switch (method.getName())
	});
	gate = new WebGate();
	gate.setStub((AppletStub) host);
	gate.init();
	// Relies on init() adding prompt, invalid message, submit, reset and input in this order; any
	// other order fails here with a ClassCastException.
	prompt = (Label) gate.getComponent(0);
	invalid = (Label) gate.getComponent(1);
	submit = (Button) gate.getComponent(2);
	reset = (Button) gate.getComponent(3);
	input = (TextField) gate.getComponent(4);
    } // END private void start()

    private void enter(String text) {
	input.setText(text);
	// dispatchEvent delivers the event on this thread, as pressing Enter would, so its effect can
	// be asserted right after.
	input.dispatchEvent(new ActionEvent(input, ActionEvent.ACTION_PERFORMED, text));
    } // END private void enter(String text)

    private void click(Button button) {
	// A synthetic MouseEvent does not make AWT produce the ActionEvent that a real click would, so
	// press follows it; the right-password test expects exactly three entries, so the mouse event
	// alone must record nothing.
	button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
	press(button);
    } // END private void click(Button button)

    // a click, or the space key on the focused button, ends in this
    private void press(Button button) {
	button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "button"));
    } // END private void press(Button button)

    @Test
    public void startShowsThePageTextsAndColours() {
	start();
	assertEquals(new Color(0x010101), gate.getBackground());
	assertEquals("Password?", prompt.getText());
	assertEquals(new Color(0x020202), prompt.getForeground());
	assertEquals(new Color(0x030303), prompt.getBackground());
	assertEquals("", invalid.getText());
	assertEquals(new Color(0x040404), invalid.getForeground());
	assertEquals(new Color(0x050505), invalid.getBackground());
	assertEquals("Go", submit.getLabel());
	assertEquals(new Color(0x060606), submit.getForeground());
	assertEquals(new Color(0x070707), submit.getBackground());
	assertEquals("Clear", reset.getLabel());
	assertEquals(new Color(0x080808), reset.getForeground());
	assertEquals(new Color(0x090909), reset.getBackground());
	assertEquals('*', input.getEchoChar());
	assertEquals(new Color(0x0A0A0A), input.getForeground());
	assertEquals(new Color(0x0B0B0B), input.getBackground());
    }

    @Test
    public void rightPasswordByEnterOrByClickOrKeyOnSubmitShowsTheUrlInTheTarget() {
	start();
	enter("secret");
	click(submit);
	press(submit);
	// One entry each from enter, from the ActionEvent inside click, and from press.
	assertEquals("[http://localhost:8000/secret.html _self, http://localhost:8000/secret.html _self, http://localhost:8000/secret.html _self]", shown.toString());
	assertEquals("", invalid.getText());
    }

    @Test
    public void wrongPasswordByEnterOrSubmitShowsTheInvalidMessage() {
	start();
	// The trailing space makes this wrong, so the typed text is compared without trimming.
	enter("secret ");
	assertEquals("Invalid!", invalid.getText());
	// Cleared so that the next assertion proves the submit click set the message again.
	invalid.setText("");
	click(submit);
	assertEquals("Invalid!", invalid.getText());
	assertTrue(shown.isEmpty());
    }

    @Test
    public void rightPasswordForAnotherHostOrABadUrlShowsTheInvalidMessage() {
	// Same port and path as the decrypted URL but another host, so the right password is still
	// refused.
	documentBase = "http://127.0.0.1:8000/index.html";
	start();
	enter("secret");
	assertEquals("Invalid!", invalid.getText());
	// The url becomes the password's ciphertext, which decrypts to "secret" and not to a page URL;
	// the second start() builds a new applet that reads the changed map.
	params.put("url", "$4B} Y");
	start();
	enter("secret");
	assertEquals("Invalid!", invalid.getText());
	assertTrue(shown.isEmpty());
    }

    @Test
    public void resetClearsTheFieldAndTheMessage() {
	start();
	enter("wrong");
	click(reset);
	assertEquals("", invalid.getText());
	assertEquals("", input.getText());
    }

}
