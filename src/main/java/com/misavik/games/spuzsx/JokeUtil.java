/*
 * Loads jokes from a bundled XML asset into a list of JokesDTO using a pull parser. The last id,
 * content or type start tag seen (matched ignoring case) decides which setter the next text event
 * feeds, and the marker is then cleared. A joke joins the list only when its type text is read, so
 * each record needs id, content and type in that order.
 */
package com.misavik.games.spuzsx;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class JokeUtil implements JokesConstant{

	public  List<JokesDTO> getAllJokeList(Context context) {
		
		JokesDTO jokes= null;
		List<JokesDTO> jokeList=null;
		XmlPullParser parser;
		try{
			XmlPullParserFactory factory=XmlPullParserFactory.newInstance();
	        factory.setValidating(false);
	        parser = factory.newPullParser();

			InputStream in = context.getAssets().open("adult_jokes.xml");
			parser.setInput(in,null);
			String previousTagEncountered="";
			int eventType=parser.getEventType();
			// If creating the parser or opening the asset fails before this line, the catch block
			// leaves jokeList null and the method returns null.
			jokeList=new ArrayList<JokesDTO>();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			     // This runs on the text event right after an id start tag, so each id begins a
			     // fresh object before setJokeId fills it.
			     if (previousTagEncountered.equalsIgnoreCase(XML_ID_TAG))
			     {
			    	 jokes=new JokesDTO();
			     }

			      if (eventType == XmlPullParser.START_TAG)
			      {
			       if (parser.getName().equalsIgnoreCase(XML_ID_TAG))
			       {
			    	   previousTagEncountered=XML_ID_TAG;
			       }
			       if (parser.getName().equalsIgnoreCase(XML_CONTENT_TAG))
			       {
			    	   previousTagEncountered=XML_CONTENT_TAG;
			       }
			       if (parser.getName().equalsIgnoreCase(XML_TYPE_TAG))
			       {
			    	   previousTagEncountered=XML_TYPE_TAG;
			       }
			}
			      if (eventType == XmlPullParser.TEXT)
			     {
			      if (previousTagEncountered.equalsIgnoreCase(XML_ID_TAG))
			      {

			       jokes.setJokeId(parser.getText().trim());
			       previousTagEncountered="";
			      }
			      else if (previousTagEncountered.equalsIgnoreCase(XML_CONTENT_TAG))
			      {
			    	jokes.setJokeContent(parser.getText().trim());
			   		previousTagEncountered="";   
			      }
			      else if (previousTagEncountered.equalsIgnoreCase(XML_TYPE_TAG))
			      {
			       jokes.setJokeType(parser.getText().trim());
			       jokeList.add(jokes);
			       previousTagEncountered="";
			      }
			      }
			      eventType=parser.next();
			      }
			in.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return jokeList;
	}

}
