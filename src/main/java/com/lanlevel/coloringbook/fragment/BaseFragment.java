package com.lanlevel.coloringbook.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A tab page that loads lazily: onFragmentFirstVisible runs the first time its view is shown to
 * the user, and onFragmentVisibleChange on every change after that. The main pager
 * (FragmentPagerAdapter) reports which page is shown through setUserVisibleHint.
 */
public class BaseFragment extends Fragment {

    private boolean viewCreated;
    private boolean visible;
    private boolean firstVisibleDone;

    /**
     * The page's view is shown for the first time (again after its view was rebuilt).
     */
    public void onFragmentFirstVisible() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint before the view exists is kept by the Fragment and read in onViewCreated.
        if (viewCreated) {
            changeVisible(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a rebuilt view gets onFragmentFirstVisible again.
        viewCreated = false;
        visible = false;
        firstVisibleDone = false;
    }

    private void changeVisible(boolean isVisible) {
        // Repeated hints with no change are ignored, so callbacks fire only on real transitions.
        if (isVisible == visible) {
            return;
        }
        visible = isVisible;
        // The first-visible call runs before the change call, so a page loads before it hears it
        // is shown.
        if (isVisible && !firstVisibleDone) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisible);
    }
}
