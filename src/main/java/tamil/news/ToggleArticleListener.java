/*
 * Shows or hides a detail page's image layout and scroll view together. The scroll view's isShown
 * decides the direction, so the image layout is set to match it. Both views use the scroll-view
 * animations from MainActivity, which are null until MainActivity.onCreate has run.
 */
package tamil.news;

import android.view.View;

class ToggleArticleListener implements View.OnClickListener {
  final NewsDetailFragment holder;

  ToggleArticleListener(NewsDetailFragment holder) {
      this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (!holder.scrollView.isShown()) {
      holder.imageLayout.startAnimation(MainActivity.scaleUpBottomScrollviewAnim);
      holder.imageLayout.setVisibility(View.VISIBLE);
      holder.scrollView.startAnimation(MainActivity.scaleUpBottomScrollviewAnim);
      holder.scrollView.setVisibility(View.VISIBLE);
    } else {
      holder.imageLayout.startAnimation(MainActivity.scaleDownBottomScrollviewAnim);
      holder.imageLayout.setVisibility(View.GONE);
      holder.scrollView.startAnimation(MainActivity.scaleDownBottomScrollviewAnim);
      holder.scrollView.setVisibility(View.GONE);
    }
  }
}
