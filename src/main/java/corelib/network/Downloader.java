package corelib.network;

import corelib.core.CoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class downloads data from Internet.
 *
 */
public class Downloader
{

	/**
	 * When null, download opens connections without an explicit proxy.
	 */
	private Proxy proxy_;

	public Downloader()
	{
	}

	public Downloader( Proxy proxy )
	{
		proxy_ = proxy;
	}

	/**
	 * Opens a stream on the data at the specified url.
	 * 
	 * @param urlStr
	 *            the url of the file to download
	 * @return an <code>InputStream</code> that represent the file downloaded.
	 *         Null if some error occurs.
	 */
	public InputStream download( String urlStr )
	{
		CoreLog.i( "Url: " + urlStr );

		InputStream is = null;

		URL url;
		try
		{
			url = new URL( urlStr );

			URLConnection conn;
			if ( proxy_ != null )
				conn = url.openConnection( proxy_ );
			else
				conn = url.openConnection();

			is = conn.getInputStream();
		}
		catch ( MalformedURLException mue )
		{
			CoreLog.printException( "Error MalformedURLException happened.", mue );
		}
		catch ( IOException e )
		{
			CoreLog.printException( "Error an IOException happened.", e );
		}

		// Returns null when the URL is malformed or the stream cannot be opened. The caller owns
		// the returned stream and must close it.
		return is;
	}

}
