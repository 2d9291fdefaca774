package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlevel.coloringbook.R;

/**
 * Cross-promotion dialog for a tag-3 picture's xtag "package|tag|url" (StoreLinkClickListener
 * opens it) or a banner's plain url, which the WebView shows at once. Return goes back in the
 * WebView, or closes.
 */
public final class StoreLinkDialog extends Dialog {

    public final Activity activity;
    public final String link;
    /**
     * Set in onCreate and null before it, which handleReturn allows for.
     */
    public WebView webView;

    public StoreLinkDialog(Activity activity, String link) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.link = link;
    }

    /**
     * Shared by the return button and the back key: steps back through the WebView's history
     * first, and closes only when there is none.
     */
    public static void handleReturn(StoreLinkDialog dialog) {
        WebView webView = dialog.webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_link);
        webView = findViewById(R.id.store_link_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Store and app links (market://, intent://) leave the WebView for the app that handles them.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https pages stay in the WebView; returning false lets it load them
                // itself.
                if (url.startsWith("http")) {
                    return false;
                }
                try {
                    // A scheme that no app handles throws ActivityNotFoundException; the link is
                    // then logged and dropped, and the page stays as it was.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        View open = findViewById(R.id.store_link_open);
        open.setOnClickListener(new StoreLinkClickListener(this));
        findViewById(R.id.store_link_return).setOnClickListener(new ReturnClickListener(this));
        // A link without "|" is a plain url, so the message and open button give way to the page.
        // A null link keeps the default layout.
        if (link != null && !link.contains("|")) {
            findViewById(R.id.store_link_message).setVisibility(View.GONE);
            open.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        handleReturn(this);
    }
}
