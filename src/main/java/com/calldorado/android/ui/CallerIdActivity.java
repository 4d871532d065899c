/*
 * Builds the whole after-call screen from one Intent in show(), which runs on creation and again
 * for each new intent that carries extras. show works out the caller from the intent's search JSON
 * and number extras plus an address-book lookup. It then rebuilds the header, carousel, guide tip,
 * card list and host panel in that order, first removing what the previous call added. The
 * handlers read the fields show sets, and each marks a guide item done before it acts. Ads arrive
 * on their own through a local broadcast that lives from onCreate to onDestroy.
 */
package com.calldorado.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callerid.GuideItem;
import app.callerid.GuideList;
import app.callerid.GuideStrings;

import com.calldorado.Calldorado;
import com.calldorado.SearchLauncher;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.blocking.BlockingHandler;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.search_dialog.SearchBadge;
import com.calldorado.android.ui.CardList.CardActionGroup;
import com.calldorado.android.ui.CardList.CardListAction;
import com.calldorado.android.ui.CardList.CardListConfig;
import com.calldorado.android.ui.CardList.CardListItem;
import com.calldorado.android.ui.CardList.CardRecyclerAdapter;
import com.calldorado.android.ui.CardViews.CardCallerInfo;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Address;
import com.calldorado.data.Item;
import com.calldorado.data.Search;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.util.CallReminderUtil;
import com.calldorado.util.ViewUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The after-call screen: the caller's header (name, number, call status and length), the carousel
 * of quick actions, a tip from the guide list, the cards the server's card list names, the host
 * app's panel and an ad. It opens when a call ends (the call-state chain), from a call reminder
 * and from a search in the in-call window.
 */
public class CallerIdActivity extends BaseActivity implements CardCallerInfo.AcContentViewListener,
        CarouselView.CarousellItemClickListener, CardListItem.CardListener {

    private static final String TAG = CallerIdActivity.class.getSimpleName();

    /** Where a guide tip belongs: the carousel or a card. */
    public enum GuideType {carousel, card}

    /**
     * These fields describe the caller of the most recent show(); the click handlers read them, so
     * they change whenever a new intent is shown.
     */
    public Search search;
    public String number;
    public String name;
    public Contact contact;
    public boolean isSpam;
    public CardCallerInfo callerInfo;
    public CarouselView carouselView;
    public CardRecyclerAdapter cardAdapter;
    public GuideList guideList;
    public View customPanel;

    /**
     * Fills the ad frame only when the result reports a successful fill and has a view; any other
     * result leaves the frame as it is.
     */
    private final BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AdResultSet ad = (AdResultSet) intent.getSerializableExtra("AD_BROADCAST_EXTRA");
            if (ad != null && ad.isFillResultSuccess() && ad.hasView()) showAd(ad.adLoader.getView());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdo_activity_caller_id);
        LocalBroadcastManager.getInstance(this).registerReceiver(adReceiver, new IntentFilter("AD_BROADCAST_ACTION"));
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The back badge only brings the screen to the front; anything else is a new call.
        if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            setIntent(intent);
            show(intent);
        }
    }

    /** Fills the screen from the intent's extras (see PhoneStateReceiver.startAfterCall). */
    public void show(Intent intent) {
        // Runs for every shown call and pairs with SearchBadge.create in onUserLeaveHint.
        SearchBadge.reset();
        search = readSearch(intent.getStringExtra("search"));
        Item item = Search.getFirstItem(search);
        // The number comes from "phone", then "phoneNumber", then the first phone of the first
        // search item; an empty "phone" skips "phoneNumber" because only null falls through to it,
        // but still reaches the item.
        number = intent.getStringExtra("phone");
        if (number == null) number = intent.getStringExtra("phoneNumber");
        if (TextUtils.isEmpty(number) && item != null && item.hasPhones()) number = item.getPhones().get(0).getNumber();
        contact = ContactApi.getApi().findContact(this, number);
        // A name from the address book wins over the search item's name; with neither, name stays
        // null.
        name = contact != null ? contact.getName() : item != null ? item.getName() : null;
        isSpam = item != null && item.isSpam();
        // shouldSearch marks a screen opened from the in-call window, and with a number it starts
        // a new search for it.
        boolean fromWic = intent.getBooleanExtra("shouldSearch", false);
        if (fromWic && !TextUtils.isEmpty(number)) {
            SearchLauncher.launchSearch(this, new CDOPhoneNumber(number), null, true);
        }
        int notificationId = intent.getIntExtra("notificationId", -1);
        if (notificationId != -1) {
            // Opened from a call reminder: the reminder is done.
            CallReminderUtil.removeReminder(this, notificationId);
            // Overwrites the number-and-time state that ReminderTask saved under this id.
            CallReminderUtil.saveReminderState(this, "none:0", notificationId);
        }

        ViewGroup header = findViewById(R.id.cdo_header);
        // Must run before the new search-from-window view is added, or the previous call's view
        // would stay in the header.
        clearAdded(header);
        // Intent values win, and the stored call data fills in when an extra is missing; for
        // example, a screen opened without callDuration shows the last call's length.
        long duration = intent.getLongExtra("callDuration", CalldoradoApplication.getInstance(this).getCallData().getLastCallLength());
        long startTime = intent.getLongExtra("aftercallTime", CalldoradoApplication.getInstance(this).getCallData().getCallInitiatedTime());
        // hasResult defaults to whether the search had an item, so an intent without that extra
        // still reports a result when one was found.
        callerInfo = new CardCallerInfo(header, this, callStatus(intent), name, number, true, contact != null, duration,
                fromWic, isSpam, intent.getBooleanExtra("aftercallFromNotification", false), search,
                intent.getBooleanExtra("hasResult", item != null), startTime, this);
        if (contact != null) callerInfo.setContactName(contact);
        if (fromWic) {
            header.addView(callerInfo.getSearchFromWicView(), 0);
            // The tag remembers the added view so that clearAdded removes exactly that view on the
            // next show.
            header.setTag(callerInfo.getSearchFromWicView());
        }

        FrameLayout carouselFrame = findViewById(R.id.cdo_carousel);
        carouselFrame.removeAllViews();
        carouselView = new CarouselView(this, address(item), name, number, true, false, false, false, search,
                contact != null, this);
        carouselFrame.addView(carouselView);

        guideList = new GuideList(this);
        showTip();

        RecyclerView cards = findViewById(R.id.cdo_card_list);
        cards.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is replaced rather than updated, so each show starts from the current card
        // config.
        cardAdapter = new CardRecyclerAdapter(this, buildCards(item));
        cards.setAdapter(cardAdapter);

        FrameLayout panelFrame = findViewById(R.id.cdo_custom_panel);
        panelFrame.removeAllViews();
        CalldoradoCustomView panel = CalldoradoApplication.getInstance(this).getAftercallCustomView();
        if (panel != null) {
            panel.setCalldoradoContext(this);
            // Null values become empty strings before they reach the host panel's feature config.
            panel.saveFeatureConfig("phone_number", number == null ? "" : number);
            panel.saveFeatureConfig("contact_name", name == null ? "" : name);
            customPanel = ViewUtils.inflateCustomView(panel);
            // Each show inflates a fresh panel view and signals onCallEnded once for the shown
            // call.
            panel.onCallEnded();
            panelFrame.addView(customPanel);
        }
    }

    /** The search-from-window header added by the previous show, if any, goes. */
    private static void clearAdded(ViewGroup header) {
        // Only a View tag is removed, and the tag is cleared either way, so a later show never
        // removes the same view twice.
        if (header.getTag() instanceof View) header.removeView((View) header.getTag());
        header.setTag(null);
    }

    private static Search readSearch(String json) {
        // A missing or malformed search JSON gives null, and show then goes on without a search
        // item.
        if (json == null) return null;
        try {
            return Search.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    private String callStatus(Intent intent) {
        GuideStrings.LocalizedStrings s = GuideStrings.getInstance(this);
        // A missing screen_type defaults to 2, which, like every unlisted value, shows the
        // completed-call text; 3, 4 and 6 choose missed, no answer and unknown caller.
        switch (intent.getIntExtra("screen_type", 2)) {
            case 3:
                return s.missedCall;
            case 4:
                return s.noAnswer;
            case 6:
                return s.unknownCaller;
            default:
                return s.callCompleted;
        }
    }

    private static String address(Item item) {
        if (item == null || !item.hasAddresses()) return null;
        Address a = item.getAddresses().get(0);
        // Null parts become empty strings, so an address with no street and a city C gives ", C".
        return TextUtils.join(", ", new String[]{a.getStreet() == null ? "" : a.getStreet(), a.getCity() == null ? "" : a.getCity()});
    }

    /**
     * The cards of the server's card list: the group named like this screen ("contact" for a
     * contact, "search" for any other caller), else its first group. The carousel (410) is
     * already at the top and the ad cards (360, 500) come with the ad.
     */
    public ArrayList<CardListItem> buildCards(Item item) {
        ArrayList<CardListItem> list = new ArrayList<>();
        CardListConfig config = CalldoradoApplication.getInstance(this).getClientConfig().getCardListConfig();
        // With no card config or no groups, the card list is empty.
        if (config == null || config.screens.isEmpty()) return list;
        String wanted = contact != null ? "contact" : "search";
        CardActionGroup group = config.screens.get(0);
        // The last group whose name matches wins; with no match, the first group is used.
        for (CardActionGroup g : config.screens) if (wanted.equals(g.name)) group = g;
        for (CardListAction action : group.actions) {
            int type = action.getActionCode();
            // Action code 0 gets no card either.
            if (type == 0 || type == 410 || type == 360 || type == 500) continue;
            CardListItem card = new CardListItem(action.actionName, cardText(type, item), type);
            card.setLargeIconForType(this);
            card.setListener(this, CardListItem.CardType.TYPE_CARD);
            list.add(card);
        }
        return list;
    }

    private String cardText(int type, Item item) {
        switch (type) {
            case 300:
                // Name and number are joined by a space: a null name with number 123 gives "123",
                // and both null give an empty string.
                return (name != null ? name + " " : "") + (number != null ? number : "");
            case 320:
                return address(item);
            case 340:
                // The item's first email address, or null when there is no item or no email.
                return item != null && item.getEmails() != null && !item.getEmails().isEmpty() ? item.getEmails().get(0).getAddress() : null;
            case 440:
                return GuideStrings.getInstance(this).setReminder;
            default:
                return null;
        }
    }

    /** The first guide tip not yet acted on. */
    private void showTip() {
        TextView tip = findViewById(R.id.cdo_guide_tip);
        // Always shows the first remaining guide; guideDone calls this again after marking one
        // done, so the next tip appears.
        GuideItem first = guideList.guides == null || guideList.guides.isEmpty() ? null : guideList.guides.get(0);
        tip.setVisibility(first == null ? View.GONE : View.VISIBLE);
        if (first != null) tip.setText(first.getStatus());
    }

    private void guideDone(int id) {
        // The id is a card type or the fixed id used by each header and carousel handler.
        guideList.onViewInteracted(this, id);
        showTip();
    }

    public void showAd(View adView) {
        FrameLayout frame = findViewById(R.id.cdo_ad_container);
        frame.removeAllViews();
        // A view can have only one parent and addView throws for a view that still has one, so an
        // ad view attached elsewhere is detached first.
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        frame.addView(adView);
    }

    @Override
    public void onPhoneClicked() {
        onCallClicked();
    }

    @Override
    public void onContactClicked() {
        // A known contact opens the edit form; any other caller gets the save form.
        if (contact != null) onContactEditClicked();
        else onContactSaveClicked();
    }

    @Override
    public void onCallClicked() {
        guideDone(600);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        if (!TextUtils.isEmpty(number)) startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @Override
    public void onSettingsClicked() {
        guideDone(640);
        Calldorado.openSettings(this);
    }

    @Override
    public void onSmsClicked() {
        guideDone(630);
        if (!TextUtils.isEmpty(number)) startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    @Override
    public void onQuickSmsClicked() {
        guideDone(610);
        if (TextUtils.isEmpty(number)) return;
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        // sms_body fills the message in advance with the localized can't-talk text.
        sms.putExtra("sms_body", GuideStrings.getInstance(this).cantTalkCallLater);
        startActivity(sms);
    }

    /** Puts the caller on the block list (by dialing code and number). */
    @Override
    public void onBlockClicked(View view) {
        guideDone(650);
        if (TextUtils.isEmpty(number)) return;
        BlockingHandler.block(this, number, 2, name);
        Toast.makeText(this, GuideStrings.getInstance(this).numberBlocked, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onContactSaveClicked() {
        guideDone(620);
        Intent insert = new Intent(ContactsContract.Intents.Insert.ACTION);
        insert.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        insert.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        // The insert form opens with the number filled in; the name is added only when one is
        // known.
        if (name != null) insert.putExtra(ContactsContract.Intents.Insert.NAME, name);
        startActivity(insert);
    }

    @Override
    public void onContactEditClicked() {
        guideDone(620);
        // Builds the contact's URI from the id read from the address book.
        Intent edit = new Intent(Intent.ACTION_EDIT, android.content.ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getId()));
        startActivity(edit);
    }

    @Override
    public void onCardClick(CardListItem card) {
        // The card's type also serves as its guide id.
        guideDone(card.getType());
        Item item = Search.getFirstItem(search);
        switch (card.getType()) {
            case 300:
                onCallClicked();
                break;
            case 320:
                // A geo URI with q asks a maps app to search for the address text, which is
                // encoded so that commas and spaces survive.
                if (card.getBodyText() != null) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(card.getBodyText()))));
                break;
            case 340:
                if (card.getBodyText() != null) startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + card.getBodyText())));
                break;
            case 440:
                // A call back in an hour
                if (!TextUtils.isEmpty(number)) new ReminderTask(this, number, System.currentTimeMillis() + 3600000L, search).execute();
                break;
            default:
                // Other card types only log.
                CalldoradoLogger.debug(TAG, "card " + card.getType() + " for " + item);
        }
    }

    @Override
    public void onActionClick(CardListItem card) {
        // An action button on a card does the same as tapping the card.
        onCardClick(card);
    }

    /** Leaving with home puts the back badge on screen. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        SearchBadge.create(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no further ad broadcast reaches this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adReceiver);
        super.onDestroy();
    }
}
