/*
 * Behaves like the bottom-bar toggle, where topOptions' isShown decides whether both option bars
 * appear or disappear. When hiding, it also closes the category panel first, so the panel never
 * stays open without the bars.
 */
package tamil.news;

import android.view.View;

class ToggleBottomSideListener implements View.OnClickListener {
  final NewsDetailFragment holder;

  ToggleBottomSideListener(NewsDetailFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // show options button
    if (!holder.topOptions.isShown()) {
      // On showing, the category panel is left as it is; only the hide path touches it.
      holder.bottomOptions.startAnimation(MainActivity.scaleUpBottomAnim);
      holder.bottomOptions.setVisibility(View.VISIBLE);
      holder.topOptions.startAnimation(MainActivity.scaleDownTopAnim);
      holder.topOptions.setVisibility(View.VISIBLE);
    } else {
      // hide category view if shown
      if(holder.category.isShown()) {
        holder.category.startAnimation(MainActivity.scaleUpAnim);
        holder.category.setVisibility(View.GONE);
      }
      holder.bottomOptions.startAnimation(MainActivity.scaleDownBottomAnim);
      holder.bottomOptions.setVisibility(View.GONE);
      holder.topOptions.startAnimation(MainActivity.scaleUpTopAnim);
      holder.topOptions.setVisibility(View.GONE);
    }
  }
}
