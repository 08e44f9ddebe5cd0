/*
 * Checks the inspire tab against a LocalServer whose feed/works.json lists 12 works. The first
 * page shows 10 works, and scrolling to the end loads the other 2. A like on the top row shows 1
 * and is written back into works.json by the server for work 12. Opening that row starts
 * UserPreviewActivity with work 12. Unliking there shows 0 in the list after the main screen
 * resumes. The DIY button is checked last, and the server is stopped in finally.
 */
package com.nordetix.doubleexposure.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.bean.netbean.HotNewCommonBean;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.server.LocalServer;
import com.nordetix.sticker.activity.UserPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J4: the inspire tab lists and pages the works the feed server serves, and a like reaches it. */
@RunWith(RobolectricTestRunner.class)
public class InspireTabTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsPagesLikesAndOpensWorks() throws Exception {
        // newFolder returns a new, uniquely named folder under the temporary root.
        File data = folder.newFolder();
        final File works = new File(data, "feed/works.json");
        works.getParentFile().mkdirs();
        StringBuilder json = new StringBuilder("[");
        // Work n gets uid 100+n, nick "user" plus n and url "feed/files/n.zip"; work 3, for
        // example, is {"id":3,"uid":103,"nick":"user3","url":"feed/files/3.zip","likes":0}, and
        // only ids after 1 are preceded by a comma.
        for (int id = 1; id <= 12; id++) {
            json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"uid\":").append(100 + id)
                    .append(",\"nick\":\"user").append(id).append("\",\"url\":\"feed/files/").append(id).append(".zip\",\"likes\":0}");
        }
        Files.write(works.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        LocalServer server = LocalServer.start(data, 0);
        // Set before the activity starts so the feed requests go to this server.
        ApiConstants.BASE_URL = server.getBaseUrl();
        try {
            ActivityController<MainPicActivity> main = Robolectric.buildActivity(MainPicActivity.class).setup();
            MainPicActivity activity = main.get();
            ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
            final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_new);
            // Only 10 of the 12 works arrive on the first page.
            TestFiles.waitFor(() -> list.getAdapter().getItemCount() == 10);

            // Showing position 9, the last loaded one, makes the list request the next page, which
            // brings the count to 12.
            list.scrollToPosition(9);
            TestFiles.waitFor(() -> list.getAdapter().getItemCount() == 12);

            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            // The holder exists only once position 0 is laid out again, which the idle after
            // scrolling back allows.
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            first.itemView.findViewById(R.id.iv_like).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Fetched again after the idle so the text is read from the holder bound to position 0
            // now.
            first = list.findViewHolderForAdapterPosition(0);
            assertEquals("1", ((TextView) first.itemView.findViewById(R.id.tv_like)).getText().toString());
            // The top row is work 12, and the server records the like by rewriting works.json, so
            // the test polls the file until that work shows 1 like.
            TestFiles.waitFor(() -> new String(Files.readAllBytes(works.toPath()), StandardCharsets.UTF_8)
                    .contains("\"id\":12,\"uid\":112,\"nick\":\"user12\",\"url\":\"feed/files/12.zip\",\"likes\":1"));

            first.itemView.performClick();
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserPreviewActivity.class.getName(), preview.getComponent().getClassName());
            HotNewCommonBean work = (HotNewCommonBean) preview.getSerializableExtra("extra_user_info");
            assertEquals(12, work.getId());
            // The zip URL given to the preview is BASE_URL followed by the work's relative url.
            assertEquals(ApiConstants.BASE_URL + "feed/files/12.zip", work.getUrlZip());

            // Unliking in the preview takes the count back to 0, and the list shows it on return.
            main.pause();
            UserPreviewActivity opened = Robolectric.buildActivity(UserPreviewActivity.class, preview).setup().get();
            opened.findViewById(R.id.tv_like).performClick();
            // The preview's like control starts liked and a tap takes the count back to 0.
            assertEquals("0", ((TextView) opened.findViewById(R.id.tv_like)).getText().toString());
            main.resume();
            shadowOf(Looper.getMainLooper()).idle();
            first = list.findViewHolderForAdapterPosition(0);
            assertEquals("0", ((TextView) first.itemView.findViewById(R.id.tv_like)).getText().toString());

            activity.findViewById(R.id.btn_diy).performClick();
            // The DIY button's intent carries extra_is_from_diy set to true.
            assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("extra_is_from_diy", false));
        } finally {
            server.stop();
        }
    }
}
