package tamil.news;

import java.io.Serializable;

/**
 * One news record as NewsUtils.parseNews reads it, or a marker entry in the pager list: a divider
 * (the banner page) or a rate prompt. Serializable, so NewsDetailFragment keeps it in its arguments.
 */
public class NewsItem implements Serializable {
    String id, title, text, imageUrl, videoUrl, fullTitle, time;
    int layoutType;
    boolean isDivider, isRatePrompt;
}
