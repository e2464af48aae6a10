/*
 * Downloads an XML document from the URL given at construction and turns each article element into
 * an Article added to a list. _loadMap runs an HTTP GET and passes the response body to _parseXml,
 * which walks the pull-parser events. Callers run _loadMap before reading getArticles. Nothing in
 * the class clears the list, so repeated loads add to it. Errors stop the load without being
 * rethrown, and only the articles added before the error remain.
 */
package com.evvoria.ameviguide;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

public class xmlParser {
	private String url;
	private ArrayList<Article> list = new ArrayList<Article>();
	private static final String LOG_TAG = "AsyncTaskTest";

	public xmlParser(String url)
	{
		Log.d(LOG_TAG, "[xmlParser]start");
		this.url = url;
		Log.d(LOG_TAG, "[xmlParser]end");
	}
	public ArrayList<Article> getArticles()
	{
		return list;
	}

	public void _loadMap() {
		Log.d(LOG_TAG, "[_loadMap]start");
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			// A status other than 200 jumps to the catch below, so nothing is parsed on that load.
			if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Error!");
			}
			// The stream is fully read by _parseXml before the finally block shuts the connection
			// down.
			InputStream ins = response.getEntity().getContent();
			_parseXml(ins);
		} catch(Exception e) {
		} finally {
			// Closes the connection, and the response stream with it, after every load.
			client.getConnectionManager().shutdown();
		}
		Log.d(LOG_TAG, "[_loadMap]end");
	}

	private void _parseXml(InputStream ins) {
		Log.d(LOG_TAG, "[_parseXml]start");
		XmlPullParser parser = Xml.newPullParser();
		Article item = null;
		try
		{
			parser.setInput(ins, "UTF-8");
			int eventType = parser.getEventType();

			// True between an article start tag and its end tag, so matching child tags outside an
			// article are ignored.
			Boolean isItem = false;

			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType) {
					case XmlPullParser.START_TAG:

						String tag = parser.getName();
						// Each article start tag creates a fresh Article, so the child values that
						// follow fill the newest one.
						if (tag.equals("article")) {
							isItem = true;
							item = new Article();
						}
						if (isItem) {
							if(tag.equals("articleID"))
							{
								// nextText returns the element's text and leaves the parser on its
								// end tag, which the next() call below then steps past.
								item.setArticleID(parser.nextText());
							}
							else if(tag.equals("title"))
							{
								// The title is URL-decoded, so "a+b%21" becomes "a b!".
								item.setTitle( URLDecoder.decode(parser.nextText()));
							}
							else if(tag.equals("lat"))
							{
								item.setLat(parser.nextText());
							}
							else if(tag.equals("lon"))
							{
								item.setLon(parser.nextText());
							}
							else if(tag.equals("distance"))
							{
								item.setDistance(parser.nextText());
							}
							else if(tag.equals("date"))
							{
								item.setDate(parser.nextText());
							}
							else if(tag.equals("photo"))
							{
								item.setPhotono(parser.nextText());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						// The closing article tag adds the filled Article to the list and stops
						// collecting fields until the next article starts.
						if( parser.getName().equals("article")) {
							list.add(item);
							isItem = false;
						}
						break;
				}

				eventType = parser.next();


			}
		}catch(Exception e){
			android.util.Log.e("error",e.toString());
		}
		Log.d(LOG_TAG, "[_parseXml]end");
	}
}
