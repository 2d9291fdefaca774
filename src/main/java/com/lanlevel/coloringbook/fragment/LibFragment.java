/*
 * Home library screen: a rotating banner built from the shared BannerData list sits above a grid
 * showing the first category of CategoryData. A banner item's type code decides what a tap does,
 * such as opening a store-link dialog, the game screen, a web link, a purchase or a share dialog.
 * A purchase shows a progress dialog that billingListener closes when the billing manager reports
 * back. On success VIP is granted and a reward dialog is shown; closing it reloads the grid
 * through notifyUIRefresh(1), as does a VIP result from the shop dialog. The banner is started in
 * onResume, stopped in onStop and destroyed in onDestroyView.
 */
package com.lanlevel.coloringbook.fragment;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.FacebookShareHandler;
import app.share.ShareDialog;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.adapter.PaintCategoryListAdapter;
import com.lanlevel.coloringbook.adapter.SpacesItemDecoration;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.BannerData;
import com.lanlevel.coloringbook.item.CategoryData;
import com.lanlevel.coloringbook.item.DataResponseEvent;
import com.lanlevel.coloringbook.item.UIRefreshContainer;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.event.EventBusHelper;

import java.util.List;

import billing.BillingCallback;
import billing.BillingManager;

import config.AppFlags;

import listeners.DialogDismissListener;

import shop.ShopDialog;

import app.ads.AnalyticsLogger;

import app.dialog.ProgressDialog;
import app.dialog.RewardDialog;
import app.dialog.StoreLinkDialog;

public class LibFragment extends BaseFragment {
    /**
     * Set in initBanner; notifyUIRefresh(0) checks it only to confirm that the banner has been
     * built.
     */
    private BannerImageAdapter mBannerAdapter;
    /**
     * Stays null until initView finds at least one category, and is cleared again in
     * onDestroyView; the refresh paths check it before touching the grid.
     */
    private PaintCategoryListAdapter mPaintCategoryListAdapter;
    private Banner mBanner;
    private RecyclerView mRecycleView;
    private final boolean hasNotifyTitle = false;
    private int mBannerLogCounter = 0;
    /**
     * Holds the spinner for a banner purchase (type 5) so the billing callbacks can close it; null
     * until the first such purchase.
     */
    private ProgressDialog progressDialog;
    public void update() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_lib, container, false);
        initView(view);
        return view;
    }
    private void initBanner() {
        // The adapter takes the BannerData singleton's list as it is when created; later changes
        // reach the banner through mBanner.setDatas in notifyUIRefresh.
        mBannerAdapter = new BannerAdapter(BannerData.Instance().getDatas()) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerData.BannerItem data, int position, int size) {
                if (data == null)
                    return;
                try {
                    // Once the fragment has no activity, the item is left unbound.
                    if (getActivity() == null) {
                        return;
                    }
                    // The item's banner field is passed through RequestClientFactory.getImages to
                    // get the URL that Glide loads.
                    String url = RequestClientFactory.getImages(data.getBanner());
                    ImageView imageView = holder.imageView;
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // The Glide request is tied to the item view. The launcher icon shows while
                    // the image loads, and the failed image shows on an error.
                    Glide.with(holder.itemView).load(url).error(R.mipmap.failed).placeholder(R.mipmap.ic_launcher).into(holder.imageView);
                    // A new listener is set on each bind, so a recycled holder reports the
                    // position it was last bound to.
                    holder.itemView.setOnClickListener(new BannerClickListener(this, position));
                }
                catch (Exception er) {
                    // A failure while binding is only printed, so one bad item does not stop the
                    // rest of the banner.
                    er.printStackTrace();
                }
            }
        };
        mBanner.setAdapter(mBannerAdapter);
        mBannerAdapter.notifyDataSetChanged();
        // Slides change every 6000 ms and each slide takes 800 ms to move. The lifecycle observer
        // lets the banner follow this fragment's lifecycle.
        mBanner.addBannerLifecycleObserver(this).setLoopTime(6000L).setScrollTime(800).setIndicator(new CircleIndicator(getContext())).setIndicatorSelectedWidth(20).setIndicatorSelectedColorRes(R.color.white);
    }

    /**
     * The banner adapter; a banner tap (BannerClickListener) reaches this fragment through it.
     */
    abstract class BannerAdapter extends BannerImageAdapter<BannerData.BannerItem> {
        final LibFragment fragment = LibFragment.this;

        BannerAdapter(List<BannerData.BannerItem> datas) {
            super(datas);
        }
    }
    final void doBannerClick(int position) {
        // position indexes the live BannerData list and must still be in range, or get throws.
        BannerData.BannerItem item = BannerData.Instance().getDatas().get(position);
        if (item == null)
            return;
        // The logged value is the 1-based slot followed by the banner field: position 0 with
        // banner "a.png" logs "1:a.png", because position + 1 is added as an int before the string
        // is joined.
        AnalyticsLogger.logEventWithValue(getContext(), "banner_click", position + 1+":"+item.getBanner());
        // Codes outside 2 to 6 do nothing beyond the log above.
        switch (item.getType()) {
            case 1:
                String itemId = item.getItemId();
                if (itemId != null) {
                    itemId.equalsIgnoreCase("");
                }
                break;
            case 2:
                (new StoreLinkDialog(getActivity(), item.getUrl())).show();
                break;
            case 3:
                AnalyticsLogger.logEvent(requireContext(), "pic_click");
                Context context = getContext();
                Intent intent = new Intent(context, GameActivity.class);
                // GameActivity receives the picture id under the extra key "itemId".
                intent.putExtra("itemId", item.getItemId());
                requireContext().startActivity(intent);
                break;
            case 4:
                openFeaturePage(getContext(), item.getUrl());
                break;
            case 5:
                // A new progress dialog is created for each purchase and kept in the field so that
                // billingListener can close it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.show();
                // It can be cancelled, so the user can back out while the billing flow starts.
                progressDialog.setCancelable(true);
                // The outcome comes back later through billingListener's callbacks, not through a
                // return value.
                BillingManager.getInstance().purchase(getActivity(), item.getItemId(), billingListener);
                break;
            case 6:
                FragmentActivity activity = getActivity();
                NoOpCallback callback = new NoOpCallback();
                AppFlags.appShare = true;
                // The share runs through the Facebook share handler with NoOpCallback, so nothing
                // happens here when sharing ends.
                ShareDialog shareDialog = new ShareDialog(activity, true,  new FacebookShareHandler(activity, callback));
                shareDialog.show();
                break;
        }
    }
    private void openFeaturePage(Context context, String itemId) {
        try {
            if (context == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            // The url is parsed as it is. If no app can handle it, startActivity throws
            // ActivityNotFoundException, which is caught and printed below.
            Uri uri = Uri.parse(itemId);
            intent.setData(uri);
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initView(View view) {
        mBanner = view.findViewById(R.id.banner);
        mRecycleView = view.findViewById(R.id.list_content);
        view.findViewById(R.id.btn_sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopDialog();
            }
        });
        initBanner();
        List<CategoryData.Category> paintCategories = null;
        // With no categories the grid is never set up, and mPaintCategoryListAdapter stays null.
        if (CategoryData.Instance().getCategories().size() < 1) {
            return;
        }
        // Only the first category is shown; subList(0, 1) needs at least one category, which the
        // check above ensures.
        paintCategories = CategoryData.Instance().getCategories().subList(0, 1);
        int spanCount;
        if (AnalyticsLogger.isTablet(getContext())) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecycleView.setLayoutManager(gridLayoutManager);
        // With no item animator, refreshes through notifyDataSetChanged redraw without animation.
        mRecycleView.setItemAnimator(null);
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        // The total horizontal gap is 6 dp plus 10 dp per column. For example, with 2 columns, if
        // those map to 18 px and 30 px, spacing is 18 + 30 * 2 = 78, and a 1080 px screen gives
        // items (1080 - 78) / 2 = 501 px wide (integer division).
        int spacing  = AppUtils.dpToPx(getContext(), 6.0f) + AppUtils.dpToPx(getContext(), 10.0f) * spanCount;
        int itemWidth = (screenWidth - spacing) / spanCount;
        mPaintCategoryListAdapter = new PaintCategoryListAdapter(getActivity(), itemWidth);
        // Stable ids let RecyclerView keep views matched to items across notifyDataSetChanged, so
        // the adapter has to return a real id for each item.
        mPaintCategoryListAdapter.setHasStableIds(true);
        mRecycleView.setAdapter(mPaintCategoryListAdapter);
        mRecycleView.addItemDecoration(new SpacesItemDecoration(AnalyticsLogger.dpToPx(getContext(), 5.0f)));
        mPaintCategoryListAdapter.setPaintItemList(paintCategories.get(0).getDatas());
        mPaintCategoryListAdapter.notifyDataSetChanged();
    }
    private void showReceiveDialog() {
        RewardDialog dialog = new RewardDialog(getContext(), null);
        // Whatever result the dialog returns, closing it reloads the grid from CategoryData.
        dialog.listener = new DialogDismissListener() {
            @Override
            public void onDismiss(int result) {
                notifyUIRefresh(1);
                modifyUI();
            }
        };
        dialog.show();
    }
    private void openShopDialog() {
        AnalyticsLogger.logEvent(getContext(), "shop_open_from_main");
        ShopDialog dialog = new ShopDialog(getActivity());
        dialog.setCancelable(true);
        dialog.listener = new ShopDialog.ResultCallback() {
            @Override
            public void onResult(int result, String type) {
                // Result 1 is success: it posts a data event and, only for a "vip" purchase, also
                // reloads the grid.
                if (result == 1) {
                    EventBusHelper.getInstance().post(new DataResponseEvent("com.receive.explore.data", null));
                    // type must be non-null whenever result is 1, or equals throws here.
                    boolean isVip = type.equals("vip");
                    if (isVip) {
                        notifyUIRefresh(1);
                    }
                    modifyUI();
                }
            }
        };
        dialog.show();
    }
    /**
     * Type 0 pushes the current BannerData list into the banner, and type 1 reloads the grid from
     * the first category. Other values do nothing, and each branch is skipped if its view was
     * never built.
     */
    public void notifyUIRefresh(int refreshType) {
        if (refreshType == 0) {
            if (mBannerAdapter != null) {
                // The banner keeps its own copy of the list, so the refreshed banners are handed
                // to it.
                mBanner.setDatas(BannerData.Instance().getDatas());
            }
        } else if (refreshType == 1 && mPaintCategoryListAdapter != null) {
            // Like initView, this reads only the first category, so at least one must still be
            // present.
            List<CategoryData.Category> paintCategories = CategoryData.Instance().getCategories().subList(0, 1);
            mPaintCategoryListAdapter.setPaintItemList(paintCategories.get(0).getDatas());
            mPaintCategoryListAdapter.notifyDataSetChanged();
        }
    }
    public void modifyUI() {
    }

    /**
     * Receives billing results for purchases started from a banner. Each callback closes the
     * progress dialog, if one exists, before it acts.
     */
    private final BillingCallback billingListener = new BillingCallback() {
        @Override
        public void onConnected(int responseCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only response code 0 is logged as the payment screen opening.
            if (responseCode == 0) {
                AnalyticsLogger.logEvent(getContext(), "pay_open");
            }
        }
        @Override
        public void onSkuDetails(List<SkuDetails> skuDetailsList) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        @Override
        public void onPurchaseStatus(int status) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Status 7 grants VIP only when the user does not already have it. Status 1 is
                // only logged as a cancel, and other statuses do nothing.
                if (status == 7) {
                    if (!AppUtils.isVip(getContext())) {
                        AppUtils.grantVip(getContext());
                        // The reward dialog is posted to the UI thread. If the fragment is
                        // detached, getActivity() returns null, and the exception lands in the
                        // catch below before the log and toast run.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReceiveDialog();
                            }
                        });
                        AnalyticsLogger.logEvent(getContext(), "pay_restore");
                        Toast.makeText(getContext(), R.string.str_purchase_success, Toast.LENGTH_LONG).show();
                    }
                }
                else if (status == 1) {
                    AnalyticsLogger.logEvent(getContext(), "pay_cancel");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onPurchaseError(String skuId) {
            // The failing SKU is logged before the already-owned message is shown.
            AnalyticsLogger.logEventWithValue(getContext(), "pay_error", skuId);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            (Toast.makeText(getActivity(), R.string.already_owned, Toast.LENGTH_LONG)).show();
        }
        @Override
        public void onPurchaseResult(int result, String skuId) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Result 0 grants VIP without checking first, unlike the status-7 path. Any other
                // result only shows the failure toast.
                if (result == 0) {
                    AppUtils.grantVip(getContext());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showReceiveDialog();
                        }
                    });
                    Toast.makeText(getContext(), R.string.str_purchase_success, Toast.LENGTH_LONG).show();
                    AnalyticsLogger.logEventWithValue(getContext(), "pay_success", "vip");
                }
                else {
                    Toast.makeText(getContext(), R.string.str_purchase_failed, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // The grid reloads on resume only when UIRefreshContainer reports hasUI(1) and the grid
        // adapter exists.
        modifyUI();
        if (UIRefreshContainer.get().hasUI(1) && mPaintCategoryListAdapter != null) {
            notifyUIRefresh(1);
        }
        if (mBanner != null) {
            // The banner's auto-scroll resumes here and is paused again in onStop.
            mBanner.start();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBanner != null) {
            // The banner is released with the view, and initBanner builds a new one on the next
            // onCreateView.
            mBanner.destroy();
        }
        if (mPaintCategoryListAdapter != null) {
            // Dropped with the view, so a refresh before the next onCreateView finds null and
            // skips the grid.
            mPaintCategoryListAdapter = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }
}
