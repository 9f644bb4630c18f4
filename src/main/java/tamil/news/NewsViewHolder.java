/*
 * Holds one list row's title, time, thumbnail, blur image and layout, looked up once when the
 * holder is created, so bindHolder can set them without searching the view tree on each bind. It
 * also keeps the adapter that created it.
 */
package tamil.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    final NewsListAdapter adapter;
    TextView title, time;
    ImageView thumb,blurImage;
    RelativeLayout itemLayout;

    public NewsViewHolder(NewsListAdapter adapter, View v) {

        super(v);
        this.adapter = adapter;
        title = (TextView) v.findViewById(R.id.title);
        time = (TextView) v.findViewById(R.id.time);
        thumb = (ImageView) v.findViewById(R.id.thumb_org);
        blurImage= (ImageView) v.findViewById(R.id.blur);
        itemLayout = (RelativeLayout) v.findViewById(R.id.
                itemview);

    }

}
