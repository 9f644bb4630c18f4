/*
 * Shares a screenshot of a NewsDetailFragment's story as a JPEG. doInBackground only logs. The
 * capture happens in onPostExecute on the UI thread, where the fragment's views can be read and
 * changed. It hides the option bars, captures topLayout and restores the bars. It then writes the
 * image to a fixed file under the public Pictures folder and sends it, with the app's store link,
 * in an ACTION_SEND intent.
 */
package tamil.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class ShareTask extends AsyncTask<String, Void, Void> {

    private ProgressDialog progressDialog;
    final NewsDetailFragment owner;

    ShareTask(NewsDetailFragment owner) {
        this.owner = owner;
        // Built from the fragment's context, so the task must be created while the fragment is
        // attached.
        this.progressDialog = new ProgressDialog(owner.getContext());
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            Log.d("TESTE", "inside sharing doinback");

        } catch (Exception e) {
            Log.d("TESTE", "NEWS - " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        Log.d("TESTE", "in post");
        try {

            // Both option bars are hidden before the capture so they stay out of the image, and
            // shown again right after it.
            owner.bottomOptions.setVisibility(View.GONE);
            owner.topOptions.setVisibility(View.GONE);

            Bitmap bitmap = owner.captureLayout(owner.topLayout, 0, 0);
            owner.bottomOptions.setVisibility(View.VISIBLE);
            owner.topOptions.setVisibility(View.VISIBLE);

            String storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

            File dir = new File(storePath + "/" + owner.getContext().getString(R.string.resource_folder) + "/");
            dir.mkdirs();
            Log.d("TESTSH", "" + dir.exists());

            // The name is the same every time, so each share overwrites the previous image.
            File savefile = new File(storePath + "/" + owner.getContext().getString(R.string.resource_folder) + "/", "news_share" + ".jpg");

            Log.d("TESTSH", "" + savefile.getAbsolutePath());

            FileOutputStream fos = new FileOutputStream(savefile);


            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // JPEG quality 55 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 55, bos);
                byte[] bitmapdata = bos.toByteArray();
                fos.write(bitmapdata);
            } finally {
                // The stream is closed even if compress or write throws.
                fos.close();
            }
            Log.d("TESTSH", "" + savefile.exists());
            if (savefile.exists()) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + owner.getContext().getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savefile.getAbsolutePath()));
                shareIntent.setType("image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                owner.getContext().startActivity(shareIntent);

            }
        } catch (Exception e) {
            // Any failure, from the capture through startActivity, shows a toast. The dialog is
            // still dismissed below.
            Log.d("TESTSH", "" + e);
            Toast.makeText(owner.getContext(), "Unable to Share News", Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed even while the activity is finishing, so its window isn't leaked.
        if (progressDialog.isShowing()) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Loading ...");
        progressDialog.show();
        Log.d("TESTE", "inside starting");
    }

}
