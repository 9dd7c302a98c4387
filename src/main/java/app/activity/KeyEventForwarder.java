package app.activity;

import com.google.android.material.tabs.TabLayout;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

/// <summary>Tab listener of SelectVideoCategoryActivity: a selected tab picks its feed and reloads the categories.</summary>
public final class KeyEventForwarder implements TabLayout.OnTabSelectedListener  {
    public final android.view.KeyEvent.Callback callback;

    public KeyEventForwarder(android.view.KeyEvent.Callback callback) {
        // The callback is the SelectVideoCategoryActivity that owns the tabs.
        this.callback = callback;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        GlobalAppData.launchCount = tab.getPosition();
        ((SelectVideoCategoryActivity) callback).loadCategories();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
