/*
 * Backs a ViewPager from a list of SectionItem entries that callers fill directly. getItem builds
 * a page's fragment from its class and arguments unless one is already cached on the item.
 * instantiateItem records the fragment the pager actually uses and its position, then calls
 * onItemInstantiated, which subclasses may override. createTabs adds one tab per item in list
 * order.
 */
package core.general.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    public final List<SectionItem> items = new ArrayList<>();
    private final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    public void onItemInstantiated(SectionItem sectionItem) {
    }

    // A page without a title is named by its class.
    public void createTabs(TabLayout tabLayout, boolean icons, boolean text) {
        // With text false every tab has no text; an untitled HomeFragment gets the tab "Home".
        for (SectionItem item : items)
            tabLayout.addTab(tabLayout.newTab().setText(!text ? null : item.title != null ? item.title
                    : item.clazz.getSimpleName().replace("Fragment", "")));
    }

    @Override
    public Fragment getItem(int position) {
        SectionItem item = items.get(position);
        return item.fragment != null ? item.fragment : Fragment.instantiate(context, item.clazz.getName(), item.arguments);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SectionItem item = items.get(position);
        // super may hand back a fragment the FragmentManager restored instead of calling getItem,
        // so the item is updated with whichever fragment is live.
        item.fragment = (Fragment) super.instantiateItem(container, position);
        item.position = position;
        onItemInstantiated(item);
        return item.fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public static class SectionItem {
        public final long id;
        public final Class<? extends Fragment> clazz;
        public final Bundle arguments;
        public Fragment fragment;
        public int position;
        public String title;

        public SectionItem(long id, Class<? extends Fragment> clazz, Bundle arguments) {
            this.id = id;
            this.clazz = clazz;
            this.arguments = arguments;
        }
    }
}
