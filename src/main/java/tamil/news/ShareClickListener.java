/*
 * Handles a detail page's share tap. If storage permission is held, it scrolls the article to the
 * top and starts ShareTask on the thread pool. Otherwise it asks MainActivity to request
 * permission, so the user must tap again after granting. The cast requires the fragment to be
 * hosted by MainActivity.
 */
package tamil.news;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ScrollView;

class ShareClickListener implements View.OnClickListener {
  final NewsDetailFragment holder;

  ShareClickListener(NewsDetailFragment holder) {
      this.holder = holder;
  }

  @Override
  public void onClick(View v) {
      boolean hasStoragePermission = ((MainActivity) holder.getActivity()).hasStoragePermission();
      if (hasStoragePermission) {
        holder.scrollView.scrollTo(0, 0);
        holder.scrollView.fullScroll(ScrollView.FOCUS_UP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
          (new ShareTask(holder)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
          (new ShareTask(holder)).execute("");
      } else {
        ((MainActivity)holder.getActivity()).requestStoragePermission();
      }
  }
}
