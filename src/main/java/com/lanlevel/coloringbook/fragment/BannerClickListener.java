package com.lanlevel.coloringbook.fragment;

import android.view.View;

/**
 * Forwards a banner tap with its position to the fragment held by the banner adapter.
 */
public final class BannerClickListener implements View.OnClickListener{
    public final LibFragment.BannerAdapter fragment;
    public final int position;

    public BannerClickListener(LibFragment.BannerAdapter fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.fragment.doBannerClick(this.position);
    }
}
