/*
 * Shows or hides a detail page's bottom and top option bars together. Only topOptions' isShown
 * decides the direction. The top bar uses the opposite-named animation: scaleDownTop when showing
 * and scaleUpTop when hiding.
 */
package tamil.news;

import android.view.View;

class ToggleBottomBarListener implements View.OnClickListener {
  final NewsDetailFragment holder;

  ToggleBottomBarListener(NewsDetailFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (!holder.topOptions.isShown()) {
      holder.bottomOptions.startAnimation(MainActivity.scaleUpBottomAnim);
      holder.bottomOptions.setVisibility(View.VISIBLE);
      holder.topOptions.startAnimation(MainActivity.scaleDownTopAnim);
      holder.topOptions.setVisibility(View.VISIBLE);
    } else {
      holder.bottomOptions.startAnimation(MainActivity.scaleDownBottomAnim);
      holder.bottomOptions.setVisibility(View.GONE);
      holder.topOptions.startAnimation(MainActivity.scaleUpTopAnim);
      holder.topOptions.setVisibility(View.GONE);
    }
  }
}
