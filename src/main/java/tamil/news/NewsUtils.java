/*
 * Static helpers: string and boolean preferences in the private "INFO" file, an HTTP text
 * download, day stamps, and parseNews, which turns one delimited record into a NewsItem.
 * NewsLoadTask uses downloadText and formatDateDmy to build and fetch the live file, and the pager
 * and list adapters read and write their flags through the boolean helpers.
 */
package tamil.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsUtils {


    /**
     * commit writes synchronously, so the calling thread waits until the value is stored; its
     * boolean result is ignored.
     */
    public static void saveString(String key, String value, Context context) {

        SharedPreferences pref = context.getSharedPreferences("INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBoolean(String key, boolean value, Context context) {

        SharedPreferences pref = context.getSharedPreferences("INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * Returns defaultVal when the key has never been saved.
     */
    public static String loadString(String key, String defaultVal, Context context) {

        SharedPreferences pref = context.getSharedPreferences("INFO", Context.MODE_PRIVATE);
        return pref.getString(key, defaultVal);
    }

    public static boolean loadBoolean(String key, boolean defaultVal, Context context) {

        SharedPreferences pref = context.getSharedPreferences("INFO", Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultVal);
    }

    /**
     * Reads the whole response as UTF-8 text. Errors are caught and logged and the text read so
     * far is returned, usually "", so callers such as NewsLoadTask get an empty string instead of
     * an exception.
     */
    public static String downloadText(String address) throws IOException {

        // Creates and releases a media retriever; the null source makes setDataSource fail
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(((Uri) null).toString());
            retriever.getFrameAtTime();
        } catch (Exception e) {

        } finally {
            if (retriever != null)
                retriever.release();
        }

        BufferedReader in = null;
        String data = "";
        HttpURLConnection connection = null;

    /* Create Connection           */
        try {
            URL url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();

            // The request is sent as a POST with output enabled, but nothing is written to its
            // body; getInputStream below sends the request and reads the reply.
            connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            connection.setRequestMethod("POST");
            connection
                    .setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Windows NT 5.1; rv:19.0) Gecko/20100101 Firefox/19.0");
            connection.setRequestProperty("Content-Type",
                    "charset=UTF-8");
            connection.setRequestProperty("Connection", "close");
            connection.setDoOutput(true);

            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), "UTF-8"));
            String inputLine;

            while ((inputLine = in.readLine()) != null) {
                // readLine drops each line ending and a "\n" is added back, so a body "a\r\nb"
                // comes back as "a\nb\n"; callers trim the trailing newline.
                data = data + inputLine + "\n";
                Log.d("TEST", inputLine);
            }

            return data;

        } catch (Exception error) {

            Log.d("TESTE", "connection ERR -" + error);
            return data;

        } finally {

            // Errors while closing are ignored, so the return value from the try or catch block is
            // kept. A failed request has no stream to close, but its connection is still released.
            try {
                if (in != null)
                    in.close();
                if (connection != null) {
                    connection.getInputStream().close();
                }
            } catch (Exception e) {

            }
            if (connection != null)
                connection.disconnect();
        }

    }

    /**
     * Day, month and four-digit year joined by underscores, in the default locale; NewsLoadTask
     * uses it as the live file name.
     */
    public static String formatDateDmy() {
        DateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy");
        Date date = new Date();

        return dateFormat.format(date).trim();
    }


    /**
     * The same date with the year first.
     */
    public static String formatDateYmd() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");
        Date date = new Date();

        return dateFormat.format(date).trim();
    }

    /**
     * Fields are split on "<*", any single character, then "*>", for example "<*|*>". In order
     * they are the id, the Base64 title, the Base64 text, the plain image URL, the Base64 video
     * URL, the Base64 full title, the plain time and an optional layout type.
     */
    public static NewsItem parseNews(String text, String url,
                                     Context context) {

        NewsItem item = new NewsItem();
        try {


            String[] data = text.split("<\\*.\\*>");
            item.id = data[0].trim();
            // Spaces are turned back into '+', a Base64 character, before decoding, and the
            // decoded bytes are read as UTF-8.
            item.title = new String(android.util.Base64.decode(data[1].trim().replace(" ", "+"), android.util.Base64.NO_WRAP), "UTF-8");
            item.text = new String(android.util.Base64.decode(data[2].trim().replace(" ", "+"), android.util.Base64.NO_WRAP), "UTF-8");
            item.imageUrl = data[3];
            item.videoUrl = new String(android.util.Base64.decode(data[4].trim().replace(" ", "+"), android.util.Base64.NO_WRAP), "UTF-8");
            item.fullTitle = new String(android.util.Base64.decode(data[5].trim().replace(" ", "+"), android.util.Base64.NO_WRAP), "UTF-8");
            item.time = data[6];

            // A missing or non-numeric eighth field is ignored here, leaving layoutType at its
            // default, and the item is still returned.
            try{
                item.layoutType = Integer.parseInt(data[7]);
            }catch (Exception e){

            }

        } catch (Exception e) {
            // Too few fields or bad Base64 end up here, and the whole record is dropped as null,
            // so callers must check for null.
            Log.d("TESTE", "" + e);
            return null;

        }
        return item;
    }
}
