/*
 * Keeps an in-memory list of guide entries parsed from a status string held in ClientConfig, and
 * writes it back after an entry is dismissed. The string stores entries as name:type:status,
 * separated by semicolons. Construction seeds ten defaults once, guarded by the config's created
 * flag, and then parses the stored string into GuideItem objects. onViewInteracted maps a view id
 * to a guide name and removes the first matching item, and saveGuideStatus serializes the
 * remaining list over the stored string, so later parses see the shortened list.
 */
package app.callerid;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.CallerIdActivity;

import java.util.ArrayList;

public final class GuideList {

    /**
     * Public and mutable; each parse replaces it with a new list, so outside references to an
     * earlier list go stale.
     */
    public ArrayList<GuideItem> guides;

    public GuideList(Context context) {
        // The field has no initializer, so this check is always true in the constructor and each
        // new instance reads from ClientConfig.
        if (this.guides == null) {
            initGuideList(context);
        }
    }

    /**
     * Rebuilds guides from the stored string; a null string leaves an empty list rather than null.
     */
    private void createGuideList(Context cxt) {
        String clientGuideStatusString = CalldoradoApplication.getInstance(cxt).getClientConfig().getGuideStatus();
        CalldoradoLogger.m("CdoGuideList", "createClientGuideList()     clientGuideStatusString = " + clientGuideStatusString);

        guides = new ArrayList<>();
        if (clientGuideStatusString != null) {
            // A malformed entry stops parsing; the items read so far are kept
            try {
                if (!clientGuideStatusString.isEmpty()) {
                    String[] guideEntries;
                    // A string without ';' is treated as one entry, e.g. "a:card:x" yields a
                    // single item.
                    if (clientGuideStatusString.contains(";")) {
                        guideEntries = clientGuideStatusString.split(";");
                    } else {
                        guideEntries = new String[1];
                        guideEntries[0] = clientGuideStatusString;
                    }

                    for (String s : guideEntries) {
                        // Entries that are empty or lack ':' are skipped silently instead of
                        // ending the parse.
                        if (s != null && !s.isEmpty() && s.contains(":")) {
                            String[] t = s.split(":");
                            GuideItem item = new GuideItem();
                            item.setName(t[0]);

                            // A type other than the carousel or card names leaves the item's type
                            // unset; the item is still added.
                            if (t[1].equals(CallerIdActivity.GuideType.carousel.toString())) {
                                item.setType(CallerIdActivity.GuideType.carousel);
                            } else if (t[1].equals(CallerIdActivity.GuideType.card.toString())) {
                                item.setType(CallerIdActivity.GuideType.card);
                            }

                            // Only the first three fields are read, so "a:card:x:y" keeps status
                            // "x"; an entry with fewer than three fields throws here.
                            item.setStatus(t[2]);

                            guides.add(item); // Add this item to the current list of items
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Leaves guides freshly parsed from ClientConfig; the defaults are stored before parsing, so
     * the first parse returns all ten.
     */
    private void initGuideList(Context context) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // The ten default entries are written only while config.isGuideListCreated() is false. In either case the
        // list is then parsed from the stored string.
        if (!config.isGuideListCreated()) {
            String clientGuideStatusString = "";
            CalldoradoLogger.m("CdoGuideList", "Creating an initial list of guides to show");
            clientGuideStatusString += "guide_carousel_callback:" + CallerIdActivity.GuideType.carousel.toString() + ":" + GuideStrings.getInstance(context).guideCallback;
            clientGuideStatusString += ";guide_card_calllog:" + CallerIdActivity.GuideType.card.toString() + ":" + GuideStrings.getInstance(context).guideCallLog;
            clientGuideStatusString += ";guide_carousel_fastreply:" + CallerIdActivity.GuideType.carousel.toString() + ":" + GuideStrings.getInstance(context).guideFastReply;
            clientGuideStatusString += ";guide_carousel_block:" + CallerIdActivity.GuideType.carousel.toString() + ":" + GuideStrings.getInstance(context).guideBlock;
            clientGuideStatusString += ";guide_card_maps:" + CallerIdActivity.GuideType.card.toString() + ":" + GuideStrings.getInstance(context).guideMaps;
            clientGuideStatusString += ";guide_carousel_addcontact:" + CallerIdActivity.GuideType.carousel.toString() + ":" + GuideStrings.getInstance(context).guideAddContact;
            clientGuideStatusString += ";guide_card_email:" + CallerIdActivity.GuideType.card.toString() + ":" + GuideStrings.getInstance(context).guideEmail;
            clientGuideStatusString += ";guide_carousel_sendsms:" + CallerIdActivity.GuideType.carousel.toString() + ":" + GuideStrings.getInstance(context).guideSendSms;
            clientGuideStatusString += ";guide_card_business:" + CallerIdActivity.GuideType.card.toString() + ":" + GuideStrings.getInstance(context).guideBusiness;
            clientGuideStatusString += ";guide_carousel_settings:" + CallerIdActivity.GuideType.carousel.toString() + ":" + GuideStrings.getInstance(context).guideSettings;

            CalldoradoApplication.getInstance(context).getClientConfig().setGuideStatus(clientGuideStatusString);
            // Setting the flag after storing means a later instance parses the saved string,
            // including removals, instead of reseeding.
            config.setGuideListCreated();
        }
        createGuideList(context);
    }

    /**
     * Writes the in-memory list back in the same name:type:status;... format that createGuideList
     * reads.
     */
    private void saveGuideStatus(Context context) {
        CalldoradoLogger.m("CdoGuideList", "Saving a new guideStatusString in ClientConfig");
        CalldoradoApplication app = CalldoradoApplication.getInstance(context);
        ClientConfig config = app.getClientConfig();
        // When the flag is false, this seeds the defaults and reparses, replacing the current
        // guides before they are serialized.
        if (!config.isGuideListCreated()) {
            initGuideList(context);
        }
        String clientGuideStatusString = "";

        if (guides != null && !guides.isEmpty()) {
            int i = 0;
            for (GuideItem guideItem : guides) {
                // The separator goes before every item but the first, e.g. two items give
                // "a:card:x;b:carousel:y".
                if (i > 0) {
                    clientGuideStatusString += ";";
                }
                clientGuideStatusString += guideItem.getName() + ":" + guideItem.getType().toString() + ":" + guideItem.getStatus();
                i++;
            }

            CalldoradoLogger.m("CdoGuideList", "generateGuideStatusString()     guideStatusString = " + clientGuideStatusString);
            app.getClientConfig().setGuideStatus(clientGuideStatusString);
        } else {
            // An empty or null list stores an empty string, which the next parse turns into an
            // empty list; because the created flag stays set, the defaults are not reseeded.
            app.getClientConfig().setGuideStatus("");
        }
    }

    /**
     * Only ids listed in the switch name a guide; any other id returns without touching the list
     * or config.
     */
    public final void onViewInteracted(Context context, int id) {
        String guideName = "";
        switch (id) {
            case 640:
                guideName = "guide_carousel_settings";
                break;
            case 630:
                guideName = "guide_carousel_sendsms";
                break;
            case 610:
                guideName = "guide_carousel_fastreply";
                break;
            case 600:
                guideName = "guide_carousel_callback";
                break;
            case 650:
                guideName = "guide_carousel_block";
                break;
            case 620:
                guideName = "guide_carousel_addcontact";
                break;
            case 660:
                guideName = "guide_carousel_native";
                break;

            case 480:
                guideName = "guide_card_calllog";
                break;
            case 350:
                guideName = "guide_card_business";
                break;
            case 320:
                guideName = "guide_card_maps";
                break;
            case 340:
                guideName = "guide_card_email";
                break;

            default:
                guideName = "";
        }

        if (guideName.isEmpty()) {
            return;
        }

        // Ensures the list exists before searching; it is normally already set by the constructor.
        if (this.guides == null) {
            CalldoradoLogger.m("CdoGuideList", "tt1");
            initGuideList(context);
        }

        CalldoradoLogger.m("CdoGuideList", "User interacted with view. Removing from guides to be shown: " +
                guideName);

        int position = 0;
        int i = 0;
        // position counts the items before the first name match, and i works as a found flag.
        // Example: id 610 gives "guide_carousel_fastreply", which sits at index 2 of the default
        // list, so position stops at 2.
        for (GuideItem guideItem : this.guides) {
            if (guideItem.getName() != null && !guideItem.getName().isEmpty() && guideItem.getName
                    ().equals(guideName)) {
                i = 1;
                CalldoradoLogger.m("CdoGuideList", "removing2     guideItem.getName() = " +
                        guideItem.getName() + ",      clientGuideList.size() = " +
                        this.guides.size());
                break;
            }
            position++;
        }

        // Only the first match is removed, so a duplicated name needs another interaction. A name
        // absent from the list, such as "guide_carousel_native", which the ten defaults do not
        // include, changes nothing and skips the save.
        if (i != 0) {
            this.guides.remove(position);
            CalldoradoLogger.m("CdoGuideList", "clientGuideList.size() = " + this.guides.size());
            saveGuideStatus(context);
        }
    }
}
