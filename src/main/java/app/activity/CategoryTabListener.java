/*
 * Reacts only to selection: the tab position is stored in the global selectedCategory and the
 * categories are reloaded. Unselect and reselect are empty.
 */
package app.activity;

import com.google.android.material.tabs.TabLayout;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

/** Tab listener of SelectVideoCategoryActivity: a selected tab picks its feed and reloads the categories. */
public final class CategoryTabListener implements TabLayout.OnTabSelectedListener  {
    public final SelectVideoCategoryActivity activity;

    public CategoryTabListener(SelectVideoCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        GlobalAppData.selectedCategory = tab.getPosition();
        activity.loadCategories();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the tab that is already selected does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
