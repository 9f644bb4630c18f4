package tamil.news;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * With reverse drawing order the current page lies on top: it slides away as usual, while the next
 * page is held in place beneath it until it is uncovered.
 */
class SlideTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position > 0 && position < 1) {
            page.setTranslationX(-page.getWidth() * position);
        } else {
            page.setTranslationX(0);
        }
    }
}
