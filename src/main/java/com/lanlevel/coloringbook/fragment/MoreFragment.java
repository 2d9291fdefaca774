/*
 * Shows a list of other apps to promote, plus a purchase button that removes ads. When the view is
 * created, both lists are set up and filled from a bundled JSON asset. On first visibility, a
 * remote JSON list is fetched and, if it parses, refills the same adapters on the UI thread.
 * filter splits entries into a horizontal featured list and a full vertical list, and a tap on an
 * item goes to toOthersApp, which either launches that app or loads its link in the web view. A
 * purchase click shows a progress dialog, which billingListener dismisses before it records the
 * outcome.
 */
package com.lanlevel.coloringbook.fragment;

import imaging.AdIdHolder;

import app.util.AppUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.SkuDetails;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.adapter.MoreListAdapter;
import com.lanlevel.coloringbook.adapter.SpacesItemDecoration;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.MoreData;

import java.util.ArrayList;
import java.util.List;

import billing.BillingCallback;
import billing.BillingManager;

import app.ads.AssetReader;
import app.ads.AnalyticsLogger;

import app.dialog.ProgressDialog;
import app.dialog.RewardDialog;

import imaging.GaidFetchTask;

public class MoreFragment extends BaseFragment{

    /**
     * Created on each purchase click and dismissed by billing callbacks. It stays null until the
     * first click, which is why every callback checks it before use.
     */
    private ProgressDialog progressDialog;
    private ImageView btnRemoveAds;
    /**
     * Loads an app's link when toOthersApp cannot launch that app locally.
     */
    private WebView mTracker;
    private RecyclerView mWorkList, mChoiceList;
    /**
     * allListAdapter backs the full vertical list and choiceAdapter the horizontal featured list.
     * Both are created in initWorkList, during onCreateView, before any filter call uses them.
     */
    private MoreListAdapter allListAdapter;
    private MoreListAdapter choiceAdapter;

    boolean isPad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onFragmentFirstVisible() {
        // Runs after onCreateView has built both adapters, so the remote result can refill them.
        initList();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View v){
        mTracker = v.findViewById(R.id.webView_1);
        mWorkList = v.findViewById(R.id.rv_apps);
        mChoiceList = v.findViewById(R.id.hot_rv);
        btnRemoveAds = v.findViewById(R.id.btn_purchase);

        initWorkList();
    }

    private void initList(){
        isPad = AnalyticsLogger.isPad(getContext());

        // If the fetch fails, nothing changes and the bundled list from initWorkList stays on
        // screen.
        RequestClientFactory.get("https://cdn.example/op_dev/more.json", new RequestClientFactory.ConfigCallback() {
            @Override
            public void success(String result) {
                final List<MoreData> list = JSON.parseArray(result, MoreData.class);
                if (list != null) {
                    // Posts the filtering to the UI thread, because adapter updates and
                    // notifyDataSetChanged must run there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filter(list);
                        }
                    });
                }
            }
            @Override
            public void failed(int errorCode, String error) {

            }
        });


        // onPurchased also hides this button after a successful purchase.
        if(AppUtils.isAdsRemoved(getContext())){
            btnRemoveAds.setVisibility(View.GONE);
        } else {
            btnRemoveAds.setVisibility(View.VISIBLE);
        }

        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            progressDialog.setCancelable(true);
            // The billing manager reports back through billingListener, and those callbacks
            // dismiss this dialog.
            BillingManager.getInstance().purchase(getActivity(), "vip", billingListener);
            }
        });
        startPulseAnim();
    }

    private void initWorkList(){
        // Full-width items span the screen minus 20dp padding and a 10dp margin. For example, a
        // 1080px screen where 10dp is 30px gives 1080 - 60 - 30 = 990px.
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        int margin = AppUtils.dp2px(getContext(), 10) * 1;
        int padding = AppUtils.dp2px(getContext(), 20);
        int workItemWidth = (screenWidth - padding - margin) / 1;
        int vSpace = getResources().getDimensionPixelSize(R.dimen.more_list_item_space);
        int hSpace = getResources().getDimensionPixelSize(R.dimen.hot_list_item_space);
        allListAdapter = new MoreListAdapter(getActivity(), workItemWidth, vSpace, AppUtils.dp2px(getContext(), 5));

        // Featured items are 140dp narrower than full items; with the numbers above that is 990 -
        // 420 = 570px.
        choiceAdapter = new MoreListAdapter(getActivity(), (workItemWidth - AppUtils.dp2px(getContext(), 140)), hSpace, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        mChoiceList.setLayoutManager(layoutManager);
        mChoiceList.setHasFixedSize(true);
        mChoiceList.addItemDecoration(new SpacesItemDecoration(10));
        mChoiceList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new MoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreData item) {
                String pkg = item.getPackageName();
                String link = item.getLink();
                toOthersApp(pkg, link);
            }
        });


        mWorkList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mWorkList.addItemDecoration(new SpacesItemDecoration(AnalyticsLogger.dpToPx(getContext(), 10)));
        mWorkList.setAdapter(allListAdapter);
        allListAdapter.setOnItemClickListener(new MoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreData item) {
                String pkg = item.getPackageName();
                String link = item.getLink();
                toOthersApp(pkg, link);
            }
        });
        // Fills both lists right away from the bundled asset, so content is shown before the
        // network fetch started in initList returns.
        String bundledJson = AssetReader.readAsset(getContext(), "3.json");
        List<MoreData> list = JSON.parseArray(bundledJson, MoreData.class);
        filter(list);
    }

    /**
     * Splits entries into the two lists. Example: A (tag 1, not installed), B (tag 2, installed),
     * C (tag 0, not installed) and D (tag 0, installed) give featured [B] and full [A, B, C].
     */
    private void filter(List<MoreData> list){
        List<MoreData> tags = new ArrayList<>();
        List<MoreData> tag1 = new ArrayList<>();
        List res = new ArrayList<>();

        String pkg = getContext().getPackageName();
        for (MoreData item: list){
            // Never lists this app itself.
            if(pkg.equals(item.getPackageName())) continue;
            // Tag-2 entries are kept even when their app is installed, and they appear in both
            // lists.
            if(item.getTag() == 2) {
                tags.add(item);
                continue;
            }
            // Installed apps are dropped from the remaining groups.
            if(checkAppInstalled(item.getPackageName())){
                continue;
            }
            if(item.getTag() == 1){
                tag1.add(item);
            } else {
                res.add(item);
            }
        }

        choiceAdapter.setItemCount(tags);
        choiceAdapter.notifyDataSetChanged();

        // The full list puts tag 1 first, then tag 2, then the rest, with each group kept in input
        // order.
        List<MoreData> temp = new ArrayList<>();
        temp.addAll(tag1);
        temp.addAll(tags);
        temp.addAll(res);
        allListAdapter.setItemCount(temp);
        allListAdapter.notifyDataSetChanged();
    }

    /**
     * Launches the given app when it has a launch intent, and otherwise opens the link in the web
     * view.
     */
    public void toOthersApp(String pkg, String link){
        Context ctx = getContext();

        // Starts a GAID fetch when none is stored. This call still substitutes whatever
        // AdIdHolder.gaid holds at this moment.
        if("".equals(AdIdHolder.gaid)){
            new GaidFetchTask(ctx).execute();
        }
        // String.replace substitutes every {mt_gaid} placeholder in the link.
        String finalUrl = link.replace("{mt_gaid}", AdIdHolder.gaid);

        try {
           String openPkg = pkg;

            // The store package and an empty package name are redirected to a fixed fallback
            // package, and the launch check below then tests that package.
            if("com.android.vending".equals(pkg) || "".equals(pkg)) openPkg = "com.color.palette.oil.painting";

            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(openPkg);
            // A null launch intent means the package is not installed or has no launcher activity,
            // so the link is loaded instead.
            if (intent == null) {
                if (mTracker != null) {
                    mTracker.loadUrl(finalUrl);
                }
            } else {
                getContext().startActivity(intent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for null or empty names. getPackageInfo throws NameNotFoundException for
     * unknown packages, which leaves info null and also returns false.
     */
    private boolean checkAppInstalled(String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo info;
        try {
            info = getActivity().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        return info != null;
    }

    private void showReceiveDialog() {
        // Shown after a successful purchase; its listener ignores the dismiss result.
        RewardDialog dialog = new RewardDialog(getContext(), null);
        dialog.listener = new ReceiveDialogListener();
        dialog.show();
    }

    /**
     * Pulses the purchase button. The 18 keyframes are spread evenly over each run and reach 1.2
     * at keyframes 1, 4 and 7. So each 4000ms run holds three pulses in roughly the first 1.9s
     * (8/17 of the run) and then rests at normal size.
     */
    private void startPulseAnim() {
        AnimatorSet set = new AnimatorSet();

        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(btnRemoveAds, "scaleX", 1, 1.2f, 1, 1, 1.2f, 1, 1, 1.2f, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(btnRemoveAds, "scaleY", 1, 1.2f, 1, 1, 1.2f, 1, 1, 1.2f, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);

        // A repeat count of 3 means four runs, about 16 seconds in total.
        scaleXAnimator.setRepeatCount(3);
        scaleYAnimator.setRepeatCount(3);

        // The set's duration is applied to each child animator, so every run of each axis lasts
        // 4000ms.
        set.setDuration(4000);
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.start();
    }

    /**
     * Receives billing results for the purchase started from the button. Each callback closes the
     * progress dialog where present, and the purchase callbacks record the outcome.
     */
    private final BillingCallback billingListener = new BillingCallback() {
        @Override
        public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPayError(String msg) {
            // Logs the message, dismisses the dialog whether or not it is showing, and tells the
            // user the payment failed.
            AnalyticsLogger.logEventWithValue(getContext(), "pay_error", msg);
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), R.string.pay_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPayOpened(int code) {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Only code 0 is logged as an opened payment flow.
            if(code == 0){
                AnalyticsLogger.logEvent(getContext(), "pay_open");
            }
        }
        @Override
        public void onPurchased(int resultCode, String type) {
            try {
                // On success, the ads-removed flag is stored before the dialog and the UI updates.
                // The flag therefore stays set even if a later step throws into the catch below.
                if (resultCode == 0) {
                    AppUtils.setAdsRemoved(getContext());
                    showReceiveDialog();
                    btnRemoveAds.setVisibility(View.GONE);
                    Toast.makeText(getContext(), R.string.thank_purchase, Toast.LENGTH_LONG).show();
                    AnalyticsLogger.logEventWithValue(getContext(), "pay_success", "vip");
                } else {
                    Toast.makeText(getContext(), R.string.cancel_purchase, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPurchaseResult(int resultCode) {
            try {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // 7: item already owned, 1: user canceled
                if (resultCode == 7) {
                    // Acts only when the flag is not set yet, so restoring an owned item logs and
                    // thanks the user once.
                    if(!AppUtils.isAdsRemoved(getContext())) {
                        AppUtils.setAdsRemoved(getContext());
                        AnalyticsLogger.logEvent(getContext(), "pay_restore");
                        Toast.makeText(getContext(), R.string.thank_purchase, Toast.LENGTH_LONG).show();
                    }
                } else if (resultCode == 1) {
                    AnalyticsLogger.logEvent(getContext(), "pay_cancel");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
