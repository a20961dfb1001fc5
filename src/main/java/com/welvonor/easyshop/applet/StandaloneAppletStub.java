/*
 * Serves as both AppletStub and AppletContext for an applet started outside a browser, so
 * getAppletContext returns this same object. Code base and document base are the same folder URL
 * built from the first argument; each further argument is split at its first '=' into a parameter
 * name and value. Streams set under a key are kept in a table and returned by that key.
 */
package com.welvonor.easyshop.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The host's part when the applet runs from main instead of a browser: the command line gives the
 * site folder (the code base) and name=value applet parameters. Documents open in the desktop's
 * browser, or are printed where there is none.
 */
public class StandaloneAppletStub implements AppletStub, AppletContext {

    private URL codeBase;
    private Hashtable parameters = new Hashtable();
    private Hashtable streams = new Hashtable();

    public StandaloneAppletStub( String[] args ) throws MalformedURLException {
        // args must hold at least the folder; File.toURI adds a trailing slash for an existing
        // directory, so relative URLs resolve inside it.
        codeBase = new File( args[0] ).toURI().toURL();
        for ( int i = 1; i < args.length; i++ ) {
            int index = args[i].indexOf( '=' );
            // For "currency=EUR" index is 8, giving name "currency" and value "EUR"; a later
            // argument with the same name replaces the earlier value.
            parameters.put( args[i].substring( 0, index ), args[i].substring( index + 1 ) );
        }
    }

    public boolean isActive() { return true; }

    public URL getDocumentBase() { return codeBase; }

    public URL getCodeBase() { return codeBase; }

    public String getParameter( String name ) { return ( String ) parameters.get( name ); }

    public AppletContext getAppletContext() { return this; }

    public void appletResize( int width, int height ) {}

    public AudioClip getAudioClip( URL url ) { return Applet.newAudioClip( url ); }

    public Image getImage( URL url ) { return Toolkit.getDefaultToolkit().getImage( url ); }

    public Applet getApplet( String name ) { return null; }

    public Enumeration getApplets() { return Collections.emptyEnumeration(); }

    /**
     * target is not used by the overload below, so both overloads behave alike.
     */
    public void showDocument( URL url ) { showDocument( url, "_self" ); }

    public void showDocument( URL url, String target ) {
        try {
            Desktop.getDesktop().browse( url.toURI() );
        } catch ( Exception e ) {
            // Any failure, including a platform without Desktop support, falls back to printing
            // the URL.
            System.out.println( url );
        }
    }

    public void showStatus( String status ) { System.out.println( status ); }

    public void setStream( String key, InputStream stream ) { streams.put( key, stream ); }

    public InputStream getStream( String key ) { return ( InputStream ) streams.get( key ); }

    public Iterator getStreamKeys() { return streams.keySet().iterator(); }
}
