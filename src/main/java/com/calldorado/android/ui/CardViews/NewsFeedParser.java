/*
 * Downloads an RSS-style feed from a URL and turns up to 20 item elements into CardViewData
 * objects with a SAX parser. Text between tags collects in textBuffer. Each closing tag copies
 * that text into currentItem by tag name, and a closing item tag appends currentItem to items and
 * starts a new one. After 20 items the parse is stopped by throwing a SAXException, which
 * fetchFeed catches like any other failure before returning the list.
 */
package com.calldorado.android.ui.CardViews;

import com.calldorado.android.CalldoradoLogger;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class NewsFeedParser extends DefaultHandler
{
	public List<CardViewData> items;
	public CardViewData currentItem;
	public int itemCount = 0;
	/**
	 * Reset at each start tag and appended to, because characters can deliver one text node in
	 * several chunks.
	 */
	public StringBuilder textBuffer;

	public NewsFeedParser() 
	{
		items = new ArrayList<CardViewData>();
		currentItem = new CardViewData();
		textBuffer = new StringBuilder();
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException 
	{
		super.startElement(uri, localName, name, attributes);
		textBuffer = new StringBuilder();
	}
	
	@Override
	public void characters(char[] characters, int start, int length) 
	{
		textBuffer.append(new String(characters, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		
		// Tags outside any item, such as the channel title, also write into currentItem, so the
		// first item keeps those values unless it has its own.
		if (localName.equalsIgnoreCase("title"))
		{
			CalldoradoLogger.debug("CardNews","title " + textBuffer.toString());
			currentItem.title = textBuffer.toString();
		}
		else if (localName.equalsIgnoreCase("pubDate"))
			currentItem.type = textBuffer.toString();
		else if (localName.equalsIgnoreCase("link"))
			currentItem.timeStamp = textBuffer.toString();
		else if (localName.equalsIgnoreCase("description"))
			currentItem.subtitle = textBuffer.toString();
		
		if (localName.equalsIgnoreCase("item"))
		{
			items.add(currentItem);
			currentItem = new CardViewData();

			// Parsing is aborted once 20 items were read
			itemCount++;
			if (itemCount >= 20)
				throw new SAXException();
		}
	}

	/**
	 * Never returns null: after any caught error, including the stop after 20 items, it returns
	 * what was collected so far. Items build up on this instance, so a second call appends to the
	 * same list.
	 */
	public List<CardViewData> fetchFeed(final String url)
	{
		try
		{
			CalldoradoLogger.debug("CardNews","get feeds");

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			try
			{
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// parser does not know these features and is used as it is
			}
			final URL requestUrl = new URL(url);
			
			xr.setContentHandler(this);
			xr.parse(new InputSource(requestUrl.openStream()));
		}
		catch (IOException e)
		{
			CalldoradoLogger.debug("CardNews","IOException");

		}
		catch (SAXException e) 
		{

			CalldoradoLogger.debug("CardNews","SAXException");
		}
		catch (ParserConfigurationException e) 
		{
			CalldoradoLogger.debug("CardNews","ParserConfigurationException");
		}
		
		return items;
	}
}
