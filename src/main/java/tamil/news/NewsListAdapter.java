/*
 * Feeds a RecyclerView from a list of NewsItem objects. onCreateViewHolder inflates
 * single_row_news into a NewsViewHolder, and onBindViewHolder passes to bindHolder, which sets the
 * title, the time and a Picasso-loaded thumbnail and styles row 0 as a larger header. The
 * constructor loads the Tamil typeface from assets and reads the TAMIL_FONT preference; with a
 * null context both are skipped, leaving typeface null and useCustomFont false.
 */
package tamil.news;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Raw list; every element must be a NewsItem, since bindHolder casts each one.
     */
    ArrayList items;
    Typeface typeface;
    boolean useCustomFont;

    public NewsListAdapter(Context ctx, ArrayList items) {

        this.items = items;
        this.context = ctx;

        if(context != null) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                            "tamil_font.ttf");
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            useCustomFont = NewsUtils.loadBoolean("TAMIL_FONT", false, context);
        }

    }
    /**
     * Static, so all adapters share it, and each constructor call that has a context replaces it.
     */
    static DownloadManager downloadManager;


    @Override
    public int getItemCount() {
        return items.size();
    }

    public NewsViewHolder createHolder(ViewGroup parent,
                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_news, parent, false);
        return new NewsViewHolder(this,v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsViewHolder) holder,position);
    }


    public void bindHolder(final NewsViewHolder holder, final int position) {

        // Holders are kept out of the recycled pool, so the size and layout changes made for row 0
        // are not carried into another row's holder.
        holder.setIsRecyclable(false);

        // Row 0 becomes a header: its heights are fixed at 500 pixels, the time is hidden, the
        // title is centred on two lines, and the blur image's inflated height is doubled, for
        // example from 120 to 240.
        if(position == 0){
            holder.thumb.setMaxHeight(240);
            holder.thumb.getLayoutParams().height = 500;
            holder.itemView.getLayoutParams().height = 500;
            holder.time.setVisibility(View.GONE);
            holder.title.setGravity(4);
            holder.title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            holder.blurImage.getLayoutParams().height =
                    holder.blurImage.getLayoutParams().height * 2;
            holder.title.setMaxLines(2);
        }

        NewsItem item = (NewsItem) items.get(position);
        holder.title.setText(item.title);

        if (useCustomFont) {
            holder.title.setTypeface(typeface);
        }

        holder.title.setText(((NewsItem) items.get(position)).title);

        holder.time.setText(((NewsItem) items.get(position)).time);

        // Full-image items have their thumbnail cropped to fill the view.
        if(item.layoutType == 1)
            holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The dark placeholder is used in both themes. RGB_565 halves bitmap memory compared with
        // ARGB_8888.
        Picasso.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.processing_black)
                .config(Bitmap.Config.RGB_565)
                .priority(Picasso.Priority.HIGH)
                .into(holder.thumb);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
