/*
 * Shows a password prompt whose text, colours and button labels all come from applet parameters,
 * then checks typed text against the decrypted "password" parameter. Both "url" and "password" are
 * decrypted with a SimpleCrypt built by its no-argument constructor. A match opens the decrypted
 * URL in the "target" frame, but only if its host equals the host of the page that loaded the
 * applet. A wrong password or a rejected URL both fill the invalid-message label instead. init
 * must run first, because the event handlers use the fields and components it creates.
 */
import peltadex.apps.security.SimpleCrypt;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.StringCharacterIterator;

public class WebGate extends Applet implements ActionListener, MouseListener {

    /**
     * Holds only the host name of the page's document base, which validURL compares with the
     * decrypted URL's host.
     */
    private String              AppletHostURL;
    /**
     * Url and Password keep the encrypted parameter text; checkPassword decrypts them again on
     * every attempt.
     */
    private String              Url;
    private String              Password;
    private String              Target;
    private String              PromptMessageText;
    private String              InvalidMessageText;
    private String              SubmitButtonText;
    private String              ResetButtonText;

    private Color               AppletBkgdColor;
    private Color               PromptMessageTextColor;
    private Color               PromptMessageBkgdColor;
    private Color               InvalidMessageTextColor;
    private Color               InvalidMessageBkgdColor;
    private Color               SubmitButtonTextColor;
    private Color               SubmitButtonColor;
    private Color               ResetButtonTextColor;
    private Color               ResetButtonColor;
    private Color               InputBoxTextColor;
    private Color               InputBoxColor;

    private Button              submit, reset;
    private TextField           input;
    private Label               prompt, invalid;
    /**
     * The no-argument constructor fixes the start key, so the parameters only decrypt correctly if
     * they were encrypted with that same default key.
     */
    private SimpleCrypt         sc = new SimpleCrypt();

    public void init() {
	System.out.println("\nWebGate Java Password Applet");
	System.out.println("Sam Example");
	System.out.println("http://webgate.example/");
	System.out.println("author@mail.example\n");

	AppletHostURL = getDocumentBase().getHost();
	Url = getParameter("url");
	Password = getParameter("password");
	Target = getParameter("target");
	PromptMessageText = getParameter("prompt_message_text");
	InvalidMessageText = getParameter("invalid_message_text");
	SubmitButtonText = getParameter("submit_button_text");
	ResetButtonText = getParameter("reset_button_text");

	// Every colour parameter must be present and be hex RGB, with or without a leading '#'; for
	// example "#FF8000" becomes "FF8000", which parses to red 255, green 128, blue 0.
	AppletBkgdColor = new Color(Integer.parseInt(formatColor(getParameter("applet_bkgd_color")), 16));
	PromptMessageTextColor = new Color(Integer.parseInt(formatColor(getParameter("prompt_message_text_color")), 16));
	PromptMessageBkgdColor = new Color(Integer.parseInt(formatColor(getParameter("prompt_message_bkgd_color")), 16));
	InvalidMessageTextColor = new Color(Integer.parseInt(formatColor(getParameter("invalid_message_text_color")), 16));
	InvalidMessageBkgdColor = new Color(Integer.parseInt(formatColor(getParameter("invalid_message_bkgd_color")), 16));
	SubmitButtonTextColor = new Color(Integer.parseInt(formatColor(getParameter("submit_button_text_color")), 16));
	SubmitButtonColor = new Color(Integer.parseInt(formatColor(getParameter("submit_button_color")), 16));
	ResetButtonTextColor = new Color(Integer.parseInt(formatColor(getParameter("reset_button_text_color")), 16));
	ResetButtonColor = new Color(Integer.parseInt(formatColor(getParameter("reset_button_color")), 16));
	InputBoxTextColor = new Color(Integer.parseInt(formatColor(getParameter("input_box_text_color")), 16));
	InputBoxColor = new Color(Integer.parseInt(formatColor(getParameter("input_box_color")), 16));

	// With no layout manager, each setBounds call below places its component at fixed pixel
	// coordinates inside the 230x148 area.
	setLayout(null);
	setSize(230, 148);
	setBackground(AppletBkgdColor);

	prompt = new Label(PromptMessageText, Label.CENTER);
	prompt.setBounds(36, 12, 156, 24);
	prompt.setFont(new Font("Dialog", Font.BOLD, 14));
	prompt.setForeground(PromptMessageTextColor);
	prompt.setBackground(PromptMessageBkgdColor);
	add(prompt);

	// Starts empty, so the layout keeps its slot, and processEvent fills or clears it.
	invalid = new Label("", Label.CENTER);
	invalid.setBounds(36, 72, 156, 23);
	invalid.setFont(new Font("Dialog", Font.BOLD, 12));
	invalid.setForeground(InvalidMessageTextColor);
	invalid.setBackground(InvalidMessageBkgdColor);
	add(invalid);

	submit = new Button();
	// Both buttons share the action command "button", so the handlers tell them apart by event
	// source, not by command.
	submit.setActionCommand("button");
	submit.setLabel(SubmitButtonText);
	submit.setBounds(36, 108, 60, 24);
	submit.setForeground(SubmitButtonTextColor);
	submit.setBackground(SubmitButtonColor);
	add(submit);

	reset = new Button();
	reset.setActionCommand("button");
	reset.setLabel(ResetButtonText);
	reset.setBounds(132, 108, 60, 24);
	reset.setForeground(ResetButtonTextColor);
	reset.setBackground(ResetButtonColor);
	add(reset);

	input = new TextField();
	input.setEchoChar('*');
	input.setBounds(36, 48, 156, 24);
	input.setForeground(InputBoxTextColor);
	input.setBackground(InputBoxColor);
	add(input);

        input.requestFocus();
	// Reset has only a mouse listener, so clearing happens only through mouseClicked; submit and
	// Enter in the field go through actionPerformed.
	reset.addMouseListener(this);
	input.addActionListener(this);
	submit.addActionListener(this);
    } // END public void init()

/*
 * Strips any '#' from a color parameter so that it can be parsed
 * as a hexadecimal RGB value.
 */
    private String formatColor(String color) {
	// Only strings whose first character is '#' are rebuilt, with every '#' dropped and the result
	// trimmed; any other string comes back unchanged and untrimmed.
	if (color.startsWith("#")) {
	    StringBuffer buff = new StringBuffer();
	    StringCharacterIterator sc = new StringCharacterIterator(color);
	    for (char c = sc.first(); c != sc.DONE;  c = sc.next()) {
		if (c == '#') {
		    buff.append("");
		} else {
		    buff.append(c);
		} // END if (c == '#')
	    } // END for (char c = sc.first(); c != sc.DONE;  c = sc.next())
	    color = buff.toString().trim();
	    return color;
	} else {
	    return color;
	} // END if (color.startsWith("#"))
    } // END private String formatColor(String color)

    public void mouseClicked(MouseEvent e) {
	Object src = e.getSource();
	// A reset click clears both the message and the typed text, and returns focus to the field.
	if (src == reset) {
	    processEvent(false);
	} else
	    if (src == submit) {
		if (!checkPassword(input.getText())) {
		    processEvent(true);
		} // END if (!checkPassword(input.getText()))
	    } // END if (src == reset)
    } // END public void mouseClicked(MouseEvent e)

    public void mouseReleased(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseDragged(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}

    /**
     * Enter in the field or a submit press runs the check; on success the applet's state is left
     * alone, since the browser is navigating away.
     */
    public void actionPerformed(ActionEvent e) {
	Object src = e.getSource();
	if (src == input || src == submit) {
	    if (!checkPassword(input.getText())) {
		processEvent(true);
	    } // END if (!checkPassword(input.getText()))
	} // END if (src == input || src == submit)
    } // END public void actionPerformed(ActionEvent e)

    private boolean checkPassword(String input) {
	URL url = null;
	boolean showUrl = false;
	try {
	    // A bad decrypted URL leaves url null, so even the right password then returns false and
	    // shows the invalid message.
	    url = new URL(sc.decrypt(Url));
	} catch (MalformedURLException e) {
	    System.out.println("MalformedURLException");
	} // END try catch
	if (sc.decrypt(Password).equals(input)) {
	    if (url != null && validURL(url)) {
		showUrl = true;
		getAppletContext().showDocument(url, Target);
	    } // END if (url != null && validURL(url))
	} // END if (sc.decrypt(Password).equals(input))
	// True only when showDocument was actually called, meaning the password matched and the URL
	// passed validURL.
	return showUrl;
    } // END private boolean checkPassword(String input)

    private boolean validURL(URL url) {
	boolean valid = false;
	if (url.getHost().equals(AppletHostURL)) {
	    valid = true;
	} // END if (url.getHost().equals(AppletHostURL))
	return valid;
    } // END private boolean validURL(URL url)

    private void processEvent(boolean showInvalid) {
	// On failure the typed text is kept as it is; only the reset path clears the field.
	if (showInvalid)
	    invalid.setText(InvalidMessageText);
	else {
	    invalid.setText("");
	    input.setText("");
	    input.requestFocus();
	} // END if (showInvalid)
    } // END private void processEvent(boolean showInvalid)

} // END public class WebGate extends Applet implements ActionListener, MouseListener
