/*
 * Activity that lists the numbers stored as blocked, filters them by search text, and adds new
 * ones picked from the phone's contacts. onCreate reads every stored BlockedContact from
 * ContactsDatabase, copies its number and name into contactList, and backs the ListView with a
 * BlockListAdapter over that list. Adding a contact runs through checkContactPermission, the
 * READ_CONTACTS request (code 100), the contact picker (code 1001), onActivityResult and a
 * BlockContactDialog, while addContact writes to the database and the in-memory list together. The
 * database and several views sit in static fields that are set in onCreate, so the static helpers
 * that use them depend on onCreate having run.
 */
package com.app.autocallrecorder.callblocker.callblocking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.autocallrecorder.R;

import app.core.AdHelper;

import app.blocker.database.ContactsDatabase;
import app.blocker.adapter.BlockListAdapter;
import app.blocklist.ui.BlockListItem;
import app.blocklist.ui.BlockedContact;
import app.blocklist.ui.BlockedItemClickListener;
import app.blocklist.ui.BlockContactDialog;
import app.blocklist.ui.CallLogFragment;
import app.blocklist.ui.CallLogPreferences;
import app.blocklist.ui.CancelDialogListener;
import app.blocklist.ui.CloseClickListener;
import app.blocklist.ui.EnterNumberDialog;
import app.blocklist.ui.PermissionRequestListener;
import app.blocklist.ui.PhonePermissionListener;
import app.blocklist.ui.SearchHintClickListener;
import app.blocklist.ui.SearchHintWatcher;
import app.blocklist.ui.SearchTextWatcher;
import app.blocklist.ui.ShowOptionsClickListener;
import app.blocklist.ui.ShowSearchClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BlockListView extends AppCompatActivity {
	public ListView listView;
	/**
	 * Static so hideBlockView can hide it without an instance; onActivityResult makes it visible
	 * just before the picked-contact dialog opens.
	 */
	public static LinearLayout blockLayout;
	public static RelativeLayout emptyLayout,noContactsLayout;
	public ImageView backButton;
	public static LinearLayout dialogColorLayout;
	/**
	 * Reassigned in every onCreate, so the static addContact writes through the database of the
	 * most recently created instance.
	 */
	public static ContactsDatabase contactStore;
	public String selectedNumber = null;
	public String selectedName = null;
	/**
	 * Display rows built from blockedList; filterContacts searches this unfiltered list, and
	 * addContact and the dialogs append to it.
	 */
	public List<BlockListItem> contactList = null;
	public List<BlockedContact> blockedList =null;
	public BlockListAdapter contactAdapter;
	public ImageView searchButton;
	public boolean initialized;
	public static boolean fragmentShown;
	public AdHelper adHelper;
	public CallLogPreferences contactHelper;
	public LinearLayout adsLayout;
	public Handler handler;
	public ImageView openFab;
	public EditText searchText;
	/**
	 * Read by onRequestPermissionsResult for request code 1: 1 opens the contact picker, 2 shows
	 * the call log fragment, 3 opens the enter-number dialog.
	 */
	public int position;
	public static void hideBlockView(){
		blockLayout.setVisibility(View.GONE);
	}

	public static void openContactPicker(BlockListView instance){
		instance.checkContactPermission();
	}

	public static ListView getListView(BlockListView instance){
		return instance.listView;
	}

	/**
	 * Returns the field itself rather than a copy, so callers that add to it change the list the
	 * adapter was built over.
	 */
	public static List getContactList(BlockListView instance){
		return instance.contactList;
	}

	public static EditText getSearchText(BlockListView instance) {
		return instance.searchText;
	}

	public static List getBlockedList(BlockListView instance){
		return instance.blockedList;
	}

	public static ImageView getSearchButton(BlockListView instance){
		return instance.searchButton;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow finishes the activity, and the item is still passed on to the
		// superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search_block, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// The SearchView's inner text field is found by its id so that its text and hint can be
		// drawn in white and a SearchHintWatcher can be attached to it.
		EditText search_src_text = (EditText) searchView.findViewById(R.id.search_src_text);
		search_src_text.setTextColor(Color.WHITE);
		search_src_text.setHintTextColor(getResources().getColor(R.color.white));
		search_src_text.setCursorVisible(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(search_src_text, InputMethodManager.SHOW_IMPLICIT);
		search_src_text.addTextChangedListener(new SearchHintWatcher(this, search_src_text ));
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blocker_contact_block);
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolBar);
		toolbar.setTitle(getApplicationContext().getResources().getString(R.string.block_list));
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView = (ListView) findViewById(R.id.block_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptytxt);
		noContactsLayout = (RelativeLayout) findViewById(R.id.nocntcts);
		noContactsLayout.setVisibility(View.GONE);

		adHelper=new AdHelper();
		contactHelper  = new CallLogPreferences(this);
		contactStore = new ContactsDatabase(BlockListView.this);
		adsLayout=(LinearLayout) findViewById(R.id.linearadsbottom);
		adsLayout.addView(adHelper.createAdView(BlockListView.this));
		dialogColorLayout=(LinearLayout) findViewById(R.id.dialogcolorlayout);
		blockLayout=(LinearLayout)findViewById(R.id.blckview);
		blockLayout.setVisibility(View.GONE);
		initialized = false;

		contactList = new ArrayList<BlockListItem>();
		blockedList = new ArrayList<BlockedContact>();
		// The empty list created above is replaced at once, so blockedList is exactly what
		// getAllContacts returns.
		blockedList = contactStore.getAllContacts();
		fragmentShown = false;

		searchText = (EditText) findViewById ( R.id.search_text );
		searchButton = (ImageView) findViewById(R.id.search);

		backButton = (ImageView) findViewById ( R.id.blockback);
		backButton.setOnClickListener(new CloseClickListener(this));

		handler = new Handler();

		openFab = (ImageView) findViewById(R.id.openfab);
		openFab.setOnClickListener(new ShowOptionsClickListener(this));
		// Each stored row becomes one BlockListItem in the same order; with no rows no adapter is
		// set, and emptyLayout keeps the visibility the layout gives it.
		if(blockedList.size() > 0){
			for(int i=0; i<blockedList.size();  i++) {
				contactList.add( new BlockListItem(blockedList.get(i).getNormalizedNumber(),
						blockedList.get(i).getUserName() ));
			}
			contactAdapter = new BlockListAdapter( BlockListView.this, contactList);
			listView.setAdapter(contactAdapter);
			emptyLayout.setVisibility(View.GONE);
		}

		searchText.setOnClickListener(new SearchHintClickListener(this));
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(new ShowSearchClickListener(this));
		listView.setOnItemClickListener(new BlockedItemClickListener(this));
	}

	/**
	 * When the system asks for an explanation first, an indefinite Snackbar's Ok action hands the
	 * permission to PermissionRequestListener; otherwise the request is made directly with code
	 * 100, which onRequestPermissionsResult answers by opening the picker.
	 */
	public final void requestPermissionWithRationale( String permission_name, String rationale) {
		final String requiredPermission = permission_name;
		if (ActivityCompat.shouldShowRequestPermissionRationale ( this, requiredPermission )) {
			Snackbar.make ( findViewById (R.id.app_icon),
					rationale,
					Snackbar.LENGTH_INDEFINITE).setAction("Ok", new PermissionRequestListener ( this, requiredPermission )).show();

		} else {
			ActivityCompat.requestPermissions ( this, new String[]{requiredPermission}, 100);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0) {
					// Code 1 covers a two-permission request, and the chosen action runs only when
					// the first two results are both granted.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

						if(position == 1){
							adHelper.loadAds(BlockListView.this, false);
							checkContactPermission ();
						}
						else if(position == 2){
							adHelper.loadAds(BlockListView.this, false);
							fragmentShown = true;
							contactHelper.setDeleteEnabled(true);
							// deleteEnabled and fragmentShown are set before the fragment replaces
							// content_main; the back-stack entry lets Back return to the list.
							CallLogFragment callLogFragment = new CallLogFragment();
							callLogFragment.attach(BlockListView.this,contactList, listView);
							FragmentManager fragmentManager= getFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.content_main, callLogFragment);
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();
						}
						else if(position == 3) {
							adHelper.loadAds(BlockListView.this, false);
							new EnterNumberDialog(BlockListView.this, contactStore , listView,contactList).show();
						}
					}
					else {
						// The explanation dialog appears only on API 23 and above while the system
						// still allows a rationale, so a denial marked never to be asked again
						// produces no dialog.
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
								(shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE) ||
										shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)
								)){
							showPermissionDialog(getResources().getString(R.string.pindi_open_permission_msg), new PhonePermissionListener( BlockListView.this));
						}
					}
				}
				return;
			}
			case 100:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// This path picks from Contacts.CONTENT_URI filtered to the phone type,
					// whereas checkContactPermission picks from Phone.CONTENT_URI; both return
					// under request code 1001.
					Intent i = new Intent( Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					i.setType( ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					startActivityForResult ( i, 1001);
				}
				return;
		}
	}

	public final void checkContactPermission(){
		int permission = ContextCompat.checkSelfPermission ( getApplicationContext (), Manifest.permission.READ_CONTACTS );
		if (permission != PackageManager.PERMISSION_GRANTED) {
			requestPermissionWithRationale ( Manifest.permission.READ_CONTACTS,
					"Allows an application to read the user's contacts data.");

		} else {
			Intent intent = new Intent( Intent.ACTION_PICK,
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			startActivityForResult ( intent, 1001 );
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("BlockListView.onActivityRequestttcode...."+requestCode+"  "+resultCode);
		// Only a successful pick with code 1001 is handled, so a cancelled picker changes nothing.
		if (resultCode == RESULT_OK && requestCode == 1001) {
			Cursor c =  getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			c.moveToFirst();
			try {
				Uri contactData = data.getData();
				// Only the first row of the picked contact is read: its NUMBER and DISPLAY_NAME
				// columns. Any exception here is printed and not rethrown.
				Cursor cur = getContentResolver().query(contactData, null, null, null, null);
				if(cur.moveToFirst()) {
					int columnType = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int columnName = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					selectedNumber = cur.getString(columnType);
					selectedName = cur.getString(columnName);
					// A blank display name is shown as "Unknown"; for example a name of "" with
					// number 555 opens the dialog for "Unknown" and 555.
					Dialog dialog = new BlockContactDialog(this, false, (selectedName.length() > 0) ? selectedName : "Unknown", selectedNumber,
							listView,contactList);

					blockLayout.setVisibility(View.VISIBLE);
					dialog.show();
				}
				else{
					Toast.makeText(BlockListView.this, " Sorry!! unable to add, please enter name and numner for block this contact ", Toast.LENGTH_SHORT).show();
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public static List setBlockedList(BlockListView instance, List list){
		instance.blockedList = list;
		return  list;
	}
	/**
	 * Keeps an item when its name is at least textlength characters long and its lowercased name
	 * or number contains the lowercased text. With text "ab" and textlength 2, "Abe"/555 is kept,
	 * but "A"/ab12 is dropped because the name is one character long, even though its number
	 * matches.
	 */
	public final void filterContacts(int textlength,String text ) {
		List<BlockListItem> mList = new ArrayList<BlockListItem>();
		String str = text.toLowerCase();
		for (BlockListItem s: contactList) {
			if( (textlength <= s.getName().length()) &&
					((s.getName().toLowerCase().contains(str)) || (s.getNumber().toLowerCase().contains(str))))
				mList.add(s);
		}


		// An empty query matches every item whose name has at least textlength characters, so with
		// textlength 0 and empty text this first branch shows the full list.
		if(mList.size() != 0) {
			contactAdapter = new BlockListAdapter(BlockListView.this, mList);
			listView.setAdapter(contactAdapter);
			noContactsLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		}
		else if(contactList.size() == 0 && str.length() <=0){
			noContactsLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		else if( (contactList.size() > 0) && (str.length() <=0)){
			contactAdapter = new BlockListAdapter(BlockListView.this, contactList);
			listView.setAdapter(contactAdapter);
			noContactsLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		}
		else if( (mList.size() ==0) && (str.length() >0)){
			// A non-empty query with no match swaps in an adapter over the empty list, so old rows
			// disappear while the no-contacts layout is shown.
			contactAdapter = new BlockListAdapter(BlockListView.this, mList);
			listView.setAdapter(contactAdapter);
			noContactsLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
		else {
			noContactsLayout.setVisibility(View.VISIBLE);
			if (emptyLayout.getVisibility() == View.VISIBLE) {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}

	public static void applyContactFilter(BlockListView instance, int textlength, String text ){
		instance.filterContacts(textlength , text);
		}

	/**
	 * The number is looked up in contactStore first; a repeat only shows a toast, and nothing is
	 * added to the list or the database.
	 */
	public static void addContact(String number, String name, ListView listView, List<BlockListItem> contactList, Activity activity){
		if(!ContactsDatabase.isNumberBlocked(number, contactStore)){
			contactList.add(new BlockListItem(number,name));
			Calendar cal = Calendar.getInstance();
			// The stored timestamp uses day/month/year and a 24-hour clock with seconds, taken
			// from the device's current time and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String currentDate=sdf.format(cal.getTime());
			BlockedContact blockedContact = new BlockedContact(name,number, currentDate );
			contactStore.addContact(blockedContact);
			System.out.println("BlockListView.onActivityResult  "+contactStore+"  "+number);
			if(contactList.size() > 0){
				// A new adapter over the whole list is set instead of refreshing the old one, so
				// the caller's list object becomes the one shown.
				listView.setAdapter(new BlockListAdapter( activity,contactList));
				emptyLayout.setVisibility(View.GONE);
			}
		}
		else {
			Toast.makeText(activity, "Contact Is Already Added", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * "Yes" runs the caller's listener; "NO" is handled by CancelDialogListener.
	 */
	public final void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder alertBuilder;
		alertBuilder = new AlertDialog.Builder(BlockListView.this);
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton("Yes", listener);
		alertBuilder.setNegativeButton("NO", new CancelDialogListener(BlockListView.this));
		AlertDialog alert = alertBuilder.create();
		alert.show();
	}

}
