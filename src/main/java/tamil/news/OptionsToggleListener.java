/*
 * Shows or hides the detail page's top and bottom option bars on each tap, using shared animations
 * from MainActivity. Whether topOptions is shown decides the direction for both bars, so the two
 * are expected to be in the same state. isShown is also false while an ancestor is hidden.
 */
package tamil.news;

import android.view.View;

class OptionsToggleListener implements View.OnClickListener {

    final NewsDetailFragment fragment;

    OptionsToggleListener(NewsDetailFragment newsDetailFragment){
        this.fragment = newsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.topOptions.isShown()) {
            fragment.bottomOptions.startAnimation(MainActivity.scaleUpBottomAnim);
            fragment.bottomOptions.setVisibility(View.VISIBLE);
            fragment.topOptions.startAnimation(MainActivity.scaleDownTopAnim);
            fragment.topOptions.setVisibility(View.VISIBLE);

        } else {
            fragment.bottomOptions.startAnimation(MainActivity.scaleDownBottomAnim);
            fragment.bottomOptions.setVisibility(View.GONE);
            fragment.topOptions.startAnimation(MainActivity.scaleUpTopAnim);
            fragment.topOptions.setVisibility(View.GONE);
        }
    }
}
