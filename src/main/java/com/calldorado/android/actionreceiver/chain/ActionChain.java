/*
 * Receives the broadcast that ends a server exchange, turns its encoded payload into typed reply
 * objects and applies each one to the client configuration, preferences, stored events and running
 * services. handleIntent checks the action and sender id, then decodes, decrypts and parses the
 * payload. It applies the kill flag early and passes the list to processReply2, which dispatches
 * on each reply's runtime type and hands some replies to processPackageInfo, processPriorityList,
 * processReEngagements or processPutHostAppData. Search replies and failed exchanges share
 * searchLock and the isReady flag with threads waiting for a search, and wake them through
 * notifyAll. In three places a no-argument context method is invoked reflectively, using class and
 * method names rebuilt by decode from encodedTable, and its String result is compared with package
 * names; intents with other actions go to the next handler in the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.AppPreferences;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.GoogleSyncService;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ad.AdPrioritizer;
import com.calldorado.android.db.dao.EventDao;
import com.calldorado.android.inapp.cdo.communication.HostAppData;
import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.android.service.DataUtilityService;
import com.calldorado.android.service.scrapping.Country;
import com.calldorado.android.ui.CardList.CardListConfig;
import com.calldorado.data.ClientCallerConfig;
import com.calldorado.data.ConfigEntry;
import com.calldorado.data.ConfigItem;
import com.calldorado.data.FeedbackResponse;
import com.calldorado.data.Item;
import com.calldorado.data.KeyValueResponse;
import com.calldorado.data.LookupResponse;
import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageList;
import com.calldorado.data.Phone;
import com.calldorado.data.PremiumInfo;
import com.calldorado.data.ReEngagement;
import com.calldorado.data.ReEngagementResponse;
import com.calldorado.data.Search;
import com.calldorado.data.ServerConfig;
import com.calldorado.data.VersionedResponse;
import com.calldorado.data.XmlResponse;
import com.calldorado.manual_search.ManualSearchNotifier;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.util.ConfigApplier;
import com.calldorado.util.ConfigParser;
import com.calldorado.util.CryptoUtil;
import com.calldorado.util.EncodingUtil;
import com.calldorado.util.ViewUtils;
import app.callerid.PackageState;
import app.callerid.EventSender;
import app.callerid.ProtectionTrigger;
import app.callerid.ProtectionUploader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One link in a chain of intent handlers: it handles only the exchange-end action itself and
 * forwards every other intent to nextHandler.
 */
public class ActionChain extends ChainHandler {

    /**
     * Byte table read by decode; the first byte of each name comes from a seed, and each later
     * byte is derived from a table entry, so the entries must stay in this order for the
     * reflective lookups to resolve.
     */
    public static byte[] encodedTable;
    /**
     * Mask combined with 5 by a bitwise AND to form the seed for the method name in the reflective
     * lookups.
     */
    public static int decodeMask;
    /**
     * Log tag, also passed to ProtectionTrigger and EventSender as a label.
     */
    public static final String TAG;

    static {
        // The table is filled before anything else in the class runs, because decode reads
        // encodedTable and would take its no-table branch if the field were still null.
        initEncodedTable();
        TAG = ActionChain.class.getSimpleName();
    }

    /**
     * Only passes the context to ChainHandler; all other state used here is either shared static
     * state or is reached through application.
     */
    public ActionChain(Context context) {
        super(context);
    }

    /**
     * Wakes every thread waiting on searchLock once a search reply has been handled, and clears
     * isReady so a second reply for the same search does not notify again. The caller must already
     * hold searchLock's monitor, because Object.notifyAll throws IllegalMonitorStateException
     * otherwise; the only call here sits inside synchronized (searchLock).
     */
    public static void notifySearchReady() {
        if (isReady) {
            CalldoradoLogger.debug("ReceiverThread", "Search ready. Notifying threads.");
            // Only logs the name of each waiting thread; the actual wake-up is the single
            // notifyAll below, not a per-thread notify.
            for (Object waiting : threadPool) {
                CalldoradoLogger.debug("ReceiverThread", "Notifying " + ((Thread) waiting).getName());
            }
            isReady = false;
            // notify all threads
            searchLock.notifyAll();
        } else {
            // A warning rather than an error: the reply is still stored by the caller, and only
            // the wake-up is skipped.
            CalldoradoLogger.warn("ReceiverThread", "searchActive was already false when the reply arrived...");
        }
    }

    /**
     * Applies a parsed reply list in order, one reply at a time, choosing the action from each
     * element's runtime type. A null errorString with a non-empty list is the success path.
     * Anything else (an error string, a null list or an empty list) takes the failure path, which
     * still wakes the waiting threads so they do not block forever. Checked exceptions from the
     * reflective lookups escape through the outer catch and rethrow.
     */
    public final void processReply2(String errorString, List<Object> replyList, Bundle requestBundle) {
        try {
            // The request bundle may be null for requests sent without one, so the flag defaults
            // to false and is used only in logging below.
            boolean isAbSearch = false;
            if (requestBundle != null) {
                isAbSearch = requestBundle.getBoolean("isAb", false);
            }
            CalldoradoLogger.trace(TAG);

            // All three conditions must hold, so for example an empty list with no error string
            // still ends in the failure branch.
            if (errorString == null && replyList != null && replyList.size() != 0) {
                CalldoradoLogger.debug(TAG, "comm ok ");

                // Counted once for the whole list, before any reply is applied, not once per
                // element.
                application.getClientConfig().onReplyReceived();

                // Replies are applied in list order, so when two elements touch the same setting
                // the later one wins.
                for (Object reply : replyList) {
                    if (reply instanceof Search) {
                        Search search = (Search) reply;

                        CalldoradoLogger.debug(TAG, "reply = " + replyList);

                        CalldoradoLogger.debug(TAG, "search obj = " + search.toString() + " return val : " + search.getReturnValue() + ", isAbSearch:" + isAbSearch);


                        // Each link of the chain from first item to first phone is checked for
                        // null or emptiness before use, so a search with no items or no phones
                        // falls through to the return-value check instead of failing.
                        if (search != null && search.getItems() != null && search.getItems().size() > 0
                                && ((Item) search.getItems().get(0)).getPhones() != null
                                && ((Item) search.getItems().get(0)).getPhones().size() > 0
                                && ((Item) search.getItems().get(0)).getPhones().get(0) != null) {

                            // Number as formatted by the server for the first phone of the first
                            // item.
                            String serverNumber = ((Phone) ((Item) search.getItems().get(0)).getPhones().get(0)).getNumber();


                            // Number currently held in the phone state before the swap below.
                            String localNumber = application.getPhoneState().getNumber();

                            CalldoradoLogger.debug(TAG, "processSearch(..)    cleanNumber = " + localNumber + ",     formattedNumber = " + serverNumber);

                            // The two numbers are swapped: the phone state takes the server's
                            // formatted form and the search result keeps the local form. For
                            // example, a local "5551234" and a server "+1 555-1234" end up as "+1
                            // 555-1234" in the phone state and "5551234" on the phone entry.
                            application.getPhoneState().setNumber(serverNumber);
                            ((Phone) ((Item) search.getItems().get(0)).getPhones().get(0)).setNumber(localNumber);
                        } else if (search != null && search.getReturnValue() == 100 && search.getNumber() != null && !search.getNumber().isEmpty()) {
                            application.getPhoneState().setNumber(search.getNumber());
                            search.clearNumber();
                        }

                        // Listeners are told of the update before the manual or automatic branch
                        // stores the search as the last one.
                        CalldoradoApplication.getInstance(context).getSearchNotifier().notifyUpdated(context);
                        ClientConfig cfg = CalldoradoApplication.getInstance(context).getClientConfig();

                        // A manual search is reported through ManualSearchNotifier, and no waiting
                        // thread is woken here; an automatic search goes through searchLock
                        // instead.
                        if (cfg.isManualSearch()) {
                            CalldoradoLogger.debug(TAG, "cfg.isManualSearch()=" + cfg.isManualSearch());
                            cfg.setLastSearch(search);
                            // Cleared so that the automatic path does not treat this search as
                            // still pending.
                            isReady = false;
                            // Only a return value of exactly 0 counts as success; any other value,
                            // such as 100, is reported as a server no-result error.
                            if (search.getReturnValue() == 0) {
                                ManualSearchNotifier.getInstance(context).onSearchSuccess();
                            } else {
                                ManualSearchNotifier.getInstance(context).onSearchError("ERROR_SERVER_NO_RESULT");
                            }
                        } else {
                            // The search is stored and the waiting threads are woken under the
                            // same monitor, so a thread woken by notifySearchReady always sees the
                            // new last search.
                            synchronized (searchLock) {
                                CalldoradoLogger.debug(TAG, "Lock held by processSearch: " + searchLock.isHeldByCurrentThread());
                                cfg.setLastSearch(search);
                                // If isReady is already false, the search is stored but nobody is
                                // notified and no data-utility service is started.
                                if (isReady) {
                                    // The AND binds tighter than the OR, so scraping runs when
                                    // shouldScrape is true and either the return value is non-zero
                                    // or the first item's source is "zx-phone". For example,
                                    // return value 0 with a first item from "zx-phone" scrapes,
                                    // while return value 0 with any other source does not.
                                    if (search.shouldScrape() && (search.getReturnValue() != 0 || search.getItems().size() > 0
                                            && ((Item) search.getItems().get(0)).getSource().equals("zx-phone"))) {
                                        CalldoradoLogger.debug(TAG, "seach = " + search.shouldScrape());
                                        // Read after the swap above, so this is the
                                        // server-formatted number whenever a first phone was
                                        // present.
                                        String number = CalldoradoApplication.getInstance(context).getPhoneState().getNumber();
                                        CalldoradoLogger.debug(TAG, "Scrapping number: " + number);
                                        Country country = ViewUtils.findCountry(context, search, number);
                                        // No service is started when no country can be matched for
                                        // the number.
                                        if (country != null) {
                                            CalldoradoLogger.debug(TAG, "Scrapping Country: " + country.toString());
                                            Intent intent = new Intent(context, DataUtilityService.class);
                                            intent.putExtra("country", country.code);
                                            intent.putExtra("prefix", country.prefix);
                                            intent.putExtra("number", number);
                                            // startService can throw, for instance
                                            // IllegalStateException when the app may not start
                                            // background services, so a failure is printed and the
                                            // reply loop continues.
                                            try {
                                                context.startService(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Runs whether or not scraping started, as long as isReady was
                                    // set on entry.
                                    notifySearchReady();
                                }
                            }
                        }

                    } else if (reply instanceof FeedbackResponse) {

                        FeedbackResponse feedbackReply = (FeedbackResponse) reply;
                        // Stored as is, with no return-code check.
                        application.getPreferences().setFeedbackResponse(feedbackReply);

                    } else if (reply instanceof KeyValueResponse) {
                        KeyValueResponse keyValueResponse = (KeyValueResponse) reply;
                        AppPreferences preferenceHelper = application.getPreferences();

                        preferenceHelper.setKeyValueResponse(keyValueResponse);
                        Boolean boolTmp = true;
                        // Marks that a key/value reply has arrived since it was stored.
                        preferenceHelper.setKeyValueReceived(boolTmp);

                    } else if (reply instanceof VersionedResponse) {
                        VersionedResponse versionedResponse = (VersionedResponse) reply;
                        AppPreferences preferenceHelper = application.getPreferences();

                        preferenceHelper.setVersionedResponse(versionedResponse);


                    } else if (reply instanceof ServerConfig) {
                        // A non-zero return code only shows a message; zero copies the server
                        // settings into ClientConfig, applies them and refreshes the service
                        // controller.
                        ServerConfig serverConfig = (ServerConfig) reply;


                        CalldoradoLogger.debug(TAG, "return code: " + serverConfig.getReturnCode());

                        // invoke a context method resolved from the encoded table
                        String resolvedName;
                        try {
                            // The class-name seed and the method-name seed both come from the
                            // table and mask, and decode uses each seed for its start value,
                            // length and table offset alike.
                            byte classSeed = (byte) encodedTable[38];
                            // Resolves a class by the decoded name, then a public no-argument
                            // method on it by a second decoded name, and invokes that method on
                            // context; the result must be a String.
                            Class<?> target = Class.forName(decode(classSeed, classSeed, classSeed));
                            byte methodSeed = (byte) (decodeMask & 5);
                            resolvedName = (String) target.getMethod(decode(methodSeed, methodSeed, methodSeed), null).invoke(context, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        CalldoradoLogger.debug(TAG, "package name: " + resolvedName);

                        // Known codes map to fixed messages, 99 takes the server's own error text,
                        // and any other non-zero code leaves both title and message null.
                        if (serverConfig.getReturnCode() != 0) {
                            String title = "Calldorado";
                            String message = null;


                            switch (serverConfig.getReturnCode()) {

                                case 11:
                                    message = "Invalid binary id";
                                    break;

                                case 13:
                                    message = "Package name already in use by another calldorado account!";
                                    break;

                                case 14:
                                    message = "Invalid account id";
                                    break;

                                case 15:
                                    message = "Invalid distributor id";
                                    break;

                                case 16:
                                    message = "Tampering detected!";
                                    break;

                                case 99:
                                    message = serverConfig.getErrorString();
                                    break;

                                default:
                                    title = null;
                                    break;
                            }

                            CalldoradoLogger.error(TAG, message);

                            // A system-alert window type lets the dialog appear from a
                            // non-activity context; when ViewUtils.useToast() is true, a long
                            // toast joining the title and message is shown instead.
                            if (!ViewUtils.useToast()) {
                                AlertDialog.Builder aDB = new AlertDialog.Builder(context);
                                aDB.setMessage(message).setTitle(title);
                                Dialog d = aDB.create();
                                d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

                                d.show();
                            } else {
                                Toast.makeText(context, title + " - " + message, Toast.LENGTH_LONG).show();
                            }

                        } else {

                            // Property Updater
                            // Run property updater on all server config properties after return code check


                            ClientConfig clientConfig = application.getClientConfig();

                            // The client and customer ids are written before the debug-config
                            // check, so they change even when the rest of this config is ignored.
                            clientConfig.setClientId(serverConfig.getClientId());
                            application.getClientConfig().setCstId(serverConfig.getCstId());

                            // When a debug config is set locally and the server did not send its
                            // debug config, the rest of this ServerConfig is skipped and the loop
                            // moves to the next reply.
                            if (clientConfig.isDebugConfigSet() && !serverConfig.getUsingDebugConf()) {
                                CalldoradoLogger.error(TAG, "Debug config is set in the debug dialog and a new conf is received from the server, the new conf is ignored");
                                continue;
                            }
                            // A new sclid resets the caller config to an empty package list when
                            // there is no campaign data, or when the campaign data's sclid equals
                            // the new one. In both cases packageRemovedOrCleared is reset to
                            // false, the flag processPriorityList later reads.
                            if (serverConfig.getSclid() != clientConfig.getSclid()) {
                                clientConfig.setSclid(serverConfig.getSclid());

                                if (clientConfig.getCampaignData() != null) {
                                    if (clientConfig.getSclid() == clientConfig.getCampaignData().getSclid()) {
                                        // sclid matches the stored one, reset the caller config
                                        ClientCallerConfig clientCallerConfig = new ClientCallerConfig();
                                        clientCallerConfig.setPackageNames(new ArrayList<>());
                                        clientConfig.setClientCallerConfig(clientCallerConfig);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        sp.edit().putBoolean("packageRemovedOrCleared",false).apply();
                                    }
                                } else {
                                    // no stored sclid, reset the caller config
                                    ClientCallerConfig clientCallerConfig = new ClientCallerConfig();
                                    clientCallerConfig.setPackageNames(new ArrayList<>());
                                    clientConfig.setClientCallerConfig(clientCallerConfig);

                                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                    sp.edit().putBoolean("packageRemovedOrCleared",false).apply();
                                }

                            }
                            // These settings are copied unconditionally, so a missing value in the
                            // server reply overwrites the local one with whatever ServerConfig
                            // returns.
                            clientConfig.setFeatureSet(serverConfig.getFeatureSet());
                            clientConfig.setCtx(serverConfig.getCtx());
                            clientConfig.setCallType(serverConfig.getCallType());
                            clientConfig.setWaitTime(serverConfig.getWaitTime());
                            clientConfig.setWaitCount(serverConfig.getWaitCount());
                            clientConfig.setRetryCount(serverConfig.getRetryCount());
                            clientConfig.setRetryTime(serverConfig.getRetryTime());
                            clientConfig.setClientTimeout(serverConfig.getClientTimeout());
                            clientConfig.setCalltime(serverConfig.getCalltime());
                            clientConfig.setHistoryFactCountryList(serverConfig.getHistoryFactCountryList());
                            clientConfig.setStartAnimationCounter(serverConfig.getStartAnimationCounter());
                            clientConfig.setShouldExitAfterInterstitial(serverConfig.getShouldExitAfterInterstitial());
                            clientConfig.setServerBlockControl(serverConfig.getServerBlockControl());
                            clientConfig.setBlockIsMuteEnabled(serverConfig.getBlockIsMuteEnabled());
                            clientConfig.setFanLayout(serverConfig.getFanLayout());
                            // The retry limit takes the retry count, the same value as
                            // setRetryCount above.
                            clientConfig.setRetryLimit(serverConfig.getRetryCount());
                            clientConfig.setUiDelay(serverConfig.getUiDelay());
                            clientConfig.setAbEnabled(serverConfig.getUseAb());
                            clientConfig.setSearchThrottle(serverConfig.getSearchThrottle());
                            clientConfig.setLogLevel(serverConfig.getLogLevel());
                            clientConfig.setFrequencyRange(serverConfig.getFrequencyRange());


                            clientConfig.setBlockTime(serverConfig.getBlockTime());
                            clientConfig.setNativeAction(serverConfig.isNativeAction());
                            clientConfig.setReviewDialog(serverConfig.getReviewDialog());
                            clientConfig.setSendStatsLimit(serverConfig.getSendStatsLimit());
                            clientConfig.setWeatherCacheTime(serverConfig.getWeatherCacheTime());
                            clientConfig.setWeatherUnit(serverConfig.getWeatherUnit());
                            clientConfig.setCarouselItems(serverConfig.getCarouselItens());
                            clientConfig.setAftercallDelayThreshold(serverConfig.getAftercallDelayThreshold());
                            clientConfig.setBadgeEnabled(serverConfig.isBadgeEnabled());
                            clientConfig.setWicType(serverConfig.getWicType());
                            clientConfig.setWicSettings(serverConfig.getWicSettings());
                            clientConfig.setAskAutoStart(serverConfig.getAskAutoStart());
                            // Repeats the earlier setWicType, but only for a non-null type.
                            if (serverConfig.getWicType() != null) {
                                clientConfig.setWicType(serverConfig.getWicType());
                            }

                            // Resets the stats counter only when queued stats exist; an empty
                            // queue keeps its counter.
                            if (!clientConfig.getQueuedStats().isEmpty()) {
                                clientConfig.setQueuedStatsCounter(0);
                            }

                            if (serverConfig.getStatsUrl() != null) {
                                clientConfig.setStatsUrl(serverConfig.getStatsUrl());
                            }

                            // -1 leaves the stats setting unchanged, 0 disables stats, and any
                            // other value enables them; for example, 2 enables them.
                            if (serverConfig.getStatsEnabled() != -1) {
                                switch (serverConfig.getStatsEnabled()) {
                                    case 0:
                                        clientConfig.setStatsEnabled(false);
                                        break;
                                    case 1:
                                        clientConfig.setStatsEnabled(true);
                                        break;
                                    default:
                                        clientConfig.setStatsEnabled(true);
                                        break;
                                }
                            }

                            // A wanted stats state of 0 is raised to 1; any other value is kept.
                            if (application.getClientConfig().getWantedStatsState() == 0) {
                                application.getClientConfig().setWantedStatsState(1);
                            }

                            clientConfig.setInline(serverConfig.getInline());
                            clientConfig.setHasShare(serverConfig.getHasShare());
                            clientConfig.setHasContactImage(serverConfig.getHasContactImage());

                            clientConfig.setAddt(serverConfig.getAddt());
                            // The ad id and post-loading settings are replaced only when the
                            // server sends them, so a null keeps the local value.
                            if (serverConfig.getApid() != null) {
                                clientConfig.setApid(serverConfig.getApid());
                            }
                            if (serverConfig.getPostLoading() != null) {
                                clientConfig.setPostLoading(serverConfig.getPostLoading());
                            }
                            // Long.MAX_VALUE marks an install date that is not yet set. It becomes
                            // the creation date plus the server delay in days; for example, a
                            // delay of 3 adds 259,200,000 ms.
                            if (installDate.getTime() == Long.MAX_VALUE) {
                                Date newInstallDate = new Date(creationDate.getTime() + TimeUnit.MILLISECONDS.convert(serverConfig.getDelay(), TimeUnit.DAYS));
                                clientConfig.setInstallDate(newInstallDate);
                            }
                            clientConfig.setTooltipCounter(serverConfig.getTooltipCounter());
                            clientConfig.setFbClickZone(serverConfig.getFbClickZone());

                            // True once the current time in the default time zone is after the
                            // configured enable date.
                            isEnabled = Calendar.getInstance(TimeZone.getDefault()).getTime().after(clientConfig.getEnableDate());
                            clientConfig.setConfigReceivedTime(System.currentTimeMillis());

                            CalldoradoLogger.debug("timing", "end receiver " + (clientConfig.getEndTime() - clientConfig.getStartTime()));
                            CalldoradoLogger.debug(TAG, "procesConfig()   serverConfig.getRet() = " + serverConfig.getReturnCode() + ",        !calldoradoApplication.getClientConfig().getCfgSrvHandshake() = " + !application.getClientConfig().isCfgSrvHandshake());
                            // The return code is always 0 inside this branch, so only the
                            // handshake flag decides; the handshake steps run once, until
                            // something clears that flag.
                            if (serverConfig.getReturnCode() == 0 && !application.getClientConfig().isCfgSrvHandshake()) {
                                application.getClientConfig().setCfgSrvHandshake(true);
                                clientConfig.onHandshakeCompleted();
                                CalldoradoEventsManager.getInstance().notifyLoaded(context);

                                // The first-handshake event is sent at most once per install. It
                                // is sent only when stats are allowed, and the flag is set only
                                // after sending, so a handshake made while stats are off can still
                                // report later.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);

                                if (!sharedPreferences.getBoolean("firstHandshakeSent", false) && clientConfig.isStatsAllowed()) {
                                    StatsReceiver.sendEventIfEnabled(context, "sdk_first_handshake", null);
                                    // commit writes the flag synchronously, so it is on disk
                                    // before this method continues.
                                    sharedPreferences.edit().putBoolean("firstHandshakeSent", true).commit();

                                }
                            }


                            // The targeting priority is stored before AdPrioritizer.refresh runs,
                            // so the refresh can read the new value.
                            clientConfig.setTargetingPriority(serverConfig.getTargetingPriority());
                            AdPrioritizer.refresh(context);
                            clientConfig.setAdPrioManagerEnabled(serverConfig.getAdPrioManagerEnabled());

                            //Tutela
                            clientConfig.setTutelaConditions(serverConfig.getTutelaConditions());
                            clientConfig.setTutelaEnabled(serverConfig.isTutelaEnabled());
                            //Tenjin
                            clientConfig.setTenjinEnabled(serverConfig.isTenjin());
                            clientConfig.setTjConditions(serverConfig.getTjConditions());


                            // also set the loadtype
                            boolean loadTypeChanged = false;
                            // The change is measured against the old load type before it is
                            // overwritten.
                            if (clientConfig.getLoadType() != serverConfig.getLoadType()) {
                                loadTypeChanged = true;
                            }
                            clientConfig.setLoadType(serverConfig.getLoadType());
                            CalldoradoLogger.debug(TAG, "SDK loadtype=" + clientConfig.getLoadType() + ", new loadtype=" + loadTypeChanged);

                            // if loadtype is init sdk and the loadtype has changed,
                            // inject an extra INIT_SDK ad loading intent to trigger the service to be started
                            if (loadTypeChanged && clientConfig.getLoadType() == 4) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    AdLoadingJobService.scheduleAdLoadingJob(context, "INIT_SDK_INTENT");
                                } else {
                                    AdLoadingService.start(context, "INIT_SDK_INTENT");
                                }
                            }


                            // Like the load type, the old cache setting is compared before it is
                            // replaced, and the cache controller is told only about a real change.
                            boolean changedCacheState = false;
                            if (serverConfig.getEnableCache() != clientConfig.getEnableCache()) {
                                changedCacheState = true;
                            }

                            clientConfig.setEnableCache(serverConfig.getEnableCache());

                            if (changedCacheState) {
                                application.getCacheController().onCacheStateChanged(clientConfig);
                            }

                            // P3
                            clientConfig.setP3Enabled(serverConfig.isP3Enabled());
                            clientConfig.setP3Conditions(serverConfig.getP3Conditions());

                            // Cuebiq
                            clientConfig.setCuebiqEnabled(serverConfig.isCuebiqEnabled());
                            clientConfig.setCuebiqConditions(serverConfig.getCuebiqConditions());
                            CalldoradoLogger.debug(TAG, "Cuebiq enabled state: " + serverConfig.isCuebiqEnabled());

                            clientConfig.setBlockHomeEnabled(serverConfig.isBlockHomeEnabled());
                            clientConfig.setBlockBackEnabled(serverConfig.isBlockBackEnabled());
                            clientConfig.setForceDefaultUi(serverConfig.getForceDefaultUi());
                            clientConfig.setStatBundleSize(serverConfig.getStatBundleSize());

                            // news settings
                            clientConfig.setNewsSettings(serverConfig.getNewsSettings());

                            // news swipe enable
                            clientConfig.setSwipingEnabled(serverConfig.getSwipingEnabled());

                            clientConfig.setCachedNewsLimit(serverConfig.getCachedNewsLimit());
                            clientConfig.setInterstitialInApp(serverConfig.isInterstitialInApp());

                            // banner overlay
                            clientConfig.setBannerOverlay(serverConfig.getBannerOverlay());

                            //reoptin
                            clientConfig.setReoptinEnable(serverConfig.getReoptinEnable());
                            clientConfig.setReoptinDialogConditions(serverConfig.getReoptinDialogConditions());
                            clientConfig.setReoptinNotificationConditions(serverConfig.getReoptinNotificationConditions());
                            clientConfig.setReactivateDialogConditions(serverConfig.getReactivateDialogConditions());
                            clientConfig.setReactivateNotificationConditions(serverConfig.getReactivateNotificationConditions());

                            clientConfig.setUseOverlayWic(serverConfig.getUseOverlayWic());
                            // Branding
                            clientConfig.setBrandingEnabled(serverConfig.getBrandingEnabled());
                            //WIC
                            clientConfig.setWicSearchEnabled(serverConfig.getWicSearchEnabled());

                            // Aftercall notifications
                            clientConfig.setAftercallNotificationsSetup(serverConfig.getAftercallNotificationsSetup());


                            // Reoptin dialog and notification conditions received above are
                            // replaced with "triggers=none" when triggers are disabled, or when
                            // the app is both uninitialised and lacks the permission ViewUtils
                            // checks.
                            if (((!CalldoradoApplication.getInstance(context).isInitialized() && !ViewUtils.isPermissionGranted(context)) || !clientConfig.isTriggersEnabled())) {
                                clientConfig.setReoptinDialogConditions("triggers=none");
                                clientConfig.setReoptinNotificationConditions("triggers=none");
                            }

                            // The install trigger runs at most once, guarded by
                            // ViewUtils.isInstallHandled.
                            if (clientConfig.getTriggerType().equals("install") && !ViewUtils.isInstallHandled(context)) {
                                ViewUtils.handleInstall(context, clientConfig.getTriggerSettings());
                            }

                            // Comes after the server value is copied, so a granted overlay
                            // permission overrides a server false for useOverlayWic.
                            if (PermissionChecker.isOverlayAllowed()) {
                                clientConfig.setUseOverlayWic(true);
                            }


                            // init must run before apply, and apply runs after every setter above
                            // so it sees the full new config.
                            ConfigApplier.init(context);
                            ConfigApplier.apply(clientConfig);

                            // invoke a context method resolved from the encoded table
                            String activeName;
                            try {
                                byte classSeed = (byte) encodedTable[38];
                                Class<?> target = Class.forName(decode(classSeed, classSeed, classSeed));
                                byte methodSeed = (byte) (decodeMask & 5);
                                activeName = (String) target.getMethod(decode(methodSeed, methodSeed, methodSeed), null).invoke(context, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }

                            // The service controller is stopped, given the service handler and
                            // started again only when the reflected name equals the active
                            // package. update runs in every case.
                            if (activeName.equals(clientConfig.getActivePackage())) {
                                application.getServiceController().stop();
                                application.getServiceController().setHandler(application.getServiceHandler());
                                application.getServiceController().start();
                            }

                            application.getServiceController().update();
                        }

                    } else if (reply instanceof LookupResponse) {
                        LookupResponse lookupResponse = (LookupResponse) reply;
                        ClientConfig cfg = application.getClientConfig();

                        // An empty lookup reply turns A/B off and keeps any earlier lookup
                        // response; a non-empty one is stored and its counter reset to 0.
                        if (lookupResponse == null || lookupResponse.getAddresses() == null || lookupResponse.getAddresses().size() == 0) {
                            cfg.setAbEnabled(false);
                        } else {
                            cfg.setLookupResponse(lookupResponse);
                            cfg.setLookupCounter(0);
                        }

                    } else if (reply instanceof PremiumInfo) {
                        PremiumInfo premiumInfo = (PremiumInfo) reply;

                        ClientConfig cfg = application.getClientConfig();
                        cfg.setPremiumInfo(premiumInfo);

                        // The premium info is stored first, so the sync service can read it when
                        // it starts; a start failure is printed and ignored.
                        Intent i = new Intent(context, GoogleSyncService.class);

                        // Start the service
                        try {
                            context.startService(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (reply instanceof ReEngagementResponse) {
                        ReEngagementResponse reEngagements = (ReEngagementResponse) reply;

                        processReEngagements(reEngagements);
                    } else if (reply instanceof XmlResponse) {
                        XmlResponse list = (XmlResponse) reply;

                        CalldoradoLogger.debug(TAG, "return code: " + list.getReturnCode());

                        // XML attributes are updated and stored only for return code 0, update
                        // before store.
                        if (list.getReturnCode() == 0) {
                            XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);

                            xmlAttributes.update(list);
                            xmlAttributes.store(list);
                        }
                    } else if (reply instanceof ConfigEntry) {
                        processPackageInfo((ConfigEntry) reply);
                    } else if (reply instanceof PackageList) {
                        processPriorityList((PackageList) reply);

                    } else if (reply instanceof ClientCallerConfig) {
                        ClientCallerConfig remoteCallerConfig = (ClientCallerConfig) reply;

                        ClientConfig cfg = application.getClientConfig();
                        cfg.setClientCallerConfig(remoteCallerConfig);

                    } else if (reply instanceof CardListConfig) {
                        CardListConfig cardListConfig = (CardListConfig) reply;

                        ClientConfig cfg = application.getClientConfig();

                        CalldoradoLogger.debug(TAG, "acList=" + CardListConfig.toJson(cardListConfig).toString());

                        cfg.setCardListConfig(cardListConfig);

                    } else if (reply instanceof HostAppDataConfig) {
                        HostAppDataConfig hostAppDataConfig = (HostAppDataConfig) reply;

                        if (HostAppDataConfig.toJson(hostAppDataConfig) != null) {
                            CalldoradoLogger.debug(TAG, "processGetHostAppData = " + HostAppDataConfig.toJson(hostAppDataConfig).toString());
                        }
                        ClientConfig cfg = application.getClientConfig();
                        cfg.setHostAppData(hostAppDataConfig);


                    } else if (reply instanceof String) {
                        String reply2 = (String) reply;
                        // The first two commands match in any case, while "dynamic-config-put"
                        // must match exactly. "kill-staging" flips the staging flag, so sending it
                        // twice restores the earlier value.
                        if ("referral".equalsIgnoreCase(reply2)) {
                            application.getClientConfig().markReferral();
                        } else if ("kill-staging".equalsIgnoreCase(reply2)) {
                            application.getClientConfig().setStagingDisabled(!application.getClientConfig().isStagingDisabled());
                        } else if ("dynamic-config-put".equals(reply2)) {
                            // Merges the pending host app data, which must have been stored as
                            // pending before this reply is applied.
                            processPutHostAppData();
                        }
                    }
                }

                new ProtectionTrigger();

                // Runs once after the whole list, only on the success path.
                ProtectionTrigger.checkAndSend(context, TAG);
            } else {
                // The empty-list message is logged only for a missing or empty list; an error
                // string alone skips it.
                if (replyList == null || replyList.size() == 0) {
                    CalldoradoLogger.debug(TAG, "ERROR!!!!! reply list is empty or null!!");
                }

                CalldoradoLogger.debug(TAG, "ERROR!!!!! COMM_END COMMUNICATION ERROR: " + errorString);

                // The failure path wakes the waiting threads without checking isReady, so no
                // search waiter stays blocked after a failed exchange, and isReady ends false
                // either way.
                synchronized (searchLock) {
                    application.getClientConfig().onReplyFailed();
                    isReady = false;
                    CalldoradoEventsManager.getInstance().notifyLoadingError(errorString, context);
                    // notify all threads
                    searchLock.notifyAll();

                }
            }
        } catch (Throwable undeclared) {
            // The generic rethrow lets checked exceptions from the reflective calls leave this
            // method unchanged, even though it declares none.
            throw rethrow(undeclared);
        }
    }

    /**
     * Stores the whole entry in ClientConfig before logging its items and uploading it, so the
     * stored copy exists even if the upload fails.
     */
    public final void processPackageInfo(ConfigEntry configEntry) {
        ClientConfig cfg = application.getClientConfig();
        cfg.setConfigEntry(configEntry);

        CalldoradoLogger.debug(TAG, "processPackageInfo" + configEntry.getInfo());
        for (ConfigItem packag : configEntry.getItems()) {
            CalldoradoLogger.debug(TAG, "processPackageInfo packag.getId(): " + packag.getId());
            CalldoradoLogger.debug(TAG, "processPackageInfo  packag.getClid(): " + packag.getClid());
            CalldoradoLogger.debug(TAG, "processPackageInfo packag.getApid():" + packag.getApid());
        }

        // The instance is created and dropped; the upload itself is the static call below.
        new ProtectionUploader();

        ProtectionUploader.upload(context, configEntry);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Only the exchange-end action is handled here; every other intent goes to the next
        // handler, and is dropped when there is none.
        if (intent.getAction().equals("com.calldorado.android.intent.COMM_END")) {
            CalldoradoLogger.debug(TAG, " processing intent ...");
            // Kept so later steps can reach the intent that started the processing.
            currentIntent = intent;


            // Starts empty, so a missing, empty or unreadable payload leads processReply2 into its
            // failure branch.
            ArrayList<Object> replyList = new ArrayList<Object>();

            String senderClidInit = null;
            try {
                // getStringExtra returns null for a missing extra, so the catch covers other read
                // failures.
                senderClidInit = intent.getStringExtra("senderClidInit");
            } catch (Exception ex) {
                CalldoradoLogger.debug(TAG, "No senderPid - old client");
                senderClidInit = null;
            }

            // If the COMM_END intent does not carry this client's id - ignore
            if (senderClidInit == null || !senderClidInit.equals(application.getClientConfig().getClid())) {
                CalldoradoLogger.debug(TAG, "SenderGuidInit (" + senderClidInit + ") != Application bndi (" + application.getClientConfig().getClid() + "). Ignore");
                return;
            }

            // May be null; processReply2 then treats the search as not being an A/B search.
            Bundle requestBundle = intent.getBundleExtra("requestBundle");


            String errorString = intent.getStringExtra("errorString");

            //Reply-list is an encoded string containing the serialized list of replies from the server.
            String replyListString = intent.getStringExtra("replyList");
            CalldoradoLogger.debug(TAG, "processReply()     errorString = " + errorString);
            // When an error string is present, the payload is not read and processReply2 receives
            // the error with an empty list.
            if (errorString == null) {
                if (replyListString != null) {

                    try {
                        if (!replyListString.isEmpty()) {
                            // The payload is unwrapped in three steps: its UTF-8 bytes go through
                            // EncodingUtil.decode, the result through CryptoUtil.decrypt, and the
                            // plain text is parsed as a JSON object.
                            byte[] thisIsEncrypted = replyListString.getBytes("UTF-8");
                            String h = EncodingUtil.decode(thisIsEncrypted);
                            String res = CryptoUtil.decrypt(h);


                            JSONObject json = null;
                            if (res != null) {
                                try {
                                    // A JSON syntax error is printed and leaves json null; parsing
                                    // still continues below with that null.
                                    json = new JSONObject(res);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (json != null) {
                                    // toString(4) prints the object with an indent of four spaces.
                                    CalldoradoLogger.info(TAG, "res: " + json.toString(4));
                                }


                                replyList = ConfigParser.parse(context, json);
                                // The kill flag is applied straight after parsing, before
                                // processReply2 applies the rest of the replies.
                                applyBooleanFlags(replyList);


                                // The decrypted text is stored raw, not the parsed list.
                                CalldoradoApplication.getInstance(context).getClientConfig().setRawConfigReply(res);
                            }
                        }
                    } catch (IOException e) {
                        // Any failure while decoding is printed, and the list stays as it was when
                        // the failure happened (usually empty), so processReply2 still runs and
                        // wakes waiters.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs for every exchange-end intent from this client, on success or failure.
            processReply2(errorString, replyList, requestBundle);
        } else {
            ChainHandler next = this.nextHandler;
            if (next != null) {
                next.handleIntent(intent);
            }
        }
    }

    /**
     * Sets the killed state from each ServerConfig whose kill value is non-null; a null kill
     * leaves the state unchanged, and a null list does nothing.
     */
    public final void applyBooleanFlags(ArrayList<Object> replyList) {
        if (replyList != null) {
            for (Object reply : replyList) {
                if (reply instanceof ServerConfig) {
                    ServerConfig serverConfig = (ServerConfig) reply;
                    if (serverConfig.getKill() != null) {
                        CalldoradoApplication.getInstance(context).getClientConfig().setKilled(serverConfig.getKill());
                    }
                }
            }
        }
    }

    /**
     * Merges the pending host app data into the stored data by key: an existing key gets the new
     * value and a new key is appended. For example, stored [a=1, b=2] with pending [b=5, c=7]
     * gives [a=1, b=5, c=7]. Pending is then cleared.
     */
    public final void processPutHostAppData() {


        ClientConfig cfg = application.getClientConfig();
        // Code for merging of host app data
        try {

            HostAppDataConfig originalData = cfg.getHostAppData();
            HostAppDataConfig newData = cfg.getPendingHostAppData();

            for (int i = 0; i < newData.getList().size(); i++) {
                HostAppData hostAppDataItem1 = (HostAppData) newData.getList().get(i);
                int startPosition = -1;
                // A linear search that stops at the first match, so when stored keys repeat, only
                // the earliest one is updated.
                for (int j = 0; j < originalData.getList().size(); j++) {

                    if (((HostAppData) originalData.getList().get(j)).getKey().equals(hostAppDataItem1.getKey())) {
                        startPosition = j;
                        break;
                    }
                }
                if (startPosition != -1) {
                    ((HostAppData) originalData.getList().get(startPosition)).setValue(hostAppDataItem1.getValue());
                } else {
                    originalData.getList().add(hostAppDataItem1);
                }


            }
            // The merged list is written back and pending cleared only when the whole merge
            // succeeds.
            cfg.setHostAppData(originalData);
            cfg.setPendingHostAppData(null);

            CalldoradoLogger.debug(TAG, "processPutHostAppData = " + HostAppDataConfig.toJson(originalData).toString());

        } catch (Exception e) {
            CalldoradoLogger.error(TAG, e.getMessage());

        }


    }

    /**
     * Replaces the local screen-priority list when the new one is newer or no local list exists.
     * It then sets this app's priority from the entry whose package name matches the reflected
     * name, and records the first entry as the first-priority package.
     */
    public final void processPriorityList(PackageList list) {
        try {
            CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);
            PackageState packageState = calldoradoApplication.getPackageState();

            // Defaults to 1 when the list or its entries are missing; otherwise it is the number
            // of entries, which decides the default-priority case below.
            int numberOfInitializedApps = 1;

            if (list != null && list.getEntries() != null) {
                numberOfInitializedApps = list.getEntries().size();
                CalldoradoLogger.debug(TAG, "numberOfInitializedApps: " + numberOfInitializedApps);
            }
            //scrren priority timestamp for local, see if it is newer
            if (packageState.getPriorityList() == null || list.getTimestamp().after(packageState.getPriorityList().getTimestamp())) {

                if (packageState.getPriorityList() != null && packageState.getPriorityList().getEntries() != null) {
                    for (PackageEntry packageEntry : packageState.getPriorityList().getEntries()) {
                        CalldoradoLogger.debug(TAG, "localScreenPriority getPackageName: " + packageEntry.getPackageName());
                    }
                }

                // Stored before the loop, so the priority setters below run with the new list
                // already in place.
                calldoradoApplication.getPackageState().setPriorityList(list);

                int i = 0;
                // The reflected name is looked up again for every entry; the same lookup pattern
                // as in processReply2.
                for (PackageEntry item : list.getEntries()) {
                    // invoke a context method resolved from the encoded table
                    String resolvedName;
                    try {
                        byte classSeed = (byte) encodedTable[38];
                        Class<?> target = Class.forName(decode(classSeed, classSeed, classSeed));
                        byte methodSeed = (byte) (decodeMask & 5);
                        resolvedName = (String) target.getMethod(decode(methodSeed, methodSeed, methodSeed), null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    // Package names are compared without regard to case, and every matching entry
                    // sets the priority, so the last match wins.
                    if (resolvedName.equalsIgnoreCase(item.getPackageName())) {
                        calldoradoApplication.getClientConfig().setPriority(item.getPriority());
                        CalldoradoLogger.debug(TAG, "Found prio " + item.getPriority());

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean packageRemovedOrCleared = sharedPreferences.getBoolean("packageRemovedOrCleared", false);
                        // The default priority is applied when the package was removed or cleared
                        // (a flag that a new sclid resets in processReply2) and this list has
                        // exactly one entry.
                        if (packageRemovedOrCleared && numberOfInitializedApps == 1) {
                            calldoradoApplication.getClientConfig().applyPriority(application.getPackageState().getDefaultPriority(), "prio");
                        }
                    }

                    // Only the entry at index 0 becomes the first-priority package.
                    if (i == 0) {
                        calldoradoApplication.getClientConfig().setFirstPriorityPackage(item.getPackageName());
                    }
                    i++;
                }


                // Created after the list is accepted; when the timestamp check fails, nothing in
                // this block runs.
                new EventSender(context, TAG);
            }
        } catch (Throwable undeclared) {
            // Same rethrow as processReply2, so exceptions from the reflective lookup pass through
            // unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Replaces all stored re-engagement events with the received list, then clears them again when
     * the status is "0".
     */
    public final void processReEngagements(ReEngagementResponse reEngagements) {
        List<ReEngagement> reEngagementList = reEngagements.getReEngagements();
        CalldoradoLogger.debug(TAG, "reEngagements.size(): " + reEngagementList.size());

        EventDao eventDao = EventDao.getInstance(context);


        // A non-empty list first deletes all rows and then inserts each received item; an empty
        // list only deletes.
        if (!reEngagementList.isEmpty()) {
            int rowsDeleted = eventDao.deleteAll();
            CalldoradoLogger.debug(TAG, "Nr of re-engagements removed: " + rowsDeleted);
            for (ReEngagement re : reEngagementList) {
                CalldoradoLogger.debug(TAG, "Inserting re-engagement : " + re.toString());
                eventDao.insert(re);
            }
        } else {
            eventDao.deleteAll();
        }

        // Checked after the inserts, so status "0" leaves the table empty. For example, three
        // items with status "0" are inserted and then all deleted.
        if (reEngagements.getStatus().equals("0")) {
            eventDao.deleteAll();
        }
    }

    // decodes an entry of the encoded table
    public static String decode(int indexSeed, short lengthSeed, int valueSeed) {
        // Every size and start point comes from the seeds: the first byte is valueSeed*6+97, the
        // length is 23-lengthSeed*9, and reading starts at table index indexSeed*22+4. For
        // example, seeds of 1 give a first byte of 103, a length of 14 and a start index of 26.
        int value = valueSeed * 6 + 97;
        byte[] table = encodedTable;
        int length = 23 - lengthSeed * 9;
        int index = indexSeed * 22 + 4;
        byte[] out = new byte[length];
        decoding: {
            int count;
            int delta;
            // With no table, the loop starts at position 0, using the value as the first delta and
            // the start index as the running value.
            if (table == null) {
                count = 0;
                delta = value;
                value = index;
            } else {
                int pos = 0;
                count = pos + 1;
                // With a table, the seed value is written as the first byte, and the entry at the
                // start index becomes the first delta.
                out[pos] = (byte) value;
                if (count == length) {
                    break decoding;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                // Each later byte is the previous byte minus the current table entry minus 8, with
                // the index moved forward first; so byte n uses the entry n-1 places after the
                // start index.
                value = value + -delta - 8;
                int pos = count;
                count = pos + 1;
                out[pos] = (byte) value;
                if (count == length) {
                    break;
                }
                delta = table[index];
            }
        }
        // The deprecated constructor with a high byte of 0 turns each byte into one character,
        // masking it to 0-255 without any charset.
        return new String(out, 0);
    }

    /**
     * Runs from the static initializer, before any call to decode.
     */
    public static void initEncodedTable() {
        encodedTable = new byte[]{125, 70, 94, 46, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52,
                -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        decodeMask = 51;
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable is thrown as is, checked ones
     * included, without being wrapped. Declaring a RuntimeException return type lets callers write
     * throw rethrow(e), which marks the path as ending for the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
