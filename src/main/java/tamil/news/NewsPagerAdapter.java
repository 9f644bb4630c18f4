/*
 * Builds the ViewPager's pages from MainActivity.messageList. Page 0 is a HelpFragment the first
 * time and a NewsListFragment after that, and each later page is a NewsDetailFragment for its
 * item. getItem also starts LoadMoreTask near the end of the list and shows the guide dialog once
 * at page 2, recording both one-time flags through NewsUtils. saveState returns null and
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages from
 * scratch.
 */
package tamil.news;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    final MainActivity activity;

    public NewsPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
        super(fm);
        this.activity = mainActivity;
    }


    @Override
    public int getCount() {
        return MainActivity.messageList.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Starts loading more once the requested page is among the last 11; for example, with 30
        // items that is pages 19 to 29. While the flag is set, no further task starts; it is
        // cleared by a non-empty page or a new list.
        if(position > MainActivity.messageList.size()-12 && !activity.loadingMore){
            Log.d("TESTM","For Load More - RUNNING" + position);
            activity.loadingMore = true;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                // On Honeycomb and later, plain execute runs AsyncTasks one at a time, so the
                // thread pool keeps this load from waiting behind NewsLoadTask's three-minute
                // sleep.
                new LoadMoreTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else
                new LoadMoreTask(activity).execute("");
        }

        // The flag is saved before the dialog is shown, so rebuilding page 2 does not show it
        // again.
        if (position == 2 && !NewsUtils
                .loadBoolean("ISGUIDE_SHOWED", false, activity)) {
            NewsUtils.saveBoolean("ISGUIDE_SHOWED", true, activity);
            activity.showHelpDialog();
        }

        Fragment fragment;
        // ISFIRST_SHOWHELP defaults to true, so only the first page 0 ever built becomes a
        // HelpFragment; any later rebuild, such as after notifyDataSetChanged, gives a
        // NewsListFragment.
        if (position == 0 && NewsUtils
                .loadBoolean("ISFIRST_SHOWHELP", true, activity)) {
            NewsUtils.saveBoolean("ISFIRST_SHOWHELP", false, activity);
            fragment = new HelpFragment();
        } else if (position == 0)
            fragment = new NewsListFragment();
        else
            fragment = NewsDetailFragment
                    .newInstance(MainActivity.messageList.get(position));

        return fragment;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone, so each notifyDataSetChanged builds new fragments, and
        // detail pages run onCreateView again and recheck loadedOnce.
        return POSITION_NONE;
    }
}
