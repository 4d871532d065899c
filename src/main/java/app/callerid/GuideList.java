package app.callerid;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.CallerIdActivity;

import java.util.ArrayList;

/**
 * Holds the guide items parsed from a stored string of "name:type:status" entries joined by ";".
 * The list is written back in the same format, so parsing and saving must agree on both
 * separators.
 */
public final class GuideList {

    public ArrayList<GuideItem> guides;

    /**
     * guides has no initializer, so it is always null here and every new instance loads from the
     * stored string.
     */
    public GuideList(Context context) {
        if (this.guides == null) {
            initGuideList(context);
        }
    }

    private void createGuideList(Context cxt) {
        String foov_ = CalldoradoApplication.getInstance(cxt).getClientConfig().getGuideStatus();
        CalldoradoLogger.m("CdoGuideList", "createClientGuideList()     clientGuideStatusString = " + foov_);

        guides = new ArrayList<>();
        if (foov_ != null) {
            // A malformed entry stops parsing; the items read so far are kept
            try {
                if (!foov_.isEmpty()) {
                    String[] foo;
                    // Without a ";" the whole string is read as one entry.
                    if (foov_.contains(";")) {
                        foo = foov_.split(";");
                    } else {
                        foo = new String[1];
                        foo[0] = foov_;
                    }

                    for (String s : foo) {
                        // Entries with no ":" are skipped without stopping the loop.
                        if (s != null && !s.isEmpty() && s.contains(":")) {
                            // Fewer than three fields, for example "guide_card_maps:card", throws
                            // here and ends parsing. split also drops trailing empty fields, so
                            // "a:b:" has only two fields.
                            String[] t = s.split(":");
                            GuideItem item = new GuideItem();
                            item.setName(t[0]);

                            // Any type other than carousel or card leaves the item's type unset.
                            if (t[1].equals(CallerIdActivity.uF8.carousel.toString())) {
                                item.setType(CallerIdActivity.uF8.carousel);
                            } else if (t[1].equals(CallerIdActivity.uF8.card.toString())) {
                                item.setType(CallerIdActivity.uF8.card);
                            }

                            item.setStatus(t[2]);

                            guides.add(item); // Add this item to the current list of items
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void initGuideList(Context context) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // The ten default entries are written only while config.isGuideListCreated() is false. In either case the
        // list is then parsed from the stored string.
        if (!config.isGuideListCreated()) {
            String foov_ = "";
            CalldoradoLogger.m("CdoGuideList", "Creating an initial list of guides to show");
            // These names must match the names in onViewInteracted, or an interaction removes
            // nothing.
            foov_ += "guide_carousel_callback:" + CallerIdActivity.uF8.carousel.toString() + ":" + GuideStrings.getInstance(context).guideCallback;
            foov_ += ";guide_card_calllog:" + CallerIdActivity.uF8.card.toString() + ":" + GuideStrings.getInstance(context).guideCallLog;
            foov_ += ";guide_carousel_fastreply:" + CallerIdActivity.uF8.carousel.toString() + ":" + GuideStrings.getInstance(context).guideFastReply;
            foov_ += ";guide_carousel_block:" + CallerIdActivity.uF8.carousel.toString() + ":" + GuideStrings.getInstance(context).guideBlock;
            foov_ += ";guide_card_maps:" + CallerIdActivity.uF8.card.toString() + ":" + GuideStrings.getInstance(context).guideMaps;
            foov_ += ";guide_carousel_addcontact:" + CallerIdActivity.uF8.carousel.toString() + ":" + GuideStrings.getInstance(context).guideAddContact;
            foov_ += ";guide_card_email:" + CallerIdActivity.uF8.card.toString() + ":" + GuideStrings.getInstance(context).guideEmail;
            foov_ += ";guide_carousel_sendsms:" + CallerIdActivity.uF8.carousel.toString() + ":" + GuideStrings.getInstance(context).guideSendSms;
            foov_ += ";guide_card_business:" + CallerIdActivity.uF8.card.toString() + ":" + GuideStrings.getInstance(context).guideBusiness;
            foov_ += ";guide_carousel_settings:" + CallerIdActivity.uF8.carousel.toString() + ":" + GuideStrings.getInstance(context).guideSettings;

            CalldoradoApplication.getInstance(context).getClientConfig().setGuideStatus(foov_);
            config.setGuideListCreated();
        }
        createGuideList(context);
    }

    private void saveGuideStatus(Context context) {
        CalldoradoLogger.m("CdoGuideList", "Saving a new guideStatusString in ClientConfig");
        CalldoradoApplication app = CalldoradoApplication.getInstance(context);
        ClientConfig config = app.getClientConfig();
        if (!config.isGuideListCreated()) {
            initGuideList(context);
        }
        String foov_ = "";

        // An empty list is stored as "", which parses back to an empty list.
        if (guides != null && !guides.isEmpty()) {
            int i = 0;
            for (GuideItem guideItem : guides) {
                if (i > 0) {
                    foov_ += ";";
                }
                // Items are written in list order, so the next parse keeps the same order.
                foov_ += guideItem.getName() + ":" + guideItem.getType().toString() + ":" + guideItem.getStatus();
                i++;
            }

            CalldoradoLogger.m("CdoGuideList", "generateGuideStatusString()     guideStatusString = " + foov_);
            app.getClientConfig().setGuideStatus(foov_);
        } else {
            app.getClientConfig().setGuideStatus("");
        }
    }

    /**
     * Maps a view id to a guide name and removes the first item with that name. Unknown ids return
     * without any change. 660 maps to a name that has no default entry.
     */
    public final void onViewInteracted(Context context, int id) {
        String foov_ = "";
        switch (id) {
            case 640:
                foov_ = "guide_carousel_settings";
                break;
            case 630:
                foov_ = "guide_carousel_sendsms";
                break;
            case 610:
                foov_ = "guide_carousel_fastreply";
                break;
            case 600:
                foov_ = "guide_carousel_callback";
                break;
            case 650:
                foov_ = "guide_carousel_block";
                break;
            case 620:
                foov_ = "guide_carousel_addcontact";
                break;
            case 660:
                foov_ = "guide_carousel_native";
                break;

            case 480:
                foov_ = "guide_card_calllog";
                break;
            case 350:
                foov_ = "guide_card_business";
                break;
            case 320:
                foov_ = "guide_card_maps";
                break;
            case 340:
                foov_ = "guide_card_email";
                break;

            default:
                foov_ = "";
        }

        if (foov_.isEmpty()) {
            return;
        }

        if (this.guides == null) {
            CalldoradoLogger.m("CdoGuideList", "tt1");
            initGuideList(context);
        }

        CalldoradoLogger.m("CdoGuideList", "User interacted with view. Removing from guides to be shown: " +
                foov_);

        // position ends at the index of the first match, and i marks that a match was found.
        int position = 0;
        int i = 0;
        for (GuideItem guideItem : this.guides) {
            if (guideItem.getName() != null && !guideItem.getName().isEmpty() && guideItem.getName
                    ().equals(foov_)) {
                i = 1;
                CalldoradoLogger.m("CdoGuideList", "removing2     guideItem.getName() = " +
                        guideItem.getName() + ",      clientGuideList.size() = " +
                        this.guides.size());
                break;
            }
            position++;
        }

        if (i != 0) {
            // Removes by index, so only the first matching item goes.
            this.guides.remove(position);
            CalldoradoLogger.m("CdoGuideList", "clientGuideList.size() = " + this.guides.size());
            // Stores the shortened list so that the next GuideList does not show the removed
            // guide.
            saveGuideStatus(context);
        }
    }
}
