/*
 * Inflates the category sidebar item layout through the generated R and checks that its root is a
 * focusable TextView in the primary text colour.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavex.kouddy.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources, linked by aapt, reach the code through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class CategorySidebarLayoutTest {

    @Test
    public void sidebarItemInflatesAsAFocusableTextView() {
        Context context = RuntimeEnvironment.getApplication();
        // The FrameLayout only supplies layout parameters; with attachToRoot false, the returned
        // view is the item itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_sidebar, new FrameLayout(context), false);

        assertTrue(view instanceof TextView);
        assertTrue(view.isFocusable());
        assertEquals(context.getColor(R.color.text_primary), ((TextView) view).getCurrentTextColor());
    }
}
