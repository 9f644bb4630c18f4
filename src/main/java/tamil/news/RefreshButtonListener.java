/*
 * Click handler that starts the rotate animation on the fragment's refresh icon and calls
 * MainActivity.refresh. The fragment must be attached to a MainActivity for the cast to succeed.
 */
package tamil.news;

import android.view.View;

class RefreshButtonListener implements View.OnClickListener {
    final NewsListFragment fragment;

    RefreshButtonListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshImage.startAnimation(MainActivity.rotateAnim);
        MainActivity ma = (MainActivity) fragment.getActivity();
        ma.refresh(null);
    }
}
