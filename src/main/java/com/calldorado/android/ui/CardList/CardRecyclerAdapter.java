/*
 * Binds a list of CardListItem objects to CardView holders in a RecyclerView. Each item's type is
 * also its view type, so 330 inflates the reengagement layout and every other type inflates the
 * generic one. On bind, a fixed set of types has the whole card replaced by the item's body view.
 * The remaining types fill the title, body text, icon, rating and click slots from the item's
 * prebuilt views. Action buttons are added for any type when the client config enables them, and
 * the adapter keeps the last bound CardView per position plus one collapsed flag toggled by taps
 * on type-510 cards.
 */
package com.calldorado.android.ui.CardList;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CardRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by position. setCards swaps this list without any notify call.
     */
    public ArrayList<CardListItem> cards;
    public Activity activity;
    /**
     * Starts true, which matches the 3-line limit applied to type 510 on bind. It is held by the
     * adapter, not per card, so every type-510 card toggles the same flag.
     */
    public boolean collapsed = true;
    /**
     * Maps each position to the CardView last bound there. A later bind at the same position
     * overwrites the entry.
     */
    public Map<Integer, CardView> cardHolderMap;
    /**
     * Fetched once in the constructor and used to record the last full-body card type for the
     * error log. The card-actions switch is instead re-read from the application on every bind.
     */
    public ClientConfig clientConfig;

    public CardRecyclerAdapter(Activity activity, ArrayList<CardListItem> cards) {
        CalldoradoLogger.debug("CardRecyclerAdapter",
                "RecyclerAdapter constructor cards.size = " + cards.size());
        this.cards = cards;
        this.activity = activity;
        cardHolderMap = new HashMap<>();
        clientConfig = CalldoradoApplication.getInstance(activity).getClientConfig();
    }

    /**
     * True when either action view has been built, whether or not card actions are enabled.
     */
    public boolean hasActions(int position) {
        return cards.get(position).getActionLeft() != null || cards.get(position).getActionRight() != null;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public long getItemId(int position) {
        return cards.get(position).getType();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here arrives as viewType in onCreateViewHolder, where 330 selects a
        // different layout.
        return cards.get(position).getType();
    }

    public void setCards(ArrayList<CardListItem> cards) {
        this.cards = cards;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder instances.
        final CardViewHolder cardHolder = (CardViewHolder) holder;
        // Any exception while binding is caught below and logged with the last recorded full-body
        // card type.
        try {
            final CardListItem currentCard = cards.get(position);
            // These card types supply their own complete body view
            if (currentCard.getType() == 410 || currentCard.getType() == 420 || currentCard.getType() == 400
                    || currentCard.getType() == 351 || currentCard.getType() == 500
                    || currentCard.getType() == 360 || currentCard.getType() == 680
                    || currentCard.getType() == 690) {
                // Recorded so the catch block can report which card type last went through this
                // path.
                clientConfig.setCardType(currentCard.getType());
                CalldoradoLogger
                        .debug("CardRecyclerAdapter", "cardView at position: " + position + " not null type = " + currentCard
                                .getType());

                // Without a body view, the holder keeps whatever content it showed before.
                if (currentCard.getBodyView() != null) {
                    cardHolder.cardView.removeAllViews();
                    cardHolder.cardView.addView(currentCard.getBodyView());
                }
            } else {
                // A null or empty title hides the header so it takes no space. Body text below
                // follows the same rule.
                if (currentCard.getTitle() != null && !currentCard.getTitle().isEmpty()) {
                    cardHolder.headerText.setVisibility(View.VISIBLE);
                    cardHolder.headerText.setText(currentCard.getTitle());
                } else {
                    cardHolder.headerText.setVisibility(View.GONE);
                }

                if (currentCard.getBodyText() != null && !currentCard.getBodyText().isEmpty()) {
                    cardHolder.bodyText.setVisibility(View.VISIBLE);
                    cardHolder.bodyText.setText(currentCard.getBodyText());
                } else {
                    cardHolder.bodyText.setVisibility(View.GONE);
                }

                // Type 510 starts at three lines with an end ellipsis, and the tap handler further
                // down toggles between that and the full text.
                if (currentCard.getType() == 510) {
                    cardHolder.bodyText.setMaxLines(3);
                    cardHolder.bodyText.setEllipsize(TextUtils.TruncateAt.END);
                }

                // Clearing first drops the icon left over from the card this recycled holder
                // showed before. The same clear-then-add order is used for the small icon, rating
                // and action slots.
                if (currentCard.getLargeIcon() != null) {
                    CalldoradoLogger.debug("CardRecyclerAdapter", "iconLarge at position: " + position + " not null type = " + currentCard.getType());
                    cardHolder.largeIcon.setVisibility(View.VISIBLE);
                    cardHolder.largeIcon.removeAllViews();
                    cardHolder.largeIcon.addView(currentCard.getLargeIcon());
                } else {
                    cardHolder.largeIcon.setVisibility(View.GONE);
                }

                if (currentCard.getSmallIcon() != null) {
                    CalldoradoLogger.debug("CardRecyclerAdapter", "iconSmall at position: " + position + " not null type = " + currentCard.getType());
                    // Small-icon clicks are wired only for TYPE_SMALL_ICON cards that have a
                    // listener. A TYPE_CARD card gets its click on the whole CardView further
                    // down.
                    if (currentCard.getListener() != null) {
                        if (currentCard.getCardType() == CardListItem.CardType.TYPE_SMALL_ICON) {
                            cardHolder.smallIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    currentCard.getListener().onCardClick(currentCard);
                                }
                            });
                        }
                    }

                    cardHolder.smallIcon.setVisibility(View.VISIBLE);
                    cardHolder.smallIcon.removeAllViews();
                    cardHolder.smallIcon.addView(currentCard.getSmallIcon());
                } else {
                    cardHolder.smallIcon.setVisibility(View.GONE);
                }

                if (currentCard.getRatingLayout() == null) {
                    cardHolder.ratingLayout.setVisibility(View.GONE);
                } else {
                    cardHolder.ratingLayout.setVisibility(View.VISIBLE);
                    cardHolder.ratingLayout.removeAllViews();
                    cardHolder.ratingLayout.addView(currentCard.getRatingLayout());
                }

                cardHolder.textLayout.setGravity(Gravity.CENTER_VERTICAL);
                // The CardView's id is set to its adapter position.
                cardHolder.cardView.setId(position);

                // For type 510 the whole text area is the tap target, and no card click is wired
                // even if the card has a listener.
                if (currentCard.getType() ==510) {
                    // Tapping the text toggles between collapsed and full body text
                    cardHolder.textLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each tap flips the adapter-wide flag and applies the matching limit.
                            // Collapsed means 3 lines with an end ellipsis, and expanded means
                            // Integer.MAX_VALUE lines with no ellipsis. The analytics event then
                            // depends on whether the card was built for search.
                            if (!collapsed) {
                                collapsed = true;
                                cardHolder.bodyText.setMaxLines(3);
                                cardHolder.bodyText.setEllipsize(TextUtils.TruncateAt.END);
                            } else {
                                collapsed = false;
                                cardHolder.bodyText.setMaxLines(Integer.MAX_VALUE);
                                cardHolder.bodyText.setEllipsize(null);
                            }

                            if(currentCard.isSearch()){
                                StatsReceiver.sendEvent(activity, "search_click_history");
                            } else{
                                StatsReceiver.sendEvent(activity, "aftercall_click_history");
                            }
                        }
                    });

                } else {
                    if (currentCard.getListener() != null) {
                        if (currentCard.getCardType() == CardListItem.CardType.TYPE_CARD) {
                            cardHolder.cardView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    currentCard.getListener().onCardClick(currentCard);
                                }
                            });
                        }
                    }
                }


            }

            // Read from the application on every bind, so a config change takes effect on the next
            // bind. The click handlers check for a listener only when clicked.
            if (CalldoradoApplication.getInstance(activity).getClientConfig().isCardActionsEnabled()) {


                if (currentCard.getActionLeft() != null) {
                    cardHolder.actionLeft.removeAllViews();
                    cardHolder.actionLeft.addView(currentCard.getActionLeft());

                    cardHolder.actionLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (currentCard.getListener() != null) {
                                currentCard.getListener().onActionClick(currentCard);
                            }
                        }
                    });
                }

                if (currentCard.getActionRight() != null) {
                    cardHolder.actionRight.removeAllViews();
                    cardHolder.actionRight.addView(currentCard.getActionRight());

                    cardHolder.actionRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (currentCard.getListener() != null) {
                                currentCard.getListener().onActionClick(currentCard);
                            }
                        }
                    });
                }
            }


            // Only the last card gets the outer margin on all four sides; with 5 cards, that is
            // position 4. The cast holds because RecyclerView.LayoutParams extends
            // MarginLayoutParams, and requestLayout applies the new margins.
            if (position == this.cards.size() - 1) {
                final int margin = activity.getResources().getDimensionPixelSize(R.dimen.card_view_margin_outer);

                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) cardHolder.cardView
                        .getLayoutParams());
                params.setMargins(margin, margin, margin, margin);
                cardHolder.cardView.requestLayout();
            }
            CalldoradoLogger
                    .debug("CardRecyclerAdapter", "Saving in map..  position = " + position + ",      cardHolderMap.size() = " + cardHolderMap.size());
            // Runs only if binding reached this point without an exception.
            cardHolderMap.put(position, cardHolder.cardView);


        } catch (Exception e) {
            e.printStackTrace();
            CalldoradoLogger.error("CardRecyclerAdapter", "cardType " + clientConfig.getCardType());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any layout chosen here must have a CardView root and the view ids that CardViewHolder
        // looks up.
        int layoutId = viewType == 330 ? R.layout.cdo_card_list_item_reengagement : R.layout.cdo_card_generic_list_item;
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CardViewHolder((CardView) view, activity);
    }

    /**
     * Looks up each slot once when the holder is created and applies the colour scheme's card
     * background and text colours. Binding then changes only content, visibility and click
     * handlers.
     */
    public final static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView headerText;
        public TextView bodyText;
        public FrameLayout largeIcon;
        public FrameLayout smallIcon;
        public FrameLayout ratingLayout;
        public LinearLayout textLayout;
        public FrameLayout actionLeft;
        public FrameLayout actionRight;

        public CardViewHolder(CardView v, Activity activity) {
            super(v);

            cardView = v;
            headerText = (TextView) cardView.findViewById(R.id.card_listitem_tvheader);
            bodyText = (TextView) cardView.findViewById(R.id.card_listitem_tvbody);
            largeIcon = (FrameLayout) cardView.findViewById(R.id.card_listitem_imagelarge);
            smallIcon = (FrameLayout) cardView.findViewById(R.id.card_listitem_imagesmall);
            ratingLayout = (FrameLayout) cardView.findViewById(R.id.card_listitem_ratinglayout);
            textLayout = (LinearLayout) cardView.findViewById(R.id.card_listitem_textlayout);
            actionLeft = (FrameLayout) cardView.findViewById(R.id.action_left);
            actionRight = (FrameLayout) cardView.findViewById(R.id.action_right);

            cardView.setCardBackgroundColor(CalldoradoApplication.getInstance(activity).getColorScheme().getCardBackgroundColor());
            headerText.setTextColor(CalldoradoApplication.getInstance(activity).getColorScheme().getTextColor());
            bodyText.setTextColor(CalldoradoApplication.getInstance(activity).getColorScheme().getTextColor());
        }
    }
}
