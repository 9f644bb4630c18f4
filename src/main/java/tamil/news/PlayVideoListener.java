/*
 * Plays the press animation on the play button and then opens the item's videoUrl with a VIEW
 * intent, so whichever app handles that URL plays it. If no app can handle it, startActivity
 * throws ActivityNotFoundException.
 */
package tamil.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

class PlayVideoListener implements View.OnClickListener {

    final NewsDetailFragment fragment;

    PlayVideoListener(NewsDetailFragment newsDetailFragment){
        this.fragment = newsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.playVideo.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.play_animation));
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse(fragment.news.videoUrl));
        fragment.getContext().startActivity(i);
    }
}
