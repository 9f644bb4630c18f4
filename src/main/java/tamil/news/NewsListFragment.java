/*
 * Shows the home page layout, dark or white according to MainActivity.nightMode at the moment the
 * view is created. It wires the refresh button to RefreshButtonListener, which animates
 * refreshImage and asks MainActivity to refresh.
 */
package tamil.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NewsListFragment extends Fragment implements View.OnClickListener {

    /**
     * Read by RefreshButtonListener to start the rotate animation.
     */
    ImageView refreshImage;
    LinearLayout refreshButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment instance is kept across configuration changes, so its fields survive when
        // the activity is recreated.
        setRetainInstance(true);

        initViews();

        Log.d("TESTL", "LIST activity called onActivityCreated");

    }


    private void initViews() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TESTL", "LIST ON create");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView;

        // Read only here, so a later change to nightMode applies only once the view is inflated
        // again.
        if (MainActivity.nightMode) {
            rootView = inflater.inflate(R.layout.home_page_dark, container, false);
        } else {
            rootView = inflater.inflate(R.layout.home_page_white, container, false);
        }

        refreshButton = (LinearLayout) rootView.findViewById(R.id.refresh_button);
        refreshImage = (ImageView) rootView.findViewById(R.id.refresh_image);
        // Clicks go to RefreshButtonListener, not to this class's onClick, whose switch handles no
        // ids.
        refreshButton.setOnClickListener(new RefreshButtonListener(this));

        return rootView;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }

    }


}
