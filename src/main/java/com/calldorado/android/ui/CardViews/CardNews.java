/*
 * A LinearLayout that picks one news item from an RSS feed for display and exposes it through
 * title, body and link. init chooses the path: with no fetch yet it downloads the feed; with a
 * cache older than 180 minutes it empties the news table and downloads again; otherwise it shows
 * the next cached item using a rotating index kept in ClientConfig. NewsFetchTask parses the feed
 * in the background and then, on the UI thread, shows item 0, stores the fetch time and index, and
 * saves the items. After a fetch starts, the getters return earlier values until onPostExecute
 * runs.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;

import java.util.Calendar;
import java.util.List;

public class CardNews extends LinearLayout {
	public Context context;
	public String feedUrl;
	public List<CardViewData> newsItems;
	public boolean isAfterCall;
	public static final String TAG = "CardNews";
	public ClientConfig config;
public String title, link, body, source;

	public CardNews(Context context, String feedUrl, String source,
			boolean isAfterCall) {
		super(context);
		this.context = context;
		this.feedUrl = feedUrl;
		this.source = source;
		this.isAfterCall = isAfterCall;
	}

	public String getBody() {
		return body;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		return title;
	}

	public void init() {
		CalldoradoLogger.debug(TAG, "Init news");
		config = CalldoradoApplication.getInstance(context).getClientConfig();
		CalldoradoLogger.debug(TAG, "getTimeStamp = "+config.getNewsTimestamp());

		// A zero timestamp means nothing was fetched yet. It is written only after a fetch returns
		// items, so a failed first fetch is retried on each init.
		if (config.getNewsTimestamp() == 0) {

			CalldoradoLogger.debug(TAG, "what what in the butt");

			new NewsFetchTask().execute();
		} else
			if(! isTimeStampRecent(config.getNewsTimestamp(), Calendar.getInstance().getTimeInMillis()))
			{

				CalldoradoLogger.debug(TAG, "Refresh news");

				NewsCardDatabase db  = NewsCardDatabase.getInstance(context);

				// The time is stamped before fetching, so a fetch that returns nothing still
				// counts as fresh, and the emptied table stays in use for the next 180 minutes.
				config.setNewsTimestamp(Calendar.getInstance().getTimeInMillis());

				SQLiteDatabase sql  = db.getWritableDatabase();
				sql.execSQL("delete from tbl_news");
				sql.close();

				new NewsFetchTask().execute();
			}
			else
			{

				newsItems = NewsCardDatabase.getInstance(context).getAllNews();

				int number = config.getNewsIndex();

				// 20 matches the parser's item limit; at that limit or past the cached list,
				// wrap to item 0 and store 1 as the next index.
				if(number == 20 || number >= newsItems.size())
				{
					config.setNewsIndex(1);
					number = 0;
				}

				// An empty cache leaves title, body and link as they were.
				if (number < newsItems.size()) {

					CardViewData news_item = newsItems.get(number);

					title = news_item.title;
					// Fields follow the parser's mapping: description is in subtitle, pubDate in
					// type and the item link in timeStamp.
					body = news_item.subtitle +"\n"+source+" "+news_item.type;
					link = news_item.timeStamp;


					config.setNewsIndex(number+1);

				}
			}

	}

	/**
	 * Recent means at most 180 whole minutes apart: 179 gives true and 181 gives false. A
	 * time_stamp later than newdate also counts as recent.
	 */
	public final boolean isTimeStampRecent(long time_stamp, long newdate)
	{
		Calendar now = Calendar.getInstance();
		now.getTimeInMillis();
		long diff = newdate - time_stamp;

		long min = diff / 60000;

		CalldoradoLogger.debug(TAG, "checkTime min  = "+min);
		boolean inRange = min<=180;
		CalldoradoLogger.debug(TAG, "inRange = "+ inRange);

		return inRange;
	}



	private final class NewsFetchTask extends AsyncTask<Void, Integer, Boolean>
	{

		public NewsFetchTask()
		{

		}


		@Override
		public final Boolean doInBackground(Void... arg0)
		{
			if (TextUtils.isEmpty(feedUrl))
				return false;

			// A URL without a scheme is treated as plain HTTP.
			if (!feedUrl.startsWith("http://") && !feedUrl.startsWith("https://"))
				feedUrl = "http://" + feedUrl;

			CalldoradoLogger.debug(TAG, "doInBackground");


			final NewsFeedParser parser = new NewsFeedParser();

			// newsItems is written here on the background thread and read in onPostExecute on the
			// UI thread.
			newsItems = parser.fetchFeed(feedUrl);

			return true;
		}
		
		@Override
		public final void onPostExecute(Boolean success) 
		{
			try
			{
			NewsCardDatabase db = NewsCardDatabase.getInstance(context);
			if (newsItems != null) {
				int number = newsItems.size();



				if (number <= 0) {
					// Fail silently

					return;
				}
				
				CalldoradoLogger.debug(TAG,"news number " + String.valueOf	(number));

				// Item 0 is shown now and index 1 is stored, so the next cached read in init
				// continues with the second item.
				link =	newsItems.get(0).timeStamp;
				body =	newsItems.get(0).subtitle +"\n"+source+" "+newsItems.get(0).type;
				title =	newsItems.get(0).title;
				
			    CalldoradoLogger.debug(TAG,"onPostExecute()    title = "+title + ",       body = "+body);




				CalldoradoLogger.debug(TAG,"time stamp = "+ Calendar.getInstance().getTimeInMillis());


				  config.setNewsTimestamp(Calendar.getInstance().getTimeInMillis());

				config.setNewsIndex(1);

				db.saveNews(newsItems);

			}
			}
			catch (Exception e)
			{
				// ignored
			}


		}
	}

}
