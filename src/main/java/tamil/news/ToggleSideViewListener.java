/*
 * Flips a detail page's category panel, using scaleDownAnim to show it and scaleUpAnim to hide it.
 * The hide path uses the same animation as ToggleBottomSideListener.
 */
package tamil.news;

import android.view.View;

class ToggleSideViewListener implements View.OnClickListener {
  final NewsDetailFragment holder;

  ToggleSideViewListener(NewsDetailFragment holder) {
      this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (holder.category.isShown()) {
      holder.category.startAnimation(MainActivity.scaleUpAnim);
      holder.category.setVisibility(View.GONE);
    } else {
      holder.category.startAnimation(MainActivity.scaleDownAnim);
      holder.category.setVisibility(View.VISIBLE);
    }
  }
}
