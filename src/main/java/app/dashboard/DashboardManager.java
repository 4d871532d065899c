/*
 * Holds the dashboard's campaign data in a single instance. init sets up storage, lists and device
 * info, then starts a fetch whose answer comes back through CampaignResponseHandler to
 * parseResponse. parseResponse decrypts the payload, and handleResponse refills the featured,
 * regular, banner and item lists in priority order and tells the DashboardListener. Any failure
 * goes to fallBack, which reparses stored data once. getCampaignView builds one view per featured
 * position from these lists, so init must run before every other method.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.Logger;
import app.ads.model.DeviceInfo;
import app.crypto.Decryptor;
import app.core.AdHelper;
import app.dashboard.request.RequestBody;
import app.dashboard.model.BannerItem;
import app.dashboard.model.Campaign;
import app.dashboard.model.CampaignResponse;
import app.dashboard.model.DashboardItem;
import app.dashboard.model.EncryptedPayload;
import app.dashboard.model.Features;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public final class DashboardManager {

    // Singleton instance
    public static DashboardManager instance =new DashboardManager();
    public Activity mContext;
    public DeviceInfo session;
    public AdHelper viewFactory;
    /**
     * Stays null until init runs. handleResponse skips adding to any list that is null.
     */
    public ArrayList<Campaign> featuredCampaigns;

    public ArrayList<Campaign> regularCampaigns;

    public ArrayList<BannerItem> banners;

    public ArrayList<DashboardItem> items;
    public int screenWidth;
    public int screenHeight;

    // View inflater
    public LayoutInflater inflater;

    /**
     * Replaced by the response's features when they are present, otherwise keeps the empty
     * Features that init creates.
     */
    public Features features;
    public CacheStore store;

    /**
     * Set by every decoded response, including ones later rejected, so isStaticMode reads the
     * latest one.
     */
    public CampaignResponse campaignResponse;
    public DashboardListener listener;

    public static synchronized DashboardManager getInstance() {
        return instance;
    }

    public final View createLargeView(Activity activity, Campaign campaign){
        if(inflater==null){
            inflater = LayoutInflater.from(activity);
        }
        // Inflated with no parent, so the caller places the view, and the layout root's layout
        // params are not applied.
        View layout = inflater.inflate(LayoutIds.campaign_large_dashboard,null);
        ImageView imageView = (ImageView) layout.findViewById(ResourceIds.largeImageCampaign);

        // With a null or empty URL no image is requested, and the ImageView keeps what the layout
        // gives it.
        if(campaign.imageUrl!=null && !campaign.imageUrl.equalsIgnoreCase("")){
            loadImage(activity,campaign.imageUrl,imageView);
        }

        imageView.setOnClickListener(new CampaignClickListener(this,campaign,activity));
        return layout;

    }

    public final View createAdView(Activity activity,Campaign campaignItem){
        if(viewFactory ==null){
            viewFactory = new AdHelper();
        }
        System.out.println("0621 dashboard "+campaignItem.adType);
        // N_M and N_S map to the same native view. Any other adType returns null, which
        // getCampaignView passes on to its caller.
        if(campaignItem.adType.equalsIgnoreCase("BANNER")){
            return viewFactory.createBannerView(activity);
        }
        else if(campaignItem.adType.equalsIgnoreCase("N_L")){
            return viewFactory.createNativeLargeView(activity);
        }
        else if(campaignItem.adType.equalsIgnoreCase("N_M")){
            return viewFactory.createNativeView(activity);
        }
        else if(campaignItem.adType.equalsIgnoreCase("N_S")){
            return viewFactory.createNativeView(activity);
        }

        return null;
    }


    public final void loadImage(Context context, String url, ImageView imageView){
        Picasso.with(context).load(url).fit().centerCrop().into(imageView);
    }

    /**
     * position indexes featuredCampaigns directly and must be below its size. ADS campaigns get an
     * ad view, and every other type gets a large image view.
     */
    public View getCampaignView(Activity activity,int position){
        if(featuredCampaigns.get(position).type.equalsIgnoreCase("ADS"))
            return createAdView(activity,featuredCampaigns.get(position));
        else
            return createLargeView(activity,featuredCampaigns.get(position));
    }

    public final void parseResponse(String response){
        // A null response returns without falling back.
        if(response!=null){

        }else return;
        Gson encrypted = new Gson();
        Decryptor decryptor = new Decryptor();
        EncryptedPayload encryptedPayload = encrypted.fromJson(response,EncryptedPayload.class);
        try{
            byte[] d = decryptor.decrypt(encryptedPayload.data);
            String payload = new String (d);
            Logger.print("parsing campaign data decrypt value "+payload);
            // The decrypted text is parsed, and the raw response is passed along because it is
            // what gets saved on success.
            handleResponse(payload,response);
        }catch (Exception e){
            Logger.print("exception campaign response "+e);
            fallBack();
        }
    }

    /**
     * Set only while fallBack runs. A fallback whose own parse fails calls fallBack again, which
     * returns at once, so there is at most one retry.
     */
    private boolean fallingBack;

    private void fallBack(){
        // A fallback that fails too ends here instead of falling back again without end.
        if(fallingBack) return;
        fallingBack = true;
        try{
            // fall back to the saved response, else to the bundled file
            if(!session.getNetworkStatus().equalsIgnoreCase("NA")){
                parseResponse(session.getNetworkStatus());
            }else{
                 parseResponse(store.readFile("value.txt"));
            }
        }finally {
            // Cleared in finally so that a later, separate failure can fall back again even if
            // this attempt threw.
            fallingBack = false;
        }
    }

    public final void fetchCampaigns(){
        // Create a request to campaigns
        RequestBody body = new RequestBody(mContext);
        CampaignResponseHandler handler = new CampaignResponseHandler(this);
        // The answer goes to CampaignResponseHandler, and the three-argument constructor turns
        // showDialog on.
        DashboardRequest request = new DashboardRequest(mContext,handler,11);
        request.send(body);
    }

    public ArrayList<Campaign> getFeaturedCampaigns(){
        // An empty list returns null rather than the empty list, so callers must test for null.
        if(featuredCampaigns!=null && featuredCampaigns.size()>0){
            return featuredCampaigns;
        }
        return null;
    }

    public boolean isStaticMode(){
        // Defaults to true when there is no response or no isStatic field. A present isStatic is
        // true only when it reads "true" in any case, so "yes" gives false.
        boolean isStatic = true;
        try{
            if(campaignResponse!=null){
                if(campaignResponse.isStatic!=null)
                    isStatic = campaignResponse.isStatic.equalsIgnoreCase("true");
            }
        }catch (Exception e){

        }
        return  isStatic;
    }

    public final void handleResponse(String decryptValue,String response){
        Gson responseModel = new Gson();
        try{
            if(decryptValue!=null) {
                campaignResponse = responseModel.fromJson(decryptValue,CampaignResponse.class);
                // A null message throws NullPointerException here, and the outer catch turns it
                // into a fallback.
                if(campaignResponse!=null && campaignResponse.message.equalsIgnoreCase("success")){
                    // A new answer replaces what an earlier one put in the lists.
                    for(ArrayList<?> list : Arrays.asList(featuredCampaigns, regularCampaigns, banners, items)){
                        if(list!=null) list.clear();
                    }
                    // With no campaigns the lists stay cleared and the listener is not called.
                    if(campaignResponse.campaigns!=null && campaignResponse.campaigns.size()>0){
                        // The sort is ascending and stable: priorities 3, 1, 1 come out as 1, 1,
                        // 3, with the two 1s in their received order.
                        Collections.sort(campaignResponse.campaigns,new CampaignPriorityComparator());
                        for(Campaign campaign: campaignResponse.campaigns){
                            if(campaign.featured){
                                if(featuredCampaigns!=null)
                                featuredCampaigns.add(campaign);
                            }
                            else if(!campaign.featured){
                                if(regularCampaigns!=null)
                                    regularCampaigns.add(campaign);
                            }
                        }

                        // The listener gets the manager's own lists, so later responses clear and
                        // refill the same objects it holds.
                        if(listener!=null){
                            listener.onFeaturedLoaded(featuredCampaigns);
                        }

                        if(listener!=null){
                            listener.onRegularLoaded(regularCampaigns);
                        }

                    }
                    if(campaignResponse.bannerItems!=null && campaignResponse.bannerItems.size()>0){
                        Collections.sort(campaignResponse.bannerItems,new BannerPriorityComparator());
                        for(BannerItem item:campaignResponse.bannerItems){
                            if(banners!=null)
                                banners.add(item);
                        }
                    }

                    if(campaignResponse.dashboardItems!=null && campaignResponse.dashboardItems.size()>0){
                        // Dashboard items are not sorted and keep the response's order.
                        for(DashboardItem item:campaignResponse.dashboardItems){
                            if(items!=null)
                                items.add(item);
                        }
                    }

                    if(campaignResponse.features!=null){
                        try{
                            features = campaignResponse.features;
                        }catch (Exception e){
                        }
                    }
                    // Only the raw, still-encrypted response is saved, and only after a success
                    // message.
                    session.saveResponse(response);

                }else{
                    fallBack();
                }
            }else {

                fallBack();

            }

        }catch (Exception e){
            fallBack();
        }
    }

    public static CacheStore getStore(DashboardManager manager) {
        return manager.store;
    }

    public static void parseCampaigns(DashboardManager manager, String payload) {
        manager.parseResponse(payload);
    }

    public void init(Context context, DashboardListener listener){
        store = new CacheStore(context);
        inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is an Activity.
        mContext = (Activity)context;
        features = new Features();
        viewFactory = new AdHelper();
        featuredCampaigns = new ArrayList<>();
        banners = new ArrayList<>();
        regularCampaigns = new ArrayList<>();
        items = new ArrayList<>();
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        session = new DeviceInfo(mContext);
        this.listener = listener;
        // The fetch starts last, once the store, lists and session it relies on exist.
        fetchCampaigns();
    }

    private class BannerPriorityComparator implements Comparator<BannerItem> {
        @Override
        public int compare(BannerItem lhs, BannerItem rhs) {
            // Compares the values rather than subtracting them, so extreme priorities cannot
            // overflow.
            return Integer.valueOf(lhs.priority).compareTo(rhs.priority);
        }
    }
    private class CampaignPriorityComparator implements  Comparator<Campaign>{
        @Override
        public int compare(Campaign lhs, Campaign rhs) {
            return Integer.valueOf(lhs.priority).compareTo(rhs.priority);
        }
    }
}
