/*
 * Click handler bound to one banner position that, when tapped, passes that position to the
 * adapter's fragment through doBannerClick.
 */
package com.lanlevel.coloringbook.fragment;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener{
    public final LibFragment.BannerAdapter adapter;
    public final int position;

    public BannerClickListener(LibFragment.BannerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.fragment.doBannerClick(this.position);
    }
}
