/*
 * A stand-in for the web browser whose Java plug-in hosts an applet, not a browser:
 * it reads the page's <applet> tag and its <param>s, is the applet's AppletStub and
 * AppletContext, shows the applet in a window of the tag's size, and prints one
 * line where a browser would go to the page that showDocument names.
 *
 *     java -cp target/classes stubs/AppletViewer.java http://localhost:8000/index.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {

    private static final Pattern TAG = Pattern.compile("<(applet|param)((?:\\s+[\\w-]+\\s*=\\s*\"[^\"]*\")*)\\s*/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");

    private URL page;
    private Map<String, String> applet = new HashMap<>();
    private Map<String, String> params = new HashMap<>();

    public AppletViewer(URL page) throws Exception {
	this.page = page;
	String html;
	try (InputStream in = page.openStream()) {
	    html = new String(in.readAllBytes(), "UTF-8");
	} // END try
	Matcher tag = TAG.matcher(html);
	while (tag.find()) {
	    Map<String, String> attributes = new HashMap<>();
	    Matcher attribute = ATTRIBUTE.matcher(tag.group(2));
	    while (attribute.find()) {
		String value = attribute.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"");
		attributes.put(attribute.group(1).toLowerCase(), value.replace("&amp;", "&"));
	    } // END while (attribute.find())
	    if (tag.group(1).equalsIgnoreCase("applet")) {
		applet = attributes;
	    } else {
		params.put(attributes.get("name"), attributes.get("value"));
	    } // END if (tag.group(1).equalsIgnoreCase("applet"))
	} // END while (tag.find())
    } // END public AppletViewer(URL page)

    public static void main(String[] args) throws Exception {
	AppletViewer viewer = new AppletViewer(new URL(args[0]));
	String code = viewer.applet.get("code").replaceAll("\\.class$", "").replace('/', '.');
	Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
	applet.setStub(viewer);
	applet.init();
	Frame frame = new Frame(args[0]);
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
	applet.setPreferredSize(new Dimension(Integer.parseInt(viewer.applet.get("width")), Integer.parseInt(viewer.applet.get("height"))));
	frame.add(applet);
	frame.pack();
	frame.setVisible(true);
	applet.start();
    } // END public static void main(String[] args)

    public void showDocument(URL url, String target) {
	System.out.println("showDocument(" + url + ", " + target + ")");
    }

    public String getParameter(String name) { return params.get(name); }
    public URL getDocumentBase() { return page; }
    public AppletContext getAppletContext() { return this; }

    public boolean isActive() { return true; }
    public void showDocument(URL url) {}
    public URL getCodeBase() { return null; }
    public void appletResize(int width, int height) {}
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }

} // END public class AppletViewer implements AppletStub, AppletContext
