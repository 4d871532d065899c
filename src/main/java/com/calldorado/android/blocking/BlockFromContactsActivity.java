/*
 * Builds a screen in code that lists the device's contacts with a blocked or not-blocked state for
 * each. onCreate lays out a header with back navigation, a search bar with a clear button, a
 * section header, a shadow divider and a loading overlay. It then starts an AsyncTask that reads
 * all contacts on a worker thread. populateContactList runs on the main thread with the result: it
 * removes duplicates, sorts by name, and marks each number as blocked if it matches a stored block
 * entry, with or without the device's country prefix. The adapter it creates is put in a ListView
 * appended to the root layout, and the search box filters through that adapter once it exists.
 * time1 is shared so each stage can log the time elapsed since loading began.
 */
package com.calldorado.android.blocking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.CountryCodeMapper;
import com.calldorado.util.ViewUtils;
import app.callerid.GuideStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * populateContactList is static and takes the activity as a parameter, so the fields it touches
 * (time1, adapter, loadingLayout, contentLayout) are public and reached through that reference.
 */
public class BlockFromContactsActivity extends Activity
{

	/**
	 * Log tag, also returned by getLogTag for the anonymous listeners and the task.
	 */
	public static final String TAG = BlockFromContactsActivity.class.getSimpleName();
	/**
	 * Static, so once populateContactList fills it, it is kept for every later instance in the
	 * same process and is not rebuilt.
	 */
	public static HashMap<String, Integer> countryCodeMap = null;
	/**
	 * Translucent overlay with a spinner, made visible in onPreExecute and hidden again in
	 * populateContactList.
	 */
	public FrameLayout loadingLayout;
	/**
	 * Stays null until populateContactList runs, which is why the text watcher checks for null
	 * before filtering.
	 */
	public BlockFromContactsAdapter adapter;
	/**
	 * Root vertical layout; its children are, in order, the header, search bar, section header,
	 * divider, loading overlay and, last, the contact list.
	 */
	public LinearLayout contentLayout;
	/**
	 * Its visibility is driven by the search text: shown when there is text, hidden when it is
	 * empty or cleared.
	 */
	public SvgFontView clearButton;
	/**
	 * Start time in milliseconds, used only to log the elapsed time of each loading stage.
	 */
	public long time1;

	/**
	 * Builds the whole view tree without XML, sets it as the content view, and then starts the
	 * contact loading task. setContentView must come before execute() so the overlay and the
	 * fields the task uses already exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        contentLayout = new LinearLayout(this);
		LayoutParams contentLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(contentLayoutLp);

		// Header view
		final ImageView v = new ImageView(this);

		// The back callback finishes the activity, and the icon callback does nothing. The
		// ImageView v is only handed to the header.
		View headerView = new HeaderView(this,
				null,
				true,
				false,
				false,
				false,
				v,
				false,
				true,
				"a",
				GuideStrings.getInstance(this).headerTitle,
				new HeaderView.IconBackListener()
				{
					@Override
					public void onBackClicked()
					{
						CalldoradoLogger.log(getLogTag(), "closing activity");
						BlockFromContactsActivity.this.finish();
					}

					@Override
					public void onIconClicked()
					{

					}
				}
		);
		// Black status bar for Lollipop and up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// The status bar colour can only be set on API 21 and later. It needs the translucent
			// flag cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, otherwise setStatusBarColor
			// has no visible effect.
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFF000000);
		}
		// Fixed 56dp height, converted to pixels for the current screen density.
		RelativeLayout.LayoutParams headerViewLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(56, this));
		headerView.setLayoutParams(headerViewLp);
		contentLayout.addView(headerView);

		// Horizontal search bar: the text field frame on the left, a zero-size focus holder, then
		// the search icon. It has a left-to-right gradient from the app colour scheme as its
		// background.
		final LinearLayout headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams filterQueryLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerLayout.setPadding(
				ViewUtils.dpToPx(XMLAttributes.getInstance(BlockFromContactsActivity.this).getPaddingDp(), this),
				0,
				ViewUtils.dpToPx(XMLAttributes.getInstance(BlockFromContactsActivity.this).getPaddingDp(), this),
				0);
		headerLayout.setLayoutParams(filterQueryLp);
		headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		CalldoradoApplication.getInstance(this);
		headerLayout.setBackgroundDrawable(
				new GradientDrawable(
						GradientDrawable.Orientation.LEFT_RIGHT,
						new int[]{
								CalldoradoApplication.getInstance(this).getColorScheme().getGradientStartColor(false),
								CalldoradoApplication.getInstance(this).getColorScheme().getGradientEndColor(false)
						}));

		final FrameLayout searchTextFrameLayout = new FrameLayout(this);
		// Zero width with weight 1 makes the frame take all the width left over after the search
		// icon.
		LinearLayout.LayoutParams searchTextFrameLayoutLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		searchTextFrameLayout.setPadding(0, ViewUtils.dpToPx(2, this),
				ViewUtils.dpToPx(XMLAttributes.getInstance(BlockFromContactsActivity.this).getPaddingDp(), this),
				ViewUtils.dpToPx(XMLAttributes.getInstance(BlockFromContactsActivity.this).getPaddingDp(), this));
		searchTextFrameLayout.setLayoutParams(searchTextFrameLayoutLp);

		FrameLayout.LayoutParams filterTextParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		final EditText searchText = new EditText(this);
		searchText.setHint(GuideStrings.getInstance(this).searchHint);
		searchText.setHintTextColor(Color.parseColor("#BFBFBF"));
		searchText.setInputType(InputType.TYPE_CLASS_TEXT);
		searchText.clearFocus();
		searchText.setTextColor(Color.parseColor("#000000"));
		// The white bordered background is set from a global layout listener, which runs after
		// each layout pass of the view tree. This replaces the default EditText background.
		searchText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				ViewUtils.setBackground(searchText, createBorderDrawable(BlockFromContactsActivity.this));
			}
		});

		searchText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Empty text hides the button with INVISIBLE. The clear button's own click handler
				// uses GONE instead.
				if(TextUtils.isEmpty(searchText.getText()))
				{
					clearButton.setVisibility(View.INVISIBLE);
				}else {

					clearButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The adapter only exists once the contacts are loaded
				if(adapter != null)
				{
					// Each edit filters the adapter that exists at that moment. Edits made while
					// the contacts are still loading change only the text.
					adapter.getFilter().filter(s);
				}
			}
		});

		searchTextFrameLayout.addView(searchText, filterTextParams);

		FrameLayout.LayoutParams clearButtonParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Overlays the right end of the search field, centred vertically with a 5dp right margin.
		// It starts GONE because the field starts empty.
		clearButton = new SvgFontView(this, "\ue927");
		clearButton.setSize(20);
		clearButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		clearButtonParams.setMargins(0, 0, ViewUtils.dpToPx(5, this), 0);
		clearButton.setColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		clearButton.setVisibility(View.GONE);

		clearButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// setText fires the text watcher at once, which sets INVISIBLE and filters with
				// empty text. The next line then sets GONE, so GONE is the final state.
				searchText.setText("");
				clearButton.setVisibility(View.GONE);
			}
		});

		searchTextFrameLayout.addView(clearButton, clearButtonParams);

		headerLayout.addView(searchTextFrameLayout);


		// A zero-size view that can take focus and requests it, so the search field does not hold
		// focus when the screen opens.
		final LinearLayout focusFixLayout = new LinearLayout(this);
		LayoutParams focusFixLayoutParams = new LayoutParams(0, 0);
		focusFixLayout.setLayoutParams(focusFixLayoutParams);
		focusFixLayout.setFocusable(true);
		focusFixLayout.setFocusableInTouchMode(true);

		headerLayout.addView(focusFixLayout);

		focusFixLayout.requestFocus();

		// Centred vertically with a 7dp bottom margin, placing the search icon to the right of the
		// field.
		LinearLayout.LayoutParams searchIconAlignment = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchIconAlignment.gravity = Gravity.CENTER_VERTICAL;
		searchIconAlignment.setMargins(0, 0, 0, ViewUtils.dpToPx(7, this));

		SvgFontView searchIcon = new SvgFontView(this, "\ue92e");
		searchIcon.setColor(CalldoradoApplication.getInstance(this).getColorScheme().getIconColor(false));
		headerLayout.addView(searchIcon, searchIconAlignment);

		contentLayout.addView(headerLayout);

		// Section title strip whose background and text colours come from the colour scheme.
		contentLayout.addView(createRelativeLayoutWithText(
				GuideStrings.getInstance(this).sectionHeaderText,
				CalldoradoApplication.getInstance(this).getColorScheme().getHeaderBackgroundColor(),
				CalldoradoApplication.getInstance(this).getColorScheme().getTextColor()));

		// 4dp strip with a vertical gradient from black at 0x40 alpha to fully transparent, drawn
		// as a shadow under the header.
		View divider = new FrameLayout(this);
		LinearLayout.LayoutParams dividerPrms = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(
				4, this));
		GradientDrawable shadow = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{
						Color.parseColor("#40000000"),
						0x00000000
				}
		);
		divider.setBackgroundDrawable(shadow);
		divider.setLayoutParams(dividerPrms);

		contentLayout.addView(divider);
		contentLayout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());

		// Loading layout
		loadingLayout = new FrameLayout(this);

		// Takes the full remaining space while it is visible. The list is added after it, so the
		// list only appears below it once it is GONE.
		LinearLayout.LayoutParams loadingLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadingLayout.setBackgroundColor(Color.parseColor("#44000000"));
		loadingLayout.setLayoutParams(loadingLayoutParams);
		loadingLayout.setVisibility(View.GONE);

		LinearLayout loadingContent = new LinearLayout(this);
		FrameLayout.LayoutParams loadingLayoutContentLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingLayoutContentLp.gravity = Gravity.CENTER;
		loadingContent.setLayoutParams(loadingLayoutContentLp);
		loadingContent.setGravity(Gravity.CENTER);
		loadingContent.setOrientation(LinearLayout.VERTICAL);

		ProgressBar loadingProgressBar = new ProgressBar(this);
		LayoutParams loadingProgressBarLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingProgressBar.setLayoutParams(loadingProgressBarLp);
		loadingContent.addView(loadingProgressBar);

		// Textview
		TextView loadingTextView = new TextView(this);

		// The loading text is set both as hint and as text, so the hint shows only if the text is
		// empty.
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		loadingTextView.setGravity(Gravity.CENTER);
		loadingTextView.setHint(GuideStrings.getInstance(this).loadingHint);
		loadingTextView.setText(GuideStrings.getInstance(this).loadingText);
		loadingTextView.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		loadingContent.addView(loadingTextView, textViewParams);


		loadingLayout.addView(loadingContent);

		contentLayout.addView(loadingLayout);

		setContentView(contentLayout);

		// Taken just before the task starts. Every later time log subtracts it.
		time1 = System.currentTimeMillis();

		// onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
		// thread. Only the contact query runs off the UI thread; the block-list lookup and
		// matching happen later in populateContactList on the main thread.
		new AsyncTask()
		{
			@Override
			public void onPreExecute()
			{
				CalldoradoLogger.log(getLogTag(), "fetchContactsTask()   onPreExecute()" + "  time1 = " + (System.currentTimeMillis() - time1));
				loadingLayout.setVisibility(View.VISIBLE);
				super.onPreExecute();
			}

			@Override
			public Object doInBackground(Object[] params)
			{
				CalldoradoLogger.log(getLogTag(), "fetchContactsTask()   odoInBackground()");

				// Always returns an ArrayList, empty when getAllContacts returns null, so the cast
				// and size() in onPostExecute never see null.
				ArrayList<CallLogObject> callLogItems = new ArrayList<CallLogObject>();

				// Read all the contacts
				List<Contact> allContactsList = ContactApi.getApi().getAllContacts(BlockFromContactsActivity.this);
				if(allContactsList != null)
				{
					for(Contact contact: allContactsList)
					{
						// Each contact becomes a CallLogObject holding its name, the constant 2
						// and its phone number.
						callLogItems.add(new CallLogObject(contact.getName(), 2, contact.getPhone()));
					}
				}

				return callLogItems;
			}

			@Override
			public void onPostExecute(Object result)
			{
				ArrayList<CallLogObject> callLogItems = (ArrayList<CallLogObject>) result;
				CalldoradoLogger.log(getLogTag(), "fetchContactsTask()   onPostExecute()     callLogItems.size() = " + callLogItems.size() + ",     time = " + (System.currentTimeMillis() - time1));
				super.onPostExecute(callLogItems);
				// Runs on the main thread, where it builds the adapter and adds the ListView.
				populateContactList(BlockFromContactsActivity.this, callLogItems);
			}
		}.execute();
	}

	/**
	 * Turns raw contact items into BlockContactObject rows in four steps: deduplicate, sort,
	 * compare against the block list, then display. A row is marked blocked when its number with
	 * non-word characters removed equals a stored prefix+number string. A local number without '+'
	 * or '00' is also marked blocked when the device country prefix followed by the number equals
	 * a stored entry. Empty numbers and numbers of two characters or fewer are left out. So are
	 * blocked numbers that ViewUtils.splitNumber cannot split. Must run on the main thread, since
	 * it touches views.
	 */
	public static void populateContactList(final BlockFromContactsActivity activity,
	                                        final ArrayList<CallLogObject> callLogItems
	)
	{
		ArrayList<CallLogObject> sortedCallLogItems = new ArrayList<CallLogObject>();
		ArrayList<BlockContactObject> contactList = new ArrayList<BlockContactObject>();

		// Filtering out duplicates and sorting
		Set<CallLogObject> s = new HashSet<CallLogObject>();
		// Duplicates are removed through CallLogObject's equals and hashCode. The HashSet loses
		// the original order, so the sorts below are needed.
		s.addAll(callLogItems);
		sortedCallLogItems.clear();
		sortedCallLogItems.addAll(s);
		Collections.sort(sortedCallLogItems, new Comparator<CallLogObject>()
		{
			@Override
			public int compare(CallLogObject o1, CallLogObject o2)
			{
				String name1 = String.valueOf(o1.getName());
				String name2 = o2.getName();
				return name1.compareTo(name2);
			}
		});
		// This second sort decides the final order. Collections.sort is stable, so items that tie
		// under nameComparator keep their order from the first sort.
		Collections.sort(sortedCallLogItems, CallLogObject.nameComparator);
		CalldoradoLogger.log(TAG, "time3 = " + (System.currentTimeMillis() - activity.time1));

		// Get all number from blocklist
		List<BlockObject> blockList = new BlockDbHandler(activity).getBlockedNumbers2();
		// Each stored entry is flattened to one string, its prefix followed by its number. For
		// example, prefix P and number 12345678 give "P12345678", the form the checks below
		// compare against.
		ArrayList<String> fullNumberBlockList = new ArrayList<String>();
		for(int i = 0; i < blockList.size(); i++)
		{
			fullNumberBlockList.add(blockList.get(i).getPrefix() + blockList.get(i).getNumber());
		}
		CalldoradoLogger.log(TAG, "time4 = " + (System.currentTimeMillis() - activity.time1) + ",    fullNumberSet = " + fullNumberBlockList);

		BlockContactObject contactObj = null;
		String countryCode = getCountryCode(activity);
		for(int i = 0; i < sortedCallLogItems.size(); i++)
		{
			// Whitespace is removed first, so "+45 12 34 56 78" becomes "+4512345678". The
			// isBlocked check then also strips '+', comparing "4512345678".
			String number = sortedCallLogItems.get(i).getNumber().replaceAll("\\s+", "");
			boolean prefixFound = false;
			if(number != null && !number.isEmpty())
			{
				// Filled lazily the first time a non-empty number is seen.
				if(countryCodeMap == null)
				{
					countryCodeMap = new CountryCodeMapper().getCountryCodeMap();
				}
				boolean isBlocked = fullNumberBlockList.contains(number.replaceAll("\\W+", ""));

				// If not blocked, longer than 2 chars and not starting with '+' or '00',
				// check whether the number with the local country code is blocked
				if(!isBlocked && number != null && number.length() > 2 && number.charAt(0) != '+')
				{
					// Only local-format numbers are tried with the device prefix. Those starting
					// with '+' or "00" already carry a country code, and numbers of two characters
					// or fewer are skipped. The comparison uses the whitespace-stripped number, so
					// punctuation such as '-' is kept here.
					if(!number.substring(0, 2).equals("00"))
					{
						for(int j = 0; j < fullNumberBlockList.size(); j++)
						{
							if(fullNumberBlockList.get(j).equals(countryCode + number))
							{
								prefixFound = true;
								break;
							}
						}
					}
				}

				if(isBlocked)
				{

					// splitNumber's result is read as [0] = national number and [1] = prefix. A
					// missing prefix falls back to the device country prefix. Blocked numbers
					// whose split has no national part are logged and not listed.
					String[] splitArr = ViewUtils.splitNumber(activity, number);
					if(splitArr != null && splitArr[0] != null && !splitArr[0].isEmpty())
					{
						if(splitArr[1] == null || splitArr[1].isEmpty()) splitArr[1] = countryCode;
						contactObj = new BlockContactObject(splitArr[1], splitArr[0], sortedCallLogItems.get(i).getName(), true);
						contactList.add(contactObj);
					}
					else
					{
						CalldoradoLogger.log(TAG, "Failed to add contact to list due to number parsing     number = " + number);
					}
				}
				else if(prefixFound)
				{
					// If not previously blocked and we matched the prefix, we add it as blocked
					contactObj = new BlockContactObject(countryCode, number, sortedCallLogItems.get(i).getName(), true);
					// The number matched a block entry only after the device prefix was added, so
					// the row keeps that prefix with the local number and is marked blocked.
					contactList.add(contactObj);
				}
				else if(number != null && !number.isEmpty() && number.length() > 2)
				{
					// If not previously blocked and we did not match the prefix, we add it as not blocked
					contactObj = new BlockContactObject("", number, sortedCallLogItems.get(i).getName(), false);
					// Not blocked: stored with an empty prefix and the whitespace-stripped number.
					contactList.add(contactObj);
				}
			}
			else
			{
				CalldoradoLogger.log(TAG, "Failed to add contact to list due to number parsing     number = " + number);
			}
		}

		CalldoradoLogger.log(TAG, "time5 = " + (System.currentTimeMillis() - activity.time1));
		// Initiate list object and adapter for sorted view list
		activity.adapter = new BlockFromContactsAdapter(activity, contactList);

		// Show sorted view, if available
		activity.loadingLayout.setVisibility(View.GONE);

		// Assigning activity.adapter above lets the search box filter from now on. The ListView is
		// appended after the now-hidden loading overlay, so it takes the space under the divider.
		LayoutParams sortLvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ListView sortedCallList = new ListView(activity);
		sortedCallList.setLayoutParams(sortLvLayoutParams);
		if(activity.adapter != null)
		{
			sortedCallList.setAdapter(activity.adapter);
			activity.contentLayout.addView(sortedCallList);
		}
	}

	/**
	 * Builds a full-width strip with bold, vertically centred text. The left text padding and the
	 * top and bottom strip padding come from XMLAttributes in dp. Each is converted to pixels and
	 * rounded up, so 10dp at density 1.75 (17.5px) becomes 18px.
	 */
	private RelativeLayout createRelativeLayoutWithText(String text, int paddingBgcolor, int paddingTextColor)
	{
		RelativeLayout.LayoutParams layoutParams;

		final RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setContentDescription("Header Layout");

		final TextView textView = new TextView(this);
		textView.setContentDescription("HeaderText");

		// The text padding
		textView.setTextSize(XMLAttributes.getInstance(this).getHeaderTextSize());
		textView.setTextColor(paddingTextColor);
		textView.setTypeface(null, Typeface.BOLD);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER_VERTICAL);

		int textPaddingDp = XMLAttributes.getInstance(BlockFromContactsActivity.this).getHeaderTextPaddingDp();
		int widthPx = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textPaddingDp, getResources()
				.getDisplayMetrics()));
		textView.setPadding(widthPx, 0, 0, 0);

		textPaddingDp = XMLAttributes.getInstance(BlockFromContactsActivity.this).getHeaderVerticalPaddingDp();
		widthPx = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textPaddingDp, getResources()
				.getDisplayMetrics()));
		relativeLayout.setPadding(0, widthPx, 0, widthPx);


		// Getting and adding textView layout params
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeLayout.setBackgroundColor(paddingBgcolor);
		relativeLayout.addView(textView, layoutParams);


		return relativeLayout;
	}



	/**
	 * Returns a new white rectangle with a 1dp light grey border on each call, so each caller gets
	 * its own drawable.
	 */
	public static GradientDrawable createBorderDrawable(Context context)
	{
		GradientDrawable filterTextBorder = new GradientDrawable();
		filterTextBorder.setShape(GradientDrawable.RECTANGLE);
		filterTextBorder.setStroke(ViewUtils.dpToPx(1, context),
				Color.parseColor("#BFBFBF"));
		filterTextBorder.setColor(Color.WHITE);

		return filterTextBorder;
	}

	/**
	 * Picks a two-letter country, first from the network ISO and then from the configuration
	 * locale. It returns the dialling prefix that ViewUtils.getCountryPrefix gives for that
	 * country in lower case. populateContactList uses this prefix both to turn local numbers into
	 * the stored prefix+number form and as the fallback prefix for rows.
	 */
	public static String getCountryCode(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);

		//Check telephony manager
		String countryCode = null;
		if(tm != null && tm.getNetworkCountryIso() != null)
		{
			countryCode = tm.getNetworkCountryIso().toUpperCase();
		}
		//If country code is null, get from locale
		if(countryCode == null)
		{
			countryCode = context.getResources().getConfiguration().locale.getCountry()
					.toUpperCase();

			//If countryCode is still null, use US as default
			if(countryCode == null)
			{
				countryCode = "US";
			}
		}

		return ViewUtils.getCountryPrefix(countryCode.toLowerCase());
	}

	/**
	 * Static so the anonymous back listener and the loading task can log under this class's tag.
	 */
	public static String getLogTag()
	{
		return TAG;
	}

}
