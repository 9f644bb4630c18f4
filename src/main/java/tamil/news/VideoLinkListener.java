/*
 * Reads the holding fragment's context, playVideo view and news item at click time, not when the
 * listener is built, so the fragment must have its view and news set before a tap.
 */
package tamil.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays the button animation, then opens the video link with whatever app handles ACTION_VIEW.
 */
class VideoLinkListener implements View.OnClickListener {

  final NewsDetailFragment holder;

  VideoLinkListener(NewsDetailFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // startAnimation returns at once, so the video app opens while the animation is still
    // starting.
    Animation fadeInOut = AnimationUtils.loadAnimation(holder.getContext(), R.anim.play_animation);
    holder.playVideo.startAnimation(fadeInOut);
    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
    browserIntent.setData(Uri.parse(holder.news.videoUrl));
    holder.getContext().startActivity(browserIntent);
  }
}
